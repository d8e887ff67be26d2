package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * Two equal columns: the new-user form on the left, and on the right the user list with the
 * selected user's group.
 */
public class SysUserMNGT extends JPanel implements ActionListener, ListSelectionListener {

	ResourceMessages resource = ResourceMessages.getInstance();
	JButton addUser;
	JButton delUser;
	JList listUser;
	JLabel labGroup = new JLabel("", SwingConstants.LEFT);
	String[] arrGroup = new String[0];
	String[] arrUser = new String[0];
	JTextField txtName;
	JTextField txtPassword;
	JTextField txtVerify;
	JComboBox cboGroup;	
	
	RDMainFrame rootframe;
	
	public SysUserMNGT(RDMainFrame rootframe){
		
		this.rootframe = rootframe;
		
		setLayout(new GridLayout(1,2, 20, 20));
	
		JPanel pn1= new JPanel();
		JPanel pn2= new JPanel();
		MyPanel pn3 = new MyPanel();
		JPanel pn4 = new JPanel();
		MyPanel pn5 = new MyPanel();
		JPanel pn6= new JPanel();
		JPanel pn7= new JPanel();
		JPanel pn8= new JPanel();
		JPanel pn9= new JPanel();
		JPanel pn10= new JPanel();
		JPanel pn11= new JPanel();
		JPanel pn12= new JPanel();
		JPanel pn13= new JPanel();
		JPanel pn14= new JPanel();
		
		pn1.setLayout(new BorderLayout());
		pn2.setLayout(new BorderLayout());
		// 10 rows by 2 columns gives 20 cells. The 8 label and field panels fill the first four
		// rows, and the 12 empty labels added below pad the rest, so the fields stay at the top.
		pn3.setLayout(new GridLayout(10,2, 5,5));
		pn5.setLayout(new GridLayout(1,2, 5,5));
		pn7.setLayout(new BorderLayout());
		pn8.setLayout(new BorderLayout());
		pn9.setLayout(new BorderLayout());
		pn10.setLayout(new BorderLayout());
		pn11.setLayout(new BorderLayout());
		pn12.setLayout(new BorderLayout());
		pn13.setLayout(new BorderLayout());
		pn14.setLayout(new BorderLayout());

		Border border1 = BorderFactory.createEtchedBorder();
		pn3.setBorder(border1);
		pn5.setBorder(border1);

		JLabel lab1 = new JLabel("New User", SwingConstants.LEFT);
		JLabel lab2 = new JLabel("Name", SwingConstants.CENTER);
		JLabel lab3 = new JLabel("Password", SwingConstants.CENTER);
		JLabel lab4 = new JLabel("Verify", SwingConstants.CENTER);
		JLabel lab5 = new JLabel("Group", SwingConstants.CENTER);
		JLabel lab6 = new JLabel("Users(Group)", SwingConstants.LEFT);
		JLabel lab7= new JLabel("", SwingConstants.LEFT);
		JLabel lab8= new JLabel("", SwingConstants.LEFT);
		JLabel lab9= new JLabel("", SwingConstants.LEFT);
		JLabel lab10= new JLabel("", SwingConstants.LEFT);
		JLabel lab11= new JLabel("", SwingConstants.LEFT);
		JLabel lab12= new JLabel("", SwingConstants.LEFT);
		JLabel lab13= new JLabel("", SwingConstants.LEFT);
		JLabel lab14= new JLabel("", SwingConstants.LEFT);
		JLabel lab15= new JLabel("", SwingConstants.LEFT);
		JLabel lab16= new JLabel("", SwingConstants.LEFT);
		JLabel lab17= new JLabel("", SwingConstants.LEFT);
		JLabel lab18= new JLabel("", SwingConstants.LEFT);
	
		txtName = new JTextField(10);
		txtPassword = new JPasswordField(10);
		txtVerify = new JPasswordField(10);
		
		try {
			// If this call throws, arrGroup keeps its previous value.
			arrGroup = rootframe.getCurrentLogin().getMasterProxy().getGroupNames();
		} catch (Exception e) {
      e.printStackTrace();
		}

		cboGroup = new JComboBox(arrGroup);
		cboGroup.setFont(resource.getFont());
		cboGroup.setEditable(false);
		
		addUser = new JButton(resource.getString("mysystem.s.g.add"));
		addUser.setIcon(resource.getIcon("add.gif"));
		addUser.addActionListener(this);
		delUser = new JButton(resource.getString("mysystem.s.g.del"));
		delUser.setIcon(resource.getIcon("cancel.gif"));
		delUser.addActionListener(this);
		
		try {
			arrUser = rootframe.getCurrentLogin().getMasterProxy().getUserIds();
		} catch (Exception e) {
      e.printStackTrace();
		}

		listUser = new JList(arrUser);
		listUser.setFont(resource.getFont());
		listUser.addListSelectionListener(this);
		listUser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollPane1 = new JScrollPane(listUser);
		
		pn7.add(lab2, BorderLayout.NORTH);
		pn8.add(txtName, BorderLayout.NORTH);
		pn9.add(lab3, BorderLayout.NORTH);
		pn10.add(txtPassword, BorderLayout.NORTH);
		pn11.add(lab4, BorderLayout.NORTH);
		pn12.add(txtVerify, BorderLayout.NORTH);
		pn13.add(lab5, BorderLayout.NORTH);
		pn14.add(cboGroup, BorderLayout.NORTH);

		pn3.add(pn7);
		pn3.add(pn8);
		pn3.add(pn9);
		pn3.add(pn10);
		pn3.add(pn11);
		pn3.add(pn12);
		pn3.add(pn13);
		pn3.add(pn14);
		pn3.add(lab7);
		pn3.add(lab8);
		pn3.add(lab9);
		pn3.add(lab10);
		pn3.add(lab11);
		pn3.add(lab12);
		pn3.add(lab13);
		pn3.add(lab14);
		pn3.add(lab15);
		pn3.add(lab16);
		pn3.add(lab17);
		pn3.add(lab18);
		pn4.add(addUser);
		pn5.add(scrollPane1);
		pn5.add(labGroup);
		pn6.add(delUser);
				
		pn1.add(lab1, BorderLayout.NORTH);
		pn1.add(pn3, BorderLayout.CENTER);
		pn1.add(pn4, BorderLayout.SOUTH);
		
		pn2.add(lab6, BorderLayout.NORTH);
		pn2.add(pn5, BorderLayout.CENTER);
		pn2.add(pn6, BorderLayout.SOUTH);
		
		add(pn1);
		add(pn2);
	}
	
