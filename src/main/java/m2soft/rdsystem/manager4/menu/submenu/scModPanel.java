/*
 * Panel that pads only its left side by the given width in pixels.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Insets;

import javax.swing.JPanel;

class scModPanel extends JPanel{
	int Space=0;
	public scModPanel(int s){
		Space=s;
	}
	public Insets getInsets(){
		return new Insets(0,Space,0,0);
	}
}
