/*
 * Splits the panel into two equal halves. The left holds a form for adding a user with name,
 * password, confirmation and group. The right holds a list of user ids beside a label showing the
 * selected user's group. Group names and user ids are fetched through the master proxy of the
 * frame's current login at construction, and refreshGroup refetches the groups for the combo box.
 * Adding validates the form, sends addUser and reloads the list; deleting sends deleteUser for the
 * selected id and reloads the list. Selecting a list entry triggers server lookups and fills the
 * group label.
 */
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

public class SysUserMNGT extends JPanel implements ActionListener, ListSelectionListener {

	ResourceMessages resource = ResourceMessages.getInstance();
	JButton addUser;
	JButton delUser;
	JList listUser;
	/**
	 * Shows the selected user's group in parentheses. It keeps its last text when the selection is
	 * cleared.
	 */
	JLabel labGroup = new JLabel("", SwingConstants.LEFT);
	/**
	 * Both start as empty arrays, so the combo box and list can still be built if the first server
	 * fetch throws.
	 */
	String[] arrGroup = new String[0];
	String[] arrUser = new String[0];
	JTextField txtName;
	JTextField txtPassword;
	JTextField txtVerify;
	JComboBox cboGroup;	
	
	RDMainFrame rootframe;
	
	public SysUserMNGT(RDMainFrame rootframe){
		
		this.rootframe = rootframe;
		
		// One row and two equal columns with 20-pixel gaps: the new-user form on the left, the
		// user list on the right.
		setLayout(new GridLayout(1,2, 20, 20));
	
		JPanel newUserPanel= new JPanel();
		JPanel userListPanel= new JPanel();
		MyPanel formPanel = new MyPanel();
		JPanel addButtonPanel = new JPanel();
		MyPanel userGroupPanel = new MyPanel();
		JPanel deleteButtonPanel= new JPanel();
		JPanel nameLabelPanel= new JPanel();
		JPanel nameFieldPanel= new JPanel();
		JPanel passwordLabelPanel= new JPanel();
		JPanel passwordFieldPanel= new JPanel();
		JPanel verifyLabelPanel= new JPanel();
		JPanel verifyFieldPanel= new JPanel();
		JPanel groupLabelPanel= new JPanel();
		JPanel groupComboPanel= new JPanel();
		
		newUserPanel.setLayout(new BorderLayout());
		userListPanel.setLayout(new BorderLayout());
		// Ten rows by two columns. The 8 label and field cells plus 12 fillers make exactly 20
		// cells, so the fields sit in the top four rows and the rest stay blank.
		formPanel.setLayout(new GridLayout(10,2, 5,5));
		userGroupPanel.setLayout(new GridLayout(1,2, 5,5));
		// Each label and field goes into NORTH of its own BorderLayout panel, so it keeps its
		// preferred height instead of stretching to fill the grid cell.
		nameLabelPanel.setLayout(new BorderLayout());
		nameFieldPanel.setLayout(new BorderLayout());
		passwordLabelPanel.setLayout(new BorderLayout());
		passwordFieldPanel.setLayout(new BorderLayout());
		verifyLabelPanel.setLayout(new BorderLayout());
		verifyFieldPanel.setLayout(new BorderLayout());
		groupLabelPanel.setLayout(new BorderLayout());
		groupComboPanel.setLayout(new BorderLayout());

		Border etchedBorder = BorderFactory.createEtchedBorder();
		formPanel.setBorder(etchedBorder);
		userGroupPanel.setBorder(etchedBorder);

		JLabel newUserLabel = new JLabel("New User", SwingConstants.LEFT);
		JLabel nameLabel = new JLabel("Name", SwingConstants.CENTER);
		JLabel passwordLabel = new JLabel("Password", SwingConstants.CENTER);
		JLabel verifyLabel = new JLabel("Verify", SwingConstants.CENTER);
		JLabel groupLabel = new JLabel("Group", SwingConstants.CENTER);
		JLabel usersLabel = new JLabel("Users(Group)", SwingConstants.LEFT);
		JLabel filler1= new JLabel("", SwingConstants.LEFT);
		JLabel filler2= new JLabel("", SwingConstants.LEFT);
		JLabel filler3= new JLabel("", SwingConstants.LEFT);
		JLabel filler4= new JLabel("", SwingConstants.LEFT);
		JLabel filler5= new JLabel("", SwingConstants.LEFT);
		JLabel filler6= new JLabel("", SwingConstants.LEFT);
		JLabel filler7= new JLabel("", SwingConstants.LEFT);
		JLabel filler8= new JLabel("", SwingConstants.LEFT);
		JLabel filler9= new JLabel("", SwingConstants.LEFT);
		JLabel filler10= new JLabel("", SwingConstants.LEFT);
		JLabel filler11= new JLabel("", SwingConstants.LEFT);
		JLabel filler12= new JLabel("", SwingConstants.LEFT);
	
		txtName = new JTextField(10);
		// The password and verify fields are JPasswordField instances held under the JTextField
		// type, so their input is masked on screen.
		txtPassword = new JPasswordField(10);
		txtVerify = new JPasswordField(10);
		
		// On failure the stack trace is printed and arrGroup keeps its empty default, giving a
		// combo box with no choices.
		try {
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
		// Single selection keeps getSelectedValue and getSelectedIndex on the same entry, which
		// the delete and group lookup rely on.
		listUser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane userScrollPane = new JScrollPane(listUser);
		
		nameLabelPanel.add(nameLabel, BorderLayout.NORTH);
		nameFieldPanel.add(txtName, BorderLayout.NORTH);
		passwordLabelPanel.add(passwordLabel, BorderLayout.NORTH);
		passwordFieldPanel.add(txtPassword, BorderLayout.NORTH);
		verifyLabelPanel.add(verifyLabel, BorderLayout.NORTH);
		verifyFieldPanel.add(txtVerify, BorderLayout.NORTH);
		groupLabelPanel.add(groupLabel, BorderLayout.NORTH);
		groupComboPanel.add(cboGroup, BorderLayout.NORTH);

		formPanel.add(nameLabelPanel);
		formPanel.add(nameFieldPanel);
		formPanel.add(passwordLabelPanel);
		formPanel.add(passwordFieldPanel);
		formPanel.add(verifyLabelPanel);
		formPanel.add(verifyFieldPanel);
		formPanel.add(groupLabelPanel);
		formPanel.add(groupComboPanel);
		formPanel.add(filler1);
		formPanel.add(filler2);
		formPanel.add(filler3);
		formPanel.add(filler4);
		formPanel.add(filler5);
		formPanel.add(filler6);
		formPanel.add(filler7);
		formPanel.add(filler8);
		formPanel.add(filler9);
		formPanel.add(filler10);
		formPanel.add(filler11);
		formPanel.add(filler12);
		addButtonPanel.add(addUser);
		userGroupPanel.add(userScrollPane);
		userGroupPanel.add(labGroup);
		deleteButtonPanel.add(delUser);
				
		newUserPanel.add(newUserLabel, BorderLayout.NORTH);
		newUserPanel.add(formPanel, BorderLayout.CENTER);
		newUserPanel.add(addButtonPanel, BorderLayout.SOUTH);
		
		userListPanel.add(usersLabel, BorderLayout.NORTH);
		userListPanel.add(userGroupPanel, BorderLayout.CENTER);
		userListPanel.add(deleteButtonPanel, BorderLayout.SOUTH);
		
		add(newUserPanel);
		add(userListPanel);
	}
	
	/**
	 * Refetches group names and rebuilds the combo items. If the fetch throws, arrGroup keeps its
	 * previous contents and the combo is refilled with those same names.
	 */
	public void refreshGroup() {
		try {
			arrGroup = rootframe.getCurrentLogin().getMasterProxy().getGroupNames();
		} catch (Exception e) {
      e.printStackTrace();
		}

		int count = arrGroup.length;
		// Clearing first keeps repeated refreshes from duplicating entries.
		cboGroup.removeAllItems();
		for (int i=0; i<count;  i++)
			cboGroup.addItem(arrGroup[i]);
	}
		
	  /**
	   * Leaves a 20-pixel margin on every side.
	   */
	  public Insets getInsets() {
	    return new Insets(20,20,20,20);
	  }
	public void actionPerformed(ActionEvent e) {
		
		
    if(e.getSource() == addUser) {
			// Checks run in the order name, password, verify, match, and only the first failing
			// check shows a message. An empty password and an empty verify field share the same
			// message.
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
				// With nothing selected this is null, which fails the admin check and falls
				// through to the index check below.
				String user = (String) listUser.getSelectedValue();
					// A user named admin is refused before any server call is made.
					if ("admin".equals(user)) {
						JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg3-1"));
					} else if (listUser.getSelectedIndex() < 0){
	  	        JOptionPane.showMessageDialog(this, resource.getString("msystem.s.u.msg4"));
					} else {
						// A failure in the delete or the reload is only printed, with no dialog,
						// unlike the add path.
						rootframe.getCurrentLogin().getMasterProxy().deleteUser((String) listUser.getSelectedValue());
  	      		           listUser.setListData(rootframe.getCurrentLogin().getMasterProxy().getUserIds());
					}
			} catch (Exception ex){
        ex.printStackTrace();
			}
		}
  }

	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource() == listUser) {
	    // Replacing the list data clears the selection and fires this listener with no selected
	    // value. This check skips that case, so the label keeps the last group shown.
	    if (listUser.getSelectedValue() != null) {
				try {
					rootframe.getCurrentLogin().getMasterProxy().getUserEtc((String) listUser.getSelectedValue());		
					rootframe.getCurrentLogin().getMasterProxy().getUserPassword((String) listUser.getSelectedValue());		
					// Only the group reply is displayed, wrapped in parentheses, e.g. group staff
					// shows as (staff).
					String usergroup = rootframe.getCurrentLogin().getMasterProxy().getUserGroup((String) listUser.getSelectedValue());		
					labGroup.setText("(" + usergroup + ")");
		    } catch (Exception ex){
          ex.printStackTrace();
  		}
	    }
		}
	}
}
