/*
 * Turns mouse presses on the server tree into actions: a popup trigger, on press or on release,
 * goes to showPopup, and a plain double press on a node whose user object is a Host builds a Login
 * for that host and makes it the frame's current login. getHost is the shared test for whether a
 * tree path ends at a server node. Both actions read the node under the pointer, not the tree's
 * current selection.
 */
package m2soft.rdsystem.manager4.menu.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import m2soft.rdsystem.manager4.Host;
import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.popup.ServerLeafPopup;
import m2soft.rdsystem.manager4.menu.popup.ServerPopup;

/**
 * Mouse handler of the server tree: a right-click shows the server popups, a double-click on a
 * server opens its login window.
 */
public class ServerTreeActionListener extends MouseAdapter {
	JTree tree;
	RDMainFrame rootframe;

	public ServerTreeActionListener(JTree tree, RDMainFrame rootframe) {
		this.tree = tree;
		this.rootframe = rootframe;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e);
		} else if (e.getClickCount() == 2) {
			Host host = getHost(tree.getPathForLocation(e.getX(), e.getY()));
			if (host != null) {
				// The port is kept as a string, so a non-numeric port makes Integer.parseInt throw
				// here and no Login is created.
				rootframe.setCurrentLogin(new Login(rootframe, host.getIp(), Integer.parseInt(host.getPort()), host.getName(), host.getId()));
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e);
		}
	}

	/**
	 * Selects the node under the pointer first: the popup actions read the tree's selection.
	 */
	void showPopup(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path != null) {
			tree.setSelectionPath(path);
		} else {
			// A right-click on empty space selects row 0, the top row, so ServerPopup acts on that
			// row.
			tree.setSelectionRow(0);
		}
		if (getHost(path) != null) {
			new ServerLeafPopup(tree, rootframe).show(tree, e.getX(), e.getY());
		} else {
			new ServerPopup(tree, rootframe).show(tree, e.getX(), e.getY());
		}
	}

	Host getHost(TreePath path) {
		if (path == null) {
			return null;
		}
		// Any node whose user object is not a Host, such as the root, gives null here, which is
		// how the two popups are told apart.
		Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (obj instanceof Host) {
			return (Host) obj;
		}
		return null;
	}
}
