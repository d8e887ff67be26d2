/*
 * Shows user records in a table, with delete and update buttons above it and an entry row below it
 * for a new user. Delete and update act on the static sid, sname, semail, spasswd and sgroup,
 * which only setUserInfo assigns. Insert reads the text fields and the group box instead. After
 * the master proxy reports success, getUserTableRecords fetches the records again behind a wait
 * dialog and setTable rebuilds the table from them. Failed commands are written to
 * RDMainFrame.status only when debug is set; a failed fetch shows a message dialog.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.CommandResult;
import m2soft.rdsystem.server.master.properties.UserTableRecord;

/**
 * User account management panel: lists, adds, updates and deletes user records.
 */


public class SysManagerMNGT extends JPanel implements ActionListener{

	RDMainFrame frame;
	ResourceMessages resource = ResourceMessages.getInstance();
	JButton deleteRecord, updateRecord, insertRecord;
	public static boolean debug = false;
	String[] column;
	Object[][] data;
	MyTableModel dbTable;
	JTable table;
	JScrollPane scroll;
	JPanel labelPanel, setButton;
	JLabel lab1;
	Label lid, lname, lmail, lpass, lgroup;
	TextField tid, tname, tmail, tpass;
	JComboBox group;
	/**
	 * These fields are shared by every instance of this panel. They stay empty strings until
	 * setUserInfo is called, so a delete or update before then sends empty values.
	 */
	static String sid = "";
	static String spasswd = "";
	static String semail = "";
	static String sname = "";
	static String sgroup = "";
	/**
	 * These are the only group choices offered for a new user.
	 */
	String gropNames[] = {"Administrator", "Users"};
	ModalDialog modalDialog;// 사용자 정보를 들고 올 때 나타오도록 하기 위해 대기 Dialog 생성
	
	public SysManagerMNGT(UserTableRecord[] userTableRecord, RDMainFrame frame){
		this.frame = frame;
		setLayout(new BorderLayout());
		labelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		labelPanel.setPreferredSize(new Dimension(100, 100));
		setButton = new JPanel(new BorderLayout());
		JPanel jbtnP = new JPanel();
		lab1 = new JLabel(resource.getString("SysManagerMNGT_01"),JLabel.LEFT);
		
		deleteRecord = new JButton(resource.getString("SysManagerMNGT_02"));
		deleteRecord.setIcon(resource.getIcon("cancel.gif"));
		updateRecord = new JButton(resource.getString("SysManagerMNGT_03"));
		updateRecord.setIcon(resource.getIcon("ok.gif"));
	
		jbtnP.add(deleteRecord);
		jbtnP.add(updateRecord);	
		
		//table management
		insertRecord = new JButton(resource.getString("SysManagerMNGT_04"));
		insertRecord.setIcon(resource.getIcon("add.gif"));
		tid = new TextField(6);
		tname = new TextField(6);
		tmail = new TextField(11);
		tpass = new TextField(4);
		group = new JComboBox(gropNames);
	
		lid = new Label(resource.getString("SysManagerMNGT_05"),Label.CENTER);
		lname = new Label(resource.getString("SysManagerMNGT_06"),Label.CENTER);
		lmail = new Label(resource.getString("SysManagerMNGT_07"),Label.CENTER);
		lpass = new Label(resource.getString("SysManagerMNGT_08"),Label.CENTER);
		
		lgroup = new Label(resource.getString("SysManagerMNGT_09"),Label.CENTER);
		
		deleteRecord.addActionListener(this);
		updateRecord.addActionListener(this);
		insertRecord.addActionListener(this);
		tpass.setEchoChar('*');

		labelPanel.add(lid);
		labelPanel.add(tid);	
		labelPanel.add(lname);
		labelPanel.add(tname);	
		labelPanel.add(lmail);
		labelPanel.add(tmail);	
		labelPanel.add(lpass);
		labelPanel.add(tpass);	
		labelPanel.add(lgroup);
		labelPanel.add(group);
		labelPanel.add(insertRecord);
		setButton.add(lab1, BorderLayout.WEST);
		setButton.add(jbtnP, BorderLayout.EAST);
		add(setButton, BorderLayout.NORTH);
		setTable(userTableRecord);
		add(labelPanel, BorderLayout.SOUTH);
	}

