/*
 * Opens the system backup and rollback screen. Each action event builds a new SysBackupRollback
 * view, registers it as the "SysBackupRollback" card and shows it, first logging a resource
 * message to the shared status area when debug is on.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.SysBackupRollback;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class SystemBackupNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	SysBackupRollback					backupRollback;
	
	public static boolean				debug				=	false;

	public SystemBackupNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void actionPerformed(ActionEvent e){	
		if(debug){
			// The message goes to the static status area shared through RDMainFrame. Moving the
			// caret to the document length keeps the newest line in view.
			RDMainFrame.status.append(resource.getString("SystemBackupNewActionListener_01")+"\n");
			RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
		}
		backupRollback=new SysBackupRollback(frame);
		frame.setJobCard("SysBackupRollback", backupRollback);
		frame.showJobCard("SysBackupRollback");
	}	
}
//End of File
