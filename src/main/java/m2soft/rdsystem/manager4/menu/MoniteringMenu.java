/*
 * Builds the monitoring menu of check-box items, whose checks drive monitoring through one shared
 * MoniteringMenuMemoryActionListener that also holds a reference back to this menu. Items start
 * disabled; static methods enable them by user and version, and check or clear them together. Each
 * change in a check fires an item event to that listener. Because the items live in static fields,
 * those static methods act on the most recently built menu and need a constructor to have run
 * first. stopAllMonitoring halts the listener's panel monitors, clears the checks and drops the
 * listener's proxy.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.MoniteringMenuMemoryActionListener;
import m2soft.rdsystem.manager4.menu.submenu.MoniteringMenuPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * <p>Title: RemoteDesk Manager MoniteringMenu</p>
 */
public final class MoniteringMenu extends JMenu
{
	/**
	 * This field must stay declared above displayAll and displayAllToolTip, because field
	 * initializers run in source order and those two read this value.
	 */
	ResourceMessages resource = ResourceMessages.getInstance();
	private RDMainFrame parent;
	private JMenu menuReport;
	/**
	 * These static references are shared by all instances, and each constructor call overwrites
	 * them.
	 */
	static JCheckBoxMenuItem menuItemMemory;
	static JCheckBoxMenuItem menuItemReportConUser;
	static JCheckBoxMenuItem menuItemReportConnNum;
	static JCheckBoxMenuItem menuItemReportFileInServ;
	static JCheckBoxMenuItem menuItemScheStatus;
	static JCheckBoxMenuItem menuItemSerPrinterStat;
	/**
	 * One listener instance is registered on every check-box item below, so all their item events
	 * reach the same object.
	 */
	MoniteringMenuMemoryActionListener listener;
	static JCheckBoxMenuItem menuItemDisplayAll;

	private String displayAll = resource.getString("MoniteringMenu_01_displayAllLabel"); //$NON-NLS-1$
	private String displayAllToolTip = resource.getString("MoniteringMenu_02_displayAllToolTip"); //$NON-NLS-1$
	/**
	 * This is the fixed action command set on the display-all item; getDisplayAllCommand exposes
	 * it so handlers can compare an event's command against it.
	 */
	private static String displayAllCommand = "displayAll"; //$NON-NLS-1$
	public static String getDisplayAllCommand(){
		return displayAllCommand;
	}

