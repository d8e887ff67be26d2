// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * A problem in one of the server's .properties files; base of the other properties exceptions.
 */
public class PropertiesException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Faulty property keys; null when the server named none (the callers test for null). */
	private String[] errorKeyList;

	public PropertiesException(String message) {
		super(message);
	}

	public PropertiesException(String message, String[] errorKeyList) {
		super(message);
		this.errorKeyList = errorKeyList;
	}

	public String[] getErrorKeyList() {
		return errorKeyList;
	}
}
