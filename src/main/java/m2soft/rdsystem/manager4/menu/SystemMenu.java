/*
 * Builds the System menu for the main frame. Each entry is a localized item wired to its own
 * action listener, and it starts disabled. The constructor stores every item in a static field so
 * that showMenuItemList can later turn items on or off for a given login name without holding a
 * menu reference. Update, Backup and Printer are added only when the frame is not a lite version.
 * The security submenu with its group, user and account table entries is always added.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.action.SystemBackupNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemGroupMNGTNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemManagerMNGTNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemPrinterNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemUpdateNewActionListener;
import m2soft.rdsystem.manager4.menu.action.SystemUserMNGTNewActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * Menu whose items are switched on later by showMenuItemList, which runs against the static fields
 * set here.
 */
public final class SystemMenu extends JMenu 
{
	/**
	 * Security submenu holding the group, user and account table items. It is kept per instance,
	 * unlike the static leaf items.
	 */
	private JMenu menuItemListRoot;
	/**
	 * Static so that showMenuItemList can reach the items without an instance. Every new
	 * SystemMenu overwrites them, so the most recently built menu is the one that gets enabled.
	 * They stay null until a constructor has run.
	 */
	static JMenuItem 
	menuItemList_Update,
	menuItemList_Backup,
	menuItemList_User,
	menuItemList_ReportSecurityGroup,
	menuItemList_ReportSecurityUser,
	menuItemList_ReportSecurityManager,
	menuItemList_Printer;

	private RDMainFrame parent;

	/**
	 * Reads every label, mnemonic, tooltip, accelerator and icon from ResourceMessages. A missing
	 * or empty mnemonic string makes charAt(0) throw here.
	 */
	public SystemMenu(RDMainFrame rootframe)
	{
		parent=rootframe;
		ResourceMessages resource = ResourceMessages.getInstance();
		setText(resource.getString("menusystem.label"));
		setMnemonic(resource.getString("menusystem.mnemonic").charAt(0));
		// Adds 40 pixels of right padding to the top-level menu title.
		setMargin(new Insets(2,2,2,40));   
		setFont(resource.getFont());

		/**
		 * Update
		 * */
		menuItemList_Update	= new JMenuItem(resource.getString("msystem.u.label"));
		menuItemList_Update.setFont(resource.getFont());
		menuItemList_Update.setMnemonic(resource.getString("msystem.u.mnemonic").charAt(0));
		menuItemList_Update.setToolTipText(resource.getString("msystem.u.tooltip"));
		// KeyStroke.getKeyStroke(String) returns null for text it cannot parse, and
		// setAccelerator(null) leaves the item without a shortcut.
		menuItemList_Update.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.u.accelerator")));
		menuItemList_Update.addActionListener(
				new SystemUpdateNewActionListener(rootframe));
		menuItemList_Update.setIcon(resource.getIcon(resource.getString("msystem.u.image")));
		// Disabled until showMenuItemList grants access. The item is still created and assigned in
		// lite mode, so showMenuItemList never meets a null here.
		menuItemList_Update.setEnabled(false);
		if(!rootframe.getIsLiteVersion()) add(menuItemList_Update);

		/**
		 * Backup
		 * */
		menuItemList_Backup	= new JMenuItem(resource.getString("msystem.b.label"));
		menuItemList_Backup.setFont(resource.getFont());
		menuItemList_Backup.setMnemonic(resource.getString("msystem.b.mnemonic").charAt(0));
		menuItemList_Backup.setToolTipText(resource.getString("msystem.b.tooltip"));
		menuItemList_Backup.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.b.accelerator")));
		menuItemList_Backup.addActionListener(
				new SystemBackupNewActionListener(rootframe));
		// Unlike Update, the icon path here is fixed in code rather than read from a resource key.
		menuItemList_Backup.setIcon(resource.getIcon("system/main_backup.gif"));
		menuItemList_Backup.setEnabled(false);
		if(!rootframe.getIsLiteVersion()) add(menuItemList_Backup);

		/**
		 * Report security (groups and users)
		 * */
		menuItemListRoot= new JMenu(resource.getString("msystem.s.label"));
		menuItemListRoot.setFont(resource.getFont());
		menuItemListRoot.setMnemonic(resource.getString("msystem.s.mnemonic").charAt(0));
		menuItemListRoot.setToolTipText(resource.getString("msystem.s.tooltip"));
		menuItemListRoot.setIcon(resource.getIcon("security/reports.gif"));
		menuItemListRoot.addActionListener(
				new SystemUpdateNewActionListener(rootframe));

		// Order matters: the loop turns index 0 into the group item, index 1 into the user
		// item and index 2 into the account table item.
		String[] subMenuList = new String[]
		                                  {
				resource.getString("msystem.s.g.label"),
				resource.getString("msystem.s.u.label"),
				resource.getString("msystem.s.m.label")};

		// Runs after the resource mnemonic set above, so 'C' is the mnemonic that takes effect on
		// the submenu.
		menuItemListRoot.setMnemonic('C');
		// Groups the three security items in one ButtonGroup, whose model allows at most one
		// selected member at a time.
		ButtonGroup menuGroup = new ButtonGroup();
		// Each index gets its own resource keys and listener. Adding a fourth label to subMenuList
		// without a matching branch would add nothing to the menu.
		for (int i = 0; i < subMenuList.length; i++)
		{
			if (i == 0)
			{
				menuItemList_ReportSecurityGroup = new JMenuItem(subMenuList[i]);
				menuItemList_ReportSecurityGroup.setFont(resource.getFont());
				menuItemList_ReportSecurityGroup.setMnemonic(resource.getString("msystem.s.g.mnemonic").charAt(0));
				menuItemList_ReportSecurityGroup.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.s.g.accelerator")));
				menuItemList_ReportSecurityGroup.setToolTipText(resource.getString("msystem.s.g.tooltip"));
				menuItemList_ReportSecurityGroup.setEnabled(false);

				menuItemListRoot.add(menuItemList_ReportSecurityGroup);
				menuGroup.add(menuItemList_ReportSecurityGroup);
				menuItemList_ReportSecurityGroup.addActionListener(
						new SystemGroupMNGTNewActionListener(rootframe));	
			}
			else if (i == 1)
			{
				menuItemList_ReportSecurityUser = new JMenuItem(subMenuList[i]);    
				menuItemList_ReportSecurityUser.setFont(resource.getFont());
				menuItemList_ReportSecurityUser.setMnemonic(resource.getString("msystem.s.u.mnemonic").charAt(0));
				menuItemList_ReportSecurityUser.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.s.u.accelerator")));
				menuItemList_ReportSecurityUser.setToolTipText(resource.getString("msystem.s.u.tooltip"));
				menuItemList_ReportSecurityUser.setEnabled(false);

				menuItemListRoot.add(menuItemList_ReportSecurityUser);
				menuGroup.add(menuItemList_ReportSecurityUser);
				menuItemList_ReportSecurityUser.addActionListener(
						new SystemUserMNGTNewActionListener(rootframe));	
			}
			else if (i == 2)
			{
				menuItemList_ReportSecurityManager = new JMenuItem(subMenuList[i]);
				menuItemList_ReportSecurityManager.setFont(resource.getFont());
				menuItemList_ReportSecurityManager.setMnemonic(resource.getString("msystem.s.m.mnemonic").charAt(0));
				menuItemList_ReportSecurityManager.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.s.m.accelerator")));
				menuItemList_ReportSecurityManager.setToolTipText(resource.getString("msystem.s.m.tooltip"));
				menuItemList_ReportSecurityManager.setEnabled(false);

				menuItemListRoot.add(menuItemList_ReportSecurityManager);
				menuGroup.add(menuItemList_ReportSecurityManager);
				menuItemList_ReportSecurityManager.addActionListener(
						new SystemManagerMNGTNewActionListener(rootframe));
			}
		}
		// Added regardless of lite mode, unlike Update, Backup and Printer.
		add(menuItemListRoot);

		/**
		 * Printer
		 * */
		menuItemList_Printer = new JMenuItem(resource.getString("msystem.p.label"));
		menuItemList_Printer.setFont(resource.getFont());
		menuItemList_Printer.setMnemonic(resource.getString("msystem.p.mnemonic").charAt(0));
		menuItemList_Printer.setToolTipText(resource.getString("msystem.p.tooltip"));
		menuItemList_Printer.setAccelerator(KeyStroke.getKeyStroke(resource.getString("msystem.p.accelerator")));
		menuItemList_Printer.setIcon(resource.getIcon(resource.getString("msystem.p.image")));
		menuItemList_Printer.addActionListener(
				new SystemPrinterNewActionListener(rootframe));
		menuItemList_Printer.setEnabled(false);
		// Disabled here, and showMenuItemList never changes it, so it stays disabled.
		if(!rootframe.getIsLiteVersion()) add(menuItemList_Printer);
	}



