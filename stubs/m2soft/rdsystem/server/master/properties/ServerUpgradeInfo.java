// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Installed (local) and available (remote) server build; a version of 0 means unknown.
 */
public class ServerUpgradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String localCreationDate;
	private String localServerId;
	private float localVersion;
	private String remoteCreationDate;
	private String remoteServerId;
	private float remoteVersion;
	private String newFaculty;
	private String memo;

	public ServerUpgradeInfo(String localCreationDate, String localServerId, float localVersion, String remoteCreationDate, String remoteServerId, float remoteVersion, String newFaculty, String memo) {
		this.localCreationDate = localCreationDate;
		this.localServerId = localServerId;
		this.localVersion = localVersion;
		this.remoteCreationDate = remoteCreationDate;
		this.remoteServerId = remoteServerId;
		this.remoteVersion = remoteVersion;
		this.newFaculty = newFaculty;
		this.memo = memo;
	}

	public String getLocalCreationDate() {
		return localCreationDate;
	}

	public String getLocalServerId() {
		return localServerId;
	}

	public float getLocalVersion() {
		return localVersion;
	}

	public String getRemoteCreationDate() {
		return remoteCreationDate;
	}

	public String getRemoteServerId() {
		return remoteServerId;
	}

	public float getRemoteVersion() {
		return remoteVersion;
	}

	public String getNewFaculty() {
		return newFaculty;
	}

	public String getMemo() {
		return memo;
	}
}