	public Insets getInsets(){
		return new Insets(5,5,5,5);
	}

	public void actionPerformed(ActionEvent e){
		Object src = e.getSource();
		
		if(src == deleteRecord){	//계정 삭제 버튼 클릭	
			try{
				CommandResult deleteCommandResult = frame.getCurrentLogin().getMasterProxy().deleteUserTableRecord(sid);//sid는 table선택시 위에 리스너에서 set해주는 부분이다.
				// Only a successful result rebuilds the table; on failure the rows stay as they
				// were.
				if(deleteCommandResult.isOK()){
				
					setTable(getUserTableRecords());//사용자가 삭제한이후 테이블을 다시 생성하기 위해 호출	
					if(debug){
						// The status area is rewritten as its old text plus one new line, so
						// messages accumulate.
						String temp = RDMainFrame.status.getText();
						RDMainFrame.status.setText("");
						RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_10") + "\n");
					}			
				
				}else{
					if(debug){
						String temp = RDMainFrame.status.getText();
						RDMainFrame.status.setText("");
						RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_11") +deleteCommandResult.getMessage()+"\n");
					}
				}
			}catch(Exception ee){ee.printStackTrace();}
		}else if(src == updateRecord){	//계정 수정 버튼 클릭
			try{
				// The record is built from the stored static fields, in the order id, name, email,
				// password, group, and not from the text fields below the table.
				UserTableRecord userTableRecord = new UserTableRecord(sid, sname, semail, spasswd, sgroup);
				CommandResult updateCommandResult = frame.getCurrentLogin().getMasterProxy().updateUserTableRecord(userTableRecord);//sid는 table선택시 위에 리스너에서 set해주는 부분이다.
				if(updateCommandResult.isOK()){
					setTable(getUserTableRecords());//사용자가 업데이트한이후 테이블을 다시 생성하기 위해 호출
					if(debug){
						String temp = RDMainFrame.status.getText();
						RDMainFrame.status.setText("");
						RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_12") + "\n");
					}
				}else{
					if(debug){
						String temp = RDMainFrame.status.getText();
						RDMainFrame.status.setText("");
						RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_13") + updateCommandResult.getMessage() + "\n");
					}
				}
			}catch(Exception ee){ee.printStackTrace();}
		}else if(src == insertRecord){	//계정 추가 버튼 클릭
			try{
				// The fields are checked in the order id, name, email, password, group; the first
				// empty one shows its message and nothing is sent.
				if(tid.getText().equals(""))
				{
					JOptionPane.showMessageDialog(this,resource.getString("SysManagerMNGT_14"));
				}else if(tname.getText().equals(""))
				{
					JOptionPane.showMessageDialog(this,resource.getString("SysManagerMNGT_15"));
				}else if(tmail.getText().equals(""))
				{
					JOptionPane.showMessageDialog(this,resource.getString("SysManagerMNGT_16"));
				}else if(tpass.getText().equals(""))
				{
					JOptionPane.showMessageDialog(this,resource.getString("SysManagerMNGT_17"));
				}else if(group.getSelectedItem() == null)
				{
					JOptionPane.showMessageDialog(this,resource.getString("SysManagerMNGT_18"));
				}else{
					// The group text is the item at the combo box's selected index.
					UserTableRecord userTableRecord = new UserTableRecord(tid.getText(), tname.getText(), tmail.getText(), tpass.getText(), group.getItemAt(group.getSelectedIndex()).toString());
					CommandResult addCommandResult = frame.getCurrentLogin().getMasterProxy().addUserTableRecord(userTableRecord);
					if(addCommandResult.isOK()){
						setTable(getUserTableRecords());//사용자를 추가한이후 테이블을 다시 생성하기 위해 호출	
						// The fields are cleared only after the add succeeds, so a rejected entry
						// can be corrected and sent again; the group choice is kept.
						tid.setText("");
						tname.setText("");
						tmail.setText("");
						tpass.setText("");
						if(debug){
							String temp = RDMainFrame.status.getText();
							RDMainFrame.status.setText("");
							RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_19") + "\n");
						}			
					
					}else{
						if(debug){
							String temp = RDMainFrame.status.getText();
							RDMainFrame.status.setText("");
							RDMainFrame.status.append(temp + resource.getString("SysManagerMNGT_13") +addCommandResult.getMessage()+"\n");
						}
					}
				}
			}catch(Exception ee){ee.printStackTrace();}
		}
	}
	
