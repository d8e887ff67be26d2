// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * log.properties: error log and monitoring log settings. errordirection is "File" or "Console";
 * refreshMileTime is in milliseconds.
 */
public class LogProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String errorlogpath = "";
	private String errorlevel = "";
	private int errormaxsize;
	private int errormaxnumber;
	private String errordirection = "";
	private boolean moniteringlog;
	private int moniteringlogLevel;
	private int refreshMileTime;
	private String moniteringlogfile = "";
	private int moniteringlogfileMaxsize;
	private int moniteringlogfileMaxFileNum;
	private String moniteringlogServiceName = "";
	private int moniteringlogfileRemoveInterval;

	public LogProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getErrorlogpath() {
		return errorlogpath;
	}

	public void setErrorlogpath(String errorlogpath) {
		this.errorlogpath = errorlogpath;
	}

	public String getErrorlevel() {
		return errorlevel;
	}

	public void setErrorlevel(String errorlevel) {
		this.errorlevel = errorlevel;
	}

	public int getErrormaxsize() {
		return errormaxsize;
	}

	public void setErrormaxsize(int errormaxsize) {
		this.errormaxsize = errormaxsize;
	}

	public int getErrormaxnumber() {
		return errormaxnumber;
	}

	public void setErrormaxnumber(int errormaxnumber) {
		this.errormaxnumber = errormaxnumber;
	}

	public String getErrordirection() {
		return errordirection;
	}

	public void setErrordirection(String errordirection) {
		this.errordirection = errordirection;
	}

	public boolean isMoniteringlog() {
		return moniteringlog;
	}

	public void setMoniteringlog(boolean moniteringlog) {
		this.moniteringlog = moniteringlog;
	}

	public int getMoniteringlogLevel() {
		return moniteringlogLevel;
	}

	public void setMoniteringlogLevel(int moniteringlogLevel) {
		this.moniteringlogLevel = moniteringlogLevel;
	}

	public int getRefreshMileTime() {
		return refreshMileTime;
	}

	public void setRefreshMileTime(int refreshMileTime) {
		this.refreshMileTime = refreshMileTime;
	}

	public String getMoniteringlogfile() {
		return moniteringlogfile;
	}

	public void setMoniteringlogfile(String moniteringlogfile) {
		this.moniteringlogfile = moniteringlogfile;
	}

	public int getMoniteringlogfileMaxsize() {
		return moniteringlogfileMaxsize;
	}

	public void setMoniteringlogfileMaxsize(int moniteringlogfileMaxsize) {
		this.moniteringlogfileMaxsize = moniteringlogfileMaxsize;
	}

	public int getMoniteringlogfileMaxFileNum() {
		return moniteringlogfileMaxFileNum;
	}

	public void setMoniteringlogfileMaxFileNum(int moniteringlogfileMaxFileNum) {
		this.moniteringlogfileMaxFileNum = moniteringlogfileMaxFileNum;
	}

	public String getMoniteringlogServiceName() {
		return moniteringlogServiceName;
	}

	public void setMoniteringlogServiceName(String moniteringlogServiceName) {
		this.moniteringlogServiceName = moniteringlogServiceName;
	}

	public int getMoniteringlogfileRemoveInterval() {
		return moniteringlogfileRemoveInterval;
	}

	public void setMoniteringlogfileRemoveInterval(int moniteringlogfileRemoveInterval) {
		this.moniteringlogfileRemoveInterval = moniteringlogfileRemoveInterval;
	}
}
