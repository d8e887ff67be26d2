/*
 * Opens the log settings panel when the menu item fires. Each click builds a fresh
 * EnvSetupLogPanel, connects it through the frame and then shows it as the "envSetupLog" card. The
 * wait cursor is set for the duration and reset to the default at the end.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupLogPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupLogActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	EnvSetupLogPanel logPanel;

	public EnvSetupLogActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}
	
	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A new panel on every click, so no state carries over from an earlier visit.
		logPanel = new EnvSetupLogPanel();
		logPanel.setVisible(true);
		logPanel.connectToProxy(frame);
		// The key passed to setJobCard must match the one passed to showJobCard.
		frame.setJobCard("envSetupLog", logPanel);
		frame.showJobCard("envSetupLog");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
