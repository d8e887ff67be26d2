package m2soft.rdsystem.manager4.menu.submenu;

import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;

public class ScheduleMrdFile extends JPanel {
	RDMainFrame rootframe;

	public ScheduleMrdFile(RDMainFrame rootframe) {
		this.rootframe = rootframe;
	}

	public void refreshTree() {
	}
}
