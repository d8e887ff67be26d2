/*
 * Modal dialog that lists users in a table backed by UserMailListModel. On OK, it joins the
 * column-2 values of the rows checked in column 0 into one string, each followed by a semicolon.
 * Because the dialog is modal and made visible at the end of the constructor, the constructor
 * returns only after the dialog is hidden. The caller then reads the result through
 * getUserMailList.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public class UserMailList extends JDialog implements ActionListener{

	ResourceMessages resource = ResourceMessages.getInstance();
	RDMainFrame rootframe;

	JTable table;
	JScrollPane scrollp = null;
	JButton btnOk;
	JButton btnCancel;
	Container contentPane;
	
	/**
	 * Stays empty unless OK is pressed; Cancel does not touch it.
	 */
	String UserMail = "";
	
	public UserMailList(RDMainFrame rootframe){
	
		// A new, never-shown JFrame serves as owner, and true makes the dialog modal.
		super(new JFrame(), "User Mail List", true);
		
		this.rootframe = rootframe;
			
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		UserMailListModel uml = new UserMailListModel(rootframe);
		table = new JTable(uml);
		
		// Preferred widths of 10, 100 and 200 divide the dialog's width and keep column 0 narrow.
		table.getColumnModel().getColumn(0).setPreferredWidth(10);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		
		scrollp = new JScrollPane(table);		
		
		btnOk = new JButton(resource.getString("UserMailList_01"), resource.getIcon("ok.gif"));
		btnOk.addActionListener(this);
		
		btnCancel = new JButton(resource.getString("UserMailList_02"), resource.getIcon("cancel.gif"));
		btnCancel.addActionListener(this);
		
		JPanel pn = new JPanel();
		pn.add(btnOk);
		pn.add(btnCancel);
			
		contentPane.add(scrollp, BorderLayout.CENTER);		
		contentPane.add(pn, BorderLayout.SOUTH);		
		
		Dimension dim = getToolkit().getScreenSize();
		setSize(500, 300);
		// Centers the dialog on the screen.
		setLocation(dim.width/2 - getWidth()/2, dim.height/2 - getHeight()/2);
		// Blocks here until the dialog is hidden by OK, Cancel or closing the window.
		setVisible(true);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				dispose();
			}
		}
	);
	}
	
	public String getUserMailList(){
		
		return UserMail;
	}
		
	  public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnOk){
				
				// Reset before collecting, so the result holds only the rows checked at this press
				// of OK.
				UserMail = "";
				
				// collect the addresses of the checked rows, separated by ';'
				for(int i=0; i<table.getRowCount(); i++){
				
					// Comparing against Boolean.TRUE matches only rows whose column-0 value is
					// TRUE.
					if(table.getModel().getValueAt(i, 0).equals(Boolean.TRUE)){
					
						// Each selected value gets a trailing ';', e.g. two checked rows a and b
						// give "a;b;". With no checked rows the result stays empty.
						UserMail = UserMail + table.getModel().getValueAt(i, 2) + ";" ;
					}		
				}
				
				this.setVisible(false);
			}
			
			if(e.getSource() == btnCancel){
				this.setVisible(false);
			}
		}
}
