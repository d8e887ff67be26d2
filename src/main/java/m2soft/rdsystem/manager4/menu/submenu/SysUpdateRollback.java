/*
 * Builds a two-tab panel that takes the user through updating the connected server and through
 * restoring it to an earlier update, each tab being a three-card wizard switched by a CardLayout.
 * Step-1 buttons read version or update-date data from the current login's master proxy and fill
 * the step-2 card; step-2 buttons start the server job and build the step-3 progress card. The job
 * reports back through upgraded and upgradeRecovered, which move the progress bar, log lines and
 * status label and, at 100 percent, hide the busy dialog and enable the step-3 OK button. The
 * fields jobName, beforeJobName, percent and the busy dialog are shared by both flows, and the
 * proxy each job started on is kept to refuse later updates on it.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.UpgradeEvent;
import m2soft.rdsystem.server.master.event.UpgradeListener;
import m2soft.rdsystem.server.master.event.UpgradeRecoveryEvent;
import m2soft.rdsystem.server.master.event.UpgradeRecoveryListener;
import m2soft.rdsystem.server.master.properties.ServerUpgradeInfo;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryInfo;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryResult;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * One instance is both the click listener for its own wizard buttons and the upgrade and recovery
 * listener it registers on the master proxy, so button events and server progress events all
 * arrive here.
 */
public class SysUpdateRollback extends JPanel implements ActionListener, UpgradeListener, UpgradeRecoveryListener {
	RDMainFrame frame;
	ResourceMessages resource;
	/**
	 * Static; when true, each step start writes a message to the main frame's status area and
	 * scrolls that area to its end.
	 */
	public static boolean debug = false;
	/**
	 * Each CardLayout switches its tab between three cards named after the step-button fields, for
	 * example "updateButtonStep2"; the names used in add and show must match exactly.
	 */
	CardLayout updateCardLayout = null;
	CardLayout rollbackCardLayout = null;
	JPanel rollback = null;
	JPanel update = null;
	/**
	 * The step-2 and step-3 cards start empty and are cleared and refilled on every run in
	 * actionPerformed.
	 */
	JPanel updateStep1 = null;
	JPanel updateStep2 = null;
	JPanel updateStep3 = null;
	/**
	 * Only the step-1 buttons are made in the constructor; step-2 buttons are built once in
	 * actionPerformed and the step-3 buttons anew on each start.
	 */
	JButton updateButtonStep1 = null;
	JButton updateButtonStep2 = null;
	JButton updateButtonStep2Back = null;
	JButton updateButtonStep3 = null;
	JPanel rollbackStep1 = null;
	JPanel rollbackStep2 = null;
	JPanel rollbackStep3 = null;
	JButton rollbackButtonStep1 = null;
	JButton rollbackButtonStep2 = null;
	JButton rollbackButtonStep2Back = null;
	JButton rollbackButtonStep3 = null;
	ImageIcon backImageIcon = null;
	ImageIcon continueImageIcon = null;
	ImageIcon okImageIcon = null;
	ImageIcon updateImageIcon = null;
	/**
	 * Static, so every instance shares it; recovery step 2 asks to confirm a restore to this date
	 * and treats an empty value as no date chosen.
	 */
	static String rollBackDate = "";
	/**
	 * Replaced on each step-2 start together with the thread that shows it; read later by the
	 * catch blocks and the 100-percent branch of the callbacks to hide it.
	 */
	ModalDialog modalDialog;
	Thread threadModalDialog;
	/**
	 * Scale label placed above the 630-pixel progress bar; the padding spaces spread the three
	 * marks across the label.
	 */
	String bar = "0%                                                                       50%                                                                     100%";
	/**
	 * Proxy an update was started on; null until a start succeeds, then compared by reference in
	 * the update step-1 handler.
	 */
	MasterProxy updateProxy = null;
	/**
	 * Proxy a recovery was started on; while it equals the current proxy, the update tab refuses
	 * to go past step 1.
	 */
	MasterProxy updateRecoveryProxy = null;
	/**
	 * Filled from ServerUpgradeInfo on each update step-1 click; versions come from
	 * Float.toString, so a zero version reads "0.0", which the code treats as no version
	 * information.
	 */
	String localCreationDate = "";
	String localServerId = "";
	String remoteCreationDate = "";
	String remoteServerId = "";
	String localVersion = "";
	String remoteVersion = "";
	/**
	 * Texts for the two panes of update step 2; replaced by message 12 and an empty memo when no
	 * newer version exists.
	 */
	String newFaculty = "";
	String preMemo = "";
	JLabel newFacultylab;
	JLabel preMemolab;
	JScrollPane newFacultyJScrollPane;
	JScrollPane preMemoJScrollPane;
	
	
	// 진행 상황 관련 변수
	String jobName = "";
	/**
	 * Last job name seen by either callback; an event repeating it only moves the progress bar and
	 * adds no log line.
	 */
	String beforeJobName = "";
	/**
	 * Copied from each event; percent drives both progress bars and the 100-percent completion
	 * check.
	 */
	int percent = 0;
	long progressLength = 0;
	long totalLength = 0;
	/**
	 * Cleared once step 1 has read the server info, so the step-2 buttons and their listeners are
	 * not built again; if reading throws, it stays true and the next click builds a fresh pair.
	 */
	boolean updateStep1First = true;
	/**
	 * Update step-3 widgets, rebuilt on each update start and then written by upgraded.
	 */
	JProgressBar updateProgressBar = null;
	JLabel updateLab1 = null;
	JLabel updateLab2 = null;
	JTextArea updateTextArea = null;
	JPanel updateTextAreaPanel = null;
	
