package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.RDMenuBar;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.EnvSetupInnoRulesActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupLogActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupReportJDBCActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupReportSchedulingActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupSAPActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupUpdateActionListener;
import m2soft.rdsystem.manager4.menu.action.LogViewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.DBUnitProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;

/**
 * The Configuration screens and the Log menu, logged in as the Administrator, against a stand-in server.
 */
class EnvSetupTest {
	static final ResourceMessages res = ResourceMessages.getInstance();
	static final String OK = res.getString("EnvSetup_01_updateOK"), NO_UPDATE = res.getString("EnvSetup_02_noUpdate");
	static RDServer server;
	static RDMainFrame frame;
	static MasterProxy proxy;

	@BeforeAll
	static void login() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		proxy = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD).getMasterProxy();
	}

	@AfterAll
	static void close() throws Exception {
		StandIn.close(frame, server);
	}

	// ---- helpers

	static void later(Runnable r) throws Exception {
		SwingUtilities.invokeLater(r);
		StandIn.waitIdle();
	}

	static JMenuItem item(MenuElement e, Class listener, String command) {
		if (e instanceof JMenuItem && !(e instanceof javax.swing.JMenu)) {
			JMenuItem item = (JMenuItem) e;
			for (int i = 0; i < item.getActionListeners().length; i++) {
				if (listener.isInstance(item.getActionListeners()[i]) && (command == null || command.equals(item.getActionCommand()))) {
					return item;
				}
			}
		}
		for (int i = 0; i < e.getSubElements().length; i++) {
			JMenuItem found = item(e.getSubElements()[i], listener, command);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Chooses the menu item of that listener (and command) as a user does; answers the newest screen of that type. */
	static <T> T open(Class listener, String command, Class<T> screen) throws Exception {
		final JMenuItem item = item(frame.getJMenuBar(), listener, command);
		assertTrue(item.isEnabled(), "menu item enabled");
		later(item::doClick);
		List all = StandIn.find(frame.getContentPane(), screen);
		return screen.cast(all.get(all.size() - 1));
	}

	static <T> T open(Class listener, Class<T> screen) throws Exception {
		return open(listener, null, screen);
	}

	static List showing(Container c, Class type) {
		List list = new ArrayList();
		for (Object o : StandIn.find(c, type)) {
			if (((java.awt.Component) o).isShowing()) {
				list.add(o);
			}
		}
		return list;
	}

	static JTextField field(Container c, int i) {
		return (JTextField) showing(c, JTextField.class).get(i);
	}

	static void type(Container c, int i, String text) throws Exception {
		later(() -> field(c, i).setText(text));
	}

	static AbstractButton button(Container c, Class type, String command) {
		for (Object o : showing(c, type)) {
			if (((AbstractButton) o).getActionCommand().equals(command)) {
				return (AbstractButton) o;
			}
		}
		throw new AssertionError("no button " + command);
	}

	/** Presses the screen's Update button and answers the message that follows (null when none). */
	static String update(Container c) throws Exception {
		later(button(c, JButton.class, res.getString("menv.r.jdbc.update"))::doClick);
		return StandIn.dismiss(3000);
	}

	static void tab(Container c, int index) throws Exception {
		later(() -> ((JTabbedPane) showing(c, JTabbedPane.class).get(0)).setSelectedIndex(index));
	}

	/** Answers the JDBC screen's reload question: reload now or at next start. */
	static void reload(boolean now) throws Exception {
		EnvSetupReportJDBCPanel.ReloadingChoiceDialog d = null;
		for (int i = 0; i < 100 && d == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof EnvSetupReportJDBCPanel.ReloadingChoiceDialog && w.isShowing()) {
					d = (EnvSetupReportJDBCPanel.ReloadingChoiceDialog) w;
				}
			}
			Thread.sleep(50);
		}
		assertNotNull(d, "reload question");
		final EnvSetupReportJDBCPanel.ReloadingChoiceDialog dialog = d;
		later(() -> {
			(now ? dialog.immediatly : dialog.afterStart).doClick();
			dialog.okBtn.doClick();
		});
	}

	static DBUnitProperties unit(String service) {
		DBProperties db = proxy.getDBProperties();
		for (int i = 0; i < db.getDBUnitCount(); i++) {
			if (db.getDBUnitProperties(i).getDBServiceName().equals(service)) {
				return db.getDBUnitProperties(i);
			}
		}
		return null;
	}

	// ---- one test per job

	@Test
	void jdbcUnitsAndWasPools() throws Exception {
		EnvSetupReportJDBCPanel p = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		assertEquals("RDSERVICE", ((JTabbedPane) showing(p, JTabbedPane.class).get(0)).getTitleAt(0));
		// fields: DB log path, then url, user, password, max connections, charset of the tab
		type(p, 4, "7");
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		reload(false);
		assertNull(StandIn.dismiss(500), "a saved update shows nothing");
		assertEquals(7, unit("RDSERVICE").getMaxConnection());

		p = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		assertEquals("7", field(p, 4).getText());
		type(p, 5, "UTF-16");
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		reload(true);
		assertNull(StandIn.dismiss(500));
		assertEquals("UTF-16", unit("RDSERVICE").getCharacterEncoding());

		// Add a unit: a new tab, sent with its next Update
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdAddCommand"))::doClick);
		StandIn.answer("ARCHIVE", 3000);
		JTabbedPane tabs = (JTabbedPane) showing(p, JTabbedPane.class).get(0);
		assertEquals("ARCHIVE", tabs.getTitleAt(1));
		tab(p, 1);
		type(p, 1, "jdbc:h2:mem:archive");
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		reload(true);
		assertNull(StandIn.dismiss(500));
		assertEquals("jdbc:h2:mem:archive", unit("ARCHIVE").getConnectionUrl());

		// the WAS pool view: add and delete a name, each sent at once
		later(button(p, JRadioButton.class, "WAS")::doClick);
		tabs = (JTabbedPane) showing(p, JTabbedPane.class).get(0);
		assertEquals("jdbc/RDSERVICE", tabs.getTitleAt(0));
		later(button(p, JButton.class, res.getString("menv.r.jdbc.wasAddCommand"))::doClick);
		StandIn.answer("jdbc/ARCHIVE", 3000);
		reload(false);
		assertEquals("jdbc/RDSERVICE jdbc/ARCHIVE", proxy.getDBProperties().getWasPoolNames());
		later(button(p, JButton.class, res.getString("menv.r.jdbc.wasDeleteCommand"))::doClick);
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 3000);
		reload(false);
		assertEquals("jdbc/ARCHIVE", proxy.getDBProperties().getWasPoolNames());
		later(button(p, JRadioButton.class, "RDServer")::doClick);
		assertEquals("RDSERVICE", ((JTabbedPane) showing(p, JTabbedPane.class).get(0)).getTitleAt(0));
	}
}
