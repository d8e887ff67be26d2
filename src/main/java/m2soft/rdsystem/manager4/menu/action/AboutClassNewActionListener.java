/*
 * Opens a server information panel from the menu. If there is no current login it shows an error
 * dialog instead. Otherwise it fetches ServerInformation through the login's master proxy, builds
 * a fresh AboutClassPath from it, registers that panel as the "AboutClassPath" card on the frame
 * and shows it. Any exception on this path is reported in an error dialog with its toString text.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.AboutClassPath;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ServerInformation;

public final class AboutClassNewActionListener implements ActionListener
{
	RDMainFrame frame;
	JPanel myjobpanel;
	ResourceMessages resource= ResourceMessages.getInstance();
	/**
	 * Starts as an AboutClassPath built from null and is replaced by a new one on each successful
	 * click.
	 */
	AboutClassPath acp;
	/**
	 * Static, so turning it on makes every instance log its clicks to the frame's status text.
	 */
	public static boolean debug = false ;

	public AboutClassNewActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
		acp = new AboutClassPath(null);
	}

	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			if(debug)
			{
				RDMainFrame.status.append(resource.getString("AboutClassNewActionListener_01")+"\n");
				// Moves the caret to the end of the document so the status view scrolls to the
				// line just appended.
				RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
			}
			
			// A null login means no server connection, so nothing is fetched.
			if (frame.getCurrentLogin()==null)
			{
				JOptionPane.showMessageDialog(frame, "not connected server", "About", JOptionPane.ERROR_MESSAGE);
			}
			else{
				//print Server info
			
				ServerInformation serverInformation=frame.getCurrentLogin().getMasterProxy().getServerInformation();
				acp = new AboutClassPath(serverInformation);
				// Registers the card under the same key that showJobCard uses on the next line;
				// both strings must change together.
				frame.setJobCard("AboutClassPath", acp);
				frame.showJobCard("AboutClassPath");
			}
		}
		catch (Exception ee)
		{
			JOptionPane.showMessageDialog(frame, ee.toString(), 
					"About", JOptionPane.ERROR_MESSAGE);
		}
	}
}
