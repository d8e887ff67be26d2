// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Server shutdown notice.
 */
public interface ServerShutdownListener extends EventListener {

	void serverShutdown(ServerShutdownEvent event);
}
