// Stand-in for the report server: the schedules and their runs, kept in two tables of the embedded
// database of the schedule service's DB unit (rd.properties server.servicename); the scheduler
// that runs them; their outputs under <web root>/<ocx htm path>/<owner>/<template>/; the schedule
// service state; and the mail of outputs (batch mail too) through the SMTP host of the settings.
package standin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.tree.DefaultMutableTreeNode;

import jakarta.mail.Message;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import m2soft.rdsystem.server.master.event.MailerStatusEvent;
import m2soft.rdsystem.server.master.event.ScheduleStatusEvent;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.CommandResult;
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.properties.ScheduleCompleteFile;
import m2soft.rdsystem.server.master.properties.ScheduleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleSimpleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;
import m2soft.rdsystem.server.master.properties.ScheduleTableInfo;

public class ScheduleService {
	/** The 49 fields of a ScheduleInfo in its constructor order; the columns of SCHEDULE_INFO. */
	static final String[] FIELDS = ("id scname schedulefile ocxtempletename refparaminx parameters start_yyyy start_mm start_dd "
			+ "start_hh launch_type once_yyyy once_mm once_dd once_hh once_minute dayofweek dayofweek_hours dayofweek_minute "
			+ "everymonth_type everymonth_dd everymonth_hh everymonth_minute everymonth_weekweek everymonth_dayofweekweek "
			+ "everymonth_hoursofweekweek everymonth_minuteofweekweek sendmail maillist refmaillist send_type syear smonth sday "
			+ "eyear emonth eday ehour emin tsyear tsmonth tsday tshour teyear temonth teday tehour everymin owner").split(" ");
	static final String[] TABLES = { "SCHEDULE_INFO", "SCHEDULE_TASK" };
	/** Run states, as ScheduleStatus tells them. */
	static final int READY = 0, RUNNING = 1, COMPLETE = 2, STOPPED = 3;

	final RDServer server;
	Thread scheduler, batch;
	volatile boolean paused, stopped;
	/** Start time of the earliest ready run; the scheduler reads the tables only from then on. */
	volatile long due;
	/** The running runs: "scid/taskid" to their thread. */
	final Map runs = new HashMap();

	ScheduleService(RDServer server) {
		this.server = server;
	}

	/**
	 * Creates the tables that are missing and starts the scheduler.
	 */
	void start() {
		try {
			for (int i = 0; i < TABLES.length; i++) {
				update(create(i).replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS"));
			}
		} catch (SQLException e) {
			server.log("error", "schedule tables: " + e);
		}
		scheduler = new Thread("RDServer scheduler") {
			public void run() {
				schedule();
			}
		};
		scheduler.setDaemon(true);
		scheduler.start();
	}

	void stop() {
		stopped = true;
		scheduler.interrupt();
		synchronized (runs) {
			runs.values().forEach(t -> ((Thread) t).interrupt());
		}
		if (batch != null) {
			batch.interrupt();
		}
	}

	static String create(int table) {
		if (table == 1) {
			return "CREATE TABLE SCHEDULE_TASK (SCID VARCHAR(20), TASKID BIGINT, STATUS INT, PRIMARY KEY (SCID, TASKID))";
		}
		return "CREATE TABLE SCHEDULE_INFO (" + String.join(" VARCHAR(4000), ", FIELDS).replace("id VARCHAR(4000)", "id VARCHAR(20) PRIMARY KEY")
				+ " VARCHAR(4000))";
	}

	// ---- the database of the schedule service's DB unit

	/**
	 * Runs one statement, its values as parameters, on a connection of the schedule service's DB
	 * unit: the rows of a query, else the update count.
	 */
	Object sql(String sql, Object[] values) throws SQLException {
		String unit = server.settings.getRDProperties(null).getServiceName();
		Connection connection = server.settings.lease(unit);
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			if (!statement.execute()) {
				return Integer.valueOf(statement.getUpdateCount());
			}
			List rows = new ArrayList();
			ResultSet result = statement.getResultSet();
			int columns = result.getMetaData().getColumnCount();
			while (result.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = result.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		} finally {
			server.settings.release(unit, connection);
		}
	}

	List query(String sql, Object... values) throws SQLException {
		return (List) sql(sql, values);
	}

	int update(String sql, Object... values) throws SQLException {
		return ((Integer) sql(sql, values)).intValue();
	}

	ScheduleInfo[] infos(String where, Object... values) throws Exception {
		List rows = query("SELECT * FROM SCHEDULE_INFO " + where, values);
		ScheduleInfo[] infos = new ScheduleInfo[rows.size()];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = (ScheduleInfo) ScheduleInfo.class.getConstructors()[0].newInstance((Object[]) rows.get(i));
		}
		return infos;
	}

