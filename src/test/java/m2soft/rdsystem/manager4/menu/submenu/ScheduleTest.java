/*
 * Drives the Schedule screens of the main frame by calling their menu listeners and Swing
 * components directly, and checks each result in the UI cards and in the ScheduleManager of the
 * same admin login. Each test starts a fresh server, writes a report file under its home, logs in,
 * and closes frame and server afterwards. The GreenMail SMTP server is stopped only when smtp()
 * has started it. UI work runs on the event thread through invokeAndWait, or is posted with
 * invokeLater when it opens a modal message, which the test thread then reads through
 * StandIn.dismiss or StandIn.answer. create() fills the New form and returns the newest
 * ScheduleList card, and now() with once() place a one-time run in the current minute.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import m2soft.rdsystem.manager4.Host;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.ScheduleCompleteActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleListActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleNewActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleSendMailActionListener;
import m2soft.rdsystem.manager4.menu.action.ScheduleServiceActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemScheduleTableNewActionListener;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleCanvas;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleSpecies;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleTask;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.properties.ScheduleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;

/**
 * Schedule menu → schedules, runs, results, tables, service and batch mail, against the stand-in
 * server (and a local SMTP server). The menu stays disabled (no licence): its listeners are called
 * as the menu calls them.
 */
public class ScheduleTest {
	/**
	 * Expected messages are looked up by key, so the assertions hold whatever language the
	 * resources load.
	 */
	static final ResourceMessages resource = ResourceMessages.getInstance();
	/**
	 * Both paths are relative to the server home; tests look for a schedule's output files in
	 * OUTPUT plus the schedule name, for example webroot/ocx/admin/daily.
	 */
	static final String REPORT = "webroot/mrd/mrd/sales.mrd", OUTPUT = "webroot/ocx/admin/";
	RDServer server;
	RDMainFrame frame;
	MasterProxy proxy;
	ScheduleManager manager;
	/**
	 * Stays null unless smtp() ran, which is why close() checks it before stopping.
	 */
	GreenMail mail;

	@BeforeEach
	void login() throws Exception {
		server = StandIn.startServer();
		// The report must exist before login so the Find picker can list it and a run has a file
		// to read.
		File report = new File(server.getHome(), REPORT);
		report.getParentFile().mkdirs();
		Files.writeString(report.toPath(), "report");
		frame = StandIn.frame();
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		// proxy and manager belong to the frame's own login, so closing proxy in a test cuts that
		// login too, and manager reads server state without going through the UI.
		proxy = frame.getCurrentLogin().getMasterProxy();
		manager = proxy.getScheduleManager();
	}

	@AfterEach
	void close() throws Exception {
		StandIn.close(frame, server);
		if (mail != null) {
			mail.stop();
		}
	}

	static void edt(Runnable r) throws Exception {
		// invokeAndWait blocks until r has run; an assertion failing inside r comes back wrapped
		// in an InvocationTargetException and still fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls at most 100 times, 100 ms apart (about 10 s), then checks once more so a condition
		// that never held fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Calls the listener of that class of the Schedule menu's item, as the menu does.
	 */
	void menu(final Class listener) throws Exception {
		// Every item of every menu is scanned; JMenu.getItem returns null for separators, hence
		// the empty array, and each matching listener is called with an event built as a click on
		// that item would build it.
		edt(() -> {
			for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
				JMenu menu = frame.getJMenuBar().getMenu(m);
				for (int i = 0; i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					for (ActionListener l : item == null ? new ActionListener[0] : item.getActionListeners()) {
						if (listener.isInstance(l)) {
							l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
						}
					}
				}
			}
		});
	}

	/**
	 * The last card of that type (every click adds a new one), or null.
	 */
	<T> T card(Class<T> type) {
		List found = StandIn.find(frame.getContentPane(), type);
		// Returns the last element of the found list, or null when nothing of that type is in the
		// content pane.
		return found.isEmpty() ? null : type.cast(found.get(found.size() - 1));
	}

	static <T> T window(Class<T> type) throws Exception {
		// Waits up to about 10 s; only showing windows count, so a disposed earlier dialog of the
		// same class is skipped.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type);
	}

