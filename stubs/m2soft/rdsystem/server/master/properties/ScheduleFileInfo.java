// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * One report file in the server's schedule/mrd area. The table models write the check-box state
 * straight into the public field selected.
 */
public class ScheduleFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Check-box state of the file tables; written directly by the table models. */
	public Boolean selected = Boolean.FALSE;

	private String name;
	private String lastModified;
	private String kbSizeString;

	public ScheduleFileInfo(String name, String lastModified, String kbSizeString) {
		this.name = name;
		this.lastModified = lastModified;
		this.kbSizeString = kbSizeString;
	}

	public String getName() {
		return name;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getKBSizeString() {
		return kbSizeString;
	}
}
