/*
 * Holds one schedule's tasks in insertion order, plus a memo. When tasks are added or the canvas
 * is set, it links each task back to this species and to the canvas that draws them.
 */
package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class ScheduleSpecies extends PresentationInfo implements Serializable {
	Vector tasks = new Vector();
	
	public ScheduleSpecies(String name, Object dataObject) {
		super(name, dataObject);
	}
	public ScheduleSpecies(File file) {
		super(file);
	}
	

	/**
	 * Null is ignored; Vector allows duplicates, so a task added twice is listed and drawn twice.
	 */
	public void addScheduleTask(ScheduleTask task) {
		if (task == null) return; 
		
		task.setScheduleSpecies(this);
		tasks.addElement(task);
	}

    /**
     * Hands the canvas to each task present at this moment so they can repaint it when their
     * status changes; tasks added afterwards are not given it by this call.
     */
    void setScheduleCanvas(ScheduleCanvas canvas) {
		super.setScheduleCanvas(canvas);
		
		ScheduleTask [] list = getScheduleTasks();
		if (list != null) {
			int size = list.length;
			for (int i=0; i<size; i++) {
				ScheduleTask t = list[i];
				t.setScheduleCanvas(canvas);
			}
			return;
		}
	}
	
	
	/**
	 * Builds a new array on each call; it is never null, only empty when there are no tasks, and
	 * changing it does not change the species.
	 */
	public ScheduleTask [] getScheduleTasks() {
		int size = tasks.size();
		ScheduleTask [] list = new ScheduleTask[size];
		for (int i=0; i<size; i++) {
			list[i] = (ScheduleTask) tasks.elementAt(i);
		}
		
		return list;
	}
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	/**
	 * Joins with \r\n, which paint's readLine splits back into separate rows; the first call just
	 * stores the text.
	 */
	public void addMemo(String memo) {
		if (this.memo == null) {
			this.memo = memo;
		} else {
			this.memo = this.memo+"\r\n"+memo;
		}
	}

}
