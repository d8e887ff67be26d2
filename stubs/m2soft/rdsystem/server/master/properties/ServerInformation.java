// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Server, licence, OS and JVM facts for the About screen. serverType 0 = Daemon, otherwise Servlet;
 * licenseUser 0 = unlimited.
 */
public class ServerInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private int serverType;
	private String serverVersion;
	private boolean liteVersion;
	private int licenseUser;
	private int serverServicePort;
	private String packagingDate;
	private String osName;
	private String osVersion;
	private String classpath;
	private String fileEncoding;
	private String javaHome;
	private String javaRuntimeVersion;
	private String javaVersion;
	private String javaVmName;
	private String javaVmVendor;
	private String javaVmVersion;
	private String userCountry;
	private String userDir;
	private String userLanguage;
	private boolean supportSMS;

	public ServerInformation(int serverType, String serverVersion, boolean liteVersion, int licenseUser, int serverServicePort, String packagingDate, String osName, String osVersion, String classpath, String fileEncoding, String javaHome, String javaRuntimeVersion, String javaVersion, String javaVmName, String javaVmVendor, String javaVmVersion, String userCountry, String userDir, String userLanguage, boolean supportSMS) {
		this.serverType = serverType;
		this.serverVersion = serverVersion;
		this.liteVersion = liteVersion;
		this.licenseUser = licenseUser;
		this.serverServicePort = serverServicePort;
		this.packagingDate = packagingDate;
		this.osName = osName;
		this.osVersion = osVersion;
		this.classpath = classpath;
		this.fileEncoding = fileEncoding;
		this.javaHome = javaHome;
		this.javaRuntimeVersion = javaRuntimeVersion;
		this.javaVersion = javaVersion;
		this.javaVmName = javaVmName;
		this.javaVmVendor = javaVmVendor;
		this.javaVmVersion = javaVmVersion;
		this.userCountry = userCountry;
		this.userDir = userDir;
		this.userLanguage = userLanguage;
		this.supportSMS = supportSMS;
	}

	public int getServerType() {
		return serverType;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public boolean isLiteVersion() {
		return liteVersion;
	}

	public int getLicenseUser() {
		return licenseUser;
	}

	public int getServerServicePort() {
		return serverServicePort;
	}

	public String getPackagingDate() {
		return packagingDate;
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getClasspath() {
		return classpath;
	}

	public String getFileEncoding() {
		return fileEncoding;
	}

	public String getJavaHome() {
		return javaHome;
	}

	public String getJavaRuntimeVersion() {
		return javaRuntimeVersion;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public String getJavaVmName() {
		return javaVmName;
	}

	public String getJavaVmVendor() {
		return javaVmVendor;
	}

	public String getJavaVmVersion() {
		return javaVmVersion;
	}

	public String getUserCountry() {
		return userCountry;
	}

	public String getUserDir() {
		return userDir;
	}

	public String getUserLanguage() {
		return userLanguage;
	}

	public boolean isSupportSMS() {
		return supportSMS;
	}
}
