package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.util.EventListener;

/**
 * Receives the run (task) popup actions of a ScheduleCanvas.
 */
public interface TaskListener extends EventListener {
	void stop(ScheduleTask task);
}
