package m2soft.rdsystem.manager4;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import standin.RDServer;

/**
 * Test helper: starts the stand-in server in the test, builds the manager's frame and logs in
 * through the server tree and the Login window as a user does.
 */
public class StandIn {
	public static final String ADMIN = "admin", ADMIN_PASSWORD = "admin";
	public static final String USER = "user", USER_PASSWORD = "user";

	/**
	 * A stand-in server on a free port with a fresh home (and a free HTTP service port).
	 */
	public static RDServer startServer() throws Exception {
		File home = Files.createTempDirectory("rdserver").toFile();
		home.deleteOnExit();
		RDServer server = new RDServer(0, home, 0);
		server.start();
		return server;
	}

	public static RDMainFrame frame() throws Exception {
		new File("hosts").delete();
		return reopen();
	}

	/**
	 * The frame as the next start builds it, with the server list kept so far.
	 */
	public static RDMainFrame reopen() throws Exception {
		final RDMainFrame[] frame = new RDMainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new RDMainFrame("RDServer Manager");
				frame[0].setSize(900, 700);
				frame[0].setVisible(true);
			}
		});
		return frame[0];
	}

	public static JTree tree(RDMainFrame frame) {
		return (JTree) find(frame.getContentPane(), JTree.class).get(0);
	}

	/**
	 * Adds a server node as the Add Server dialog does and returns its tree path.
	 */
	public static TreePath addServer(final RDMainFrame frame, final String name, final String ip, final int port, final String id) throws Exception {
		final TreePath[] path = new TreePath[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Host host = new Host(name, ip, id, "", Integer.toString(port));
				frame.addHost(name, host);
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.getDefaultTreeModel().getRoot();
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(host);
				frame.getDefaultTreeModel().insertNodeInto(node, root, root.getChildCount());
				path[0] = new TreePath(node.getPath());
				tree(frame).expandPath(path[0].getParentPath());
			}
		});
		return path[0];
	}

	/**
	 * Sends a mouse press to the tree at the row of path (right button for a popup).
	 */
	public static void clickTree(final RDMainFrame frame, final TreePath path, final int clicks, final boolean popup) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = tree(frame);
				Rectangle r = path == null ? new Rectangle(5, tree.getHeight() - 2, 1, 1) : tree.getPathBounds(path);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						popup ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, clicks, popup,
						popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
			}
		});
	}

	/**
	 * Double-clicks the server, types id and password in the Login window and presses Login.
	 */
	public static Login startLogin(RDMainFrame frame, TreePath path, final String id, final String password) throws Exception {
		clickTree(frame, path, 2, false);
		final Login login = frame.getCurrentLogin();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				login.id.setText(id);
				login.password.setText(password);
				login.actionPerformed(new ActionEvent(login.login, ActionEvent.ACTION_PERFORMED, "login"));
			}
		});
		Thread.sleep(200);
		return login;
	}

	/**
	 * A server at 127.0.0.1:port in the tree, logged in; waits until the menus are set.
	 */
	public static Login login(RDMainFrame frame, RDServer server, String id, String password) throws Exception {
		TreePath path = addServer(frame, "local", "127.0.0.1", server.getPort(), id);
		Login login = startLogin(frame, path, id, password);
		long end = System.currentTimeMillis() + 20000;
		while (!(login.isLoginOk() && !login.userInfo.equals("") && frame.getRDToolBar() != null)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no login: " + dialogText());
			}
			Thread.sleep(100);
		}
		waitIdle();
		Thread.sleep(300);
		waitIdle();
		return login;
	}

	public static void waitIdle() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	public static List find(Container container, Class type) {
		List found = new ArrayList();
		collect(container, type, found);
		return found;
	}

	static void collect(Component c, Class type, List found) {
		if (type.isInstance(c)) {
			found.add(c);
		}
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				collect(children[i], type, found);
			}
		}
	}

	static JOptionPane visiblePane() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i] instanceof JDialog && windows[i].isShowing()) {
				List panes = find(((JDialog) windows[i]).getContentPane(), JOptionPane.class);
				if (!panes.isEmpty()) {
					return (JOptionPane) panes.get(0);
				}
			}
		}
		return null;
	}

	static String dialogText() {
		JOptionPane pane = visiblePane();
		return pane == null ? null : String.valueOf(pane.getMessage());
	}

	/**
	 * Waits for a message or confirm dialog, answers it with option (JOptionPane.YES_OPTION, OK_OPTION...
	 * or an input value) and returns its message.
	 */
	public static String answer(final Object option, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		JOptionPane pane;
		while ((pane = visiblePane()) == null) {
			if (System.currentTimeMillis() > end) {
				return null;
			}
			Thread.sleep(50);
		}
		final JOptionPane found = pane;
		String text = String.valueOf(found.getMessage());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (option instanceof Integer) {
					found.setValue(option);
				} else {
					found.setInputValue(option);
					found.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
				}
				SwingUtilities.getWindowAncestor(found).dispose();
			}
		});
		Thread.sleep(100);
		return text;
	}

	public static String dismiss(long timeoutMillis) throws Exception {
		return answer(Integer.valueOf(JOptionPane.OK_OPTION), timeoutMillis);
	}

	public static void close(RDMainFrame frame, RDServer server) throws Exception {
		if (frame != null) {
			Login login = frame.getCurrentLogin();
			if (login != null && login.proxy != null) {
				login.proxy.close();
			}
			frame.dispose();
		}
		if (server != null) {
			server.stop();
		}
		for (int i = 0; i < 5 && dismiss(100) != null; i++) {
		}
	}

	/**
	 * Clicks the showing menu item (of a menu bar or a popup) with that text, later on the event
	 * thread: the item may open a modal dialog.
	 */
	public static void clickItem(String text) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			Window[] windows = Window.getWindows();
			for (int i = windows.length - 1; i >= 0; i--) {
				List items = find(windows[i], javax.swing.AbstractButton.class);
				for (int j = 0; j < items.size(); j++) {
					final javax.swing.AbstractButton item = (javax.swing.AbstractButton) items.get(j);
					if (text.equals(item.getText()) && item.isShowing()) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								item.doClick();
							}
						});
						Thread.sleep(300);
						return;
					}
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no showing item " + text);
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Waits for a showing dialog with that title.
	 */
	public static JDialog dialog(String title) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof JDialog && windows[i].isShowing() && title.equals(((JDialog) windows[i]).getTitle())) {
					return (JDialog) windows[i];
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}
}
