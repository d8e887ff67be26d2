/*
 * Lists the logged-in user's schedule files in a table and lets a right-click upload or delete
 * them. The constructor builds the table, attaches the popup listener to both the table and its
 * scroll pane, and loads the list once. refreshFiles reloads the list from the server's
 * ScheduleFileManager. Upload and delete go to the static helpers in ScheduleMrdFile with the
 * empty directory path, and each popup action ends with a reload so the table follows the server.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.popup.ScheduleFilePopup;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * The login user's registered report files in one list, named by their path below the report
 * store. Right-click for upload (into the top of the store) and delete.
 */
public class ScheduleFile extends JPanel implements ActionListener {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame rootframe;
	JTable table;
	ScheduleFileTableModel model;

	public static boolean debug = false;

	public ScheduleFile(RDMainFrame rootframe) {
		this.rootframe = rootframe;

		// Without a successful login the panel stays empty.
		if (rootframe.getCurrentLogin() == null || !rootframe.getCurrentLogin().isLoginOk()) {
			// Returning here leaves model and table null; nothing reaches refreshFiles or
			// actionPerformed on such a panel, because their listeners are only attached further
			// down.
			return;
		}
		setLayout(new BorderLayout(5, 2));

		model = new ScheduleFileTableModel(null);
		table = new JTable(model);
		// Only columns 0, 1, 2 and 4 get a preferred width; column 3 keeps the table's default.
		table.getColumnModel().getColumn(0).setPreferredWidth(5);
		table.getColumnModel().getColumn(1).setPreferredWidth(220);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		JScrollPane scrollPane = new JScrollPane(table);

		// Linux sets isPopupTrigger() on press, Windows on release: both are checked.
		MouseAdapter popupListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) showPopup(e);
			}
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) showPopup(e);
			}
		};
		table.addMouseListener(popupListener);
		// The scroll pane listens as well, so a right-click below the last row still opens the
		// popup.
		scrollPane.addMouseListener(popupListener);

		add(new JLabel(resource.getString("mschedule.f.title"), SwingConstants.LEFT), BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);

		refreshFiles();
	}

	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	void refreshFiles() {
		try {
			// If the call throws, file_infos keeps its previous array and the table is redrawn
			// with the old list.
			model.file_infos = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().getScheduleFiles(rootframe.getCurrentLogin().getCurrentLoginUser());
		} catch (Exception e) {
			if (debug) e.printStackTrace();
			rootframe.showDlgMessage(e.toString());
		}
		model.fireTableDataChanged();
	}

	void showPopup(MouseEvent e) {
		ScheduleFilePopup popup = new ScheduleFilePopup();
		popup.addActionListener(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Add New File")) {
			ScheduleMrdFile.uploadFiles(rootframe, "");
		} else if (e.getActionCommand().equals("Delete File")) {
			// deleteFiles acts only on entries whose selected flag is Boolean.TRUE in the array
			// the table currently shows.
			ScheduleMrdFile.deleteFiles(rootframe, "", model.file_infos);
		}
		// The reload runs after every command, including a cancelled chooser or confirmation, and
		// any command matching neither string.
		refreshFiles();
	}
}
