// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Licence facts (return type of LicenceManager.getLicenceProperties(); the name is not fixed by the callers).
 */
public class LicenceProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isLite;

	public LicenceProperties(boolean isLite) {
		this.isLite = isLite;
	}

	public boolean getIsLite() {
		return isLite;
	}
}
