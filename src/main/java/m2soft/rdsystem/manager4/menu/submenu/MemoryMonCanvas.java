/*
 * Draws a memory graph from a stream of MemoryEvent objects. Each setEventList call appends the
 * event, copies its free, total and max values into the fields, bumps a shared counter and
 * requests a repaint. paint clears to black and keeps only the newest 40 events. It then draws the
 * info box, a green grid, axes with an elapsed-time label built by displayInTime from the counter,
 * and for each pair of neighbouring events one red and one yellow segment. enlargeFactor widens
 * the grid step and stretches the graph's height.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;

import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.MemoryEvent;

public class MemoryMonCanvas extends JComponent {
    public static boolean debug = false;
    ResourceMessages resource = ResourceMessages.getInstance();
    /**
     * Oldest event first; it is trimmed to 40 only inside paint, so it can grow between repaints.
     */
    Vector memEvtList = new Vector();
    /**
     * These three values come from the newest event; paint scales every older event against the
     * newest totalMem.
     */
    long freeMem;
    long totalMem;
    long maxMem;

    //Canvas
    int x = 10;
    /**
     * Reset to 10 at the start of every paint.
     */
    int y;
    /**
     * Used only by getPreferredSize; paint draws well past 100 pixels, for example the info box
     * starts at x 225 when the factor is 1.
     */
    int width = 100;
    int height = 100;
    /**
     * Any value other than 1 uses the wider 10-pixel step, but drawInfoBox shifts the box only for
     * exactly 2.
     */
    int enlargeFactor = 1;
    /**
     * Number of vertical grid lines: 40 at a 5-pixel step span 200 pixels, matching graphW for
     * factor 1.
     */
    private int noOfElmts = 40;
    /**
     * Static, so it counts events given to every instance since the class loaded; drawAxis shows
     * it as seconds.
     */
    private static int counter = 0;

    public MemoryMonCanvas() {

    }

    public void setEventList(MemoryEvent mEvt) {
        memEvtList.addElement(mEvt);
        freeMem = mEvt.getFreeMemory();
        totalMem = mEvt.getTotalMemory();
        maxMem = mEvt.getMaxMemory();
        counter++;
        repaint();
    }

    public void setEnlargeFactor(int factor) {
        enlargeFactor = factor;
    }

    public int getEnlargeFactor() {
        return enlargeFactor;
    }

    public void paint(Graphics g) {

        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());

        int graphH = 150;
        int graphW = 200;
        int d = 5;

        // Number of horizontal grid lines drawn below the first offset.
        int noOfYElmts = 30;
        int unitLength = 0;

        // Keeps at most the 40 newest events, dropping the oldest first.
        while (memEvtList.size() > 40) {
            memEvtList.removeElementAt(0);
        }

        //draw info box
        y = 10;

        //draw grid

        if (enlargeFactor == 1) {
            // unitLength is both the grid spacing and the x step per event. Thirty-nine segments
            // at 5 pixels fit in 200 pixels, and at 10 pixels in 400, which is graphW times 2.
            unitLength = 5;
        }
        else {
            unitLength = 10;
        }

        drawInfoBox(g, x, y, graphW, graphH, enlargeFactor);
        int posX = 5;
        int posY = 5;
        for (int j = 0; j < noOfElmts; j++) {
            //draw vertical grid line
            g.setColor(new Color(0, 96, 0));
            g.drawLine(posX, d, posX, graphH * enlargeFactor + 7);
            posX += unitLength;

        }
        // First horizontal line sits at y 10 for factor 1 and at 15 for factor 2.
        posY += 5 * enlargeFactor;
        for (int k = 0; k < noOfYElmts; k++) {
            g.setColor(new Color(0, 96, 0));
            g.drawLine(d - 2, posY, graphW * enlargeFactor + 5, posY);
            posY += unitLength;
        }

        g.setColor(Color.green);
        drawAxis(g, graphW, graphH, d);

        posX = 5;
        double ph = 0, ch = 0;
        // Iterates over neighbouring pairs, so fewer than two events draw no segments.
        for (int i = 0; i < memEvtList.size() - 1; i++) {
            double prevY = ((MemoryEvent) memEvtList.elementAt(i)).
                getFreeMemory();
            double currentY = ((MemoryEvent) memEvtList.elementAt(i + 1)).
                getFreeMemory();

            // Scales the free share of totalMem to a 150*factor pixel band.
            ch = (currentY / totalMem) * (150. * enlargeFactor);
            ph = (prevY / totalMem) * (150. * enlargeFactor);

            // Example with factor 1, free 30 and total 100: ch is 45, so the red point sits at y
            // 50 and is labelled 100 − 30 = 70%.
            int cHeight = (int) ch;
            int pHeight = (int) ph;
            //draw used memory
            g.setColor(Color.red);
            // Screen y grows downward, so this line sits lower as free memory grows and higher as
            // used memory grows. The label is the used share.
            g.drawLine(posX, pHeight + unitLength, posX + unitLength,
                       cHeight + unitLength);
            //label only the newest element
            if (i == memEvtList.size() - 2) {
                g.drawString(
                    new StringBuffer().append(
                        100 - (int) ( (currentY / totalMem) * 100.0)).append(
                        "%").toString(),
                    posX + unitLength, cHeight + unitLength);
            }

            //draw free memory
            g.setColor(Color.yellow);
            // The yellow line mirrors the red one inside the 150*factor band. In the same example
            // 150 − 45 gives 105, so the point sits at y 110 and is labelled 30%.
            cHeight = (int) ( (150. * enlargeFactor) - ch);
            pHeight = (int) ( (150. * enlargeFactor) - ph);
            g.drawLine(posX, pHeight + unitLength, posX + unitLength,
                       cHeight + unitLength);
            if (i == memEvtList.size() - 2) {
                g.drawString(
                    new StringBuffer().append(
                        (int) ( (currentY / totalMem) * 100.0)).append("%").
                    toString(),
                    posX + unitLength, cHeight + unitLength);
            }
            // Moves one grid step right for the next pair.
            posX += unitLength;
        }


    }

    /**
     * Scales the width and height parameters by enlargeFactor, then draws the x axis at height+5
     * with its arrow and time label, and the y axis from 5 down to that line.
     */
    public void drawAxis(Graphics g, int width, int height, int d) {

        width = width * enlargeFactor;
        height = height * enlargeFactor;
        /*X axis*/
        g.drawLine(5, height + 5, width + 5, height + 5);
        g.drawLine(width, height, width + 5, height + 5);
        g.drawString(
            new StringBuffer("t = ").append(displayInTime(counter)).toString(),
            width + 5 + 5, height + 5 + 5);
        g.drawLine(width, height + 5 + 5, width + 5, height + 5);

        /*Y axis*/
        g.drawLine(5, 5, 5, height + 5);
        g.drawLine(0, 10, 5, 5);
        g.drawString("Avail. Memory", 5 + 5, 5 + 5);
        g.drawLine(5 + 5, 5 + 5, 5, 5);

        //Zero point
        g.drawOval(0, height, d * 2, d * 2);

    }

    /**
     * Draws the memory figures in a 190 by 90 frame to the right of the graph, moved a further
     * graphWidth right for factor 2.
     */
    public void drawInfoBox(Graphics g, int x, int y, int graphWidth,
                            int graphHeight, int factor) {

        // The enlarged graph is twice as wide, so the box moves right by one graph width.
        if (factor == 2) {
            x = x + graphWidth;
        }

        //Memory feature
        int infoBoxWidth = 190;
        int infoBoxHeight = 90;
        // draw rect
        g.setColor(Color.green);

        g.drawRect(x + 215, y - 5, infoBoxWidth, infoBoxHeight);

        //info at the right hand side
        if (maxMem != -1) {
            g.drawString(
                new StringBuffer("Max Memory: ").append(maxMem).
                append(" units").
                toString(), x + 220, y + 10);
        }
        else
            y = -10;

        g.drawString(new StringBuffer("Avail. Memory: ").append(totalMem).append(
            " units").
                     toString(), x + 220, y + 10 + 20);
        g.setColor(Color.red);
        // Used memory is derived as totalMem minus freeMem from the newest event.
        g.drawString(new StringBuffer("Used Memory: ").append(totalMem - freeMem).
                     append(" units").
                     toString(), x + 220, y + 10 + 20 + 20);
        g.setColor(Color.yellow);
        g.drawString(new StringBuffer("Free Memory: ").append(freeMem).append(
            " units").
                     toString(), x + 220, y + 10 + 20 + 20 + 20);

    }

    /**
     * Splits a second count into day, hr, min and sec parts, printing only the units at or above
     * the largest non-zero one. For example, 3725 gives 62 minutes, then 1 hour, so the result is
     * "1hr 2min 5sec".
     */
    public String displayInTime(int sec) {
        int min = 0, hr = 0, day = 0;

        if (sec < 60) { //less 1 min
            return new String(new StringBuffer().append(sec).append("sec").
                              toString());
        }
        //within hour
        min = sec / 60;
        if (min < 60) {
            return new String(new StringBuffer().append(min).append("min ").
                              append(sec % 60).append("sec").toString());
        }
        //within day
        hr = min / 60;
        if (hr < 24) {
            return new String(new StringBuffer().append(hr).append("hr ").
                              append(min % 60).append("min ").append(sec % 60).
                              append("sec").toString());
        }
        // one day or more
        day = hr / 24;
        return new String(new StringBuffer().append(day).append("day ").
                          append(hr % 24).
                          append("hr ").append(min % 60).append("min ").append(
            sec % 60).append("sec").toString());
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }
}
