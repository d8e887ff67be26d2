// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * From the server: the available pre-upgrade dates separated by '|'. As a request: the date to roll back to.
 */
public class UpgradeRecoveryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String upgradeDate;

	public UpgradeRecoveryInfo(String upgradeDate) {
		this.upgradeDate = upgradeDate;
	}

	public String getUpgradeDate() {
		return upgradeDate;
	}
}
