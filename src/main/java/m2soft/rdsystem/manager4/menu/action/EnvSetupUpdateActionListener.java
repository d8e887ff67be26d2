/*
 * Shows the update settings panel from the menu. Each click constructs a new EnvSetupUpdatePanel,
 * connects it to the proxy via the frame, and registers and shows it under the "envSetupUpdate"
 * card key. The wait cursor is shown throughout and reset to the default afterward.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupUpdatePanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupUpdateActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Holds the panel from the most recent click; earlier ones are no longer referenced here.
	 */
	EnvSetupUpdatePanel updatePanel;

	public EnvSetupUpdateActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		updatePanel = new EnvSetupUpdatePanel();
		updatePanel.setVisible(true);
		updatePanel.connectToProxy(frame);
		// The card key must match the showJobCard call that follows.
		frame.setJobCard("envSetupUpdate", updatePanel);
		frame.showJobCard("envSetupUpdate");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
