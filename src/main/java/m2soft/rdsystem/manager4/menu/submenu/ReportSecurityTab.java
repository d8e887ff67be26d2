/*
 * Lays out a two-tab panel with group management at index 0 and user management at index 1. Each
 * time the selection moves to the user tab, the user panel's refreshGroup is called; this includes
 * changes made through setSelectedIndex.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class ReportSecurityTab extends JPanel implements  ChangeListener {
	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame rootframe;
	SysGroupMNGT group;
	SysUserMNGT user;

	JTabbedPane tabbedPane = new JTabbedPane();
	
	public static boolean debug = false;
	 

	public ReportSecurityTab(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		setLayout(new BorderLayout());

		group = new SysGroupMNGT(rootframe);		
		user = new SysUserMNGT(rootframe);		

		tabbedPane.add(group, 0);
		tabbedPane.add(user,  1);		
		// Titles are set by index, so they must follow the add order on the two lines above.
		tabbedPane.setTitleAt(0, resource.getString("msystem.s.g.label"));
		tabbedPane.setTitleAt(1, resource.getString("msystem.s.u.label"));

		add(tabbedPane, BorderLayout.CENTER);

		tabbedPane.addChangeListener(this);
	}

	
	public Insets getInsets()	{
		return new Insets(5,5,5,5);
	}	

	public void setSelectedIndex(int i) {
		if (tabbedPane != null) {
			tabbedPane.setSelectedIndex(i);
		}		
	}
	
	public void stateChanged(ChangeEvent e) {
	    int inx = tabbedPane.getSelectedIndex();
		if (inx == 1) {
			user.refreshGroup();
		}
	}

	
}
