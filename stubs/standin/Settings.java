// Stand-in for the report server: its settings (db, rd, log, update and backup, InnoRules, SAP),
// kept in files in the server's home, and its log files.
package standin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;


import m2soft.rdsystem.server.master.event.ConnectionPoolEvent;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.DBPropertiesException;
import m2soft.rdsystem.server.master.properties.DBUnitProperties;
import m2soft.rdsystem.server.master.properties.InnorulesProperties;
import m2soft.rdsystem.server.master.properties.LogFileProperties;
import m2soft.rdsystem.server.master.properties.LogProperties;
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.properties.SapProperties;
import m2soft.rdsystem.server.master.properties.UpgradeProperties;

import m2soft.rdsystem.server.master.proxy.LoginException;

/**
 * Each settings object is kept in its own file: every field under its own name, the units of
 * DBProperties and SapProperties as numbered keys (dbUnits.1.connectionUrl, ...); the cipher flag is
 * kept as one of them. Relative paths are below the home; "${home}" in a DB unit's URL stands for the home. The DB units in use are the ones
 * read at start or reloaded at once (setImmediatelyReloading); others are only saved for the next start.
 */
public class Settings {
	static final Object[][] FILES = { { DBProperties.class, "db.properties" }, { RDProperties.class, "rd.properties" },
			{ LogProperties.class, "log.properties" }, { UpgradeProperties.class, "updatebackup.properties" },
			{ InnorulesProperties.class, "innorules.properties" }, { SapProperties.class, "sap.properties" } };

	final RDServer server;
	DBProperties active;
	final Map inUse = new HashMap();

	Settings(RDServer server) {
		this.server = server;
		active = (DBProperties) load(DBProperties.class);
		openAll(active);
	}

	/**
	 * The problem a login reports with the server's settings, or null.
	 */
	LoginException checkAtLogin() {
		DBProperties db = (DBProperties) load(DBProperties.class);
		String problem = null, key = null;
		if (db.getCurrentPoolType() == 1) {
			if (db.getWasPoolNames().trim().length() == 0) {
				problem = "db.properties: WAS pools are in use but no WAS pool is named";
				key = "waspools";
			}
		} else {
			for (int i = 0; i < db.getDBUnitCount() && problem == null; i++) {
				DBUnitProperties u = db.getDBUnitProperties(i);
				if (!u.getConnectionUrl().startsWith("jdbc:")) {
					problem = "db.properties: the URL of " + u.getDBServiceName() + " is not a JDBC URL: " + u.getConnectionUrl();
					key = "IncorrectDBURL";
				} else {
					try {
						DriverManager.getDriver(url(u));
					} catch (SQLException e) {
						problem = "db.properties: no JDBC driver takes the URL of " + u.getDBServiceName() + ": " + u.getConnectionUrl();
						key = "NotFoundJDBC";
					}
				}
			}
		}
		if (problem == null) {
			return null;
		}
		server.log("error", problem);
		return new LoginException(new DBPropertiesException(problem, new String[] { key }));
	}

	/**
	 * The service names of the DB units.
	 */
	String[] getServiceNames() {
		DBUnitProperties[] units = ((DBProperties) load(DBProperties.class)).getDBUnits();
		String[] names = new String[units.length];
		for (int i = 0; i < units.length; i++) {
			names[i] = units[i].getDBServiceName();
		}
		return names;
	}

	public RDProperties getRDProperties(Session s) {
		return (RDProperties) load(RDProperties.class);
	}

	public DBProperties getDBProperties(Session s) {
		return (DBProperties) load(DBProperties.class);
	}

	public LogProperties getLogProperties(Session s) {
		return (LogProperties) load(LogProperties.class);
	}

	public UpgradeProperties getUpgradeProperties(Session s) {
		return (UpgradeProperties) load(UpgradeProperties.class);
	}

	public InnorulesProperties getInnorulesProperties(Session s) {
		return (InnorulesProperties) load(InnorulesProperties.class);
	}

