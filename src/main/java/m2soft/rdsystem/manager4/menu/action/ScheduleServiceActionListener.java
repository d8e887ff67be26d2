/*
 * Opens the schedule service screen: each action event builds a new ScheduleService view,
 * registers it on the frame as the "ScheduleService" card and shows it.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleService;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleServiceActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleService						ss;
	public ScheduleServiceActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		// A new view is built per click and replaces the one held in the field.
		ss=new ScheduleService(frame);
		frame.setJobCard("ScheduleService", ss);
		frame.showJobCard("ScheduleService");
	}	
}
//End of File
