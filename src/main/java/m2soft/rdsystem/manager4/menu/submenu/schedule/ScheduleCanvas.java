/*
 * Draws one schedule species and its tasks as boxes on a gray backdrop, and lets the mouse select,
 * drag, pan and open popup menus on them. The constructor attaches the canvas to the species,
 * which hands it on to each task, and then lays the tasks out in rows. paint draws connector
 * lines, task boxes colored by status, the species box, a color legend and, while the pointer
 * hovers over the species, its memo. The mouse handlers share state across events: mousePressed
 * records the hit item and the popup flag, mouseDragged moves or pans, and mouseReleased either
 * ends a drag or opens a popup. actionPerformed then sends the popup choice to the registered task
 * or species listener.
 */
package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class ScheduleCanvas extends JComponent implements MouseListener, MouseMotionListener, ActionListener {

	ResourceMessages resource = ResourceMessages.getInstance();
	
	/**
	 * Public and static, so a class can switch it by reflection through the field name debug, as
	 * the viewer's config does.
	 */
	public static boolean debug = false;

	
	ScheduleSpecies species = null;
	
	/**
	 * Set by mouseDragged and read by mouseReleased, so the release that ends a drag opens no
	 * popup.
	 */
	boolean drag = false;
	// the press was the popup trigger (X11 and macOS set it on press, Windows on release)
	boolean pressTrigger = false;
	/**
	 * Item whose memo is shown; mouseMoved only ever sets it to the species, and paint compares it
	 * with the species by identity.
	 */
	PresentationInfo tempInfo = null;
	/**
	 * Last pointer position of a right-button drag; each drag event measures its offset from here
	 * and then moves it, so panning works in step-by-step deltas.
	 */
	Point panAnchor = null;
	Point p = null;
	Point info_p = null;
	/**
	 * Item hit by the latest press; it stays set after a popup opens, so actionPerformed knows
	 * which task to stop.
	 */
	PresentationInfo selected_PresentationInfo = null;
	PresentationInfo info_PresentationInfo = null;
	/**
	 * Drawn size of each task box; hit testing goes through each task's contains, not through
	 * these numbers.
	 */
	int box_w = 100;
	int box_h = 20;
	/**
	 * Bounds of the species box, used both for drawing and for the strict inside test in
	 * getSelectedPresentationInfo.
	 */
	int species_x = 5;
	int species_y = 5;
	int species_w = 100;
	int species_h = 60;
	
	
	JPopupMenu taskPopup;
	JPopupMenu speciesPopup;

	JMenuItem stopTaskItem = new JMenuItem("Cancel");
	
	JMenuItem deleteItem= new JMenuItem("Delete");
	JMenuItem stopItem= new JMenuItem("Cancel");
	JMenuItem restartItem = new JMenuItem("Restart");

	SpeciesListener speciesListener=null;
	TaskListener taskListener = null;

	
	/**
	 * <pre>
	   		표기방식을 color
			Ready = yellow
			Running = green
			Complete = white
			Stop = orange
	 * </pre>
	 */
	Color readyColor = new Color(255, 255, 102);
	Color runningColor = new Color(51, 204, 51);
	Color completeColor = Color.white;
	Color stopColor = new Color(255, 102, 0);

	Color speciesColor = new Color(153, 204, 255);
	Color tasksLineColor = new Color(102, 102, 153);
	
	/**
	 * Legend labels; paint pairs entry k with statuscolor[k], so both arrays must keep the same
	 * order.
	 */
	String[] status = {
			resource.getString("ScheduleCanvas.complete"),
			resource.getString("ScheduleCanvas.running"),
			resource.getString("ScheduleCanvas.ready"),
			resource.getString("ScheduleCanvas.cancel")
	};

	/**
	 * Filled once from the four status color fields and used only for the legend drawn in paint.
	 */
	Color[] statuscolor = {
			completeColor,
			runningColor,
			readyColor,
			stopColor
	};

	
	
	public Color getReadyColor() {
		return readyColor;
	}
	public void setReadyColor(Color c) {
		readyColor = c;
	}
	
	public Color getRunningColor() {
		return runningColor;
	}
	public void setRunningColor(Color c) {
		runningColor = c;
	}

	
	public Color getCompleteColor() {
		return completeColor;
	}
	public void setCompleteColor(Color c) {
		completeColor = c;
	}
	
	public Color getStopColor() {
		return stopColor;
	}
	public void setStopColor(Color c) {
		stopColor = c;
	}
	
	/**
	 * species must not be null, because it is used before any check. Attaching comes first so that
	 * tasks can repaint this canvas when their status changes; setTaskLocations then gives every
	 * task its starting place.
	 */
	public ScheduleCanvas(ScheduleSpecies species) {
		this.species = species;
		species.setScheduleCanvas(this);
		setTaskLocations();
		
		//MouseListener
        addMouseListener( this);
        addMouseMotionListener(this);

        // task popup menu
        taskPopup = new JPopupMenu();
        stopTaskItem.addActionListener(this);
        taskPopup.add(stopTaskItem);
        
        // species popup menu
        speciesPopup = new JPopupMenu();
        deleteItem.addActionListener(this);
        stopItem.addActionListener(this);
        restartItem.addActionListener(this);
        speciesPopup.add(stopItem);
	}

	/**
	 * Dispatches popup choices by comparing the event source with each menu item by identity. The
	 * task branch relies on selected_PresentationInfo still holding what mouseReleased left there
	 * when the popup opened. A missing listener or a selection that is not a task is only reported
	 * on standard output. The species branches act on this canvas's one species.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		if (src == stopTaskItem) {
			// 태스크 정지
			if (debug) System.out.println("ScheduleCanvas: stopTaskItem menu selection");
			
			if (taskListener != null) {
				if (selected_PresentationInfo != null) {
					if (selected_PresentationInfo instanceof ScheduleTask) {
						ScheduleTask t = (ScheduleTask) selected_PresentationInfo;
						taskListener.stop(t);
					} else {
						System.out.println("선택된 것이 task가 아님 ");
					}
				} else {
					System.out.println("ScheduleCanvas: selectedinfo is null");
				}
				
			} else {
				System.out.println("ScheduleCanvas: actionPerformed: taskListener is null");
			}
		} else if (src == deleteItem) {
			if (species!=null) {
				speciesListener.delete(species);
			}
		} else if (src == stopItem) {
			if (species != null) {
				speciesListener.stop(species);
			}
		} else if (src == restartItem) {
			if (species != null) {
				speciesListener.restart(species);
			}
		} else {
			System.out.println("ScheduleCanvas: unknown src = "+src);
		}
	}
	
	/**
	 * Holds a single listener; a second call replaces the first rather than adding to it.
	 */
	public void addSpeciesListener(SpeciesListener speciesListener) {
		this.speciesListener = speciesListener;
	}
	public void addTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}
	
	/**
	 * Clears the one listener slot.
	 */
	public void removeSpeciesListeners() {
		this.speciesListener = null;
	}
	public void removeTaskListeners() {
		this.taskListener = null;
	}
	
	
	public void setSpeciesLocation(int x, int y) {
		this.species_x = x;
		this.species_y = y;
	}
	
	public void setSpeciesSize(int w, int h) {
		this.species_w = w;
		this.species_h = h;
	}
	
	
	/**
	 * Also sets the preferred size, which a JScrollPane reads to size its view and decide on
	 * scroll bars.
	 */
	public void setSize(int w, int h) {
		super.setSize(w, h);
		setPreferredSize(new Dimension(w, h));
	}
	
    private void showTaskPopup (MouseEvent e) {
        // pressTrigger covers platforms where the trigger flag was set on the press rather than on
        // this release.
        if (e.isPopupTrigger() || pressTrigger) {
        	taskPopup.show(e.getComponent(), e.getX (), e.getY());
        }
	}

    
    private void showSpeciesPopup (MouseEvent e) {
        if (e.isPopupTrigger() || pressTrigger) {
        	if (debug) System.out.println("ScheduleCanvas: showSpeciesPopup");
        	speciesPopup.show(e.getComponent(), e.getX (), e.getY());
        }
	}
    
    public void setTaskSize(int w, int h) {
    	this.box_w = w;
    	this.box_h = h;
    }
    
    ScheduleTask [] getScheduleTasks() {
    	return species.getScheduleTasks();
    }
    
	/**
	 * Five tasks per row, with a 110 px column pitch and a 55 px row pitch, using fixed numbers
	 * rather than box_w and box_h.
	 */
	void setTaskLocations() {
		if (species == null) return;
		ScheduleTask [] list = species.getScheduleTasks();
		int size = list.length;
		int line = 0;
		for (int i=0; i<size; i++) {
			ScheduleTask t = list[i];
			int bx=0, by=0;
			
			// five tasks per row
			int column = i%5;
			if (column == 0 && i != 0) {
				++line;
			}

			// Example: task 7 gets bx = 5 + 200 + 20 = 225 and by = 100 + 40 + 15 = 155; the first
			// row starts at y 100, below the species box and the legend.
			bx = 5 + 100*column + 10*column;
			by = 100 + 40*line + 15*line;
			t.setLocation(bx, by);
		}
	}

	public ScheduleSpecies getScheduleSpecies() {
		return this.species;
	}

	
	 /**
	  * Draws into a fresh off-screen image the size of the component and copies it to the screen
	  * in one step. Layer order matters: lines go first so the boxes cover their ends, and the
	  * memo box goes last so it sits on top.
	  */
	 public void paint (Graphics screen) {
		 if (species == null) return;

		// reset the image canvas
    		Image image = createImage(getWidth(), getHeight());
    		Graphics g = image.getGraphics();
        int h, w;

        FontMetrics fm = g.getFontMetrics();
        
        w = getWidth();
        h = getHeight();
        // The gray fill covers the whole new image before anything else is drawn.
        g.setColor(new Color(200, 200, 200));
        g.fillRect(0, 0, w, h);

        paintRelations(g, species);
        
        String name = species.getName();
        ScheduleTask[] list = species.getScheduleTasks();
        
        paintTasks(g, fm, list);
        
        // draw species icon
        g.setColor(speciesColor);
        g.fill3DRect(species_x, species_y, species_w, species_h, false);
        g.setColor(Color.black);
        g.draw3DRect(species_x, species_y, species_w, species_h, false);
        
        // draw species name
        int dx = getCenterStringX(fm, species_w, name);
        // The name sits 15 px and the task count 30 px below the top of the species box, both
        // centered across species_w.
        g.drawString(name, species_x+dx, species_y+15);
        
        // String size, name
        String s = "Total task(s): " + list.length;
        dx = getCenterStringX(fm, species_w, s);
        g.drawString(s, species_x+dx, species_y+30);
        
        //////////////////////////////////////////////
        ////// guide information
        //////////////////////////////////////////////
        for (int i=1; i<5; i++) {
        		g.setColor(statuscolor[i-1]);
        		// Entry i has its 10 px swatch at species_w + 50*i - 10 and its label 10 px to the
        		// right; with species_w 100, the first swatch is at x 140 and its label at 150.
        		g.fillRect(species_w+50*i-10, 5, 10, 10);
        		g.setColor(Color.black);
        		g.drawString(status[i-1], species_w+50*i, 15);
        }
        
        //////////////////////////////////////////////
        ////// tempInfo is visible 
        //////////////////////////////////////////////
        if (tempInfo != null) {
        		// Only the species ever gets a memo box, 200 by 70 px, placed 5 px to the right of
        		// the species box.
        		if (tempInfo == species) {
        			String memo = species.getMemo();
        			g.setColor(new Color(206,207,255));
        			g.fillRect(species_x+species_w+5, species_y, 200, 70);
        			
        			g.setColor(new Color(0,51,102));
        			try {
	        			// Each memo line goes 20 px below the one before, and readLine splits on
	        			// \n, \r or \r\n, so parts joined by addMemo show on separate rows. A null
	        			// memo makes StringReader throw, which the catch absorbs, leaving the box
	        			// empty.
	        			BufferedReader in = new BufferedReader(new StringReader(memo));
	        			String str=null;
	        			int line = 0;
	        			while ((str=in.readLine()) != null) {
	        				g.drawString(str, species_x+species_w+10, species_y+20+line*20);
	        				++line;
	        			}
        			} catch (Exception e) {
        				if (debug) e.printStackTrace();
        			}
        		}   
		}
        
        // The image is copied to the screen before its graphics are disposed.
        screen.drawImage(image, 0, 0, this);
        g.dispose();
    }
	
	 /**
	     * Paints the lines from the species to its tasks.
	     */
	    void paintRelations(Graphics g, ScheduleSpecies species) {
	        // get the tasks
	        ScheduleTask [] list = species.getScheduleTasks();

	        if (list == null) {
	        	if (debug) System.out.println("ScheduleCanvas: paintRelations: list is null");
		        	return;
	        }
	        
	        for (int i = 0; i < list.length; i++) {
	        		ScheduleTask t = list[i];
	            Point p = t.getLocation();
	            g.setColor(tasksLineColor);
	            // Every line starts at the fixed point (50, 20), inside the default species box,
	            // and ends at the task's top-left location.
	            g.drawLine( 50, 20, (int)p.getX(), (int)p.getY());
	                
	        }
	    }
	 
	 /**
	  * Fills each task box with its status color and outlines it in black; the status tests run in
	  * ready, running, complete, stop order, and at most one of them holds. The name is centered
	  * across box_w and placed 15 px below the top of the box.
	  */
	 void paintTasks(Graphics g, FontMetrics fm, ScheduleTask [] list) {
		 if (list == null) return;
		 
		 int size = list.length;
		 int line = 0;
		 for (int i=0; i<size; i++) {
			 ScheduleTask t = list[i];

			 String name = t.getName();
			 int bx = (int)t.getLocation().getX();
			 int by = (int)t.getLocation().getY();

			 Color statusColor = null;
			 if (t.isReady()) {
				 statusColor = readyColor;
			 } else if (t.isRunning()) {
				 statusColor = runningColor;
			 } else if (t.isComplete()) {
				 statusColor = completeColor;
			 } else if (t.isStop()) {
				 statusColor = stopColor;
			 }

			 g.setColor(statusColor);
			 g. fillRect(bx, by, box_w, box_h);
			 g.setColor(Color.black);
			 g.drawRect(bx, by, box_w, box_h);
			 
			 int dx = getCenterStringX(fm, box_w, name);
			 g.drawString(name, bx+dx, by+15);
		 }
	 }
	 
	 /**
	  * Clamped at 0, so text wider than w starts at the left edge and runs off the right side.
	  */
	 int getCenterStringX(FontMetrics fm, int w, String s) {
		// Example: w 100 and a string 60 px wide give dx 20; for an odd difference, integer
		// division drops the half pixel.
		int i = fm.stringWidth(s);
		int dx = (w - i)/2;
		if (dx < 0) dx = 0;
		
		return dx;
	}
	 
	 /**
	  * Shows the memo only while the pointer is over the species: entering sets tempInfo and its
	  * temporary expansion, and leaving clears both. Inside the species, every move resets and
	  * sets the flag again and repaints; outside it, only the move that clears tempInfo repaints.
	  */
	 public void mouseMoved(MouseEvent e) {
		 
		 Point info_point = e.getPoint();
		 PresentationInfo info = getSelectedPresentationInfo(info_point);

		 if (tempInfo != null) tempInfo.setTempExpansion(false);
		 
		 if (info instanceof ScheduleSpecies) {
			tempInfo = info;
			tempInfo.setTempExpansion(true);
			repaint();
		} else {
			if (tempInfo != null) {
				tempInfo.setTempExpansion(false);
				tempInfo = null;
				repaint();
			}
		}
	 }
	 
    /**
     * Handles mouse press events.
     */
    public void mousePressed(MouseEvent e) {
    	
       // Exact equality with BUTTON3_MASK means a right press with a modifier key held starts no
       // pan and clears panAnchor.
       int m = e.getModifiers();
        
        if (m == InputEvent.BUTTON3_MASK) {
	        	panAnchor = e.getPoint();
        } else {
        	panAnchor = null;
        }
        
        // Kept until the next press, so the show methods called on release can see a trigger that
        // was reported at press time.
        pressTrigger = e.isPopupTrigger();
        // p is the last point where mouse was pressed
        p = e.getPoint();
		// The hit item is fixed here and reused by the drag, release and menu action handlers.
		selected_PresentationInfo = getSelectedPresentationInfo(p);
			
		if (debug) {
			System.out.println("ScheduleCanvas: mousePressed: selected="+selected_PresentationInfo);
		}
		
		repaint();
    }

	/**
	 * Any drag event, even a one-pixel one, sets drag, so the following release opens no popup. A
	 * drag with only the right button pans every task; any other drag puts the pressed item's
	 * top-left corner 20 px up and left of the pointer.
	 */
	public void mouseDragged(MouseEvent e) {
		drag = true;
		
		p = e.getPoint();
		int m = e.getModifiers();
		
		if (m == InputEvent.BUTTON3_MASK) {
			
			int pre_x = (int) this.panAnchor.getX();
			int pre_y = (int) this.panAnchor.getY();
			int x = e.getX();
			int y = e.getY();
			
			// Example: anchor (10, 10) and pointer (15, 12) give dx 5 and dy 2; the anchor then
			// moves to (15, 12), so the next event adds only the new movement.
			int dx = (x - pre_x);
			int dy = (y - pre_y);
			
			this.panAnchor = e.getPoint();
			

			// move task locations
			moveNodes(dx, dy);
			
			repaint();
			return;
		// move single
		} else {
			if (selected_PresentationInfo != null) {
				// The 20 px offset keeps the pointer just inside the item's top-left corner while
				// it moves.
				selected_PresentationInfo.setLocation(new Point(p.x-20, p.y-20));
			}
	       repaint();
		}
	}
	
	
	/**
	 * The species box wins over any task, and its edges do not count because the comparisons are
	 * strict. Failing that, each task is asked in list order whether it contains the point, and
	 * the first match is returned; null means nothing was hit.
	 */
	public PresentationInfo getSelectedPresentationInfo(Point p) {
		PresentationInfo info = null;
        // get the x and y position
        int x = (int)p.getX();
        int y = (int)p.getY();
		if (species_x < x && x < species_x+species_w
				&& species_y < y && y < species_y+species_h) {
				return this.species;
		}

        // try to find a task that user clicked in
       ScheduleTask [] list = getScheduleTasks();
       if (list == null) return null;
       
       int size = list.length;
        for (int i = 0; i < size; i++) {
            // get the task
            PresentationInfo b = list[i];
         // did we click inside a task?
            if (b.contains(p)) {
                info = b;
                break;
            }
        }
        
        return info;
	}
	
	
	/**
	 * Shifts every task by the same offset; the species box is not moved, so panning changes where
	 * the tasks sit relative to it.
	 */
	void moveNodes(int dx, int dy) {
        // get the tasks
        PresentationInfo [] list = getScheduleTasks();
        
        int size = list.length; 
        for (int i = 0; i < size; i++) {
            // get the task
            PresentationInfo b = list[i];
            
            b.move(dx, dy);
        }
	}
	
    /**
     * Handles mouse release events.
     */
    public void mouseReleased(MouseEvent e) {
		if (debug) {
			System.out.println("ScheduleCanvas: mouseReleased: selected="+selected_PresentationInfo);
		}    	


		// Any release ends a pan.
		panAnchor = null;
    	
	    	// A release after a drag only clears the flag and then falls through to clear the
	    	// selection, so no popup follows a drag.
	    	if (drag) {
	    		drag = false;
	    	} 
	    	
	        else if (selected_PresentationInfo != null) {
		    	//show Popup
		    	if (selected_PresentationInfo instanceof ScheduleSpecies) {
		    		showSpeciesPopup(e);
		    		return;
		    	} else {
		    		ScheduleTask t = (ScheduleTask) selected_PresentationInfo;
		    		if (!t.isStop() && !t.isComplete()) {
		    			showTaskPopup(e);
		    		}
		    		return;
		    	}
	        }
		    	
		    // Reached after a drag or when nothing was selected.
		    selected_PresentationInfo = null;
		    p = null;
			repaint();
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * A right click records the hit point and item, or clears the item on a miss; any other click
	 * clears it. A double click on a species with a link toggles its expansion, and collapsing
	 * also clears its temporary expansion. Tasks ignore double clicks.
	 */
	public void mouseClicked(MouseEvent e) {

		//
		// Right button click
		//
		int m = e.getModifiers();
		Point info_point = e.getPoint();
		PresentationInfo info = getSelectedPresentationInfo(info_point);
		 
		if (m == InputEvent.BUTTON3_MASK) {
			if (info != null) {
				info_p = info_point;
				info_PresentationInfo = info;
			} else {
				info_PresentationInfo = null;
			}
		// left button double click
		} else {
			info_PresentationInfo = null;
			
			int count = e.getClickCount();
			
			if (count == 2 && info != null) {
					if (info instanceof ScheduleSpecies) {
						ScheduleSpecies sp = (ScheduleSpecies) info;
						if (sp.hasLink()) {
							if (sp.isExpansion()) {
								sp.setExpansion(false);
								sp.setTempExpansion(false);
							} else {
								sp.setExpansion(true);
							}
						}
					} 
			}
		}

		repaint();
	}
	
}
