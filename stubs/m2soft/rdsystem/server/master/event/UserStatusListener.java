// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * User connect/disconnect.
 */
public interface UserStatusListener extends EventListener {

	void connected(UserStatusEvent event);

	void disconnected(UserStatusEvent event);
}
