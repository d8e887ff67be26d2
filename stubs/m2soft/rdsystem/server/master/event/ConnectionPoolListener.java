// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * DB connection-pool events.
 */
public interface ConnectionPoolListener extends EventListener {

	void leased(ConnectionPoolEvent event);

	void released(ConnectionPoolEvent event);
}
