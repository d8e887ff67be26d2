/*
 * Opens the schedule-file screen: each action event builds a new ScheduleFile view, registers it
 * on the frame as the "ScheduleFile" card and shows it.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleFile;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleFileActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleFile						sf;
	public ScheduleFileActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		sf=new ScheduleFile(frame);
		// The name given to setJobCard and showJobCard must be identical so the card just
		// registered is the one shown.
		frame.setJobCard("ScheduleFile", sf);
		frame.showJobCard("ScheduleFile");
	}	
}
//End of File
