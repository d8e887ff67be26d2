/*
 * Shows a new environment setup panel for the rules settings each time the menu item fires. It
 * shows the wait cursor, creates the panel, connects it to the frame's proxy, then registers and
 * shows it under the "envSetupInnoRules" card key before restoring the default cursor.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupInnoRulesPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupInnoRulesActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Holds only the most recently created panel; each click replaces it.
	 */
	EnvSetupInnoRulesPanel innoRulesPanel;

	public EnvSetupInnoRulesActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		innoRulesPanel = new EnvSetupInnoRulesPanel();
		innoRulesPanel.setVisible(true);
		// Passes the frame to the new panel, which connects through it before the card is shown.
		innoRulesPanel.connectToProxy(frame);
		// The same card key goes to setJobCard and showJobCard, so a rename must touch both.
		frame.setJobCard("envSetupInnoRules", innoRulesPanel);
		frame.showJobCard("envSetupInnoRules");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
