/*
 * Shows a non-modal dialog that draws one schedule and its task statuses on a ScheduleCanvas
 * inside a scroll pane. The constructor prepares a date format from a resource pattern and then
 * calls setTaskes. setTaskes builds a ScheduleSpecies from the ScheduleDesc, adds one ScheduleTask
 * per ScheduleStatus labelled with its formatted task id, and registers the owning ScheduleList as
 * task and species listener on the canvas. The dialog is then sized, centred and shown, and
 * closing it disposes it.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleCanvas;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleSpecies;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleTask;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;

class ViewDialog extends JDialog
{
    ResourceMessages rm = ResourceMessages.getInstance();
    Container con;
    ScheduleList msl;
    ScheduleDesc sc;
    ViewDialog() {}
    
    ViewDialog(ScheduleList sl, RDMainFrame rdmf,
                        ScheduleDesc scd, ScheduleStatus[] ss)
    {
        super(rdmf, "", false);
        msl = sl;
        sc = scd;
        con = getContentPane();
        con.setLayout(new BorderLayout());
        rcalendar = new GregorianCalendar();
        // This must be set before setTaskes runs, because parseDateString formats each task id
        // with it.
        sf = new SimpleDateFormat(rm.getString("ScheduleList_03"));
        setTaskes(scd, ss);
    }
                
    void setTaskes(ScheduleDesc sd, ScheduleStatus[] ss)
    {
        setTitle(rm.getString("mmonitering.s.label")+"("+sd.getScheduleName()+")");
        ScheduleSpecies scs = new ScheduleSpecies(sd.getScheduleName(), sd);
        scs.setMemo(sd.getMemo());
        for(int i = 0; i < ss.length; i++){
                    // Each task id is read as epoch milliseconds in text form, so an id of "1000"
                    // formats the instant one second after the epoch, and a non-numeric id throws
                    // a NumberFormatException out of setTaskes.
                    ScheduleTask sct = new ScheduleTask(parseDateString(ss[i].getTaskId()), ss[i]);
                    sct.setStatus(ss[i].getStatus());
                    scs.addScheduleTask(sct);
        }
        int sizeW = 5;
        int sizeH = ss.length/sizeW + 1;

        ScheduleCanvas canvas = new ScheduleCanvas(scs);
        canvas.addTaskListener(msl);
        canvas.addSpeciesListener(msl);
	canvas.setSize(800, 600);
	JScrollPane sp = new JScrollPane(canvas);
	con.add(sp);
	
	Dimension size = getToolkit().getScreenSize();
	// The size is set before the location because the centring reads getWidth and getHeight; on a
	// 1920x1080 screen the dialog lands at (635, 315).
	setSize(650, 450);
	// Centres the dialog on screen.
	setLocation(size.width/2-getWidth()/2, size.height/2-getHeight()/2);
	// Being non-modal, setVisible returns at once, so the close listener below is still attached.
	setVisible(true);

	this.addWindowListener(new WindowAdapter() 
	{	
            public void windowClosing(WindowEvent we) 
            {
                dispose();
            }
	});     	
    }
        
    String parseDateString(String sdt)
    {
        return sf.format(new Date(Long.parseLong(sdt)));
    }
	Calendar rcalendar;
        static int 	SCHEDULE_TASK_STATUS_READY		= 0x00,
        				SCHEDULE_TASK_STATUS_PROCESSING	= 0x01,
        				SCHEDULE_TASK_STATUS_COMPLETE		= 0x02,
        				SCHEDULE_TASK_STATUS_ABORT			= 0x03;
        SimpleDateFormat sf;
    }
