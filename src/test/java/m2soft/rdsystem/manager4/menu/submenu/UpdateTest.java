package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;
import standin.UpdateSite;

/**
 * System → Update (toolbar button): update from the update site stand-in, reached as the HTTP proxy,
 * and recovery of the files the update replaced.
 */
class UpdateTest {
	static final String[] PROXY = { "http.proxyHost", "http.proxyPort" };
	/**
	 * Holds the proxy values in force before startSite, so stopSite can put them back.
	 */
	static String[] saved = new String[2];
	static HttpServer site;
	ResourceMessages resource = ResourceMessages.getInstance();
	RDServer server;
	RDMainFrame frame;
	MasterProxy proxy;
	SysUpdateRollback u;

	/**
	 * A null value clears the property rather than setting it, because System.setProperty throws
	 * NullPointerException on a null value.
	 */
	static void proxy(String host, String port) {
		String[] values = { host, port };
		for (int i = 0; i < 2; i++) {
			if (values[i] == null) {
				System.clearProperty(PROXY[i]);
			} else {
				System.setProperty(PROXY[i], values[i]);
			}
		}
	}

	@BeforeAll
	static void startSite() throws Exception {
		// Port 0 lets the OS pick a free port; the site serves the updatesite test resource
		// folder.
		site = UpdateSite.start(0, new File(UpdateSite.class.getResource("/updatesite").toURI()));
		saved = new String[] { System.getProperty(PROXY[0]), System.getProperty(PROXY[1]) };
		proxy("127.0.0.1", Integer.toString(site.getAddress().getPort()));
	}

	@AfterAll
	static void stopSite() {
		site.stop(0);
		proxy(saved[0], saved[1]);
	}