	/**
	 * Recovery step-3 widgets, rebuilt on each recovery start and then written by
	 * upgradeRecovered.
	 */
	JProgressBar recoveryProgressBar = null;
	JTextArea recoveryTextArea = null;
	JPanel recoveryTextAreaPanel = null;
	JLabel recoveryLab1 = null;
	JLabel recoveryLab2 = null;
	/**
	 * Cleared when the recovery step-2 buttons are first built, which happens only after the
	 * update dates were read.
	 */
	boolean recoveryStep1First = true;
	/**
	 * Table data is shared by both tabs: each tab's step 1 replaces column and data1 before
	 * building its own model.
	 */
	MyTableModel updateTable1;
	JTable table1;
	JScrollPane scroll1;
	Object data1[][];
	String column[];
	MyTableModel rollbackTable1;
	static String DOWNLOAD_URL = "http://updates.example/report/RDServerUpdate/CreateFileList.asp";
	/**
	 * Builds both tabs: for each, the three step cards are made first, then added under the names
	 * actionPerformed shows, and CardLayout initially shows the first card added. Both proxies
	 * start null, so a new panel accepts an update on any login.
	 */
	public SysUpdateRollback(RDMainFrame rootframe) {
		
		this.frame = rootframe;
		this.updateProxy = null;
		this.updateRecoveryProxy = null;
		resource = ResourceMessages.getInstance();
		updateCardLayout = new CardLayout();
		rollbackCardLayout = new CardLayout();
		this.setLayout(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		// These icons take their names from message keys; the step buttons load theirs from fixed
		// paths instead.
		backImageIcon = resource.getIcon(resource.getString("SysUpdateRollback_image_back.gif"));
		continueImageIcon = resource.getIcon(resource.getString("SysUpdateRollback_image_continue.gif"));
		okImageIcon = resource.getIcon(resource.getString("SysUpdateRollback_image_ok.gif"));
		updateImageIcon = resource.getIcon("system/main_update.gif");
		update = new JPanel(updateCardLayout);
		showUpdateStep1Panel();
		showUpdateStep2Panel();
		showUpdateStep3Panel();
		update.add(updateStep1, "updateButtonStep1");
		update.add(updateStep2, "updateButtonStep2");
		update.add(updateStep3, "updateButtonStep3");
		tabs.addTab(resource.getString("SysUpdateRollback_01"),resource.getIcon("system/main_update.gif"), update, resource.getString("SysUpdateRollback_02"));

		rollback = new JPanel(rollbackCardLayout);
		showRollbackStep1Panel();
		showRollbackStep2Panel();
		showRollbackStep3Panel();
		rollback.add(rollbackStep1, "rollbackButtonStep1");
		rollback.add(rollbackStep2, "rollbackButtonStep2");
		rollback.add(rollbackStep3, "rollbackButtonStep3");
		tabs.addTab(resource.getString("SysUpdateRollback_03"),resource.getIcon("system/main_updaterecovery.gif"), rollback, resource.getString("SysUpdateRollback_04"));

		tabs.setFont(resource.getFont(11));
		this.add(tabs, BorderLayout.CENTER);
	}


	/**
	 * Dispatches on the event source by reference against the button fields; a field that is still
	 * null never matches, so only buttons this panel created and registered can act.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == updateButtonStep1) {
			// Refuses an update on a proxy whose recovery was started from this panel; a second
			// update on the same proxy falls to message 15 further down.
			if (updateRecoveryProxy == frame.getCurrentLogin().getMasterProxy()){
				JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_37"));
				return;
			}else if(updateProxy != frame.getCurrentLogin().getMasterProxy()){
			// Any throw before the card switch lands in the catch below, which prints it, disables
			// Next and shows the exception message.
			try {
				if (debug) {
					frame.status.append(resource.getString("SysUpdateRollback_05")+"\n");
					
					frame.status.setCaretPosition(frame.status.getDocument().getLength());
				}
				// Building the step-2 buttons only on the first pass keeps this panel from being
				// added as their listener more than once.
				if (updateStep1First) {
					updateButtonStep2 = new JButton(resource.getString("SysUpdateRollback_10"), resource.getIcon("system/continue.gif"));
					updateButtonStep2.setFont(resource.getFont());
					updateButtonStep2Back = new JButton(resource.getString("SysUpdateRollback_11"), resource.getIcon("system/back.gif"));
					updateButtonStep2Back.setFont(resource.getFont());
					updateButtonStep2.setBounds(380, 390, 150, 30);
					updateButtonStep2Back.setBounds(190, 390, 150, 30);
					updateButtonStep2.addActionListener(this);
					updateButtonStep2Back.addActionListener(this);
				}

				//업데이트 전 버전 정보를 가져옴
				ServerUpgradeInfo serverUpgradeInfo = frame.getCurrentLogin().getMasterProxy().getServerUpgradeInfo();
				
				localCreationDate = serverUpgradeInfo.getLocalCreationDate();
				localServerId = serverUpgradeInfo.getLocalServerId();
				// Float.toString keeps at least one fraction digit, so 4.0f gives "4.0" and 4.5f
				// gives "4.5"; a string of three characters or fewer is padded to "4.00000" or
				// "4.50000" below.
				this.localVersion = Float.toString(serverUpgradeInfo.getLocalVersion());
				remoteCreationDate = serverUpgradeInfo.getRemoteCreationDate();
				remoteServerId = serverUpgradeInfo.getRemoteServerId();
				this.remoteVersion = Float.toString(serverUpgradeInfo.getRemoteVersion());
				newFaculty = serverUpgradeInfo.getNewFaculty();
				preMemo = serverUpgradeInfo.getMemo();
				
				// Two rows, local then remote, each holding a label, a creation date and a version
				// string.
				data1 = new Object[2][3];
				column = new String[3];
				column[0] = resource.getString("SysUpdateRollback_06");
				column[1] = resource.getString("SysUpdateRollback_07");
				column[2] = resource.getString("SysUpdateRollback_08");
				
				// Only the side that has a version is padded, so a "0.0" side keeps its exact text
				// and the checks after the card switch still find it. Example: local 0.0, remote
				// 4.1 gives "0.0" with no date and "4.10000" with the remote date.
				if (this.localVersion.equals("0.0")) {
					//서버 생성 버전이 3자리 이하이면 뒤에 0000 붙임 
					if (this.remoteVersion.length() <= 3) {
						this.remoteVersion = remoteVersion + "0000";
					}
					data1[0][0] = resource.getString("SysUpdateRollback_38");
					data1[0][1] = "";
					data1[0][2] = this.localVersion;
					
					data1[1][0] = resource.getString("SysUpdateRollback_39");
					data1[1][1] = remoteCreationDate;
					data1[1][2] = this.remoteVersion;	
				} else if(this.remoteVersion.equals("0.0")){
					//서버 생성 버전이 3자리 이하이면 뒤에 0000 붙임  
					if (this.localVersion.length() <= 3) {
						this.localVersion = localVersion + "0000";
					}
					data1[0][0] = resource.getString("SysUpdateRollback_38");
					data1[0][1] = localCreationDate;
					data1[0][2] = this.localVersion;
					
					data1[1][0] = resource.getString("SysUpdateRollback_39");
					data1[1][1] = "";
					data1[1][2] = this.remoteVersion;	
				} else {
				
					// Example: local "4.0" and remote "4.05" become "4.00000" and "4.05"; padding
					// changes only the shown text, since parseFloat reads both the same.
					if (this.localVersion.length() <= 3) {
						this.localVersion = localVersion + "0000";
					}
					if (this.remoteVersion.length() <= 3) {
						this.remoteVersion = remoteVersion + "0000";
					}
					data1[0][0] = resource.getString("SysUpdateRollback_38");
					data1[0][1] = localCreationDate;
					data1[0][2] = this.localVersion;
					
					data1[1][0] = resource.getString("SysUpdateRollback_39");
					data1[1][1] = remoteCreationDate;
					data1[1][2] = this.remoteVersion;	
				}

				// A new model and table are built on every visit; the model is given the step-2
				// card and the "update" mode string.
				updateTable1 = new MyTableModel(column, data1, updateStep2, "update");
				
				table1 = new JTable(updateTable1);
				table1.setRowHeight(18);
				scroll1 = new JScrollPane(table1);
				scroll1.setBorder(BorderFactory.createTitledBorder("RDServer Information"));
				scroll1.setBounds(25, 20, 680, 100);
				updateStep1First = false;
				updateButtonStep2.setEnabled(true);
				// Compared as floats, so padding has no effect: "4.05" against "4.10000" is 4.05 <
				// 4.1 and Next stays enabled, while an equal or older remote version disables it.
				if (Float.parseFloat(this.localVersion) >= Float.parseFloat(this.remoteVersion)) {
					// 현재 버전이 원격 버전보다 낮지 않으면 업데이트할 수 없음
					updateButtonStep2.setEnabled(false);
					newFaculty = resource.getString("SysUpdateRollback_12");
					preMemo = "";
					
				}
				
				newFacultylab = new JLabel(newFaculty,SwingConstants.LEFT);
				newFacultylab.setFont(resource.getFont());
				
				preMemolab = new JLabel(preMemo, SwingConstants.LEFT);
				preMemolab.setFont(resource.getFont());
				
				newFacultyJScrollPane = new JScrollPane(newFacultylab);
				preMemoJScrollPane = new JScrollPane(preMemolab);
				
				TitledBorder newTitle = BorderFactory.createTitledBorder(resource.getString("SysUpdateRollback_14"));
				newTitle.setTitleFont(resource.getFont());
				TitledBorder etcTitle = BorderFactory.createTitledBorder(resource.getString("SysUpdateRollback_13"));
				etcTitle.setTitleFont(resource.getFont());
				
				newFacultyJScrollPane.setBorder(etcTitle);
				preMemoJScrollPane.setBorder(newTitle);
				
				// Absolute bounds on the null-layout card: info table at y 20, the two text panes
				// below it, buttons at y 390.
				newFacultyJScrollPane.setBounds(25, 135, 680, 100);
				preMemoJScrollPane.setBounds(25, 250, 680, 100);
				
				
				// Clearing first keeps repeated visits from stacking components left from earlier
				// passes.
				updateStep2.removeAll();
				updateStep2.add(newFacultyJScrollPane);
				updateStep2.add(preMemoJScrollPane);

				updateStep2.add(updateButtonStep2);
				updateStep2.add(updateButtonStep2Back);
				updateStep2.add(scroll1);
				
				updateCardLayout.show(update, "updateButtonStep2");


				//버전 정보가 없으면 next 버튼을 비활성화시킨다.
				if (this.localVersion.equals("0.0")){
					updateButtonStep2.setEnabled(false);
					JOptionPane.showMessageDialog(null,localServerId + "\n" + localCreationDate);
				}else if(this.remoteVersion.equals("0.0")){
					updateButtonStep2.setEnabled(false);
					JOptionPane.showMessageDialog(null,remoteServerId + "\n" + remoteCreationDate);
				}
				
			} catch (Exception ee) {
				ee.printStackTrace();
				updateButtonStep2.setEnabled(false);
				JOptionPane.showMessageDialog(null, ee.getMessage());
			}			
			}else{
				// Reached when updateProxy is the current proxy, that is, an update was already
				// started on it from this panel; nothing is fetched.
				JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_15"));
			}
		} else if (src == updateButtonStep2) {			
			// Starts the update: busy dialog, read of DOWNLOAD_URL, new step-3 card, listener
			// registration, then the request. The dialog stays up until a 100-percent event or a
			// failure.
			try {
				modalDialog = new ModalDialog(frame, "", "", 0, 0);
				// show() runs on its own thread while this handler goes on building the progress
				// card.
				threadModalDialog = new Thread() {
					public void run() {
						modalDialog.show();
					}
				};
				threadModalDialog.start();
				if (debug) {
					frame.status.append(resource.getString("SysUpdateRollback_16"));
					frame.status.setCaretPosition(frame.status.getDocument().getLength());
				}
				
				
				
				
				
				// Reads DOWNLOAD_URL, joining trimmed lines. An I/O failure jumps to the catch
				// before upgradeServer is called, with updateProxy not yet set.
				String line = "";
				StringBuffer retbuf = new StringBuffer(); // 스크립트내용 반환용 버퍼
				URL dataUrl = new URL(DOWNLOAD_URL);

				URLConnection dataCon = dataUrl.openConnection();
				DataInputStream in = new DataInputStream(dataCon.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));

				while ((line = reader.readLine()) != null)
					retbuf.append(line.trim());
				reader.close();
				
				
				// Fresh widgets each run; the step-3 OK button starts disabled and only a
				// 100-percent event enables it.
				updateProgressBar = new JProgressBar();
				updateTextArea = new JTextArea();
				updateTextAreaPanel = new JPanel();
				updateLab1 = new JLabel(bar, SwingConstants.LEFT);
				updateLab2 = new JLabel("", SwingConstants.LEFT);
				updateButtonStep3 = new JButton(resource.getString("SysUpdateRollback_17"));
				updateButtonStep3.setIcon(resource.getIcon("system/ok.gif"));
				updateButtonStep3.setFont(resource.getFont());
				updateButtonStep3.setEnabled(false);
				updateLab1.setBounds(50, 50, 630, 25);
				updateProgressBar.setBounds(50, 70, 630, 25);
				updateLab2.setBounds(50, 95, 630, 25);
				updateTextArea.setEditable(false);
				updateTextAreaPanel.setBounds(50, 160, 630, 185);
				updateTextAreaPanel.setLayout(new BorderLayout());
				updateTextAreaPanel.add(new JScrollPane(updateTextArea), BorderLayout.CENTER);
				updateButtonStep3.setBounds(280, 390, 150, 30);
				updateButtonStep3.addActionListener(this);
				
				updateStep3.removeAll();
				updateStep3.add(updateLab1);
				updateStep3.add(updateProgressBar);
				updateStep3.add(updateLab2);
				updateStep3.add(updateTextAreaPanel);
				updateStep3.add(updateButtonStep3);
				// The update is requested once the progress card is built, so progress events sent
				// right after the start find its components.
				frame.getCurrentLogin().getMasterProxy().addUpgradeListener(this);
				frame.getCurrentLogin().getMasterProxy().upgradeServer();
				//각 클라이언트에서 서버별 업데이트를 했을 때 
				//같은 서버에서는 각 클라이언트별로 중복 진행되지 않게 하기 위해 프락시를 가져와서 이를 업데이트 마다 비교한다. 
				updateProxy = frame.getCurrentLogin().getMasterProxy();
				updateCardLayout.show(update, "updateButtonStep3");

			} catch (Exception ee) {
				// The dialog is shown from its own thread: wait until it is up, or it would come up
				// after this hide and stay.
				while(!modalDialog.isVisible()) Thread.yield();
				modalDialog.hide();
				JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_18") + ee.getMessage());
				ee.printStackTrace();
			}
		} else if (src == updateButtonStep3) {
			// OK and Back both return to step 1 without resetting anything; the next step-1 click
			// rereads the server info.
			updateCardLayout.show(update, "updateButtonStep1");

		} else if (src == updateButtonStep2Back) {
			updateCardLayout.show(update, "updateButtonStep1");
		} else if (src == rollbackButtonStep1) {
			// Row index while filling the date table; the shown row number is this plus one.
			int count = 0;
			try {
				if (debug) {
					frame.status.append(resource.getString("SysUpdateRollback_19"));
					frame.status.setCaretPosition(frame.status.getDocument().getLength());
				}
				// Dates arrive as one "|"-separated string; StringTokenizer skips empty tokens, so
				// "A||B" gives two rows and an empty string an empty table.
				UpgradeRecoveryInfo upgradeRecoveryInfo = frame.getCurrentLogin().getMasterProxy().getUpgradeRecoveryInfo();
				StringTokenizer upgradeDateList = new StringTokenizer(upgradeRecoveryInfo.getUpgradeDate(), "|");
				column = new String[3];
				data1 = new Object[upgradeDateList.countTokens()][3];
				column[0] = resource.getString("SysUpdateRollback_06");
				column[1] = resource.getString("SysUpdateRollback_07");
				column[2] = resource.getString("SysUpdateRollback_20");
				// Example: "A|B" fills rows {"1", "A", false} and {"2", "B", false}; the Boolean
				// column always starts false.
				while (upgradeDateList.hasMoreElements()) {
					data1[count][0] = Integer.toString(count + 1);
					data1[count][1] = upgradeDateList.nextToken();
					data1[count][2] = new Boolean(false);
					count++;
				}
				// The recovery model is given the step-2 card and the "updaterollback" mode
				// string.
				rollbackTable1 = new MyTableModel(column, data1, rollbackStep2, "updaterollback");
				table1 = new JTable(rollbackTable1);
				table1.setCellSelectionEnabled(false);
				table1.setRowHeight(18);
				// Declared locally, so the scroll1 field keeps the pane from the update tab.
				JScrollPane scroll1 = new JScrollPane(table1);
				scroll1.setBorder(BorderFactory.createTitledBorder("RDServer Information"));
				scroll1.setBounds(25, 20, 680, 300);
				if (recoveryStep1First) {
					rollbackButtonStep2 = new JButton(resource.getString("SysUpdateRollback_10"), resource.getIcon("system/continue.gif"));
					rollbackButtonStep2.setFont(resource.getFont());
					rollbackButtonStep2Back = new JButton(resource.getString("SysUpdateRollback_11"), resource.getIcon("system/back.gif"));
					rollbackButtonStep2Back.setFont(resource.getFont());
					rollbackButtonStep2.setBounds(380, 390, 150, 30);
					rollbackButtonStep2Back.setBounds(190, 390, 150, 30);
					rollbackButtonStep2.addActionListener(this);
					rollbackButtonStep2Back.addActionListener(this);
					recoveryStep1First = false;
				}
				// Rebuilt from scratch on each visit, as in update step 2.
				rollbackStep2.removeAll();
				rollbackStep2.add(scroll1);
				rollbackStep2.add(rollbackButtonStep2);
				rollbackStep2.add(rollbackButtonStep2Back);
				rollbackCardLayout.show(rollback, "rollbackButtonStep2");
			} catch (Exception ee) {
				// Failures are only printed; the wizard stays on step 1.
				ee.printStackTrace();
			}
		}

		else if (src == rollbackButtonStep2) {
			// Needs a restore date in the static rollBackDate; without one, message 21 is shown
			// and nothing starts.
			int ok;
			if (!rollBackDate.equals("") && rollBackDate != null) {
				// The prompt is the date followed by message 23, titled with message 24; any
				// answer but Yes returns without side effects.
				ok = JOptionPane.showConfirmDialog(rollbackStep2, rollBackDate + resource.getString("SysUpdateRollback_23"), resource.getString("SysUpdateRollback_24"), JOptionPane.YES_NO_OPTION);

				if (ok == JOptionPane.YES_OPTION) {
					try {
						// Same sequence as the update start: busy dialog on its own thread, fresh
						// step-3 widgets, listener, then the request.
						modalDialog = new ModalDialog(frame, "", "", 0, 0);
						threadModalDialog = new Thread() {
							public void run() {
								modalDialog.show();
							}
						};
						threadModalDialog.start();
						if (debug) {
							frame.status.append(resource.getString("SysUpdateRollback_25"));
							frame.status.setCaretPosition(frame.status.getDocument().getLength());
						}
						recoveryProgressBar = new JProgressBar();
						recoveryTextArea = new JTextArea();
						recoveryTextAreaPanel = new JPanel();
						recoveryLab1 = new JLabel(bar, SwingConstants.LEFT);
						recoveryLab2 = new JLabel("", SwingConstants.LEFT);
						rollbackButtonStep3 = new JButton(resource.getString("SysUpdateRollback_17"));
						rollbackButtonStep3.setIcon(resource.getIcon("system/ok.gif"));
						rollbackButtonStep3.setFont(resource.getFont());
						rollbackButtonStep3.setFont(resource.getFont());
						rollbackButtonStep3.setEnabled(false);
						recoveryLab1.setBounds(50, 50, 630, 25);
						recoveryProgressBar.setBounds(50, 70, 630, 25);
						recoveryLab2.setBounds(50, 95, 630, 25);
						recoveryTextArea.setEditable(false);
						recoveryTextAreaPanel.setBounds(50, 160, 630, 185);
						recoveryTextAreaPanel.setLayout(new BorderLayout());
						recoveryTextAreaPanel.add(new JScrollPane(recoveryTextArea), BorderLayout.CENTER);
						rollbackButtonStep3.setBounds(280, 390, 150, 30);
						rollbackButtonStep3.addActionListener(this);
						rollbackStep3.removeAll();
						rollbackStep3.add(recoveryLab1);
						rollbackStep3.add(recoveryProgressBar);
						rollbackStep3.add(recoveryLab2);
						rollbackStep3.add(recoveryTextAreaPanel);
						rollbackStep3.add(rollbackButtonStep3);
						// The chosen date goes to the server inside an UpgradeRecoveryInfo.
						UpgradeRecoveryInfo upgradeRecoveryInfo = new UpgradeRecoveryInfo(rollBackDate);
						// Requested once the progress card is built, so progress events sent right after
						// the start find its components.
						frame.getCurrentLogin().getMasterProxy().addUpgradeRecoveryListener(this);
						frame.getCurrentLogin().getMasterProxy().recoverUpgradedServer(upgradeRecoveryInfo);
						// Stored only after the request returns without throwing; from then on,
						// update step 1 refuses this proxy.
						updateRecoveryProxy = frame.getCurrentLogin().getMasterProxy();
						rollbackCardLayout.show(rollback, "rollbackButtonStep3");
					} catch (Exception ee) {
						// The dialog is shown from its own thread: wait until it is up, or it would come up
						// after this hide and stay.
						while(!modalDialog.isVisible()) Thread.yield();
						modalDialog.hide();
						JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_18") + ee.getMessage());
						ee.printStackTrace();
					}
				} else
					return;
			} else {
				JOptionPane.showMessageDialog(rollbackStep2, resource.getString("SysUpdateRollback_21"), resource.getString("SysUpdateRollback_22"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		} else if (src == rollbackButtonStep2Back) {
			try {
				// Back returns to step 1; the step-2 table stays until the next step-1 click
				// rebuilds it.
				rollbackCardLayout.show(rollback, "rollbackButtonStep1");
			} catch (Exception ee) {
				JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_18") + ee.getMessage());
			}
		} else if (src == rollbackButtonStep3) {
			// Enabled only after a 100-percent recovery event.
			rollbackCardLayout.show(rollback, "rollbackButtonStep1");
		}
	}

	/**
	 * Receives upgrade progress events from the proxy this panel registered with. Each event is
	 * copied into the shared fields; the exact name "UpdateComplete" only logs message 26, while
	 * other names are logged once per change and the bar follows percent.
	 */
	public void upgraded(UpgradeEvent event) throws Exception {
		jobName = event.getJobName();
		percent = event.getPercent();
		progressLength = event.getProgressLength();
		totalLength = event.getTotalLength();
		// Matched exactly, so "UpdateCompleteFile=..." names go to the branch below; this branch
		// leaves the bar, button and dialog untouched.
		if (jobName.equals("UpdateComplete")) {				
			updateTextArea.append(resource.getString("SysUpdateRollback_26"));
			updateTextArea.setCaretPosition(updateTextArea.getDocument().getLength());
			
		} else {
			// beforeJobName is also written by upgradeRecovered, so the two flows share this
			// duplicate check.
			if (!beforeJobName.equals(jobName)) {
				beforeJobName = jobName;
				// Text after the 15-character prefix "UpdateProgress=" goes to the status label
				// and the log; "UpdateProgress=lib/a.jar" shows "lib/a.jar". Names with neither
				// prefix are logged whole.
				if (jobName.indexOf("UpdateProgress=") > -1) {
					jobName = jobName.substring(jobName.indexOf("UpdateProgress=") + 15, jobName.length());
					updateLab2.setText(jobName);
				} else if (jobName.indexOf("UpdateCompleteFile=") > -1) {
					// Text after the 19-character prefix "UpdateCompleteFile=" is logged but not
					// put on the status label.
					jobName = jobName.substring(jobName.indexOf("UpdateCompleteFile=") + 19, jobName.length());
					// Needs at least two characters before "<b>", since substring throws on a
					// negative end index. Example: "a.jar, <b>x" becomes "a.jar" followed by
					// message 27.
					if (jobName.indexOf("<b>") > -1) {
						// Drops the two characters before "<b>" and appends message 27.
						jobName = jobName.substring(0, jobName.indexOf("<b>") - 2) + resource.getString("SysUpdateRollback_27");
					}
				}
				updateTextArea.append(jobName + "\n");
				updateTextArea.setCaretPosition(updateTextArea.getDocument().getLength());
			}

			// The bar moves on every event, repeated names included; setStringPainted draws the
			// percent text on it.
			updateProgressBar.setValue(percent);
			updateProgressBar.setStringPainted(true);
			// After a successful start, reaching 100 percent is the only path that hides the busy
			// dialog and enables OK.
			if (percent >= 100) {
				// The dialog thread may not have shown the dialog yet: wait for it, or it would come
				// up after this hide and stay.
				while(threadModalDialog.isAlive() && !modalDialog.isVisible()) Thread.yield();
				modalDialog.hide();
				updateButtonStep3.setEnabled(true);
			} else
				updateButtonStep3.setEnabled(false);
		}
	}

	/**
	 * Recovery counterpart of upgraded, with prefixes "RecoveryProgress=" of 17 characters and
	 * "RecoveryCompleteFile=" of 21; there is no separate completion name, so completion is
	 * signalled by percent alone.
	 */
	public void upgradeRecovered(UpgradeRecoveryEvent event) throws Exception {
		jobName = event.getJobName();
		percent = event.getPercent();
		progressLength = event.getProgressLength();
		totalLength = event.getTotalLength();
		if (!beforeJobName.equals(jobName)) {
			beforeJobName = jobName;
			if (jobName.indexOf("RecoveryProgress=") > -1) {
				jobName = jobName.substring(jobName.indexOf("RecoveryProgress=") + 17, jobName.length());
				recoveryLab2.setText(jobName);
			} else if (jobName.indexOf("RecoveryCompleteFile=") > -1) {
				jobName = jobName.substring(jobName.indexOf("RecoveryCompleteFile=") + 21, jobName.length());
				// As in upgraded, the two characters before "<b>" are dropped and message 28 is
				// appended.
				if (jobName.indexOf("<b>") > -1) {
					jobName = jobName.substring(0, jobName.indexOf("<b>") - 2) + resource.getString("SysUpdateRollback_28");
				}
			}
			recoveryTextArea.append(jobName + "\n");
			recoveryTextArea.setCaretPosition(recoveryTextArea.getDocument().getLength());
		}

		recoveryProgressBar.setValue(percent);
		recoveryProgressBar.setStringPainted(true);
		if (percent >= 100) {
			// As in upgraded: wait until the dialog thread has shown the dialog.
			while(threadModalDialog.isAlive() && !modalDialog.isVisible()) Thread.yield();
			modalDialog.hide();
			rollbackButtonStep3.setEnabled(true);
			// At completion the outcome is fetched from the proxy, and its message is logged
			// followed by message 36.
			UpgradeRecoveryResult upgradeRecoveryResult = frame.getCurrentLogin().getMasterProxy().getUpgradeRecoveryResult();
			recoveryTextArea.append(upgradeRecoveryResult.getMessage() + "\n" + resource.getString("SysUpdateRollback_36"));
			recoveryTextArea.setCaretPosition(recoveryTextArea.getDocument().getLength());
		} else
			rollbackButtonStep3.setEnabled(false);
	}

	/**
	 * Builds the update intro card by absolute positions: a title, three message lines and the
	 * step-1 button, whose listener is this panel.
	 */
	private void showUpdateStep1Panel() {
		updateStep1 = new JPanel(null);
		// CardLayout resizes each card to fill the tab, so these 500x400 bounds do not decide the
		// shown size.
		updateStep1.setBounds(0, 0, 500, 400);
		updateStep1.setBorder(BorderFactory.createTitledBorder(""));
		JLabel lab1 = new JLabel("RDServer Update", SwingConstants.LEFT);	
		lab1.setFont(resource.getFont());		
		JLabel lab2 = new JLabel(resource.getString("SysUpdateRollback_29"), SwingConstants.LEFT);
		lab2.setFont(resource.getFont());
		JLabel lab3 = new JLabel(resource.getString("SysUpdateRollback_30"), SwingConstants.LEFT);
		lab3.setFont(resource.getFont());
		JLabel lab4 = new JLabel(resource.getString("SysUpdateRollback_31"), SwingConstants.LEFT);
		lab4.setFont(resource.getFont());
		updateButtonStep1 = new JButton(resource.getString("SysUpdateRollback_32"), resource.getIcon("system/continue.gif"));
		updateButtonStep1.setFont(resource.getFont());
		
		lab1.setBounds(80, 50, 100, 30);
		lab2.setBounds(80, 120, 200, 30);
		lab3.setBounds(80, 170, 500, 30);
		lab4.setBounds(80, 220, 500, 30);
		updateButtonStep1.setBounds(80, 330, 150, 30);
		updateStep1.add(lab1);
		updateStep1.add(lab2);
		updateStep1.add(lab4);
		updateStep1.add(lab3);
		updateStep1.add(updateButtonStep1);
		updateButtonStep1.addActionListener(this);
	}

	/**
	 * Only an empty bordered null-layout card; the update step-1 handler fills it with the version
	 * table, text panes and buttons.
	 */
	private void showUpdateStep2Panel() {	//update2
		
		updateStep2 = new JPanel(null);
		updateStep2.setBounds(0, 0, 500, 400);
		updateStep2.setBorder(BorderFactory.createTitledBorder(""));

	}

	/**
	 * Empty shell that the update step-2 handler fills with the progress widgets.
	 */
	private void showUpdateStep3Panel() {	//update3
		updateStep3 = new JPanel(null);
		updateStep3.setBounds(0, 0, 500, 400);
		updateStep3.setBorder(BorderFactory.createTitledBorder(""));

	}

	/**
	 * Recovery intro card; unlike the update card, its button keeps the default font.
	 */
	private void showRollbackStep1Panel() {
		rollbackStep1 = new JPanel(null);
		rollbackStep1.setBounds(0, 0, 500, 400);
		rollbackStep1.setBorder(BorderFactory.createTitledBorder(""));
		JLabel lab1 = new JLabel("RDServer Recovery", SwingConstants.LEFT);		
		lab1.setFont(resource.getFont());
		JLabel lab2 = new JLabel(resource.getString("SysUpdateRollback_33"), SwingConstants.LEFT);
		lab2.setFont(resource.getFont());
		JLabel lab3 = new JLabel(resource.getString("SysUpdateRollback_34"), SwingConstants.LEFT);
		lab3.setFont(resource.getFont());
		rollbackButtonStep1 = new JButton(resource.getString("SysUpdateRollback_32"), resource.getIcon("system/continue.gif"));
		lab1.setBounds(80, 50, 200, 30);
		lab2.setBounds(80, 120, 300, 30);
		lab3.setBounds(80, 170, 500, 30);
		rollbackButtonStep1.setBounds(80, 330, 150, 30);
		rollbackStep1.add(lab1);
		rollbackStep1.add(lab2);
		rollbackStep1.add(lab3);
		rollbackStep1.add(rollbackButtonStep1);
		rollbackButtonStep1.addActionListener(this);
	}

	/**
	 * Empty shell that the recovery step-1 handler fills with the date table and buttons.
	 */
	private void showRollbackStep2Panel() {
		rollbackStep2 = new JPanel(null);
		rollbackStep2.setBounds(0, 0, 500, 400);
		rollbackStep2.setBorder(BorderFactory.createTitledBorder(""));

	}

	/**
	 * Empty shell that the recovery step-2 handler fills with the progress widgets.
	 */
	private void showRollbackStep3Panel() {
		rollbackStep3 = new JPanel(null);
		rollbackStep3.setBounds(0, 0, 500, 400);
		rollbackStep3.setBorder(BorderFactory.createTitledBorder(""));
	}

}
