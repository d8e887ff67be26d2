/*
 * Exercises the Configuration screens and the Log viewer through their menu items, checking every
 * edit by reading the settings back through a MasterProxy and, for logs, the files under the
 * server's home. The server, frame and proxy are created once for the whole class, so settings
 * changed by one test are what later tests see; fields are therefore often found by the value the
 * server currently holds. The helpers locate menu items by listener class, find showing fields and
 * buttons by index or text, and run each UI action through later(), which posts it to the event
 * thread, so an action that raises a modal dialog still returns and the dialog is answered next.
 * Index lookups count only showing text fields, in the order given in the tests' comments.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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
import org.junit.jupiter.api.Assumptions;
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
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;

/**
 * The Configuration screens and the Log menu, logged in as the Administrator, against a stand-in server.
 */
class EnvSetupTest {
	static final ResourceMessages res = ResourceMessages.getInstance();
	/**
	 * The texts the screens show after an Update that was saved, and after one that sent nothing.
	 */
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
		// invokeLater returns even when r opens a modal dialog, which the caller then answers
		// through StandIn.answer or StandIn.dismiss.
		SwingUtilities.invokeLater(r);
		StandIn.waitIdle();
	}

	/**
	 * Depth-first search of the menu tree: JMenus are never matched, only descended. The first
	 * item with an action listener of the given class, and the given action command when one is
	 * passed, is returned; null means none matched. The command separates the Log items, which
	 * share LogViewActionListener.
	 */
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
		// Screens from earlier opens can still be found in the content pane, so the last one found
		// is taken.
		final JMenuItem item = item(frame.getJMenuBar(), listener, command);
		assertTrue(item.isEnabled(), "menu item enabled");
		later(item::doClick);
		List all = StandIn.find(frame.getContentPane(), screen);
		return screen.cast(all.get(all.size() - 1));
	}

	static <T> T open(Class listener, Class<T> screen) throws Exception {
		return open(listener, null, screen);
	}

	/**
	 * Only showing components count, so fields on unselected tabs or on hidden screens never shift
	 * the indexes.
	 */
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
		// After tab() the same index names a field of the newly selected tab: in
		// jdbcUnitsAndWasPools, index 1 is the ARCHIVE tab's URL once tab 1 is selected.
		return (JTextField) showing(c, JTextField.class).get(i);
	}

	static void type(Container c, int i, String text) throws Exception {
		later(() -> field(c, i).setText(text));
	}

	/**
	 * Matches on the action command, which is a resource text or a fixed word such as "WAS" or
	 * "View"; a missing button fails with its command named.
	 */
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
		// Every screen except the JDBC one uses the "menv.r.jdbc.update" text for its Update
		// button.
		later(button(c, JButton.class, res.getString("menv.r.jdbc.update"))::doClick);
		return StandIn.dismiss(3000);
	}

	static void tab(Container c, int index) throws Exception {
		later(() -> ((JTabbedPane) showing(c, JTabbedPane.class).get(0)).setSelectedIndex(index));
	}

	/** Answers the JDBC screen's reload question: reload now or at next start. */
	static void reload(boolean now) throws Exception {
		EnvSetupReportJDBCPanel.ReloadingChoiceDialog d = null;
		// Polls up to 100 times at 50 ms, about 5 s, for the showing reload dialog.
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
		// The choice and OK go in one event-thread task, so the dialog closes with the choice
		// already made.
		later(() -> {
			(now ? dialog.immediatly : dialog.afterStart).doClick();
			dialog.okBtn.doClick();
		});
	}

	/**
	 * Returns the first showing field whose text matches exactly, which lets tests find a field by
	 * the value the server holds.
	 */
	static JTextField field(Container c, String text) {
		for (Object o : showing(c, JTextField.class)) {
			if (((JTextField) o).getText().equals(text)) {
				return (JTextField) o;
			}
		}
		throw new AssertionError("no field showing " + text);
	}

	static void retype(Container c, String old, String text) throws Exception {
		JTextField f = field(c, old);
		later(() -> f.setText(text));
	}

	/** The option pane on screen now, or null. */
	static JOptionPane pane() {
		// Only showing dialogs that hold a JOptionPane count; the first such pane is returned.
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof javax.swing.JDialog && !StandIn.find(w, JOptionPane.class).isEmpty()) {
				return (JOptionPane) StandIn.find(w, JOptionPane.class).get(0);
			}
		}
		return null;
	}

	static String read(String path) throws Exception {
		// Relative paths resolve against the server's home. A missing file gives null, and the log
		// test uses that to expect an error instead of text.
		File f = new File(path).isAbsolute() ? new File(path) : new File(server.getHome(), path);
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
	}

	static DBUnitProperties unit(String service) {
		// DBProperties is fetched again on each call, so the result reflects the last save; null
		// means no unit has that service name.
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
		// Choosing reload at next start still saves the value, as the next assert reads 7 from the
		// server at once.
		reload(false);
		assertNull(StandIn.dismiss(500), "a saved update shows nothing");
		assertEquals(7, unit("RDSERVICE").getMaxConnection());

		p = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		// A reopened screen shows the saved 7, so the screen reads its values from the server.
		assertEquals("7", field(p, 4).getText());
		type(p, 5, "UTF-16");
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		reload(true);
		assertNull(StandIn.dismiss(500));
		assertEquals("UTF-16", unit("RDSERVICE").getCharacterEncoding());

		// Add a unit: a new tab, sent with its next Update
		later(button(p, JButton.class, res.getString("menv.r.jdbc.rdAddCommand"))::doClick);
		// Add asks for the unit's name in an input dialog; the answer becomes the title of the tab
		// at index 1.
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
		// Pool names are stored in one string, space-separated in the order added.
		assertEquals("jdbc/RDSERVICE jdbc/ARCHIVE", proxy.getDBProperties().getWasPoolNames());
		later(button(p, JButton.class, res.getString("menv.r.jdbc.wasDeleteCommand"))::doClick);
		// The delete is confirmed with Yes, and the name at tab 0 goes, leaving only the added
		// one.
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 3000);
		reload(false);
		assertEquals("jdbc/ARCHIVE", proxy.getDBProperties().getWasPoolNames());
		later(button(p, JRadioButton.class, "RDServer")::doClick);
		assertEquals("RDSERVICE", ((JTabbedPane) showing(p, JTabbedPane.class).get(0)).getTitleAt(0));
	}

	@Test
	void schedulingSettingsAndServicePicker() throws Exception {
		EnvSetupReportSchedulingPanel p = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		// The MRD path sits on tab 0 and the SMTP host on tab 1; each Update is answered with OK
		// on its own.
		retype(p, proxy.getRDProperties().getMrdPath(), "reports");
		assertEquals(OK, update(p));
		tab(p, 1);
		retype(p, "localhost", "mail.localdomain");
		assertEquals(OK, update(p));
		assertEquals("reports", proxy.getRDProperties().getMrdPath());
		assertEquals("mail.localdomain", proxy.getRDProperties().getSmtpHost());

		p = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		assertEquals("reports", field(p, "reports").getText());
		tab(p, 3);
		JTextField service = field(p, proxy.getRDProperties().getServiceName());
		later(() -> service.setText(""));
		// With the service field cleared, View offers exactly the server's service names, and the
		// chosen one is written into the field.
		later(button(p, JButton.class, "View")::doClick);
		assertEquals(List.of(proxy.getServiceNames()), List.of(pane().getSelectionValues()));
		StandIn.answer("RDSERVICE", 3000);
		assertEquals("RDSERVICE", service.getText());
	}

	@Test
	void logSettingsAndTheServerFollowsThem() throws Exception {
		EnvSetupLogPanel p = open(EnvSetupLogActionListener.class, EnvSetupLogPanel.class);
		tab(p, 1);
		// The monitoring log path sits on tab 1; the server's note about the save appearing in the
		// new file shows it follows the new path at once.
		retype(p, proxy.getLogProperties().getMoniteringlogfile(), "logs/monitor.log");
		assertEquals(OK, update(p));
		assertEquals("logs/monitor.log", proxy.getLogProperties().getMoniteringlogfile());
		assertTrue(read("logs/monitor.log").contains("log.properties saved by admin"));

		p = open(EnvSetupLogActionListener.class, EnvSetupLogPanel.class);
		later(button(p, JRadioButton.class, res.getString("EnvSetupLogPanel_03_console"))::doClick);
		assertEquals(OK, update(p));
		assertEquals("Console", proxy.getLogProperties().getErrordirection());
		String before = read(proxy.getLogProperties().getErrorlogpath());
		// A refused update is used to provoke an error; with Console chosen the error log file
		// must stay as it was.
		RDProperties rd = proxy.getRDProperties();
		rd.setServiceName("NOPE");
		assertFalse(proxy.updateRDProperties(rd).isOK());
		assertEquals(before, read(proxy.getLogProperties().getErrorlogpath()), "errors go to the console");
		p = open(EnvSetupLogActionListener.class, EnvSetupLogPanel.class);
		// Direction goes back to file because the server is shared with later tests.
		later(button(p, JRadioButton.class, res.getString("EnvSetupLogPanel_02_file"))::doClick);
		assertEquals(OK, update(p));
	}

	@Test
	void updateAndBackupSettings() throws Exception {
		EnvSetupUpdatePanel p = open(EnvSetupUpdateActionListener.class, EnvSetupUpdatePanel.class);
		retype(p, proxy.getUpgradeProperties().getUpdatePath(), "updates");
		assertEquals(OK, update(p));
		tab(p, 1);
		// The update path sits on tab 0 and the backup path on tab 1.
		retype(p, proxy.getUpgradeProperties().getBackupPath(), "backups");
		assertEquals(OK, update(p));
		assertEquals("updates", proxy.getUpgradeProperties().getUpdatePath());
		assertEquals("backups", proxy.getUpgradeProperties().getBackupPath());
	}

	@Test
	void sapUnits() throws Exception {
		EnvSetupSAPPanel p = open(EnvSetupSAPActionListener.class, EnvSetupSAPPanel.class);
		// fields: SAP log path, then user, password, client, language, max connections, system number, host
		type(p, 3, "200");
		assertEquals(OK, update(p));
		assertEquals("200", proxy.getSapProperties().getSapUnits()[0].getClient());

		later(button(p, JButton.class, res.getString("menv.r.jdbc.add"))::doClick);
		StandIn.answer("SAP2", 3000);
		tab(p, 1);
		type(p, 7, "sap2.localdomain");
		assertEquals(OK, update(p));
		assertEquals("sap2.localdomain", proxy.getSapProperties().getSapUnits()[1].getAshost());
		// The new unit's max connections was never typed, yet the server holds 5 for it.
		assertEquals(5, proxy.getSapProperties().getSapUnits()[1].getMaxConnection());
		p = open(EnvSetupSAPActionListener.class, EnvSetupSAPPanel.class);
		assertEquals("SAP2", ((JTabbedPane) showing(p, JTabbedPane.class).get(0)).getTitleAt(1));
	}

	@Test
	void innoRulesSettings() throws Exception {
		EnvSetupInnoRulesPanel p = open(EnvSetupInnoRulesActionListener.class, EnvSetupInnoRulesPanel.class);
		// fields: server address, port, charset
		type(p, 0, "rules.localdomain");
		type(p, 1, "7100");
		assertEquals(OK, update(p));
		assertEquals("rules.localdomain", proxy.getInnorulesProperties().getServerIp());
		assertEquals(7100, proxy.getInnorulesProperties().getServerPort());
	}

	@Test
	void logViewerShowsEachLogAsItIs() throws Exception {
		// Each pair holds a Log menu command and the file that item shows; the schedule log lies
		// under the server log path.
		String[][] logs = { { RDMenuBar.VIEW_REPORT_LOG, proxy.getLogProperties().getMoniteringlogfile() },
				{ RDMenuBar.VIEW_ERROR_LOG, proxy.getLogProperties().getErrorlogpath() },
				{ RDMenuBar.VIEW_DBPOOL_LOG, proxy.getDBProperties().getLogFile() },
				{ RDMenuBar.VIEW_SCHEDULE_LOG, proxy.getRDProperties().getServerLogPath() + "/schedule.log" } };
		for (String[] log : logs) {
			String text = read(log[1]);
			LogViewPanel p = open(LogViewActionListener.class, log[0], LogViewPanel.class);
			String message = StandIn.dismiss(500);
			// A missing file must produce a message starting with FileNotFoundException; an
			// existing one must open silently and show its text unchanged.
			if (text == null) {
				assertTrue(message.startsWith("java.io.FileNotFoundException"), message);
			} else {
				assertNull(message);
				assertEquals(text, ((JTextArea) StandIn.find(p, JTextArea.class).get(0)).getText());
			}
		}
		// The monitoring log must record this class's admin login, and no schedule log may exist
		// yet.
		assertTrue(read(logs[0][1]).contains("login admin"));
		assertNull(read(logs[3][1]), "no schedule has run");
	}

	@Test
	void scheduleLogPageButtonFollowsItsPathOnThisOS() throws Exception {
		LogViewPanel p = open(LogViewActionListener.class, RDMenuBar.VIEW_SCHEDULE_LOG, LogViewPanel.class);
		StandIn.dismiss(500);
		boolean windows = System.getProperty("os.name").toLowerCase().contains("window");
		// The browser label is visible only on Windows; the rest runs elsewhere, since a click on
		// Windows would open a browser.
		assertEquals(windows, p.browserLabel.isVisible());
		Assumptions.assumeFalse(windows, "would start the browser");
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is captured and restored in finally, so the printed error can be checked
		// without leaking into other output.
		System.setErr(new PrintStream(out, true));
		try {
			later(() -> p.mouseClicked(new MouseEvent(p.browserLabel, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		} finally {
			System.setErr(err);
		}
		assertTrue(out.toString().contains("File not opened properly"), out.toString());
	}

	@Test
	void textInANumberFieldOrNoChangeSendsNothing() throws Exception {
		EnvSetupReportJDBCPanel j = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		int max = unit("RDSERVICE").getMaxConnection();
		// Text in the max-connections field sends nothing, so no reload question comes and the
		// server keeps the old count.
		type(j, 4, "ten");
		later(button(j, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		assertEquals(NO_UPDATE, StandIn.dismiss(3000));
		assertEquals(max, unit("RDSERVICE").getMaxConnection());

		EnvSetupSAPPanel sap = open(EnvSetupSAPActionListener.class, EnvSetupSAPPanel.class);
		String count = field(sap, 5).getText();
		// One bad number holds back the whole Update, including the valid client edit; once the
		// count is restored, the kept client edit goes through.
		type(sap, 3, "300");
		type(sap, 5, "five");
		assertEquals(NO_UPDATE, update(sap));
		assertNotEquals("300", proxy.getSapProperties().getSapUnits()[0].getClient());
		type(sap, 5, count);
		assertEquals(OK, update(sap), "the other edit goes with the mended number");
		assertEquals("300", proxy.getSapProperties().getSapUnits()[0].getClient());

		Class[][] screens = { { EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class },
				{ EnvSetupLogActionListener.class, EnvSetupLogPanel.class }, { EnvSetupUpdateActionListener.class, EnvSetupUpdatePanel.class },
				{ EnvSetupInnoRulesActionListener.class, EnvSetupInnoRulesPanel.class }, { EnvSetupSAPActionListener.class, EnvSetupSAPPanel.class } };
		// A freshly opened screen with no edits must report NO_UPDATE, so each screen compares its
		// fields with the values it loaded.
		for (Class[] screen : screens) {
			assertEquals(NO_UPDATE, update((Container) open(screen[0], screen[1])), screen[1].getName());
		}
	}

	// ---- the rules the screens rest on

	@Test
	void aRadioOnlyChangeIsSentAndAnUndoneOneIsNot() throws Exception {
		boolean encoding = proxy.getRDProperties().isServerEncoding();
		EnvSetupReportSchedulingPanel p = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		tab(p, 3);
		// radios: WAS pool True/False, encoding True/False, file format True/False
		JRadioButton other = (JRadioButton) showing(p, JRadioButton.class).get(encoding ? 3 : 2);
		later(other::doClick);
		later(other::doClick);
		assertEquals(OK, update(p));
		assertEquals(!encoding, proxy.getRDProperties().isServerEncoding());

		p = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		tab(p, 3);
		// Both clicks land on the selected format radio: index 4 twice when simple is true, index
		// 5 twice when false. Nothing changes and nothing is sent.
		later(((JRadioButton) showing(p, JRadioButton.class).get(5 - (proxy.getRDProperties().isScheduleFileFormatSimple() ? 1 : 0)))::doClick);
		later(((JRadioButton) showing(p, JRadioButton.class).get(4 + (proxy.getRDProperties().isScheduleFileFormatSimple() ? 0 : 1)))::doClick);
		assertEquals(NO_UPDATE, update(p));
	}

	@Test
	void theServerRefusesAUnitItCannotOpenAndAnUnknownServiceName() throws Exception {
		EnvSetupReportJDBCPanel j = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		// Index 3 is the password. The server refuses a unit it can't open, keeps the empty
		// password and notes the refusal in the DB log.
		type(j, 3, "wrong password");
		later(button(j, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
		reload(true);
		assertEquals(NO_UPDATE, StandIn.dismiss(3000));
		assertEquals("", unit("RDSERVICE").getPassword());
		assertTrue(read(proxy.getDBProperties().getLogFile()).contains("refused: DB unit RDSERVICE can't be opened"));

		EnvSetupReportSchedulingPanel p = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		tab(p, 3);
		// An unknown service name is refused too, and RDSERVICE stays.
		retype(p, proxy.getRDProperties().getServiceName(), "NOPE");
		assertEquals(NO_UPDATE, update(p));
		assertEquals("RDSERVICE", proxy.getRDProperties().getServiceName());
	}

	/** Presses the Update (JDBC: rdUpdate, then reload at next start) and answers the message that follows. */
	static String press(Container c, boolean jdbc, long wait) throws Exception {
		later(button(c, JButton.class, res.getString(jdbc ? "menv.r.jdbc.rdUpdateCommand" : "menv.r.jdbc.update"))::doClick);
		if (jdbc) {
			reload(false);
		}
		// For JDBC a saved update shows no message, so callers pass a short wait.
		return StandIn.dismiss(wait);
	}

	/** Presses Update while the screen's connection is down, then again once it is back; answers the last message. */
	static String failThenUpdate(Container c, Consumer<MasterProxy> connection, boolean jdbc) throws Exception {
		// The proxy logs in and is then closed before the screen gets it, so the first press
		// fails; the shared proxy is then put back and the same edit is pressed again.
		MasterProxy dead = new MasterProxy("test", "127.0.0.1", server.getPort(), StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		dead.close();
		connection.accept(dead);
		assertEquals(NO_UPDATE, press(c, jdbc, 3000), c.getClass().getName());
		connection.accept(proxy);
		return press(c, jdbc, jdbc ? 500 : 3000);
	}

	@Test
	void aFailedSendIsShownAndTheNextUpdateSendsTheEdit() throws Exception {
		EnvSetupReportSchedulingPanel s = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
		// Field 8 of the scheduling screen holds the CAB version; the edit must survive the failed
		// send and go out on the retry.
		type(s, 8, "9.9");
		assertEquals(OK, failThenUpdate(s, p -> s.proxy = p, false));
		assertEquals("9.9", proxy.getRDProperties().getServerCabVersion());

		EnvSetupInnoRulesPanel i = open(EnvSetupInnoRulesActionListener.class, EnvSetupInnoRulesPanel.class);
		type(i, 2, "EUC-KR");
		assertEquals(OK, failThenUpdate(i, p -> i.proxy = p, false));
		assertEquals("EUC-KR", proxy.getInnorulesProperties().getCharset());

		EnvSetupUpdatePanel u = open(EnvSetupUpdateActionListener.class, EnvSetupUpdatePanel.class);
		retype(u, proxy.getUpgradeProperties().getUpdatePath(), "retried");
		assertEquals(OK, failThenUpdate(u, p -> u.proxy = p, false));
		assertEquals("retried", proxy.getUpgradeProperties().getUpdatePath());

		EnvSetupSAPPanel sap = open(EnvSetupSAPActionListener.class, EnvSetupSAPPanel.class);
		type(sap, 4, "DE");
		assertEquals(OK, failThenUpdate(sap, p -> sap.proxy = p, false));
		assertEquals("DE", proxy.getSapProperties().getSapUnits()[0].getLanguage());

		EnvSetupReportJDBCPanel j = open(EnvSetupReportJDBCActionListener.class, EnvSetupReportJDBCPanel.class);
		type(j, 4, "9");
		// The JDBC screen saves without a message, so null is expected and the count is checked on
		// the server.
		assertNull(failThenUpdate(j, p -> j.proxy = p, true), "a saved update shows nothing");
		assertEquals(9, unit("RDSERVICE").getMaxConnection());
	}

	@Test
	void theLiteTabsTakeARadioClickAndTheEncryptionBox() throws Exception {
		// The lite flag is set on the event thread and reset in finally, because the frame is
		// shared.
		later(() -> frame.setIsLiteVersion(true));
		try {
			EnvSetupReportSchedulingPanel s = open(EnvSetupReportSchedulingActionListener.class, EnvSetupReportSchedulingPanel.class);
			// Index 0 is True, so this clicks the WAS radio already selected; nothing changes, and
			// NO_UPDATE follows.
			Jobs.click((JRadioButton) showing(s, JRadioButton.class).get(proxy.getRDProperties().isWasConnectionPool() ? 0 : 1));
			assertEquals(NO_UPDATE, update(s));

			EnvSetupUpdatePanel u = open(EnvSetupUpdateActionListener.class, EnvSetupUpdatePanel.class);
			boolean ciphered = proxy.getUpgradeProperties().isCipheredSaveMode();
			// The first showing check box toggles ciphered save mode; the server must hold the
			// opposite of its earlier value.
			Jobs.click((AbstractButton) showing(u, javax.swing.JCheckBox.class).get(0));
			assertEquals(OK, update(u));
			assertEquals(!ciphered, proxy.getUpgradeProperties().isCipheredSaveMode());
		} finally {
			later(() -> frame.setIsLiteVersion(false));
		}
	}

	/** Logs in on a new frame; answers the login's message and returns it with the frame. */
	static Object[] loginWithMessage(RDServer s) throws Exception {
		RDMainFrame f = StandIn.frame();
		StandIn.startLogin(f, StandIn.addServer(f, "local", "127.0.0.1", s.getPort(), StandIn.ADMIN), StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		// Waits up to 10 s for the login's message; the frame is returned so the caller can close
		// it.
		return new Object[] { StandIn.dismiss(10000), f };
	}

	@Test
	void aLoginWithBrokenDBSettingsOpensTheJDBCScreen() throws Exception {
		// A second server, because this test breaks its DB settings; the finally block closes it
		// and every frame except the shared one.
		RDServer s = StandIn.startServer();
		RDMainFrame f = StandIn.frame(), g = null;
		try {
			MasterProxy mp = StandIn.login(f, s, StandIn.ADMIN, StandIn.ADMIN_PASSWORD).getMasterProxy();
			DBProperties db = mp.getDBProperties();
			String url = db.getDBUnitProperties(0).getConnectionUrl();
			// The broken URL is saved for the next start; a new login must end with Login_06 and
			// open the JDBC screen on the new frame.
			db.getDBUnitProperties(0).setConnectionUrl("h2:rdserver");
			assertTrue(mp.updateDBProperties(db).isOK(), "saved for the next start");

			Object[] login = loginWithMessage(s);
			g = (RDMainFrame) login[1];
			assertTrue(((String) login[0]).endsWith(res.getString("Login_06")), (String) login[0]);
			EnvSetupReportJDBCPanel p = null;
			// Polls up to 100 times at 100 ms until the JDBC screen exists and shows its fields.
			for (int i = 0; i < 100 && (p == null || showing(p, JTextField.class).isEmpty()); i++) {
				Thread.sleep(100);
				List all = StandIn.find(g.getContentPane(), EnvSetupReportJDBCPanel.class);
				p = all.isEmpty() ? null : (EnvSetupReportJDBCPanel) all.get(0);
			}
			retype(p, "h2:rdserver", url);
			later(button(p, JButton.class, res.getString("menv.r.jdbc.rdUpdateCommand"))::doClick);
			reload(true);
			assertNull(StandIn.dismiss(500));
			StandIn.close(g, null);
			// After the URL is mended and reloaded now, a fresh login shows no message; this frame
			// is left to the finally loop.
			StandIn.login(StandIn.frame(), s, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
			assertNull(StandIn.dismiss(100), "mended");

			db = mp.getDBProperties();
			// An unknown driver in the URL gives a login message containing Login_20.
			db.getDBUnitProperties(0).setConnectionUrl("jdbc:nosuch:rdserver");
			mp.updateDBProperties(db);
			assertTrue(((String) loginWithMessage(s)[0]).contains(res.getString("Login_20")));

			db.getDBUnitProperties(0).setConnectionUrl(url);
			mp.updateDBProperties(db);
			RDProperties rd = mp.getRDProperties();
			// The WAS pool is switched on with an empty pool name list, which gives a login
			// message ending with Login_17.
			rd.setWasConnectionPool(true);
			rd.setServiceName("jdbc/RDSERVICE");
			assertTrue(mp.updateRDProperties(rd).isOK());
			db.setWaspoolNames("");
			mp.updateDBProperties(db);
			assertTrue(((String) loginWithMessage(s)[0]).endsWith(res.getString("Login_17")));
		} finally {
			for (Window w : Window.getWindows()) {
				if (w instanceof RDMainFrame && w != frame) {
					StandIn.close((RDMainFrame) w, null);
				}
			}
			StandIn.close(f, s);
		}
	}
}
