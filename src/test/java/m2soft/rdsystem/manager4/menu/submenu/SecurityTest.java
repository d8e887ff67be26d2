/*
 * Tests the report-security screens (groups and their services, users, and the account table),
 * opening them from the toolbar or menu items and checking each change through the admin
 * MasterProxy and by trying new logins. Each test starts its own server, logs in as admin and
 * closes both afterwards. canLogin opens and closes a separate connection and judges the login by
 * hasLoginException. The last test replaces the Login's private proxy by reflection with a
 * subclass whose getUserTableRecords gives no list or runs on a closed connection, then waits
 * until no ModalDialog is showing.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.SystemManagerMNGTNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemUserMNGTNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.DBUnitProperties;
import m2soft.rdsystem.server.master.properties.UserTableRecord;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;

/**
 * System → Report security: groups, users and the account table, on the one account store.
 */
class SecurityTest {
	/**
	 * Boxed so it can be passed to StandIn.answer, which also takes the text of an input dialog.
	 */
	static final Integer YES = Integer.valueOf(JOptionPane.YES_OPTION);
	ResourceMessages resource = ResourceMessages.getInstance();
	RDServer server;
	RDMainFrame frame;
	MasterProxy proxy;

	@BeforeEach
	void login() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		proxy = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD).getMasterProxy();
	}

	@AfterEach
	void close() throws Exception {
		StandIn.close(frame, server);
	}

	boolean canLogin(String id, String password) throws Exception {
		// A fresh connection per check; closing it first is fine since only the login result is
		// read.
		MasterProxy p = new MasterProxy("test", "127.0.0.1", server.getPort(), id, password);
		p.close();
		return !p.hasLoginException();
	}

	List records() {
		List ids = new java.util.ArrayList();
		// Ids in the order the server returns the records.
		UserTableRecord[] records = proxy.getUserTableRecords();
		for (int i = 0; i < records.length; i++) {
			ids.add(records[i].getId());
		}
		return ids;
	}

	@Test
	void groupsFromTheToolbarButton() throws Exception {
		DBProperties db = proxy.getDBProperties();
		// Adds a SALESDB unit so the service chooser offers it next to RDSERVICE.
		DBUnitProperties unit = new DBUnitProperties("SALESDB");
		unit.setConnectionUrl("jdbc:h2:mem:sales");
		db.addDBUnitProperties(unit);
		proxy.updateDBProperties(db);

		// The toolbar button is found by its resource text rdtoolbar_03.
		Jobs.click(Jobs.toolbarButton(frame, resource.getString("rdtoolbar_03")));
		final SysGroupMNGT g = ((ReportSecurityTab) Jobs.shown(frame, ReportSecurityTab.class)).group;
		assertEquals(Arrays.asList("Administrator", "Users"), Jobs.values(g.listGroup));

		// Posted because Add asks for the name in a modal input, answered with "Sales".
		Jobs.clickLater(g.addGroup);
		StandIn.answer("Sales", 5000);
		assertTrue(Jobs.list(proxy.getGroupNames()).contains("Sales"));
		// a new group has no services, not those of the group shown
		assertEquals(0, proxy.getServiceList("Sales").length);
		// a name already listed adds nothing: that group keeps its services
		Jobs.clickLater(g.addGroup);
		StandIn.answer("Users", 5000);
		assertEquals(Arrays.asList("RDSERVICE"), Jobs.list(proxy.getServiceList("Users")));
		assertEquals(Arrays.asList("Administrator", "Users", "Sales"), Jobs.values(g.listGroup));
		// The block returns null because onEdt returns the block's value, as the renderer check in
		// accountTable uses.
		Jobs.onEdt(() -> {
			g.listGroup.setSelectedValue("Sales", false);
			return null;
		});

		Jobs.clickLater(g.addService);
		// The chooser must offer exactly the server's service names.
		assertEquals(Jobs.list(proxy.getServiceNames()), Arrays.asList(Jobs.pane().getSelectionValues()));
		assertEquals(Arrays.asList("RDSERVICE", "SALESDB"), Jobs.list(proxy.getServiceNames()));
		StandIn.answer("SALESDB", 5000);
		assertEquals(Arrays.asList("SALESDB"), Jobs.list(proxy.getServiceList("Sales")));
		assertEquals(Arrays.asList("SALESDB"), Jobs.values(g.listService));
		Jobs.onEdt(() -> {
			g.listService.setSelectedIndex(0);
			return null;
		});
		// Removing a service asks for confirmation, answered YES.
		Jobs.clickLater(g.delService);
		StandIn.answer(YES, 5000);
		assertEquals(0, proxy.getServiceList("Sales").length);

		Jobs.clickLater(g.delGroup);
		StandIn.answer(YES, 5000);
		assertFalse(Jobs.list(proxy.getGroupNames()).contains("Sales"));
		assertEquals(Arrays.asList("Administrator", "Users"), Jobs.values(g.listGroup));
	}

	@Test
	void users() throws Exception {
		Jobs.click(Jobs.item(frame, SystemUserMNGTNewActionListener.class));
		final SysUserMNGT u = ((ReportSecurityTab) Jobs.shown(frame, ReportSecurityTab.class)).user;
		assertEquals(Arrays.asList("admin", "user"), Jobs.values(u.listUser));

		Jobs.onEdt(() -> {
			// Password and verify match and the group is Users, so the add must succeed.
			u.txtName.setText("carol");
			u.txtPassword.setText("secret");
			u.txtVerify.setText("secret");
			u.cboGroup.setSelectedItem("Users");
			return null;
		});
		Jobs.click(u.addUser);
		// carol must appear between admin and user, in the list and in the server's records.
		assertEquals(Arrays.asList("admin", "carol", "user"), Jobs.values(u.listUser));
		assertTrue(canLogin("carol", "secret"));
		assertEquals(Arrays.asList("admin", "carol", "user"), records());

		Jobs.onEdt(() -> {
			u.listUser.setSelectedValue("carol", false);
			return null;
		});
		assertEquals("(Users)", u.labGroup.getText());

		Jobs.onEdt(() -> {
			u.listUser.setSelectedValue("admin", false);
			return null;
		});
		// Deleting admin is refused with msystem.s.u.msg3-1, and admin stays on the server.
		Jobs.clickLater(u.delUser);
		assertEquals(resource.getString("msystem.s.u.msg3-1"), StandIn.dismiss(5000));
		assertTrue(Jobs.list(proxy.getUserIds()).contains("admin"));

		Jobs.onEdt(() -> {
			u.listUser.setSelectedValue("carol", false);
			return null;
		});
		Jobs.click(u.delUser);
		assertEquals(Arrays.asList("admin", "user"), Jobs.values(u.listUser));
		assertFalse(canLogin("carol", "secret"));
	}

	@Test
	void groupsAndUsersOpenEmptyWhenTheirListsCannotBeFetched() throws Exception {
		// Closing the connection first makes every list fetch fail; all four lists must then be
		// empty.
		proxy.close();
		Jobs.click(Jobs.item(frame, SystemUserMNGTNewActionListener.class));
		ReportSecurityTab tab = (ReportSecurityTab) Jobs.shown(frame, ReportSecurityTab.class);
		assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(tab.group.listGroup.getModel().getSize(),
				tab.group.listService.getModel().getSize(), tab.user.cboGroup.getItemCount(), tab.user.listUser.getModel().getSize()));
	}

	@Test
	void accountTable() throws Exception {
		Jobs.click(Jobs.item(frame, SystemManagerMNGTNewActionListener.class));
		final SysManagerMNGT m = (SysManagerMNGT) Jobs.shown(frame, SysManagerMNGT.class);
		assertEquals(Arrays.asList("admin", "user"), Arrays.asList(m.data[0][0], m.data[1][0]));

		Jobs.clickLater(m.insertRecord);
		// Insert with empty fields shows SysManagerMNGT_14 and adds nothing.
		assertEquals(resource.getString("SysManagerMNGT_14"), StandIn.dismiss(5000));
		Jobs.onEdt(() -> {
			m.tid.setText("dave");
			m.tname.setText("Dave");
			m.tmail.setText("dave@localhost");
			m.tpass.setText("pw");
			m.group.setSelectedItem("Users");
			return null;
		});
		Jobs.click(m.insertRecord);
		assertEquals(3, m.dbTable.getRowCount());
		// The new account lands at row 1, between admin and user.
		assertEquals("dave", m.dbTable.getValueAt(1, 0));
		assertTrue(Jobs.list(proxy.getUserIds()).contains("dave"));

		// the password shows masked, and its editor masks it too
		assertEquals("********", Jobs.onEdt(() -> ((JLabel) m.table.prepareRenderer(m.table.getCellRenderer(1, 3), 1, 3)).getText()));
		// a cell edited as the table's editor does, the password in its editor, then Update: each stays in place
		Jobs.onEdt(() -> {
			// The name is set through the table and the password typed in its editor;
			// stopCellEditing commits it before Update.
			m.table.setValueAt("David", 1, 1);
			m.table.editCellAt(1, 3);
			((JPasswordField) m.table.getEditorComponent()).setText("pw2");
			return m.table.getCellEditor().stopCellEditing();
		});
		Jobs.click(m.updateRecord);
		// Record 1 is dave; all five values must come back with the new name and password.
		UserTableRecord dave = proxy.getUserTableRecords()[1];
		assertEquals(Arrays.asList("dave", "David", "dave@localhost", "pw2", "Users"),
				Arrays.asList(dave.getId(), dave.getName(), dave.getEmail(), dave.getPassword(), dave.getGroup()));
		assertTrue(canLogin("dave", "pw2"));

		// Delete removes dave, leaving the server and the table with admin and user.
		Jobs.click(m.deleteRecord);
		assertEquals(Arrays.asList("admin", "user"), records());
		assertEquals(2, m.dbTable.getRowCount());
	}

	static boolean waiting() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			// A showing ModalDialog counts as the wait dialog.
			if (windows[i] instanceof ModalDialog && windows[i].isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** The server sends no list after an add, then the connection drops at the next fetch. */
	@Test
	@Timeout(60)
	void accountTableWaitDialogClosesWhenTheListIsMissingOrTheFetchFails() throws Exception {
		Jobs.click(Jobs.item(frame, SystemManagerMNGTNewActionListener.class));
		final SysManagerMNGT m = (SysManagerMNGT) Jobs.shown(frame, SysManagerMNGT.class);
		// An array so the anonymous class can read the flag as the loop changes it.
		final boolean[] drop = new boolean[1];
		// Login keeps the proxy in a private field, so reflection swaps it; the screen's later
		// calls go through this subclass.
		Field field = Login.class.getDeclaredField("proxy");
		field.setAccessible(true);
		field.set(frame.getCurrentLogin(), new MasterProxy("test", "127.0.0.1", server.getPort(), StandIn.ADMIN, StandIn.ADMIN_PASSWORD) {
			public UserTableRecord[] getUserTableRecords() {
				if (drop[0]) {
					close();
				}
				// With drop false the fetch gives null (no list); with drop true the connection is
				// closed first, so the real fetch runs on a closed connection.
				return drop[0] ? super.getUserTableRecords() : null;
			}
		});
		// Pass 0 adds dave and gets no list back; pass 1 adds erin and the fetch fails with
		// SysManagerMNGT_13.
		for (int i = 0; i < 2; i++) {
			final String id = i == 0 ? "dave" : "erin";
			Jobs.onEdt(() -> {
				m.tid.setText(id);
				m.tname.setText(id);
				m.tmail.setText(id + "@localhost");
				m.tpass.setText("pw");
				return null;
			});
			drop[0] = i == 1;
			Jobs.clickLater(m.insertRecord);
			if (drop[0]) {
				assertTrue(StandIn.dismiss(5000).startsWith(resource.getString("SysManagerMNGT_13")));
			}
			// Both passes must end with an empty table and no wait dialog; the 500 ms pause then
			// checks that the dialog does not come back.
			Jobs.waitFor(() -> m.dbTable.getRowCount() == 0 && !waiting(), "an empty table and no wait dialog");
			Thread.sleep(500);
			assertFalse(waiting());
		}
		// erin was stored even though the fetch after the add failed; the test's own proxy is
		// still open.
		assertTrue(Jobs.list(proxy.getUserIds()).contains("erin"));
	}
}
