/*
 * Opens the system update and rollback screen. Each action event builds a new SysUpdateRollback
 * view, registers it as the "SysUpdateRollback" card and shows it, first logging a resource
 * message to the shared status area when debug is on.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.SysUpdateRollback;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemUpdateNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	SysUpdateRollback					updateRollback;
	
	public static boolean				debug				=	false;

	public SystemUpdateNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){
		if(debug){
			// The message goes to the static status area shared through RDMainFrame. Moving the
			// caret to the document length keeps the newest line in view.
			RDMainFrame.status.append(resource.getString("SysUpdateRollback_35")+"\n");
			RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
		}
		updateRollback=new SysUpdateRollback(frame);
		frame.setJobCard("SysUpdateRollback", updateRollback);
		frame.showJobCard("SysUpdateRollback");
	}	
}
//End of File
