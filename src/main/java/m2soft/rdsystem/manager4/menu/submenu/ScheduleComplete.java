/*
 * Shows the logged-in user's completed schedule output: a folder tree in the top half of a split
 * pane, and the selected folder's files in a table below it. Tree and table share one mouse
 * listener. A tree click loads the node's file vector into the table model. A table click on
 * column 2 opens the file's download URL, and a click on column 3 deletes the file on the server
 * and then drops the row. lastSelectionTreeNode connects the two: a delete updates the vector of
 * the folder that was opened last.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.properties.ScheduleCompleteFile;

public class ScheduleComplete
extends JPanel  implements ActionListener, MouseListener {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame rootframe;
	private JTree tree;
	private JTextField currentDir;
	private JTable table;
	private JPanel treePanel;
	private JPanel tablePanel;
	private JPanel buttonPanel;
	private JSplitPane splitPane;
	private String rootpath = "";
	private String serverWebPath = "";
	private String ocxHtmPath = "";
	private JButton btnDownload; 
	private JButton btnDelete;
	ScheduleCompleteModel model; 
	
	ScheduleManager scheduleManager = null;
	
	public static boolean debug = false;
	/**
	 * Holds the folder whose files the table now shows; deletes remove rows from this folder's
	 * vector.
	 */
	ScheduleCompleteFile lastSelectionTreeNode = null;

	public ScheduleComplete(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		
		// Without a successful login the constructor stops here, and the panel stays empty with no
		// children.
		if (rootframe.getCurrentLogin() == null
				|| !rootframe.getCurrentLogin().isLoginOk()) {
			return;
		}
		
		try {
			serverWebPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getServerWebPath();
			ocxHtmPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getOcxHtmPath();
			// Joins the two server paths with a slash, so "a" and "b" give "a/b". If the lookup
			// throws, the trace is printed and construction goes on with empty strings.
			rootpath = serverWebPath + "/"+ocxHtmPath;
		} catch(Exception e) {
			e.printStackTrace();
		}	
		
		scheduleManager = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager();
		setLayout(new BorderLayout(5, 2));

		JLabel titleLabel = new JLabel(resource.getString("ScheduleCompleteFile_01"), SwingConstants.LEFT);

		titleLabel.setIcon(resource.getIcon("schedule/complete.gif"));

		treePanel = new JPanel();
		tablePanel = new JPanel();
		buttonPanel = new JPanel();

		
		DefaultMutableTreeNode complteFileNodes = null;
		
		// Errors are shown, and printed only in debug mode. A null result ends construction before
		// the label or split pane is added.
		try {
			complteFileNodes = scheduleManager.getCompleteFileNodes(rootframe.getCurrentLogin().getCurrentLoginUser());
		} catch(Exception e) {
			if (debug) {
				e.printStackTrace();
			}
			rootframe.showDlgMessage(e.toString());
		}
		 
		if (complteFileNodes == null) {
			return;
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(complteFileNodes);
		tree = new JTree(treeModel);

		tree.putClientProperty("JTree.lineStyle", "None");
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(false);
		// Expands the second visible row; the root handle is hidden.
		tree.expandRow(1);
		tree.setCellRenderer( new FileTreeRenderer(this));
		tree.addMouseListener(this);

		treePanel.setLayout(new BorderLayout());
		treePanel.add(tree);

		currentDir = new JTextField("");
		currentDir.setEditable(false);

		// The model starts with no rows and is filled when a folder is selected.
		model = new ScheduleCompleteModel(rootframe, new Vector());
		
		table = new JTable(model);
		table.addMouseListener(this);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 
		// Four widths, matching the four columns of ScheduleCompleteModel.
		table.getColumnModel().getColumn(0).setPreferredWidth(350);
		table.getColumnModel().getColumn(1).setPreferredWidth(250);
		table.getColumnModel().getColumn(2).setPreferredWidth(75);
		table.getColumnModel().getColumn(3).setPreferredWidth(75);

		JScrollPane scrollPane = new JScrollPane(table);

		btnDelete = new JButton(resource.getString("ScheduleCompleteFile_02"), resource.getIcon("cancel.gif"));
		btnDownload = new JButton(resource.getString("ScheduleCompleteFile_03"), resource.getIcon("cancel.gif"));

		buttonPanel.add(btnDelete);
		buttonPanel.add(btnDownload); 

		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(currentDir, BorderLayout.NORTH);
		tablePanel.add(scrollPane, BorderLayout.CENTER);

		JScrollPane treeScrollPane = new JScrollPane(treePanel);
		JScrollPane tableScrollPane = new JScrollPane(tablePanel);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				treeScrollPane, tableScrollPane);

		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(120);
		// A resize weight of 1.0 gives any extra height to the tree side, while the divider starts
		// 120 pixels from the top.
		splitPane.setResizeWeight(1.0);

		add(titleLabel, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
 
		// select the root node and load its file list
		tree.setSelectionPath(new TreePath(tree.getModel().getRoot()));
		// The synthetic event has the tree as its source, so it takes the tree branch of
		// mouseClicked and fills the table for the selected root.
		mouseClicked( new MouseEvent(tree, 0, 0, 0, 0, 0, 0, true)); 
	}

	
	public Insets getInsets()	{
		return new Insets(5,5,5,5);
	}
	
	public void actionPerformed(ActionEvent e) {

	}

	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == tree) {
			Object obj = tree.getLastSelectedPathComponent();
			
			if (obj instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj; 				

				if ( node == null ) return;

				// Nodes carrying a plain String are skipped; every other user object is cast to
				// ScheduleCompleteFile.
				if (!(node.getUserObject() instanceof String)) {				
					lastSelectionTreeNode = (ScheduleCompleteFile)node.getUserObject();			
					// Shows the folder as parent plus name, so "out" and "r1" display as "out/r1".
					currentDir.setText(lastSelectionTreeNode.getParentDirName() + "/" + lastSelectionTreeNode.toString());
					
					Vector completFilesVector = lastSelectionTreeNode.getFiles();
					model.setFileList(completFilesVector);
				}
			}
		} else if ( e.getSource() == table) {
			int selectRow = table.getSelectedRow();
			int selectColumn = table.getSelectedColumn();
			
			if ( selectColumn == 2 ) {
				String os = System.getProperty("os.name");
				// The name is lowercased and searched for "window", so any OS name starting with
				// "Windows" matches.
				if (os.toLowerCase().indexOf("window") != -1) {
					// Column 0 of the model holds the ScheduleCompleteFile itself, so its download
					// URL is read from there.
					ScheduleCompleteFile obj = (ScheduleCompleteFile) table.getModel().getValueAt(selectRow, 0);
					invokeExplore(obj.getDownLoadURL());	
				} else {
					rootframe.showDlgMessage(resource.getString("ScheduleCompleteFile_07"));
				}
			} else if ( table.getSelectedColumn() == 3) {
				ScheduleCompleteFile obj = (ScheduleCompleteFile) table.getModel().getValueAt(selectRow, 0);

				String[] list = new String[1];
				list[0] = obj.getParentDirName() + "/" +obj.toString();

				try {
					SyncResult result = scheduleManager.deleteFile( list);
					if (!result.isOK()) {
						rootframe.showDlgMessage( result.getObject().toString() );
					} else {
						Vector completFilesVector = lastSelectionTreeNode.getFiles();
						// Removing by table row index works because setFileList builds rows in the
						// vector's order. The vector is then reloaded so the table drops that row.
						completFilesVector.remove(selectRow);
						model.setFileList(completFilesVector);
					}
				} catch(Exception ee) {
					ee.printStackTrace();
					rootframe.showDlgMessage(ee.toString());
				}

			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * Starts a browser on the given path, without a shell. Its executable path is built from the
	 * first two characters of user.home, such as "C:", plus a fixed install folder. Because the
	 * command is passed as an array, the spaces in that folder name are not split into separate
	 * arguments. Failures are printed to stderr only.
	 */
	public static void invokeExplore(String sPath) {
		try	{		
			String default_dir = System.getProperty("user.home");
			
			String []str = new String[2];
			// 윈도우 기본 프로그램 경로
			str[0] = default_dir.substring(0,2)+"\\Program Files\\Internet Explorer\\IEXPLORE.EXE";
			// 연결 htm 파일
			str[1] = sPath;
			
			Runtime.getRuntime().exec(str);			
		}
		catch (Exception e)	{
			System.err.println("File not opened properly\n" + e.toString() );
		}
	}

	/**
	 * Renders each tree node the default way, then swaps in a folder icon for ScheduleCompleteFile
	 * nodes that report themselves as directories.
	 */
	private static class FileTreeRenderer extends DefaultTreeCellRenderer {
		ImageIcon folderIcon;
		final ScheduleComplete scheduleComplete;

		public FileTreeRenderer(ScheduleComplete complete) {
			super();
			scheduleComplete = complete;
			folderIcon = scheduleComplete.resource.getIcon("schedule/folder.gif");
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,   
				boolean expanded, boolean leaf, int row, boolean hasFocus)   
		{  
			// The superclass sets the text, selection colours and default icon first, so the icon
			// set just after it takes their place.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);   

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;   
			setIconAndToolTip(node.getUserObject(),tree); 
			return this;   
		}

		/**
		 * Treats any node whose user object is a ScheduleCompleteFile as a directory, without
		 * asking the file itself.
		 */
		protected boolean isDirectory(Object value) {   
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;   
			Object obj  = node.getUserObject();
			if ( obj instanceof ScheduleCompleteFile) {
				return true;
			}
			return false; 
		}   

		private void setIconAndToolTip(Object obj, JTree tree) {   
			if (obj instanceof ScheduleCompleteFile) {
				 
				ScheduleCompleteFile md = (ScheduleCompleteFile) obj;
				if (md.isDirectory()) {
					setIcon(folderIcon); 
				}
			}  
		}
	}
}
