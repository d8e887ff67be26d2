/*
 * Opens the schedule-list screen: each action event builds a new ScheduleList view, registers it
 * as the "ScheduleList" card, shows it, and sets a wait cursor meanwhile.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleList;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleListActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleList						sl;
	public ScheduleListActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		// The wait cursor spans the view's construction and the card switch, and is put back to
		// the default at the end of the method.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		sl=new ScheduleList(frame);
		frame.setJobCard("ScheduleList", sl);
		frame.showJobCard("ScheduleList");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}	
}
//End of File
