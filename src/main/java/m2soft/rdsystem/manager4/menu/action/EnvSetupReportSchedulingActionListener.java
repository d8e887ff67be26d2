/*
 * Shows the report scheduling settings panel. On each action it builds a new
 * EnvSetupReportSchedulingPanel, connects it to the frame's proxy, and registers and shows it as a
 * job card on the frame. The wait cursor is shown while this runs and the default cursor is
 * restored afterward.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupReportSchedulingPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupReportSchedulingActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Keeps only the latest scheduling panel; every click creates and stores a new one.
	 */
	EnvSetupReportSchedulingPanel reportSchedulingPanel;

	public EnvSetupReportSchedulingActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		reportSchedulingPanel = new EnvSetupReportSchedulingPanel();
		reportSchedulingPanel.setVisible(true);
		// Connects the panel through the frame before it is installed as a card.
		reportSchedulingPanel.connectToProxy(frame);
		// The key given here is the one showJobCard uses next, so the two must stay equal.
		frame.setJobCard("envSetupReportJDBC", reportSchedulingPanel);
		frame.showJobCard("envSetupReportJDBC");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
