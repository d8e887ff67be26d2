// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * The server is shutting down.
 */
public class ServerShutdownEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	public ServerShutdownEvent() {
	}
}