	static Object[] values(ScheduleInfo info) throws Exception {
		Object[] values = new Object[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			Field field = ScheduleInfo.class.getDeclaredField(FIELDS[i]);
			field.setAccessible(true);
			values[i] = field.get(info) == null ? "" : field.get(info);
		}
		return values;
	}

	// ---- schedules

	public ScheduleSimpleInfo[] getScheduleSimpleInfos(Session s) throws Exception {
		ScheduleInfo[] infos = infos("ORDER BY CAST(ID AS BIGINT)");
		ScheduleSimpleInfo[] simple = new ScheduleSimpleInfo[infos.length];
		for (int i = 0; i < infos.length; i++) {
			simple[i] = new ScheduleSimpleInfo(infos[i].getScheduleId(), infos[i].getScheduleName(), infos[i].getScheduleFile(),
					infos[i].getOcxTempleteName(), infos[i].getLaunchType(), infos[i].getSendMail());
		}
		return simple;
	}

	public ScheduleInfo getScheduleInfo(Session s, String id) throws Exception {
		ScheduleInfo[] infos = infos("WHERE ID = ?", id);
		return infos.length == 0 ? null : infos[0];
	}

	/**
	 * Stores a new schedule under the next free id and plans its first run.
	 */
	public synchronized void addScheduleInfo(Session s, ScheduleInfo info) throws Exception {
		Object[] values = values(info);
		values[0] = String.valueOf(((Object[]) query("SELECT COALESCE(MAX(CAST(ID AS BIGINT)), 0) + 1 FROM SCHEDULE_INFO").get(0))[0]);
		update("INSERT INTO SCHEDULE_INFO VALUES (" + "?, ".repeat(FIELDS.length - 1) + "?)", values);
		server.log("schedule", "schedule " + values[0] + " (" + info.getScheduleName() + ") added by " + s.getUserId());
		plan((String) values[0], thisMinute());
	}

	/**
	 * Replaces the schedule of that id; its ready runs are planned anew.
	 */
	public synchronized void modifyScheduleInfo(Session s, ScheduleInfo info) throws Exception {
		update("DELETE FROM SCHEDULE_INFO WHERE ID = ?", info.getScheduleId());
		update("INSERT INTO SCHEDULE_INFO VALUES (" + "?, ".repeat(FIELDS.length - 1) + "?)", values(info));
		update("DELETE FROM SCHEDULE_TASK WHERE SCID = ? AND STATUS = ?", info.getScheduleId(), READY);
		server.log("schedule", "schedule " + info.getScheduleId() + " (" + info.getScheduleName() + ") modified by " + s.getUserId());
		plan(info.getScheduleId(), thisMinute());
	}

	/**
	 * Stops the schedule's runs and removes it with its runs.
	 */
	public synchronized void deleteScheduleInfo(Session s, String id) throws Exception {
		scheduleStop(s, id);
		update("DELETE FROM SCHEDULE_INFO WHERE ID = ?", id);
		update("DELETE FROM SCHEDULE_TASK WHERE SCID = ?", id);
		server.log("schedule", "schedule " + id + " deleted by " + s.getUserId());
	}

	// ---- runs

