/*
 * Drives the System → Backup window through a backup and a recovery against a running RDServer,
 * then checks the server's accounts and upgrade properties. Before each test, open() builds a
 * fresh server, frame and admin MasterProxy, clears the static SysBackupRollback.rollBackDate and
 * opens the window from its menu item; close() shuts them down afterwards. backup() and recover()
 * are the shared sequences: each clicks a step button, answers the Yes question, and the caller
 * waits for the next step's button to enable before reading the progress bars and result text.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.manager4.menu.action.SystemBackupNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.UpgradeProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;
import standin.RDServer;

/**
 * System → Backup: a backup of the server's settings and state, and its recovery.
 */
class BackupTest {
	/**
	 * Boxed as an Integer, the form a confirm dialog's chosen option takes.
	 */
	static final Integer YES = Integer.valueOf(JOptionPane.YES_OPTION);
	ResourceMessages resource = ResourceMessages.getInstance();
	RDServer server;
	RDMainFrame frame;
	MasterProxy proxy;
	SysBackupRollback b;

	@BeforeEach
	void open() throws Exception {
		server = StandIn.startServer();
		frame = StandIn.frame();
		proxy = StandIn.login(frame, server, StandIn.ADMIN, StandIn.ADMIN_PASSWORD).getMasterProxy();
		// The date is static, so without this reset a date ticked in an earlier test would carry
		// into the new window.
		SysBackupRollback.rollBackDate = "";
		Jobs.click(Jobs.item(frame, SystemBackupNewActionListener.class));
		b = (SysBackupRollback) Jobs.shown(frame, SysBackupRollback.class);
	}

	@AfterEach
	void close() throws Exception {
		StandIn.close(frame, server);
	}

	void backup() throws Exception {
		Jobs.clickLater(b.backupButtonStep1);
		StandIn.answer(YES, 5000);
		// The null check covers the moment before the step-2 card has created its button; an
		// enabled button is taken as the job reaching 100 %.
		Jobs.waitFor(() -> b.backupButtonStep2 != null && b.backupButtonStep2.isEnabled(), "backup at 100 %");
	}

	/**
	 * Recovery step 1, the first date ticked, Continue and Yes.
	 */
	void recover() throws Exception {
		Jobs.click(b.rollbackButtonStep1);
		// The tick is set on the event thread; the lambda returns null only because Jobs.onEdt
		// expects a value.
		Jobs.onEdt(() -> {
			b.rollbackStep2PanelTable1.setValueAt(Boolean.TRUE, 0, 2);
			return null;
		});
		// Posted rather than clicked directly, because Continue raises a confirm question that the
		// next line answers.
		Jobs.clickLater(b.rollbackButtonStep2);
		StandIn.answer(YES, 5000);
	}

	@Test
	void backupThenRecoveryRestoresChangedSettingsAndAccounts() throws Exception {
		backup();
		assertEquals(100, b.backupStep2PanelProgressBar.getValue());
		assertTrue(b.backupStep2PanelTextArea.getText().contains("users.properties\n"));
		assertTrue(b.backupStep2PanelTextArea.getText().contains(resource.getString("SysBackupRollback_12")));
		// The waiting dialog must be hidden once the job ends, or the window would stay blocked.
		assertFalse(b.modalDialog.isVisible());
		Jobs.click(b.backupButtonStep2);
		assertTrue(b.backupStep1.isVisible());

		// These two changes are made after the backup, so a correct recovery undoes both: the
		// account comes back and the directory count returns to the backed-up 5.
		proxy.deleteUser("user");
		UpgradeProperties up = proxy.getUpgradeProperties();
		up.setBackupMaxNoOfDirectory(9);
		proxy.updateUpgradeProperties(up);

		Jobs.click(b.rollbackButtonStep1);
		// Continuing with no date ticked must raise the SysBackupRollback_10 message instead of
		// starting a recovery.
		assertEquals(1, b.rollbackStep2PanelRollbackTable1.getRowCount());
		Jobs.clickLater(b.rollbackButtonStep2);
		assertEquals(resource.getString("SysBackupRollback_10"), StandIn.dismiss(5000));

		recover();
		Jobs.waitFor(() -> b.rollbackButtonStep3.isEnabled(), "recovery at 100 %");
		assertEquals(100, b.rollbackStep3PanelProgressBar.getValue());
		Jobs.waitFor(() -> b.rollbackStep3PanelTextArea.getText().endsWith(resource.getString("SysBackupRollback_12") + "\n"), "the result");
		assertTrue(Jobs.list(proxy.getUserIds()).contains("user"));
		assertEquals(5, proxy.getUpgradeProperties().getBackupMaxNoOfDirectory());
		// A fresh login as USER shows that the restored account's password works again; the proxy
		// is closed first, and its login flag is read afterwards.
		MasterProxy user = new MasterProxy("test", "127.0.0.1", server.getPort(), StandIn.USER, StandIn.USER_PASSWORD);
		user.close();
		assertFalse(user.hasLoginException());
	}

