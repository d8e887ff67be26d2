/*
 * Shows a placeholder panel for the schedule list menu: the constructor builds one panel with a
 * fixed Korean label, and each action event registers it as the "list" card and shows it.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemScheduleNewActionListener implements ActionListener{
	RDMainFrame						frame;
	JPanel							myjobpanel;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	

	public SystemScheduleNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
		myjobpanel	=	new JPanel();
		// The panel is built once, so every action event registers and shows the same instance.
		myjobpanel.add(new JLabel("스케줄링 목록보기 진행중...."));
		myjobpanel.setVisible(true);
	}
	public void actionPerformed(ActionEvent e){
		frame.setJobCard("list", myjobpanel);
		frame.showJobCard("list");
	}
}
//End of File