	public ScheduleStatus[] getScheduleStatuses(Session s, String id) throws SQLException {
		List rows = query("SELECT TASKID, STATUS FROM SCHEDULE_TASK WHERE SCID = ? ORDER BY TASKID", id);
		ScheduleStatus[] statuses = new ScheduleStatus[rows.size()];
		for (int i = 0; i < statuses.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			statuses[i] = new ScheduleStatus(row[0].toString(), ((Number) row[1]).intValue());
		}
		return statuses;
	}

	/**
	 * Stops one ready or running run; the schedule goes on with its next run.
	 */
	public String scheduleTaskStop(Session s, String id, String taskId) throws Exception {
		long time = Long.parseLong(taskId);
		if (update("UPDATE SCHEDULE_TASK SET STATUS = ? WHERE SCID = ? AND TASKID = ? AND STATUS IN (?, ?)", STOPPED, id, time, READY, RUNNING) == 0) {
			return "Run " + taskId + " of schedule " + id + " is neither ready nor running";
		}
		interrupt(id + "/" + taskId);
		server.log("schedule", "run " + taskId + " of schedule " + id + " stopped by " + s.getUserId());
		plan(id, Math.max(time, System.currentTimeMillis()));
		return "ok: run " + taskId + " of schedule " + id + " stopped";
	}

	/**
	 * Stops the schedule's ready and running runs; it plans no more runs until it is modified.
	 */
	public String scheduleStop(Session s, String id) throws SQLException {
		List rows = query("SELECT TASKID FROM SCHEDULE_TASK WHERE SCID = ? AND STATUS = ?", id, RUNNING);
		int stopped = update("UPDATE SCHEDULE_TASK SET STATUS = ? WHERE SCID = ? AND STATUS IN (?, ?)", STOPPED, id, READY, RUNNING);
		for (int i = 0; i < rows.size(); i++) {
			interrupt(id + "/" + ((Object[]) rows.get(i))[0]);
		}
		server.log("schedule", "schedule " + id + " stopped by " + s.getUserId() + ": " + stopped + " runs");
		return "Schedule " + id + " stopped: " + stopped + " runs";
	}

	void interrupt(String run) {
		synchronized (runs) {
			Thread thread = (Thread) runs.get(run);
			if (thread != null) {
				thread.interrupt();
			}
		}
	}

	/**
	 * Adds the schedule's next run after that time and after its last run as ready, unless it has a
	 * ready run.
	 */
	synchronized void plan(String id, long after) throws Exception {
		ScheduleInfo info = getScheduleInfo(null, id);
		Object[] runs = (Object[]) query("SELECT COUNT(CASE WHEN STATUS = ? THEN 1 END), COALESCE(MAX(TASKID), -1) FROM SCHEDULE_TASK WHERE SCID = ?", READY, id).get(0);
		if (info == null || ((Number) runs[0]).intValue() > 0) {
			return;
		}
		long next = next(info, Math.max(after, ((Number) runs[1]).longValue()));
		if (next >= 0) {
			update("INSERT INTO SCHEDULE_TASK VALUES (?, ?, ?)", id, next, READY);
			due = Math.min(due, next);
		}
	}

	/**
	 * Just before the current minute: a run time in the minute a schedule is saved is still due.
	 */
	static long thisMinute() {
		return System.currentTimeMillis() / 60000 * 60000 - 1;
	}

	static int number(String text) {
		return Integer.parseInt(text.trim());
	}

	static long time(String year, String month, String day, String hour, String minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(number(year), number(month) - 1, number(day), number(hour), number(minute));
		return calendar.getTimeInMillis();
	}

