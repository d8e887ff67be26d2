/*
 * Shows the report JDBC settings panel from the menu. Each action creates a new
 * EnvSetupReportJDBCPanel, connects it through the stored frame and installs it under the
 * "envSetupReportJDBC" card key, which is then shown. The wait cursor covers the whole sequence
 * and is reset to the default at the end.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupReportJDBCPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupReportJDBCActionListener implements ActionListener
{
	/**
	 * Named rootframe, where the sibling listeners use frame; it plays the same role of owning the
	 * card area and cursor.
	 */
	RDMainFrame rootframe;
	ResourceMessages resource= ResourceMessages.getInstance();
	EnvSetupReportJDBCPanel reportJDBCPanel;

	public EnvSetupReportJDBCActionListener(RDMainFrame rootframe)
	{
		this.rootframe = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A fresh panel per click, so reopening re-runs connectToProxy.
		reportJDBCPanel = new EnvSetupReportJDBCPanel();
		reportJDBCPanel.setVisible(true);
		reportJDBCPanel.connectToProxy(rootframe);
		// Both card calls use the same literal key.
		rootframe.setJobCard("envSetupReportJDBC", reportJDBCPanel);
		rootframe.showJobCard("envSetupReportJDBC");
		rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
