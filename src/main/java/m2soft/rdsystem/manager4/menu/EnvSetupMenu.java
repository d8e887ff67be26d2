/*
 * Builds the configuration menu: a Report submenu with JDBC pool and scheduling items, followed by
 * log, update, SAP and Inno Rules items, each wired to its own listener built with the main frame.
 * Every item starts disabled, and after login the static showMenuItemList enables items by user
 * name and edition. Because the items live in static fields, the constructor must run before
 * showMenuItemList, and it acts on the most recently built menu. In the lite edition the update,
 * SAP and Inno Rules items are built but never added to the menu.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.EnvSetupInnoRulesActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupLogActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupReportJDBCActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupReportSchedulingActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupSAPActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupUpdateActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class EnvSetupMenu extends JMenu {
  

	//==> Environmental Setup Report Class
	private JMenu menuReport;
    
	//==> Environmental Setup Configuration Menu ItemList
	static JMenuItem menuItemReportJDBC;
	static JMenuItem menuItemReportScheduling; 
    
	//=====> Environmental Setup Log Config
	static JMenuItem menuItemLog;  
   
    //=====> RD System Server Update Function Menu
    static JMenuItem menuItemUpdate;
    
    //=====> SAP Information Function Menu
    static JMenuItem menuItemSAP;

    //=====> Inno Rules
    static JMenuItem menuItemInnoRules;
    
	
    private RDMainFrame parent;

	public EnvSetupMenu(RDMainFrame rootframe) {

	   parent = rootframe;
	   //==> Resource information
	   ResourceMessages resource;
	   resource = ResourceMessages.getInstance();
	   setText(resource.getString("menuconfig.label"));
	   setMnemonic((resource.getString("menuconfig.mnemonic")).charAt(0));
	   setMargin(new Insets(2, 2, 2, 40));
	   setFont(resource.getFont());

	   //==> Report Menu Start [환경설정 ==> 보고서]
	   menuReport = new JMenu(resource.getString("menv.r.label"));
	   menuReport.setFont(resource.getFont());
	   menuReport.setMnemonic(
	   	 (resource.getString("menv.r.mnemonic")).charAt(0));
	   menuReport.setIcon(resource.getIcon("blank.gif"));

	   //==> JDBC Connection Pool
	   menuItemReportJDBC = 
	   	  new JMenuItem(resource.getString("menv.r.jdbc.label"));
	   menuItemReportJDBC.setIcon(resource.getIcon("setenv/reportJDBC/JDBC.gif"));
	   menuItemReportJDBC.setFont(resource.getFont());
	   menuItemReportJDBC.setMnemonic(
	   (resource.getString("menv.r.jdbc.mnemonic")).charAt(0));
	   menuItemReportJDBC.setToolTipText(
	   	 resource.getString("menv.r.jdbc.tooltip"));
	   menuItemReportJDBC.addActionListener(
	   	 new EnvSetupReportJDBCActionListener(rootframe));
	   // KeyStroke.getKeyStroke returns null for text it cannot parse, which leaves the item
	   // without an accelerator.
	   menuItemReportJDBC.setAccelerator(
	   	 KeyStroke.getKeyStroke(resource.getString("menv.r.jdbc.accelerator")));
	   // Starts disabled like every item here; only showMenuItemList turns it on.
	   menuItemReportJDBC.setEnabled(false);
	   menuReport.add(menuItemReportJDBC);

	   //==> Scheduling Properties
       menuItemReportScheduling = 
         new JMenuItem(resource.getString("menv.r.shedule.label"));
       menuItemReportScheduling.setIcon(
         resource.getIcon("setenv/reportScheduling/scheduling.gif"));
       menuItemReportScheduling.setFont(resource.getFont());
       menuItemReportScheduling.setMnemonic(
         (resource.getString("menv.r.shedule.mnemonic")).charAt(0));
       menuItemReportScheduling.setToolTipText(
         resource.getString("menv.r.shedule.tooltip"));
       menuItemReportScheduling.addActionListener(
         new EnvSetupReportSchedulingActionListener(rootframe));
       menuItemReportScheduling.setEnabled(false);
	   menuReport.add(menuItemReportScheduling);
       // The submenu is added only after both of its items, and it ends up first in this menu.
       add(menuReport);
       
       //==> 로그 프로퍼티 설정....
	   menuItemLog = new JMenuItem(resource.getString("menv.l.label"));
	   menuItemLog.setIcon(resource.getIcon("setenv/log.gif"));
	   menuItemLog.setFont(resource.getFont());
	   menuItemLog.setMnemonic((resource.getString("menv.l.mnemonic")).charAt(0));
	   menuItemLog.setToolTipText(resource.getString("menv.l.tooltip"));
	   menuItemLog.addActionListener(
	   new EnvSetupLogActionListener(rootframe));
	   menuItemLog.setEnabled(false);
	   add(menuItemLog);

       //==> 서버의 업데이트 기능...
       menuItemUpdate = new JMenuItem(resource.getString("menv.u.label"));
       menuItemUpdate.setFont(resource.getFont());
	   menuItemUpdate.setIcon(
       	 resource.getIcon("setenv/update/update.gif"));
       menuItemUpdate.setMnemonic((resource.getString("menv.u.mnemonic")).charAt(0));
       menuItemUpdate.setToolTipText(resource.getString("menv.u.tooltip"));
       menuItemUpdate.setAccelerator(
       KeyStroke.getKeyStroke(resource.getString("menv.u.accelerator")));
       menuItemUpdate.addActionListener(
         new EnvSetupUpdateActionListener(rootframe));
        menuItemUpdate.setEnabled(false);
		// Built with a listener in every edition but placed in the menu only outside the lite
		// edition; showMenuItemList still sets its state in both cases.
		if (!rootframe.getIsLiteVersion())		   
		   add(menuItemUpdate);


       //==> 서버의 SAP 정보 메뉴....
       menuItemSAP = new JMenuItem(resource.getString("menv.s.label"));
       menuItemSAP.setFont(resource.getFont());
	   menuItemSAP.setMnemonic(
         (resource.getString("menv.s.mnemonic")).charAt(0));
       menuItemSAP.setToolTipText(resource.getString("menv.s.tooltip"));
       menuItemSAP.addActionListener(
         new EnvSetupSAPActionListener(rootframe));
       menuItemSAP.setIcon(resource.getIcon("blank.gif"));
       menuItemSAP.setEnabled(false);
		if (!rootframe.getIsLiteVersion()) 
		   add(menuItemSAP);
       
	   //==> Inno Rules 설정
       menuItemInnoRules = 
         new JMenuItem(resource.getString("menv.i.label"));
       menuItemInnoRules.setFont(resource.getFont());
       menuItemInnoRules.setMnemonic(
         (resource.getString("menv.i.mnemonic")).charAt(0));
       menuItemInnoRules.setToolTipText(resource.getString("menv.i.tooltip"));
       menuItemInnoRules.addActionListener(
         new EnvSetupInnoRulesActionListener(rootframe));
       menuItemInnoRules.setEnabled(false);
       menuItemInnoRules.setIcon(resource.getIcon("blank.gif"));
		if (!rootframe.getIsLiteVersion()) 
		   add(menuItemInnoRules);       
	}//constructor

   
	/**
	 * 로그인을 통과 했을 때 메뉴 Item 사용 설정
	 */ 
	public static void showMenuItemList(String user, RDMainFrame root) {
		
		//==> Administrator 라면 Config사용함
		boolean isAdmin =  false;
		// The lite branch needs a non-empty user and a non-null root; a lite edition with an empty
		// user, or a null root, falls through to the other branch. user must not be null, because
		// equals is called on it.
		if (!user.equals("") && (root != null) && root.getIsLiteVersion()) {

				// Here only Administrator counts as admin, and it unlocks only the report and log
				// items; the three items hidden in this edition are forced off. Example: lite
				// edition with user PropertiesException gives isAdmin false, so all six items are
				// disabled.
				if (user.equals("Administrator"))  isAdmin = true;
				
				menuItemReportJDBC.setEnabled(isAdmin);
				menuItemReportScheduling.setEnabled(isAdmin);
				menuItemLog.setEnabled(isAdmin);
				menuItemUpdate.setEnabled(false);
				menuItemSAP.setEnabled(false);
				menuItemInnoRules.setEnabled(false);				

		} else {

			// In this branch Administrator and PropertiesException both enable all six items, and
			// any other name, including an empty one, disables them all. Example: full edition
			// with user Administrator turns on all six.
			if (user.equals("Administrator"))  isAdmin = true;
			if (user.equals("PropertiesException"))  isAdmin = true;
			
			menuItemReportJDBC.setEnabled(isAdmin);
			menuItemReportScheduling.setEnabled(isAdmin);
			menuItemLog.setEnabled(isAdmin);
			menuItemUpdate.setEnabled(isAdmin);
			menuItemSAP.setEnabled(isAdmin);
			menuItemInnoRules.setEnabled(isAdmin);
		}//if
		
	}//showMenuItemList   
	
}//class EnvSetupMenu
