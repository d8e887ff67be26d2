/*
 * Drives the Monitoring screen of a logged-in main frame through its menu items, a toolbar button
 * and the canvas popup, and checks the graphs against what the server reports. Each test gets its
 * own server and frame, logged in as the administrator, and closes both afterwards. Client load
 * comes from real sockets: hold sends a request for a 64 MiB file and reads one byte, so the
 * request stays in progress until the socket closes. The user, connection and file monitors count
 * these held requests. The feeds helper reports which of three feed names the first server session
 * has on, so the tests can check that menu clicks start and stop them.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.SystemUserMNGTNewActionListener;
import m2soft.rdsystem.manager4.menu.popup.MonitoringCanvasPopup;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import standin.RDServer;
import standin.Session;

/**
 * Monitoring menu → monitors, against the stand-in server and clients of its HTTP service.
 */
public class MonitoringTest {
	static final ResourceMessages resource = ResourceMessages.getInstance();
	/**
	 * item(label) matches menu item text exactly, so these resource strings must equal the texts
	 * the menus show.
	 */
	static final String MEMORY = resource.getString("mmonitering.m.label"), USERS = resource.getString("mmonitering.r.user.label"),
			CONNECTIONS = resource.getString("mmonitering.r.con.label"), FILES = resource.getString("mmonitering.r.file.label"),
			ALL = resource.getString("MoniteringMenu_01_displayAllLabel");
	RDServer server;
	RDMainFrame frame;
	/**
	 * Set by hold and deleted after each test; it stays null in tests that never open a held
	 * request.
	 */
	File big;

	@BeforeEach
	void login() throws Exception {
		// A new server for each test, so feed state and session counts start empty and feeds() can
		// take the first session as this login.
		server = StandIn.startServer();
		frame = StandIn.frame();
		StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
	}

	@AfterEach
	void close() throws Exception {
		StandIn.close(frame, server);
		if (big != null) {
			big.delete();
		}
	}

