/*
 * Browses the server's report store. The directory tree comes from
 * ScheduleFileManager.getDirectoryNodes. Selecting a node turns its path into a "/a/b" string in
 * dirPath and loads that directory's files into the table. Tree selection is the only trigger for
 * loading files: refreshTree ends by selecting row 0, which fires valueChanged, which calls
 * refreshFiles. Right-clicks on the tree open a directory popup whose actions go to
 * ScheduleMrdTreePopupActionListener, which is handed this panel; right-clicks on the table open
 * the upload and delete popup handled here. ScheduleFile also uses the static uploadFiles and
 * deleteFiles, with the top of the store as the directory.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.popup.ScheduleFilePopup;
import m2soft.rdsystem.manager4.menu.popup.ScheduleMrdTreePopup;
import m2soft.rdsystem.manager4.menu.popup.action.ScheduleMrdTreePopupActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.manager.ScheduleFileManager;
import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;
import m2soft.rdsystem.server.master.properties.ScheduleFileParams;

/**
 * The server's report store: its directories in a tree on the left, the files of the selected
 * directory in a table on the right. Right-click on the tree for the directory pop-up, on the
 * table for upload and delete.
 */
public class ScheduleMrdFile extends JPanel implements ActionListener, TreeSelectionListener {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame rootframe;
	JTree tree;
	JTable table;
	JTextField currentDir;
	ScheduleMrdFileTableModel model;
	/**
	 * Assigned once in the constructor, so this panel keeps using the manager of the login that
	 * was current when it was built.
	 */
	ScheduleFileManager fileManager = null;
	String currentLoginUser = "";
	/** The selected directory: "" for the top of the store, else "/a/b". */
	String dirPath = "";

	public static boolean debug = false;

	public ScheduleMrdFile(RDMainFrame rootframe) {
		this.rootframe = rootframe;

		// Without a successful login the panel stays empty.
		if (rootframe.getCurrentLogin() == null || !rootframe.getCurrentLogin().isLoginOk()) {
			// After this return tree, table, model and fileManager stay null, and no listener that
			// could use them is attached.
			return;
		}
		fileManager = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager();
		currentLoginUser = rootframe.getCurrentLogin().getCurrentLoginUser();
		setLayout(new BorderLayout(5, 2));

		JLabel lab1 = new JLabel(resource.getString("mschedule.a.title"), SwingConstants.LEFT);

		// The tree starts with an empty root, which refreshTree replaces with the server's nodes.
		tree = new JTree(new DefaultMutableTreeNode());
		// Single selection guarantees that dirPath always names exactly one directory.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);

		currentDir = new JTextField("");
		currentDir.setEditable(false);

		model = new ScheduleMrdFileTableModel(null);
		table = new JTable(model);
		table.getColumnModel().getColumn(0).setPreferredWidth(250);
		table.getColumnModel().getColumn(1).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setPreferredWidth(80);
		table.getColumnModel().getColumn(3).setPreferredWidth(60);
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
		tree.addMouseListener(popupListener);
		table.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);

		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(currentDir, BorderLayout.NORTH);
		tablePanel.add(scrollPane, BorderLayout.CENTER);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tablePanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(200);

		add(lab1, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);

