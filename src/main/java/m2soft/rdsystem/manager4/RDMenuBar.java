/*
 * Menu bar for the main frame, filled in one of two layouts. The standard layout adds seven menus
 * in a fixed order. The lite layout adds only the log, system, setup, about and exit menus. Each
 * build creates new menu objects tied to the parent frame. Neither build clears existing menus, so
 * RDMainFrame calls removeAll before a rebuild to avoid duplicates.
 */
package m2soft.rdsystem.manager4;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import m2soft.rdsystem.manager4.menu.AboutMenu;
import m2soft.rdsystem.manager4.menu.EnvSetupMenu;
import m2soft.rdsystem.manager4.menu.Exit;
import m2soft.rdsystem.manager4.menu.LogMenu;
import m2soft.rdsystem.manager4.menu.MobileMenu;
import m2soft.rdsystem.manager4.menu.MoniteringMenu;
import m2soft.rdsystem.manager4.menu.ScheduleMenu;
import m2soft.rdsystem.manager4.menu.SystemMenu;

public final class RDMenuBar extends JMenuBar {
	RDMainFrame parent;

	public static String VIEW_REPORT_LOG = "viewreport";
	public static String VIEW_SCHEDULE_LOG = "viewschedule";
	public static String VIEW_ERROR_LOG = "viewerror";
	public static String VIEW_DBPOOL_LOG = "viewdbpool";
	public static String VIEW_MOBILE_LOG = "viewmobile";

	ScheduleMenu scheduleMenu = null;
	MoniteringMenu moniteringMenu = null;
	LogMenu logMenu = null;
	SystemMenu	   systemMenu = null;
	EnvSetupMenu  envSetupMenu = null;
	MobileMenu mobileMenu = null;
	AboutMenu   aboutMenu = null;
	Exit		   exit = null;
	
	JMenu emptyJMenu = null;
	
	public RDMenuBar(RDMainFrame rootframe) {
		parent = rootframe;
	}

	/**
	 * The order of the add calls is the left-to-right order of the menus on screen. repaint and
	 * updateUI refresh a bar that is already visible after a rebuild.
	 */
	public void addRDMenuBar() {
		//JMenuBar
		scheduleMenu = new ScheduleMenu(parent);
		moniteringMenu  = new MoniteringMenu(parent);
		logMenu = new LogMenu(parent);
		systemMenu = new SystemMenu(parent);
		envSetupMenu = new EnvSetupMenu(parent);
		aboutMenu = new AboutMenu(parent);
		exit = new Exit(parent);
		
		add(scheduleMenu);
		add(moniteringMenu);
		add(logMenu);
		add(systemMenu);
		add(envSetupMenu);
		add(aboutMenu);
		add(exit);
		
		repaint();
		updateUI();
	}
	
	/**
	 * scheduleMenu and moniteringMenu are left as they were, so getMoniteringMenu still returns
	 * the instance from the last standard build, or null if there never was one.
	 */
	public void addLiteVersionRDMenuBar() {
		//JMenuBar
		logMenu = new LogMenu(parent);
		systemMenu = new SystemMenu(parent);
		envSetupMenu = new EnvSetupMenu(parent);
		aboutMenu = new AboutMenu(parent);
		exit = new Exit(parent);
		
		add(logMenu);
		add(systemMenu);
		add(envSetupMenu);
		add(aboutMenu);
		add(exit);
		
		repaint();
		updateUI();
	}

	MoniteringMenu getMoniteringMenu() {
		return moniteringMenu;
	}
}
