// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Schedule start/stop.
 */
public interface ScheduleStatusListener extends EventListener {

	void scheduleStarted(ScheduleStatusEvent event);

	void scheduleStopped(ScheduleStatusEvent event);
}
