/*
 * Stand-alone demo that builds a species with eight tasks, shows it on a ScheduleCanvas inside a
 * scroll pane, and acts as both task and species listener by printing each request. main first
 * reads debug.conf from the working directory, where debug.class and undebug.class lines switch a
 * class's public static debug field by reflection. It then opens the frame, which exits the JVM
 * when closed.
 */
package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ScheduleSimpleViewer extends JFrame implements TaskListener, SpeciesListener {

	public static boolean debug = false;

	
	boolean drag = false;
	Point mouse_point2 = null;
	Vector nodes = new Vector();
	
	Point p = null;
	Point info_p = null;
	PresentationInfo selected_PresentationInfo = null;
	PresentationInfo info_PresentationInfo = null;
	
	boolean group_mode = false;
	
	public ScheduleSimpleViewer() {
		super("schedule simple viewer");
		
		ScheduleSpecies species = new ScheduleSpecies("스케쥴이름", "mydata species");
		species.setMemo("메모라인\n둘째줄입니다. \n 안녕하세요 랄라라랄 입니다. ");

		
		ScheduleTask task = null;
		task = new ScheduleTask("태스크1", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크2", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크3", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크4", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크5", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크6", "");
		species.addScheduleTask(task);

		task = new ScheduleTask("태스크7", "");
		species.addScheduleTask(task);
		
		task = new ScheduleTask("태스크8", "");
		species.addScheduleTask(task);
		
		// Eight tasks lay out as a row of five and a row of three; a 500 by 300 canvas inside a
		// 200 by 200 frame makes the scroll pane show scroll bars.
		ScheduleCanvas canvas = new ScheduleCanvas(species);
		canvas.setSize(500, 300);
		// simple viewer is ScheduleCanvas + JScrollPane
		setSize(200, 200);
		getContentPane().setLayout(new BorderLayout());
		JScrollPane p = new JScrollPane(canvas);
		getContentPane().add(p, BorderLayout.CENTER);
		
		// The canvas keeps one listener of each kind, so this frame replaces any earlier one.
		canvas.addTaskListener(this);
		canvas.addSpeciesListener(this);
	}

	/**
	 * Each listener callback only prints the item through its toString.
	 */
	public void stop(ScheduleTask t) {
		System.out.println("Viewer: "+t);
	}
	public void delete(ScheduleSpecies species) {
		System.out.println("Viewer: "+species);
	}
	public void stop(ScheduleSpecies species) {
		System.out.println("Viewer: "+species);
	}
	public void restart(ScheduleSpecies species) {
		System.out.println("Viewer: "+species);
	}
	

	
	
	public static void main(String args[]) throws Exception {
		config(new File("debug.conf"));
		
		
		ScheduleSimpleViewer viewer = new ScheduleSimpleViewer();
		
		viewer.addWindowListener( new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					 System.exit(0);
				 }
	   });
		viewer.setVisible( true);
	}
	
	
    /**
     * Needs a public static field named debug in a class that can be loaded by name; any failure,
     * such as a missing class or field, is printed and otherwise ignored. setBoolean accepts null
     * as the target because the field is static.
     */
    public static void undebugClass(String className) {
		try {
			Class c = Class.forName(className);
			Field f = c.getField("debug");
			f.setBoolean(null, false);
		} catch (Exception e) {
			System.out.println(e);
		}
	}
    
    /**
     * Configuration File
     * @param f
     * @throws FileNotFoundException
     */
    public static void config(File f) throws FileNotFoundException {
		if (!f.exists()) return;
		
		BufferedReader in = new BufferedReader(new FileReader(f));
		String s=null;
		
		try {
			while ((s=in.readLine()) != null) {
				s = s.trim();
				if (s.equals("")) continue;
				if (s.startsWith("//")) continue;
				if (s.startsWith("#")) continue;
				int index = s.indexOf("=");
				if (index == -1) continue;
				if (s.endsWith("=")) continue;
				
				String key = s.substring(0, index).trim();
				key = key.toLowerCase();
				String value = s.substring(index+1).trim();
				
				if (key.equals("debug.class")) {
					debugClass(value);
				}  else if (key.equals("undebug.class")) {
					undebugClass(value);
				} 
				
			}
		} catch (Exception e) {
			System.out.println(s);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}   

    
    /**
     * Same lookup as undebugClass, but sets the field to true and prints the class name on
     * success.
     */
    public static void debugClass(String className) {
		try {
			Class c = Class.forName(className);
			Field f = c.getField("debug");
			f.setBoolean(null, true);
			System.out.println("debug class : "+className);
		} catch (Exception e) {
			System.out.println(e);
		}
		
	}

}
