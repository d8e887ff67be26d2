/*
 * Builds the main window's icon toolbar in one of two layouts and routes button clicks to the menu
 * action listeners. The constructor only records the parent frame. addRDToolBar (seven buttons) or
 * addLiteVersionRDToolBar (three buttons) must then run once to load the labels, create the
 * buttons and attach their listeners. Each button's action command is its label, so
 * actionPerformed finds the feature by comparing the command with toolbarLabels. setEnable relies
 * on the parent's lite-version flag matching the add method that was used.
 */
package m2soft.rdsystem.manager4;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JToolBar;

import m2soft.rdsystem.manager4.menu.action.AboutClassNewActionListener;
import m2soft.rdsystem.manager4.menu.action.LogViewActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleListActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemGroupMNGTNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemUpdateNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * Keeps one field per button so setEnable can reach them; each field stays null until an add
 * method creates that button.
 */
final class RDToolBar extends JToolBar
 implements ActionListener { 
	
	//RD툴바 버튼의 이미지 리소스
	String[] imageFiles = {"schedule/list/view.gif",
			                     "monitering/memorymoniter.gif",
			                     "log/reports.gif",
								 "loginicon.gif" ,	//Login
								 "setenv/update/update.gif",
                                 "server_info.gif",
								 "disconnect.gif"};
	
	//RD툴바 버튼의 Title ,String Value
	String[] toolbarLabels;
    
	//Toolbar가 추가될 부모컨테이너
	RDMainFrame parent;

    //RD 툴바의 각 Icon Button들..
    RDToolBarButton scheduleListButton;
    RDToolBarButton monitorButton;
	RDToolBarButton reportLogButton ;
    RDToolBarButton securityGroupButton;
	RDToolBarButton updateButton ;
    RDToolBarButton serverInfoButton;
	RDToolBarButton disconnect;
    
    //Resource Information the messages
    ResourceMessages resource;

	/**
	 * Adds nothing: the toolbar stays empty and toolbarLabels stays null until one of the add
	 * methods runs, so no button events can arrive before that.
	 */
	public RDToolBar(RDMainFrame parent) {

		this.parent = parent;
	}//constructor


	
	/**
	 * RD Manger의 풀버젼이 실행되는 경우...
	 */
	public void addRDToolBar() {
		
		//Toolbar명 설정
		this.setName("RDToolBar");
		
		//Resource Message
		resource = ResourceMessages.getInstance();
		
		//==> ToolBar명 초기화
		toolbarLabels = new String[7];
		toolbarLabels[0] = resource.getString("rdtoolbar_01");
		toolbarLabels[1] = resource.getString("rdtoolbar_02");
		// Index 2 is a fixed command word rather than localized text; it only has to match in
		// actionPerformed.
		toolbarLabels[2] = "viewreport";
		toolbarLabels[3] = resource.getString("rdtoolbar_03");
		toolbarLabels[4] = resource.getString("rdtoolbar_04");
		toolbarLabels[5] = resource.getString("rdtoolbar_05");
        // Index 5 serves only as a tooltip, because the server button uses its own listener and
        // command.
        toolbarLabels[6] = resource.getString("rdtoolbar_07");
		
		//==> RD ToolBar의 Icon Button의 Margin 설정
		Insets margins = new Insets(1, 1, 1, 1);
		
		// i walks imageFiles and toolbarLabels in step, so buttons must be created in array order;
		// for example the sixth button, made when i is 5, gets server_info.gif and
		// toolbarLabels[5]. Each button's 1-pixel margin replaces the zero insets RDToolBarButton
		// sets.
		int i = 0;		
		scheduleListButton = new RDToolBarButton(
		                     resource.getIcon(imageFiles[i]));
		scheduleListButton.addActionListener(this);
		// The label doubles as action command; if two labels had the same text, both buttons would
		// run the first matching branch in actionPerformed.
		scheduleListButton.setActionCommand(toolbarLabels[i]);
		scheduleListButton.setToolTipText(toolbarLabels[i]);
		scheduleListButton.setMargin(margins);
		add(scheduleListButton);
	    i++;
		
		//Monitor Button
		monitorButton = new RDToolBarButton(
		                      resource.getIcon(imageFiles[i]));
		monitorButton.addActionListener(this);
		monitorButton.setActionCommand(toolbarLabels[i]);
		monitorButton.setToolTipText(toolbarLabels[i]);
		monitorButton.setMargin(margins);
		add(monitorButton);
        i++;
		
		//Report Button
		reportLogButton = new RDToolBarButton(resource.getIcon(imageFiles[i]));
		reportLogButton.addActionListener(this);
		reportLogButton.setActionCommand(toolbarLabels[i]);
		// The tooltip comes from rdtoolbar_06 because this button's label is the command word;
		// setTextLabels copies the tooltip, so this text also becomes the caption.
		reportLogButton.setToolTipText(resource.getString("rdtoolbar_06"));
		reportLogButton.setMargin(margins);
		add(reportLogButton);
        i++;
		
        //==> Spacer
		add(Box.createRigidArea(new Dimension(2,2)));
        
		//Security Groups Button
		securityGroupButton = new RDToolBarButton(resource.getIcon(imageFiles[i]));
		securityGroupButton.addActionListener(this);
		securityGroupButton.setActionCommand(toolbarLabels[i]);
		securityGroupButton.setToolTipText(toolbarLabels[i]);
		securityGroupButton.setMargin(margins);
		add(securityGroupButton);
        i++;
		
		//Update Button
		updateButton = new RDToolBarButton(resource.getIcon(imageFiles[i]));
		updateButton.addActionListener(this);
		updateButton.setActionCommand(toolbarLabels[i]);
		updateButton.setToolTipText(toolbarLabels[i]);
		updateButton.setMargin(margins);
		add(updateButton);
        i++;
		
        // Separators and the rigid area are toolbar components too, which is why setTextLabels
        // checks each component's type.
        addSeparator();

        //Server Information
        serverInfoButton = new RDToolBarButton(
                              resource.getIcon(imageFiles[i]));
        // This button bypasses actionPerformed: its own listener handles the click, and its
        // command text, Server Information, matches no label.
        serverInfoButton.addActionListener(new AboutClassNewActionListener(parent));
        serverInfoButton.setActionCommand("Server Information");
        serverInfoButton.setToolTipText(toolbarLabels[i]);
        serverInfoButton.setMargin(margins);
        add(serverInfoButton);
        i++;
		
		addSeparator();
		
		//Disconnect Button
		disconnect = new RDToolBarButton(resource.getIcon(imageFiles[i]));
		disconnect.addActionListener(this);
		disconnect.setActionCommand(toolbarLabels[i]);
		disconnect.setToolTipText(toolbarLabels[i]);
		disconnect.setMargin(margins);
		add(disconnect);		
		i++;
        // Redraws the toolbar and reapplies the look and feel so the newly added buttons appear.
        repaint();		
		updateUI();
	}//addRDToolBar
	
	
	
	/**
	 * RD Manager의 경량 버젼을 실행하는 경우
	 */
	public void addLiteVersionRDToolBar() {
		//Toolbar명 설정
		this.setName("RDToolBar");
		
		//==> Resource Information
		resource = ResourceMessages.getInstance();
		
		//==> ToolBar명 초기화
		toolbarLabels = new String[7];
		toolbarLabels[0] = resource.getString("rdtoolbar_01");
		toolbarLabels[1] = resource.getString("rdtoolbar_02");
		toolbarLabels[2] = "viewreport";
		toolbarLabels[3] = resource.getString("rdtoolbar_03");
		toolbarLabels[4] = resource.getString("rdtoolbar_04");
		toolbarLabels[5] = resource.getString("rdtoolbar_05");
        toolbarLabels[6] = resource.getString("rdtoolbar_07");
		
		//==> RD ToolBar의 Icon Button의 Margin 설정
		Insets margins = new Insets(1, 1, 1, 1);
		
	    //Security Groups Button
		securityGroupButton = new RDToolBarButton(resource.getIcon(imageFiles[3]));
		securityGroupButton.addActionListener(this);
		securityGroupButton.setActionCommand(toolbarLabels[3]);
		securityGroupButton.setToolTipText(toolbarLabels[3]);
		securityGroupButton.setMargin(margins);
		add(securityGroupButton);
        

        //Server Information
        serverInfoButton = new RDToolBarButton(
                              resource.getIcon(imageFiles[5]));
        serverInfoButton.addActionListener(new AboutClassNewActionListener(parent));
        serverInfoButton.setActionCommand("Server Information");
        serverInfoButton.setToolTipText(toolbarLabels[5]);
        serverInfoButton.setMargin(margins);
        add(serverInfoButton);
		
		
		//Disconnect Button
		disconnect = new RDToolBarButton(resource.getIcon(imageFiles[6]));
		disconnect.addActionListener(this);
		disconnect.setActionCommand(toolbarLabels[6]);
		disconnect.setToolTipText(toolbarLabels[6]);
		disconnect.setMargin(margins);
		add(disconnect);
        repaint();		
		updateUI();

	}//addLiteVersionRDToolBar
    
	
    
	/**
	 * 상태에 따라 ToolBar의 Button 사용 여부를 설정
	 */
	public void setEnable(boolean enable) {
		
		// The lite branch touches only the three buttons addLiteVersionRDToolBar creates, because
		// in that mode the other four fields are null; the flag must agree with the add method
		// used.
		if (parent.getIsLiteVersion()) {
		    securityGroupButton.setEnabled(enable);
			serverInfoButton.setEnabled(enable);
			disconnect.setEnabled(enable);
		} else {

			scheduleListButton.setEnabled(enable);
	        monitorButton.setEnabled(enable);
			reportLogButton.setEnabled(enable);
			securityGroupButton.setEnabled(enable);
			updateButton.setEnabled(enable);
			serverInfoButton.setEnabled(enable);
			disconnect.setEnabled(enable);

		}//if
	}//setEnable
	

	/**
	 *  ToolBar의 Label을 TRUE Icon 아래에 나타나게 설정
	 */
	public void setTextLabels(boolean labelsAreEnabled) {
		RDToolBarButton button;
		Component component;
		int i = 0;
		// getComponentAtIndex returns null once i passes the last component, which ends the loop;
		// i is incremented inside the condition, so continue cannot skip the increment.
		while((component = this.getComponentAtIndex(i++)) != null) {
			//==> Spacer, Separator는 건너뜀
			if (!(component instanceof RDToolBarButton)) {
				continue;
			}
			button = (RDToolBarButton)component;
			if(labelsAreEnabled) {
				// RDToolBarButton places text centered below the icon, so the tooltip shows as a
				// caption there; null removes it.
				button.setText(button.getToolTipText());
			} else {
				button.setText(null);
			}
		}
	}//setTextLabels

	
	
	/**
    *  ToolBar의 각각 Button입력을 처리한다.
	**/
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Branches are tried in label order and the first match wins; a command that matches no
		// label, such as Server Information, does nothing, and index 5 has no branch.
		if(command.equals(toolbarLabels[0])) {
			
			//==> Schedule List
			ScheduleListActionListener listen = 
			   new ScheduleListActionListener(parent);			
			listen.actionPerformed(e);
			
		} else if (command.equals(toolbarLabels[1])) {
			
			//Monitoring Menu for ToolBar
			parent.setMonitoringMenuItemTrue();
			
		} else if (command.equals(toolbarLabels[2])) {
			
			//==> Log Class
			LogViewActionListener listen = 
			  new LogViewActionListener(parent);			
			// The event is passed on unchanged, so the log listener receives the command
			// viewreport.
			listen.actionPerformed(e);


		} else if (command.equals(toolbarLabels[3])) {
			
			//Security Groups
			SystemGroupMNGTNewActionListener listen = 
			  new SystemGroupMNGTNewActionListener(parent);		
			listen.actionPerformed(e);

		} else if (command.equals(toolbarLabels[4])) {
			
			//업데이트 호출
			SystemUpdateNewActionListener listen = 
			  new SystemUpdateNewActionListener(parent);
			listen.actionPerformed(e);
			

		} else if (command.equals(toolbarLabels[6])) {

            // A current login must be set here, because disableMenu is called on it before it is
            // cleared and the toolbar is disabled.
            parent.getCurrentLogin().disableMenu();
	        parent.setCurrentLogin(null);	   
			///--> ToolBar Button을 사용하지 못하게 설정
			parent.setEnableToolBarButton(false);
			
		}//if
	}//actionPerformed
   
	
}//class RDToolBar
