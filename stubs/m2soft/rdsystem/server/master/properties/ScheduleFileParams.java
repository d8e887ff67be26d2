// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Request parameters for the ScheduleFileManager calls; only the fields a call needs are set.
 * The getters are for the server side, which reads the request.
 */
public class ScheduleFileParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filePath = "";
	private String fileName = "";
	private String filePathNew = "";
	private String sessionUser = "";
	private String dirPath = "";
	private String dirUsers = "";
	private byte[] fileData;

	public ScheduleFileParams() {
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePathNew() {
		return filePathNew;
	}

	public void setFilePathNew(String filePathNew) {
		this.filePathNew = filePathNew;
	}

	public String getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(String sessionUser) {
		this.sessionUser = sessionUser;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public String getDirUsers() {
		return dirUsers;
	}

	public void setDirUsers(String dirUsers) {
		this.dirUsers = dirUsers;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
}
