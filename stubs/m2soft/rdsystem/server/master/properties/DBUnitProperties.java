// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * One DB service of db.properties. A new unit has empty strings and maxConnection 0.
 */
public class DBUnitProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceName;
	private String connectionUrl = "";
	private String user = "";
	private String password = "";
	private int maxConnection;
	private String characterEncoding = "";

	public DBUnitProperties(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getDBServiceName() {
		return serviceName;
	}

	public String getConnectionUrl() {
		return connectionUrl;
	}

	public void setConnectionUrl(String connectionUrl) {
		this.connectionUrl = connectionUrl;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getMaxConnection() {
		return maxConnection;
	}

	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}

	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public void setCharacterEncoding(String characterEncoding) {
		this.characterEncoding = characterEncoding;
	}
}
