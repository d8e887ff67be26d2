// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * A DB connection-pool lease or release, with the pool's occupancy.
 */
public class ConnectionPoolEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int connectionsInUse;
	private int maxConnections;
	private String serviceName;

	public ConnectionPoolEvent(int connectionsInUse, int maxConnections, String serviceName) {
		this.connectionsInUse = connectionsInUse;
		this.maxConnections = maxConnections;
		this.serviceName = serviceName;
	}

	public int getConnectionsInUse() {
		return connectionsInUse;
	}

	public int getMaxConnections() {
		return maxConnections;
	}

	public String getServiceName() {
		return serviceName;
	}
}
