package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Insets;

import javax.swing.JPanel;

class scPanel extends JPanel{
	int Space=0;
	public scPanel(int s){
		Space=s;
	}
	public Insets getInsets(){
		// Panel whose getInsets gives only a left margin of the given pixels.
		return new Insets(0,Space,0,0);
	}
}
