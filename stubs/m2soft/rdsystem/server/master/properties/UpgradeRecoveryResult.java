// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Outcome of an upgrade rollback.
 */
public class UpgradeRecoveryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;

	public UpgradeRecoveryResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
