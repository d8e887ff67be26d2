/*
 * Shows the server's log settings in a Swing panel and sends edits back through a master proxy.
 * connectToProxy fetches a LogProperties object once, copies each value into prop as a string, and
 * builds an encryption checkbox above two tabs, error log and report log, with one row per key.
 * Every row, shown or not, adds a text field to one shared vector, so the vector's order matches
 * the key arrays. Each tab's Update button runs actionPerformed, which reads the selected tab's
 * fields into prop and copies prop back into lp and sends it only when something differs.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import m2soft.rdsystem.server.master.properties.LogProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class EnvSetupLogPanel extends JPanel implements ActionListener{

	ResourceMessages resource = ResourceMessages.getInstance();

	/**
	 * When true, Update prints every property in prop and the checkbox state to standard output.
	 */
	private static boolean debug=false;
	
	private JTabbedPane tabbedPane;
	private JPanel dbPanel, displayPanel, buttonPanel;

	/**
	 * Ciphered save mode; set from lp on connect, and a difference from lp at Update counts as a
	 * change on its own.
	 */
	private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));
	/**
	 * Stands in for the text field of log.moniteringlog; its isUpdated and getUpdatedValue decide
	 * that setting at Update.
	 */
	private MyButtonGroup monitoringLog;

	// store JTextField objects which are mapped with the corresponding value fields
	private Vector textFields = new Vector();

	// all properties
	Properties prop = new Properties();

	// current property key-value
	private String key, value;

	// true while an edit held in prop or lp has not been saved by the server, so the next Update sends it
	private boolean updated = false;

	private int gap = 20;	// gap between key, value, panel boarder
	Font font;

	/**
	 * Direction value Update compares against; holds lp's value after connect and takes the radio
	 * selection once an Update sees it differ.
	 */
	String errorDirection = null;

	/**
	 * Makes the File and Console buttons exclusive; actionPerformed scans it to find which one is
	 * selected.
	 */
	ButtonGroup directionGroup = new ButtonGroup();
	JRadioButton toFile, toConsole;	
	/**
	 * groups, groupsL, icons and groupRef are parallel: entry i gives the tab at index i its
	 * internal name, title, icon and key array, which is why actionPerformed can index groupRef by
	 * the selected tab.
	 */
	String[] groups = {"errorlogGroup", "reportlogGroup"};
	String[] groupsL = { resource.getString("EnvSetupLogPanel_01_errorlog"),
			resource.getString("EnvSetupLogPanel_10_reportlog")};
	/**
	 * Row order of the error log tab; each label array must keep the same length and order as its
	 * key array, since setDisplayPanel pairs them by index.
	 */
	String[] errorlogKeys = {"log.errorlogpath", "log.errorlevel", "log.errormaxsize", 
			"log.errormaxnumber", "log.moniteringlogfileRemoveInterval","log.errordirection"};
	String[] errorlogKeysL = {resource.getString("EnvSetupLogPanel_04_errorlogpath"),
			resource.getString("EnvSetupLogPanel_05_errorlevel"),
			resource.getString("EnvSetupLogPanel_06_errormaxsize"),
			resource.getString("EnvSetupLogPanel_07_errormaxnumber"),
			resource.getString("EnvSetupLogPanel_08_moniteringlogfileRemoveInterval"),
			resource.getString("EnvSetupLogPanel_09_errordirection")
			};
	/**
	 * Seven keys following the six error log keys, so text fields 6 to 12 of the shared vector
	 * belong to this tab.
	 */
	String[] reportlogKeys = {"log.moniteringlog","log.moniteringlogLevel", 
			"log.refreshMileTime", "log.moniteringlogfile","log.moniteringlogfileMaxsize", 
			"log.moniteringlogfileMaxFileNum", "log.moniteringlogServiceName"};
	String[] reportlogKeysL = {resource.getString("EnvSetupLogPanel_10_moniteringlog"),
			resource.getString("EnvSetupLogPanel_11_moniteringlogLevel"),
			resource.getString("EnvSetupLogPanel_12_refreshMileTime"),
			resource.getString("EnvSetupLogPanel_13_moniteringlogfile"),
			resource.getString("EnvSetupLogPanel_14_moniteringlogfileMaxsize"),
			resource.getString("EnvSetupLogPanel_15_moniteringlogfileMaxFileNum"),
			resource.getString("EnvSetupLogPanel_16_moniteringlogServiceName")
			};
	String[] icons = {"errorlog.gif", "reportlog.gif"};
	Object[] groupRef = {errorlogKeys, reportlogKeys};

	RDMainFrame rootframe;
	MasterProxy proxy;
	LogProperties lp;

	/**
	 * Builds nothing; the panel stays empty until connectToProxy succeeds.
	 */
	public EnvSetupLogPanel(){
	}

	/**
	 * Does its work only when a login exists, is OK and no proxy is held yet, so a second call
	 * after success changes nothing but rootframe. Any exception from the proxy or the building
	 * steps is printed and can leave the panel empty or partly built.
	 */
	public void connectToProxy(RDMainFrame rootframe){
		this.rootframe = rootframe;
		try{
			Login curr = rootframe.getCurrentLogin();
			if(curr!=null){
				if(curr.isLoginOk()){
					if(proxy==null){
						proxy = curr.getMasterProxy();
						lp = proxy.getLogProperties();
						checkBox.setSelected(lp.isCipheredSaveMode());

						// Numbers and booleans become strings through "" + so that later checks
						// against text field contents are plain string equality.
						prop.put("log.errorlogpath",lp.getErrorlogpath());
						prop.put("log.errorlevel",""+lp.getErrorlevel());
						prop.put("log.errormaxsize",""+lp.getErrormaxsize());
						prop.put("log.errormaxnumber",""+lp.getErrormaxnumber());
						prop.put("log.errordirection",lp.getErrordirection());
						prop.put("log.moniteringlog",""+lp.isMoniteringlog());
						prop.put("log.moniteringlogLevel",""+lp.getMoniteringlogLevel());
						prop.put("log.refreshMileTime",""+lp.getRefreshMileTime());
						prop.put("log.moniteringlogfile",lp.getMoniteringlogfile());
						prop.put("log.moniteringlogfileMaxsize",""+lp.getMoniteringlogfileMaxsize());
						prop.put("log.moniteringlogfileMaxFileNum",""+lp.getMoniteringlogfileMaxFileNum());
						prop.put("log.moniteringlogServiceName",lp.getMoniteringlogServiceName());
						prop.put("log.moniteringlogfileRemoveInterval",""+lp.getMoniteringlogfileRemoveInterval());
						// Kept apart from prop because the radio buttons overwrite prop's
						// direction entry as soon as they are clicked.
						errorDirection = lp.getErrordirection();

						setPanel();

					}
				}
			}
		}catch(NullPointerException ne){
			ne.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setPanel(){
		
		setLayout(new BorderLayout());
		
		JPanel encPanel = new JPanel(new BorderLayout());
		encPanel.setBorder(BorderFactory.createEtchedBorder());
		checkBox.setFont( resource.getFont(11) );
		encPanel.add(checkBox, BorderLayout.WEST);
		add(encPanel, BorderLayout.NORTH);

		tabbedPane = new JTabbedPane();
		// setDBPanel replaces the dbPanel field on each pass, so the tab must be added before the
		// next pass.
		for(int i=0;i<groups.length;i++){
			setDBPanel(groups[i]); // dbgroup name -> property tags
			tabbedPane.addTab(groupsL[i], resource.getIcon("setenv/log/"+icons[i]), dbPanel);
		}
		add(tabbedPane, BorderLayout.CENTER);
	}

	private void setDBPanel(String groupName){
		dbPanel = new JPanel();
		// Null layout: displayPanel and buttonPanel are placed by fixed bounds, with the buttons
		// at y 320, just below the 305-pixel display area.
		dbPanel.setLayout(null);
		dbPanel.setBorder(BorderFactory.createTitledBorder(""));
		setDisplayPanel(groupName);
		dbPanel.add(displayPanel);
		setButtonPanel();
		dbPanel.add(buttonPanel);
	}

	private void setDisplayPanel(String groupName){

		// Rows start at this panel's own location plus gap and move down 25 pixels each, so the
		// third row's label sits at y + 20 + 50.
		int x = (int) this.getLocation().getX();
		int y = (int) this.getLocation().getY();
		int tWidth=250, tHeight=23;

		displayPanel = new JPanel();
		displayPanel.setBounds(15,15,605,305);
		displayPanel.setLayout(null);

		try{
			String[] curGroup;
			String[] curLabel;

			//setting key, value pairs
			if(groupName.equals("errorlogGroup")){
				curGroup = errorlogKeys;
				curLabel = errorlogKeysL;
			}else if(groupName.equals("reportlogGroup")){
				curGroup = reportlogKeys;
				curLabel = reportlogKeysL;
			}else{
				curGroup = new String[0];
				curLabel = new String[0];
			}

			String label = new String();
			// setting error log panel
			if(groupName.equals("errorlogGroup")){
				boolean outputToFile=false;
				for(int i=0;i<curGroup.length;i++){
					key = curGroup[i];
					value = prop.getProperty(curGroup[i]);

					// check errordirection to decide direction is file or console
					if(key.equals("log.errordirection")){
						// Case is ignored, so "file" or "File" selects the File button; any other
						// value selects Console.
						if(value.toUpperCase().equals("FILE") == true){//output to file
							outputToFile = true;
						}else{
							outputToFile = false;
						}
						label = curLabel[i];
						JLabel jKey = new JLabel(label);
						jKey.setBounds(x+gap, y+gap, tWidth, tHeight);
						jKey.setIcon(resource.getIcon("bullet/type3.gif"));
						displayPanel.add(jKey);


						// The File button sits right after the 250-pixel label column and is a
						// third as wide, 83 pixels, so Console starts 83 pixels further right.
						toFile = new JRadioButton(resource.getString("EnvSetupLogPanel_02_file"), outputToFile);// selected if outputToFile=true
						toFile.setBounds(x+tWidth+gap, y+gap, tWidth/3, tHeight);
						toFile.addActionListener(this);
						directionGroup.add(toFile);
						displayPanel.add(toFile);
						toConsole = new JRadioButton(resource.getString("EnvSetupLogPanel_03_console"), !outputToFile);// selected if outputToFile=false
						toConsole.setBounds(x+tWidth+tWidth/3+gap, y+gap, tWidth/3, tHeight);
						toConsole.addActionListener(this);
						directionGroup.add(toConsole);

						// This field is never shown but is still added so the vector keeps one
						// entry per key and Update's index tfi stays aligned.
						JTextField jValue = new JTextField(value);
						textFields.addElement(jValue);
						displayPanel.add(toConsole);
					}else{
						label = curLabel[i];
						JLabel jKey = new JLabel(label);
						JTextField jValue = new JTextField(value);
						textFields.addElement(jValue);
						jKey.setBounds(x+gap, y+gap, tWidth, tHeight);
						jKey.setIcon(resource.getIcon("bullet/type3.gif"));
						jValue.setBounds(x+tWidth+gap, y+gap, tWidth, tHeight);

						displayPanel.add(jKey);
						displayPanel.add(jValue);
					}
					y += 25;
				}
			}// setting reportlog panel
			else{
				for(int i=0;i<curGroup.length;i++){
					key = curGroup[i];
					value = prop.getProperty(curGroup[i]);
					label = curLabel[i];
					JLabel jKey = new JLabel(label);
					JTextField jValue = new JTextField(value);
					// Added even for log.moniteringlog, whose field is not shown, to keep the same
					// index alignment.
					textFields.addElement(jValue);
					jKey.setBounds(x+gap, y+gap, tWidth, tHeight);
					jKey.setIcon(resource.getIcon("bullet/type3.gif"));
					jValue.setBounds(x+tWidth+gap, y+gap, tWidth, tHeight);
					if(key.equals("log.moniteringlog")){
						// The monitoring flag gets a True/False button group at the same row
						// position instead of the text field.
						monitoringLog = new MyButtonGroup(key, value, label, "True", "False",
								x, y, gap, tWidth, tHeight, displayPanel, this);
						monitoringLog.createGroup();
						monitoringLog.setIcon(resource.getIcon("bullet/type3.gif"));

					}else{
						displayPanel.add(jKey);
						displayPanel.add(jValue);
					}
					y += 25;
				}
			}
		}catch(Exception e){
			// A failure here ends this tab's rows early and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Each tab gets its own Update button, all sending events to actionPerformed, which tells them
	 * apart only by the selected tab.
	 */
	private void setButtonPanel(){
		int bWidth = 100, bHeight = 30;
		buttonPanel = new JPanel(null);
		buttonPanel.setBounds(15,320,605,70);
		font = resource.getFont();

		JButton updateB = new JButton(resource.getString("menv.r.jdbc.update"),resource.getIcon("ok.gif"));
		updateB.setBounds(505,40,bWidth,bHeight);
		updateB.addActionListener(this);
		updateB.setFont(font);
		buttonPanel.add(updateB);
	}

	/**
	 * Maps a radio button's text to the stored value: the localized File label gives "File", any
	 * other text, Console's included, gives "Console".
	 */
	public String getErrorDirection(String str){
		if(str.equals(resource.getString("EnvSetupLogPanel_02_file"))){
			return "File";
		}else{
			return "Console";
		}
	}

	/**
	 * Keeps asking until a non-empty name is entered; cancelling returns null and simply shows the
	 * dialog again.
	 */
	private String getNewServiceInput(){
		String newService = JOptionPane.showInputDialog(
				this, 
				resource.getString("menv.r.jdbc.newservice"), 
				resource.getString("menv.r.jdbc.newservicetitle"), 
				JOptionPane.QUESTION_MESSAGE);
		while(newService == null || newService.equals("")){
			newService = JOptionPane.showInputDialog(
					this, 
					resource.getString("menv.r.jdbc.newservice"), 
					resource.getString("menv.r.jdbc.newservicetitle"), 
					JOptionPane.QUESTION_MESSAGE);
		}
		return newService;
	}

	/**
	 * A result that is not OK, including the SyncResult(false) built when nothing changed or
	 * sending failed, shows the no-update message.
	 */
	public void showUpdateStatus(SyncResult update){
		String message = null;
		if(update.isOK()){
			message = resource.getString("EnvSetup_01_updateOK");
		}else{
			message = resource.getString("EnvSetup_02_noUpdate");
		}
		JOptionPane.showMessageDialog(rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Text that is not a decimal int, such as "12a" or a value past Integer.MAX_VALUE, becomes 0
	 * instead of failing the update.
	 */
	public int toInt(String str){
		try{
			return new Integer(str).intValue();
		}catch(NumberFormatException nfe){
			return 0;
		}
	}

	/**
	 * Matches true or false in any case; anything else is reported through DebugPrint and read as
	 * false.
	 */
	public boolean toBoolean(String str){
		String s = str.toLowerCase();
		if(s.equals("true")){
			return true;
		}else if(s.equals("false")){
			return false;
		}else{
			DebugPrint.print("Unable to convert a given string to boolean.");
			return false;
		}
	}

	public void actionPerformed(ActionEvent evt){
		Object src = evt.getSource();
		if(src == null) return;
		String command = null;

		// A button's action command defaults to its text, so the Update test below matches the
		// same localized label the button was created with.
		if(src instanceof JButton)
			command = ((JButton)src).getActionCommand();
		// adjust log error direction
		if(src instanceof JRadioButton){ 
			command = ((JRadioButton)src).getActionCommand();
			// Writes the selected button's direction into prop at once; Update later compares it
			// with errorDirection to notice the change.
			for(Enumeration e=directionGroup.getElements(); e.hasMoreElements();) {
				JRadioButton r=(JRadioButton) e.nextElement();
				if(r.getModel()==directionGroup.getSelection()){
					prop.remove("log.errordirection");
					prop.put("log.errordirection", getErrorDirection(r.getText()));

				}
			}
			// Every radio button event also asks monitoringLog to record its current choice.
			monitoringLog.setCurrentStatus();
		}
		if(command == null) command ="";

		try{
			if(command.equals(resource.getString("menv.r.jdbc.update"))){

				int selectedTab = tabbedPane.getSelectedIndex();
				int cumTFindex=0;
				// Text fields for all tabs share one vector. The offset of the selected tab is the
				// sum of the key counts of the earlier tabs.
				String[] objKeys = (String[]) groupRef[tabbedPane.getSelectedIndex()];

				// For the report log tab, index 1, the loop adds errorlogKeys' length, so reading
				// starts at vector index 6; tab 0 starts at 0.
				if(selectedTab!=0){
					for(int h=1;h<=selectedTab;h++){
						cumTFindex+=((String[])groupRef[h-1]).length;
					}
				}else{
					cumTFindex = 0;
				}

				int tfi = 0;
				String curValue = new String();
				tfi = cumTFindex;
				for(int t=0; t<objKeys.length; t++){
					key = objKeys[t];
					// The direction has no visible field, so its current value is errorDirection.
					if(!key.equals("log.errordirection")){
						curValue = ((JTextField)textFields.elementAt(tfi)).getText();
					}else{
						curValue = ""+errorDirection;
					}
					value = prop.getProperty(key);
					// check property has changed.
					if(!value.equals(curValue)){
						updated = true;
						if(!key.equals("log.errordirection")){
							prop.remove(key);
							prop.put(key, curValue);
						}else{
							errorDirection = ""+value;
						}
					}
					tfi++;
				}

				if(lp.isCipheredSaveMode() != checkBox.isSelected()){
					updated = true;
				}

				if(monitoringLog.isUpdated()){
					updated = true;
				}

				if(debug){
					System.out.println("/******************* Current log.properties *******************/");
					for(Enumeration e = prop.propertyNames(); e.hasMoreElements() ;){
						String cur = e.nextElement().toString();
						System.out.println(cur+"="+prop.getProperty(cur));
					}
					System.out.println("encrypt: "+checkBox.isSelected());
					System.out.println("/********************************************************************/");
				}

				// Every log value is copied whichever tab was used, numeric ones through toInt so
				// bad text becomes 0; the monitoring flag comes from monitoringLog instead of
				// prop.
				if(updated){
					lp.setCipheredSaveMode(checkBox.isSelected());
					lp.setErrorlogpath(prop.getProperty("log.errorlogpath"));
					lp.setErrorlevel(prop.getProperty("log.errorlevel"));
					lp.setErrormaxsize(toInt(prop.getProperty("log.errormaxsize")));
					lp.setErrormaxnumber(toInt(prop.getProperty("log.errormaxnumber")));
					lp.setErrordirection(prop.getProperty("log.errordirection"));
					lp.setMoniteringlog(toBoolean(monitoringLog.getUpdatedValue()));
					lp.setMoniteringlogLevel(toInt(prop.getProperty("log.moniteringlogLevel")));
					lp.setRefreshMileTime(toInt(prop.getProperty("log.refreshMileTime")));
					lp.setMoniteringlogfile(prop.getProperty("log.moniteringlogfile"));
					lp.setMoniteringlogfileMaxsize(toInt(prop.getProperty("log.moniteringlogfileMaxsize")));
					lp.setMoniteringlogfileMaxFileNum(toInt(prop.getProperty("log.moniteringlogfileMaxFileNum")));
					lp.setMoniteringlogServiceName(prop.getProperty("log.moniteringlogServiceName"));
					lp.setMoniteringlogfileRemoveInterval(toInt(prop.getProperty("log.moniteringlogfileRemoveInterval")));
				}

				try{
					if(updated){
						SyncResult update = proxy.updateLogProperties(lp);
						if(debug){
							System.out.println(">>LogProperties sent.");
						}
						showUpdateStatus(update);
						// Cleared only on an OK result.
						updated = !update.isOK();
					}else{
						// Nothing changed, so no request is sent and the user sees the no-update
						// message.
						showUpdateStatus(new SyncResult(false));
					}
				}catch(IOException ioe){
					ioe.printStackTrace();
					showUpdateStatus(new SyncResult(false));
				}catch(Exception e){
					e.printStackTrace();
					showUpdateStatus(new SyncResult(false));

				}
			}
		}catch(Exception e){
			// Failures before the send, such as a missing field or a null value, are only printed
			// and show no dialog.
			e.printStackTrace();
		}
	}

}
