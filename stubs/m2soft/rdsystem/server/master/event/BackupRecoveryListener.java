// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Restore progress.
 */
public interface BackupRecoveryListener extends EventListener {

	void backupRecovered(BackupRecoveryEvent event) throws Exception;
}
