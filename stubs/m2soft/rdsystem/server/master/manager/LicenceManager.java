// Stand-in for the report server's client library: licence access. The stand-in server holds no
// licence, so getLicenceProperties() answers null, and null too once the server has gone.
package m2soft.rdsystem.server.master.manager;

import m2soft.rdsystem.server.master.properties.LicenceProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class LicenceManager {
	private MasterProxy proxy;

	public LicenceManager(MasterProxy proxy) {
		this.proxy = proxy;
	}

	public LicenceProperties getLicenceProperties() {
		try {
			return (LicenceProperties) proxy.request("LicenceManager", "getLicenceProperties", new Object[0]);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
