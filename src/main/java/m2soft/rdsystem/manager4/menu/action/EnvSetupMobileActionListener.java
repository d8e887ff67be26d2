/*
 * Shows the mobile settings panel. On each action it sets a wait cursor, creates a new
 * EnvSetupMobilePanel, connects it to the frame's proxy, installs it as the "envSetupMobile" card
 * and shows that card. It then resets the cursor to the default.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupMobilePanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupMobileActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Overwritten on each click; the field keeps only the last panel built.
	 */
	EnvSetupMobilePanel mobilePanel;

	public EnvSetupMobileActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		mobilePanel = new EnvSetupMobilePanel();
		mobilePanel.setVisible(true);
		mobilePanel.connectToProxy(frame);
		// The card key is repeated in showJobCard below and must stay identical.
		frame.setJobCard("envSetupMobile", mobilePanel);
		frame.showJobCard("envSetupMobile");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
