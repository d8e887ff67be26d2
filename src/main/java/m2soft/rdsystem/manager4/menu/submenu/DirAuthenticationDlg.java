/*
 * Shows a modal dialog for one directory path, listing the users who have access on the left and
 * those who do not on the right, both fetched from the schedule file manager reached through the
 * current login's master proxy. The arrow buttons send the selected names as one semicolon-joined
 * string to insertUsers or deleteUsers. After each call, both lists are reloaded from the server.
 * Server errors are reported through the parent frame's message dialog, and OK only hides the
 * dialog.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.manager.ScheduleFileManager;
import m2soft.rdsystem.server.master.properties.ScheduleFileParams;

/**
 * The unchecked warnings come from the raw Vector and JList types used throughout.
 */
@SuppressWarnings({"unchecked", "serial"})
public class DirAuthenticationDlg extends JDialog implements ActionListener {


	// Kept so that each button click asks it for the current login instead of caching the manager.
	RDMainFrame rootframe;
	ResourceMessages resource = ResourceMessages.getInstance ();
	// Only gates stack-trace printing; the user still sees every caught server error as a message.
	public static boolean debug = false;	

	JList listPermitted,listNoPermitted;
	JButton btnAdd,btnDel,btnOK;

	// Sent unchanged as the directory in every server call the dialog makes.
	String dirPath;
	// These vectors back the two lists and are replaced wholesale by each server reload.
	Vector dirUser=new Vector(), scUser=new Vector();

	public DirAuthenticationDlg(RDMainFrame root, String title, String pathdir) {
		super(root, title, true);
		/**
		 * resize the hole window;
		 */		
		this.setSize(400, 300);
		// Closing from the title bar disposes the dialog, whereas OK only hides it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		/**
		 * resize the hole window ends;
		 */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = root.getSize();
		// Example: on a 1920x1080 screen with an 800x600 parent, the dialog lands at (1175, 550);
		// a parent larger than the screen is capped, giving (55, 70).
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
		// The dialog is placed relative to the bottom-right of the screen, using the parent size
		// capped to the screen.
		setLocation((screenSize.width - frameSize.width) + 55, (screenSize.height - frameSize.height) + 70);
		this.rootframe = root;
		this.dirPath = pathdir;

		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		JLabel permittedLabel = new JLabel(resource.getString("mschedule.dlg.permitted"));
		JLabel noPermittedLabel = new JLabel(resource.getString("mschedule.dlg.nopermitted"));

		// If the first call throws, both lists open empty; if only the second throws, the
		// permitted list is filled and the other is empty.
		dirUser = new Vector();scUser = new Vector();
		try {
			dirUser = root.getCurrentLogin().getMasterProxy().
			getScheduleFileManager().getDirectoryUser(pathdir);
			scUser = root.getCurrentLogin().getMasterProxy().
			getScheduleFileManager().getNoDirectoryUser(pathdir);
		} catch (Exception e) {
			if (debug) e.printStackTrace();
			root.showDlgMessage(e.toString());	
		}

		listPermitted = new JList(dirUser);
		listPermitted.setFont(resource.getFont());
		JScrollPane permittedScrollPane = new JScrollPane(listPermitted);	
		listNoPermitted = new JList(scUser);
		listNoPermitted.setFont(resource.getFont());
		JScrollPane noPermittedScrollPane = new JScrollPane(listNoPermitted);	


		// "<<" grants access to users selected on the right, and ">>" revokes access for users
		// selected on the left.
		btnAdd = new JButton("<<");btnAdd.addActionListener(this);
		btnDel = new JButton(">>");btnDel.addActionListener(this);
		btnOK = new JButton(resource.getString("mschedule.dlg.ok"),resource.getIcon("ok.gif"));btnOK.addActionListener(this);


		JPanel permittedPanel = new JPanel();
		permittedPanel.setLayout(new BorderLayout());

		permittedPanel.add(permittedLabel, BorderLayout.NORTH);
		permittedPanel.add(permittedScrollPane, BorderLayout.CENTER);		
		JPanel noPermittedPanel = new JPanel();
		noPermittedPanel.setLayout(new BorderLayout());
		noPermittedPanel.add(noPermittedLabel, BorderLayout.NORTH);
		noPermittedPanel.add(noPermittedScrollPane, BorderLayout.CENTER);		

		JPanel buttonPanel= new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		btnAdd.setAlignmentX(CENTER_ALIGNMENT);btnDel.setAlignmentX(CENTER_ALIGNMENT);
		JPanel spacerPanel = new JPanel();
		buttonPanel.add(spacerPanel);
		buttonPanel.add(btnAdd);
		buttonPanel.add(btnDel);


		// GridLayout gives all three columns equal width, so the button column is as wide as each
		// list.
		JPanel listsPanel = new MyPanel(this);	
		listsPanel.setLayout(new GridLayout(1, 3,0,0));
		listsPanel.add(permittedPanel);
		listsPanel.add(buttonPanel);
		listsPanel.add(noPermittedPanel);

		JPanel okPanel = new JPanel();
		okPanel.add(btnOK);

		contentPane.add(listsPanel, BorderLayout.CENTER);
		contentPane.add(okPanel, BorderLayout.SOUTH);



	}