	public MoniteringMenu( RDMainFrame rootframe )
	{
		super();
		parent = rootframe;
		this.listener = new MoniteringMenuMemoryActionListener( rootframe );
		// The listener gets its back-reference to this menu before any item is registered with it.
		listener.setCurrentMoniteringMenu( this );

		// This local shadows the resource field, and both come from
		// ResourceMessages.getInstance().
		ResourceMessages resource = ResourceMessages.getInstance();
		this.setText( resource.getString( "menumonitering.label" ) );
		this.setMnemonic( resource.getString( "menumonitering.mnemonic" ).charAt( 0 ) );
		this.setMargin( new Insets( 2, 2, 2, 40 ) );
		this.setFont( resource.getFont() );

		// Memory
		// ---------------------------------------------------------
		menuItemMemory = new JCheckBoxMenuItem( resource.getString( "mmonitering.m.label" ) );
		menuItemMemory.setFont( resource.getFont() );
		menuItemMemory.setIcon( resource.getIcon( "monitering/memorymoniter.gif" ) );
		menuItemMemory.setMnemonic( resource.getString( "mmonitering.m.mnemonic" ).charAt( 0 ) );
		menuItemMemory.setToolTipText( resource.getString( "mmonitering.m.tooltip" ) );
		// An accelerator string that KeyStroke cannot parse yields null, which leaves the item
		// without a shortcut.
		menuItemMemory.setAccelerator( KeyStroke
				.getKeyStroke( resource.getString( "mmonitering.m.accelerator" ) ) );

		menuItemMemory.addItemListener( listener );
		menuItemMemory.setEnabled( false );

		this.add( menuItemMemory );

		// Report
		// -------------------------------------------------------

		menuReport = new JMenu( resource.getString("mmonitering.r.label") );
		menuReport.setFont( resource.getFont() );
		menuReport.setMnemonic( resource.getString("mmonitering.r.mnemonic").charAt( 0 ) );
		menuReport.setIcon( resource.getIcon( "monitering/servicefile.gif" ) );
		// Report-ConnectedUser
		// ----------------------------------------
		menuItemReportConUser = new JCheckBoxMenuItem( resource
				.getString( "mmonitering.r.user.label" ) );
		menuItemReportConUser.setFont( resource.getFont() );
		menuItemReportConUser.setIcon( resource.getIcon( "monitering/conuser.gif" ) );
		menuItemReportConUser.setMnemonic( resource.getString( "mmonitering.r.user.mnemonic" )
				.charAt( 0 ) );
		menuItemReportConUser.setToolTipText( resource.getString( "mmonitering.r.user.tooltip" ) );
		menuItemReportConUser.setAccelerator( KeyStroke.getKeyStroke( resource
				.getString( "mmonitering.r.user.accelerator" ) ) );
		menuItemReportConUser.addItemListener( listener );
		menuItemReportConUser.setEnabled( false );

		menuReport.add( menuItemReportConUser );
		// -----------------------------------------------------
		// Report-ConnectionNumber
		// ----------------------------------------
		menuItemReportConnNum = new JCheckBoxMenuItem( resource
				.getString( "mmonitering.r.con.label" ) );
		menuItemReportConnNum.setFont( resource.getFont() );
		menuItemReportConnNum.setIcon( resource.getIcon( "monitering/connection.gif" ) );
		menuItemReportConnNum.setMnemonic( resource.getString( "mmonitering.r.con.mnemonic" )
				.charAt( 0 ) );
		menuItemReportConnNum.setToolTipText( resource.getString( "mmonitering.r.con.tooltip" ) );
		menuItemReportConnNum.setAccelerator( KeyStroke.getKeyStroke( resource
				.getString( "mmonitering.r.con.accelerator" ) ) );
		menuItemReportConnNum.addItemListener( listener );
		menuItemReportConnNum.setEnabled( false );
		menuReport.add( menuItemReportConnNum );
		// -----------------------------------------------------
		this.add( menuReport );
		// -------------------------------------------------------------------
		// ServiceFileInServer
		// -----------------------------------------------
		menuItemReportFileInServ = new JCheckBoxMenuItem( resource
				.getString( "mmonitering.r.file.label" ) );
		menuItemReportFileInServ.setFont( resource.getFont() );
		menuItemReportFileInServ.setIcon( resource.getIcon( "monitering/servicefile.gif" ) );
		menuItemReportFileInServ.setMnemonic( resource.getString( "mmonitering.r.file.mnemonic" )
				.charAt( 0 ) );
		menuItemReportFileInServ.setToolTipText( resource.getString( "mmonitering.r.file.tooltip" ) );
		menuItemReportFileInServ.addItemListener( listener );
		menuItemReportFileInServ.setEnabled( false );
		menuReport.add( menuItemReportFileInServ );
		// -----------------------------------------------------
		this.add( menuReport );
		// -------------------------------------------------------------------

		menuItemScheStatus = new JCheckBoxMenuItem( resource.getString( "mmonitering.s.label" ) );
		menuItemScheStatus.setFont( resource.getFont() );
		menuItemScheStatus.setIcon( resource.getIcon( "blank.gif" ) );
		menuItemScheStatus.setMnemonic( resource.getString( "mmonitering.s.mnemonic" ).charAt( 0 ) );
		menuItemScheStatus.setToolTipText( resource.getString( "mmonitering.s.tooltip" ) );
		menuItemScheStatus.setAccelerator( KeyStroke.getKeyStroke( resource
				.getString( "mmonitering.s.accelerator" ) ) );
		menuItemScheStatus.addItemListener( listener );
		menuItemScheStatus.setEnabled( false );

		this.add( menuItemScheStatus );

		// ---------------------------------------------------------------------
		menuItemSerPrinterStat = new JCheckBoxMenuItem(resource.getString("mmonitering.p.label"));
		menuItemSerPrinterStat.setFont(resource.getFont());
		menuItemSerPrinterStat.setMnemonic(resource.getString("mmonitering.p.mnemonic").charAt(0));
		menuItemSerPrinterStat.setToolTipText(resource.getString("mmonitering.p.tooltip"));
		menuItemSerPrinterStat.addItemListener(listener);
		menuItemSerPrinterStat.setEnabled(false);
		menuItemSerPrinterStat.setIcon(resource.getIcon("blank.gif"));
		this.add(menuItemSerPrinterStat);
		
		// Special menu -------------------------------------------------------------------
		menuItemDisplayAll = new JCheckBoxMenuItem( displayAll );
		menuItemDisplayAll.setFont( resource.getFont() );
		menuItemDisplayAll.setToolTipText( displayAllToolTip );
		menuItemDisplayAll.addItemListener( listener );
		menuItemDisplayAll.setActionCommand( displayAllCommand );
		menuItemDisplayAll.setEnabled( false );
		menuItemDisplayAll.setIcon( resource.getIcon( "blank.gif" ) );
		this.add( menuItemDisplayAll );
	}