	public SapProperties getSapProperties(Session s) {
		return (SapProperties) load(SapProperties.class);
	}

	/**
	 * Reload now opens each unit once and refuses the whole object, keeping the old settings, when one
	 * can't be opened; then the units are the ones in use. Otherwise the units apply at the next start.
	 */
	public SyncResult updateDBProperties(Session s, DBProperties p) {
		p.setWaspoolNames(p.getWasPoolNames().trim().replaceAll("\\s+", " "));
		if (p.isImmediatelyReloading()) {
			String reason = openAll(p);
			if (reason != null) {
				return new SyncResult(false, reason);
			}
			p.setImmediatelyReloading(false);
			synchronized (this) {
				active = p;
			}
		}
		return save(s, p);
	}

	/**
	 * Refuses a scheduler service name that names no DB unit (no WAS pool when WAS pools are used).
	 */
	public SyncResult updateRDProperties(Session s, RDProperties p) {
		DBProperties db = (DBProperties) load(DBProperties.class);
		List names = List.of(p.isWasConnectionPool() ? db.getWasPoolNames().trim().split("\\s+") : getServiceNames());
		if (!names.contains(p.getServiceName())) {
			String reason = "rd.properties: no " + (p.isWasConnectionPool() ? "WAS pool" : "DB unit") + " is named " + p.getServiceName();
			server.log("error", reason);
			return new SyncResult(false, reason);
		}
		return save(s, p);
	}

	public SyncResult updateLogProperties(Session s, LogProperties p) {
		return save(s, p);
	}

	public SyncResult updateUpgradeProperties(Session s, UpgradeProperties p) {
		return save(s, p);
	}

	public SyncResult updateInnorulesProperties(Session s, InnorulesProperties p) {
		return save(s, p);
	}

	public SyncResult updateSapProperties(Session s, SapProperties p) {
		return save(s, p);
	}

	/**
	 * The web root: the server web path of rd.properties, below the home when relative.
	 */
	File getWebRoot() {
		return file(getRDProperties(null).getServerWebPath());
	}