	/**
	 * Sets the enabled state of the security items, Update and Backup from the login name. The
	 * name must not be null, and a SystemMenu must already have been built so the static items
	 * exist. Example: "Administrator" enables them in every branch; "PropertiesException" enables
	 * them unless root is a lite version; "" or any other name disables them.
	 */
	public static void showMenuItemList(String user, RDMainFrame root)
	{
		boolean isAdmin=false;
		// Runs for an empty name or a missing frame. A null root skips the lite check below, and
		// both privileged names are accepted.
		if(user.equals("")||root==null){
			if(user.equals("Administrator"))
				isAdmin=true;
			if(user.equals("PropertiesException"))
				isAdmin=true;
			menuItemList_ReportSecurityGroup.setEnabled(isAdmin);
			menuItemList_ReportSecurityUser.setEnabled(isAdmin);
		}
		else if(root.getIsLiteVersion()){
			if(user.equals("Administrator"))
				isAdmin=true;
			menuItemList_ReportSecurityGroup.setEnabled(isAdmin);
			menuItemList_ReportSecurityUser.setEnabled(isAdmin);
		}
		else{
			if(user.equals("Administrator"))
				isAdmin=true;
			if(user.equals("PropertiesException"))
				isAdmin=true;
			menuItemList_ReportSecurityGroup.setEnabled(isAdmin);
			menuItemList_ReportSecurityUser.setEnabled(isAdmin);
		}
		// Update, Backup and the account table follow the same flag in every branch, including when
		// Update and Backup were never added to the menu.
		menuItemList_ReportSecurityManager.setEnabled(isAdmin);
		menuItemList_Update.setEnabled(isAdmin);
		menuItemList_Backup.setEnabled(isAdmin);
	}
}
