/*
 * Holds one server's connection details (name, address, login id, password, port), set once in the
 * constructor and read through getters. The name serves as the display text, and getInfoString
 * builds an HTML summary of the entry.
 */
package m2soft.rdsystem.manager4;

import java.io.Serializable;

public final class Host implements Serializable {
	String name, ip,  id , pass, port;
	/**
	 * A fixed serial version keeps Host objects in the hosts file readable by HostManager while
	 * the field layout stays compatible.
	 */
	static final long serialVersionUID = 1985577877896552883L;
	public Host(String name,String ip, String id, String pass,String port) {
		this.name= name;
		this.ip = ip;
		this.id = id;
		this.pass = pass;
		this.port = port;
	}
	public String getName() {
		return name;
	}
	public String getIp() {
		return ip;
	}
	public String getId() {
		return id;
	}
	public String getPass() {
		return pass;
	}
	public String getPort() {
		return port;
	}
	public String toString() {
		return this.name;
	}
	/**
	 * Shows name, IP, port and login id in blue and leaves out the password; the values are
	 * inserted as they are, without escaping.
	 */
	public String getInfoString() {
		StringBuffer  sBuff = new StringBuffer("<html><body><font face=\"Tahoma\" size=\"2\">");
		sBuff.append("Server Name : <font color=#0000FF>").append(this.name).append(" </font><br>");
		sBuff.append("IP Address  : <font color=#0000FF>").append(this.ip).append(" </font><br>");
		sBuff.append("Port        : <font color=#0000FF>").append(this.port).append(" </font><br>");
		sBuff.append("Default Login  : <font color=#0000FF>").append(this.id);
		sBuff.append("</font></body></html>");
		return sBuff.toString();
	}
}
