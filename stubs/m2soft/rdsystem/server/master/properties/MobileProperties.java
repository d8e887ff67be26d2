// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Mobile settings. The manager fetches it but reads nothing from it yet.
 */
public class MobileProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	public MobileProperties() {
	}
}
