/*
 * Opens the report security tabs with the group tab selected. Each action event switches to the
 * cross-platform look and feel, builds a new ReportSecurityTab, selects index 0 and shows it as
 * the "ReportSecurityTab" card.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ReportSecurityTab;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemGroupMNGTNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	
	public SystemGroupMNGTNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){	
		ReportSecurityTab			securityTab;		
		try{
			// The look and feel is set before the tab is built so its components use it. Any
			// failure here is ignored and the current look and feel stays.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}catch(Exception ex){}
	
		securityTab=new ReportSecurityTab(frame);
		securityTab.setSelectedIndex(0);		//tab for groups
		frame.setJobCard("ReportSecurityTab", securityTab);
		frame.showJobCard("ReportSecurityTab");		
	}	
}
//End of File
