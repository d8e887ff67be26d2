/*
 * Turns monitoring check-box menu toggles into start and stop calls on one shared monitoring
 * panel. The panel is built on first use, registered as the frame's "moniteringMenuMemory" card,
 * shown, and connected to a proxy. itemStateChanged matches the item's action command in order
 * against the panel's five monitor names and starts that monitor on selection or stops it on
 * deselection. A separate display-all command goes to MoniteringMenu's static activate and
 * deactivate calls. setProxy swaps the panel's proxy, or on null stops the panel thread and drops
 * the panel.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.MoniteringMenu;
import m2soft.rdsystem.manager4.menu.submenu.MoniteringMenuPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public final class MoniteringMenuMemoryActionListener implements ItemListener{
	public static boolean				debug				=	false;
	RDMainFrame						frame;
	ResourceMessages					resource			=	ResourceMessages.getInstance();
	
	MoniteringMenuPanel				memoryPanel;
	MoniteringMenu						mMenu;

	public MoniteringMenuMemoryActionListener(RDMainFrame rootframe){
		frame		=	rootframe;
	}
	public void setCurrentMoniteringMenu(MoniteringMenu m){
		mMenu=m;
	}
	/**
	 * The panel is created only while the field is null, so monitors already running survive later
	 * toggles. The card is re-registered and shown on every call, and connectToProxy runs only
	 * while the panel reports no connection.
	 */
	public void createAndConnect(){
		if(memoryPanel==null){
			memoryPanel=new MoniteringMenuPanel(frame);
			memoryPanel.setVisible(true);
		}
		frame.setJobCard("moniteringMenuMemory", memoryPanel);
		showJobCard();
		if(!memoryPanel.isConnected()){
			memoryPanel.connectToProxy();
		}
	}
	public MoniteringMenuPanel getMoniteringMenuPanel(){
		return memoryPanel;
	}

	/**
	 * 모니터링 패널의 프록시를 설정/해제한다.
	 * 모니터가 작동중일 때 프록시를 null로 설정하면 중지한다.
	 */
	public void setProxy(MasterProxy proxy){
		if(proxy==null){
			if(memoryPanel!=null){
				memoryPanel.stopThread();
				memoryPanel.setProxy(null);
				// Clearing the reference makes the next createAndConnect build a new panel rather
				// than reuse the stopped one.
				setMonitoringPanel(null);
			}
		}else{
			// With no panel yet, a non-null proxy is not kept by this listener; it reaches only a
			// panel that already exists.
			if(memoryPanel!=null){
				memoryPanel.setProxy(proxy);		//only set a proxy
			}
		}
	}
	public void setMonitoringPanel(MoniteringMenuPanel panel){
		memoryPanel=panel;
	}
	public void showJobCard(){
		frame.showJobCard("moniteringMenuMemory");	
	}
	public void itemStateChanged(ItemEvent e){
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		createAndConnect();
		String command=((JCheckBoxMenuItem)e.getSource()).getActionCommand();
		// Names at positions 0 to 4 are compared in order, so their order decides which monitor
		// each menu item drives: memory, user status, connection pool, ser file, then schedule
		// status.
		String[] commands=memoryPanel.getMonNames();
		if(debug){
			System.out.println("command="+command);
			for(int i=0;i<commands.length;i++)	System.out.println("commands["+i+"]="+commands[i]);
		}
		if(command.equals(commands[0])){
			if(e.getStateChange()==ItemEvent.SELECTED){
				memoryPanel.startMemoryMonitoring();
			}else{
				memoryPanel.stopMemoryMonitoring();
			}
		}else if(command.equals(commands[1])){
			if(e.getStateChange()==ItemEvent.SELECTED){
				memoryPanel.startUserStatusMonitoring();
			}else{
				memoryPanel.stopUserStatusMonitoring();
			}
		}else if(command.equals(commands[2])){
			if(e.getStateChange()==ItemEvent.SELECTED){
				memoryPanel.startConnectionPoolMonitoring();
			}else{
				memoryPanel.stopConnectionPoolMonitoring();
			}
		}else if(command.equals(commands[3])){
			if(e.getStateChange()==ItemEvent.SELECTED){
				memoryPanel.startSerFileMonitoring();
			}else{
				memoryPanel.stopSerFileMonitoring();
			}
		}else if(command.equals(commands[4])){
			if(e.getStateChange()==ItemEvent.SELECTED){
				memoryPanel.startScheduleStatusMonitoring();
			}else{
				memoryPanel.stopScheduleStatusMonitoring();
			}
		}
		
		if(command.equals(MoniteringMenu.getDisplayAllCommand())){	//Select All
			try{
				if(e.getStateChange()==ItemEvent.SELECTED){
					MoniteringMenu.activateAllMenus();
				}else{
					MoniteringMenu.deactivateAllMenus();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
//End of File
