/*
 * Opens the new-schedule screen: each action event builds a new ScheduleNew view, registers it on
 * the frame as the "ScheduleNew" card and shows that card.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleNew;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

//스케줄 툴 --신규 액션 listener
public final class ScheduleNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleNew						sn;
	public ScheduleNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		// A new view is built per click, so each visit starts from a freshly built form.
		sn=new ScheduleNew(frame);
		frame.setJobCard("ScheduleNew", sn);
		frame.showJobCard("ScheduleNew");
	}	
}
//End of File