	/**
	 * The first start time of the schedule after that time and not before its start, or -1. Weekdays
	 * are numbered as Calendar.DAY_OF_WEEK (1 Sunday); monthly by week is the nth such weekday of the
	 * month; hour 24 is 0 of the next day.
	 */
	static long next(ScheduleInfo s, long after) {
		long from = Math.max(after + 1, time(s.getStartYYYY(), s.getStartMM(), s.getStartDD(), s.getStartHH(), "0"));
		String type = s.getLaunchType();
		if (type.equals("once")) {
			long once = time(s.getOnceYYYY(), s.getOnceMM(), s.getOnceDD(), s.getOnceHH(), s.getOnceMinute());
			return once >= from ? once : -1;
		}
		if (type.equals("everytime")) {
			long first = time(s.getTSyear(), s.getTSmonth(), s.getTSday(), s.getTShour(), "0");
			long step = number(s.getEverymin()) * 60000L;
			if (step == 0) {
				return -1;
			}
			long next = from <= first ? first : first + (from - first + step - 1) / step * step;
			return next <= time(s.getTEyear(), s.getTEmonth(), s.getTEday(), s.getTEhour(), "0") ? next : -1;
		}
		if (type.equals("everyday")) {
			from = Math.max(from, time(s.getSyear(), s.getSmonth(), s.getSday(), "0", "0"));
		}
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(from);
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 800; i++, day.add(Calendar.DATE, 1)) {
			boolean match;
			String hour, minute;
			if (type.equals("everyweek")) {
				match = day.get(Calendar.DAY_OF_WEEK) == number(s.getDayOfWeek());
				hour = s.getDayOfWeekHours();
				minute = s.getDayOfWeekMinute();
			} else if (type.equals("everymonth") && s.getEveryMonthType().equals("day")) {
				match = day.get(Calendar.DATE) == number(s.getEveryMonthDD());
				hour = s.getEveryMonthHH();
				minute = s.getEveryMonthMinute();
			} else if (type.equals("everymonth")) {
				match = day.get(Calendar.DAY_OF_WEEK) == number(s.getEveryMonthDayOfWeekWeek())
						&& day.get(Calendar.DAY_OF_WEEK_IN_MONTH) == number(s.getEveryMonthWeekWeek());
				hour = s.getEveryMonthHoursOfWeekWeek();
				minute = s.getEveryMonthMinuteOfWeekWeek();
			} else {
				match = day.getTimeInMillis() >= time(s.getSyear(), s.getSmonth(), s.getSday(), "0", "0")
						&& day.getTimeInMillis() <= time(s.getEyear(), s.getEmonth(), s.getEday(), "0", "0");
				hour = s.getEhour();
				minute = s.getEmin();
			}
			Calendar at = (Calendar) day.clone();
			at.set(Calendar.HOUR_OF_DAY, number(hour));
			at.set(Calendar.MINUTE, number(minute));
			if (match && at.getTimeInMillis() >= from) {
				return at.getTimeInMillis();
			}
		}
		return -1;
	}

	/**
	 * The scheduler: while the service is not paused, starts every ready run whose time has come.
	 */
	void schedule() {
		while (!stopped) {
			try {
				if (!paused && System.currentTimeMillis() >= due) {
					due = Long.MAX_VALUE;
					List rows = query("SELECT SCID, TASKID FROM SCHEDULE_TASK WHERE STATUS = ? ORDER BY TASKID", READY);
					for (int i = 0; i < rows.size(); i++) {
						Object[] row = (Object[]) rows.get(i);
						long time = ((Number) row[1]).longValue();
						if (time > System.currentTimeMillis()) {
							due = Math.min(due, time);
						} else if (update("UPDATE SCHEDULE_TASK SET STATUS = ? WHERE SCID = ? AND TASKID = ? AND STATUS = ?", RUNNING, row[0], time, READY) == 1) {
							start((String) row[0], time);
						}
					}
				}
			} catch (Exception e) {
				// no tables (dropped) or no DB unit: tried again in a second
				due = 0;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	void start(final String id, final long time) {
		Thread thread = new Thread("RDServer schedule " + id + " run " + time) {
			public void run() {
				execute(id, time);
			}
		};
		thread.setDaemon(true);
		synchronized (runs) {
			runs.put(id + "/" + time, thread);
		}
		thread.start();
	}

	/**
	 * One run: holds a connection of the service's DB unit while it writes the output page (the
	 * stand-in cannot render the report format: the page names the report, its parameters and the
	 * run time), marks the run complete, or stopped when it failed or was stopped meanwhile, logs
	 * it, mails the output when the schedule sends mail, and plans the next run.
	 */
	void execute(String id, long time) {
		ScheduleInfo info = null;
		File output = null;
		String problem = null, text = null;
		try {
			info = getScheduleInfo(null, id);
			server.broadcast("scheduleStatus", "scheduleStarted", event(info));
			String unit = server.settings.getRDProperties(null).getServiceName();
			Connection connection = server.settings.lease(unit);
			try {
				File report = new File(info.getScheduleFile());
				report = report.isAbsolute() ? report : new File(server.getHome(), info.getScheduleFile());
				if (!report.isFile()) {
					throw new FileNotFoundException("no report file " + info.getScheduleFile());
				}
				String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				text = "Report: " + info.getScheduleFile() + "\nParameters: " + info.getParameters() + "\nRun time: " + at + "\n";
				output = new File(outputRoot(), info.getOcxTempleteName() + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + ".htm");
				output.getParentFile().mkdirs();
				Files.writeString(output.toPath(), html(info.getScheduleName(), text));
				if (Thread.interrupted()) {
					throw new InterruptedException("stopped");
				}
			} finally {
				server.settings.release(unit, connection);
			}
		} catch (Exception e) {
			problem = e.toString();
		}
		boolean done = false;
		try {
			done = update("UPDATE SCHEDULE_TASK SET STATUS = ? WHERE SCID = ? AND TASKID = ? AND STATUS = ?", problem == null ? COMPLETE : STOPPED, id,
					time, RUNNING) == 1;
		} catch (SQLException e) {
			problem = e.toString();
		}
		synchronized (runs) {
			runs.remove(id + "/" + time);
		}
		if (!done && output != null) {
			output.delete();
		}
		String run = "run " + time + " of schedule " + id + (info == null ? "" : " (" + info.getScheduleName() + ")");
		server.log("schedule", run + (!done ? " stopped" : problem != null ? " failed: " + problem : " complete: " + output));
		if (problem != null) {
			server.log("error", run + " failed: " + problem);
		}
		if (info != null) {
			server.broadcast("scheduleStatus", "scheduleStopped", event(info));
		}
		if (done && problem == null && info.getSendMail().equals("yes")) {
			boolean html = info.getSendType().equals("HTML");
			mail(output.getName(), info.getMailList(), info.getScheduleName(), html ? html(info.getScheduleName(), text) : text, html);
		}
		try {
			if (done) {
				plan(id, Math.max(time, System.currentTimeMillis()));
			}
		} catch (Exception e) {
			server.log("error", "schedule " + id + ": " + e);
		}
	}

	static ScheduleStatusEvent event(ScheduleInfo info) {
		return new ScheduleStatusEvent(info.getScheduleId(), info.getScheduleName(), info.getScheduleFile(), info.getOwner(), info.getLaunchType());
	}

	static String html(String title, String text) {
		text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<html><head><meta charset=\"UTF-8\"><title>" + title.replace("<", "&lt;") + "</title></head><body><pre>" + text + "</pre></body></html>\n";
	}

	// ---- completed outputs

	File outputRoot() throws IOException {
		return new File(server.settings.getWebRoot(), server.settings.getRDProperties(null).getOcxHtmPath()).getCanonicalFile();
	}

	/**
	 * The file of a path below the output root, or null when the path leaves it.
	 */
	File below(String path) throws IOException {
		File root = outputRoot();
		File file = new File(root, path).getCanonicalFile();
		return file.equals(root) || file.getPath().startsWith(root.getPath() + File.separator) ? file : null;
	}

	/**
	 * The user's output folder as a tree of its folders; each folder's files are its getFiles().
	 */
	public DefaultMutableTreeNode getCompleteFileNodes(Session s, String user) throws IOException {
		return node(new File(outputRoot(), user), "");
	}

	DefaultMutableTreeNode node(File dir, String parent) throws IOException {
		Vector files = new Vector();
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(complete(dir, parent, files));
		File[] all = dir.listFiles();
		Arrays.sort(all == null ? all = new File[0] : all);
		for (int i = 0; i < all.length; i++) {
			if (all[i].isDirectory()) {
				node.add(node(all[i], parent + "/" + dir.getName()));
			} else {
				files.add(complete(all[i], parent + "/" + dir.getName(), null));
			}
		}
		return node;
	}

	ScheduleCompleteFile complete(File file, String parent, Vector files) throws IOException {
		String below = server.settings.getWebRoot().getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString();
		return new ScheduleCompleteFile(file.getName(), parent, files != null, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())),
				"http://" + server.serverSocket.getInetAddress().getHostAddress() + ":" + server.getServicePort() + "/" + below.replace(File.separatorChar, '/'), files);
	}

	public SyncResult deleteFile(Session s, String[] paths) throws IOException {
		for (int i = 0; i < paths.length; i++) {
			File file = below(paths[i]);
			if (file == null || !file.isFile() || !file.delete()) {
				return new SyncResult(false, "Cannot delete " + paths[i] + ": no output file");
			}
			server.log("schedule", "output " + paths[i] + " deleted by " + s.getUserId());
		}
		return new SyncResult(true);
	}

	// ---- printers, service, tables, monitoring

	public String getPrinterDriverList(Session s) {
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
		return Arrays.stream(services).map(PrintService::getName).collect(Collectors.joining(","));
	}

	public String getServerStatus(Session s) throws SQLException {
		Object[] counts = (Object[]) query("SELECT (SELECT COUNT(*) FROM SCHEDULE_INFO), (SELECT COUNT(*) FROM SCHEDULE_TASK WHERE STATUS = ?)", READY).get(0);
		synchronized (runs) {
			return "Schedule service " + (paused ? "paused" : "running") + ": " + counts[0] + " schedules, " + runs.size() + " runs running, " + counts[1]
					+ " runs ready";
		}
	}

	public String exeServerPause(Session s) {
		paused = true;
		server.log("schedule", "schedule service paused by " + s.getUserId());
		return "Schedule service paused: no run starts until it is restarted";
	}

	public String exeServerRestart(Session s) {
		paused = false;
		server.log("schedule", "schedule service restarted by " + s.getUserId());
		return "Schedule service restarted";
	}

	public ScheduleTableInfo[] getScheduleTableInfos(Session s) throws SQLException {
		List rows = query("SELECT TABLE_NAME, (SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS C WHERE C.TABLE_SCHEMA = T.TABLE_SCHEMA AND C.TABLE_NAME = T.TABLE_NAME) "
				+ "FROM INFORMATION_SCHEMA.TABLES T WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME IN (?, ?) ORDER BY TABLE_NAME", (Object[]) TABLES);
		ScheduleTableInfo[] infos = new ScheduleTableInfo[rows.size()];
		for (int i = 0; i < infos.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			Object records = ((Object[]) query("SELECT COUNT(*) FROM " + row[0]).get(0))[0];
			infos[i] = new ScheduleTableInfo((String) row[0], ((Number) row[1]).intValue(), ((Number) records).intValue());
		}
		return infos;
	}

	public CommandResult deleteScheduleTable(Session s, int mode) {
		return tables(s, false);
	}

	public CommandResult clearScheduleTable(Session s, int mode) {
		return tables(s, true);
	}

	/**
	 * Drops the schedule tables, and with create makes them anew, empty.
	 */
	synchronized CommandResult tables(Session s, boolean create) {
		boolean ok = true;
		String message = "";
		for (int i = 0; i < TABLES.length; i++) {
			try {
				update("DROP TABLE IF EXISTS " + TABLES[i]);
				if (create) {
					update(create(i));
				}
				message += TABLES[i] + (create ? " created" : " dropped") + "|";
			} catch (SQLException e) {
				ok = false;
				message += TABLES[i] + ": " + e.getMessage() + "|";
			}
		}
		server.log("schedule", message.replace('|', ' ') + "by " + s.getUserId());
		due = 0;
		return new CommandResult(ok, message);
	}

	public void startScheduleStatusMonitoring(Session s) {
		s.setFeed("scheduleStatus", true);
	}

	public void startMailerStatusMonitoring(Session s) {
		s.setFeed("mailerStatus", true);
	}

	public void stopMailerStatusMonitoring(Session s) {
		s.setFeed("mailerStatus", false);
	}

	// ---- mail

	/**
	 * Mails one output to the addresses of a ';' separated list through the SMTP host of the
	 * settings ("host" or "host:port"), from the administrator's address, and tells the mailer
	 * feed: sent, or fail with the reason.
	 */
	boolean mail(String name, String list, String subject, String body, boolean html) {
		String problem = null;
		try {
			RDProperties rd = server.settings.getRDProperties(null);
			String[] host = rd.getSmtpHost().split(":");
			Properties properties = new Properties();
			properties.put("mail.smtp.host", host[0]);
			properties.put("mail.smtp.port", host.length > 1 ? host[1] : "25");
			properties.put("mail.smtp.connectiontimeout", "20000");
			properties.put("mail.smtp.timeout", "20000");
			MimeMessage message = new MimeMessage(jakarta.mail.Session.getInstance(properties));
			message.setFrom(new InternetAddress(rd.getAdminEmail()));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(list.replaceAll("[;\\s]+", ",").replaceAll("^,|,$", "")));
			message.setSubject(subject, "UTF-8");
			message.setText(body, "UTF-8", html ? "html" : "plain");
			Transport.send(message);
			server.log("schedule", "mail of " + name + " sent to " + list);
		} catch (Exception e) {
			problem = e.toString();
			server.log("error", "mail of " + name + " to " + list + " failed: " + problem);
		}
		server.broadcast("mailerStatus", problem == null ? "sent" : "fail", new MailerStatusEvent(new String[] { name }, problem == null ? null : name + ": " + problem));
		return problem == null;
	}

	/**
	 * Mails each output file below that path of the output root, with the subject, to the
	 * recipients of the schedules whose output folder holds it.
	 */
	public synchronized String batchSendMailStart(Session s, String path, final String subject) throws IOException {
		final File dir = below(path.trim());
		if (dir == null || !dir.exists()) {
			return "No output folder " + path;
		}
		if (batch != null && batch.isAlive()) {
			return "Batch mail is already running";
		}
		batch = new Thread("RDServer batch mail") {
			public void run() {
				try (Stream<Path> walk = Files.walk(dir.toPath())) {
					Path[] files = walk.filter(Files::isRegularFile).sorted().toArray(Path[]::new);
					File root = outputRoot();
					for (int i = 0; i < files.length && !isInterrupted(); i++) {
						String below = root.toPath().relativize(files[i]).toString().replace(File.separatorChar, '/');
						String folder = below.substring(0, Math.max(below.lastIndexOf('/'), 0));
						Set to = new LinkedHashSet();
						List rows = query("SELECT MAILLIST FROM SCHEDULE_INFO WHERE OCXTEMPLETENAME = ?", folder);
						for (int r = 0; r < rows.size(); r++) {
							to.add(((Object[]) rows.get(r))[0]);
						}
						String body = Files.readString(files[i], StandardCharsets.UTF_8);
						mail(below, String.join(";", to), subject, body, below.endsWith(".htm") || below.endsWith(".html"));
					}
				} catch (Exception e) {
					server.broadcast("mailerStatus", "fail", new MailerStatusEvent(new String[] { dir.getName() }, "batch mail: " + e));
				}
			}
		};
		batch.setDaemon(true);
		batch.start();
		server.log("schedule", "batch mail of " + path + " started by " + s.getUserId());
		return "Batch mail started: " + path;
	}

	public synchronized String batchSendMailStop(Session s) {
		if (batch == null || !batch.isAlive()) {
			return "No batch mail is running";
		}
		batch.interrupt();
		server.log("schedule", "batch mail stopped by " + s.getUserId());
		return "Batch mail stopped";
	}
}
