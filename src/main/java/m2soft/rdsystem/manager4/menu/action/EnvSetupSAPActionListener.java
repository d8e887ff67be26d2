/*
 * Shows the SAP settings panel each time the item fires. It creates a new EnvSetupSAPPanel,
 * connects it through the frame's proxy and shows it as the "envSetupSAP" card. A wait cursor is
 * set at the start and the default cursor is restored at the end.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.EnvSetupSAPPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupSAPActionListener implements ActionListener
{
	RDMainFrame frame;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Replaced on every action; only the latest panel is referenced.
	 */
	EnvSetupSAPPanel sapPanel;

	public EnvSetupSAPActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(final ActionEvent e) 
	{
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		sapPanel = new EnvSetupSAPPanel();
		sapPanel.setVisible(true);
		sapPanel.connectToProxy(frame);
		// The same key is used to register and then show the card.
		frame.setJobCard("envSetupSAP", sapPanel);
		frame.showJobCard("envSetupSAP");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