	@Test
	void secondRunShowsOnlyItsOwnProgressAndAFailedRequestFreesTheWindow() throws Exception {
		backup();
		Jobs.click(b.backupButtonStep2);
		Thread.sleep(1000);
		backup();
		// Probing fixed points shows that after a second run the progress bar and the button sit
		// on top, with nothing from the first run covering them.
		assertSame(b.backupStep2PanelProgressBar, b.backupStep2.getComponentAt(60, 80));
		assertSame(b.backupButtonStep2, b.backupStep2.getComponentAt(290, 400));

		// ticking the other backup shows the one ticked before unticked
		Jobs.click(b.rollbackButtonStep1);
		// Two backups now exist, so rows 0 and 1 can both be ticked.
		Jobs.onEdt(() -> {
			b.rollbackStep2PanelTable1.setValueAt(Boolean.TRUE, 1, 2);
			return null;
		});
		final List updated = new ArrayList();
		// The listener records every row the model reports as changed; row 1 among them shows the
		// earlier tick was cleared when row 0 was ticked.
		b.rollbackStep2PanelRollbackTable1.addTableModelListener(e -> updated.add(Integer.valueOf(e.getLastRow())));
		Jobs.onEdt(() -> {
			b.rollbackStep2PanelTable1.setValueAt(Boolean.TRUE, 0, 2);
			return null;
		});
		assertTrue(updated.contains(Integer.valueOf(1)));

		// the chosen backup vanishes before Continue: the request fails
		File backups = new File(server.getHome(), proxy.getUpgradeProperties().getBackupPath());
		// rollBackDate now names the ticked backup's directory; sorting paths in reverse deletes
		// files before the directories that hold them.
		Files.walk(new File(backups, SysBackupRollback.rollBackDate).toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		Jobs.clickLater(b.rollbackButtonStep2);
		StandIn.answer(YES, 5000);
		assertTrue(StandIn.dismiss(5000).startsWith(resource.getString("SysUpdateRollback_18")));
		Jobs.waitFor(() -> !b.modalDialog.isVisible(), "the waiting dialog hidden");

		// the connection lost: the backup request fails
		proxy.close();
		Jobs.clickLater(b.backupButtonStep1);
		StandIn.answer(YES, 5000);
		assertTrue(StandIn.dismiss(5000).startsWith(resource.getString("SysUpdateRollback_18")));
		Jobs.waitFor(() -> !b.modalDialog.isVisible(), "the waiting dialog hidden");
	}

	/**
	 * A slow window: the progress card's border is set late, after the server has sent the first
	 * events of the job.
	 */
	@Test
	void progressSentWhileTheCardIsBuiltIsShown() throws Exception {
		// Sleeping in the border listener holds up the event thread while the card is built, so
		// progress events from the server arrive first and must still reach 100.
		b.backupStep2.addPropertyChangeListener("border", e -> pause());
		b.rollbackStep3.addPropertyChangeListener("border", e -> pause());
		backup();
		assertEquals(100, b.backupStep2PanelProgressBar.getValue());
		recover();
		Jobs.waitFor(() -> b.rollbackButtonStep3.isEnabled(), "recovery at 100 %");
		assertEquals(100, b.rollbackStep3PanelProgressBar.getValue());
		assertFalse(b.modalDialog.isVisible());
	}

	/**
	 * An interrupted sleep is ignored; it only shortens the delay.
	 */
	static void pause() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
	}
}
