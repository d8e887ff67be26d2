/*
 * Draws a scrolling step chart of a user count over time, with a stacked block gauge of the
 * current count beside it and optional keyed text labels on top. Callers report each change
 * through setData, which appends a ConnectionInfo holding the count and its pixel offset inside
 * the current time column. moveGraph then asks paint to push that column onto the right of the
 * history, drop the leftmost one and restart the column clock. paint hands drawing to
 * setGraphComponents, which draws the grid, the data line, the status blocks and a dotted marker
 * in that order, scaling the chart by enlargeFactor. totalUserNum is shared across the column
 * draws so each column starts at the level where the previous one ended.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JComponent;

import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class DiscreteGraph extends JComponent {

    ResourceMessages resource = ResourceMessages.getInstance();

    /**
     * When true, paint dumps every column through printUserInfo and the position code prints its
     * intermediate values to standard output.
     */
    public static boolean debug = false;

    /**
     * Counts moveGraph calls; drawGraph shifts its tick marks by it and shows it as elapsed
     * seconds, and setData stamps it on each entry.
     */
    private int      time = 0;
    /**
     * Latest count passed to setData, drawn as the status blocks; it keeps its value across moves.
     */
    private int      num;
    /**
     * History of columns, oldest first; each element is a Vector of ConnectionInfo for one column,
     * and the constructor's seed columns plus paint's one-in, one-out shift keep its size at
     * xElements.
     */
    private Vector   blockInfo;

    private int      width  = 100;
    private int      height = 100;
    private int      borderWidth = 5;   

    /**
     * Pixels per column and per user before enlargement; at 5 the 40 columns and 30 rows exactly
     * fill the 200 by 150 area used in setGraphComponents.
     */
    private int      unitLength = 5;
    /**
     * Column and row counts of the grid; xElements also sets how many columns the history holds.
     */
    int      xElements  = 40;
    int      yElements  = 30;

    private int      counter = 0;
    private String   name;
    private String   topLabel;
    private String   unitLabel;
    private String   ones;
    private String   tens;

    /**
     * Column being filled by setData; it joins blockInfo only when a move is painted.
     */
    private Vector   unitInfo;
    /**
     * The column most recently dropped from the left; its last entry gives the starting level of
     * the new leftmost column.
     */
    private Vector   initialUnitInfo;

    private boolean  changed = false;
    /**
     * Last entry built by setData or paint, reused when a column passes with no events so the line
     * continues at the same level.
     */
    private ConnectionInfo  info;

    /**
     * Multiplier applied to the chart's width, height, column size and event offsets when drawing.
     */
    private int enlargeFactor = 1;
    // how many units will be displayed vertically
    private int maxBlocks = 25;

    private double   totalLength;
    /**
     * Count at the end of the column last drawn, carried to the next column's start during
     * drawDataLine.
     */
    private int      totalUserNum;

    // informationID
    private long    infoID; 

    /**
     * Set by moveGraph and cleared by paint once the history has shifted, so other repaints redraw
     * without shifting again.
     */
    private boolean movingGraph;
    private boolean updatingGraph;



    // time in millisec
    private long     unitStartTime;

    /**
     * Keyed text labels drawn over the chart; keys are not required to be unique.
     */
    private Vector   extraInfo = new Vector(); 


    public DiscreteGraph(String name, 
                         String topLabel, 
                         String unitLabel, 
                         String ones, 
                         String tens) {
        this.name  = name;
        num        = 0;
        blockInfo  = new Vector();
        unitInfo   = new Vector();
        movingGraph = false;
        updatingGraph = false;
        totalUserNum = 0;
        
        infoID = 0;

        this.topLabel   = topLabel;
        this.unitLabel  = unitLabel;
        this.ones       = ones;
        this.tens       = tens;

        // Seeds every column with a zero-count, unchanged entry so drawDataLine finds an element 0
        // in each. After the loop unitInfo still points at the last seed column, which setData
        // swaps out because that entry is unchanged.
        for(int i=0; i<xElements; i++) {
            unitInfo  = new Vector();
            ConnectionInfo info = new ConnectionInfo(0, 0, false, 0, false);
            unitInfo.addElement(info);
            blockInfo.addElement(unitInfo);
        }
    }

    public void setEnlargeFactor(int enlargeFactor) {
        this.enlargeFactor = enlargeFactor;
    }

    public int getEnlargeFactor() {
        return this.enlargeFactor;
    }

    // Note: this is event-driven
    public void setData(int num, long eventOccurredTime, boolean isUserConnected) {
        this.num = num;
        // Each event gets a new id, so ids rise in call order.
        infoID++;
        changed = true;
        try {
	    // The seed column left in unitInfo by the constructor has an unchanged first entry;
	    // starting a fresh Vector keeps events out of that column, which is already in blockInfo.
	    // After a real event, later events in the same column append.
	    if(unitInfo.size()>0) {
		ConnectionInfo info = (ConnectionInfo) unitInfo.elementAt(0);
		if(!info.isChanged()) {
		    unitInfo  = new Vector();
		}
            }
            // Assigns the field, not a local, so paint can carry this entry forward if the next
            // column gets no events.
            info = new ConnectionInfo(num, 
                                      getRoundedPosToDrawInUnit(eventOccurredTime), 
                                      isUserConnected, 
                                      infoID, 
                                      changed);
            // Records which move count the event arrived under.
            info.setEventTime(time);
            unitInfo.addElement(info);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void addExtraInfo(String infoKey, String info, int x, int y) {
        ExtraInformation xInfo = new ExtraInformation(infoKey, info, x, y);
        extraInfo.addElement(xInfo);
    }
    
    public void removeExtraInfo(String infoKey) {
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            if(xInfo.getInfoKey().equals(infoKey)) {
                // Steps i back after a removal so the element shifted into slot i is checked too;
                // every entry with the key is removed.
                extraInfo.removeElementAt(i--);
            }
        }
    }

    // Modify its info, position will remain same
    public void modifyExtraInfo(String infoKey, String info) {
        // Changes only the first entry with the key; an unknown key does nothing.
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            if(xInfo.getInfoKey().equals(infoKey)) {
                xInfo.setInfo(info);
                break;
            }
        }
    }

    public void modifyExtraInfo(String infoKey, String info, int x, int y) {
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            if(xInfo.getInfoKey().equals(infoKey)) {
                xInfo.setInfo(info);
                xInfo.setX(x);
                xInfo.setY(y);
                break;
            }
        }
    }

    // Note: only call within paint(Graphics g)
    public void drawExtraInfoOnCanvas(Graphics g) {
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            // Only x is scaled by enlargeFactor; y stays the same at every enlargement.
            int x = xInfo.getX() * enlargeFactor; 
            g.drawString(xInfo.getInfo(), x, xInfo.getY());            
        }
    }
    

    /**
     * Keys in insertion order, duplicates included.
     */
    public String[] getExtraInfoKeys() {
        String[] keyList = new String[extraInfo.size()];
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            keyList[i] = xInfo.getInfoKey();
        }
        return keyList;
    }

    /**
     * Returns the first entry with the key, or null when none matches.
     */
    public ExtraInformation getExtraInfo(String infoKey) {
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            if(xInfo.getInfoKey().equals(infoKey)) {
                return xInfo;
            }
        }
        return null;
    }

    public void printExtraInfo() {
        for(int i=0; i<extraInfo.size(); i++) {
            ExtraInformation xInfo = (ExtraInformation) extraInfo.elementAt(i);
            System.out.println("-----------------------------");
            System.out.println("> infoKey; " + xInfo.getInfoKey());
            System.out.println("> info; " + xInfo.getInfo());
            System.out.println("> x; " + xInfo.getX());
            System.out.println("> y; " + xInfo.getY());
            System.out.println("-----------------------------");
        }
    }

    public void printUserInfo() {
        System.out.println(">> Information");
        System.out.println(">> index i; ConnectionInfo(int number, int posInUnit, " +
                           "boolean isConnected, long infoID, boolean changed)");
        // One line per column, oldest first, listing each entry's fields in the order the header
        // names.
        for(int i=0; i<blockInfo.size(); i++) {
            Vector unitInfo = (Vector) blockInfo.elementAt(i);
            System.out.print("> index " + i + "; ");

                for(int j=0; j<unitInfo.size(); j++) {
                    Object obj = unitInfo.elementAt(j);
                    if (obj instanceof ConnectionInfo)  {
                        ConnectionInfo info = (ConnectionInfo) obj;
                        System.out.print("[" + 
                                         info.getNumberOfUsers() + 
                                         ", " +      
                                         info.getPosTransformedInUnit() + 
                                         ", " +       
                                         info.isConnected() +
                                         ", " +  
                                         info.getInfoID() + 
                                         ", " + 
                                         info.isChanged() + 
                                         "] ");
                    }
                }
                System.out.println();
	}
	System.out.println(">>-----------------------------------<<");
    }


    /**
     * Maps an event time to a pixel offset at unitLength pixels per 1000 ms. The "###" pattern
     * rounds to a whole number, and earlier times give negative offsets.
     */
    public int getRoundedPosToDrawInUnit(long eventOccurredTime) {
        String   pattern  = "###";
        DecimalFormat dformat = new DecimalFormat(pattern);

        // Until a move has been painted the clock has no start, so the first call starts it at the
        // current time.
        if(unitStartTime == 0) {
            unitStartTime = getCurrentTimeInMillis();
        }
        
        // time away from the previous unit drawing
        long away = eventOccurredTime - unitStartTime;
        if(debug) {
            System.out.println("> (unitWidth * away/1000.0): " + (unitLength * away/1000.0));
        }
        // Example: an event 2400 ms after the column start gives 5 * 2400 / 1000.0 = 12.0,
        // formatted as "12" and parsed back to 12. DecimalFormat rounds half-even by default, so
        // 2500 ms gives 12.5 and also 12. The value is unscaled; drawChangedUnit multiplies it by
        // enlargeFactor.
        return new Integer(dformat.format(unitLength * away/1000.0)).intValue();
    }
    
    public int getOccurredPosInUnit(long diff) {
        int currentUnitLength = unitLength * enlargeFactor;
        return 0;
    }

    /**
     * Requests a redraw without shifting the history.
     */
    public void updateGraph() {
        updatingGraph = true;
        repaint();
    }

    /**
     * Advances the clock by one column; the shift itself happens in the next paint, so data set
     * between this call and that paint still lands in the column being closed.
     */
    public void moveGraph() {
        time++;
        movingGraph = true;
        repaint();
    }

    public void paint (Graphics g) {
        if(movingGraph) {
            // add the information
	    if(unitInfo.size()==0) {
		// A column with no events gets one unchanged entry copying the last count, so drawDataLine
		// draws it flat; before any event it holds a zero count.
		changed = false;
		if(info!=null) {
		    info = new ConnectionInfo(info.getNumberOfUsers(), 
					      info.getPosTransformedInUnit(), 
                                              info.isConnected(), 
					      info.getInfoID(),
					      changed);
                }
		else {
		    info = new ConnectionInfo(0, 0, false, 0, false);
                }

		unitInfo.addElement(info);
            }

             // re-init unitInfo
	    blockInfo.addElement(unitInfo);
            // Saved before removal so the new leftmost column can start from the level where the
            // dropped column ended.
            initialUnitInfo  = (Vector) blockInfo.elementAt(0);

	     // discard previous info.
	    blockInfo.removeElementAt(0); 
	    // A fresh Vector and the clock restart open the next column; later setData offsets count
	    // from this move.
	    unitInfo    = new Vector();

            // init.
            unitStartTime   = getCurrentTimeInMillis();
	    setGraphComponents(g);
	    movingGraph     = false; 
        }
        else if(updatingGraph) {
            setGraphComponents(g);
            movingGraph = false;
        }
        else {
            setGraphComponents(g);
        }
        if(debug) {
            printUserInfo();
        }
    }


    public void setGraphComponents(Graphics g) {

	// set original background
	g.setColor(new Color(245, 245, 245)); 	
	g.fillRect(0, 0, getWidth(), getHeight());
	
	String currentUsers = new String();
	String timePassed   = new String();
	
	// Top-left corner of the chart and its size before scaling; 200 = xElements * unitLength and
	// 150 = yElements * unitLength at the defaults.
	int posX = 6;
	int posY = 5;
	int graphH = 150;
	int graphW = 200;

	//------------------------------------
	// 1. first, draw the graph
	//------------------------------------
	try {
	    drawGraph(g, posX, posY, graphW*enlargeFactor, graphH*enlargeFactor, unitLength*enlargeFactor);
	    
	    //------------------------------------
	    // 2. Draw the lines
	    //------------------------------------
	    drawDataLine(g, posX, graphH*enlargeFactor, unitLength*enlargeFactor);
	    
	    
	    //------------------------------------
	    // 3. Draw the user status(color)
	    //------------------------------------
            int level = drawUserStatusBlocks(g, 
                                             num, 
                                             220*enlargeFactor, 
                                             posY, 
                                             55*enlargeFactor, 
                                             graphH*enlargeFactor, 
                                             unitLength*enlargeFactor);
	    
	    //------------------------------------
	    // 4. Draw the dotted line horizontally
	    //------------------------------------
	    drawDottedLine(g, borderWidth + graphW*enlargeFactor, 220*enlargeFactor, level);


	    if(extraInfo.size()>0) {
                drawExtraInfoOnCanvas(g);
            }
            
	}
	catch(Exception e) {
	    // A failure skips the remaining steps of this paint, extra labels included, and is only
	    // printed.
	    e.printStackTrace();
        }

    }

    public void drawDataLine(Graphics g, int posX, int graphH, int unitLength) {
	int xpos = posX;
	// Reset so the count left by the previous paint does not leak in; drawChangedUnit reloads it
	// from initialUnitInfo for index 0.
	totalUserNum = 0;

	for(int i=0; i<blockInfo.size(); i++) {
	    g.setColor(Color.red);
	    Vector unitInfo = (Vector) blockInfo.elementAt(i);
	    try {
		// Element 0 decides the mode: a changed first entry means the column holds events to step
		// through, otherwise it is drawn flat.
		ConnectionInfo info = (ConnectionInfo) unitInfo.elementAt(0);

		if(info.isChanged()) {
 		    drawChangedUnit(g, unitInfo, i, xpos, graphH, unitLength);
		}
		else {
		    drawConstantUnit(g, info, i, xpos, graphH, unitLength);
		}
            }
	    catch(Exception e) {
		// A failing column is skipped but xpos still advances, so later columns stay aligned.
		e.printStackTrace();
            }

	    xpos = xpos + unitLength;
	}
	g.setColor(new Color(100,100,100));
    }

    // there ARE in changing status
    public void drawChangedUnit(Graphics g, 
                                Vector unitInfo, 
                                int index, 
                                int xpos, 
                                int gheight, 
                                int unitLength) {
	
        int xunitStart = xpos;
	int users      = 0;
	int ypos       = 0;
	
	int pos = 0;

	// just for initial case
	if(index==0) {
	    // The leftmost column has no drawn column before it, so its starting level comes from the
	    // last entry of the column just dropped; this requires a painted move, since only paint
	    // sets initialUnitInfo.
	    totalUserNum = getUserNumInfoAtStart();
        }

	// Start at the level where the previous column ended; with gheight 150, borderWidth 5,
	// unitLength 5 and 2 users that is 155 - 10 = 145.
	int yprevPos = gheight + borderWidth - totalUserNum*unitLength;
	
	// position already covered within this unit
	int unitPos = 0;

	for(int i=0; i<unitInfo.size(); i++) {
	    ConnectionInfo info = (ConnectionInfo) unitInfo.elementAt(i);
	    
	    totalUserNum = info.getNumberOfUsers();
	    
	    // Each user is one unitLength up from the bottom.
	    ypos = gheight + borderWidth - totalUserNum*unitLength;
	    
            // parameter: posInUnit
            if(debug) {
                System.out.println("info.getPosTransformedInUnit()-unitPos");
                System.out.println(info.getPosTransformedInUnit() + "-" + unitPos);
            }
	    // The stored position is absolute within the column. Subtracting unitPos turns it into the
	    // distance from the previous event.
	    pos = info.getPosTransformedInUnit()*enlargeFactor-unitPos;
	    
	    // unit-based position count
	    unitPos += pos;

	     
	    // An event at offset 0 needs only the vertical step. Example with unitLength 5, a start
	    // count of 0 and events at offsets 2 (1 user) then 4 (3 users): the first draws along 155
	    // to x+2 then up to 150, the second along 150 to x+4 then up to 140, and the tail check
	    // below extends 140 out to x+5.
	    if(unitPos==0) {
		g.drawLine(xpos+pos,    yprevPos,    xpos+pos, ypos);
            }
        
	    else {
		g.drawLine(xpos,        yprevPos,    xpos+pos, yprevPos);
		g.drawLine(xpos+pos,    yprevPos,    xpos+pos, ypos);
            }
	    yprevPos     = ypos;
	    xpos         = xpos+pos;            

            if(debug) {
                System.out.println("; xpos_u; " + xpos);            
                System.out.println("; unitPos; " + unitPos);            
            }
	}

        if(debug) {
            System.out.println("-------------------------------------");
        }

	// completed unit length is NOT equal to unitLegth
	if(xunitStart+unitLength!=xpos) {
	    g.drawLine(xpos, ypos, xunitStart+unitLength, ypos);
        }   
    }
    
    public int getUserNumInfoAtStart() {
	ConnectionInfo info = (ConnectionInfo) initialUnitInfo.elementAt(initialUnitInfo.size()-1);
	return info.getNumberOfUsers();
    }

    // because there is NO change in status
    public void drawConstantUnit(Graphics g, 
                                 ConnectionInfo info, 
                                 int index, 
                                 int xpos, 
                                 int gheight, 
                                 int unitLength) {
	int numOfUsers    = info.getNumberOfUsers();
	// Updates totalUserNum so a following changed column starts at this level.
	totalUserNum = info.getNumberOfUsers();

	int ypos = gheight + borderWidth - numOfUsers*unitLength;	    
	g.drawLine(xpos, ypos, xpos+unitLength, ypos);
    }

    public void drawGraph(Graphics g, int x, int y, int width, int height, int unitLength) {
	int posX   = x;
	int posY   = y;
	int graphW = width;
	int graphH = height;
	
	// For string
	g.setFont(resource.getFont());
	
	// One vertical grid line per column, unitLength apart.
	for(int j=1; j<=xElements; j++) {
	    g.setColor(new Color(200, 200, 200));
	    g.drawLine(posX, posY,
		       posX, posY+graphH);
	    
	    // small line
            if((j+time)%5==0) {
		g.setColor(Color.red);
		g.drawLine(posX, graphH+3,
			   posX, graphH+7);
            }
	    else {
		g.drawLine(posX, graphH+4, 
			   posX, graphH+6);
            }
	    posX = posX + unitLength;
        }

	// horizontal
	posX   = x;
	posY   = y;
	graphW = width;
	graphH = height;
	
	// Horizontal lines start at y + height, the same baseline drawDataLine uses for zero users,
	// and climb one user (unitLength) per row.
	posY = posY + graphH;
	for(int k=1; k<=yElements; k++) {
	    g.setColor(new Color(200, 200, 200));
	    // horizontal line
	    g.drawLine(posX, posY,
		       posX+graphW, posY);
	    g.setColor(new Color(100, 100, 100));
	    
	    // Every fifth row gets a longer tick on the left border.
	    if(k%5==0)
		g.drawLine(borderWidth-2, posY,
			   borderWidth+2, posY);
	    else
		g.drawLine(borderWidth-1, posY,
			   borderWidth+1, posY);
	    
	    posY = posY - unitLength;
        }
    
	// draw short horizontal line ( to make the box )
	g.setColor(new Color(100,100,100));
	g.drawLine(5, graphH+5, graphW+5, graphH+5);
	

	// time passed
        g.setFont(resource.getFont(11));
        // time counts moves but is shown as seconds; the label starts 60 px left of the chart's
        // middle.
        g.drawString("Time passed: " + displayInTime(time), 
		     graphW/2-60, graphH+18);
	
	// draw short vertical line ( to make the box )
	g.drawLine(5, 5, 5, graphH+5);		
	
    }


    public long getCurrentTimeInMillis() { 
        return System.currentTimeMillis();
    }

    /**
     * Example: 3725 gives min 62 and hr 1, returned as "1hr 2min 5sec"; 90000 gives "1day 1hr 0min
     * 0sec".
     */
    public String displayInTime(int sec) {
	int min = 0;
	int hr  = 0;
	int day = 0;

	if(sec < 60)
	    return new String(sec + "sec");

	// min
	min = sec/60;
	if(min < 60) {
	    return new String(min + "min " + 
			      sec%60 + "sec");
        }
	// hr
	hr = min/60;
	if(hr < 24) {
	    return new String(hr + "hr " + 
			      min%60 + "min " + 
			      sec%60 + "sec");
        }

	// day
	day = hr/24;
	return new String(day + "day " + 
			  hr%24 + "hr " + 
			  min%60 + "min " + 
			  sec%60 + "sec");
    }

    /**
     * Returns the top y of the highest block, or the baseline when nothing is drawn. Each block
     * plus its 2 px gap is unitLength tall, so the result lines up with the data line.
     */
    public int drawUserStatusBlocks(Graphics g, 
                                    int users, 
                                    int x, 
                                    int y, 
                                    int width, 
                                    int height, 
                                    int unitLength) {
	g.setFont(resource.getFont(11));
	int noOfCurrentUsers = users;
	// Leaves a 2 px gap so each block plus gap takes one unitLength, the height of one grid row.
	int blockHeight = unitLength - 2;
	int startY = y;

	
	// draw short horizontal line ( to make the box )
        g.setColor(Color.red);
	g.drawLine(x, y + height, x+width+2, y + height);

        // current users
        g.setColor(new Color(100,100,100));
        g.drawString(noOfCurrentUsers + " " + unitLabel, 
                     x+20, y+height+13);


        Color blockColor;
	// Above maxBlocks each block stands for ten users. Integer division drops the rest.
	if(noOfCurrentUsers <= maxBlocks) {
            blockColor = Color.yellow;

            g.setColor(new Color(100,100,100));
            g.drawString(topLabel + " " + ones, 
                         x, y+10);
        }
	else {
            blockColor = Color.orange;
            // Example: 137 users draw 13 orange blocks.
            noOfCurrentUsers = noOfCurrentUsers/10;

	    g.setColor(new Color(100,100,100));
	    g.drawString(topLabel + tens,
			 x, y+10);
        }
	// With no blocks y stays on the baseline; otherwise it moves to the top of the first block,
	// one unitLength above it.
	if(noOfCurrentUsers!=0) {
	    y = y + height - (blockHeight+2);
        }
	else
	    y = y + height;
	
	// With y 5, height 150 and unitLength 5, three users put blocks at 150, 145 and 140, so 140 is
	// returned, the same y as the data line at three users.
	for(int i=0; i<noOfCurrentUsers; i++) { 
	    g.setColor(Color.red);
	    g.drawRect(x, 
		       y, 
		       width/2,
		       blockHeight);

	    // Each level is two blocks side by side, split by a 2 px gap.
	    g.drawRect(x+2+width/2, 
		       y,
		       width/2,
		       blockHeight);

	    g.setColor(blockColor);
	    // add color
	    g.fillRect(x, 
		       y, 
		       width/2,
		       blockHeight);
	    
	    g.fillRect(x+2+width/2, 
		       y,
		       width/2,
		       blockHeight);
	    
	    // change position
	    if(i != noOfCurrentUsers-1) {
		// Skipping the step after the last block leaves y on the top block rather than one gap
		// above it.
		y = y - (blockHeight + 2);
            }
        }
	g.setColor(new Color(100,100,100));
	return y;
    }


    // 'level' is the y position of the topmost status block.
    public void drawDottedLine(Graphics g, int startX, int endX, int level) {
	int x1 = startX;	
	// 2 px dashes every 3 px, stopping before endX.
	for(; x1<endX; x1=x1+3) {
	    g.drawLine(x1, level, x1+1, level);
        }
	// Back up to the last dash and draw two short strokes from one pixel above and below onto
	// level, forming a pointed tip. Example: 205 to 220 draws dashes at 205, 208, 211, 214 and
	// 217, with the tip at 217.
	x1 = x1-3;

	g.drawLine(x1, level-1, x1+1, level);
	g.drawLine(x1, level+1, x1+1, level);
    }


    /**
     * Fixed at 100 by 100, since nothing in this class assigns width or height.
     */
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }
}
