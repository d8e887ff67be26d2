// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * A required key is missing in a server .properties file.
 */
public class KeyNotFoundException extends PropertiesException {

	private static final long serialVersionUID = 1L;

	public KeyNotFoundException(String message) {
		super(message);
	}
}
