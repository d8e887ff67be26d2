// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Contents of one server log file.
 */
public class LogFileProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contents;

	public LogFileProperties(String contents) {
		this.contents = contents;
	}

	public String getContents() {
		return contents;
	}
}
