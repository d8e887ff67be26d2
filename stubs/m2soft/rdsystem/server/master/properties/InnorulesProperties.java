// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * InnoRules connector settings.
 */
public class InnorulesProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String serverIp = "";
	private int serverPort;
	private boolean encodingFlag;
	private String charset = "";

	public InnorulesProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public boolean isEncodingFlag() {
		return encodingFlag;
	}

	public void setEncodingFlag(boolean encodingFlag) {
		this.encodingFlag = encodingFlag;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
}
