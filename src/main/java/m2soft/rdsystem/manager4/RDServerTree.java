/*
 * Left-hand panel with a single-selection tree whose root node, "Server", holds one child per host
 * known to the frame when the panel is built. The tree model is handed to RDMainFrame before the
 * nodes are added, so other code can reach and edit it through getDefaultTreeModel. Mouse handling
 * goes to ServerTreeActionListener. The nested renderer gives the host of the current working
 * login a distinct icon and shows host details as tooltips.
 */
package m2soft.rdsystem.manager4;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import m2soft.rdsystem.manager4.menu.action.ServerTreeActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class RDServerTree extends JPanel implements TreeSelectionListener {
	JTree tree;
	RDMainFrame rootframe;
	ResourceMessages resource = ResourceMessages.getInstance();

	public RDServerTree(RDMainFrame rootframe) {
		this.rootframe = rootframe;

		this.setLayout(new BorderLayout());
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Server");
		DefaultTreeModel m_model = new DefaultTreeModel(top);
		// The frame's HostManager must already exist, because createNodes reads the host list from
		// the frame.
		rootframe.setDefaultTreeModel(m_model);
		createNodes(top);
		tree = new JTree(m_model);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
        tree.addMouseListener(new ServerTreeActionListener(tree, rootframe)); 
		tree.setCellRenderer(new ServerTreeRenderer(this));
		
		// JTree shows no renderer tooltips unless it is registered with the shared ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);

		JScrollPane treeView = new JScrollPane(tree);
		// The minimum width stops the split-pane divider from squeezing the tree below 140 pixels.
		treeView.setMinimumSize(new Dimension(140,500));
		this.add(treeView,BorderLayout.CENTER);
		this.setVisible(true);
	}

	private void createNodes(DefaultMutableTreeNode top) {
		Host[] hosts = rootframe.getHosts();
		// A frame without a HostManager gives null here, which leaves only the root node.
		if (hosts == null) {
			return;
		}
		for (int i=0; i<hosts.length;i++) {
			top.add(new DefaultMutableTreeNode(hosts[i]));
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

		// Null when the selection is cleared.
		if (node == null) {
			return;
		}
		
		node.isLeaf();
	}

	private static class ServerTreeRenderer extends DefaultTreeCellRenderer {
		ImageIcon comIcon;
		ImageIcon  activeIcon;
		ImageIcon hostIcon;
		final RDServerTree serverTree;
		
		public ServerTreeRenderer(RDServerTree serverTree) {
			this.serverTree = serverTree;
			comIcon = serverTree.resource.getIcon("com.gif");
			activeIcon = serverTree.resource.getIcon("activecom.gif");
			hostIcon = serverTree.resource.getIcon("hosts.gif");
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The superclass call resets colours, text and the default icon on this reused
			// renderer before the host-specific icon is chosen.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

			setIconAndToolTip(node.getUserObject(), tree);

			return this;
		}

		protected boolean isHost(Object value) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object obj = node.getUserObject();

			if (obj instanceof Host) {
				return true;
			}
			return false;
		}

		private void setIconAndToolTip(Object obj, JTree tree) {
			// Only the root holds a String, so it gets the hosts icon and no tooltip.
			if (obj instanceof String) {
				setIcon(hostIcon);
				setToolTipText(null);
			} else if (obj instanceof Host) {
				Host host = (Host)obj;
				// The icon is active only when the current login exists, is logged in and its host
				// name equals this host's name. Every other host gets the plain icon.
				if (serverTree.rootframe.getCurrentLogin() != null && serverTree.rootframe.getCurrentLogin().isLoginOk() 
					&& serverTree.rootframe.getCurrentLogin().getLoginHostName().equals(host.getName())) {
					setIcon(activeIcon);
				} else {
					setIcon(comIcon);
				}
				setToolTipText(host.getInfoString());
			}
		}
	}

}