	public void actionPerformed(ActionEvent e) {
		try {
			Login currentLogin = null;
			if ( e.getSource() == btnAdd) {
				// With nothing selected, the handler returns without contacting the server.
				if(listNoPermitted.getSelectedIndex()==-1) return;
				Object[] arrUsers = listNoPermitted.getSelectedValues();
				String strUsers="";
				// Example: selecting kim and lee yields "kim;lee;", with a trailing semicolon
				// after each name.
				for (int i=0;i<arrUsers.length;i++)
					strUsers += arrUsers[i]+";";
				currentLogin = rootframe.getCurrentLogin();
				// Without a login the click does nothing and the lists stay as they are.
				if (currentLogin != null) {
					ScheduleFileManager scFileMan = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager();
					ScheduleFileParams params = new ScheduleFileParams();
					params.setDirUsers(strUsers);
					params.setDirPath(this.dirPath);
					SyncResult result = null;

					try
					{
						result = scFileMan.insertUsers(params);
						// If the manager returned null, the resulting exception is caught just
						// below and shown like any other error.
						if (!result.isOK()) {
							rootframe.showDlgMessage("Insert Failed!! >> "+result.getObject());
						}
					}
					catch (Exception ex) {
						if (debug) ex.printStackTrace();
						rootframe.showDlgMessage(ex.toString());
					}
					try {
						// Both lists are reloaded even when the insert failed, so they show what
						// the server holds. If a reload throws, the previous lists are shown again.
						dirUser = scFileMan.getDirectoryUser(this.dirPath);
						scUser = scFileMan.getNoDirectoryUser(this.dirPath);
					} catch (Exception ex) { 
						if (debug) ex.printStackTrace();
						rootframe.showDlgMessage(ex.toString());
					}
					// Runs even when the reload failed, redisplaying whichever vectors were last
					// assigned.
					listPermitted.setListData(dirUser);
					listNoPermitted.setListData(scUser);
				}

			} else if ( e.getSource() == btnDel) {
				// Mirrors the add branch, but takes the selection from the permitted list and
				// calls deleteUsers.
				if(listPermitted.getSelectedIndex()==-1) return;
				Object[] arrUsers = listPermitted.getSelectedValues();
				String strUsers="";
				for (int i=0;i<arrUsers.length;i++)
					strUsers += arrUsers[i]+";";
				currentLogin = rootframe.getCurrentLogin();
				if (currentLogin != null) {
					ScheduleFileManager scFileMan = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager();
					ScheduleFileParams params = new ScheduleFileParams();
					params.setDirUsers(strUsers);
					params.setDirPath(this.dirPath);
					SyncResult result = null;

					try
					{
						result = scFileMan.deleteUsers(params);
						if (!result.isOK()) {
							rootframe.showDlgMessage("Delete Failed!! >> "+result.getObject());
						}
					}
					catch (Exception ex) {
						if (debug) ex.printStackTrace();
						rootframe.showDlgMessage(ex.toString());
					}
					try {
						dirUser = scFileMan.getDirectoryUser(this.dirPath);
						scUser = scFileMan.getNoDirectoryUser(this.dirPath);
					} catch (Exception ex) { 
						if (debug) ex.printStackTrace();
						rootframe.showDlgMessage(ex.toString());
					}
					listPermitted.setListData(dirUser);
					listNoPermitted.setListData(scUser);

				}
			} else if (e.getSource() == btnOK) {
				// Hiding ends the modal wait in the caller, while the dialog object and its lists
				// remain in memory.
				this.setVisible(false);
			}
		} catch (Exception ex) {
			// Anything escaping the inner handlers is printed regardless of the debug flag and
			// never shown to the user.
			ex.printStackTrace();
		}
	}
	// Gives the three-column panel a 10-pixel margin on every side.
	static class MyPanel extends JPanel {
		final DirAuthenticationDlg dialog;
		MyPanel (DirAuthenticationDlg dlg)
		{
			this.dialog = dlg;
		}
		public Insets getInsets()
	    {
	      return new Insets (10, 10, 10, 10);
	    }
	  }
}
