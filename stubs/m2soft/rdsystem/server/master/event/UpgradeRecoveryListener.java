// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Upgrade-rollback progress.
 */
public interface UpgradeRecoveryListener extends EventListener {

	void upgradeRecovered(UpgradeRecoveryEvent event) throws Exception;
}
