/*
 * Models one schedule task with an int status taken from four constants, a back link to its
 * species, a memo and an ordered list of homepage strings. Status changes repaint the attached
 * canvas, whose paint reads the is-methods to choose each box's color.
 */
package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.io.File;
import java.io.Serializable;

public class ScheduleTask extends PresentationInfo implements Serializable {

	public static final int READY = 0;
	public static final int RUNNING = 1;
	public static final int COMPLETE = 2;
	public static final int STOP = 3;
	
	/**
	 * New tasks start as READY.
	 */
	int status = READY;
	ScheduleSpecies species = null;
	
	public ScheduleTask(String name, Object dataObject) {
		super(name, dataObject);
	}
	public ScheduleTask(File file) {
		super(file);
	}

	public void setScheduleSpecies(ScheduleSpecies species) {
		this.species = species;
	}

	public ScheduleSpecies getScheduleSpecies() {
		return this.species;
	}

	/**
	 * Accepts any int; a value outside 0 to 3 makes every is-method return false. It repaints only
	 * once a canvas is attached, which ScheduleSpecies.setScheduleCanvas does for tasks already
	 * added.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (canvas != null) {
			canvas.repaint();
		}
	}
	
	public boolean isReady() {
		if (this.status == ScheduleTask.READY) return true;
		return false;
	}

	public boolean isRunning() {
		if (this.status == ScheduleTask.RUNNING) return true;
		return false;
	}

	public boolean isComplete() {
		if (this.status == ScheduleTask.COMPLETE) return true;
		return false;
	}

	public boolean isStop() {
		if (this.status == ScheduleTask.STOP) return true;
		return false;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	/**
	 * Joins with \r\n; the first call just stores the text.
	 */
	public void addMemo(String memo) {
		if (this.memo == null) {
			this.memo = memo;
		} else {
			this.memo = this.memo+"\r\n"+memo;
		}
	}
	
	public int getHomepageSize() {
		return homepages.size();
	}
	
	public void addHomepage(String homepage) {
		homepages.addElement(homepage);
	}
	
	/**
	 * The first homepage added, or null when none has been added.
	 */
	public String getPrimaryHomepage() {
		if (homepages.size() > 0) {
			return (String) homepages.elementAt(0);
		} else {
			return null;
		}
	}

	/**
	 * Copies the homepages into a new array, in the order they were added.
	 */
	public String [] getHomepages() {
			int size = homepages.size();
			String [] str = new String[size];
			for (int i=0; i<size; i++) {
				str[i] = (String) homepages.elementAt(i);
			}
			
			return str;
	}

}
