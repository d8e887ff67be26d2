// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * rd.properties: server paths, mail and SMS, scheduling options, DM server and the WAS pool switch.
 * serviceName is the scheduler's DB service (or the JNDI pool name when the WAS pool is used).
 */
public class RDProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String serverWebPath = "";
	private String cabPath = "";
	private String viewerExePath = "";
	private String ocxHtmPath = "";
	private String serverLogPath = "";
	private String mrdPath = "";
	private String dataPath = "";
	private String mailTemplate = "";
	private String serverCabVersion = "";
	private String smtpHost = "";
	private String adminEmail = "";
	private String smsId = "";
	private String smsPassword = "";
	private String smsSender = "";
	private String serverIP = "";
	private String serviceName = "";
	private boolean serverEncoding;
	private String schedulingFieldSeparator = "";
	private String language = "";
	private String userDefinedCharset = "";
	private boolean scheduleFileFormatSimple;
	private String dmServerIp = "";
	private String dmPort = "";
	private String dmWebcontextPath = "";
	private String dmWebservicePort = "";
	private boolean wasConnectionPool;

	public RDProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getServerWebPath() {
		return serverWebPath;
	}

	public void setServerWebPath(String serverWebPath) {
		this.serverWebPath = serverWebPath;
	}

	public String getCabPath() {
		return cabPath;
	}

	public void setCabPath(String cabPath) {
		this.cabPath = cabPath;
	}

	public String getViewerExePath() {
		return viewerExePath;
	}

	public void setViewerExePath(String viewerExePath) {
		this.viewerExePath = viewerExePath;
	}

	public String getOcxHtmPath() {
		return ocxHtmPath;
	}

	public void setOcxHtmPath(String ocxHtmPath) {
		this.ocxHtmPath = ocxHtmPath;
	}

	public String getServerLogPath() {
		return serverLogPath;
	}

	public void setServerLogPath(String serverLogPath) {
		this.serverLogPath = serverLogPath;
	}

	public String getMrdPath() {
		return mrdPath;
	}

	public void setMrdPath(String mrdPath) {
		this.mrdPath = mrdPath;
	}

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public String getMailTemplate() {
		return mailTemplate;
	}

	public void setMailTemplate(String mailTemplate) {
		this.mailTemplate = mailTemplate;
	}

	public String getServerCabVersion() {
		return serverCabVersion;
	}

	public void setServerCabVersion(String serverCabVersion) {
		this.serverCabVersion = serverCabVersion;
	}

	public String getSmtpHost() {
		return smtpHost;
	}

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	public String getSmsId() {
		return smsId;
	}

	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}

	public String getSmsPassword() {
		return smsPassword;
	}

	public void setSmsPassword(String smsPassword) {
		this.smsPassword = smsPassword;
	}

	public String getSmsSender() {
		return smsSender;
	}

	public void setSmsSender(String smsSender) {
		this.smsSender = smsSender;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public boolean isServerEncoding() {
		return serverEncoding;
	}

	public void setServerEncoding(boolean serverEncoding) {
		this.serverEncoding = serverEncoding;
	}

	public String getSchedulingFieldSeparator() {
		return schedulingFieldSeparator;
	}

	public void setSchedulingFieldSeparator(String schedulingFieldSeparator) {
		this.schedulingFieldSeparator = schedulingFieldSeparator;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUserDefinedCharset() {
		return userDefinedCharset;
	}

	public void setUserDefinedCharset(String userDefinedCharset) {
		this.userDefinedCharset = userDefinedCharset;
	}

	public boolean isScheduleFileFormatSimple() {
		return scheduleFileFormatSimple;
	}

	public void setScheduleFileFormatSimple(boolean scheduleFileFormatSimple) {
		this.scheduleFileFormatSimple = scheduleFileFormatSimple;
	}

	public String getDmServerIp() {
		return dmServerIp;
	}

	public void setDmServerIp(String dmServerIp) {
		this.dmServerIp = dmServerIp;
	}

	public String getDmPort() {
		return dmPort;
	}

	public void setDmPort(String dmPort) {
		this.dmPort = dmPort;
	}

	public String getDmWebcontextPath() {
		return dmWebcontextPath;
	}

	public void setDmWebcontextPath(String dmWebcontextPath) {
		this.dmWebcontextPath = dmWebcontextPath;
	}

	public String getDmWebservicePort() {
		return dmWebservicePort;
	}

	public void setDmWebservicePort(String dmWebservicePort) {
		this.dmWebservicePort = dmWebservicePort;
	}

	public boolean isWasConnectionPool() {
		return wasConnectionPool;
	}

	public void setWasConnectionPool(boolean wasConnectionPool) {
		this.wasConnectionPool = wasConnectionPool;
	}
}
