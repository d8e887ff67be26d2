// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * Summary row of the schedule list.
 */
public class ScheduleSimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scheduleId;
	private String name;
	private String path;
	private String outputFile;
	private String type;
	private String mailSendingMode;

	public ScheduleSimpleInfo(String scheduleId, String name, String path, String outputFile, String type, String mailSendingMode) {
		this.scheduleId = scheduleId;
		this.name = name;
		this.path = path;
		this.outputFile = outputFile;
		this.type = type;
		this.mailSendingMode = mailSendingMode;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public String getType() {
		return type;
	}

	public String getMailSendingMode() {
		return mailSendingMode;
	}
}
