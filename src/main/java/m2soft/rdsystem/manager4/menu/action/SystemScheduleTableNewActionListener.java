/*
 * Opens the schedule table screen from the master proxy's schedule table data. The constructor
 * builds a SysScheduleTable with null data. Each action event fetches the data through
 * getScheduleTableInfo, builds a new view from the result, null on failure, and shows it as the
 * "SysScheduleTable" card.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.ModalDialog;
import m2soft.rdsystem.manager4.menu.submenu.SysScheduleTable;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleTableInfo;

public final class SystemScheduleTableNewActionListener implements ActionListener{
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	
	SysScheduleTable					scheduleTable;
	ModalDialog						modalDialog;
	JOptionPane						jOptionPane;
	
	public static boolean 				debug 			=	false;

	public SystemScheduleTableNewActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
		// This view made with null data is replaced on the first action event.
		scheduleTable		=	new SysScheduleTable(null, frame);
	}	
	public void actionPerformed(ActionEvent e){	
		if(debug){
			RDMainFrame.status.append(resource.getString("SysScheduleTable_13")+"\n");
			RDMainFrame.status.setCaretPosition(RDMainFrame.status.getDocument().getLength());
		}
		// The fetch runs before the view is built; a null result still produces and shows a view.
		scheduleTable=new SysScheduleTable(getScheduleTableInfo(), frame);
		frame.setJobCard("SysScheduleTable", scheduleTable);
		frame.showJobCard("SysScheduleTable");
	}
	
	private ScheduleTableInfo[] getScheduleTableInfo(){

		try{
			// A ModalDialog is built from the resource strings before the blocking proxy call and
			// set invisible once the call returns.
			modalDialog=new ModalDialog(frame, resource.getString("SysScheduleTable_01"), resource.getString("SysManagerMNGT_22"), 10000);
			
			ScheduleTableInfo[] 		scheduleTableInfo	=	frame.getCurrentLogin().getMasterProxy().getScheduleTableInfos();
			
			try{
				modalDialog.setVisible(false);
				return scheduleTableInfo;
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}catch(Exception e){
			// A failure in building the dialog or in the fetch is printed, and the method falls
			// through to return null with no message shown to the user.
			e.printStackTrace();
		}
		return null;
	}
}
//End of File
