// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * Authentication failure reported at login.
 */
public class AuthException extends PropertiesException {

	private static final long serialVersionUID = 1L;

	public AuthException(String message) {
		super(message);
	}

	public AuthException(String message, String[] errorKeyList) {
		super(message, errorKeyList);
	}
}
