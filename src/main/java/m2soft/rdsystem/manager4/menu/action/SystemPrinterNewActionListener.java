/*
 * Listener for the printer menu action: the constructor prepares a panel with a FlowLayout, and
 * each action event only writes a fixed line to standard output.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemPrinterNewActionListener implements ActionListener{
	RDMainFrame						frame;
	JPanel							myjobpanel;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	

	public SystemPrinterNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
		// The panel is created once per listener instance and keeps its FlowLayout.
		myjobpanel	=	new JPanel();
		myjobpanel.setLayout(new FlowLayout());
	}
	public void actionPerformed(ActionEvent e){
		System.out.println("action action");
	}
}
//End of File
