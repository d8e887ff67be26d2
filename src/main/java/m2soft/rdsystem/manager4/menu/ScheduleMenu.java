/*
 * Builds the schedule menu from localized items, each wired to its own action listener on the main
 * frame and starting disabled, with separators splitting them into groups. The items sit in static
 * fields, so the static showMenuItemList acts on the items of the most recently constructed menu.
 * It throws NullPointerException if no menu has been built yet. This class only builds the menu
 * and toggles whether items can be clicked; each item's behavior lives in its listener.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.ScheduleCompleteActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleFileActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleListActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleMrdFileActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleNewActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleSendMailActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleServiceActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemScheduleTableNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * <p>Title: RemoteDesk Manager ScheduleMenu</p>
 */
public final class ScheduleMenu extends JMenu
{
	/**
	 * These are static, so each constructor call replaces every reference below, and items of
	 * earlier menus drop out of showMenuItemList's reach.
	 */
	static JMenuItem menuItemList;
	static JMenuItem menuItemNew;
	static JMenuItem menuItemComplete;
	static JSeparator separator1;
	static JSeparator separator2;
	static JSeparator separator3;
	static JMenuItem menuItemAddFile;
	static JMenuItem menuItemFile;
	static JMenuItem menuItemService;
	static JMenuItem menuItemListScheduleTable;
	static JMenuItem menuItemSendMail;
	private RDMainFrame parent;

