// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;
import java.util.Vector;

/**
 * A node of the completed-output tree (a directory, whose getFiles() holds its ScheduleCompleteFile
 * entries) or a file entry of it.
 */
public class ScheduleCompleteFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String parentDirName;
	private boolean directory;
	private String createDateStr;
	private String downLoadURL;
	private Vector<ScheduleCompleteFile> files;

	public ScheduleCompleteFile(String name, String parentDirName, boolean directory, String createDateStr, String downLoadURL, Vector<ScheduleCompleteFile> files) {
		this.name = name;
		this.parentDirName = parentDirName;
		this.directory = directory;
		this.createDateStr = createDateStr;
		this.downLoadURL = downLoadURL;
		this.files = files;
	}

	public String getParentDirName() {
		return parentDirName;
	}

	public Vector<ScheduleCompleteFile> getFiles() {
		return files;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public String getDownLoadURL() {
		return downLoadURL;
	}

	public boolean isDirectory() {
		return directory;
	}

	/** The file or directory name; the callers build "parentDirName/name" paths from it. */
	public String toString() {
		return name;
	}
}
