/*
 * Builds a menu of four mobile-related items from localized resources. Each item starts disabled
 * and gets its own ScheduleNewActionListener built from the main frame. The items are kept in
 * static fields, so the static showMenuItemList toggles whichever items the most recent
 * constructor created. It must run only after a MobileMenu exists, or those fields are still null.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.ScheduleNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class MobileMenu extends JMenu
{
	private RDMainFrame parent;
	/**
	 * Static, so every construction replaces these four references, and items of earlier instances
	 * are no longer reachable from showMenuItemList.
	 */
	static JMenuItem menuSms;
	static JMenuItem menuGateServer;
	static JMenuItem menuMakePage;
	static JMenuItem menuUserViewer;


	public MobileMenu( RDMainFrame rootframe )
	{
		super();
		parent = rootframe;
		ResourceMessages resource = ResourceMessages.getInstance();
		this.setText( resource.getString( "menumobile.label" ) );
		// The mnemonic is the first character of the resource text, so an empty string there would
		// throw StringIndexOutOfBoundsException.
		this.setMnemonic( resource.getString( "menumobile.mnemonic" ).charAt( 0 ) );
		this.setMargin( new Insets( 2, 2, 2, 40 ) );
		this.setFont( resource.getFont() );
	
		//SMS
		menuSms = new JMenuItem(resource.getString("mmobile.sms.label"));
		menuSms.setFont(resource.getFont());
		menuSms.setMnemonic( resource.getString( "mmobile.sms.mnemonic" ).charAt( 0 ) );
		menuSms.setToolTipText( resource.getString( "mmobile.sms.tooltip" ) );
		menuSms.addActionListener( new ScheduleNewActionListener( rootframe ) );
		// The item stays unclickable until showMenuItemList is called with the exact administrator
		// name.
		menuSms.setEnabled(false);
		this.add(menuSms);
		
		//GATE
		menuGateServer = new JMenuItem(resource.getString("mmobile.gate.label"));
		menuGateServer.setFont(resource.getFont());
		menuGateServer.setMnemonic( resource.getString( "mmobile.gate.mnemonic" ).charAt( 0 ) );
		menuGateServer.setToolTipText( resource.getString( "mmobile.gate.tooltip" ) );
		menuGateServer.addActionListener( new ScheduleNewActionListener( rootframe ) );
		menuGateServer.setEnabled(false);
		this.add(menuGateServer);
		
		//PHONE
		menuMakePage = new JMenuItem(resource.getString("mmobile.phone.label"));
		menuMakePage.setFont(resource.getFont());
		menuMakePage.setMnemonic( resource.getString( "mmobile.phone.mnemonic" ).charAt( 0 ) );
		menuMakePage.setToolTipText( resource.getString( "mmobile.phone.tooltip" ) );
	    // KeyStroke.getKeyStroke returns null for text it cannot parse, which leaves this item
	    // with no accelerator.
	    menuMakePage.setAccelerator( KeyStroke.getKeyStroke(resource.getString("mmobile.phone.accelerator") ) );
	    menuMakePage.addActionListener( new ScheduleNewActionListener( rootframe ) );
		menuMakePage.setEnabled(false);
		this.add(menuMakePage);
		
		//USER
		menuUserViewer = new JMenuItem(resource.getString("mmobile.user.label"));
		menuUserViewer.setFont(resource.getFont());
		menuUserViewer.setMnemonic( resource.getString( "mmobile.user.mnemonic" ).charAt( 0 ) );
		menuUserViewer.setToolTipText( resource.getString( "mmobile.user.tooltip" ) );
		menuUserViewer.addActionListener( new ScheduleNewActionListener( rootframe ) );
		menuUserViewer.setEnabled(false);
		this.add(menuUserViewer);
	}

	/**
	 * Enables the mobile menu items only for the administrator.
	 */
	public static void showMenuItemList(String user)
	{
		boolean isAdmin = false;
		// This is an exact, case-sensitive match: "Administrator" enables all four items, while
		// "administrator" or "" disables them, and a null user throws NullPointerException.
		if(user.equals("Administrator")){
			isAdmin = true;
		}
		
		menuSms.setEnabled(isAdmin);
		menuGateServer.setEnabled(isAdmin);
		menuMakePage.setEnabled(isAdmin);
		menuUserViewer.setEnabled(isAdmin);
	}
}