		refreshTree();
	}

	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	/**
	 * Reloads the directory tree from the server and selects its top, which loads its files.
	 */
	public void refreshTree() {
		DefaultMutableTreeNode root = null;
		try {
			root = fileManager.getDirectoryNodes();
		} catch (Exception e) {
			if (debug) e.printStackTrace();
			rootframe.showDlgMessage(e.toString());
		}
		if (root == null) {
			return;
		}
		// With asksAllowsChildren set to true, a node is drawn as a leaf only if it disallows
		// children, so an empty directory still shows as a folder.
		tree.setModel(new DefaultTreeModel(root, true));
		// getRowCount grows as rows are expanded, so the loop also reaches the newly shown
		// descendants, and the whole tree ends up open.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		// Selecting row 0 fires valueChanged, which sets dirPath to "" and loads the files at the
		// top of the store.
		tree.setSelectionRow(0);
	}

	public void valueChanged(TreeSelectionEvent e) {
		// The selection is null when it has been cleared; dirPath and the table then keep their
		// previous values.
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}
		// The same "/a/b" path the tree pop-up builds, "" for the root.
		dirPath = "";
		Object[] pathArray = path.getPath();
		// Index 0 is the root and is skipped; each later node adds "/" plus its text. For example,
		// the path [root, reports, daily] gives "/reports/daily".
		for (int i = 1; i < pathArray.length; i++)
			dirPath += "/" + pathArray[i];
		refreshFiles();
	}

	void refreshFiles() {
		// The field shows the root's text followed by dirPath. For example, root "mrd" with "/a/b"
		// shows "mrd/a/b".
		currentDir.setText(tree.getModel().getRoot() + dirPath);
		try {
			// If this throws, the table keeps the previous directory's files while currentDir
			// already shows the new path.
			model.setFileList(fileManager.getDirectoryFiles(dirPath));
		} catch (Exception e) {
			if (debug) e.printStackTrace();
			rootframe.showDlgMessage(e.toString());
		}
	}

	void showPopup(MouseEvent e) {
		if (e.getSource() == tree) {
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path == null) {
				return;
			}
			// Selecting the node under the pointer first makes the selection, and with it the file
			// table, match the node the popup was opened on.
			tree.setSelectionPath(path);
			try {
				// The flag is true only for the root, whose path holds a single node.
				ScheduleMrdTreePopup popup = new ScheduleMrdTreePopup(rootframe, path.getPathCount() == 1);
				popup.addActionListener(new ScheduleMrdTreePopupActionListener(tree, rootframe, this, currentLoginUser));
				popup.show(tree, e.getX(), e.getY());
			} catch (Exception ex) {
				ex.printStackTrace();
				rootframe.showDlgMessage(ex.toString());
			}
		} else {
			ScheduleFilePopup popup = new ScheduleFilePopup();
			popup.addActionListener(this);
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Add New File")) {
			// The target is dirPath as the last tree selection set it.
			uploadFiles(rootframe, dirPath);
		} else if (e.getActionCommand().equals("Delete File")) {
			deleteFiles(rootframe, dirPath, model.file_infos);
		}
		refreshFiles();
	}

	/**
	 * Sends the local files chosen in a file chooser into the store directory dir.
	 */
	static void uploadFiles(RDMainFrame rootframe, String dir) {
		JFileChooser chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		// Cancelling or closing the chooser uploads nothing.
		if (chooser.showOpenDialog(rootframe) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File[] files = chooser.getSelectedFiles();
		// Each file is sent on its own. A failure is reported and the loop goes on, so some files
		// can be uploaded while others are not.
		for (int i = 0; i < files.length; i++) {
			try {
				ScheduleFileParams params = new ScheduleFileParams();
				params.setFilePath(dir);
				params.setFileName(files[i].getName());
				// The whole file is read into memory before it is sent.
				params.setFileData(Files.readAllBytes(files[i].toPath()));
				SyncResult result = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().uploadFile(params);
				if (!result.isOK()) {
					rootframe.showDlgMessage("Upload Failed!! >> " + result.getObject());
				}
			} catch (Exception e) {
				e.printStackTrace();
				rootframe.showDlgMessage(e.toString());
			}
		}
	}

	/**
	 * Deletes the ticked files (names below dir) after a confirmation.
	 */
	static void deleteFiles(RDMainFrame rootframe, String dir, ScheduleFileInfo[] infos) {
		String names = "";
		// A null infos leaves names empty, so the method returns before any dialog appears.
		for (int i = 0; infos != null && i < infos.length; i++) {
			// Boolean.TRUE.equals treats a null flag as not ticked.
			if (Boolean.TRUE.equals(infos[i].selected))
				names += " " + infos[i].getName();
		}
		if (names.length() == 0) {
			return;
		}
		int result = JOptionPane.showConfirmDialog(rootframe, ResourceMessages.getInstance().getString("mschedule.file.filedelconfirmmsg") + "(" + names + " ) ",
				"Delete File", JOptionPane.YES_NO_OPTION);
		// No, or closing the dialog, deletes nothing.
		if (result != JOptionPane.YES_OPTION) {
			return;
		}
		// As with upload, each file is deleted separately, and a failure does not stop the others.
		for (int i = 0; i < infos.length; i++) {
			if (!Boolean.TRUE.equals(infos[i].selected)) continue;
			try {
				ScheduleFileParams params = new ScheduleFileParams();
				params.setFilePath(dir);
				params.setFileName(infos[i].getName());
				SyncResult deleted = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().deleteFile(params);
				if (!deleted.isOK()) {
					rootframe.showDlgMessage("Delete File Failed!! >> " + deleted.getObject());
				}
			} catch (Exception e) {
				e.printStackTrace();
				rootframe.showDlgMessage(e.toString());
			}
		}
	}
}
