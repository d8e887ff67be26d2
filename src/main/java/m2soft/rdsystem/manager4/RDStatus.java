/*
 * Read-only status log shown at the bottom of the frame, drawn as white text on gray.
 */
package m2soft.rdsystem.manager4;

import java.awt.Color;

import javax.swing.JTextArea;

public class RDStatus extends JTextArea {
	RDMainFrame parent;

	public RDStatus(RDMainFrame parent) {
		this.parent = parent;
		this.setEditable(false);
		this.setBackground(Color.gray);
		this.setForeground(Color.white);
	}
}
