// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * From the server: the available backup dates separated by '|'. As a request: the date to restore.
 */
public class BackupRecoveryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String backupDate;

	public BackupRecoveryInfo(String backupDate) {
		this.backupDate = backupDate;
	}

	public String getBackupDate() {
		return backupDate;
	}
}
