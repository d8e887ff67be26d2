// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * A problem in rd.properties.
 */
public class RDPropertiesException extends PropertiesException {

	private static final long serialVersionUID = 1L;

	public RDPropertiesException(String message) {
		super(message);
	}

	public RDPropertiesException(String message, String[] errorKeyList) {
		super(message, errorKeyList);
	}
}