	/**
	 * A connection of the DB unit of that service name, held until release(); announces "leased"
	 * on the connection pool feed.
	 */
	Connection lease(String serviceName) throws SQLException {
		DBUnitProperties unit = null;
		int n;
		synchronized (this) {
			for (int i = 0; i < active.getDBUnitCount(); i++) {
				if (active.getDBUnitProperties(i).getDBServiceName().equals(serviceName)) {
					unit = active.getDBUnitProperties(i);
				}
			}
			if (unit == null) {
				throw new SQLException("No DB unit " + serviceName);
			}
			n = inUse.containsKey(serviceName) ? ((Integer) inUse.get(serviceName)).intValue() : 0;
			if (unit.getMaxConnection() > 0 && n >= unit.getMaxConnection()) {
				throw new SQLException("All " + n + " connections of " + serviceName + " are in use");
			}
			inUse.put(serviceName, Integer.valueOf(++n));
		}
		try {
			Connection c = open(unit);
			pool("leased", serviceName, unit.getMaxConnection());
			return c;
		} catch (SQLException e) {
			count(serviceName);
			server.log("error", serviceName + ": " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Gives a leased connection back; announces "released".
	 */
	void release(String serviceName, Connection connection) {
		try {
			connection.close();
		} catch (SQLException e) {
			server.log("error", serviceName + ": " + e.getMessage());
		}
		int max = 0;
		synchronized (this) {
			for (int i = 0; i < active.getDBUnitCount(); i++) {
				if (active.getDBUnitProperties(i).getDBServiceName().equals(serviceName)) {
					max = active.getDBUnitProperties(i).getMaxConnection();
				}
			}
		}
		count(serviceName);
		pool("released", serviceName, max);
	}

	synchronized int count(String serviceName) {
		int n = Math.max(0, ((Integer) inUse.get(serviceName)).intValue() - 1);
		inUse.put(serviceName, Integer.valueOf(n));
		return n;
	}

	/**
	 * Announces the connections in use now; under the lock, so the last event holds the last count.
	 */
	synchronized void pool(String method, String serviceName, int max) {
		int n = ((Integer) inUse.get(serviceName)).intValue();
		server.log("dbpool", method + " a connection of " + serviceName + " (" + n + " of " + max + " in use)");
		server.broadcast("connectionPool", method, new ConnectionPoolEvent(n, max, serviceName));
	}

	/**
	 * Opens each unit once (an embedded database is made on its first opening); the reason the first
	 * unit that can't be opened gives, or null.
	 */
	String openAll(DBProperties p) {
		for (int i = 0; i < p.getDBUnitCount(); i++) {
			DBUnitProperties u = p.getDBUnitProperties(i);
			try {
				open(u).close();
				log("dbpool", "opened DB unit " + u.getDBServiceName() + " (" + u.getConnectionUrl() + ")");
			} catch (Exception e) {
				String reason = "DB unit " + u.getDBServiceName() + " can't be opened: " + e.getMessage();
				log("dbpool", "refused: " + reason);
				log("error", reason);
				return reason;
			}
		}
		return null;
	}

	/**
	 * RDServer.log, also while the server is being made.
	 */
	void log(String kind, String text) {
		appendLog(kind, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text);
	}

	Connection open(DBUnitProperties u) throws SQLException {
		return DriverManager.getConnection(url(u), u.getUser(), u.getPassword());
	}

	String url(DBUnitProperties u) {
		return u.getConnectionUrl().replace("${home}", server.getHome().getPath());
	}

	File file(String path) {
		File f = new File(path);
		return f.isAbsolute() ? f : new File(server.getHome(), path);
	}

	static String fileName(Class type) {
		for (int i = 0; i < FILES.length; i++) {
			if (FILES[i][0] == type) {
				return (String) FILES[i][1];
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	/**
	 * A fresh object read from its file. The pool type of DBProperties is rd.properties' WAS switch.
	 */
	synchronized Object load(Class type) {
		try {
			Properties p = new Properties();
			Accounts.load(p, new File(server.getHome(), fileName(type)));
			Object o = type.getConstructor().newInstance();
			read(o, p, "");
			if (o instanceof DBProperties) {
				((DBProperties) o).setCurrentPoolType(getRDProperties(null).isWasConnectionPool() ? 1 : 0);
			}
			return o;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + fileName(type) + ": " + e, e);
		}
	}

	synchronized SyncResult save(Session s, Object o) {
		try {
			Properties p = new Properties();
			write(o, p, "");
			OutputStream out = new FileOutputStream(new File(server.getHome(), fileName(o.getClass())));
			try {
				p.store(out, "RDServer stand-in settings");
			} finally {
				out.close();
			}
		} catch (Exception e) {
			server.log("error", "Cannot save " + fileName(o.getClass()) + ": " + e);
			return new SyncResult(false, e.toString());
		}
		server.log("report", fileName(o.getClass()) + " saved" + (s == null ? "" : " by " + s.getUserId()));
		return new SyncResult(true);
	}

	/**
	 * The fields kept in a file: all but the pool type (rd.properties' WAS switch) and the reload flag
	 * (an instruction).
	 */
	static List fields(Class type) {
		List list = new ArrayList();
		Field[] fields = type.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			if (!Modifier.isStatic(fields[i].getModifiers()) && !name.equals("currentPoolType") && !name.equals("immediatelyReloading")) {
				fields[i].setAccessible(true);
				list.add(fields[i]);
			}
		}
		return list;
	}

	static void read(Object o, Properties p, String prefix) throws Exception {
		List fields = fields(o.getClass());
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			String key = prefix + f.getName();
			if (f.getType() == ArrayList.class) {
				Class unit = (Class) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
				for (int n = 1; p.containsKey(key + "." + n + ".serviceName"); n++) {
					Object u = unit.getConstructor(String.class).newInstance(p.getProperty(key + "." + n + ".serviceName"));
					read(u, p, key + "." + n + ".");
					((List) f.get(o)).add(u);
				}
			} else if (p.containsKey(key)) {
				String v = p.getProperty(key);
				f.set(o, f.getType() == int.class ? (Object) Integer.valueOf(v.trim())
						: f.getType() == boolean.class ? (Object) Boolean.valueOf(v.trim()) : v);
			}
		}
	}

	static void write(Object o, Properties p, String prefix) throws Exception {
		List fields = fields(o.getClass());
		for (int i = 0; i < fields.size(); i++) {
			Field f = (Field) fields.get(i);
			String key = prefix + f.getName();
			if (f.getType() == ArrayList.class) {
				List units = (List) f.get(o);
				for (int n = 0; n < units.size(); n++) {
					write(units.get(n), p, key + "." + (n + 1) + ".");
				}
			} else {
				p.setProperty(key, f.get(o) == null ? "" : String.valueOf(f.get(o)));
			}
		}
	}

	/**
	 * The file of a log as the settings place it, or null when that log is off: report = the monitoring
	 * log, error = the error log (null on the console), dbpool = the DB log file, schedule = schedule.log
	 * in the server log path.
	 */
	File logFile(String kind) {
		LogProperties lp = (LogProperties) load(LogProperties.class);
		if (kind.equals("report")) {
			return lp.isMoniteringlog() ? file(lp.getMoniteringlogfile()) : null;
		} else if (kind.equals("error")) {
			return lp.getErrordirection().equalsIgnoreCase("Console") ? null : file(lp.getErrorlogpath());
		} else if (kind.equals("dbpool")) {
			return file(((DBProperties) load(DBProperties.class)).getLogFile());
		}
		return file(new File(getRDProperties(null).getServerLogPath(), kind + ".log").getPath());
	}

	/**
	 * Appends to the log's file; when it passes its maximum size (KB) it becomes file.1, file.1 becomes
	 * file.2 and so on, keeping at most the maximum number of files.
	 */
	synchronized void appendLog(String kind, String line) {
		File file;
		LogProperties lp;
		try {
			file = logFile(kind);
			lp = (LogProperties) load(LogProperties.class);
		} catch (RuntimeException e) {
			file = new File(server.getHome(), "logs/" + kind + ".log");
			lp = new LogProperties();
		}
		if (file == null) {
			if (kind.equals("error")) {
				System.err.println(line);
			}
			return;
		}
		file.getParentFile().mkdirs();
		try {
			Writer out = new FileWriter(file, true);
			try {
				out.write(line + System.lineSeparator());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			System.err.println(line);
		}
		int max = kind.equals("report") ? lp.getMoniteringlogfileMaxsize() : kind.equals("error") ? lp.getErrormaxsize() : 0;
		int number = kind.equals("report") ? lp.getMoniteringlogfileMaxFileNum() : lp.getErrormaxnumber();
		if (max > 0 && file.length() > max * 1024L) {
			for (int i = Math.max(number, 1) - 1; i > 0; i--) {
				new File(file.getPath() + "." + i).renameTo(new File(file.getPath() + "." + (i + 1)));
			}
			new File(file.getPath() + "." + Math.max(number, 1)).delete();
			file.renameTo(new File(file.getPath() + ".1"));
		}
	}

	LogFileProperties logText(String kind) throws IOException {
		File file = logFile(kind);
		if (file == null || !file.exists()) {
			throw new FileNotFoundException((file == null ? kind + " log" : file.getPath()) + " (no such log file)");
		}
		synchronized (this) {
			return new LogFileProperties(new String(Files.readAllBytes(file.toPath())));
		}
	}

	public LogFileProperties getReportLogFile(Session s) throws IOException {
		return logText("report");
	}

	public LogFileProperties getScheduleLogFile(Session s) throws IOException {
		return logText("schedule");
	}

	public LogFileProperties getErrorLogFile(Session s) throws IOException {
		return logText("error");
	}

	public LogFileProperties getDBPoolLogFile(Session s) throws IOException {
		return logText("dbpool");
	}
}
