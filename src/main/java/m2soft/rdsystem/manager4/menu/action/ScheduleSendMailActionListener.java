/*
 * Opens the schedule mail screen: each action event builds a new ScheduleSendMail view, registers
 * it on the frame as the "ScheduleSendMail" card and shows it.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleSendMail;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleSendMailActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleSendMail					sm;

	public ScheduleSendMailActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		// A new view is built per click and replaces the one held in the field.
		sm=new ScheduleSendMail(frame);
		frame.setJobCard("ScheduleSendMail", sm);
		frame.showJobCard("ScheduleSendMail");
	}	
}
//End of File
