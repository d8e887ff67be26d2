package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.util.EventListener;

/**
 * Receives the schedule (species) popup actions of a ScheduleCanvas.
 */
public interface SpeciesListener extends EventListener {
	void delete(ScheduleSpecies species);

	void stop(ScheduleSpecies species);

	void restart(ScheduleSpecies species);
}