	@BeforeEach
	void open() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		proxy = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD).getMasterProxy();
		// rollBackDate is static, so it is reset before each test to keep one test's recovery date
		// out of the next.
		SysUpdateRollback.rollBackDate = "";
		u = openPanel();
	}

	SysUpdateRollback openPanel() throws Exception {
		Jobs.click(Jobs.toolbarButton(frame, resource.getString("rdtoolbar_04")));
		return (SysUpdateRollback) Jobs.shown(frame, SysUpdateRollback.class);
	}

	@AfterEach
	void close() throws Exception {
		StandIn.close(frame, server);
		// Points the proxy back at the live site, since the failure test aims it at a dead port.
		proxy("127.0.0.1", Integer.toString(site.getAddress().getPort()));
	}

	/**
	 * Selects the first kept row and confirms with Yes. It returns once the recovery text ends
	 * with the success message.
	 */
	void recover() throws Exception {
		Jobs.click(u.rollbackButtonStep1);
		Jobs.onEdt(() -> {
			// The table model is changed on the event thread, as Swing requires.
			u.rollbackTable1.setValueAt(Boolean.TRUE, 0, 2);
			return null;
		});
		// clickLater because this button opens a modal confirm that would block a direct click
		// until StandIn.answer replies.
		Jobs.clickLater(u.rollbackButtonStep2);
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000);
		Jobs.waitFor(() -> u.recoveryTextArea.getText().endsWith(resource.getString("SysUpdateRollback_36")), "the recovery's result");
	}

	@Test
	void updateThenRecoveryRestoresTheReplacedFile() throws Exception {
		Jobs.click(u.updateButtonStep1);
		// Row 0 holds the installed date and version, and row 1 holds the site's; the recovery
		// below brings the server back to row 0's values.
		assertEquals(Arrays.asList("2026-12-01", "4.00000", "2027-03-01", "4.10000"), Arrays.asList(u.data1[0][1], u.data1[0][2], u.data1[1][1], u.data1[1][2]));
		assertTrue(u.newFacultylab.getText().contains("RELEASE-NOTES.txt"));
		assertTrue(u.updateButtonStep2.isEnabled());

		Jobs.click(u.updateButtonStep2);
		// Step 3's button is enabled only when the update has finished.
		Jobs.waitFor(() -> u.updateButtonStep3.isEnabled(), "update at 100 %");
		assertEquals(100, u.updateProgressBar.getValue());
		assertFalse(u.modalDialog.isVisible());
		assertTrue(u.updateTextArea.getText().contains("RELEASE-NOTES.txt" + resource.getString("SysUpdateRollback_27") + "\n"));
		assertTrue(new File(server.getHome(), "RELEASE-NOTES.txt").isFile());
		assertEquals("4.1", proxy.getServerInformation().getServerVersion());

		recover();
		assertTrue(u.recoveryTextArea.getText().contains("server.properties" + resource.getString("SysUpdateRollback_28") + "\n"));
		assertEquals("4.0", proxy.getServerInformation().getServerVersion());
		assertEquals("2026-12-01", proxy.getServerInformation().getPackagingDate());

		// a second recovery in the same panel: its own list and OK button are the ones on top, and it works
		Jobs.click(u.rollbackButtonStep3);
		recover();
		// getComponentAt reports the child shown at that point, which proves this second
		// recovery's list is the one on top.
		assertSame(u.table1.getParent().getParent(), u.rollbackStep2.getComponentAt(30, 30));
		Jobs.click((AbstractButton) u.rollbackStep3.getComponentAt(290, 400));
		assertTrue(u.rollbackStep1.isVisible());

		// the kept files vanish before Continue: the request fails
		Jobs.click(u.rollbackButtonStep1);
		Jobs.onEdt(() -> {
			u.rollbackTable1.setValueAt(Boolean.TRUE, 0, 2);
			return null;
		});
		File kept = new File(server.getHome(), proxy.getUpgradeProperties().getUpdatePath());
		// Sorting in reverse puts children before their folders, so each folder is already empty
		// when File.delete reaches it.
		Files.walk(new File(kept, SysUpdateRollback.rollBackDate).toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		Jobs.clickLater(u.rollbackButtonStep2);
		StandIn.answer(Integer.valueOf(JOptionPane.YES_OPTION), 5000);
		// dismiss closes the error dialog and returns its text.
		assertTrue(StandIn.dismiss(5000).startsWith(resource.getString("SysUpdateRollback_18")));
		Jobs.waitFor(() -> !u.modalDialog.isVisible(), "the waiting dialog hidden");
	}

	@Test
	void unreachableSiteShowsTheReasonAndAFailedDownloadFreesTheWindow() throws Exception {
		Jobs.click(u.updateButtonStep1);
		// Binding and then closing a socket yields a port with nothing listening, so connections
		// through the proxy are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		proxy("127.0.0.1", Integer.toString(closed.getLocalPort()));

		Jobs.clickLater(u.updateButtonStep2);
		assertTrue(StandIn.dismiss(5000).startsWith(resource.getString("SysUpdateRollback_18")));
		Jobs.waitFor(() -> !u.modalDialog.isVisible(), "the waiting dialog hidden");

		// the same screen may check again
		Jobs.click(u.updateButtonStep2Back);
		Jobs.clickLater(u.updateButtonStep1);
		// The failure message ends with the URL of the version file that could not be read.
		assertTrue(StandIn.dismiss(5000).endsWith("\nhttp://updates.example/report/RDServerUpdate/version.properties"));
		// A failed check leaves the site version as 0.0 and keeps Next disabled.
		assertEquals("0.0", u.data1[1][2]);
		assertFalse(u.updateButtonStep2.isEnabled());

		// the site back up: a second check in the same screen enables Next again
		proxy("127.0.0.1", Integer.toString(site.getAddress().getPort()));
		Jobs.click(u.updateButtonStep2Back);
		Jobs.click(u.updateButtonStep1);
		assertTrue(u.updateButtonStep2.isEnabled());
		assertSame(u.newFacultyJScrollPane, u.updateStep2.getComponentAt(30, 140));
	}
}
