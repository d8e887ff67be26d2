/*
 * Opens the manager administration screen filled with user records from the master proxy. The
 * constructor builds a SysManagerMNGT with null records. Each action event fetches the records
 * through getUserTableRecords, which shows a progress dialog on a separate thread during the
 * blocking proxy call. It then builds a new view from those records, or from null on failure, and
 * shows it as the "SysManagerMNGT" card.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ModalDialog;
import m2soft.rdsystem.manager4.menu.submenu.SysManagerMNGT;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.UserTableRecord;

public final class SystemManagerMNGTNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	ModalDialog						modalDialog;
	SysManagerMNGT						managerMNGT;
	public static boolean 				debug 				=	false;
	
	
	public SystemManagerMNGTNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
		// This view made with null records is replaced on the first action event.
		managerMNGT		=	new SysManagerMNGT(null, rootframe);
	}
	
	public void actionPerformed(ActionEvent e){
		if(debug){
			RDMainFrame.status.append(resource.getString("SysManagerMNGT_23")+"\n");
		}
		// Unlike the append above, this caret move runs whether or not debug is set.
		RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
				
		managerMNGT=new SysManagerMNGT(getUserTableRecords(), frame);
		frame.setJobCard("SysManagerMNGT", managerMNGT);
		frame.showJobCard("SysManagerMNGT");
	}
	/**
	 * Fetches user records from the master proxy while a progress dialog is shown on its own
	 * thread. The dialog is hidden once the call returns. Returns null, and shows the failure, if the
	 * fetch throws.
	 */
	private UserTableRecord[] getUserTableRecords(){
		UserTableRecord[] 			userTableRecord	=	null;
		try{
			modalDialog=new ModalDialog(frame, resource.getString("SysManagerMNGT_21"), resource.getString("SysManagerMNGT_22"), 10000);
				// The dialog is shown from a separate thread so this method can go on to the
				// blocking proxy call while it is displayed.
				Thread t=new Thread(){
					public void run(){
						modalDialog.show();
					}
				};
		t.start();
		userTableRecord		=	frame.getCurrentLogin().getMasterProxy().getUserTableRecords();
			try{
				modalDialog.setVisible(false);
				return userTableRecord;
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}catch(Exception e){
			modalDialog.setVisible(false);
			// The error text is the resource prefix followed by the exception's own message.
			JOptionPane.showMessageDialog(frame, resource.getString("SysManagerMNGT_13") + e.getMessage());
			e.printStackTrace();
		}
		return userTableRecord;
	}	
}
//End of File
