package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import m2soft.rdsystem.manager4.StandIn;
import m2soft.rdsystem.server.master.event.ScheduleStatusEvent;
import m2soft.rdsystem.server.master.event.ScheduleStatusListener;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.properties.ScheduleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleSimpleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * The scheduler's rules: next run time of each launch type, a run's output and state, stopping
 * runs, pause.
 */
public class SchedulerTest {
	RDServer server;
	MasterProxy proxy;
	ScheduleManager manager;

	@BeforeEach
	void start() throws Exception {
		server = StandIn.startServer();
		proxy = new MasterProxy("test", InetAddress.getLoopbackAddress().getHostAddress(), server.getPort(), StandIn.ADMIN, StandIn.ADMIN_PASSWORD);
		manager = proxy.getScheduleManager();
		File report = new File(server.getHome(), "webroot/mrd/mrd/sales.mrd");
		report.getParentFile().mkdirs();
		Files.writeString(report.toPath(), "report");
	}

	@AfterEach
	void stop() {
		proxy.close();
		server.stop();
	}

	/**
	 * A schedule of the given fields; the others "" but a start in 2000, owner admin, template
	 * admin/t, the report file of start(), no mail.
	 */
	static ScheduleInfo info(String... fields) throws Exception {
		Object[] values = new Object[ScheduleService.FIELDS.length];
		Arrays.fill(values, "");
		String[] all = ("scname,daily,schedulefile,webroot/mrd/mrd/sales.mrd,ocxtempletename,admin/t,parameters,/rv a,start_yyyy,2000,start_mm,1,"
				+ "start_dd,1,start_hh,1,sendmail,no,send_type,TEXT,owner,admin").split(",");
		for (String[] f : new String[][] { all, fields }) {
			for (int i = 0; i < f.length; i += 2) {
				values[Arrays.asList(ScheduleService.FIELDS).indexOf(f[i])] = f[i + 1];
			}
		}
		return (ScheduleInfo) ScheduleInfo.class.getConstructors()[0].newInstance(values);
	}

	static long at(String date, int hour, int minute) {
		String[] d = date.split("-");
		return ScheduleService.time(d[0], d[1], d[2], "" + hour, "" + minute);
	}

	@Test
	void nextRunOfEachLaunchType() throws Exception {
		ScheduleInfo once = info("launch_type", "once", "once_yyyy", "2030", "once_mm", "3", "once_dd", "4", "once_hh", "5", "once_minute", "6");
		assertEquals(at("2030-03-04", 5, 6), ScheduleService.next(once, at("2030-01-01", 0, 0)));
		assertEquals(-1, ScheduleService.next(once, at("2030-03-04", 5, 6)));
		// Sunday is 1 as in java.util.Calendar; not before the start date
		ScheduleInfo weekly = info("launch_type", "everyweek", "dayofweek", "1", "dayofweek_hours", "9", "dayofweek_minute", "30");
		assertEquals(at("2030-01-06", 9, 30), ScheduleService.next(weekly, at("2030-01-02", 12, 0)));
		assertEquals(at("2030-01-13", 9, 30), ScheduleService.next(weekly, at("2030-01-06", 9, 30)));
		assertEquals(at("2030-02-03", 9, 30), ScheduleService.next(info("launch_type", "everyweek", "dayofweek", "1", "dayofweek_hours", "9",
				"dayofweek_minute", "30", "start_yyyy", "2030", "start_mm", "2", "start_dd", "1"), at("2030-01-02", 12, 0)));
		ScheduleInfo monthlyDay = info("launch_type", "everymonth", "everymonth_type", "day", "everymonth_dd", "31", "everymonth_hh", "8",
				"everymonth_minute", "0");
		assertEquals(at("2030-03-31", 8, 0), ScheduleService.next(monthlyDay, at("2030-02-01", 0, 0)));
		// the second Tuesday
		ScheduleInfo monthlyWeek = info("launch_type", "everymonth", "everymonth_type", "month", "everymonth_weekweek", "2",
				"everymonth_dayofweekweek", "3", "everymonth_hoursofweekweek", "9", "everymonth_minuteofweekweek", "0");
		assertEquals(at("2030-01-08", 9, 0), ScheduleService.next(monthlyWeek, at("2030-01-01", 0, 0)));
		assertEquals(at("2030-02-12", 9, 0), ScheduleService.next(monthlyWeek, at("2030-01-08", 9, 0)));
		// hour 24 is 0 of the next day; the last date included
		ScheduleInfo daily = info("launch_type", "everyday", "syear", "2030", "smonth", "1", "sday", "10", "eyear", "2030", "emonth", "1", "eday", "12",
				"ehour", "24", "emin", "0");
		assertEquals(at("2030-01-11", 0, 0), ScheduleService.next(daily, at("2027-01-01", 0, 0)));
		assertEquals(at("2030-01-13", 0, 0), ScheduleService.next(daily, at("2030-01-12", 0, 0)));
		assertEquals(-1, ScheduleService.next(daily, at("2030-01-13", 0, 0)));
		ScheduleInfo repeated = info("launch_type", "everytime", "tsyear", "2030", "tsmonth", "1", "tsday", "1", "tshour", "10", "teyear", "2030",
				"temonth", "1", "teday", "1", "tehour", "12", "everymin", "45");
		assertEquals(at("2030-01-01", 10, 0), ScheduleService.next(repeated, at("2029-12-31", 0, 0)));
		assertEquals(at("2030-01-01", 10, 45), ScheduleService.next(repeated, at("2030-01-01", 10, 0)));
		assertEquals(-1, ScheduleService.next(repeated, at("2030-01-01", 11, 30)));
	}

