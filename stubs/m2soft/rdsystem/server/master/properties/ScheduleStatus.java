// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * One run (task) of a schedule. taskId is the run's start time in epoch milliseconds, as digits;
 * status is 0 ready, 1 running, 2 complete, 3 stopped.
 */
public class ScheduleStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taskId;
	private int status;

	public ScheduleStatus(String taskId, int status) {
		this.taskId = taskId;
		this.status = status;
	}

	public String getTaskId() {
		return taskId;
	}

	public int getStatus() {
		return status;
	}
}
