/*
 * Shows a fixed information dialog about the manager. The text is joined from four resource lines,
 * with a blank line before the last one. When the static debug flag is set, each click also
 * appends a line to the frame's status text and scrolls it to the end. Any exception, such as a
 * failed resource lookup, is shown in an error dialog instead.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class AboutServerNewActionListener implements ActionListener
{
	RDMainFrame frame;
	JPanel myjobpanel;
	ResourceMessages resource= ResourceMessages.getInstance();
	public static boolean debug = false ;

	public AboutServerNewActionListener(RDMainFrame rootframe)
	{
		frame = rootframe;
	}

	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			if(debug)
			{
				RDMainFrame.status.append(resource.getString("AboutServerNewActionListener_01")+"\n");
				RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
			}
			String info_line1=resource.getString("ServermanagerInfo_1")+"\n";
			String info_line2=resource.getString("ServermanagerInfo_2")+"\n";
			// The double newline leaves one blank line between the third and fourth lines of the
			// message.
			String info_line3=resource.getString("ServermanagerInfo_3")+"\n\n";
			String info_line4=resource.getString("ServermanagerInfo_4");
			JOptionPane.showMessageDialog(frame,
					info_line1+info_line2+info_line3+info_line4,
					"About (RDServer Manager)",JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ee)
		{
			JOptionPane.showMessageDialog(frame, ee.toString(), 
					"About", JOptionPane.ERROR_MESSAGE);
		}
	}
}
