/*
 * Swing panel that shows and edits SAP connection settings held by a master server and reached
 * through a proxy. connectToProxy loads the SapProperties once after a valid login and builds the
 * view. The top strip holds an encryption checkbox and a log path field, and each SAP unit gets
 * one tab with seven labeled fields plus Add and Update buttons. Every tab's fields are appended
 * to one shared Vector in tab order, seven per tab, so Update finds the selected tab's fields at
 * selectedIndex*NUMATTRI. Update copies changed values into the unit and sends the whole
 * SapProperties when something changed and the connection count parsed; Add asks for an unused
 * service name, appends a blank unit and opens a tab for it.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.SapProperties;
import m2soft.rdsystem.server.master.properties.SapUnitProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class EnvSetupSAPPanel extends JPanel implements ActionListener{
	ResourceMessages resource = ResourceMessages.getInstance();

	private static boolean			debug		= false;
	/**
	 * Every field made by setDisplayPanel, seven per tab in the order user, password, client,
	 * language, max connection, system number, host. Field k of tab t sits at t*NUMATTRI+k,
	 * because tabs and their fields are added in the same order.
	 */
	private Vector					textFields	= new Vector();

	/**
	 * Offsets added to every label and field position inside a display panel.
	 */
	private int						hGap		= 20;
	private int						vGap		= 20;

	/**
	 * Must equal the number of fields setDisplayPanel adds per tab; if the two differ, Update
	 * reads another tab's fields.
	 */
	private int						NUMATTRI	= 7;

	//이 값에 따라 panel에 현재 설정값을 표시하거나 빈 값을 표시한다.
	private boolean					isNewTab	= false;

	// True while an edit held in sp has not been saved by the server, so the next Update sends it.
	private boolean					updated		= false;

	/**
	 * Shared by all tabs; Update compares it with the stored ciphered save mode and copies it into
	 * sp just before sending.
	 */
	private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));//$NON-NLS-1$
	/**
	 * Also shared by all tabs; its text is sent as the log file of sp.
	 */
	private JTextField sapLogPath = new JTextField();
	/**
	 * Tab index equals the unit's index in sp, since setPanel and Add each add a tab right after
	 * its unit exists.
	 */
	private JTabbedPane tabbedPane;
	RDMainFrame 	rootframe;
	MasterProxy		proxy;
	/**
	 * Settings object from the proxy; Update and Add change it in place and Update sends all of
	 * it.
	 */
	SapProperties	sp;



	/**
	 * Builds the panel only on the first call with a logged-in session; once proxy is set, later
	 * calls do nothing. If there is no login or it is not ok, the panel stays empty. Exceptions
	 * are printed and not rethrown.
	 */
	public void connectToProxy(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		try {
			Login current = rootframe.getCurrentLogin();
			if (current != null && current.isLoginOk()) {
				if (proxy == null) {
					proxy = current.getMasterProxy();
					sp = proxy.getSapProperties();
					// sp must be loaded before setPanel, which reads the log path and the units
					// from it.
					checkBox.setSelected(sp.isCipheredSaveMode());//saveMode 셋팅.
					setPanel();
				}
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * locate SAP general attributes.
	 *
	 */
	private void setPanel() {

		setLayout(new BorderLayout());

		JPanel encPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		encPanel.setBorder(BorderFactory.createEtchedBorder());

		checkBox.setFont(resource.getFont(11));
		encPanel.add(checkBox);

		JLabel logpathLabel = new JLabel(resource.getString("EnvSetupSAPPanel_09_sapLogPath"));
		logpathLabel.setFont(resource.getFont(11));
		logpathLabel.setIcon(resource.getIcon("bullet/type5.gif"));
		encPanel.add(logpathLabel);

		sapLogPath.setColumns(50);
		sapLogPath.setText(sp.getLogfile());
		sapLogPath.setFont(resource.getFont(11));
		encPanel.add(sapLogPath);

		add(encPanel, BorderLayout.NORTH);



		// tabbedpane holds one tab per SAP unit
		tabbedPane = new JTabbedPane();
		// Each pass appends seven fields to textFields, keeping the Vector in step with the tab
		// order. The assignment also stores false in the field and passes false, so the fields
		// show the unit's saved values.
		for (int i = 0; i < sp.getSapUnitCount(); i++) {
			JPanel dbPanel = setDBPanel();
			JPanel displayPanel = setDisplayPanel(i,isNewTab = false);
			dbPanel.add(displayPanel);

			JPanel buttonPanel = setButtonPanel();
			dbPanel.add(buttonPanel);

			tabbedPane.addTab(sp.getSapUnits()[i].getServiceName(), dbPanel);
		}

		add(tabbedPane, BorderLayout.CENTER);
	}


	private JPanel setDBPanel(){
		JPanel dbPanel = new JPanel();
		// Null layout; children are placed by the absolute bounds set in setDisplayPanel and
		// setButtonPanel.
		dbPanel.setLayout(null);
		dbPanel.setBorder(BorderFactory.createTitledBorder(""));//$NON-NLS-1$

		return dbPanel;
	}


	/**
	 * Lays out seven rows 25 pixels apart, each with a label and a field. For example, row 3 has
	 * y=50, so its label sits at (20,70) and its field at (270,70); the last row starts at y=170
	 * and ends at 193, inside the 305-pixel height. Index i is read only when isNewTab is false.
	 */
	private JPanel setDisplayPanel(int i, boolean isNewTab){

		/** display panel location **/
		int x = 0;
		int y = 0;

		/** label and text field size **/
		int tWidth = 250;
		int tHeight = 23;

		JPanel displayPanel = new JPanel();
		// The panel ends where setButtonPanel places its buttons.
		displayPanel.setBounds(15, 15, 605, 305);

		displayPanel.setLayout(null);

		String[] labels = {
                resource.getString("EnvSetupSAPPanel_01_user"),
                resource.getString("EnvSetupSAPPanel_02_password"),
                resource.getString("EnvSetupSAPPanel_03_client"),
                resource.getString("EnvSetupSAPPanel_04_language"),
                resource.getString("EnvSetupSAPPanel_05_maxConnection"),
                resource.getString("EnvSetupSAPPanel_06_systemNumber"),
                resource.getString("EnvSetupSAPPanel_07_host")};

		// This first field is replaced by the first setJTextField call before any use.
		JTextField valueField = new JTextField();

		// values of the SAP unit
		// 최초에 panel이 loading 될때에는 현재 설정된값을 표시해 주고
		// 추가를 했을 경우에는 ' ' 로 표시해준다.
		String user;
		String password;
		String client;
		String language;
		int maxConnection;
		String sysnr;
		String ashost;

		if(!isNewTab){
			SapUnitProperties sapup = sp.getSapUnits()[i]; //Sapproperties에서 해당되는 SapUnitproperties추출
			user = sapup.getUser();
			password = sapup.getPassword();
			client = sapup.getClient();
			language = sapup.getLanguage();
			maxConnection = sapup.getMaxConnection();
			sysnr = sapup.getSysnr();
			ashost = sapup.getAshost();

		} else {
			user = "";//$NON-NLS-1$
			password = "";//$NON-NLS-1$
			client = "";//$NON-NLS-1$
			language = "";//$NON-NLS-1$
			// A new tab shows 5 while its unit holds -1 from setNewSapUnitProperties, so the first
			// Update on that tab sees a change in the count even if nothing else was edited.
			maxConnection = 5;
			sysnr = "";//$NON-NLS-1$
			ashost = "";//$NON-NLS-1$
		}


        displayPanel.add(setJLabel(labels[0], x, y, tWidth, tHeight));
		valueField = setJTextField(user, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[1], x, y, tWidth, tHeight));
		valueField = setJTextField(password, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[2], x, y, tWidth, tHeight));
		valueField = setJTextField(client, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[3], x, y, tWidth, tHeight));
		valueField = setJTextField(language, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[4], x, y, tWidth, tHeight));
		// Shown as decimal text and parsed back with Integer in actionPerformed.
		String maxconn = String.valueOf(maxConnection);
		valueField = setJTextField(maxconn, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[5], x, y, tWidth, tHeight));
		valueField = setJTextField(sysnr, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		displayPanel.add(setJLabel(labels[6], x, y, tWidth, tHeight));
		valueField = setJTextField(ashost, x, y, tWidth, tHeight);
		displayPanel.add(valueField);
		textFields.addElement(valueField);
		y += 25;

		if (debug) {
			System.out.println("============[loading db.properties...]================");//$NON-NLS-1$
			System.out.println("index: " + i);//$NON-NLS-1$
			System.out.println("user: " + user);//$NON-NLS-1$
			System.out.println("password: ********");//$NON-NLS-1$
			System.out.println("client: " + client);//$NON-NLS-1$
			System.out.println("language: " + language);//$NON-NLS-1$
			System.out.println("maxConnection: " + maxConnection);//$NON-NLS-1$
			System.out.println("sysnr: " + sysnr);//$NON-NLS-1$
			System.out.println("ashost: " + ashost);//$NON-NLS-1$

			System.out.println("encrypted: " + sp.isCipheredSaveMode());//$NON-NLS-1$

			System.out.println("======================================================");//$NON-NLS-1$
		}
		return displayPanel;
	}

	/**
	 * Puts the label at the row position shifted by hGap and vGap, with the same bullet icon used
	 * for the log path label.
	 */
	private JLabel setJLabel(String label, int x, int y, int tWidth, int tHeight){
		JLabel jl = new JLabel(label);
		jl.setBounds(x + hGap, y + vGap, tWidth, tHeight);
		jl.setIcon(resource.getIcon("bullet/type5.gif"));//$NON-NLS-1$
	    return jl;
	}

	private JTextField setJTextField(String value, int x, int y, int tWidth, int tHeight){
		JTextField jtf = new JTextField(value);
		// The field sits one label width to the right of its label.
		jtf.setBounds(x + tWidth + hGap, y + vGap, tWidth, tHeight);
		return jtf;
	}



	/**
	 * Placed at y=320, just below the display panel, which spans 15 to 320. Each tab gets its own
	 * Add and Update buttons, all wired to this panel's listener, which acts on whichever tab is
	 * selected.
	 */
	private JPanel setButtonPanel(){
		int bWidth = 100;
		int bHeight = 30;

		JPanel buttonPanel = new JPanel(null);
		buttonPanel.setBounds(15, 320, 605, 70);

		Font font = resource.getFont();

		// add new instance
		JButton addB = new JButton(resource.getString("menv.r.jdbc.add"),resource.getIcon("add.gif"));
		// Add and Update sit side by side at x=400 and x=505, 5 pixels apart.
		addB.setBounds(400, 40, bWidth, bHeight);
		addB.addActionListener(this);
		addB.setFont(font);
		buttonPanel.add(addB);

		// update button
		JButton updateB = new JButton(resource.getString("menv.r.jdbc.update"),resource.getIcon("ok.gif"));
		updateB.setBounds(505, 40, bWidth, bHeight);
		updateB.addActionListener(this);
		updateB.setFont(font);
		buttonPanel.add(updateB);

		return buttonPanel;
	}


	/**
	 * Returns null when the dialog is cancelled, which the Add loop takes as stopping.
	 */
	private String getNewServiceInput(){
		// input new service name
		String newService = JOptionPane.showInputDialog(this, resource.getString("menv.r.jdbc.newservice"), resource.getString("menv.r.jdbc.newservicetitle"), JOptionPane.QUESTION_MESSAGE);
		return newService;
	}


	/**
	 * 서버로부터 answer를 받은 후에 update가 성공되었는지 유무를 알려주는 부분.
	 *
	 * */
	public void showUpdateStatus(SyncResult update) {
		// A false SyncResult is also passed in by actionPerformed for local failures, so those
		// show the same no-update message.
		String message = null;
		if(update.isOK()){
			message = resource.getString("EnvSetup_01_updateOK");
		}else{
			message = resource.getString("EnvSetup_02_noUpdate");
		}
		JOptionPane.showMessageDialog(rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$
	}


	/**
	 * @param newService
	 * @return SapUnitProperties
	 */
	public SapUnitProperties setNewSapUnitProperties(String newService){
		// Builds a blank unit for Add; the count of -1 differs from the 5 shown in the new tab, so
		// the first Update reports a change.
		SapUnitProperties sapup = new SapUnitProperties(newService);
		sapup.setUser("");
		sapup.setPassword("");
		sapup.setClient("");
		sapup.setLanguage("");
		sapup.setMaxConnection(-1);
		sapup.setSysnr("");
		sapup.setAshost("");

		return sapup;
	}


	/**
	 * @param	testStr
	 * @return	true for overlapping.
	 */
	public boolean isContained(String testStr){
		// Exact, case-sensitive match with equals against each unit's service name; null input
		// returns false.
		String serviceName;
		if(testStr != null){
			for(int i=0; i<sp.getSapUnitCount(); i++){
				serviceName = sp.getSapUnits()[i].getServiceName(); //Sapproperties에서 해당되는 SapUnitproperties추출
				if(testStr.equals(serviceName)){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}

	}


	/**
	 * EVENT 처리를 위해서 Listener를 구현한 부분.
	 *
	 * */
	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		if (src == null)
			return;

		// action command
		String command = null;
		if (src instanceof JButton) {
			// A JButton's action command defaults to its label text, so the command matches the
			// resource string used as the button label.
			command = ((JButton) src).getActionCommand();
		}

		if (command == null) {
			command = "";//$NON-NLS-1$
		}

		// 선택된 instance를 update하는 경우
		if (command.equals(resource.getString("menv.r.jdbc.update"))) {//$NON-NLS-1$
			/*
			 * 증가된 index만큼 TextField Vector에는 저장되어 있다.
			 * 따라서 현재 선택되 tabbedpane Index * NUMATTRI 가
			 * 기준이 되어 해당 TextField를 찾아내게 된다.
			 */
			int tfPointer = tabbedPane.getSelectedIndex()*NUMATTRI;

			// Example: with tab 2 selected, tfPointer starts at 14 and the seven reads use fields
			// 14 to 20.
			boolean errorOccured = false;

			SapUnitProperties[] units = sp.getSapUnits();

			SapUnitProperties sapup = units[tabbedPane.getSelectedIndex()];

			JTextField valueField;
			String current;

			// user
			String user = sapup.getUser();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			// A changed value is written into the unit object at once, before any check of the
			// other fields or any send.
			if (!user.equals(current)) {
				valueField.setText(current);
				sapup.setUser(current);
				updated = true;
			}
			tfPointer++;


			// password
			String password = sapup.getPassword();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			if (!password.equals(current)) {
				valueField.setText(current);
				sapup.setPassword(current);
				updated = true;
			}
			tfPointer++;


			// client
			String client = sapup.getClient();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			if (!client.equals(current)) {
				valueField.setText(current);
				sapup.setClient(current);
				updated = true;
			}
			tfPointer++;


			// language
			String language = sapup.getLanguage();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			if (!language.equals(current)) {
				valueField.setText(current);
				sapup.setLanguage(current);
				updated = true;
			}
			tfPointer++;


			// maxConnection
			int cur = 0;
			try{
				int maxConnection = sapup.getMaxConnection();
				valueField = (JTextField) textFields.elementAt(tfPointer);
				current = valueField.getText();
				// Throws NumberFormatException for empty or non-numeric text; "007" parses to 7,
				// and if that differs from the stored count the field is rewritten as "7".
				cur = new Integer(current).intValue();
				if (maxConnection != cur) {
					valueField.setText(String.valueOf(cur));
					sapup.setMaxConnection(cur);
					updated = true;
				}
				// The pointer advances in both the success and the catch paths, so system number
				// and host still read their own fields.
				tfPointer++;

			} catch (NumberFormatException nfe) {
				DebugPrint.print(resource.getString("EnvSetupSAPPanel_05_maxConnection")//$NON-NLS-1$
						+ resource.getString("EnvSetupSAPPanel_08_numberFormatError"));
				// An unparsable or empty count blocks sending. Any other changed fields are still
				// copied into the unit object, however, and are sent by the next Update.
				cur = 0;
				errorOccured = true;
				tfPointer++;

			}



			// sysnr
			String sysnr = sapup.getSysnr();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			if (!sysnr.equals(current)) {
				valueField.setText(current);
				sapup.setSysnr(current);
				updated = true;
			}
			tfPointer++;


			// ashost
			String ashost = sapup.getAshost();
			valueField = (JTextField) textFields.elementAt(tfPointer);
			current = valueField.getText();
			if (!ashost.equals(current)) {
				valueField.setText(current);
				sapup.setAshost(current);
				updated = true;
			}
			tfPointer++;

			//암호화 설정페이지 관련 검사

			if(sp.isCipheredSaveMode() != checkBox.isSelected()){
				updated = true;
			}

			// The new path is copied into sp right away, even if the send is later blocked.
			if(!sp.getLogfile().equals(sapLogPath.getText())){
				sp.setLogfile(sapLogPath.getText());
				updated = true;
			}

			if(debug){
				System.out.println("=======Current dbUnitProperties (Client)=========");//$NON-NLS-1$
				//display sapUnitProperties data.
				for(int i=0; i<sp.getSapUnitCount(); i++){
					SapUnitProperties sapUnitp = sp.getSapUnits()[i];
					String sapServiceName = sapUnitp.getServiceName();
					String sapUser = sapUnitp.getUser();
					String sapClient = sapUnitp.getClient();
					String sapLanguage = sapUnitp.getLanguage();
					int sapMax = sapUnitp.getMaxConnection();
					String sapSysnr = sapUnitp.getSysnr();
					String sapAshost = sapUnitp.getAshost();

					System.out.println();
					System.out.println("index: " + i);//$NON-NLS-1$
					System.out.println("serviceName: " + sapServiceName);//$NON-NLS-1$
					System.out.println("user: " + sapUser);//$NON-NLS-1$
					System.out.println("password: ********");//$NON-NLS-1$
					System.out.println("client: " + sapClient);//$NON-NLS-1$
					System.out.println("language: " + sapLanguage);//$NON-NLS-1$
					System.out.println("maxConnection: " + sapMax);//$NON-NLS-1$
					System.out.println("sysnc: " + sapSysnr);//$NON-NLS-1$
					System.out.println("ashost: " + sapAshost);//$NON-NLS-1$

					System.out.println("encrypt: " + checkBox.isSelected());//$NON-NLS-1$
					System.out.println();
				}
				System.out.println("-------------------------------------------------");//$NON-NLS-1$
			}

			try{
				// send data to server when updated set to true
				// and when errorOccured set to false.
				if (updated && !errorOccured) {
					sp.setCipheredSaveMode(checkBox.isSelected()); //checkbox의 선택여부값 암호화 여부로 전송
					//update되었을 경우 기존 properties를 갱신하고 그 결과의 값을 받는다
					SyncResult update = proxy.updateSapProperties(sp);
					// Printed only when the debug flag is on.
					if(debug)System.out.println(">>SapProperties sent.");
					showUpdateStatus(update);

					// Stays true when the server reports failure, so the next Update resends even
					// without new edits.
					updated = !update.isOK();
				} else {
					// Nothing changed or the count did not parse, so the user sees the no-update
					// message and nothing is sent.
					showUpdateStatus(new SyncResult(false));

					// reset
					errorOccured = false;
				}
			} catch (IOException ioe){
				ioe.printStackTrace();
				// An exception leaves updated true, so a later Update tries the send again.
				showUpdateStatus(new SyncResult(false));
			} catch (Exception e){
				e.printStackTrace();
				showUpdateStatus(new SyncResult(false));
			}

		}// end of command-'update'. -------------------------------------------------------------------------------------------------------------


		// SAP unit을 추가하는 경우
		else if (command.equals(resource.getString("menv.r.jdbc.add"))) {//$NON-NLS-1$

			// The loop that follows asks again while the name matches an existing service. Cancel
			// gives null, which ends the loop, and an empty name also adds nothing.
			String newService;

			// check overlapping
			while(isContained(newService = getNewServiceInput()));


			// action for addition one more SapUnit
			if(newService != null && !newService.equals("")){
				//create new SapUnitProperties instance and add.
				SapUnitProperties sapup = setNewSapUnitProperties(newService);
				// The new unit is appended, so its index is count-1, which matches the position of
				// the tab added below.
				sp.addSapUnitProperties(sapup);

				//create new display tab with new SapUnitProperties instance.
				JPanel dbPanel = setDBPanel();

				// Passing true shows blank values and a count of 5, and appends seven new fields
				// at the end of textFields to match the new tab's index.
				JPanel displayPanel = setDisplayPanel(sp.getSapUnitCount()-1, isNewTab = true);
				dbPanel.add(displayPanel);

				JPanel buttonPanel = setButtonPanel();
				dbPanel.add(buttonPanel);

				// Add sends nothing to the server; the new unit reaches it only through a later
				// Update on any tab that finds a change.
				tabbedPane.addTab(newService, dbPanel);
			}

		} // end of command-'add'
	}

}
