/*
 * Tests of the manager frame with no server logged in. They check the initial title, tree, status
 * line, menus and toolbar; adding, changing and deleting servers through the tree popups and the
 * server dialog, with the list reloaded across restarts by StandIn.reopen; the About item; exit
 * from the menu and from a window close; and the start of the two main entry points. StandIn.frame
 * deletes the file named hosts in the working directory first, so each test starts with an empty
 * server list, and tearDown disposes the frame.
 */
package m2soft.rdsystem.manager4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleSimpleViewer;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class ServerListTest {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame frame;

	@AfterEach
	void tearDown() throws Exception {
		// These tests start no server, so only the frame is closed.
		StandIn.close(frame, null);
	}

	DefaultMutableTreeNode root() {
		return (DefaultMutableTreeNode) frame.getDefaultTreeModel().getRoot();
	}

	void fillServerDialog(String name, String ip, String port, String id) throws Exception {
		JDialog dlg = StandIn.dialog("New Server");
		// The text fields are taken in component order as name, IP, port and id.
		List fields = StandIn.find(dlg.getContentPane(), JTextField.class);
		((JTextField) fields.get(0)).setText(name);
		((JTextField) fields.get(1)).setText(ip);
		((JTextField) fields.get(2)).setText(port);
		((JTextField) fields.get(3)).setText(id);
	}

	@Test
	void startShowsTreeMenusAndDisabledToolbar() throws Exception {
		frame = StandIn.frame();
		assertEquals("RDServer Manager", frame.getTitle());
		assertEquals("Server", root().getUserObject());
		assertTrue(RDMainFrame.status.getText().startsWith("Start RDServer"));
		JMenuBar bar = frame.getJMenuBar();
		// The check below expects enabled items only in menus 5 and 6, the about and exit menus
		// used by the tests further down.
		assertEquals(7, bar.getMenuCount());
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			// A "." in a menu text is taken to mean a resource key shown in place of its text.
			assertFalse(menu.getText().contains("."), "label without text: " + menu.getText());
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && !(menu.getItem(j) instanceof JMenu)) {
					boolean aboutOrExit = i >= 5;
					assertEquals(aboutOrExit, menu.getItem(j).isEnabled(), menu.getItem(j).getText());
				}
			}
		}
		List buttons = StandIn.find(frame.getRDToolBar(), AbstractButton.class);
		assertEquals(7, buttons.size());
		for (int i = 0; i < buttons.size(); i++) {
			assertFalse(((AbstractButton) buttons.get(i)).isEnabled());
		}
	}

	@Test
	void addModifyDeleteServerKeepsHostsFile() throws Exception {
		frame = StandIn.frame();
		// A right-press on the root row opens the root popup, whose add item opens the "New
		// Server" dialog.
		StandIn.clickTree(frame, new TreePath(root()), 1, true);
		StandIn.clickItem(resource.getString("server.tree.add"));
		fillServerDialog("alpha", "127.0.0.1", "7001", "admin");
		StandIn.clickItem(resource.getString("server.btnadd.label"));
		assertEquals(1, root().getChildCount());
		// The new node must be visible, which needs its parent row expanded.
		assertTrue(StandIn.tree(frame).isVisible(new TreePath(((DefaultMutableTreeNode) root().getChildAt(0)).getPath())));

		// an empty field adds nothing, a name already used gives its message
		StandIn.clickTree(frame, new TreePath(root()), 1, true);
		StandIn.clickItem(resource.getString("server.tree.add"));
		// With an empty IP the add is refused, the count stays 1, and the dialog stays open for
		// the next attempt.
		fillServerDialog("beta", "", "7001", "admin");
		StandIn.clickItem(resource.getString("server.btnadd.label"));
		assertEquals(1, root().getChildCount());
		fillServerDialog("alpha", "127.0.0.1", "7001", "admin");
		StandIn.clickItem(resource.getString("server.btnadd.label"));
		assertEquals("Error Message : already exist name", StandIn.dismiss(3000));
		// Cancel closes the dialog left open by the two refused adds.
		StandIn.clickItem(resource.getString("server.btncancel.label"));
		frame.dispose();

		// the server list survives a restart; modify it
		frame = StandIn.reopen();
		assertEquals(1, root().getChildCount());
		TreePath alpha = new TreePath(((DefaultMutableTreeNode) root().getChildAt(0)).getPath());
		StandIn.clickTree(frame, alpha, 1, true);
		StandIn.clickItem(resource.getString("server.leaftree.mod"));
		fillServerDialog("gamma", "localhost", "7002", "user");
		// Modify must replace the node's text with the new name.
		StandIn.clickItem(resource.getString("server.btnmod.label"));
		assertEquals("gamma", root().getChildAt(0).toString());
		frame.dispose();

		frame = StandIn.reopen();
		Host gamma = frame.getHost("gamma");
		assertEquals("localhost", gamma.getIp());
		assertEquals("7002", gamma.getPort());
		// After the rename, the old name must no longer find a host.
		assertNull(frame.getHost("alpha"));
		StandIn.clickTree(frame, new TreePath(((DefaultMutableTreeNode) root().getChildAt(0)).getPath()), 1, true);
		StandIn.clickItem(resource.getString("server.leaftree.del"));
		// Delete asks for confirmation first; answering YES removes the node, and the count must
		// drop to 0.
		assertNotNull(StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 3000));
		assertEquals(0, root().getChildCount());
		frame.dispose();

		frame = StandIn.reopen();
		assertEquals(0, root().getChildCount());
	}

	@Test
	void aboutShowsTheAboutMessage() throws Exception {
		frame = StandIn.frame();
		// Menu 5 is opened first so its items are showing when clickItem looks for them.
		frame.getJMenuBar().getMenu(5).doClick();
		StandIn.clickItem(resource.getString("mabout.s.label"));
		assertTrue(StandIn.dismiss(3000).startsWith(resource.getString("ServermanagerInfo_1")));
	}

	/**
	 * Carries the exit status so the test can check the code passed to System.exit.
	 */
	static class ExitCaught extends SecurityException {
		final int status;

		ExitCaught(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	void exitItemAndClosingTheWindowEndTheProgram() throws Exception {
		final int[] exits = { 0 };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exits[0]++;
				// Throwing keeps System.exit from ending the test JVM, and the exception travels
				// back to the caller of exit.
				throw new ExitCaught(status);
			}
		});
		try {
			frame = StandIn.frame();
			frame.getJMenuBar().getMenu(6).doClick();
			StandIn.clickItem(resource.getString("exit.label"));
			// The menu item's exit ran on the event thread, where its exception stays, so only the
			// counter shows that it happened.
			assertEquals(1, exits[0]);
			try {
				// This event is dispatched on the test thread, so the ExitCaught from the close
				// handler lands in the catch below. If exit is never called, the count check after
				// it fails.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} catch (ExitCaught e) {
				assertEquals(0, e.status);
			}
			assertEquals(2, exits[0]);
			// Closing the window must also leave the frame disposed.
			assertFalse(frame.isDisplayable());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	void localeFrameAndScheduleViewerStart() throws Exception {
		// Both entry points start with no arguments; the manager is found by its title "Manager"
		// and the viewer by its class.
		RDManager.main(new String[0]);
		ScheduleSimpleViewer.main(new String[0]);
		StandIn.waitIdle();
		boolean manager = false, viewer = false;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].isShowing() && "Manager".equals(frames[i].getTitle())) {
				manager = true;
			}
			if (frames[i].isShowing() && frames[i] instanceof ScheduleSimpleViewer) {
				viewer = true;
			}
			// Every frame that is not an RDMainFrame is disposed here, the viewer included;
			// RDMainFrame instances are left open.
			if (!(frames[i] instanceof RDMainFrame)) {
				((Window) frames[i]).dispose();
			}
		}
		assertTrue(manager);
		assertTrue(viewer);
	}
}