	/**
	 * Enables the monitoring items only for the administrator of a non-lite version.
	 */
	public static void showMenuItemList(final String user, RDMainFrame root)
	{
		boolean isAdmin = false;
		// A lite version disables the items for every user without reading user. Otherwise only an
		// exact "Administrator" enables them, and a null user then throws NullPointerException.
		if(root!=null && root.getIsLiteVersion()){
			isAdmin = false;
		} else {
			if(user.equals("Administrator")){
				isAdmin = true;
			}
		}
		// Only five items are toggled here; schedule status and printer status keep their
		// constructor state.
		menuItemMemory.setEnabled( isAdmin );
		menuItemReportConUser.setEnabled( isAdmin );
		menuItemReportConnNum.setEnabled( isAdmin );
		menuItemReportFileInServ.setEnabled( isAdmin );
		menuItemDisplayAll.setEnabled( isAdmin );
	}

	/**
	 * setState notifies the shared listener once for each item whose check actually changes, so
	 * already-checked items cause no event. Display-all is not touched.
	 */
	public static void activateAllMenus()
	{
		menuItemMemory.setState( true );
		menuItemReportConUser.setState( true );
		menuItemReportConnNum.setState( true );
		menuItemReportFileInServ.setState( true );
	}

	/**
	 * Each of the four items that was checked fires one item event as it is cleared; display-all
	 * keeps its state.
	 */
	public static void deactivateAllMenus()
	{
		menuItemMemory.setState( false );
		menuItemReportConUser.setState( false );
		menuItemReportConnNum.setState( false );
		menuItemReportFileInServ.setState( false );
	}

	public void stopAllMonitoring()
	{
		// Only the non-lite branch uses the panel, and it is null-checked there.
		MoniteringMenuPanel panel = listener.getMoniteringMenuPanel();
		// In a lite version the four checks are just cleared, and neither the panel nor the
		// listener's proxy is touched.
		if(parent != null && parent.getIsLiteVersion()){
			menuItemMemory.setState( false );
			menuItemReportConUser.setState( false );
			menuItemReportConnNum.setState( false );
			menuItemReportFileInServ.setState( false );
		} else {
			if( panel != null ) {
				panel.stopConnectionPoolMonitoring();
				panel.stopMemoryMonitoring();
				panel.stopSerFileMonitoring();
				panel.stopUserStatusMonitoring();
			}
			
			// When display-all is checked, only that item is cleared here and the four individual
			// checks are left for the listener's handling of that event. Otherwise the four are
			// cleared directly. If none of the four is checked, no state changes at all, even when
			// display-all is checked.
			if( isAnyMenuSelected()) {
				if( menuItemDisplayAll.getState() ) {
					menuItemDisplayAll.setState( false );
				} else {
					menuItemMemory.setState( false );
					menuItemReportConUser.setState( false );
					menuItemReportConnNum.setState( false );
					menuItemReportFileInServ.setState( false );
				}
			}
			// The proxy is dropped whether or not any item was checked, after the monitors have
			// been stopped.
			listener.setProxy(null);
		}
	}

	/**
	 * @return true if any monitoring item is checked
	 */
	public boolean isAnyMenuSelected()
	{
		boolean selected = false;
		if( menuItemMemory.getState() )
			selected = true;
		if( menuItemReportConUser.getState() )
			selected = true;
		if( menuItemReportConnNum.getState() )
			selected = true;
		if( menuItemReportFileInServ.getState() )
			selected = true;
		return selected;
	}

	public static void setMemoryStateTrue()
	{
		// The null check makes this a no-op before any MoniteringMenu is built. The state test
		// skips an item that is already checked, so at most one item event fires.
		if( menuItemMemory != null && menuItemMemory.getState() == false )
		{
			menuItemMemory.setState( true );
		}
	}

	public void showJobCard()
	{
		listener.showJobCard();
	}

	/**
	 * This enables or disables the whole menu header; the individual items are governed by
	 * showMenuItemList.
	 */
	public void setEnable(boolean flag) {
		this.setEnabled(flag);
	}
}
