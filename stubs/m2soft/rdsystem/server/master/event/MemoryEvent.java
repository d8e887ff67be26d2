// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * A periodic sample of the server JVM's memory, in bytes; maxMemory -1 means unknown.
 */
public class MemoryEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private long freeMemory;
	private long totalMemory;
	private long maxMemory;

	public MemoryEvent(long freeMemory, long totalMemory, long maxMemory) {
		this.freeMemory = freeMemory;
		this.totalMemory = totalMemory;
		this.maxMemory = maxMemory;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public long getMaxMemory() {
		return maxMemory;
	}
}
