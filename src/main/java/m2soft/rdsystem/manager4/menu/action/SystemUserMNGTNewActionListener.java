/*
 * Opens the report security tabs with the user tab selected. Each action event switches to the
 * cross-platform look and feel, builds a new ReportSecurityTab, selects index 1 and shows it as
 * the "ReportSecurityTab" card. It uses the same card name as the group listener, so both menus
 * register under that one name.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ReportSecurityTab;
import m2soft.rdsystem.manager4.menu.submenu.SysUserMNGT;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemUserMNGTNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	SysUserMNGT						userMNGT;
	public static boolean				debug				=	false;

	public SystemUserMNGTNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){	
		
		ReportSecurityTab			securityTab;		
		try{
			// The look and feel is set before the tab is built so its components use it. Any
			// failure is ignored and the current look and feel stays in place.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}catch(Exception ex){}
	
		securityTab=new ReportSecurityTab(frame);
		securityTab.setSelectedIndex(1);		//tab for users
		frame.setJobCard("ReportSecurityTab", securityTab);
		frame.showJobCard("ReportSecurityTab");
	
	}	
}
//End of File
