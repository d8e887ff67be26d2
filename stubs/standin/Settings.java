// Stand-in for the report server: its settings (db, rd, log, update and backup, InnoRules, SAP),
// kept in files in the server's home, and its log files.
package standin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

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

	String[] getServiceNames() {
		throw new UnsupportedOperationException("Settings.getServiceNames");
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
