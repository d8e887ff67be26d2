/*
 * Shows the server's upgrade and backup settings in an editable form and sends changes back
 * through the master proxy. connectToProxy must run first: it copies the UpgradeProperties into
 * the string table prop, then builds an encryption checkbox above a tabbed pane with one tab per
 * key group (update and backup normally, a single server-location tab in the lite version). Each
 * tab's text fields are appended to textFields in key order. The Update button handler uses that
 * order to find the selected tab's fields, writes changed text into prop, copies prop back into
 * the UpgradeProperties and sends them.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.UpgradeProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * Update Panel for <code>EnvSetup</code>
 */
public class EnvSetupUpdatePanel extends JPanel implements ActionListener {
	// Fields
	ResourceMessages resource = ResourceMessages.getInstance(); 
	/**
	 * Turns on console dumps of prop and of the send step in actionPerformed.
	 */
	private static boolean debug = false; 
	private JTabbedPane tabbedPane; 
	private JPanel dbPanel; 
	private JPanel displayPanel; 
	private JPanel buttonPanel; 
	/**
	 * Encryption toggle. connectToProxy sets it from the server's ciphered save mode, and a change
	 * to it alone is enough to mark the settings as edited.
	 */
	private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));
	/**
	 * Radio pair for update.auto, built in setDisplayPanel only when the update tab is built, so
	 * it stays null in the lite version.
	 */
	private MyButtonGroup autoUpdate; 
	private MyButtonGroup autoBackup; 
	
	/**
	 * One JTextField per key of every built tab, in build order, including the hidden fields for
	 * the two auto keys, so positions line up with the key arrays of groupRef laid end to end.
	 */
	private Vector textFields = new Vector(); 
	/**
	 * String view of the server settings: numbers and booleans are stored with +"" and read back
	 * through toInt and toBoolean when sending.
	 */
	Properties prop = new Properties(); 
	/**
	 * Scratch values reused by setDisplayPanel and actionPerformed as the current key and its
	 * stored value.
	 */
	private String key; 
	private String value;
	// True while an edit held in prop or up has not been saved by the server, so the next Update
	// sends it again.
	private boolean updated = false; 
	/**
	 * Pixel offset added to each row's x and y in setDisplayPanel.
	 */
	private int gap = 20; 
	Font font; 
	/**
	 * Internal group names, parallel to groupsL (tab titles) and groupRef (key arrays); index 2 is
	 * the lite-only group.
	 */
	String[] groups = {"updateGroup", "backupGroup", "liteGroup"}; 
	String[] groupsL = {resource.getString("EnvSetupUpdatePanel_13_update"), 
			resource.getString("EnvSetupUpdatePanel_15_backup"), 
			resource.getString("EnvSetupUpdatePanel_17_backup")}; 
	String[] updateKeys = {"server.location", "update.auto", "update.autotime", "update.path", 
			"update.maxdirectory"};
	String[] updateKeysL = {resource.getString("EnvSetupUpdatePanel_01_location"),  
			resource.getString("EnvSetupUpdatePanel_05_auto"), 
			resource.getString("EnvSetupUpdatePanel_06_autotime"), 
			resource.getString("EnvSetupUpdatePanel_07_path"), 
			resource.getString("EnvSetupUpdatePanel_08_maxdirectory")}; 
	String[] backupKeys = {"backup.auto", "backup.autotime", "backup.path", "backup.maxdirectory"}; 
	String[] backupKeysL = {resource.getString("EnvSetupUpdatePanel_09_auto"), 
			resource.getString("EnvSetupUpdatePanel_10_autotime"), 
			resource.getString("EnvSetupUpdatePanel_11_path"), 
			resource.getString("EnvSetupUpdatePanel_12_maxdirectory")}; 
	String[] liteKeys = {"server.location"}; 
	String[] liteKeysL = {resource.getString("EnvSetupUpdatePanel_01_location")}; 
	/**
	 * Key arrays in tab order. actionPerformed adds up the lengths of the arrays before the
	 * selected tab to find that tab's first text field.
	 */
	Object[] groupRef = {updateKeys, backupKeys, liteKeys}; 
	RDMainFrame rootframe; 
	MasterProxy proxy; 
	UpgradeProperties up;
	
	/**
	 * Loads the upgrade properties from the master proxy and builds the panel
	 */
	public void connectToProxy(RDMainFrame rootframe){
		// Stored before the login check so that setPanel and the dialogs can use the frame.
		this.rootframe = rootframe; 
		try{
			Login login = rootframe.getCurrentLogin(); 
			if(login != null && login.isLoginOk())
			{
				// Once proxy is set, later calls leave prop and the panel as they are, so the form
				// is built only once.
				if(proxy == null)
				{
					proxy = login.getMasterProxy();
					up = proxy.getUpgradeProperties(); 
					
					checkBox.setSelected(
								up.isCipheredSaveMode());

					
					// Every value is stored as a String, so numbers and booleans become text such
					// as "5" or "true" for the text fields.
					prop.put("server.location", up
							.getServerLocation());
					prop.put("update.serverurl", up
							.getUpdateServerURL());
					prop.put("update.filelist", up
							.getUpdateFileList());
					prop.put("update.filesize", up
							.getUpdateFileSize());
					prop.put("update.path", up
							.getUpdatePath());
					prop.put("update.maxdirectory", 
							up.getUpdateMaxNumOfDirectory()+""); 
					prop.put("update.auto", 
							up.getUpdateAuto() + ""); 
					prop.put("update.autotime", 
							up.getUpdateAutoTime()+"");
					prop.put("backup.path", up
							.getBackupPath()); 
					prop.put("backup.maxdirectory", 
							up.getBackupMaxNoOfDirectory()+""); 
					prop.put("backup.auto", 
							up.getBackupAuto()+""); 
					prop.put("backup.autotime", 
							up.getBackupAutoTime()+""); 

					
					// Set Panels
					setPanel(); 
				}
			}
		}catch(NullPointerException ne){
			ne.printStackTrace(); 
		}catch(Exception e){
			e.printStackTrace(); 
		}
	}
	
	/**
	 * set Panel and add components
	 */
	private void setPanel(){
		setLayout(new BorderLayout()); 
		
		JPanel encPanel = new JPanel(new BorderLayout()); 
		encPanel.setBorder(BorderFactory
			.createEtchedBorder());
		checkBox.setFont(resource.getFont(11));
		encPanel.add(checkBox, BorderLayout.WEST); 
		add(encPanel, BorderLayout.NORTH); 
		
		// tabbedPane
		tabbedPane = new JTabbedPane(); 
		for(int i = 0; i< groups.length; i++){
			// The lite version gets only the third group (server location); otherwise only the
			// first two groups get tabs, so tab index equals group index.
			if(rootframe.getIsLiteVersion()){
				if(i == 2){
					// setDBPanel replaces the dbPanel field on each call, so the tab must be added
					// right after it is built.
					setDBPanel(groups[i]); 
					tabbedPane.addTab(groupsL[i], 
							getIcon(groupsL[i]), dbPanel); 
				}
			}else{
				if(i != 2){
					setDBPanel(groups[i]); 
					tabbedPane.addTab(groupsL[i], 
							getIcon(groupsL[i]), dbPanel); 
				}
			}
		}
		add(tabbedPane, BorderLayout.CENTER); 
	}
	
	/**
	 * Returns the tab icon for the given group label
	 */
	public Icon getIcon(String groupName){
		// Matches on the localized tab title: the backup title gets the recovery icon, and any
		// other title gets the update icon.
		if(groupName.equals(resource.getString("EnvSetupUpdatePanel_13_update")))
			return resource.getIcon("setenv/update/update.gif"); 
		else if(groupName.equals(resource.getString("EnvSetupUpdatePanel_15_backup")))
			return resource.getIcon("setenv/update/recovery.gif"); 
		else
			return resource.getIcon("setenv/update/update.gif"); 
	}
	
	/**
	 * 
	 * @param groupName
	 */
	private void setDBPanel(String groupName){
		// Null layout: the display and button panels are placed by their fixed bounds.
		dbPanel = new JPanel(); 
		dbPanel.setLayout(null); 
		dbPanel.setBorder(BorderFactory
			.createTitledBorder(""));

		setDisplayPanel(groupName); 
		dbPanel.add(displayPanel); 
		
		setButtonPanel(); 
		dbPanel.add(buttonPanel); 
	}
	
	/**
	 * set Display Panel
	 */
	private void setDisplayPanel(String groupName){
		// Rows are offset from this panel's own location inside its parent.
		int x = (int)getLocation().getX(); 
		int y = (int)getLocation().getY(); 
		int tWidth = 310; 
		int tHeight = 23; 
		
		displayPanel = new JPanel(); 
		displayPanel.setBounds(15, 15, 655, 305); 
		displayPanel.setLayout(null); 

		try{
			String[] curGroup; 
			String[] labelGroup;
			
			// An unknown group name gives an empty form with no text fields.
			if(groupName.equals("updateGroup")){
				curGroup = updateKeys; 
				labelGroup = updateKeysL; 
			}
			else if(groupName.equals("backupGroup")){
				curGroup = backupKeys; 
				labelGroup = backupKeysL; 
			}else if(groupName.equals("liteGroup")){
				curGroup = liteKeys; 
				labelGroup = liteKeysL; 
			}else{
				curGroup = new String[0]; 
				labelGroup = new String[0]; 
			}
			
			
			String label = new String(); 
			// Rows step down 25 pixels from y+gap.
			for(int i=0; i< curGroup.length; i++){
				key = curGroup[i]; 
				value = prop.getProperty(curGroup[i]); 
				label = labelGroup[i]; 
				
				JLabel jKey = new JLabel(label); 
				JTextField jValue = new JTextField(value); 
				
//				Set disabled JTextField
				if(this.isToBeDisabled(key)){
					jValue.setEditable(false); 
				}
				// Added for every key, even the auto keys whose field is never shown, so
				// textFields positions keep matching the key arrays.
				textFields.addElement(jValue); 
				jKey.setBounds(x+gap, y+gap, tWidth, tHeight); 
				jKey.setIcon(resource.getIcon("bullet/type4.gif")); 
				jValue.setBounds(x+tWidth+gap, y+gap, tWidth, tHeight); 
				
				// The two auto keys are drawn as a disabled True/False radio group in displayPanel
				// instead of a label and text field, just as their auto-time fields are read-only.
				if(key.equals("update.auto")){
					autoUpdate = new MyButtonGroup(key, value, label, "True", "False", 
							x, y, gap, tWidth, tHeight, displayPanel, this); 
					autoUpdate.setEnabled(false); 
					autoUpdate.createGroup(); 
					autoUpdate.setIcon(resource.getIcon("bullet/type4.gif")); 
				}
				else if(key.equals("backup.auto")){
					autoBackup = new MyButtonGroup(key, value, label, "True", "False", 
							x, y, gap, tWidth, tHeight, displayPanel, this); 
					autoBackup.setEnabled(false);  
					autoBackup.createGroup(); 
					autoBackup.setIcon(resource.getIcon("bullet/type4.gif")); 
				}else{
					displayPanel.add(jKey); 
					displayPanel.add(jValue); 
				}
				y += 25; 
			}
		}catch(Exception e){
			e.printStackTrace(); 
		}
	}
	
	/**
	 * 
	 * @param key
	 * @return
	 */
	public boolean isToBeDisabled(String key){
		// Used by setDisplayPanel to make a field read-only; returns true only for these seven
		// keys and false for any other.
		if(key.equals("update.serverurl"))		return true; 
		if(key.equals("update.filelist"))		return true; 
		if(key.equals("update.filesize"))		return true; 
		if(key.equals("update.auto"))			return true; 
		if(key.equals("update.autotime"))		return true; 
		if(key.equals("backup.auto"))			return true; 
		if(key.equals("backup.autotime"))		return true; 
		return false; 
	}
	
	/**
	 * set Button Panel
	 */
	private void setButtonPanel(){
		int bWidth = 100; 
		int bHeight = 30; 
		
		buttonPanel = new JPanel(null); 
		buttonPanel.setBounds(15, 320, 605, 70); 

		font = resource.getFont(); 
		// The button text is also its default action command, which actionPerformed compares
		// against the same resource string.
		JButton updateB = new JButton(resource.getString("menv.r.jdbc.update"), resource.getIcon("ok.gif")); 
		updateB.setBounds(505, 40, bWidth, bHeight); 
		updateB.addActionListener(this); 
		updateB.setFont(font); 
		buttonPanel.add(updateB); 
	}
	
	/**
	 * 
	 * @return
	 */
	private String getNewServiceInput(){
		// Returns the entered text, or null when the dialog is cancelled.
		String newService = JOptionPane.showInputDialog(this, resource.getString("menv.r.jdbc.newservice"), 
				resource.getString("menv.r.jdbc.newservicetitle"), 
				JOptionPane.QUESTION_MESSAGE); 
		return newService; 
	}
	
	/**
	 * showDialog Message regarding Upgrade Status.
	 * @param update
	 */
	public void showUpdateStatus(SyncResult update) {
		String message = null; 
		// Only isOK is read: true shows the success message, false the no-update message.
		if(update.isOK())
			message = resource.getString("EnvSetup_01_updateOK");
		else
			message = resource.getString("EnvSetup_02_noUpdate");
		JOptionPane.showMessageDialog(rootframe,
				message, "Update Status", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Cast String to int 
	 * @param text
	 * @return
	 */
	public int toInt(String text){
		try{
			// Non-numeric text gives 0, so "12" is sent as 12 and "abc" as 0; null text also
			// throws NumberFormatException and gives 0.
			return new Integer(text).intValue(); 
		}catch(NumberFormatException nfe){
			return 0; 
		}
	}
	
	/**
	 * Cast String to boolean
	 * @param text
	 * @return
	 */
	public boolean toBoolean(String text){
		// The comparison ignores case, so "TRUE" gives true; any other text besides true or false
		// is logged and treated as false.
		String lower = text.toLowerCase(); 
		if(lower.equals("true"))			return true; 
		else if(lower.equals("false"))		return false; 
		else{
			DebugPrint.print("Unable to convert a given string to boolean."); 
			return false; 
		}
	}
	
	/**
	 * Sends the edited properties of the selected tab to the server
	 */
	public void actionPerformed(ActionEvent evt){
		Object src = evt.getSource(); 
		if(src == null)
			return; 
		
		String command = null; 
		if(src instanceof JButton)
			command = ((JButton)src).getActionCommand(); 
		// A radio button first refreshes the current status of both auto groups, and its action
		// command is then compared like a button's.
		if(src instanceof JRadioButton){
			command = ((JRadioButton)src).getActionCommand(); 
			autoUpdate.setCurrentStatus(); 
			autoBackup.setCurrentStatus(); 
		}
		if(command == null)
			command = ""; 
		
		if(command.equals(resource.getString("menv.r.jdbc.update"))){
			try{
				// In the lite version the only tab is index 0, and its keys come from groupRef[2]
				// instead.
				int selectedTab = tabbedPane.getSelectedIndex(); 
				int cumTFindex = 0; 
				String[] objKeys = (String[])groupRef[tabbedPane.getSelectedIndex()]; 
				if(rootframe.getIsLiteVersion()){
					objKeys = (String[])groupRef[2]; 
				}
				
				
				// This is the offset of the selected tab's first field in textFields.
				if(selectedTab != 0){
					// Example: with the backup tab selected (index 1) the offset is
					// updateKeys.length = 5, so backup.auto is read from textFields[5].
					for(int h = 1; h <= selectedTab; h++){
						cumTFindex += ((String[])groupRef[h-1]).length; 
					}
				}else{
					cumTFindex = 0; 
				}
				int tfi = 0; 
				String curValue = new String(); 
				tfi = cumTFindex; 
				
				
				
				/* add updated fileds into propProperties */
				for(int t = 0; t< objKeys.length; t++){
					// The hidden auto-key fields are read too, but they are read-only and keep
					// their loaded text, so they never count as changes.
					curValue = ((JTextField)textFields.elementAt(tfi)).getText(); 
					key = objKeys[t]; 
					value = prop.getProperty(objKeys[t]); 
					// prop takes the new text before sending; after a failed send, updated stays
					// set, so the next Update sends it anyway.
					if(!value.equals(curValue)){
						updated = true; 
						prop.remove(objKeys[t]); 
						prop.put(objKeys[t], curValue); 
					}
					tfi++; 
				}
				
				
				// Set Member Variables
				if(up.isCipheredSaveMode() != checkBox.isSelected())
					updated = true; 
				if(!rootframe.getIsLiteVersion()){
					if(autoUpdate.isUpdated())
						updated = true; 
					if(autoBackup.isUpdated())
						updated = true; 
				}
				
				if(debug){
					System.out.println("/******************* Current prop.properties *******************/"); 
					Enumeration e = prop.propertyNames(); 
					while(e.hasMoreElements()){
						String cur = e.nextElement().toString(); 
						System.out.println(cur + "=" + prop.getProperty(cur)); 
					}
					System.out.println("encrypt: " +
							checkBox.isSelected()); 
					System.out.println("/********************************************************************/"); 
				}
				
				/* Update Properties */
				if(updated){
					// Every value in prop is copied, not only the changed ones. The auto flags
					// come from the radio groups, and only outside the lite version, where those
					// groups exist.
					up.setCipheredSaveMode(checkBox.isSelected()); 
					up.setServerLocation(prop.getProperty("server.location")); 
					up.setUpdateServerURL(prop.getProperty("update.serverurl")); 
					up.setUpdateFileList(prop.getProperty("update.filelist")); 
					up.setUpdateFileSize(prop.getProperty("update.filesize")); 
					up.setUpdatePath(prop.getProperty("update.path")); 
					up.setUpdateMaxNumOfDirectory(
							toInt(prop.getProperty("update.maxdirectory"))); 
					up.setUpdateAutoTime(
							toInt(prop.getProperty("update.autotime"))); 
					up.setBackupPath(prop
							.getProperty("backup.path")); 
					up.setBackupMaxNoOfDirectory(
							toInt(prop.getProperty("backup.maxdirectory")));
					up.setBackupAutoTime(
							toInt(prop.getProperty("backup.autotime"))); 
					
					if(!rootframe.getIsLiteVersion()){
						up.setUpdateAuto(
								toBoolean(autoUpdate.getUpdatedValue())); 
						up.setBackupAuto(
								toBoolean(autoBackup.getUpdatedValue())); 
					}
				}
				
				try{
					if(updated){
						SyncResult update = 
							proxy
							.updateUpgradeProperties(up);
						if(debug) System.out.println(">> propProperties sent."); 
						showUpdateStatus(update); 
						// A successful save clears the flag; a failed one leaves it set so the
						// next click sends again.
						updated = !update.isOK(); 
					}else{
						// When nothing was edited, no request is sent and the no-update message is
						// shown.
						showUpdateStatus(new SyncResult(false)); 
					}
				}catch(Exception e){
					e.printStackTrace(); 
					// A send that throws also shows the no-update message.
					showUpdateStatus(new SyncResult(false)); 
				}
			}catch(Exception e){
				e.printStackTrace(); 
			}
		}
	}
}
