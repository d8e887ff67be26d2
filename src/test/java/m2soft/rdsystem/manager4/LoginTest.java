/*
 * End-to-end tests of logging in from the manager frame against servers started by
 * StandIn.startServer. Each test builds its own frame, and tearDown closes the frame and the
 * server. Most tests compare the texts of the enabled menu items before and after an action: the
 * list grows after an administrator login and stays the same after a user login, a failed login, a
 * disconnect or a server shutdown. Other tests check the login thread's messages for an unknown
 * host and for a refused port, that a second login closes the first session, the server
 * information panel, and that closing the window ends the session before exit is called. Timing
 * rests on sleeps and on StandIn.waitIdle, which waits for the event queue to drain.
 */
package m2soft.rdsystem.manager4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.menu.submenu.AboutClassPath;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import standin.RDServer;

public class LoginTest {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame frame;
	RDServer server;

	@AfterEach
	void tearDown() throws Exception {
		// close accepts a null frame or server, which covers tests that never start a server.
		StandIn.close(frame, server);
	}

	/**
	 * Texts of the enabled items of the menu bar (sub-menus included).
	 */
	static List enabledItems(JMenuBar bar) {
		// The texts come back in menu order, so assertEquals on two such lists checks both which
		// items are enabled and their order.
		List enabled = new ArrayList();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			collect(bar.getMenu(i), enabled);
		}
		return enabled;
	}

	static void collect(JMenu menu, List enabled) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			// A sub-menu is also a JMenuItem, so it is searched instead of counted, and its own
			// enabled state is not recorded.
			if (item instanceof JMenu) {
				collect((JMenu) item, enabled);
			} else if (item != null && item.isEnabled()) {
				enabled.add(item.getText());
			}
		}
	}

	AbstractButton toolbarButton(int i) {
		// Buttons are indexed in component order; indices 0, 5 and 6 below refer to those
		// positions in the toolbar.
		return (AbstractButton) StandIn.find(frame.getRDToolBar(), AbstractButton.class).get(i);
	}

	void press(final AbstractButton button) throws Exception {
		// doClick runs later on the event thread, so a modal dialog it opens does not block the
		// test; the sleep and waitIdle then let the action's follow-up events finish.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		Thread.sleep(300);
		StandIn.waitIdle();
	}

	void waitForSessions(int count) throws Exception {
		// Polls up to 50 times, 100 ms apart (about 5 s), then asserts, so a slow server fails the
		// test with the actual count.
		for (int i = 0; i < 50 && server.getSessions().length != count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, server.getSessions().length);
	}

	@Test
	void administratorLoginEnablesStandardMenusAndToolbar() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		List before = enabledItems(frame.getJMenuBar());
		Login login = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		assertEquals("Administrator", login.userInfo);
		assertTrue(RDMainFrame.status.getText().contains("local >> RDServer Login OK"));
		List after = enabledItems(frame.getJMenuBar());
		assertTrue(after.contains(resource.getString("mlogview.r.label")));
		assertTrue(after.contains(resource.getString("msystem.b.label")));
		assertFalse(after.contains(resource.getString("mschedule.l.label")), "no licence: no schedule menu");
		assertTrue(toolbarButton(0).isEnabled());
		assertTrue(after.size() > before.size());
		boolean picture = false;
		List labels = StandIn.find(frame.getContentPane(), JLabel.class);
		for (int i = 0; i < labels.size(); i++) {
			// Passes if at least one showing label carries an icon.
			picture |= ((Component) labels.get(i)).isShowing() && ((JLabel) labels.get(i)).getIcon() != null;
		}
		assertTrue(picture);
	}

	@Test
	void usersLoginEnablesOnlyWhatUsersGet() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		List before = enabledItems(frame.getJMenuBar());
		Login login = StandIn.login(frame, server, StandIn.USER, StandIn.USER_PASSWORD);
		assertEquals("Users", login.userInfo);
		assertEquals(before, enabledItems(frame.getJMenuBar()));
		assertFalse(toolbarButton(0).isEnabled());
	}

	@Test
	void emptyFieldsAndWrongPasswordEnableNothing() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		List before = enabledItems(frame.getJMenuBar());
		// The server node is added with an empty id and the login is typed with an empty id, so
		// alert1 must appear before any connection is made.
		Login login = StandIn.startLogin(frame, StandIn.addServer(frame, "local", "127.0.0.1", server.getPort(), ""), "", "x");
		assertEquals(resource.getString("Login.setButtonAction.alert1"), StandIn.dismiss(3000));
		// Reuses the first leaf, the server just added, for an empty password (alert2) and then
		// for a wrong one, which the server itself rejects.
		login = StandIn.startLogin(frame, new javax.swing.tree.TreePath(((javax.swing.tree.DefaultMutableTreeNode) frame.getDefaultTreeModel().getRoot()).getFirstLeaf().getPath()), "admin", "");
		assertEquals(resource.getString("Login.setButtonAction.alert2"), StandIn.dismiss(3000));
		login = StandIn.startLogin(frame, new javax.swing.tree.TreePath(((javax.swing.tree.DefaultMutableTreeNode) frame.getDefaultTreeModel().getRoot()).getFirstLeaf().getPath()), "admin", "wrong");
		assertTrue(StandIn.dismiss(5000).contains("wrong id or password"));
		// The pause lets the login thread finish after its message is dismissed, so userInfo and
		// the menus are checked in their final state.
		Thread.sleep(300);
		assertEquals("", login.userInfo);
		assertEquals(before, enabledItems(frame.getJMenuBar()));
	}

	@Test
	void unknownHostAndRefusedPortGiveLoginThreadMessages() throws Exception {
		frame = StandIn.frame();
		// A name under .invalid never resolves, so the login fails on the host lookup; that
		// message is prefixed with the server name only.
		StandIn.startLogin(frame, StandIn.addServer(frame, "nowhere", "no-such-host.invalid", 7001, "admin"), "admin", "admin");
		assertTrue(StandIn.dismiss(10000).startsWith("[nowhere] " + resource.getString("Login_13")));
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
		// so the connection is refused and the message prefix carries name and port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		StandIn.startLogin(frame, StandIn.addServer(frame, "closed", "127.0.0.1", port, "admin"), "admin", "admin");
		assertTrue(StandIn.dismiss(10000).startsWith("[closed:" + port + "] " + resource.getString("Login_03")));
	}

	@Test
	void disconnectClosesTheSessionAndDisablesMenus() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		List before = enabledItems(frame.getJMenuBar());
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		waitForSessions(1);
		// Button 6 disconnects: afterwards the frame has no current login and the server's
		// sessions drop to 0.
		press(toolbarButton(6));
		assertNull(frame.getCurrentLogin());
		assertEquals(before, enabledItems(frame.getJMenuBar()));
		waitForSessions(0);
	}

	@Test
	void loginToAnotherServerClosesThePreviousOne() throws Exception {
		server = StandIn.startServer();
		RDServer second = StandIn.startServer();
		try {
			frame = StandIn.frame();
			StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
			waitForSessions(1);
			// A login to the second server without a disconnect must close the session on the
			// first server and open one on the second.
			StandIn.startLogin(frame, StandIn.addServer(frame, "second", "127.0.0.1", second.getPort(), "admin"), "admin", "admin");
			waitForSessions(0);
			for (int i = 0; i < 50 && second.getSessions().length == 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, second.getSessions().length);
		} finally {
			// second is not held in the server field, so tearDown would not stop it; the finally
			// block does.
			second.stop();
		}
	}

	@Test
	void serverShutdownIsAnnouncedAndDisablesMenus() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		List before = enabledItems(frame.getJMenuBar());
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		// Stopping the server must reach the frame as a message naming the server by its tree name
		// "local".
		server.stop();
		assertEquals("RDServer(local) is shutting down", StandIn.dismiss(5000));
		Thread.sleep(500);
		StandIn.waitIdle();
		assertTrue(RDMainFrame.status.getText().contains("RDServer(local) is shutting down"));
		assertEquals(before, enabledItems(frame.getJMenuBar()));
	}

	@Test
	void serverInformationShowsTheServerProcessFacts() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		// Button 5 opens the server information panel, an AboutClassPath, in the content pane.
		press(toolbarButton(5));
		AboutClassPath about = (AboutClassPath) StandIn.find(frame.getContentPane(), AboutClassPath.class).get(0);
		assertTrue(about.isShowing());
		List labels = StandIn.find(about, JLabel.class);
		String text = "";
		for (int i = 0; i < labels.size(); i++) {
			text += ((JLabel) labels.get(i)).getText() + "\n";
		}
		// The label text is passed as the failure message, so a failed check shows everything the
		// panel displayed.
		assertTrue(text.contains("Running port : " + server.getServicePort()), text);
		assertTrue(text.contains(System.getProperty("os.name")), text);
	}

	@Test
	@SuppressWarnings("removal")
	void closingTheWindowClosesTheConnectionFirst() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		waitForSessions(1);
		final int[] sessionsAtExit = { -1 };
		// Closing the window leads to System.exit. This manager allows every permission but turns
		// exit into a SecurityException, after recording how many sessions the server still holds.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				try {
					// The pause gives the closed connection time to reach the server before the
					// count is read.
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				sessionsAtExit[0] = server.getSessions().length;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Exit is reached while the event is dispatched on this thread, so its
			// SecurityException can surface here and is swallowed.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		} catch (SecurityException e) {
		} finally {
			// The security manager is removed in finally so later tests are not affected by it.
			System.setSecurityManager(null);
		}
		// 0 means the connection was closed before exit was attempted; -1 would mean exit was
		// never reached.
		assertEquals(0, sessionsAtExit[0]);
	}
}
