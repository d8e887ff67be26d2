// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * Result of an update/sync request: a success flag plus a payload (the error text on failure).
 */
public class SyncResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean ok;
	private Object object;

	public SyncResult(boolean ok) {
		this.ok = ok;
	}

	public SyncResult(boolean ok, Object object) {
		this.ok = ok;
		this.object = object;
	}

	public boolean isOK() {
		return ok;
	}

	public Object getObject() {
		return object;
	}
}
