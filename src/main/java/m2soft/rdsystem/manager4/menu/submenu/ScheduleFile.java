package m2soft.rdsystem.manager4.menu.submenu;

import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;

public class ScheduleFile extends JPanel {
	RDMainFrame rootframe;

	public ScheduleFile(RDMainFrame rootframe) {
		this.rootframe = rootframe;
	}
}
