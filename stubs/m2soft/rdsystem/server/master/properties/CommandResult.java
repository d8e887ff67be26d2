// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Result of a user/table administration command; table commands separate message lines with '|'.
 */
public class CommandResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean ok;
	private String message;

	public CommandResult(boolean ok, String message) {
		this.ok = ok;
		this.message = message;
	}

	public boolean isOK() {
		return ok;
	}

	public String getMessage() {
		return message;
	}
}
