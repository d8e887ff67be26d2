// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Outcome of a backup restore.
 */
public class BackupRecoveryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean ok;
	private String message;

	public BackupRecoveryResult(boolean ok, String message) {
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
