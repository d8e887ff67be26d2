/*
 * Shows a modal table of the schedule files registered for the current user. It gets them through
 * the login's master proxy and wraps them in ScheduleFileTableModel. The constructor builds the
 * table, centres the dialog, then blocks in setVisible. A click on a table row stores that row's
 * column 1 text and disposes the dialog, and closing it disposes its hidden owner frame too.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * A modal picker. Clicking a row stores its column 1 value and disposes the dialog, and the caller
 * then reads getMrdFileName.
 */
public class ScheduleFile2 extends JDialog
implements ActionListener, MouseListener {
	ResourceMessages resource = ResourceMessages.getInstance();

	/**
	 * With this on, proxy and lookup problems are added to the main frame's status output.
	 */
	public static boolean debug = true;

	RDMainFrame rootframe;
	MasterProxy proxy = null;
	 
	Login currentLogin;
	JTable table;
	JScrollPane scrollp = null;
	Container contentPane;
	String MrdFileName = "";

	public ScheduleFile2(RDMainFrame rootFrame) {
		// The owner is a new, never-shown frame, so the dialog does not depend on the main window.
		// It is disposed again when the dialog closes.
		super(new JFrame(), "Registered mrd documents", true);

		this.rootframe = rootFrame;

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		displayCurrentDocuments();
		Dimension dim = getToolkit().getScreenSize();
		setSize(500, 300);
		// Centres the dialog on the screen.
		setLocation(dim.width/2-getWidth()/2, dim.height/2-getHeight()/2);
		// Closing or picking disposes the dialog, and with it its hidden owner frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
			public void windowClosed(WindowEvent e) {
				getOwner().dispose();
			}
		}
		);
		// For a modal dialog this call blocks until the dialog is disposed, so the constructor
		// returns only after a pick or close.
		setVisible(true);
	}


	public void displayCurrentDocuments() {
		if (rootframe == null) {
			return;
		}
		try {
			currentLogin  = rootframe.getCurrentLogin();
			// The proxy is taken only after a successful login; otherwise it stays null and the
			// table is left empty.
			if ( currentLogin != null && currentLogin.isLoginOk() ) {
				proxy = currentLogin.getMasterProxy();
			}
		} catch(Exception ne) {
			ne.printStackTrace();
			if (debug) {
				RDMainFrame.status.append("ScheduleFile >>  connectToProxy()..."+ne.toString());
			}
		}

		// Without files the table keeps its columns and shows no rows.
		ScheduleFileTableModel fileTableModel = new ScheduleFileTableModel(null);
		try {
			if ( proxy != null) {
				ScheduleFileInfo[] infos = proxy.getScheduleFileManager().getScheduleFiles(currentLogin.getCurrentLoginUser());
				fileTableModel = new ScheduleFileTableModel(infos);
			} else {
				if (debug) {
					RDMainFrame.status.append("ScheduleFile >> current proxy is null \n");
				}
			}
		} catch(Exception e) {
			if (debug) {
				e.printStackTrace();
				RDMainFrame.status.append("ScheduleFile - getScheduleFileManager  >> " + e.toString() + "\n");
			}
		}

		table = new JTable(fileTableModel);

		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		table.getColumnModel().getColumn(0).setPreferredWidth(5);
		table.getColumnModel().getColumn(1).setPreferredWidth(220);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		// Column 3 keeps the default width.
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.addMouseListener(this);
		// When this method runs again, the old scroll pane is hidden before the new one is added,
		// so only the latest table shows.
		if ( scrollp != null ) {
			scrollp.setVisible(false);
		}
		scrollp = new JScrollPane(table);
		scrollp.setPreferredSize(new Dimension(200, 200));
		scrollp.addMouseListener(this);
		// With no constraint given, BorderLayout places the scroll pane in the centre.
		contentPane.add(scrollp);
	}

	public String getMrdFileName() {
		return MrdFileName;
	}

	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	public void actionPerformed(ActionEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
		// Clicks on the scroll pane's empty area have a different source and are ignored, so only
		// a click on a row picks a file.
		if (e.getSource() == table) {
			int row = table.getSelectedRow();
			// Reads column 1 through the table view, so the value must be a String.
			MrdFileName =(String) table.getValueAt(row, 1);
			dispose();
		}
	}

	public void mousePressed(MouseEvent e ) {
	}

	public void mouseEntered(MouseEvent e ) {
	}

	public void mouseExited(MouseEvent e ) {
	}

	public void mouseReleased(MouseEvent e ) {
	}

	/**
	 * The dialog's actual size comes from the explicit 500 by 300 set in the constructor, not from
	 * this value.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(200, 200);
	}
}