	/**
	 * Presses the button and returns the message it shows.
	 */
	static String press(AbstractButton button) throws Exception {
		// The click is only posted because it opens a modal message, which would block
		// invokeAndWait; dismiss waits up to 5000 ms for it.
		SwingUtilities.invokeLater(button::doClick);
		return StandIn.dismiss(5000);
	}

	static void set(JTextComponent field, String text) throws Exception {
		edt(() -> field.setText(text));
	}

	/**
	 * Now, or the next minute when this one is past that second.
	 */
	static Calendar now(int second) throws Exception {
		// Example: at 12:00:57 with second 55 it sleeps (61 - 57) * 1000 = 4000 ms to about
		// 12:01:01, so the rest of the minute is left for filling and saving the form before that
		// minute passes.
		if (Calendar.getInstance().get(Calendar.SECOND) >= second) {
			Thread.sleep((61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000L);
		}
		return Calendar.getInstance();
	}

	/**
	 * A once run in the current minute: it runs at once.
	 */
	static Consumer<ScheduleNew> once(final Calendar c) {
		return f -> {
			// Calendar months start at 0, hence the +1: March (2) is typed as "3".
			f.rb1.setSelected(true);
			f.tf9.setText("" + c.get(Calendar.YEAR));
			f.tf10.setText("" + (c.get(Calendar.MONTH) + 1));
			f.tf11.setText("" + c.get(Calendar.DATE));
			f.tf12.setText("" + c.get(Calendar.HOUR_OF_DAY));
			f.tf13.setText("" + c.get(Calendar.MINUTE));
		};
	}

	/**
	 * New from the menu: name and template, the report, a start in 2000, then fill; OK. The list
	 * it shows then.
	 */
	ScheduleList create(final String name, final Consumer<ScheduleNew> fill) throws Exception {
		// The form is the newest ScheduleNew card, since each menu click adds one.
		menu(ScheduleNewActionListener.class);
		final ScheduleNew form = card(ScheduleNew.class);
		edt(() -> {
			form.tf1.setText(name);
			form.tf2.setText(REPORT);
			form.tf4.setText(name);
			// Every schedule created here gets 2000, 1, 1, 1 in tf5 to tf8; fill may still
			// overwrite them.
			form.tf5.setText("2000");
			form.tf6.setText("1");
			form.tf7.setText("1");
			form.tf8.setText("1");
			fill.accept(form);
			// Fields and OK run in one event-thread task, so fill must leave the form valid: no
			// message is expected here.
			form.btnOK.doClick();
		});
		return card(ScheduleList.class);
	}

	static void click(final ScheduleList list, final int row, final int column) {
		// Posted with invokeLater because some columns open a confirmation or another window that
		// the test thread then handles; the row and column are selected before mouseClicked gets
		// its event.
		SwingUtilities.invokeLater(() -> {
			list.scheduleTable.changeSelection(row, column, false, false);
			list.mouseClicked(new MouseEvent(list.scheduleTable, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
	}

	@Test
	void listFromMenuAndToolbar() throws Exception {
		create("daily", once(now(55)));
		menu(ScheduleListActionListener.class);
		ScheduleList list = card(ScheduleList.class);
		// Compares the first six model values of row 0, the schedule created above with id "1".
		assertEquals(Arrays.asList("1", "daily", REPORT, "admin/daily", "once", "no"), Arrays.asList(row(list, 0)).subList(0, 6));
		// The first button found on the toolbar must open a new ScheduleList card, not reuse the
		// one from the menu.
		AbstractButton button = (AbstractButton) StandIn.find(frame.getRDToolBar(), AbstractButton.class).get(0);
		edt(button::doClick);
		assertTrue(card(ScheduleList.class) != list && card(ScheduleList.class).isShowing());
		assertEquals(1, card(ScheduleList.class).scheduleTable.getRowCount());
	}

	static Object[] row(ScheduleList list, int row) {
		// Reads the model slm, so the values do not depend on the order of the view's columns.
		Object[] cells = new Object[list.slm.getColumnCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = list.slm.getValueAt(row, i);
		}
		return cells;
	}

	@Test
	void newScheduleChecksFindReceiverAndEachLaunchType() throws Exception {
		menu(ScheduleNewActionListener.class);
		final ScheduleNew form = card(ScheduleNew.class);
		// The print combo exists only when print services are found, so this passes on hosts with
		// or without printers.
		assertEquals(PrintServiceLookup.lookupPrintServices(null, null).length > 0, form.cbbox1 != null);
		edt(() -> {
			form.tf5.setText("2000");
			form.tf6.setText("1");
			form.tf7.setText("1");
			form.tf8.setText("1");
		});
		// OK with no name yet must show ScheduleNew_42.
		assertEquals(resource.getString("ScheduleNew_42"), press(form.btnOK));
		set(form.tf1, "daily");
		// Find: the report store's file
		SwingUtilities.invokeLater(form.btnFind::doClick);
		final ScheduleFile2 picker = window(ScheduleFile2.class);
		edt(() -> {
			// Row 0, column 1 is selected and clicked as the picker expects; tf2 then gets the
			// path, checked with waitFor since it may be set by a later event.
			picker.table.changeSelection(0, 1, false, false);
			picker.mouseClicked(new MouseEvent(picker.table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		waitFor(() -> form.tf2.getText().equals("webroot/mrd/mrd/sales.mrd"));
		// Receiver: the accounts' addresses
		SwingUtilities.invokeLater(form.btnReceiver::doClick);
		final UserMailList receivers = window(UserMailList.class);
		edt(() -> {
			for (int i = 0; i < receivers.table.getRowCount(); i++) {
				// Only the row whose column 2 is user@localhost stays checked; OK writes the
				// address with a trailing semicolon.
				receivers.table.setValueAt(Boolean.valueOf(receivers.table.getValueAt(i, 2).equals("user@localhost")), i, 0);
			}
			receivers.btnOk.doClick();
		});
		waitFor(() -> form.tf36.getText().equals("user@localhost;"));
		set(form.tf4, "daily");
		// Uses the real time without now(), since this form must first fail the checks below.
		edt(() -> once(Calendar.getInstance()).accept(form));
		set(form.tf13, "60");
		// Minute 60 is refused with ScheduleNew_50, month 13 with ScheduleNew_47, and hour 24 with
		// ScheduleNew_49.
		assertEquals(resource.getString("ScheduleNew_50"), press(form.btnOK));
		set(form.tf13, "59");
		set(form.tf6, "13");
		assertEquals(resource.getString("ScheduleNew_47"), press(form.btnOK));
		set(form.tf6, "1");
		// hours run from 0 to 23, as the hour lists offer
		set(form.tf8, "24");
		assertEquals(resource.getString("ScheduleNew_49"), press(form.btnOK));
		set(form.tf8, "0");
		edt(() -> form.rb9.setSelected(true));
		edt(form.btnOK::doClick);
		// The first schedule saved gets id "1"; the five created below get 2 to 6, as the loop at
		// the end assumes.
		ScheduleInfo stored = manager.getScheduleInfo("1");
		assertEquals("admin/daily|yes|user@localhost;|once|admin|0", stored.getOcxTempleteName() + "|" + stored.getSendMail() + "|" + stored.getMailList()
				+ "|" + stored.getLaunchType() + "|" + stored.getOwner() + "|" + stored.getStartHH());

		create("weekly", f -> {
			f.rb2.setSelected(true);
			// cbbox2 index 2 is stored as day of week 2, checked below.
			f.cbbox2.setSelectedIndex(2);
			f.cbbox3.setSelectedItem("9");
			f.tf14.setText("30");
		});
		create("monthday", f -> {
			f.rb3.setSelected(true);
			f.tf15.setText("15");
			f.tf16.setText("8");
			f.tf17.setText("0");
		});
		create("monthweek", f -> {
			f.rb3.setSelected(true);
			f.rb7.setSelected(true);
			// cbbox4 "2" and cbbox5 index 3 come back as EveryMonthWeekWeek 2 and
			// EveryMonthDayOfWeekWeek 3 of schedule 4.
			f.cbbox4.setSelectedItem("2");
			f.cbbox5.setSelectedIndex(3);
			f.cbbox6.setSelectedItem("9");
			f.tf18.setText("0");
		});
		create("daily2", f -> {
			f.rb4.setSelected(true);
			for (JTextComponent t : new JTextComponent[] { f.tf19, f.tf22 }) {
				// Dates in 2099 keep this schedule from running during the test.
				t.setText("2099");
			}
			for (JTextComponent t : new JTextComponent[] { f.tf20, f.tf21, f.tf23, f.tf24, f.tf25, f.tf26 }) {
				t.setText("1");
			}
		});
		ScheduleList list = create("repeated", f -> {
			f.rb5.setSelected(true);
			for (JTextComponent t : new JTextComponent[] { f.tf27, f.tf31 }) {
				t.setText("2099");
			}
			for (JTextComponent t : new JTextComponent[] { f.tf28, f.tf29, f.tf30, f.tf32, f.tf33, f.tf34, f.tf35 }) {
				t.setText("2");
			}
		});
		String types = "";
		for (int i = 0; i < list.slm.getRowCount(); i++) {
			// Column 4 of each row, in the order the schedules were created.
			types += list.slm.getValueAt(i, 4) + " ";
		}
		assertEquals("once everyweek everymonth everymonth everyday everytime ", types);
		assertEquals("2|9|30", manager.getScheduleInfo("2").getDayOfWeek() + "|" + manager.getScheduleInfo("2").getDayOfWeekHours() + "|"
				+ manager.getScheduleInfo("2").getDayOfWeekMinute());
		assertEquals("month|2|3", manager.getScheduleInfo("4").getEveryMonthType() + "|" + manager.getScheduleInfo("4").getEveryMonthWeekWeek() + "|"
				+ manager.getScheduleInfo("4").getEveryMonthDayOfWeekWeek());
		// each repeating one has its next run planned; 2099-02-02 02:00 is the repeated one's first
		for (int i = 2; i <= 6; i++) {
			// Schedules 2 to 6 have exactly one status each; the one-time schedule 1 is left out.
			assertEquals(1, manager.getScheduleStatuses("" + i).length, "schedule " + i);
		}
		Calendar first = Calendar.getInstance();
		// The task id is parsed as epoch milliseconds of the planned run; the fields set to 2 give
		// 2099-02-02 at hour 2.
		first.setTimeInMillis(Long.parseLong(manager.getScheduleStatuses("6")[0].getTaskId()));
		assertEquals("2099-2-2 2", first.get(Calendar.YEAR) + "-" + (first.get(Calendar.MONTH) + 1) + "-" + first.get(Calendar.DATE) + " "
				+ first.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	void modifyFromTheList() throws Exception {
		ScheduleList list = create("daily", once(now(55)));
		// Column 7 opens the ScheduleMod card for row 0.
		click(list, 0, 7);
		waitFor(() -> card(ScheduleMod.class) != null && card(ScheduleMod.class).isShowing());
		final ScheduleMod form = card(ScheduleMod.class);
		assertEquals("daily|admin/daily", form.tf1.getText() + "|" + form.tf4.getText());
		set(form.tf13, "60");
		// ScheduleMod checks minute 60 and hour 24 with its own keys _50 and _49.
		assertEquals(resource.getString("ScheduleMod_50"), press(form.btnMod));
		set(form.tf8, "24");
		assertEquals(resource.getString("ScheduleMod_49"), press(form.btnMod));
		edt(() -> {
			form.tf8.setText("0");
			form.tf1.setText("weekly");
			form.rb2.setSelected(true);
			// Index 7 is stored as day 7, as index 2 gave 2 in the New form.
			form.cbbox2.setSelectedIndex(7);
			form.cbbox3.setSelectedItem("23");
			form.tf14.setText("59");
			form.btnMod.doClick();
		});
		// The list card shown after saving must carry the new name in column 1.
		assertEquals("weekly", card(ScheduleList.class).slm.getValueAt(0, 1));
		ScheduleInfo stored = manager.getScheduleInfo("1");
		assertEquals("weekly|everyweek|7|23|59|0", stored.getScheduleName() + "|" + stored.getLaunchType() + "|" + stored.getDayOfWeek() + "|"
				+ stored.getDayOfWeekHours() + "|" + stored.getDayOfWeekMinute() + "|" + stored.getStartHH());
	}

	@Test
	void lostConnectionShownAndFormsKept() throws Exception {
		ScheduleList list = create("weekly", f -> {
			f.rb2.setSelected(true);
			f.cbbox2.setSelectedIndex(2);
			f.cbbox3.setSelectedItem("9");
			f.tf14.setText("30");
		});
		click(list, 0, 7);
		waitFor(() -> card(ScheduleMod.class) != null && card(ScheduleMod.class).isShowing());
		final ScheduleMod mod = card(ScheduleMod.class);
		// Closes the connection the frame itself uses, so every later server call of the UI fails.
		proxy.close();
		// Save, and OK in New, show the failure and keep the form
		set(mod.tf1, "renamed");
		// The failure text must mention the closed connection, and the form must stay open with
		// the edited name.
		assertTrue(press(mod.btnMod).contains("Connection closed"));
		assertTrue(mod.isShowing() && mod.tf1.getText().equals("renamed"));
		menu(ScheduleNewActionListener.class);
		final ScheduleNew form = card(ScheduleNew.class);
		edt(() -> {
			form.tf1.setText("daily");
			form.tf2.setText(REPORT);
			form.tf4.setText("daily");
			form.tf8.setText("1");
			once(Calendar.getInstance()).accept(form);
		});
		assertTrue(press(form.btnOK).contains("Connection closed"));
		assertTrue(form.isShowing() && form.tf1.getText().equals("daily"));
		// the pickers open, empty
		SwingUtilities.invokeLater(form.btnFind::doClick);
		final ScheduleFile2 picker = window(ScheduleFile2.class);
		// The pickers must still open, with empty tables.
		assertEquals(0, picker.table.getRowCount());
		// The picker is closed by a WINDOW_CLOSING event, as the window's close box would send.
		edt(() -> picker.dispatchEvent(new WindowEvent(picker, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeLater(form.btnReceiver::doClick);
		final UserMailList receivers = window(UserMailList.class);
		assertEquals(0, receivers.table.getRowCount());
		edt(receivers.btnCancel::doClick);
		// the list tells why it is empty
		SwingUtilities.invokeLater(((AbstractButton) StandIn.find(frame.getRDToolBar(), AbstractButton.class).get(0))::doClick);
		assertTrue(StandIn.dismiss(5000).contains("Connection closed"));
	}

	@Test
	void deleteFromTheListAndFromModify() throws Exception {
		create("first", once(now(55)));
		final ScheduleList list = create("second", once(now(55)));
		// Column 8 asks for confirmation with ScheduleList_02; YES deletes row 0, which leaves
		// only "second".
		click(list, 0, 8);
		assertEquals(resource.getString("ScheduleList_02"), StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000));
		waitFor(() -> list.slm.getRowCount() == 1);
		assertEquals("second", list.slm.getValueAt(0, 1));
		click(list, 0, 7);
		waitFor(() -> card(ScheduleMod.class) != null && card(ScheduleMod.class).isShowing());
		// Delete in ScheduleMod also asks for confirmation, answered YES on the next line.
		SwingUtilities.invokeLater(card(ScheduleMod.class).btnDel::doClick);
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000);
		waitFor(() -> card(ScheduleList.class).isShowing() && card(ScheduleList.class).slm.getRowCount() == 0);
		assertEquals(0, manager.getScheduleSimpleInfos().length);
		// Deleting schedule 2 must also remove its planned runs on the server.
		assertEquals(0, manager.getScheduleStatuses("2").length);
	}

	/**
	 * Right press and release on the canvas (the trigger comes with the press, as on Linux), then
	 * Cancel in the popup.
	 */
	static void cancel(final ScheduleCanvas canvas, final Point p) throws Exception {
		edt(() -> {
			// Only the press is marked as a popup trigger, so the popup must open on the press;
			// the release carries no trigger.
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1, true, MouseEvent.BUTTON3));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON3));
		});
		edt(() -> {
			// The first element of the menu selection path is taken as the popup that just opened.
			JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) popup.getComponent(0)).doClick();
		});
	}

	/**
	 * A point of the canvas where the species (task null) or the task of that status lies.
	 */
	static Point at(ScheduleCanvas canvas, Integer status) {
		// Scans 800 by 600 pixels in steps of 5 and returns the first hit, column by column; null
		// means nothing matched, which the tests use to show a task is gone.
		for (int x = 0; x < 800; x += 5) {
			for (int y = 0; y < 600; y += 5) {
				Object o = canvas.getSelectedPresentationInfo(new Point(x, y));
				if (status == null ? o instanceof ScheduleSpecies : o instanceof ScheduleTask && ((ScheduleTask) o).getStatus() == status.intValue()) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	@Test
	void runsShownAndCancelled() throws Exception {
		// now(50) leaves at least 10 s of the minute for saving the schedule.
		final Calendar c = now(50);
		ScheduleList list = create("repeated", f -> {
			f.rb5.setSelected(true);
			f.tf27.setText("" + c.get(Calendar.YEAR));
			f.tf28.setText("" + (c.get(Calendar.MONTH) + 1));
			f.tf29.setText("" + c.get(Calendar.DATE));
			f.tf30.setText("" + c.get(Calendar.HOUR_OF_DAY));
			f.tf31.setText("2099");
			f.tf32.setText("1");
			f.tf33.setText("1");
			f.tf34.setText("1");
			f.tf35.setText("1");
		});
		// Waits for two runs on the server before opening the view; the checks below find one
		// COMPLETE and one READY task on the canvas.
		waitFor(() -> manager.getScheduleStatuses("1").length == 2);
		click(list, 0, 6);
		waitFor(() -> list.view != null && list.view.isShowing());
		final ScheduleCanvas canvas = (ScheduleCanvas) StandIn.find(list.view.getContentPane(), ScheduleCanvas.class).get(0);
		assertNotNull(at(canvas, Integer.valueOf(ScheduleTask.COMPLETE)));
		cancel(canvas, at(canvas, Integer.valueOf(ScheduleTask.READY)));
		assertNull(at(canvas, Integer.valueOf(ScheduleTask.READY)));
		ScheduleStatus[] runs = manager.getScheduleStatuses("1");
		// After Cancel on the READY task the manager reports three runs, with statuses 2, 3 and 0
		// in that order.
		assertEquals("2 3 0", runs[0].getStatus() + " " + runs[1].getStatus() + " " + runs[2].getStatus());
		// Cancel on the schedule stops its ready run
		cancel(canvas, at(canvas, null));
		runs = manager.getScheduleStatuses("1");
		assertEquals("2 3 3", runs[0].getStatus() + " " + runs[1].getStatus() + " " + runs[2].getStatus());
		// The view is its own window, so it is disposed here rather than by close().
		edt(() -> list.view.dispose());
	}

	@Test
	void completedResultsViewAndDelete() throws Exception {
		create("daily", once(now(55)));
		// Waits until the first run reports status 2 before the output directory is read.
		waitFor(() -> manager.getScheduleStatuses("1")[0].getStatus() == 2);
		File output = new File(server.getHome(), OUTPUT + "daily").listFiles()[0];
		menu(ScheduleCompleteActionListener.class);
		final ScheduleComplete panel = card(ScheduleComplete.class);
		final JTree tree = (JTree) StandIn.find(panel, JTree.class).get(0);
		final JTable table = (JTable) StandIn.find(panel, JTable.class).get(0);
		edt(() -> {
			assertEquals("None", tree.getClientProperty("JTree.lineStyle"));
			// Row 1 is selected and the click sent to the panel, which then fills the table with
			// that node's files.
			tree.setSelectionRow(1);
			panel.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		assertEquals(output.getName(), table.getValueAt(0, 0).toString());
		// Column 1 must read as yyyy-MM-dd HH:mm:ss.
		assertTrue(table.getValueAt(0, 1).toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		String url = ((m2soft.rdsystem.server.master.properties.ScheduleCompleteFile) table.getValueAt(0, 0)).getDownLoadURL();
		// The download URL must serve the output file, whose content includes the report path.
		assertTrue(new String(new URL(url).openStream().readAllBytes()).contains(REPORT));
		SwingUtilities.invokeLater(() -> {
			table.changeSelection(0, 2, false, false);
			panel.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		String message = StandIn.dismiss(5000);
		// On Windows no message is expected; on other systems ScheduleCompleteFile_07 is shown.
		assertEquals(System.getProperty("os.name").toLowerCase().contains("window") ? null : resource.getString("ScheduleCompleteFile_07"), message);
		edt(() -> {
			// Column 3 deletes the row and the file on disk.
			table.changeSelection(0, 3, false, false);
			panel.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		assertEquals(0, table.getRowCount());
		assertFalse(output.exists());
	}

	@Test
	void scheduleTablesDropAndRecreate() throws Exception {
		create("weekly", f -> {
			f.rb2.setSelected(true);
			f.cbbox2.setSelectedIndex(1);
			f.cbbox3.setSelectedItem("9");
			f.tf14.setText("0");
		});
		menu(SystemScheduleTableNewActionListener.class);
		final SysScheduleTable panel = card(SysScheduleTable.class);
		// Each row is table name and the next two columns; after drop and recreate the names and
		// middle values stay and the last value goes from 1 to 0.
		assertEquals("SCHEDULE_INFO 49 1|SCHEDULE_TASK 3 1", rows(panel.table1));
		assertEquals(resource.getString("SysScheduleTable_SCHEDULE_INFO"), panel.table1.getValueAt(0, 4));
		assertEquals(resource.getString("SysScheduleTable_08"), yes(panel.dropTable));
		assertEquals("", rows(panel.table1));
		assertTrue(panel.scheduleTableInfoJTextArea.getText().contains("SCHEDULE_INFO dropped\nSCHEDULE_TASK dropped"));
		yes(panel.reCreateTable);
		assertEquals("SCHEDULE_INFO 49 0|SCHEDULE_TASK 3 0", rows(panel.table1));
	}

	static String yes(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		// YES is answered to the confirmation, and waitIdle lets the panel finish updating before
		// rows are read.
		String message = StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000);
		StandIn.waitIdle();
		return message;
	}

	static String rows(JTable table) {
		String rows = "";
		for (int i = 0; i < table.getRowCount(); i++) {
			// Columns 1 to 3 of each row, joined by spaces, rows joined by "|"; an empty table
			// gives "".
			rows += (i == 0 ? "" : "|") + table.getValueAt(i, 1) + " " + table.getValueAt(i, 2) + " " + table.getValueAt(i, 3);
		}
		return rows;
	}

	@Test
	void serviceStatusPauseRestart() throws Exception {
		menu(ScheduleServiceActionListener.class);
		final ScheduleService panel = card(ScheduleService.class);
		// With no schedules saved the status line reports 0 schedules.
		assertTrue(panel.contentArea.getText().contains("Schedule service running: 0 schedules"));
		edt(panel.btnPause::doClick);
		assertTrue(panel.contentArea.getText().contains("Schedule service paused"));
		// Opening the menu again makes a new card, which must show the paused state from the
		// server.
		menu(ScheduleServiceActionListener.class);
		assertTrue(card(ScheduleService.class).contentArea.getText().contains("Schedule service paused: 0 schedules"));
		edt(card(ScheduleService.class).btnRestart::doClick);
		assertTrue(card(ScheduleService.class).contentArea.getText().contains("Schedule service restarted"));
		assertTrue(manager.getServerStatus().startsWith("Schedule service running"));
		// a new login begun on the server, not yet made: the panel opens without a status
		JTree tree = StandIn.tree(frame);
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject() instanceof Host) {
				StandIn.clickTree(frame, tree.getPathForRow(i), 2, false);
			}
		}
		menu(ScheduleServiceActionListener.class);
		// The panel opens with empty text while that login is not made.
		assertEquals("", card(ScheduleService.class).contentArea.getText());
		assertTrue(card(ScheduleService.class).isShowing());
		for (Window w : Window.getWindows()) {
			// The login frames opened by the tree clicks are disposed so they do not outlive the
			// test.
			if (w instanceof JFrame && ((JFrame) w).getTitle().equals(resource.getString("Login.loginf"))) {
				edt(w::dispose);
			}
		}
	}

	void smtp() throws Exception {
		// A dynamic port keeps the SMTP server off fixed ports; smtp() must run before a schedule
		// whose run mails.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		RDProperties rd = proxy.getRDProperties();
		rd.setSmtpHost("localhost:" + mail.getSmtp().getPort());
		// The server's SMTP host is pointed at the local server, and the update must report OK.
		assertTrue(proxy.updateRDProperties(rd).isOK());
	}

	@Test
	void batchMailWithLiveLog() throws Exception {
		smtp();
		// once() fills the time, then two receivers are set in tf36.
		create("daily", once(now(55)).andThen(f -> f.tf36.setText("admin@localhost;user@localhost;")));
		waitFor(() -> manager.getScheduleStatuses("1")[0].getStatus() == 2);
		File stray = new File(server.getHome(), OUTPUT + "old/x.htm");
		stray.getParentFile().mkdirs();
		// A file in another directory under OUTPUT, which the batch log must list as
		// admin/old/x.htm.
		Files.writeString(stray.toPath(), "<p>old</p>");
		menu(ScheduleSendMailActionListener.class);
		final ScheduleSendMail panel = card(ScheduleSendMail.class);
		// Execute with no target path shows errmsg1, and with a path but no subject errmsg2.
		assertEquals(resource.getString("mschedule.m.errmsg1"), press(panel.btnExecute));
		set(panel.targetPath, "admin");
		assertEquals(resource.getString("mschedule.m.errmsg2"), press(panel.btnExecute));
		set(panel.subject, "Monthly");
		// Restart before Execute turns the live log on, so the batch lines reach contentArea.
		edt(panel.btnRestart::doClick);
		edt(panel.btnExecute::doClick);
		waitFor(() -> panel.contentArea.getText().contains("admin/old/x.htm: "));
		String output = new File(server.getHome(), OUTPUT + "daily").list()[0];
		assertTrue(panel.contentArea.getText().contains("Batch mail started: admin\n"));
		assertTrue(panel.contentArea.getText().contains("] admin/daily/" + output + "\n"));
		MimeMessage sent = mail.getReceivedMessages()[0];
		// The one output file yields two messages, and the first carries the given subject and the
		// report path.
		assertEquals(2, mail.getReceivedMessages().length);
		assertEquals("Monthly", sent.getSubject());
		assertTrue(GreenMailUtil.getBody(sent).contains(REPORT));
		edt(panel.btnExecuteStop::doClick);
		// Stop must leave the log ending with the not-running line.
		assertTrue(panel.contentArea.getText().endsWith("No batch mail is running\n"));
		// monitoring off: no more lines; on again: the next batch shows
		edt(panel.btnPause::doClick);
		// Started through the manager while the log is paused, so the UI is not involved.
		manager.batchSendMailStart("admin/daily", "Again");
		int lines = panel.contentArea.getLineCount();
		waitFor(() -> mail.getReceivedMessages().length == 4);
		Thread.sleep(500);
		// After four messages and another 500 ms the line count must not have grown.
		assertEquals(lines, panel.contentArea.getLineCount());
		edt(panel.btnRestart::doClick);
		manager.batchSendMailStart("admin/daily", "Third");
		// After Restart the third batch must add exactly one line.
		waitFor(() -> panel.contentArea.getLineCount() == lines + 1);
	}

	@Test
	void scheduledRunCompletesLogsAndMails() throws Exception {
		smtp();
		create("daily", once(now(55)).andThen(f -> {
			f.rb9.setSelected(true);
			f.rb10.setSelected(true);
			// The text in tf3 must come back in the mail body.
			f.tf3.setText("/rv month[3]");
			f.tf36.setText("user@localhost;");
		}));
		waitFor(() -> mail.getReceivedMessages().length == 1);
		assertEquals(2, manager.getScheduleStatuses("1")[0].getStatus());
		String output = new File(server.getHome(), OUTPUT + "daily").list()[0];
		MimeMessage sent = mail.getReceivedMessages()[0];
		// Subject is the schedule name, the receiver is user@localhost and the sender
		// admin@localhost.
		assertEquals("daily|user@localhost|admin@localhost", sent.getSubject() + "|" + sent.getAllRecipients()[0] + "|" + sent.getFrom()[0]);
		assertTrue(sent.getContentType().startsWith("text/html") && GreenMailUtil.getBody(sent).contains("/rv month[3]"));
		assertTrue(Files.readString(new File(server.getHome(), "logs/schedule.log").toPath()).contains("(daily) complete: "));
		menu(ScheduleCompleteActionListener.class);
		JTree tree = (JTree) StandIn.find(card(ScheduleComplete.class), JTree.class).get(0);
		// The first child of the results tree must list the run's output file first.
		assertEquals(output, ((m2soft.rdsystem.server.master.properties.ScheduleCompleteFile) ((javax.swing.tree.DefaultMutableTreeNode) tree.getModel()
				.getChild(tree.getModel().getRoot(), 0)).getUserObject()).getFiles().get(0).toString());
	}
}
