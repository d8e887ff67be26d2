/*
 * Opens the MRD-file scheduling screen: each action event builds a new ScheduleMrdFile view,
 * registers it on the frame as the "ScheduleMrdFile" card and shows it.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleMrdFile;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleMrdFileActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleMrdFile						sf;
	public ScheduleMrdFileActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		// A new view is built per click and replaces the one held in the field.
		sf=new ScheduleMrdFile(frame);
		frame.setJobCard("ScheduleMrdFile", sf);
		frame.showJobCard("ScheduleMrdFile");
	}	
}
//End of File
