// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * updatebackup.properties: auto-update and auto-backup settings. The two boolean getters are named get...,
 * not is..., because the callers call them so.
 */
public class UpgradeProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String serverLocation = "";
	private String updateServerURL = "";
	private String updateFileList = "";
	private String updateFileSize = "";
	private String updatePath = "";
	private int updateMaxNumOfDirectory;
	private boolean updateAuto;
	private int updateAutoTime;
	private String backupPath = "";
	private int backupMaxNoOfDirectory;
	private boolean backupAuto;
	private int backupAutoTime;

	public UpgradeProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getServerLocation() {
		return serverLocation;
	}

	public void setServerLocation(String serverLocation) {
		this.serverLocation = serverLocation;
	}

	public String getUpdateServerURL() {
		return updateServerURL;
	}

	public void setUpdateServerURL(String updateServerURL) {
		this.updateServerURL = updateServerURL;
	}

	public String getUpdateFileList() {
		return updateFileList;
	}

	public void setUpdateFileList(String updateFileList) {
		this.updateFileList = updateFileList;
	}

	public String getUpdateFileSize() {
		return updateFileSize;
	}

	public void setUpdateFileSize(String updateFileSize) {
		this.updateFileSize = updateFileSize;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	public int getUpdateMaxNumOfDirectory() {
		return updateMaxNumOfDirectory;
	}

	public void setUpdateMaxNumOfDirectory(int updateMaxNumOfDirectory) {
		this.updateMaxNumOfDirectory = updateMaxNumOfDirectory;
	}

	public boolean getUpdateAuto() {
		return updateAuto;
	}

	public void setUpdateAuto(boolean updateAuto) {
		this.updateAuto = updateAuto;
	}

	public int getUpdateAutoTime() {
		return updateAutoTime;
	}

	public void setUpdateAutoTime(int updateAutoTime) {
		this.updateAutoTime = updateAutoTime;
	}

	public String getBackupPath() {
		return backupPath;
	}

	public void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}

	public int getBackupMaxNoOfDirectory() {
		return backupMaxNoOfDirectory;
	}

	public void setBackupMaxNoOfDirectory(int backupMaxNoOfDirectory) {
		this.backupMaxNoOfDirectory = backupMaxNoOfDirectory;
	}

	public boolean getBackupAuto() {
		return backupAuto;
	}

	public void setBackupAuto(boolean backupAuto) {
		this.backupAuto = backupAuto;
	}

	public int getBackupAutoTime() {
		return backupAutoTime;
	}

	public void setBackupAutoTime(int backupAutoTime) {
		this.backupAutoTime = backupAutoTime;
	}
}