	/**
	 * Builds eight items, all disabled until showMenuItemList runs, in this order: list, new,
	 * complete, add file, files, separator, schedule table, service, separator, send mail.
	 */
	public ScheduleMenu( RDMainFrame rootframe )
	{
		super();
		parent = rootframe;
		ResourceMessages resource = ResourceMessages.getInstance();
		this.setText( resource.getString( "menuschedule.label" ) );
		// The first character of the resource text becomes the mnemonic, so that text must not be
		// empty.
		this.setMnemonic( resource.getString( "menuschedule.mnemonic" ).charAt( 0 ) );
		// The bottom inset is 4, unlike the 2 used by the other menus, with 40 pixels on the
		// right.
		this.setMargin( new Insets( 2, 2, 4, 40 ) );
		this.setFont( resource.getFont() );
		// menuSchedule
		// -----------------------------------------------------------------------
		separator1 = new JSeparator();
		separator2 = new JSeparator();
		separator3 = new JSeparator();
		// menuSchedule-List
		// ---------------------------------------------------------
		menuItemList = new JMenuItem( resource.getString( "mschedule.l.label" ) );
		menuItemList.setFont( resource.getFont() );
		menuItemList.setMnemonic( resource.getString( "mschedule.l.mnemonic" ).charAt( 0 ) );
		menuItemList.setToolTipText( resource.getString( "mschedule.l.tooltip" ) );
		// Every item gets its own new listener instance built from rootframe, so no listener is
		// shared between items.
		menuItemList.addActionListener( new ScheduleListActionListener( rootframe ) );
		menuItemList.setIcon( resource.getIcon( "schedule/list/view.gif" ) );
		menuItemList.setEnabled( false );
		// Items appear in the order they are added, so moving an add call reorders the menu.
		this.add( menuItemList );

		// menuSchedule-New
		// ---------------------------------------------------------
		menuItemNew = new JMenuItem( resource.getString( "mschedule.n.label" ) );
		menuItemNew.setFont( resource.getFont() );
		menuItemNew.setMnemonic( resource.getString( "mschedule.n.mnemonic" ).charAt( 0 ) );
		menuItemNew.setToolTipText( resource.getString( "mschedule.n.tooltip" ) );
		menuItemNew.addActionListener( new ScheduleNewActionListener( rootframe ) );
		// Accelerator text that KeyStroke cannot parse returns null and leaves the item without a
		// shortcut.
		menuItemNew.setAccelerator( KeyStroke.getKeyStroke( resource
				.getString( "mschedule.n.accelerator" ) ) );
		menuItemNew.setIcon( resource.getIcon( "schedule/new.gif" ) );
		menuItemNew.setEnabled( false );
		this.add( menuItemNew );

		// menuSchedule-Complete
		// ---------------------------------------------------------
		menuItemComplete = new JMenuItem( resource.getString( "mschedule.c.label" ) );
		menuItemComplete.setFont( resource.getFont() );
		menuItemComplete.setMnemonic( resource.getString( "mschedule.c.mnemonic" ).charAt( 0 ) );
		menuItemComplete.setToolTipText( resource.getString( "mschedule.c.tooltip" ) );
		// Each item's action is fixed here at construction; showMenuItemList changes only whether
		// the item can be clicked.
		menuItemComplete.addActionListener( new ScheduleCompleteActionListener( rootframe ) );
		menuItemComplete.setIcon( resource.getIcon( "schedule/complete.gif" ) );
		menuItemComplete.setEnabled( false );
		this.add( menuItemComplete );
		// -----------------------------------------------------
		// menuSchedule-ADDmrdfile
		// ---------------------------------------------------------
		menuItemAddFile = new JMenuItem( resource.getString( "mschedule.a.label" ) );
		menuItemAddFile.setFont( resource.getFont() );
		menuItemAddFile.setMnemonic( resource.getString( "mschedule.a.mnemonic" ).charAt( 0 ) );
		menuItemAddFile.setToolTipText( resource.getString( "mschedule.a.tooltip" ) );
		menuItemAddFile.addActionListener( new ScheduleMrdFileActionListener( rootframe ) );
		menuItemAddFile.setIcon( resource.getIcon( "blank.gif" ) );
		menuItemAddFile.setEnabled( false );
		this.add( menuItemAddFile );
		// menuSchedule-mrdfiles
		// ---------------------------------------------------------
		menuItemFile = new JMenuItem( resource.getString( "mschedule.f.label" ) );
		menuItemFile.setFont( resource.getFont() );
		menuItemFile.setMnemonic( resource.getString( "mschedule.f.mnemonic" ).charAt( 0 ) );
		menuItemFile.setToolTipText( resource.getString( "mschedule.f.tooltip" ) );
		menuItemFile.addActionListener( new ScheduleFileActionListener( rootframe ) );
		menuItemFile.setIcon( resource.getIcon( "blank.gif" ) );
		menuItemFile.setEnabled( false );
		this.add( menuItemFile );
		// -------------------------------------------------------------------------------------
		this.add( separator1 );

		// menuSchedule-ScheduleList
		// ---------------------------------------------------------
		menuItemListScheduleTable = new JMenuItem( resource.getString( "msystem.t.label" ) );
		menuItemListScheduleTable.setFont( resource.getFont() );
		menuItemListScheduleTable.setMnemonic( resource.getString( "msystem.t.mnemonic" ).charAt(
				0 ) );
		menuItemListScheduleTable.setToolTipText( resource.getString( "msystem.t.tooltip" ) );
		menuItemListScheduleTable.setAccelerator( KeyStroke.getKeyStroke( resource
				.getString( "msystem.t.accelerator" ) ) );
		menuItemListScheduleTable.addActionListener( new SystemScheduleTableNewActionListener(
				rootframe ) );
		menuItemListScheduleTable.setIcon( resource.getIcon( "blank.gif" ) );
		menuItemListScheduleTable.setEnabled( false );
		this.add( menuItemListScheduleTable );
		// -------------------------------------------------------------------------------------

		// menuSchedule-Service
		// ---------------------------------------------------------
		menuItemService = new JMenuItem( resource.getString( "mschedule.s.label" ) );
		menuItemService.setFont( resource.getFont() );
		menuItemService.setMnemonic( resource.getString( "mschedule.s.mnemonic" ).charAt( 0 ) );
		menuItemService.setToolTipText( resource.getString( "mschedule.s.tooltip" ) );
		// Only the new and schedule-table items carry accelerators; this one, like the rest,
		// relies on its mnemonic.
		menuItemService.addActionListener( new ScheduleServiceActionListener( rootframe ) );

		menuItemService.setIcon( resource.getIcon( "blank.gif" ) );
		menuItemService.setEnabled( false );
		this.add( menuItemService );

		// menuSchedule-SendMail
		// ---------------------------------------------------
		this.add( separator3 );
		menuItemSendMail = new JMenuItem( resource.getString( "mschedule.m.label" ) );
		menuItemSendMail.setFont( resource.getFont() );
		menuItemSendMail.setMnemonic( resource.getString( "mschedule.m.mnemonic" ).charAt( 0 ) );
		menuItemSendMail.setToolTipText( resource.getString( "mschedule.m.tooltip" ) );
		menuItemSendMail.addActionListener( new ScheduleSendMailActionListener( rootframe ) );
		menuItemSendMail.setIcon( resource.getIcon( "schedule/mail/sendmail.gif" ) );
		menuItemSendMail.setEnabled( false );
		this.add( menuItemSendMail );

	}

	public static void showMenuItemList(final String user, RDMainFrame root)
	{
		// isAdmin starts true and is cleared only for a null root or an empty user, and the name
		// is never compared with "Administrator". For example, ("guest", frame) enables all eight
		// items, while ("", frame) and ("guest", null) disable them.
		boolean isAdmin = true;
		
		// Testing root first means a null user is never dereferenced when root is null; with a
		// non-null root, a null user throws NullPointerException at equals.
		if(root == null){
			isAdmin = false;
		} else if (user.equals("")){
			isAdmin = false;
		}
		
		// All eight items always receive the same state.
		menuItemList.setEnabled(isAdmin);
		menuItemNew.setEnabled(isAdmin);
		menuItemComplete.setEnabled(isAdmin);
		menuItemAddFile.setEnabled(isAdmin);
		menuItemFile.setEnabled(isAdmin);
		menuItemListScheduleTable.setEnabled(isAdmin);
		menuItemService.setEnabled(isAdmin);
		menuItemSendMail.setEnabled(isAdmin);
	}
}
