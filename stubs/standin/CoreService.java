// Stand-in for the report server: the calls of a login itself (server facts, licence, schedule
// use, closing the session).
package standin;

import java.io.File;
import java.nio.charset.Charset;

import m2soft.rdsystem.server.master.properties.LicenceProperties;
import m2soft.rdsystem.server.master.properties.ServerInformation;
import m2soft.rdsystem.server.master.properties.UsescheduleInformation;

public class CoreService {
	final RDServer server;

	CoreService(RDServer server) {
		this.server = server;
	}

	/**
	 * The stand-in holds no licence: it always refuses.
	 */
	public LicenceProperties getLicenceProperties(Session s) {
		return null;
	}

	public UsescheduleInformation getUsescheduleInformation(Session s) {
		return new UsescheduleInformation(Boolean.parseBoolean(server.getServerProperty("use.schedule")));
	}

	/**
	 * This process's real facts. With no licence there are no licensed users (-1) and no lite
	 * edition.
	 */
	public ServerInformation getServerInformation(Session s) {
		return new ServerInformation(0, server.getServerProperty("server.version"), false, -1, server.getServicePort(),
				server.getServerProperty("packaging.date"), System.getProperty("os.name"), System.getProperty("os.version"),
				System.getProperty("java.class.path"), Charset.defaultCharset().name(), System.getProperty("java.home"),
				System.getProperty("java.runtime.version"), System.getProperty("java.version"), System.getProperty("java.vm.name"),
				System.getProperty("java.vm.vendor"), System.getProperty("java.vm.version"), System.getProperty("user.country", ""),
				new File(".").getAbsoluteFile().getParent(), System.getProperty("user.language"), false);
	}

	/**
	 * Ends the session; the connection closes after the reply.
	 */
	public void close(Session s) {
	}
}