	/**
	 * Reloads the group names into the combo box, replacing all existing items. If the fetch
	 * fails, the names from the last successful fetch are reloaded.
	 */
	public void refreshGroup() {
		try {
			arrGroup = rootframe.getCurrentLogin().getMasterProxy().getGroupNames();
		} catch (Exception e) {
      e.printStackTrace();
		}

		int count = arrGroup.length;
		cboGroup.removeAllItems();
		for (int i=0; i<count;  i++)
			cboGroup.addItem(arrGroup[i]);
	}
		
	  public Insets getInsets() {
	    return new Insets(20,20,20,20);
	  }
	public void actionPerformed(ActionEvent e) {
		
		
    if(e.getSource() == addUser) {
			// Checks run in this order: name, password, verify, then match. An empty verify field
			// shows the same message as an empty password.
			if(txtName.getText().equals("")){
				JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg1"));
			} else if(txtPassword.getText().equals("")){
				JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg2"));
			} else if(txtVerify.getText().equals("")){
				JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg2"));
			} else if(!(txtPassword.getText().equals(txtVerify.getText()))){
				JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg3"));
			} else {
				try {
					// The form is cleared only after both the add and the list reload succeed. On
					// an exception the typed values stay and the failure is shown.
					rootframe.getCurrentLogin().getMasterProxy().addUser(txtName.getText(),txtPassword.getText(),(String)cboGroup.getSelectedItem(), "");
					listUser.setListData(rootframe.getCurrentLogin().getMasterProxy().getUserIds());
					txtName.setText("");
					txtPassword.setText("");
					txtVerify.setText("");
				} catch (Exception ex){
					JOptionPane.showMessageDialog(this, resource.getString("SysManagerMNGT_13") + ex.getMessage());
          ex.printStackTrace();
				}
			}
		} else if (e.getSource() == delUser) {

			try {
				String user = (String) listUser.getSelectedValue();
					// The user "admin" can never be deleted from here. With nothing selected, user
					// is null, so this test fails and the index check below reports the missing
					// selection.
					if ("admin".equals(user)) {
						JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg3-1"));
					} else if (listUser.getSelectedIndex() < 0){
	  	        JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg4"));
					} else {
						rootframe.getCurrentLogin().getMasterProxy().deleteUser((String) listUser.getSelectedValue());
  	      		           // The list is reloaded from the server so it matches the deletion.
  	      		           listUser.setListData(rootframe.getCurrentLogin().getMasterProxy().getUserIds());
					}
			} catch (Exception ex){
        ex.printStackTrace();
			}
		}
  }

	/**
	 * Shows the selected user's group in parentheses, e.g. "(G)" for group G.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource() == listUser) {
	    // setListData clears the selection and fires this listener with no selected value, hence
	    // the null guard.
	    if (listUser.getSelectedValue() != null) {
				try {
					rootframe.getCurrentLogin().getMasterProxy().getUserEtc((String) listUser.getSelectedValue());		
					rootframe.getCurrentLogin().getMasterProxy().getUserPassword((String) listUser.getSelectedValue());		
					String usergroup = rootframe.getCurrentLogin().getMasterProxy().getUserGroup((String) listUser.getSelectedValue());		
					labGroup.setText("(" + usergroup + ")");
		    } catch (Exception ex){
          ex.printStackTrace();
  		}
	    }
		}
	}
}
