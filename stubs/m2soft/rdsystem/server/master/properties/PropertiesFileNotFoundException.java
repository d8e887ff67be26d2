// Stand-in for the report server's client library: exception written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

/**
 * A server-side .properties file is missing.
 */
public class PropertiesFileNotFoundException extends PropertiesException {

	private static final long serialVersionUID = 1L;

	/** Bare name of the missing file, e.g. "updatebackup.properties". */
	private String propertiesFileName;

	public PropertiesFileNotFoundException(String message) {
		super(message);
	}

	public PropertiesFileNotFoundException(String message, String propertiesFileName) {
		super(message);
		this.propertiesFileName = propertiesFileName;
	}

	public String getPropertiesFileName() {
		return propertiesFileName;
	}
}