	/**
	 * A once schedule for the current minute: it is due at once.
	 */
	ScheduleInfo now(String... fields) throws Exception {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.SECOND) >= 55) {
			Thread.sleep(6000);
			c = Calendar.getInstance();
		}
		String[] time = { "launch_type", "once", "once_yyyy", "" + c.get(Calendar.YEAR), "once_mm", "" + (c.get(Calendar.MONTH) + 1), "once_dd",
				"" + c.get(Calendar.DATE), "once_hh", "" + c.get(Calendar.HOUR_OF_DAY), "once_minute", "" + c.get(Calendar.MINUTE) };
		String[] all = Arrays.copyOf(time, time.length + fields.length);
		System.arraycopy(fields, 0, all, time.length, fields.length);
		return info(all);
	}

	String add(ScheduleInfo info) {
		manager.addScheduleInfo(info);
		ScheduleSimpleInfo[] all = manager.getScheduleSimpleInfos();
		return all[all.length - 1].getScheduleId();
	}

	int status(String id, int run) {
		return manager.getScheduleStatuses(id)[run].getStatus();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	String log(String kind) throws Exception {
		return Files.readString(new File(server.getHome(), "logs/" + kind + ".log").toPath());
	}

	@Test
	void runWritesItsOutputAndCompletesOrFails() throws Exception {
		final List events = new Vector();
		proxy.addScheduleStatusListener(new ScheduleStatusListener() {
			public void scheduleStarted(ScheduleStatusEvent e) {
				events.add("started " + e.getScheduleName());
			}

			public void scheduleStopped(ScheduleStatusEvent e) {
				events.add("stopped " + e.getScheduleName());
			}
		});
		proxy.startScheduleStatusMonitoring();
		final String id = add(now());
		waitFor(() -> status(id, 0) == ScheduleService.COMPLETE);
		waitFor(() -> events.equals(Arrays.asList("started daily", "stopped daily")));
		File[] outputs = new File(server.getHome(), "webroot/ocx/admin/t").listFiles();
		assertEquals(1, outputs.length);
		String page = Files.readString(outputs[0].toPath());
		assertTrue(page.contains("webroot/mrd/mrd/sales.mrd") && page.contains("/rv a") && page.contains("Run time: "), page);
		assertTrue(log("schedule").contains("schedule " + id + " (daily) complete: " + outputs[0]));
		// a once schedule plans nothing more
		assertEquals(1, manager.getScheduleStatuses(id).length);

		final String missing = add(now("schedulefile", "webroot/mrd/mrd/none.mrd", "ocxtempletename", "admin/u"));
		waitFor(() -> status(missing, 0) == ScheduleService.STOPPED);
		assertTrue(log("error").contains("no report file webroot/mrd/mrd/none.mrd"));
		assertFalse(new File(server.getHome(), "webroot/ocx/admin/u").exists());
	}

	@Test
	void stoppingRuns() throws Exception {
		String id = add(info("launch_type", "everyweek", "dayofweek", "1", "dayofweek_hours", "9", "dayofweek_minute", "30"));
		ScheduleStatus ready = manager.getScheduleStatuses(id)[0];
		assertEquals(ScheduleService.READY, ready.getStatus());
		// a ready run stops; the next one is planned a week later
		assertTrue(manager.scheduleTaskStop(id, ready.getTaskId()).contains("ok"));
		ScheduleStatus[] runs = manager.getScheduleStatuses(id);
		assertEquals(ScheduleService.STOPPED, runs[0].getStatus());
		assertEquals(Long.parseLong(ready.getTaskId()) + 7 * 24 * 3600000L, Long.parseLong(runs[1].getTaskId()), 3600000L);
		assertFalse(manager.scheduleTaskStop(id, ready.getTaskId()).contains("ok"));

		// a running run stopped meanwhile keeps no output and stays stopped
		long time = Long.parseLong(runs[1].getTaskId());
		assertEquals(1, server.schedules.update("UPDATE SCHEDULE_TASK SET STATUS = 1 WHERE SCID = ? AND TASKID = ?", id, time));
		assertTrue(manager.scheduleTaskStop(id, runs[1].getTaskId()).contains("ok"));
		server.schedules.execute(id, time);
		assertEquals(ScheduleService.STOPPED, status(id, 1));
		assertEquals(0, new File(server.getHome(), "webroot/ocx/admin/t").list().length);
		assertTrue(log("schedule").contains("run " + time + " of schedule " + id + " (daily) stopped"));

		// the schedule stops with its ready run, and plans no more
		assertEquals(3, manager.getScheduleStatuses(id).length);
		manager.scheduleStop(id);
		List all = Arrays.asList(manager.getScheduleStatuses(id));
		assertEquals(3, all.size());
		assertTrue(all.stream().allMatch(s -> ((ScheduleStatus) s).getStatus() == ScheduleService.STOPPED));
	}

	@Test
	void pauseHoldsRunsUntilRestart() throws Exception {
		assertTrue(manager.exeServerPause().contains("paused"));
		final String id = add(now());
		Thread.sleep(2500);
		assertEquals(ScheduleService.READY, status(id, 0));
		assertTrue(manager.getServerStatus().startsWith("Schedule service paused: 1 schedules, 0 runs running, 1 runs ready"));
		manager.exeServerRestart();
		waitFor(() -> status(id, 0) == ScheduleService.COMPLETE);
		assertTrue(manager.getServerStatus().startsWith("Schedule service running: 1 schedules, 0 runs running, 0 runs ready"));
	}
}
