// Stand-in for the report server's client library: reads the server's log files.
package m2soft.rdsystem.server.master.manager;

import java.io.IOException;

import m2soft.rdsystem.server.master.properties.LogFileProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class LogManager {
	private MasterProxy proxy;

	public LogManager(MasterProxy proxy) {
		this.proxy = proxy;
	}

	private LogFileProperties get(String method) throws IOException {
		return (LogFileProperties) proxy.call("LogManager", method, new Object[0]);
	}

	public LogFileProperties getDBPoolLogFile() throws IOException {
		return get("getDBPoolLogFile");
	}

	public LogFileProperties getErrorLogFile() throws IOException {
		return get("getErrorLogFile");
	}

	public LogFileProperties getReportLogFile() throws IOException {
		return get("getReportLogFile");
	}

	public LogFileProperties getScheduleLogFile() throws IOException {
		return get("getScheduleLogFile");
	}
}