	/**
	 * Stores the record that delete and update act on. The parameter order (id, password, email,
	 * name, group) differs from the UserTableRecord constructor order, so callers must pass the
	 * password second.
	 */
	public static void setUserInfo(String id, String passwd, String email, String name, String group){
		SysManagerMNGT.sid = id;
		SysManagerMNGT.spasswd = passwd;
		SysManagerMNGT.semail = email;
		SysManagerMNGT.sname = name;
		SysManagerMNGT.sgroup = group;
	}
	
	private void setTable(UserTableRecord[] userTableRecord){
		// The headers for columns 0 to 4 reuse the label strings of the entry row, so the table
		// and the form are labelled alike.
		column = new String[6];
		column[0] = resource.getString("SysManagerMNGT_05");
		column[1] = resource.getString("SysManagerMNGT_06");
		column[2] = resource.getString("SysManagerMNGT_07");
		column[3] = resource.getString("SysManagerMNGT_08");
		column[4] = resource.getString("SysManagerMNGT_09");
		column[5] = resource.getString("SysManagerMNGT_20");
		
		// A null record array gives a table with headers and no rows, which is what a failed fetch
		// returns.
		data = new Object[0][0];
		if(userTableRecord!=null){			
			data = new Object[userTableRecord.length][6];
			for(int i=0; i< userTableRecord.length; i++){
				data[i][0]=userTableRecord[i].getId();
				data[i][1]=userTableRecord[i].getName();
				data[i][2]=userTableRecord[i].getEmail();
				data[i][3]=userTableRecord[i].getPassword();
				data[i][4]=userTableRecord[i].getGroup();
				// Each row ends with a false Boolean in the sixth column.
				data[i][5]= new Boolean(false);
			}
		}
		// The previous scroll pane is hidden before the new one is added to CENTER, so only the
		// latest table shows.
		if(scroll != null)
			scroll.setVisible(false);
		// The model receives this panel and the "usermngt" tag along with the headers and rows.
		dbTable = new MyTableModel(column, data, this, "usermngt");
		table = new JTable(dbTable);
		// The password column is shown and edited masked; the value itself is kept and sent as is.
		table.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRenderer(){
			protected void setValue(Object value){ super.setValue(value == null ? null : "********"); }
		});
		table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JPasswordField()));
		scroll = new JScrollPane(table);
		add(scroll, BorderLayout.CENTER);
		updateUI();
	}	
	
	private UserTableRecord[] getUserTableRecords(){// 사용자 정보를 들고오기 전에 ModalDialog를 생성하기위해 method로 따로 작성
		UserTableRecord[] userTableRecord = null;
		try{
			modalDialog = new ModalDialog(frame,resource.getString("SysManagerMNGT_21"), resource.getString("SysManagerMNGT_22"));//대기 Dialog생성
			
			// show on a modal dialog blocks until the dialog is hidden, so it runs on its own
			// thread while this thread goes on to fetch.
			Thread t = new Thread() {//쓰레드 
				public void run() {
					modalDialog.show();//들고오는 부분에서 Dialog를 뛰우게끔 쓰레드를 만든다.
				}	
			};
			t.start();//쓰레드 실행
			
			// The fetch runs on the calling thread, which is the event thread when a button press
			// leads here.
			userTableRecord = frame.getCurrentLogin().getMasterProxy().getUserTableRecords();//사용자 정보 들고오기
			try{
				
				// The dialog is shown from its own thread: wait until it is up, or it would come up
				// after this hide and stay.
				while(!modalDialog.isVisible()) Thread.yield();
				modalDialog.setVisible(false);//dialog를 종료한다.
			}catch(Exception ee){ee.printStackTrace();}
		}catch(Exception e){
			// The fetch failed: the dialog is closed all the same, and the failure shown.
			while(!modalDialog.isVisible()) Thread.yield();
			modalDialog.setVisible(false);
			JOptionPane.showMessageDialog(this, resource.getString("SysManagerMNGT_13") + e.getMessage());
			e.printStackTrace();
		}
		
		// This is null when the fetch threw, and setTable then builds an empty table.
		return userTableRecord;
	}
}
