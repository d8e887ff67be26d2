// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Backup progress.
 */
public interface BackupListener extends EventListener {

	void backedUp(BackupEvent event) throws Exception;
}
