/*
 * Builds a modal dialog that shows one centred message, with its size and position taken from
 * whichever constructor is used. Each constructor stores its arguments and two default flags, then
 * calls setModalDialog to set up the window. The constructors do not show the dialog. The showTime
 * constructor also starts a thread that hides the dialog after showTime milliseconds.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ModalDialog extends JDialog{
    private JFrame parentFrame;
    private JPanel topPanel;
    private Label messageLab;
    String title, message;
    /**
     * showTime is in milliseconds and is read only by the timer thread; the other constructors
     * leave it 0.
     */
    int width = 300, height = 150, xpos, ypos, showTime;
    private boolean defaultSize, defaultPosition;

    public ModalDialog(JFrame parentFrame, String title, String message){
	super(parentFrame);
	this.parentFrame = parentFrame;
	this.title = title;
	this.message = message;
	defaultSize = true;
	defaultPosition = true;
	setModalDialog();
    }
    public ModalDialog(JFrame parentFrame, String title, String message, int showTime){
	super(parentFrame);
	this.parentFrame = parentFrame;
	this.title = title;
	this.message = message;
	defaultSize = true;
	defaultPosition = true;
	this.showTime = showTime;
	setModalDialog();
	// The countdown starts at construction, before any caller shows the dialog, so time spent
	// before setVisible counts against showTime.
	timeOutStart();
    }
    public ModalDialog(JFrame parentFrame, String title, String message, int width, int height){
	super(parentFrame);
	this.parentFrame = parentFrame;
	this.title = title;
	this.message = message;
	this.width = width;
	this.height = height;
	defaultSize = false;
	defaultPosition = true;
	setModalDialog();
    }
    public ModalDialog(JFrame parentFrame, String title, String message, int width, int height, int xpos, int ypos){
	super(parentFrame);
	this.parentFrame = parentFrame;
	this.title = title;
	this.message = message;
	this.width = width;
	this.height = height;
	defaultSize = false;
	defaultPosition = false;
	this.xpos = xpos;
	this.ypos = ypos;
	setModalDialog();
    }

    /**
     * Uses the parent frame's size only for placement; parentFrame must be non-null here.
     */
    private void setModalDialog(){

	setTitle(title);
	setSize(width,height);

	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	setModal(true);
	// This later call replaces DISPOSE_ON_CLOSE, so the window's close button does nothing.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	//Get the best position
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	Dimension frameSize = parentFrame.getSize();
	if (frameSize.height > screenSize.height) {
	    frameSize.height = screenSize.height;
	}
	if (frameSize.width > screenSize.width) {
	    frameSize.width = screenSize.width;
	}
	if(defaultPosition){
	    // Example: a 1920 by 1080 screen and an 800 by 600 parent place the dialog at (1230, 560).
	    // The clamping above only limits the subtracted size.
	    setLocation((screenSize.width - frameSize.width+110), (screenSize.height - frameSize.height+80));
	    // With a custom size, the location becomes the screen's bottom-right corner point.
	    if(!defaultSize) setLocation(screenSize.width, screenSize.height);
	}else{
	    setLocation(xpos, ypos);
	}

	//Setup the GUI for the panel
	topPanel = new JPanel();
	topPanel.setLayout(new BorderLayout());

	messageLab = new Label(message,Label.CENTER);
	topPanel.add(messageLab);

	getContentPane().add(topPanel);
    }
    private void timeOutStart(){
	Thread threadTimeOut = new Thread(){
	    public void run(){
		try{
		    // sleep is Thread.sleep in milliseconds; any exception ends the thread without hiding
		    // the dialog.
		    sleep(showTime);
		    setVisible(false);
		}catch(Exception e){
		}
	    }
	};
	threadTimeOut.start();
    }
}
