/*
 * A Swing panel with two tabs, backup and recovery, each a card-layout wizard that drives the
 * master proxy of the frame's current login. On the backup tab, confirming the first card builds a
 * new progress card, registers this panel as a backup listener and calls backupServer(); backedUp
 * events then update the bar and the log, and at 100 percent they hide the waiting dialog and
 * enable OK. On the recovery tab, the first button fetches the backup dates into a table on the
 * second card. Continuing needs rollBackDate to be non-empty; it builds the third card and calls
 * recoverBackedUpServer(), and backupRecovered events report progress and fetch the result at 100
 * percent. Both flows share jobName, beforeJobName, percent and the waiting dialog with its
 * thread.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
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

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.BackupEvent;
import m2soft.rdsystem.server.master.event.BackupListener;
import m2soft.rdsystem.server.master.event.BackupRecoveryEvent;
import m2soft.rdsystem.server.master.event.BackupRecoveryListener;
import m2soft.rdsystem.server.master.properties.BackupRecoveryInfo;
import m2soft.rdsystem.server.master.properties.BackupRecoveryResult;

public class SysBackupRollback 
		extends JPanel 
		implements ActionListener, BackupListener, BackupRecoveryListener {

	/**
	 * Source of the current login, whose master proxy performs every server call; it also owns the
	 * waiting dialogs.
	 */
	RDMainFrame frame;
	
	ResourceMessages resource;
	
	/**
	 * Each tab's card layout switches between wizard steps by name, and the names passed to show()
	 * must match the names used when the cards were added in the constructor.
	 */
	CardLayout backupCardLayout = null;
	CardLayout rollbackCardLayout = null;
	

	/**
	 * Static, so every instance shares it; the recovery step goes on only when it is non-empty,
	 * and it becomes the single value sent in the recovery request.
	 */
	static String rollBackDate =""; 
	/**
	 * Replaced by a new dialog on each backup or recovery start; the progress handlers hide
	 * whichever one is current.
	 */
	ModalDialog modalDialog;
	/**
	 * Checked by the progress handlers so they wait for the dialog to appear only while this
	 * thread is still running.
	 */
	Thread threadModalDialog;

	/**
	 * Text of the label placed just above each progress bar as a scale.
	 */
	String bar 	= "0%                                                                       50%                                                                     100%";
	/**
	 * Overwritten by every backup or recovery event; percent drives the bar and the 100 percent
	 * check.
	 */
	int percent;
	long progressLength;
	long totalLength;
	
	public static boolean debug = false;




	JPanel backup = null;

	JPanel backupStep1 = null;
	JPanel backupStep2 = null;
	JButton backupButtonStep1 = null;
	JButton backupButtonStep2 = null;
	JLabel backupStep1PanelLab1, backupStep1PanelLab2, backupStep1PanelLab3;
	JProgressBar backupStep2PanelProgressBar;
	JTextArea backupStep2PanelTextArea;
	JPanel backupStep2PanelTextAreaPanel;
	JLabel backupStep2PanelLab1, backupStep2PanelLab2;
	/**
	 * Shared by both progress handlers: jobName holds the text being logged, and beforeJobName
	 * holds the last raw name, so a repeated name adds no new log line.
	 */
	String jobName, beforeJobName = "";


	JPanel rollback = null;
	JPanel rollbackStep1 = null;
	JPanel rollbackStep2 = null;
	JPanel rollbackStep3 = null;
	JButton rollbackButtonStep1 = null;
	JButton rollbackButtonStep2 = null;
	JButton rollbackButtonStep2Back;
	JButton rollbackButtonStep3 = null;
	JLabel rollbackStep1PanelLab1, rollbackStep1PanelLab2, rollbackStep1PanelLab3;
	/**
	 * Recovery table state, rebuilt each time the first recovery button is pressed: three columns,
	 * and one row per backup date.
	 */
	String[] rollbackStep2PanelColumn;
	Object[][] rollbackStep2PanelData1;
	MyTableModel rollbackStep2PanelRollbackTable1;
	JTable rollbackStep2PanelTable1;
	JScrollPane rollbackStep2PanelScroll1;
	JProgressBar rollbackStep3PanelProgressBar;
	JTextArea rollbackStep3PanelTextArea;
	JPanel rollbackStep3PanelTextAreaPanel;
	JLabel rollbackStep3PanelLab1, rollbackStep3PanelLab2;




	/**
	 * Builds the first card of each tab eagerly; backupStep2 and rollbackStep3 start empty and are
	 * filled only when a run begins.
	 */
	public SysBackupRollback(RDMainFrame frame) {
		
		this.frame = frame;
		this.resource = ResourceMessages.getInstance();

		backupCardLayout = new CardLayout();
		rollbackCardLayout = new CardLayout();
		
		this.setLayout(new BorderLayout());
		JTabbedPane tabs = new JTabbedPane();
		
		backup = new JPanel(backupCardLayout);
		setBackupStep1Panel();
		setBackupStep2Panel();
		// The card names are the button field names as strings, and actionPerformed uses the same
		// strings to switch cards.
		backup.add(backupStep1, "backupButtonStep1");
		backup.add(backupStep2, "backupButtonStep2");
		
		tabs.addTab(resource.getString("SysBackupRollback_01"), resource.getIcon("system/main_backup.gif"), backup, resource.getString("SysBackupRollback_02"));
		tabs.setFont(resource.getFont(11));
				
		rollback = new JPanel(rollbackCardLayout);
		setRollbackStep1Panel();
		setRollbackStep2Panel();
		setRollbackStep3Panel();
		rollback.add(rollbackStep1, "rollbackButtonStep1");
		rollback.add(rollbackStep2, "rollbackButtonStep2");
		rollback.add(rollbackStep3, "rollbackButtonStep3");
				
		tabs.addTab(resource.getString("SysBackupRollback_03"), resource.getIcon("system/main_backuprecovery.gif"), rollback, resource.getString("SysBackupRollback_04"));
		
		this.add(tabs, BorderLayout.CENTER);
		
	};
	
	/**
	 * Dispatches by event source, and this panel is the listener for every wizard button.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if(src == backupButtonStep1) {
			int ok = JOptionPane.showConfirmDialog(rollbackStep2, resource.getString("SysBackupRollback_05"), 
					resource.getString("SysBackupRollback_01"), JOptionPane.YES_NO_OPTION);
			if(ok == JOptionPane.YES_OPTION) {
				try{
					
					// A new dialog per run, so a hide from a previous run's handler cannot affect
					// this one.
					modalDialog = new ModalDialog(frame, "", "", 0, 0);
					// The dialog is shown from a separate thread so this handler goes on to
					// build the progress panel and request the backup without waiting on show().
					threadModalDialog = new Thread() {
				        public void run() {
				        	modalDialog.show();
				        }
					};
					threadModalDialog.start();
					
					// The progress components are created anew on each run, so the bar, label and
					// log start empty and backedUp writes to the current ones.
					backupStep2PanelProgressBar = new JProgressBar();
					backupStep2PanelTextArea = new JTextArea();
					backupStep2PanelTextAreaPanel = new JPanel();
					backupStep2PanelLab1 = new JLabel(bar, SwingConstants.LEFT);
					backupStep2PanelLab2 = new JLabel("", SwingConstants.LEFT);
					
					backupStep2.setBounds(0,0,500,400);
			        backupStep2.setBorder(BorderFactory.createTitledBorder(""));

			        // The previous run's components are removed, so only the new ones show.
			        backupStep2.removeAll();
			        backupButtonStep2 = new JButton(resource.getString("SysBackupRollback_06"));
			        backupButtonStep2.setIcon(resource.getIcon("system/ok.gif"));

			        backupStep2PanelLab1.setBounds(50,50,630,25);
			        backupStep2PanelProgressBar.setBounds(50,70,630,25);
			        backupStep2PanelLab2.setBounds(50,95,630,25);
			        backupStep2PanelTextArea.setEditable(false);
			        backupStep2PanelTextAreaPanel.setBounds(50,160,630,185);
			        backupStep2PanelTextAreaPanel.setLayout(new BorderLayout());
			        backupStep2PanelTextAreaPanel.add(new JScrollPane(backupStep2PanelTextArea), BorderLayout.CENTER);

			        backupButtonStep2.setEnabled(false);
			        backupButtonStep2.setBounds(280,390,150,30);
			        backupButtonStep2.addActionListener(this);

			        backupStep2.add(backupStep2PanelLab1);
			        backupStep2.add(backupStep2PanelProgressBar);
			        backupStep2.add(backupStep2PanelLab2);
			        backupStep2.add(backupStep2PanelTextAreaPanel);
			        backupStep2.add(backupButtonStep2);

			        backupStep2PanelLab2.setText("");
					backupStep2PanelTextArea.setText("");
					// Starts the bar at 1 rather than 0 before any event arrives.
					backupStep2PanelProgressBar.setValue(1);
					// The listener is registered and backupServer() is called once the progress card
					// is built, so progress events sent right after the start find its components.
					frame.getCurrentLogin().getMasterProxy().addBackupListener(this);
					frame.getCurrentLogin().getMasterProxy().backupServer();
			        backupCardLayout.show(backup, "backupButtonStep2");

				}catch(Exception ee){
					// The dialog is shown from its own thread: wait until it is up, or it would come up
					// after this hide and stay.
					while(!modalDialog.isVisible()) Thread.yield();
					modalDialog.hide();
					JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_18") + ee.getMessage());
					ee.printStackTrace();
				}
			}
		}else if (src == backupButtonStep2) {
			// Returns to the start card; this button is enabled only after an event reaches 100
			// percent.
			backupCardLayout.show(backup, "backupButtonStep1");
		}else if (src == rollbackButtonStep1) {
			try{				
				// This listener is registered on each press of the first recovery button.
				frame.getCurrentLogin().getMasterProxy().addBackupRecoveryListener(this);
				BackupRecoveryInfo backupRecoveryInfo = frame.getCurrentLogin().getMasterProxy().getBackupRecoveryInfo();
				String dateList = backupRecoveryInfo.getBackupDate();
				
				int count = 0;
				
				// The date list is split on "|", and StringTokenizer skips empty tokens; "a||b",
				// for example, yields two rows, and an empty string yields none.
				StringTokenizer backupDateList = new StringTokenizer(dateList,"|");
				
				rollbackStep2PanelColumn = new String[3];
				// Sized from countTokens() before the loop consumes the tokens, so each row index
				// fits.
				rollbackStep2PanelData1 = new Object[backupDateList.countTokens()][3];
			
				rollbackStep2PanelColumn[0] = resource.getString("SysBackupRollback_07");
				rollbackStep2PanelColumn[1] = resource.getString("SysBackupRollback_08");
				rollbackStep2PanelColumn[2] = resource.getString("SysBackupRollback_09");


				while(backupDateList.hasMoreElements()) {
					   // Each row is a 1-based position shown as text, then the date token, then
					   // an unchecked Boolean; the list "d1|d2", for example, gives rows ["1", d1,
					   // false] and ["2", d2, false].
					   rollbackStep2PanelData1[count][0] = Integer.toString(count+1);
					   rollbackStep2PanelData1[count][1] = backupDateList.nextToken();
					   rollbackStep2PanelData1[count][2] = new Boolean(false);
					   count++;
				}
				
				// rollbackStep2 is never cleared here, so the previous table's scroll pane stays
				// on the card and is hidden to let the new one show in its place.
				if(rollbackStep2PanelScroll1 != null) rollbackStep2PanelScroll1.setVisible(false);
				// The model receives the card and a "rollback" tag along with the columns and
				// data.
				rollbackStep2PanelRollbackTable1 = new MyTableModel(rollbackStep2PanelColumn, 
					rollbackStep2PanelData1, rollbackStep2, "rollback");
				rollbackStep2PanelTable1 = new JTable(rollbackStep2PanelRollbackTable1);
				rollbackStep2PanelTable1.setRowHeight(18);
				rollbackStep2PanelScroll1 = new JScrollPane(rollbackStep2PanelTable1);
				rollbackStep2PanelScroll1.setBorder(BorderFactory.createTitledBorder("RDServer Information"));
				rollbackStep2PanelScroll1.setBounds(25, 20, 680, 300);

				// Same as the table: the previous continue and back buttons stay on the card but
				// are hidden under the new ones.
				if(rollbackButtonStep2 != null) rollbackButtonStep2.setVisible(false);
				rollbackButtonStep2 = new JButton(resource.getString("SysUpdateRollback_10"), resource.getIcon("system/continue.gif"));
				rollbackButtonStep2.setFont(resource.getFont());
				
				if(rollbackButtonStep2Back != null) rollbackButtonStep2Back.setVisible(false);
				rollbackButtonStep2Back = new JButton(resource.getString("SysUpdateRollback_11"), resource.getIcon("system/back.gif"));
				rollbackButtonStep2Back.setFont(resource.getFont());

				rollbackButtonStep2.setBounds(380, 390, 150, 30);
				rollbackButtonStep2Back.setBounds(190, 390, 150, 30);
				rollbackButtonStep2.addActionListener(this);
				rollbackButtonStep2Back.addActionListener(this);

				rollbackStep2.add(rollbackStep2PanelScroll1);
				rollbackStep2.add(rollbackButtonStep2);
				rollbackStep2.add(rollbackButtonStep2Back);

				// Runs only after the list is fetched and the table is built; any exception leaves
				// the first card showing and prints the trace.
				rollbackCardLayout.show(rollback, "rollbackButtonStep2");
			}catch(Exception ee){
				ee.printStackTrace();
			}
	 	}else if (src == rollbackButtonStep2) {
	 		
	 		// Proceeds to the confirmation only when a backup date has been chosen; otherwise the
	 		// else branch shows an information message and stays on this card.
	 		if(!rollBackDate.equals("") && rollBackDate != null) {
	 			// The confirmation text starts with the chosen date.
	 			int ok = JOptionPane.showConfirmDialog(rollbackStep2, rollBackDate+resource.getString("SysBackupRollback_11"), 
					resource.getString("SysBackupRollback_03"), JOptionPane.YES_NO_OPTION);
				if(ok == JOptionPane.YES_OPTION) {
					try {
						
						modalDialog = new ModalDialog(frame, "", "", 0, 0);
						threadModalDialog = new Thread() {
					        public void run() {
					        	modalDialog.show();
					        }
						};
						threadModalDialog.start();
						
						// As on the backup side, the progress components of the third card are
						// rebuilt for each run and written by backupRecovered.
						rollbackStep3PanelProgressBar = new JProgressBar();
						rollbackStep3PanelTextArea = new JTextArea();
						rollbackStep3PanelTextAreaPanel = new JPanel();
						rollbackStep3PanelLab1 = new JLabel(bar, SwingConstants.LEFT);
						rollbackStep3PanelLab2 = new JLabel("", SwingConstants.LEFT);
						
						rollbackStep3.setBounds(0,0,650,500);
				        rollbackStep3.setBorder(BorderFactory.createTitledBorder(""));

				        rollbackStep3.removeAll();
				        rollbackButtonStep3 = new JButton(resource.getString("SysBackupRollback_06"), resource.getIcon("system/ok.gif"));
				        rollbackButtonStep3.setFont(resource.getFont());

				        rollbackStep3PanelLab1.setBounds(50,50,630,25);
				        rollbackStep3PanelProgressBar.setBounds(50,70,630,25);
				        rollbackStep3PanelLab2.setBounds(50,95,630,25);
				        rollbackStep3PanelTextArea.setEditable(false);
				        rollbackStep3PanelTextAreaPanel.setBounds(50,160,630,185);
				        rollbackStep3PanelTextAreaPanel.setLayout(new BorderLayout());
				        rollbackStep3PanelTextAreaPanel.add(new JScrollPane(rollbackStep3PanelTextArea), BorderLayout.CENTER);

				        rollbackButtonStep3.setEnabled(false);
				        rollbackButtonStep3.setBounds(280, 390, 150, 30);
				        rollbackButtonStep3.addActionListener(this);
				
				        rollbackStep3.add(rollbackStep3PanelLab1);
				        rollbackStep3.add(rollbackStep3PanelProgressBar);
				        rollbackStep3.add(rollbackStep3PanelLab2);
				        rollbackStep3.add(rollbackStep3PanelTextAreaPanel);
				        rollbackStep3.add(rollbackButtonStep3);

				        rollbackStep3PanelLab2.setText("");
						rollbackStep3PanelTextArea.setText("");
						rollbackStep3PanelProgressBar.setValue(1);
						// The recovery request is built from the chosen date string alone.
						BackupRecoveryInfo backupRecoveryInfo = new BackupRecoveryInfo(rollBackDate);
						// The recovery request carries only the chosen date. It is sent once the progress
						// card is built, so progress events sent right after the start find its components.
						frame.getCurrentLogin().getMasterProxy().recoverBackedUpServer(backupRecoveryInfo);
				        rollbackCardLayout.show(rollback, "rollbackButtonStep3");
									
					}catch(Exception ee){
						// The dialog is shown from its own thread: wait until it is up, or it would come up
						// after this hide and stay.
						while(!modalDialog.isVisible()) Thread.yield();
						modalDialog.hide();
						JOptionPane.showMessageDialog(null, resource.getString("SysUpdateRollback_18") + ee.getMessage());
					}
				}
	 		}else {
				JOptionPane.showMessageDialog(rollbackStep2, resource.getString("SysBackupRollback_10"), 
				resource.getString("SysBackupRollback_03"), JOptionPane.INFORMATION_MESSAGE);
			}
	 	}else if (src == rollbackButtonStep2Back) {
	 		// Back from the date table to the recovery start card; the table remains until the
	 		// next fetch rebuilds it.
	 		rollbackCardLayout.show(rollback, "rollbackButtonStep1");
	 	}else if (src == rollbackButtonStep3) {
	 		// Leaving the finished recovery card returns to the start card; the button is enabled
	 		// only at 100 percent or after an error in the handler.
	 		rollbackCardLayout.show(rollback, "rollbackButtonStep1");
	 	}
	}
	
	//BACKUP
	public void backedUp(BackupEvent event) throws Exception {
		// Copies the event's values into the shared fields before the try, so if the event fails
		// here, nothing on the card changes.
		jobName = event.getJobName();
		percent = event.getPercent();
		progressLength = event.getProgressLength();
		totalLength = event.getTotalLength();
		
		try {

			// Logs only when the raw name differs from the previous event's name, so repeated
			// progress events for one job move only the bar.
			if(!beforeJobName.equals(jobName)) {
				beforeJobName = jobName;
				
				// For a raw name such as "BackupProgressFile=a.dat", the label and log both get
				// "a.dat"; names with neither marker are logged as they are.
				if(jobName.indexOf("BackupProgressFile=") > -1) {
					// 19 is the length of "BackupProgressFile=" and of "BackupCompleteFile=", so
					// the cut keeps only the text after the marker.
					jobName = jobName.substring(jobName.indexOf("BackupProgressFile=") + 19,
							jobName.length());
					backupStep2PanelLab2.setText(jobName);
				}else if(jobName.indexOf("BackupCompleteFile=") > -1) {
					jobName = jobName.substring(jobName.indexOf("BackupCompleteFile=") + 19,
							jobName.length());
					if(jobName.indexOf("<b>") > -1) {
						// The cut ends one character before "<b>", so the character just ahead of
						// the tag is dropped as well, before the completion text is added.
						jobName = jobName.substring(0,jobName.indexOf("<b>")-1);
						jobName = jobName+resource.getString("SysBackupRollback_12");
					}
				}
		
				backupStep2PanelTextArea.append(jobName+"\n");
				// Moving the caret to the document end keeps the newest log line in view.
				backupStep2PanelTextArea.setCaretPosition(backupStep2PanelTextArea.getDocument().getLength());
			}
			// With JProgressBar's default 0 to 100 range, the percent maps directly onto the bar.
			backupStep2PanelProgressBar.setValue(percent);
			backupStep2PanelProgressBar.setStringPainted(true);

			// Reaching 100 percent is the only point where the waiting dialog is hidden (besides a
			// failed request) and the OK button is enabled, so an event stream that never reaches
			// 100 leaves both as they are.
			if(percent >= 100) {
				// The dialog thread may not have shown the dialog yet: wait for it, or it would come
				// up after this hide and stay.
				while(threadModalDialog.isAlive() && !modalDialog.isVisible()) Thread.yield();
				modalDialog.hide();
				backupButtonStep2.setEnabled(true);
				backupStep2PanelLab2.setText("");
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//RECOVERY
	public void backupRecovered(BackupRecoveryEvent event) throws Exception {
		// Same flow as backedUp, but on the recovery card; beforeJobName is shared, so a
		// recovery's first name is compared against the last backup name.
		jobName = event.getJobName();
		percent = event.getPercent();
		progressLength = event.getProgressLength();
		totalLength = event.getTotalLength();
		
		try {
	
			if(!beforeJobName.equals(jobName)) {
				beforeJobName = jobName;
				
				// 27 is the length of "BackupRecoveryProgressFile=" and of
				// "BackupRecoveryCompleteFile=", so each cut keeps only the text after its marker.
				if(jobName.indexOf("BackupRecoveryProgressFile=") > -1) {
					jobName = jobName.substring(jobName.indexOf("BackupRecoveryProgressFile=") + 27,
						jobName.length());
					rollbackStep3PanelLab2.setText(jobName);
				}else if(jobName.indexOf("BackupRecoveryCompleteFile=") > -1) {
					jobName = jobName.substring(jobName.indexOf("BackupRecoveryCompleteFile=") + 27,
					jobName.length());
					if(jobName.indexOf("<b>") > -1) {
						// As in backedUp, the character just before "<b>" is dropped too, then the
						// recovery completion text is added.
						jobName = jobName.substring(0,jobName.indexOf("<b>")-1);
						jobName = jobName+resource.getString("SysBackupRollback_13");
					}
				}
					
				rollbackStep3PanelTextArea.append(jobName+"\n");
				rollbackStep3PanelTextArea.setCaretPosition(rollbackStep3PanelTextArea.getDocument().getLength());
			}
			
			rollbackStep3PanelProgressBar.setValue(percent);
			rollbackStep3PanelProgressBar.setStringPainted(true);
			
			if(percent >= 100) {
				// As in backedUp: wait until the dialog thread has shown the dialog.
				while(threadModalDialog.isAlive() && !modalDialog.isVisible()) Thread.yield();
				modalDialog.hide();
				rollbackButtonStep3.setEnabled(true);
				// The outcome is fetched from the proxy only after 100 percent; an OK result
				// appends a fixed message, and any other result appends the result's own message.
				BackupRecoveryResult backupRecoveryResult = 
					frame.getCurrentLogin().getMasterProxy().getBackupRecoveryResult();
				rollbackStep3PanelLab2.setText("");
				if(backupRecoveryResult.isOK()){
					rollbackStep3PanelLab2.setText("");
					rollbackStep3PanelTextArea.append(resource.getString("SysBackupRollback_12")+"\n");
				}else {
					rollbackStep3PanelLab2.setText("");
					rollbackStep3PanelTextArea.append(backupRecoveryResult.getMessage()+"\n");
		 		}
			}

		}catch(Exception e){
			// Enables OK even on failure, so the user can leave the progress card.
			rollbackButtonStep3.setEnabled(true);
			e.printStackTrace();
		}
		
		
	} 
	
	/**
	 * Null layout, so every child is placed by the absolute bounds set below.
	 */
	private void setBackupStep1Panel(){
		this.backupStep1 = new JPanel(null);
		backupStep1.setBounds(0,0,500,400);
        backupStep1.setBorder(BorderFactory.createTitledBorder(""));
        
        backupStep1PanelLab1 = new JLabel("RDServer Backup", SwingConstants.LEFT);
        backupStep1PanelLab1.setFont(resource.getFont());
        
		backupStep1PanelLab2 = new JLabel(resource.getString("SysBackupRollback_14"), SwingConstants.LEFT);
		backupStep1PanelLab2.setFont(resource.getFont());
        
		backupStep1PanelLab3 = new JLabel(resource.getString("SysBackupRollback_15"), SwingConstants.LEFT);
		backupStep1PanelLab3.setFont(resource.getFont());
        
		backupButtonStep1 = new JButton(resource.getString("SysUpdateRollback_10"), resource.getIcon("system/continue.gif"));
		backupButtonStep1.setFont(resource.getFont());
		
		this.backupStep1PanelLab1.setBounds(80,50,100,30);
		this.backupStep1PanelLab2.setBounds(80,120,200,30);
		this.backupStep1PanelLab3.setBounds(80,170,500,30);
		this.backupButtonStep1.setBounds(80, 330, 150, 30);

		this.backupStep1.add(this.backupStep1PanelLab1);
		this.backupStep1.add(this.backupStep1PanelLab2);
		this.backupStep1.add(this.backupStep1PanelLab3);
		this.backupStep1.add(this.backupButtonStep1);

		this.backupButtonStep1.addActionListener(this);
		
	}

	/**
	 * Left empty here; actionPerformed fills it when a backup is confirmed.
	 */
	private void setBackupStep2Panel(){
		this.backupStep2 = new JPanel(null);
		
	}

	/**
	 * Static first recovery card; its button triggers the fetch of backup dates.
	 */
	private void setRollbackStep1Panel(){
		this.rollbackStep1 = new JPanel(null);
		rollbackStep1.setBounds(0,0,500,400);
        rollbackStep1.setBorder(BorderFactory.createTitledBorder(""));
        
        rollbackStep1PanelLab1 = new JLabel("RDServer Recovery", SwingConstants.LEFT);
        rollbackStep1PanelLab1.setFont(resource.getFont());
        
        rollbackStep1PanelLab2 = new JLabel(resource.getString("SysBackupRollback_16"), SwingConstants.LEFT);
        rollbackStep1PanelLab2.setFont(resource.getFont());
        
		rollbackStep1PanelLab3 = new JLabel(resource.getString("SysBackupRollback_17"), SwingConstants.LEFT);
		rollbackStep1PanelLab3.setFont(resource.getFont());
        
		rollbackButtonStep1 = new JButton(resource.getString("SysUpdateRollback_10"));
		rollbackButtonStep1.setFont(resource.getFont());
		rollbackButtonStep1.setIcon(resource.getIcon("system/continue.gif"));
		
		rollbackStep1PanelLab1.setBounds(80,50,200,30);
		rollbackStep1PanelLab2.setBounds(80,120,300,30);
		rollbackStep1PanelLab3.setBounds(80,170,500,30);
		rollbackButtonStep1.setBounds(80, 330, 150, 30);

		rollbackStep1.add(rollbackStep1PanelLab1);
		rollbackStep1.add(rollbackStep1PanelLab2);
		rollbackStep1.add(rollbackStep1PanelLab3);
		rollbackStep1.add(rollbackButtonStep1);

		rollbackButtonStep1.addActionListener(this);
		
	}

	/**
	 * Only the border and bounds are set here; the table and buttons are added by the first
	 * recovery button's handler.
	 */
	private void setRollbackStep2Panel(){
		this.rollbackStep2 = new JPanel(null);
		rollbackStep2.setBounds(0,0,500,400);
        rollbackStep2.setBorder(BorderFactory.createTitledBorder(""));
		
	}

	/**
	 * Left empty until a recovery is confirmed; actionPerformed then clears it and fills it.
	 */
	private void setRollbackStep3Panel(){
		this.rollbackStep3 = new JPanel(null);
	}
}
