// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;
import java.util.Properties;

/**
 * A report user connected or disconnected. The properties hold the keys "id" ("" means reset),
 * "file" and "ip".
 */
public class UserStatusEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private Properties properties;
	private long timeStamp;

	public UserStatusEvent(Properties properties, long timeStamp) {
		this.properties = properties;
		this.timeStamp = timeStamp;
	}

	public Properties getProperties() {
		return properties;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
}
