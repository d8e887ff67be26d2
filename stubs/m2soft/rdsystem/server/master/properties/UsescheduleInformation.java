// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Whether scheduling is enabled on the server (return type of MasterProxy.getUsescheduleInformation();
 * the name is not fixed by the callers).
 */
public class UsescheduleInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isUseschedule;

	public UsescheduleInformation(boolean isUseschedule) {
		this.isUseschedule = isUseschedule;
	}

	public boolean getIsUseschedule() {
		return isUseschedule;
	}
}
