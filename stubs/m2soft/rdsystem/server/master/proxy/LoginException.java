// Stand-in for the report server's client library: the login problem a refused or flawed login
// reports through MasterProxy.getLoginException().
package m2soft.rdsystem.server.master.proxy;

import m2soft.rdsystem.server.master.properties.PropertiesException;

public class LoginException extends Exception {
	private static final long serialVersionUID = 1L;

	private PropertiesException propertiesException;

	public LoginException(PropertiesException propertiesException) {
		super(propertiesException.getMessage(), propertiesException);
		this.propertiesException = propertiesException;
	}

	public boolean hasPropertiesException() {
		return propertiesException != null;
	}

	public PropertiesException getPropertiesException() {
		return propertiesException;
	}
}
