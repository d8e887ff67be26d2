// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * One user account row.
 */
public class UserTableRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String email;
	private String password;
	private String group;

	public UserTableRecord(String id, String name, String email, String password, String group) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.password = password;
		this.group = group;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getGroup() {
		return group;
	}
}
