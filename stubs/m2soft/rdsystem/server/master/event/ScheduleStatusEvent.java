// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * A schedule started or stopped.
 */
public class ScheduleStatusEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scid;
	private String scheduleName;
	private String scheduleTargetFile;
	private String user;
	private String launchType;

	public ScheduleStatusEvent(String scid, String scheduleName, String scheduleTargetFile, String user, String launchType) {
		this.scid = scid;
		this.scheduleName = scheduleName;
		this.scheduleTargetFile = scheduleTargetFile;
		this.user = user;
		this.launchType = launchType;
	}

	public String getScid() {
		return scid;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public String getScheduleTargetFile() {
		return scheduleTargetFile;
	}

	public String getUser() {
		return user;
	}

	public String getLaunchType() {
		return launchType;
	}
}
