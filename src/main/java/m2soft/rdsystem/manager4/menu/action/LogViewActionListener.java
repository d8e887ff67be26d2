/*
 * Shows the log view panel. Unlike the setup listeners, it builds and connects a single
 * LogViewPanel once in its constructor and reuses it for every action. Each click passes the
 * event's action command to the panel, then registers and shows it as the "viewLog" card, with a
 * wait cursor set for the duration.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.LogViewPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class LogViewActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	LogViewPanel logPanel;

	public LogViewActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
		// Created and connected once here, so the proxy connection is made when the listener is
		// built, not when the item is clicked.
		logPanel = new LogViewPanel(rootframe);
		logPanel.connectToProxy();
		logPanel.setVisible(true);
	}
	
	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Passes the triggering item's action command to the shared panel before it is shown, so
		// one listener can serve several items with different commands.
		logPanel.setCurrentCommand(e.getActionCommand());
		frame.setJobCard("viewLog", logPanel);
		frame.showJobCard("viewLog");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
