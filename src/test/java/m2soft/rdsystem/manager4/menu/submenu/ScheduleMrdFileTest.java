/*
 * Exercises the report store screens of one main frame, logged in once as administrator for the
 * whole class: the directory tree with its file table, the flat file list, and the file picker of
 * the New schedule form. The store location is computed once from the server's web path and mrd
 * path. Tests create directories and files on disk, then check the screens, the disk and the
 * server's file manager against each other. Screens open by calling a Schedule menu listener on
 * the event thread, and popups by a synthetic right-button press. Dialogs are answered from the
 * test thread while the handler that opened them runs later on the event thread.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.ScheduleFileActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleMrdFileActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleNewActionListener;
import m2soft.rdsystem.server.master.properties.RDProperties;
import standin.RDServer;

/**
 * The report store screens (Schedule → add file, the flat file list, the New schedule picker),
 * logged in as the Administrator through the Schedule menu's listeners.
 */
public class ScheduleMrdFileTest {
	/**
	 * Shared by every test, so each test works in a directory of its own name (show, perm, up,
	 * flat, pick) to keep them apart.
	 */
	static RDServer server;
	static RDMainFrame frame;
	static Login login;
	static File store;

	@BeforeAll
	static void start() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		login = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		RDProperties rd = login.getMasterProxy().getRDProperties();
		File web = new File(rd.getServerWebPath());
		// A relative web path is resolved against the server home, then the mrd path and "/mrd"
		// are appended; the tree's root node is this "mrd" directory.
		store = new File(web.isAbsolute() ? web : new File(server.getHome(), rd.getServerWebPath()), rd.getMrdPath() + "/mrd");
	}

	@AfterAll
	static void stop() throws Exception {
		StandIn.close(frame, server);
	}

	static Object open(ActionListener listener, Class type) throws Exception {
		// The listener runs to completion on the event thread; then the first showing component of
		// the type is returned, skipping screens hidden by earlier tests.
		onEdt(() -> listener.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
		for (Object c : StandIn.find(frame.getContentPane(), type)) {
			if (((JComponent) c).isShowing()) {
				return c;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static ScheduleMrdFile openMrdFile() throws Exception {
		return (ScheduleMrdFile) open(new ScheduleMrdFileActionListener(frame), ScheduleMrdFile.class);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static File file(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	/**
	 * Matches by toString over visible rows only, so nodes under a collapsed parent are not found;
	 * returns null when absent.
	 */
	static TreePath node(JTree tree, String name) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (tree.getPathForRow(i).getLastPathComponent().toString().equals(name)) {
				return tree.getPathForRow(i);
			}
		}
		return null;
	}

	static void select(ScheduleMrdFile screen, String name) throws Exception {
		onEdt(() -> screen.tree.setSelectionPath(node(screen.tree, name)));
	}

	/**
	 * A right-button press (the popup trigger on Linux) on a component at r.
	 */
	static JPopupMenu rightClick(JComponent c, Rectangle r) throws Exception {
		// Presses 2 pixels inside r with the popup-trigger flag set, then returns the first
		// showing JPopupMenu in any showing window's root pane.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK,
				r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3)));
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof RootPaneContainer) {
				for (Object p : StandIn.find(((RootPaneContainer) w).getRootPane(), JPopupMenu.class)) {
					if (((JPopupMenu) p).isShowing()) {
						return (JPopupMenu) p;
					}
				}
			}
		}
		throw new AssertionError("no popup");
	}

	/**
	 * Right-clicks the tree node name and presses the popup item of that action command.
	 */
	static void treeMenu(ScheduleMrdFile screen, String name, String command) throws Exception {
		// The node must be visible: getPathBounds of a missing path gives no rectangle to press
		// on.
		click(rightClick(screen.tree, screen.tree.getPathBounds(node(screen.tree, name))), command);
	}

	static void click(JPopupMenu popup, String command) {
		for (Object item : StandIn.find(popup, JMenuItem.class)) {
			if (((JMenuItem) item).getActionCommand().equals(command)) {
				// Run later because the item's handler can open a modal dialog, which would block
				// invokeAndWait; the popup is hidden first so it is not found again by the next
				// rightClick.
				later(() -> {
					popup.setVisible(false);
					((JMenuItem) item).doClick();
				});
				return;
			}
		}
		throw new AssertionError("no item " + command);
	}

	static Window waitWindow(Class type) throws Exception {
		// Up to 100 tries 50 ms apart, about 5 s; a window matches if it is of the type or holds
		// one in its content pane.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (type.isInstance(w) || w instanceof RootPaneContainer
						&& !StandIn.find(((RootPaneContainer) w).getContentPane(), type).isEmpty())) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Answers the file chooser the upload opens with these files.
	 */
	static void choose(File... files) throws Exception {
		Window w = waitWindow(JFileChooser.class);
		JFileChooser chooser = (JFileChooser) StandIn.find(((RootPaneContainer) w).getContentPane(), JFileChooser.class).get(0);
		// Selection and approval run on the event thread; waitIdle then lets the upload reach the
		// server before the caller checks the table.
		onEdt(() -> {
			chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
		StandIn.waitIdle();
	}

	static List rows(javax.swing.table.TableModel model, int column) {
		List values = new ArrayList();
		for (int i = 0; i < model.getRowCount(); i++) {
			values.add(model.getValueAt(i, column));
		}
		return values;
	}

	/** Job 1: the tree of the store and the files of the selected directory. */
	@Test
	void showsTheStoreTreeAndTheFilesOfTheSelectedDirectory() throws Exception {
		// The nested directory makes an "inner" node; the top-level file shows in the table when
		// the screen opens.
		file(new File(store, "show/inner"), "deep.mrd", "d");
		file(new File(store, "show"), "one.mrd", "1");
		file(store, "top.mrd", "t");
		ScheduleMrdFile screen = openMrdFile();
		assertEquals("mrd", screen.tree.getModel().getRoot().toString());
		assertNotNull(node(screen.tree, "inner"));
		assertTrue(rows(screen.model, 0).contains("top.mrd"));
		select(screen, "show");
		assertEquals(Arrays.asList("one.mrd"), rows(screen.model, 0));
		// The current directory label shows the path from the store root's name, e.g. "mrd/show".
		assertEquals("mrd/show", screen.currentDir.getText());
	}

	/** Job 2: new, rename and delete a directory; an empty or taken name is refused. */
	@Test
	void makesRenamesAndDeletesDirectoriesFromTheTreePopup() throws Exception {
		ScheduleMrdFile screen = openMrdFile();
		treeMenu(screen, "mrd", "New Directory");
		// The input dialog gets "jobs", with up to 5000 ms for it to appear.
		StandIn.answer("jobs", 5000);
		StandIn.waitIdle();
		assertNotNull(node(screen.tree, "jobs"));
		assertTrue(new File(store, "jobs").isDirectory());

		treeMenu(screen, "mrd", "New Directory");
		StandIn.answer("", 5000);
		// An empty name is refused with a message starting "Create Directory Failed!! >> ", and
		// the taken name "jobs" with one containing "already exists".
		assertTrue(StandIn.dismiss(5000).startsWith("Create Directory Failed!! >> "));
		treeMenu(screen, "mrd", "New Directory");
		StandIn.answer("jobs", 5000);
		assertTrue(StandIn.dismiss(5000).contains("already exists"));

		treeMenu(screen, "jobs", "Rename Directory");
		StandIn.answer("works", 5000);
		StandIn.waitIdle();
		assertNotNull(node(screen.tree, "works"));
		assertTrue(new File(store, "works").isDirectory() && !new File(store, "jobs").exists());

		treeMenu(screen, "works", "Delete Directory");
		// OK confirms the delete; the node and the directory must both be gone.
		StandIn.answer(Integer.valueOf(JOptionPane.OK_OPTION), 5000);
		StandIn.waitIdle();
		assertEquals(null, node(screen.tree, "works"));
		assertFalse(new File(store, "works").exists());
	}

	/** Job 3 and the slip: grant and revoke an account; both lists show the change. */
	@Test
	void grantsAndRevokesAccountsOnADirectory() throws Exception {
		new File(store, "perm").mkdirs();
		ScheduleMrdFile screen = openMrdFile();
		treeMenu(screen, "perm", "Directory Authentication");
		DirAuthenticationDlg dlg = (DirAuthenticationDlg) waitWindow(DirAuthenticationDlg.class);
		onEdt(() -> {
			// Granting moves USER from the not-permitted list to the permitted one, and the server
			// then lists only USER for "/perm".
			dlg.listNoPermitted.setSelectedValue(StandIn.USER, false);
			dlg.btnAdd.doClick();
		});
		assertEquals(Arrays.asList(StandIn.USER), login.getMasterProxy().getScheduleFileManager().getDirectoryUser("/perm"));
		assertEquals(Arrays.asList(StandIn.ADMIN), elements(dlg.listNoPermitted.getModel()));
		onEdt(() -> {
			dlg.listPermitted.setSelectedValue(StandIn.USER, false);
			dlg.btnDel.doClick();
		});
		assertEquals(Arrays.asList(), elements(dlg.listPermitted.getModel()));
		// Revoking returns USER, listed after ADMIN.
		assertEquals(Arrays.asList(StandIn.ADMIN, StandIn.USER), elements(dlg.listNoPermitted.getModel()));
		onEdt(() -> dlg.btnOK.doClick());
	}

	static List elements(javax.swing.ListModel model) {
		List values = new ArrayList();
		for (int i = 0; i < model.getSize(); i++) {
			values.add(model.getElementAt(i));
		}
		return values;
	}

	/** Job 4: upload files into a directory from the file popup, then delete the ticked one. */
	@Test
	void uploadsAndDeletesFilesOfADirectory() throws Exception {
		new File(store, "up").mkdirs();
		File local = Files.createTempDirectory("mrd").toFile();
		ScheduleMrdFile screen = openMrdFile();
		select(screen, "up");
		// The press at (5, 5) on the table opens the file popup whether or not a row lies there.
		click(rightClick(screen.table, new Rectangle(5, 5, 1, 1)), "Add New File");
		choose(file(local, "a.mrd", "report a"), file(local, "b.mrd", "report b"));
		// Both chosen files are listed in the order a, b, and the content of b is copied into the
		// store.
		assertEquals(Arrays.asList("a.mrd", "b.mrd"), rows(screen.model, 0));
		assertEquals("report b", Files.readString(new File(store, "up/b.mrd").toPath()));

		// Column 3 holds the tick; row 0 is a.mrd, so only it is deleted.
		onEdt(() -> screen.model.setValueAt(Boolean.TRUE, 0, 3));
		click(rightClick(screen.table, new Rectangle(5, 5, 1, 1)), "Delete File");
		// answer returns the dialog's message, which must name a.mrd.
		assertTrue(StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000).contains("a.mrd"));
		StandIn.waitIdle();
		assertEquals(Arrays.asList("b.mrd"), rows(screen.model, 0));
		assertFalse(new File(store, "up/a.mrd").exists());
	}

	/** Job 5: the flat list of the user's files, with upload and delete. */
	@Test
	void listsUploadsAndDeletesInTheFlatFileList() throws Exception {
		file(new File(store, "flat"), "f.mrd", "f");
		ScheduleFile screen = (ScheduleFile) open(new ScheduleFileActionListener(frame), ScheduleFile.class);
		// Column 1 holds the path under the store, e.g. "flat/f.mrd"; the new upload is listed
		// without a directory as "flatnew.mrd".
		assertTrue(rows(screen.model, 1).contains("flat/f.mrd"));
		File local = Files.createTempDirectory("mrd").toFile();
		click(rightClick(screen.table, new Rectangle(5, 5, 1, 1)), "Add New File");
		choose(file(local, "flatnew.mrd", "n"));
		assertTrue(rows(screen.model, 1).contains("flatnew.mrd"));

		int row = rows(screen.model, 1).indexOf("flat/f.mrd");
		// In this screen the tick is column 4; Delete runs later because its confirm dialog is
		// modal.
		onEdt(() -> screen.model.setValueAt(Boolean.TRUE, row, 4));
		later(() -> screen.actionPerformed(new ActionEvent(screen, ActionEvent.ACTION_PERFORMED, "Delete File")));
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000);
		StandIn.waitIdle();
		assertFalse(rows(screen.model, 1).contains("flat/f.mrd"));
		assertFalse(new File(store, "flat/f.mrd").exists());
	}

	/** Job 6: New schedule → Find lists the user's files; an uploaded one is picked. */
	@Test
	void newSchedulePickerOffersAnUploadedFile() throws Exception {
		File local = Files.createTempDirectory("mrd").toFile();
		new File(store, "pick").mkdirs();
		ScheduleMrdFile files = openMrdFile();
		select(files, "pick");
		// The upload goes straight through actionPerformed, into the selected "pick" directory.
		later(() -> files.actionPerformed(new ActionEvent(files, ActionEvent.ACTION_PERFORMED, "Add New File")));
		choose(file(local, "picked.mrd", "p"));

		ScheduleNew form = (ScheduleNew) open(new ScheduleNewActionListener(frame), ScheduleNew.class);
		// Run later because Find opens the picker window and would block the event thread.
		later(() -> form.btnFind.doClick());
		ScheduleFile2 picker = (ScheduleFile2) waitWindow(ScheduleFile2.class);
		int row = rows(picker.table.getModel(), 1).indexOf("pick/picked.mrd");
		assertTrue(row >= 0);
		onEdt(() -> {
			picker.table.setRowSelectionInterval(row, row);
			// A single synthetic click at (1, 1) with the row already selected makes the picker
			// take that row.
			picker.mouseClicked(new MouseEvent(picker.table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		StandIn.waitIdle();
		RDProperties rd = login.getMasterProxy().getRDProperties();
		// The form gets the web path as configured, not resolved against the server home, followed
		// by the mrd path, "/mrd" and the picked file's path.
		assertEquals(rd.getServerWebPath() + "/" + rd.getMrdPath() + "/mrd/pick/picked.mrd", form.tf2.getText());
	}
}
