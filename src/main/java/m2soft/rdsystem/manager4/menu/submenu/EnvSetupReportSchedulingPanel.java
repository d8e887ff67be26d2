/*
 * Shows and edits the server's report and scheduling settings, held in an RDProperties object
 * obtained from the master proxy, as tabs of label and text-field rows, with radio groups for the
 * boolean keys. connectToProxy must run first: after the first successful login it copies every
 * setting into prop as a string and then builds the tabs. The lite version reduces the tabs to a
 * single one. Every text field created goes into textFields in tab and key order, so
 * actionPerformed finds a tab's fields by summing the key counts of the earlier groups. On Update,
 * the selected tab's changed fields go into prop, then all of prop and the radio values are
 * written back into rdp, and rdp is sent to the proxy; the View button fills the service name
 * field from the proxy's DB unit or WAS pool names.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.DBUnitProperties;
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * Acts as the listener for the Update buttons, every radio button handed to a MyButtonGroup and
 * the View button, so actionPerformed tells them apart by source type and action command.
 */
public class EnvSetupReportSchedulingPanel extends JPanel implements ActionListener {
	ResourceMessages resource = ResourceMessages.getInstance();
	/**
	 * Set true to dump prop and the encryption choice to the console while an Update is processed.
	 */
	private static boolean debug = false;
	private JTabbedPane tabbedPane;
	private JPanel dbPanel, displayPanel, buttonPanel;
	private JLabel useWASPoolLabel;
	/**
	 * Its selection maps to rdp's ciphered save mode; a difference from the server's value is
	 * enough on its own to make Update send.
	 */
	private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));
	/**
	 * Radio groups for boolean keys, whose text fields are never shown. The lite version builds
	 * only useWASPool, since liteKeys has no encoding or file format key, so the other two stay
	 * null there.
	 */
	private MyButtonGroup serverEncoding, scheduleFileFormat, useWASPool;
	/**
	 * Every JTextField made by setDisplayPanel, appended in tab order and then key order,
	 * including the hidden ones for radio-group keys, so an index equals the key's position in the
	 * concatenated key arrays.
	 */
	private Vector textFields = new Vector();
	/**
	 * String copies of the server settings keyed by property name; Update compares fields against
	 * these and then writes all of them back to rdp.
	 */
	Properties prop = new Properties();
	/**
	 * Scratch slots reused by the loops in setDisplayPanel and actionPerformed; they hold nothing
	 * that is needed between calls.
	 */
	private String key, value;
	/**
	 * True while an edit held in prop or rdp has not been saved by the server, so the next Update
	 * sends it again.
	 */
	private boolean updated = false;
	/**
	 * Pixel offset added to both coordinates of every row.
	 */
	private int gap = 20;
	Font font;
	/**
	 * groups, groupsL, icons and groupRef are parallel arrays indexed by tab position; index 4 is
	 * used only by the lite version, and indices 0 to 3 only by the full version.
	 */
	String[] groups = { "pathGroup", "mailGroup", "webservGroup", "scheduleGroup", "liteVersionGroup" };
	String[] groupsL = { resource.getString("EnvSetupReportSchedulingPanel_26_path"),
			resource.getString("EnvSetupReportSchedulingPanel_27_mail"),
			resource.getString("EnvSetupReportSchedulingPanel_28_webserv"),
			resource.getString("EnvSetupReportSchedulingPanel_29_schedule"),
			resource.getString("EnvSetupReportSchedulingPanel_32_LiteVerson") };
	/**
	 * Each key array pairs by index with the label array after it, and its order fixes both the
	 * row order on screen and the textFields offsets.
	 */
	String[] pathKeys = { "server.webpath", "server.cabpath", "file.viewerexepath", "server.ocxhtmpath",
			"server.logpath", "server.mrdpath", "server.datapath", "server.mailtemplete", "server.cabversion" };
	String[] pathKeysL = { resource.getString("EnvSetupReportSchedulingPanel_01_webpath"),
			resource.getString("EnvSetupReportSchedulingPanel_02_cabpath"),
			resource.getString("EnvSetupReportSchedulingPanel_03_viewerexepath"),
			resource.getString("EnvSetupReportSchedulingPanel_04_ocxhtmpath"),
			resource.getString("EnvSetupReportSchedulingPanel_05_logpath"),
			resource.getString("EnvSetupReportSchedulingPanel_06_mrdpath"),
			resource.getString("EnvSetupReportSchedulingPanel_07_datapath"),
			resource.getString("EnvSetupReportSchedulingPanel_08_mailtemplete"),
			resource.getString("EnvSetupReportSchedulingPanel_09_cabversion") };
	String[] mailKeys = { "server.smtpname", "server.adminemail", "sms.id", "sms.password", "sms.sender" };
	String[] mailKeysL = { resource.getString("EnvSetupReportSchedulingPanel_10_smtpname"),
			resource.getString("EnvSetupReportSchedulingPanel_11_adminemail"),
			resource.getString("EnvSetupReportSchedulingPanel_12_id"),
			resource.getString("EnvSetupReportSchedulingPanel_13_pass"),
			resource.getString("EnvSetupReportSchedulingPanel_14_sender") };
	String[] webservKeys = { "server.serverip" };
	String[] webservKeysL = { resource.getString("EnvSetupReportSchedulingPanel_15_serverip") };
	/**
	 * Order matters here: Update reads fields by position, and View writes to the servicename slot
	 * through a fixed index that follows from this order.
	 */
	String[] scheduleKeys = { "server.usewaspool", "server.servicename", "server.encoding", "file.separator",
			"server.language", "server.userdefinecharset", "schedule.fileformatyyyyMMdd", "dm.serverip", "dm.port",
			"dm.webcontextpath", "dm.webserviceport" };
	String[] scheduleKeysL = { resource.getString("EnvSetupReportSchedulingPanel_30_useWASPool"),
			resource.getString("EnvSetupReportSchedulingPanel_16_servicename"),
			resource.getString("EnvSetupReportSchedulingPanel_17_encoding"),
			resource.getString("EnvSetupReportSchedulingPanel_18_separator"),
			resource.getString("EnvSetupReportSchedulingPanel_19_language"),
			resource.getString("EnvSetupReportSchedulingPanel_20_userdefinecharset"),
			resource.getString("EnvSetupReportSchedulingPanel_21_fileformatyyyyMMdd"),
			resource.getString("EnvSetupReportSchedulingPanel_22_serverip"),
			resource.getString("EnvSetupReportSchedulingPanel_23_port"),
			resource.getString("EnvSetupReportSchedulingPanel_24_webcontextpath"),
			resource.getString("EnvSetupReportSchedulingPanel_25_webserviceport") };
	/**
	 * The lite key set has no server.servicename, so the lite tab has no service name row and no
	 * View button.
	 */
	String[] liteKeys = { "server.webpath", "server.cabpath", "server.logpath", "server.cabversion", "server.serverip",
			"server.usewaspool" };
	String[] liteKeysL = { resource.getString("EnvSetupReportSchedulingPanel_01_webpath"),
			resource.getString("EnvSetupReportSchedulingPanel_02_cabpath"),
			resource.getString("EnvSetupReportSchedulingPanel_05_logpath"),
			resource.getString("EnvSetupReportSchedulingPanel_09_cabversion"),
			resource.getString("EnvSetupReportSchedulingPanel_15_serverip"),
			resource.getString("EnvSetupReportSchedulingPanel_30_useWASPool") };
	String[] icons = { "path.gif", "mail.gif", "webserv.gif", "schedule.gif", "path.gif" };
	/**
	 * Holds the key arrays themselves, so Update reads the selected tab's keys and the lengths of
	 * the earlier tabs from here.
	 */
	Object[] groupRef = { pathKeys, mailKeys, webservKeys, scheduleKeys, liteKeys };
	RDMainFrame rootframe;
	MasterProxy proxy;
	RDProperties rdp;

	/**
	 * Does its setup once: after proxy is set, later calls only replace rootframe. Without a
	 * current login, or before the login succeeds, nothing is built and the panel stays empty.
	 * Booleans are stored as "true" or "false" via String.valueOf, which is what toBoolean
	 * accepts.
	 */
	public void connectToProxy(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		try {
			Login current = rootframe.getCurrentLogin();
			if (current != null) {
				if (current.isLoginOk() && proxy == null) {
					proxy = current.getMasterProxy();
					rdp = proxy.getRDProperties();
					checkBox.setSelected(rdp.isCipheredSaveMode());
					prop.put("server.webpath", rdp.getServerWebPath());
					prop.put("server.cabpath", rdp.getCabPath());
					prop.put("file.viewerexepath", rdp.getViewerExePath());
					prop.put("server.ocxhtmpath", rdp.getOcxHtmPath());
					prop.put("server.logpath", rdp.getServerLogPath());
					prop.put("server.mrdpath", rdp.getMrdPath());
					prop.put("server.datapath", rdp.getDataPath());
					prop.put("server.mailtemplete", rdp.getMailTemplate());
					prop.put("server.cabversion", rdp.getServerCabVersion());
					prop.put("server.smtpname", rdp.getSmtpHost());
					prop.put("server.adminemail", rdp.getAdminEmail());
					prop.put("sms.id", rdp.getSmsId());
					prop.put("sms.password", rdp.getSmsPassword());
					prop.put("sms.sender", rdp.getSmsSender());

					prop.put("server.serverip", rdp.getServerIP());
					prop.put("server.servicename", rdp.getServiceName());
					prop.put("server.encoding", String.valueOf(rdp.isServerEncoding()));
					prop.put("file.separator", rdp.getSchedulingFieldSeparator());
					prop.put("server.language", rdp.getLanguage());
					prop.put("server.userdefinecharset", rdp.getUserDefinedCharset());
					prop.put("schedule.fileformatyyyyMMdd",
							String.valueOf(rdp.isScheduleFileFormatSimple()));
					prop.put("dm.serverip", rdp.getDmServerIp());
					prop.put("dm.port", rdp.getDmPort());
					prop.put("dm.webcontextpath", rdp.getDmWebcontextPath());
					prop.put("dm.webserviceport", rdp.getDmWebservicePort());

					prop.put("server.usewaspool", String.valueOf(rdp.isWasConnectionPool()));
					// The tabs are built only after prop is complete, because setDisplayPanel
					// reads each field's initial text from it.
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
	 * Puts the encryption checkbox along the top and the tabbed pane in the centre. Each tab's
	 * content comes from setDBPanel, which leaves it in the dbPanel field for the addTab call that
	 * follows.
	 */
	private void setPanel() {
		setLayout(new BorderLayout());
		JPanel encPanel = new JPanel(new BorderLayout());
		encPanel.setBorder(BorderFactory.createEtchedBorder());
		checkBox.setFont(resource.getFont(11));
		encPanel.add(checkBox, BorderLayout.WEST);
		add(encPanel, BorderLayout.NORTH);
		try {
			tabbedPane = new JTabbedPane();
			// In the lite version the pane index differs from i: its one tab is pane index 0 while
			// i is 4, which is why Update picks groupRef[4] directly there.
			for (int i = 0; i < groups.length; i++) {
				// the lite version shows only its own tab, the full version all the others
				if (rootframe.getIsLiteVersion()) {
					if (i == 4) {
						setDBPanel(groups[i]);
						tabbedPane.addTab(groupsL[i], resource.getIcon("setenv/reportScheduling/" + icons[i]), dbPanel);

					}
				} else {
					if (i != 4) {
						setDBPanel(groups[i]);
						tabbedPane.addTab(groupsL[i], resource.getIcon("setenv/reportScheduling/" + icons[i]), dbPanel);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Makes new dbPanel, displayPanel and buttonPanel objects on each call, so these fields hold
	 * only the latest tab's panels and must be used before the next call. Both children are placed
	 * with setBounds, which the null layout honours.
	 */
	private void setDBPanel(String groupName) {
		dbPanel = new JPanel();
		dbPanel.setLayout(null);
		dbPanel.setBorder(BorderFactory.createTitledBorder(""));
		setDisplayPanel(groupName);
		dbPanel.add(displayPanel);
		setButtonPanel();
		dbPanel.add(buttonPanel);
	}

	/**
	 * Picks the key and label arrays by group name; an unknown name gives an empty tab. For each
	 * key it makes a text field holding prop's value and appends it to textFields before deciding
	 * whether to show it, so hidden radio-group rows still take a slot.
	 */
	private void setDisplayPanel(String groupName) {
		// Layout is absolute. Each row sits 25 px below the last, offset by gap.
		final int x = (int) getLocation().getX();
		// With the panel at (0,0) and gap 20, row i's top is 20 + 25*i, so the eleven schedule
		// rows end at 270 + 23 = 293, inside the 305 px displayPanel.
		int y = (int) getLocation().getY();
		int tWidth = 250;
		int tHeight = 23;
		displayPanel = new JPanel();
		displayPanel.setBounds(15, 15, 605, 305);
		displayPanel.setLayout(null);
		try {
			String[] curGroup, labelGroup;
			if (groupName.equals("pathGroup")) {
				curGroup = pathKeys;
				labelGroup = pathKeysL;
			} else if (groupName.equals("mailGroup")) {
				curGroup = mailKeys;
				labelGroup = mailKeysL;
			} else if (groupName.equals("webservGroup")) {
				curGroup = webservKeys;
				labelGroup = webservKeysL;
			} else if (groupName.equals("scheduleGroup")) {
				curGroup = scheduleKeys;
				labelGroup = scheduleKeysL;
			}
			else if (groupName.equals("liteVersionGroup")) {
				curGroup = liteKeys;
				labelGroup = liteKeysL;
			}
			else {
				curGroup = new String[0];
				labelGroup = new String[0];
			}
			final int viewButtonWidth = 30;
			String label = new String();

			for (int i = 0; i < curGroup.length; i++) {
				key = curGroup[i];
				value = prop.getProperty(curGroup[i]);
				// The service name row keeps the previous label here and gets its own text in the
				// branch below, chosen by the WAS pool setting.
				if (!key.equals("server.servicename"))
					label = labelGroup[i];
				JLabel jKey = new JLabel(label);
				// The field is made and stored for every key, even those shown as radio groups, so
				// textFields indices stay aligned with the key arrays.
				JTextField jValue = new JTextField(value);
				textFields.addElement(jValue);
				jKey.setBounds(x + gap, y + gap, tWidth, tHeight);
				jKey.setIcon(resource.getIcon("bullet/type2.gif"));
				jValue.setBounds(x + tWidth + gap, y + gap, tWidth, tHeight);
				// For these three boolean keys the text field is never added to the panel; the row
				// goes to a MyButtonGroup built with the same position, displayPanel and this
				// panel as listener.
				if (key.equals("server.encoding")) {
					serverEncoding = new MyButtonGroup(key, value, label, "True", "False", x, y, gap, tWidth, tHeight,
							displayPanel, this);
					serverEncoding.createGroup();
					serverEncoding.setIcon(resource.getIcon("bullet/type2.gif"));
				} else if (key.equals("schedule.fileformatyyyyMMdd")) {
					scheduleFileFormat = new MyButtonGroup(key, value, label, "True", "False", x, y, gap, tWidth,
							tHeight, displayPanel, this);
					scheduleFileFormat.createGroup();
					scheduleFileFormat.setIcon(resource.getIcon("bullet/type2.gif"));
				}
				else if (key.equals("server.usewaspool")) {
					useWASPool = new MyButtonGroup(key, value, label, "True", "False", x, y, gap, tWidth, tHeight,
							displayPanel, this);
					useWASPool.createGroup();
					useWASPool.setIcon(resource.getIcon("bullet/type2.gif"));
				} else if (key.equals("server.servicename")) {
					// Reads rdp rather than prop, so the label shows the server's value at build
					// time; radio clicks relabel it later in actionPerformed.
					if (rdp.isWasConnectionPool()) {
						label = resource.getString("EnvSetupReportSchedulingPanel_31_JNDIPoolName");
					} else {
						label = resource.getString("EnvSetupReportSchedulingPanel_16_servicename");
					}
					// Kept in a field so actionPerformed can relabel it; there is only one,
					// because only the schedule tab has this key.
					useWASPoolLabel = new JLabel(label);
					useWASPoolLabel.setBounds(x + gap, y + gap, tWidth, tHeight);
					useWASPoolLabel.setIcon(resource.getIcon("bullet/type2.gif"));
					displayPanel.add(useWASPoolLabel);
					displayPanel.add(jValue);
					JButton viewButton = new JButton("..");
					viewButton.setActionCommand("View");
					// Placed right of the value field.
					viewButton.setBounds(x + tWidth * 2 + gap, y + gap, viewButtonWidth, tHeight);
					viewButton.addActionListener(this);
					displayPanel.add(viewButton);
				}
				else {
					displayPanel.add(jKey);
					displayPanel.add(jValue);
				}
				y += 25;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Update button gets no explicit action command, so Swing reports its text, which is why
	 * actionPerformed compares the command with the same resource string. Each tab gets its own
	 * button, and all of them share this listener.
	 */
	private void setButtonPanel() {
		int bWidth = 100;
		int bHeight = 30;
		font = resource.getFont();
		buttonPanel = new JPanel(null);
		buttonPanel.setBounds(15, 320, 605, 70);
		JButton updateB = new JButton(resource.getString("menv.r.jdbc.update"), resource.getIcon("ok.gif"));
		updateB.setBounds(505, 40, bWidth, bHeight);
		updateB.addActionListener(this);
		updateB.setFont(font);
		buttonPanel.add(updateB);
	}

	private String getNewServiceInput() {
		String newService = JOptionPane.showInputDialog(this, resource.getString("menv.r.jdbc.newservice"), resource
				.getString("menv.r.jdbc.newservicetitle"), JOptionPane.QUESTION_MESSAGE);
		return newService;
	}

	/**
	 * Looks only at isOK(). Callers pass new SyncResult(false) both when nothing changed and when
	 * sending failed, so the user sees the same no-update message in both cases.
	 */
	public void showUpdateStatus(SyncResult update) {
		String message = null;
		if (update.isOK()) {
			message = resource.getString("EnvSetup_01_updateOK");
		} else {
			message = resource.getString("EnvSetup_02_noUpdate");
		}
		JOptionPane.showMessageDialog(rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Non-numeric input, and also null, which Integer parsing rejects with NumberFormatException,
	 * yields 0.
	 */
	public int toInt(String str) {
		try {
			return new Integer(str).intValue();
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	/**
	 * Case-insensitive; any other text is logged and treated as false, so "Yes" gives false. A
	 * null argument fails at toLowerCase.
	 */
	public boolean toBoolean(String str) {
		String s = str.toLowerCase();
		if (s.equals("true"))
			return true;
		else if (s.equals("false"))
			return false;
		DebugPrint.print("toBoolean(): Unable to convert " + str + " to boolean.");
		return false;
	}

	/**
	 * Radio buttons refresh the groups' states and the service name label, the Update button
	 * saves, and the View button picks a service name.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		if (src == null)
			return;
		String command = null;
		if (src instanceof JButton) {
			command = ((JButton) src).getActionCommand();
		}
		if (src instanceof JRadioButton) {
			command = ((JRadioButton) src).getActionCommand();
			// Only the groups that exist are refreshed, and the lite version builds just
			// useWASPool.
			if (!rootframe.getIsLiteVersion()) {
				serverEncoding.setCurrentStatus();
				scheduleFileFormat.setCurrentStatus();
				useWASPool.setCurrentStatus();
			} else
				useWASPool.setCurrentStatus();
			String label;
			// Switching the pool radio to True, for example, renames the service name row to the
			// JNDI pool name label.
			if (useWASPool.getValue().toLowerCase().equals("true")) {
				label = resource.getString("EnvSetupReportSchedulingPanel_31_JNDIPoolName");
			} else {
				label = resource.getString("EnvSetupReportSchedulingPanel_16_servicename");
			}
			// The lite tab has no service name row and so no label.
			if (useWASPoolLabel != null)
				useWASPoolLabel.setText(label);
		}
		if (command == null)
			command = "";
		if (command.equals(resource.getString("menv.r.jdbc.update"))) {
			try {
				// The lite version always reports tab 0, which the code below turns into offset 0,
				// matching its single group.
				int selectedTab = tabbedPane.getSelectedIndex();
				int cumTFindex = 0;
				String[] objKeys;
				if (rootframe.getIsLiteVersion()) {
					objKeys = (String[]) groupRef[4];
				} else {
					objKeys = (String[]) groupRef[tabbedPane.getSelectedIndex()];
				}
				// text fields of the earlier tabs come first in textFields
				if (selectedTab != 0) {
					// Adds up the key counts of earlier tabs. It holds only because the full
					// version adds tabs 0-3 in groupRef order.
					for (int h = 1; h <= selectedTab; h++) {
						cumTFindex += ((String[]) groupRef[h - 1]).length;
					}
				} else
					cumTFindex = 0;
				// On the schedule tab (index 3), for example, the offset is 9 + 5 + 1 = 15, so its
				// eleven keys are read from textFields 15 to 25.
				int tfi = 0;
				String curValue = new String();
				tfi = cumTFindex;
				for (int t = 0; t < objKeys.length; t++) {
					curValue = ((JTextField) textFields.elementAt(tfi)).getText();
					key = objKeys[t];
					value = prop.getProperty(objKeys[t]);
					// Only the shown tab's fields are compared, so edits on another tab reach prop
					// only when Update is pressed on that tab. Hidden radio-row fields keep their
					// initial text and never differ here.
					if (!value.equals(curValue)) {
						updated = true;
						prop.remove(objKeys[t]);
						prop.put(objKeys[t], curValue);
					}
					tfi++;
				}
				// Checkbox and radio changes count even when no text field changed.
				if (rdp.isCipheredSaveMode() != checkBox.isSelected())
					updated = true;
				if (!rootframe.getIsLiteVersion()) {
					if (serverEncoding.isUpdated())
						updated = true;
					if (scheduleFileFormat.isUpdated())
						updated = true;
					if (useWASPool.isUpdated())
						updated = true;
				} else
					if (useWASPool.isUpdated())
						updated = true;
				if (debug) {
					System.out.println("/******************* Current rd.properties *******************/");
					for (Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
						String cur = e.nextElement().toString();
						System.out.println(cur + "=" + prop.getProperty(cur));
					}
					System.out.println("encrypt: " + checkBox.isSelected());
					System.out.println("/********************************************************************/");
				}
				// Every key in prop is written, not just the changed ones, so rdp ends up with the
				// last known value of each setting.
				if (updated) {
					try {
						rdp.setCipheredSaveMode(checkBox.isSelected());
						rdp.setServerWebPath(prop.getProperty("server.webpath"));
						rdp.setCabPath(prop.getProperty("server.cabpath"));
						rdp.setViewerExePath(prop.getProperty("file.viewerexepath"));
						rdp.setOcxHtmPath(prop.getProperty("server.ocxhtmpath"));
						rdp.setServerLogPath(prop.getProperty("server.logpath"));
						rdp.setMrdPath(prop.getProperty("server.mrdpath"));
						rdp.setDataPath(prop.getProperty("server.datapath"));
						rdp.setMailTemplate(prop.getProperty("server.mailtemplete"));
						rdp.setServerCabVersion(prop.getProperty("server.cabversion"));
						rdp.setSmtpHost(prop.getProperty("server.smtpname"));
						rdp.setAdminEmail(prop.getProperty("server.adminemail"));
						rdp.setSmsId(prop.getProperty("sms.id"));
						rdp.setSmsPassword(prop.getProperty("sms.password"));
						rdp.setSmsSender(prop.getProperty("sms.sender"));
						rdp.setServerIP(prop.getProperty("server.serverip"));
						rdp.setServiceName(prop.getProperty("server.servicename"));
						rdp.setSchedulingFieldSeparator(prop.getProperty("file.separator"));
						rdp.setLanguage(prop.getProperty("server.language"));
						rdp.setUserDefinedCharset(prop.getProperty("server.userdefinecharset"));
						rdp.setDmServerIp(prop.getProperty("dm.serverip"));
						rdp.setDmPort(prop.getProperty("dm.port"));
						rdp.setDmWebcontextPath(prop.getProperty("dm.webcontextpath"));
						rdp.setDmWebservicePort(prop.getProperty("dm.webserviceport"));
						// The full version takes all three booleans from the radio groups. The
						// lite version has only the pool group, so it sends the encoding and file
						// format values it loaded.
						if (!rootframe.getIsLiteVersion()) {
							rdp.setServerEncoding(toBoolean(serverEncoding.getUpdatedValue()));
							rdp.setScheduleFileFormatSimple(toBoolean(scheduleFileFormat.getUpdatedValue()));
							rdp.setWasConnectionPool(toBoolean(useWASPool.getUpdatedValue()));
						} else {
							rdp.setServerEncoding(toBoolean(prop.getProperty("server.encoding")));
							rdp.setScheduleFileFormatSimple(toBoolean(prop.getProperty("schedule.fileformatyyyyMMdd")));
							rdp.setWasConnectionPool(toBoolean(useWASPool.getUpdatedValue()));
						}
					} catch (NumberFormatException nfe) {
						DebugPrint.print("Error reported: " + nfe.toString());
					}
				}
				try {
					if (updated) {
						SyncResult update = proxy.updateRDProperties(rdp);
						if (debug)
							System.out.println(">> RDProperties sent.");
						showUpdateStatus(update);
						// A failed send leaves updated true, so the next Update sends again even
						// if nothing else changed; a success clears it.
						updated = !update.isOK();
					} else {
						// When nothing changed, no request is made and the no-update message is
						// shown.
						showUpdateStatus(new SyncResult(false));
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
					showUpdateStatus(new SyncResult(false));
				} catch (Exception e) {
					e.printStackTrace();
					showUpdateStatus(new SyncResult(false));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (command.equals("View")) {
			try {
				DBProperties dbp = rootframe.getCurrentLogin().getMasterProxy().getDBProperties();
				String[] arrServiceList = null;
				// Checks the radio group's current value, not rdp, so a pool switch that has not
				// been saved already changes the list.
				if (useWASPool.getValue().toLowerCase().equals("false")) {
					arrServiceList = new String[dbp.getDBUnitCount()];
					for (int i = 0; i < arrServiceList.length; i++) {
						DBUnitProperties p = dbp.getDBUnitProperties(i);
						arrServiceList[i] = p.getDBServiceName();
					}
				} else {
					String wasPoolNames = dbp.getWasPoolNames();
					// The default StringTokenizer delimiters split on spaces, tabs and line
					// breaks, so "poolA poolB" gives two choices.
					StringTokenizer tokens = new StringTokenizer(wasPoolNames);
					arrServiceList = new String[tokens.countTokens()];
					for (int i = 0; tokens.hasMoreElements(); i++) {
						arrServiceList[i] = tokens.nextToken();
					}
				}
				if (arrServiceList != null) {
					// With an empty list, arrServiceList[0] throws and the catch below swallows
					// it, so no dialog appears; cancelling returns null and leaves the field as it
					// is.
					String selectedService = (String) JOptionPane.showInputDialog(this, resource
							.getString("mysystem.s.g.selectservicename"), "Service", JOptionPane.QUESTION_MESSAGE, null,
							arrServiceList, arrServiceList[0]);
					if (selectedService != null) {
						// index of the service name field among all text fields
						JTextField field;
						if (!rootframe.getIsLiteVersion()) {
							// In the full version, 9 path, 5 mail and 1 webserv fields come first,
							// and servicename is the schedule group's second key, which gives
							// index 16.
							field = ((JTextField) (textFields.elementAt(16)));
						} else {
							field = ((JTextField) (textFields.elementAt(6)));
						}
						// The new text reaches the server only when Update is then pressed on the
						// schedule tab.
						field.setText(selectedService);
					}
				}
			} catch (Exception e) {
				// 아무 처리도 하지 않음.
			}
		}
	}
}
