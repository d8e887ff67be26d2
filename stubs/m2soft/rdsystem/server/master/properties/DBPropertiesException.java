// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * A problem in db.properties.
 */
public class DBPropertiesException extends PropertiesException {

	private static final long serialVersionUID = 1L;

	public DBPropertiesException(String message) {
		super(message);
	}

	public DBPropertiesException(String message, String[] errorKeyList) {
		super(message, errorKeyList);
	}
}
