// Stand-in for the report server: its settings (db, rd, log, update and backup, InnoRules, SAP),
// kept in files in the server's home, and its log files.
package standin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.RDProperties;

import m2soft.rdsystem.server.master.proxy.LoginException;

public class Settings {
	final RDServer server;

	Settings(RDServer server) {
		this.server = server;
	}

	/**
	 * The problem a login reports with the server's settings, or null.
	 */
	LoginException checkAtLogin() {
		return null;
	}

	/**
	 * The service names of the DB units.
	 */
	String[] getServiceNames() {
		throw new UnsupportedOperationException("Settings.getServiceNames");
	}

	public RDProperties getRDProperties(Session s) {
		throw new UnsupportedOperationException("Settings.getRDProperties");
	}

	public DBProperties getDBProperties(Session s) {
		throw new UnsupportedOperationException("Settings.getDBProperties");
	}

	/**
	 * The web root: the server web path of rd.properties, below the home when relative.
	 */
	File getWebRoot() {
		throw new UnsupportedOperationException("Settings.getWebRoot");
	}

	/**
	 * A connection of the DB unit of that service name, held until release(); announces "leased"
	 * on the connection pool feed.
	 */
	Connection lease(String serviceName) throws SQLException {
		throw new UnsupportedOperationException("Settings.lease");
	}

	/**
	 * Gives a leased connection back; announces "released".
	 */
	void release(String serviceName, Connection connection) {
		throw new UnsupportedOperationException("Settings.release");
	}

	synchronized void appendLog(String kind, String line) {
		File file = new File(server.getHome(), "logs/" + kind + ".log");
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
	}
}