	@Test
	void memoryGraphMovesWithTheServersFigures() throws Exception {
		// Found by action command, not by text, and clicked directly; the test then waits on
		// memory events instead of on server idleness.
		final AbstractButton button = toolbarButton(resource.getString("rdtoolbar_02"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick(0);
			}
		});
		final MoniteringMenuPanel panel = panel();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// Two events prove the canvas received more than one sample from the server.
				return panel.mCanvas.memEvtList.size() >= 2;
			}
		});
		assertTrue(item(MEMORY).isSelected() && panel.memMonProp.isVisible());
		long max = Runtime.getRuntime().maxMemory();
		// The expected value is this JVM's maxMemory, mapped to -1 when the JVM reports no limit
		// (Long.MAX_VALUE).
		assertEquals(max == Long.MAX_VALUE ? -1 : max, panel.mCanvas.maxMem);
		assertTrue(panel.mCanvas.freeMem > 0 && panel.mCanvas.freeMem <= panel.mCanvas.totalMem);
	}

	@Test
	void connectedUsersGraphCountsTheClientsFetchingFiles() throws Exception {
		click(USERS);
		final MoniteringMenuPanel panel = panel();
		// fetch writes hello.txt under the web root and reads it back over HTTP, showing the
		// service serves files before held requests are counted.
		assertEquals("hello", fetch("/hello.txt"));
		Socket a = hold(), b = hold();
		// Two held requests must show as two users; closing both must bring the graph back to 0.
		waitForCount(panel.userGraph, 2);
		assertTrue(panel.conUserMonProp.isVisible());
		a.close();
		b.close();
		waitForCount(panel.userGraph, 0);
	}

	@Test
	void connectionsGraphShowsTheServiceAndItsMax() throws Exception {
		click(CONNECTIONS);
		final MoniteringMenuPanel panel = panel();
		Socket a = hold(), b = hold();
		waitForCount(panel.connGraph, 2);
		// service() falls back to the first service name when the properties give none.
		assertEquals("[" + service() + "] in service", panel.connGraph.getExtraInfo("serviceName").getInfo());
		// The text must end in a positive number in parentheses: "... (10)" matches, "... (0)" or
		// a text without parentheses fails.
		assertTrue(panel.connGraph.getExtraInfo("maxConns").getInfo().matches(".*\\([1-9][0-9]*\\)"));
		a.close();
		// Closing one of the two sockets drops the count to 1, showing the graph follows each
		// close.
		waitForCount(panel.connGraph, 1);
		b.close();
		waitForCount(panel.connGraph, 0);
	}

	@Test
	void filesInServiceListsTheFilesBeingServed() throws Exception {
		// The held request and the 300 ms pause come before the Files monitor starts, so its first
		// list already has one file.
		Socket a = hold();
		Thread.sleep(300);
		click(FILES);
		final MoniteringMenuPanel panel = panel();
		waitForFiles(panel, 1);
		Socket b = hold();
		final JTextArea list = (JTextArea) StandIn.find(panel.filesInServiceMonProp, JTextArea.class).get(0);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list.getText().matches("(?s)[^\n]*: 127.0.0.1: /big.bin\n[^\n]*: 127.0.0.1: /big.bin\n");
			}
		});
		a.close();
		b.close();
		// The count label must read "<label> 0" once both sockets are closed.
		waitForFiles(panel, 0);
	}

	@Test
	void displayAllShowsTheFourAndThePopupTilesAndCascades() throws Exception {
		// ALL toggles: this first click shows all four monitors.
		click(ALL);
		final MoniteringMenuPanel panel = panel();
		assertTrue(panel.memMonProp.isVisible() && panel.conUserMonProp.isVisible() && panel.connectionMonProp.isVisible()
				&& panel.filesInServiceMonProp.isVisible());
		// The files monitor adds no name of its own because feeds() checks only these three; it
		// shares userStatus.
		assertEquals("[memory, userStatus, connectionPool]", feeds());
		final MonitoringCanvasPopup popup = (MonitoringCanvasPopup) StandIn.find(panel, MonitoringCanvasPopup.class).get(0);
		popupItem(popup, "MonitoringCanvasPopup_03_cascade");
		// Cascade places the memory monitor at (105, 105); tile places it at the origin and the
		// files monitor at (430, 210).
		assertEquals(new java.awt.Point(105, 105), panel.memMonProp.getLocation());
		popupItem(popup, "MonitoringCanvasPopup_01_tile");
		assertEquals(new java.awt.Point(0, 0), panel.memMonProp.getLocation());
		assertEquals(new java.awt.Point(430, 210), panel.filesInServiceMonProp.getLocation());
		// The second ALL click must deselect every item, hide the monitors and turn all feeds off.
		click(ALL);
		assertFalse(item(MEMORY).isSelected() || item(USERS).isSelected() || item(CONNECTIONS).isSelected() || item(FILES).isSelected());
		assertFalse(panel.memMonProp.isVisible() || panel.conUserMonProp.isVisible());
		assertEquals("[]", feeds());
	}

	@Test
	void anotherScreenStopsAllMonitorsAndTheirFeeds() throws Exception {
		click(MEMORY);
		click(USERS);
		click(FILES);
		// Three monitors give only two feeds because users and files share userStatus.
		assertEquals("[memory, userStatus]", feeds());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Opening the new system-user screen on the event thread with a null event;
				// leaving the Monitoring screen must stop every monitor.
				new SystemUserMNGTNewActionListener(frame).actionPerformed(null);
			}
		});
		// Waits until the stop requests are served before the feeds are read.
		StandIn.waitIdle();
		assertFalse(item(MEMORY).isSelected() || item(USERS).isSelected() || item(FILES).isSelected());
		assertEquals("[]", feeds());
	}

	/** One monitor stopping leaves the shared user-status feed to the other. */
	@Test
	void sharedUserFeedLastsUntilBothMonitorsStop() throws Exception {
		click(USERS);
		click(FILES);
		// FILES on, then off: userStatus must stay, because USERS still uses it.
		click(FILES);
		final MoniteringMenuPanel panel = panel();
		assertEquals("[userStatus]", feeds());
		Socket a = hold();
		waitForCount(panel.userGraph, 1);
		a.close();
		waitForCount(panel.userGraph, 0);
		// Turning USERS off too leaves no feed on.
		click(USERS);
		assertEquals("[]", feeds());
	}

	@Test
	void stopEndsTheEvents() throws Exception {
		click(MEMORY);
		final MoniteringMenuPanel panel = panel();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return panel.mCanvas.memEvtList.size() >= 1;
			}
		});
		// The second click stops the monitor; 300 ms lets events already in flight arrive, then
		// 1500 ms with no new event shows none are sent.
		click(MEMORY);
		Thread.sleep(300);
		int events = panel.mCanvas.memEvtList.size();
		Thread.sleep(1500);
		assertEquals(events, panel.mCanvas.memEvtList.size());
	}

	// --- helpers

	JMenuItem item(String label) {
		JMenuItem found = null;
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			// Scans every top menu but keeps the first match; returns null when no item has that
			// text.
			found = found != null ? found : find(frame.getJMenuBar().getMenu(i), label);
		}
		return found;
	}

	static JMenuItem find(JMenuItem item, String label) {
		// A JMenu with matching text is not returned, only leaf items; submenus are searched
		// through their menu components, and separators are skipped.
		if (label.equals(item.getText()) && !(item instanceof JMenu)) {
			return item;
		}
		Component[] children = item instanceof JMenu ? ((JMenu) item).getMenuComponents() : new Component[0];
		for (int i = 0; i < children.length; i++) {
			JMenuItem found = children[i] instanceof JMenuItem ? find((JMenuItem) children[i], label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks a Monitoring menu item; waits for its feed requests to be served. */
	void click(String label) throws Exception {
		final JMenuItem item = item(label);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				item.doClick(0);
			}
		});
		Thread.sleep(500);
		StandIn.waitIdle();
	}

	AbstractButton toolbarButton(String command) {
		// The first toolbar in the content pane; buttons are matched by action command.
		List buttons = StandIn.find((JToolBar) StandIn.find(frame.getContentPane(), JToolBar.class).get(0), AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (command.equals(((AbstractButton) buttons.get(i)).getActionCommand())) {
				return (AbstractButton) buttons.get(i);
			}
		}
		throw new AssertionError("no toolbar button " + command);
	}

	static void popupItem(MonitoringCanvasPopup popup, String key) throws Exception {
		// Every direct child of the popup is cast to JMenuItem; an AssertionError is thrown when
		// no text matches.
		final JMenuItem item = find(popup.getComponents(), resource.getString(key));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				item.doClick(0);
			}
		});
	}

	static JMenuItem find(Component[] items, String label) {
		for (int i = 0; i < items.length; i++) {
			if (label.equals(((JMenuItem) items[i]).getText())) {
				return (JMenuItem) items[i];
			}
		}
		throw new AssertionError("no item " + label);
	}

	MoniteringMenuPanel panel() {
		// Only a showing panel is returned, so panels left hidden by earlier screens are skipped.
		List panels = StandIn.find(frame.getContentPane(), MoniteringMenuPanel.class);
		for (int i = 0; i < panels.size(); i++) {
			if (((Component) panels.get(i)).isShowing()) {
				return (MoniteringMenuPanel) panels.get(i);
			}
		}
		throw new AssertionError("no monitoring panel showing");
	}

	/** The feeds the logged-in client has on at the server. */
	String feeds() {
		// Names are reported in this fixed order, so the result compares as a string like
		// "[memory, userStatus]".
		Session session = server.getSessions()[0];
		List on = new java.util.ArrayList();
		String[] names = { "memory", "userStatus", "connectionPool" };
		for (int i = 0; i < names.length; i++) {
			if (session.hasFeed(names[i])) {
				on.add(names[i]);
			}
		}
		return on.toString();
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls every 50 ms for up to 5 s on the test thread, not on the event thread.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	/** Waits for the number the graph plots now. */
	static void waitForCount(final DiscreteGraph graph, final int count) throws Exception {
		// num is private, so it is read by reflection on every poll.
		final Field num = DiscreteGraph.class.getDeclaredField("num");
		num.setAccessible(true);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				try {
					return num.getInt(graph) == count;
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		});
	}

	static void waitForFiles(final MoniteringMenuPanel panel, final int count) throws Exception {
		// Waits for the first label of the files monitor to read its resource text, a space and
		// the count, e.g. "... 2".
		final JLabel label = (JLabel) StandIn.find(panel.filesInServiceMonProp.getContentPane(), JLabel.class).get(0);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return label.getText().equals(resource.getString("FilesInServicePanel_01_labelNoOfCons") + " " + count);
			}
		});
	}

	// --- the server's HTTP service

	File webRoot() throws Exception {
		String path = frame.getCurrentLogin().getMasterProxy().getRDProperties().getServerWebPath();
		// A relative web path is resolved against the server home; mkdirs lets files be written
		// under a fresh home.
		File root = new File(path).isAbsolute() ? new File(path) : new File(server.getHome(), path);
		root.mkdirs();
		return root;
	}

	String service() throws Exception {
		String name = frame.getCurrentLogin().getMasterProxy().getRDProperties().getServiceName();
		return name == null || name.equals("") ? frame.getCurrentLogin().getMasterProxy().getServiceNames()[0] : name;
	}

	String fetch(String path) throws Exception {
		// Writes "hello" at that path under the web root, then GETs it from the service port on
		// loopback.
		Files.write(new File(webRoot(), path).toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getServicePort() + path).openConnection();
		InputStream in = c.getInputStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		} finally {
			in.close();
		}
	}

	/**
	 * A client that starts fetching a large file and stops reading: its request stays in progress
	 * until the socket is closed.
	 */
	Socket hold() throws Exception {
		big = new File(webRoot(), "big.bin");
		// The file is created once and reused while it exists; setLength gives 64L << 20 =
		// 67,108,864 bytes without writing content.
		if (!big.exists()) {
			RandomAccessFile file = new RandomAccessFile(big, "rw");
			file.setLength(64L << 20);
			file.close();
		}
		Socket socket = new Socket("127.0.0.1", server.getServicePort());
		OutputStream out = socket.getOutputStream();
		out.write("GET /big.bin HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		out.flush();
		// Reading one byte blocks until the server starts its reply, so the request is in progress
		// when hold returns; with the rest unread, the reply cannot finish.
		socket.getInputStream().read();
		return socket;
	}
}
