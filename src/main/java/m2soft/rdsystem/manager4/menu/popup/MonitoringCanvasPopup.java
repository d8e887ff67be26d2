/*
 * Shows a right-click menu with two items that arrange the monitoring panel's internal frames,
 * either tiled or cascaded. Each item uses this popup as its listener. actionPerformed tells the
 * items apart by comparing the event's action command with the localized labels, because a menu
 * item's action command defaults to its text.
 */
package m2soft.rdsystem.manager4.menu.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import m2soft.rdsystem.manager4.menu.submenu.MoniteringMenuPanel;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class MonitoringCanvasPopup extends JPopupMenu implements ActionListener {
    ResourceMessages resource = ResourceMessages.getInstance();
    MoniteringMenuPanel mPanel;
    private JMenuItem tile;
    private JMenuItem cascade;


    /**
     * Field initializers run before the constructor body, so these labels come from the resource
     * field above. They also serve as the action commands that actionPerformed matches.
     */
    private String arrangeCommands[] = {
    		resource.getString("MonitoringCanvasPopup_01_tile"),
    		resource.getString("MonitoringCanvasPopup_03_cascade")
    		};

    private String toolTips[] = {
	    		resource.getString("MonitoringCanvasPopup_02_tileToolTip"),
	    		resource.getString("MonitoringCanvasPopup_04_cascadeToolTip")
	    		};

    public MonitoringCanvasPopup(MoniteringMenuPanel mPanel) {

    	this.mPanel = mPanel;
    	
        ResourceMessages resource = ResourceMessages.getInstance();

        tile = new JMenuItem(arrangeCommands[0]);
        tile.setFont(resource.getFont());
        tile.setToolTipText(toolTips[0]);
        tile.addActionListener(this);
        add(tile);

        cascade = new JMenuItem(arrangeCommands[1]);
        cascade.setFont(resource.getFont());
        cascade.setToolTipText(toolTips[1]);
        cascade.addActionListener(this);
        add(cascade);
    }

    public void actionPerformed(ActionEvent event)
    {
        if (event.getActionCommand().equals(arrangeCommands[0])) {
            mPanel.tileInternalFrames();
        } else if (event.getActionCommand().equals(arrangeCommands[1])){
        	mPanel.cascadeInternalFrames();
        }
    }

}
