/*
 * Builds the About menu with a single item that is always enabled and passes clicks to
 * AboutServerNewActionListener. The item is kept in a static field so that the static
 * showMenuItemList can re-enable it after login for any user.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.AboutServerNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class AboutMenu extends JMenu {   
	//==> About Menu
	static JMenuItem menuItemAbout;

	private RDMainFrame parent;
   
	public AboutMenu(RDMainFrame rootframe) {
	   parent = rootframe;
	   //==> Resource information
	   ResourceMessages resource;
	   resource = ResourceMessages.getInstance();
       setText(resource.getString("menuabout.label"));
       setMnemonic((resource.getString("menuabout.mnemonic")).charAt(0));
       setMargin(new Insets(2, 2, 2, 40));
       setFont(resource.getFont());

	   menuItemAbout = new JMenuItem(resource.getString("mabout.s.label"));
       menuItemAbout.setFont(resource.getFont());
       menuItemAbout.setMnemonic(
	   (resource.getString("mabout.s.mnemonic")).charAt(0));
       menuItemAbout.setToolTipText(
       resource.getString("mabout.s.tooltip"));
	   menuItemAbout.addActionListener(
	   new AboutServerNewActionListener(rootframe));
       menuItemAbout.setEnabled(true);
       add(menuItemAbout);
	}//constructor
   

	
	/**
	 * 로그인을 통과 했을 때 메뉴 Item 사용 설정
	 */ 
	public static void showMenuItemList(String user) {

		//==> 사용자와 관계없이 About 메뉴 사용
		menuItemAbout.setEnabled(true);
		
	}//showMenuItemList   


}//class AboutMenu
