/*
 * Builds the log menu with four items for reading the report, schedule, error and DB pool logs.
 * All four share one LogViewActionListener and are told apart by their action commands, the
 * RDMenuBar VIEW_ constants. The items start disabled and are held in static fields, so
 * showMenuItemList, called after a constructor has run, enables or disables all four together
 * based on the user name.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.RDMenuBar;
import m2soft.rdsystem.manager4.menu.action.LogViewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class LogMenu extends JMenu {   
	private RDMainFrame parent;
    
	static JMenuItem menuLog;
	static JMenuItem menuSchedule;
	static JMenuItem menuError;
	static JMenuItem menuDBPool;


	public LogMenu(RDMainFrame rootframe) {   
	   // One listener instance serves all four items; the action commands set below are what
	   // separate them.
	   LogViewActionListener loglistener = new LogViewActionListener(rootframe);
	   parent = rootframe;

	   //==> Resource information
	   ResourceMessages resource;
	   resource = ResourceMessages.getInstance();
	   setText(resource.getString("menulog.label"));
	   setMnemonic((resource.getString("menulog.mnemonic")).charAt(0));
	   setMargin(new Insets(2, 2, 2, 40));
	   setFont(resource.getFont());

	   //==> Log File Read Report 설정
	   menuLog = new JMenuItem(resource.getString("mlogview.r.label"));
	   // Changing this constant changes what the shared listener receives from this item.
	   menuLog.setActionCommand(RDMenuBar.VIEW_REPORT_LOG);
	   menuLog.setFont(resource.getFont());
	   menuLog.setMnemonic(
	   (resource.getString("mlogview.r.mnemonic")).charAt(0));
	   menuLog.setToolTipText(resource.getString("mlogview.r.tooltip"));
	   menuLog.setAccelerator(
	   KeyStroke.getKeyStroke(resource.getString("mlogview.r.accelerator")));
       menuLog.setIcon(resource.getIcon("log/reports.gif"));
	   menuLog.addActionListener(loglistener);
	   // Starts disabled so the logs stay unreachable until showMenuItemList enables them after
	   // login.
	   menuLog.setEnabled(false);
	   add(menuLog);
    
	   //==> Log File Read Schedule 설정
	   menuSchedule = new JMenuItem(resource.getString("mlogview.s.label"));
	   // Unlike the other three, this item gets no accelerator.
	   menuSchedule.setActionCommand(RDMenuBar.VIEW_SCHEDULE_LOG);
	   menuSchedule.setFont(resource.getFont());
	   menuSchedule.setMnemonic(
	   (resource.getString("mlogview.s.mnemonic")).charAt(0));
	   menuSchedule.setToolTipText(resource.getString("mlogview.s.tooltip"));
	   menuSchedule.addActionListener(loglistener);
	   menuSchedule.setEnabled(false);
	   menuSchedule.setIcon(resource.getIcon("log/schedule.gif"));
	   add(menuSchedule);
    
	   //==> Log File Read Error 설정
	   menuError = new JMenuItem(resource.getString("mlogview.e.label"));
	   menuError.setActionCommand(RDMenuBar.VIEW_ERROR_LOG);
	   menuError.setFont(resource.getFont());
	   menuError.setMnemonic(
	   (resource.getString("mlogview.e.mnemonic")).charAt(0));
	   menuError.setToolTipText(resource.getString("mlogview.e.tooltip"));
	   menuError.setAccelerator(
	   KeyStroke.getKeyStroke(resource.getString("mlogview.e.accelerator")));
	   menuError.addActionListener(loglistener);
	   menuError.setEnabled(false);
       menuError.setIcon(resource.getIcon("log/error.gif"));
	   add(menuError);

	   //==> Log File Read DB Pool 설정
	   menuDBPool = new JMenuItem(resource.getString("mlogview.d.label"));
	   menuDBPool.setActionCommand(RDMenuBar.VIEW_DBPOOL_LOG);
	   menuDBPool.setFont(resource.getFont());
	   menuDBPool.setMnemonic(
	   (resource.getString("mlogview.d.mnemonic")).charAt(0));
	   menuDBPool.setToolTipText(resource.getString("mlogview.d.tooltip"));
	   menuDBPool.setAccelerator(
	   KeyStroke.getKeyStroke(resource.getString("mlogview.d.accelerator")));
	   menuDBPool.addActionListener(loglistener);
	   menuDBPool.setEnabled(false);
       menuDBPool.setIcon(resource.getIcon("blank.gif"));
	   add(menuDBPool);
	}//constructor
   

	/**
	 * 로그인을 통과 했을 때 메뉴 Item 사용 설정
	 */ 
	public static void showMenuItemList(String user) {

		//==> Administrator 라면 Config사용함
		boolean isAdmin =  false;
		// Administrator or PropertiesException enables all four items, and any other name,
		// including an empty one, disables them; for example, user Guest leaves isAdmin false and
		// all four are disabled. user must not be null, because equals is called on it.
		if (user.equals("Administrator"))  isAdmin = true;
		if (user.equals("PropertiesException"))  isAdmin = true;
		menuLog.setEnabled(isAdmin);
		menuSchedule.setEnabled(isAdmin);
		menuError.setEnabled(isAdmin);
		menuDBPool.setEnabled(isAdmin);

	}//showMenuItemList   
	
	
}//class LogMenu
