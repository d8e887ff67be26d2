// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * A progress step of a backup restore: a job marker text, percent 0..100 (100 ends the job) and byte counts.
 */
public class BackupRecoveryEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jobName;
	private int percent;
	private long progressLength;
	private long totalLength;

	public BackupRecoveryEvent(String jobName, int percent, long progressLength, long totalLength) {
		this.jobName = jobName;
		this.percent = percent;
		this.progressLength = progressLength;
		this.totalLength = totalLength;
	}

	public String getJobName() {
		return jobName;
	}

	public int getPercent() {
		return percent;
	}

	public long getProgressLength() {
		return progressLength;
	}

	public long getTotalLength() {
		return totalLength;
	}
}
