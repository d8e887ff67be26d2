/*
 * Opens the schedule-completion screen when its menu action fires. Each event builds a new
 * ScheduleComplete view, registers it on the frame under the "ScheduleComplete" card name and
 * shows that card, with a wait cursor set around the work.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleComplete;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class ScheduleCompleteActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ScheduleComplete					sc;
	public ScheduleCompleteActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A fresh view replaces the field on every click, so this listener carries no state over
		// from an earlier visit.
		sc=new ScheduleComplete(frame);
		frame.setJobCard("ScheduleComplete", sc);
		frame.showJobCard("ScheduleComplete");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}	
}
//End of File
