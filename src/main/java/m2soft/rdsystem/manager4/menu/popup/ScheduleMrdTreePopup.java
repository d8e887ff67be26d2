/*
 * Builds the popup for the schedule directory tree. A new-directory item is always present,
 * non-root nodes also get delete and rename items, and an authorization item appears only when the
 * logged-in user's group is Administrator. Items that are not built stay null, so
 * addActionListener checks each one before attaching the shared listener. The action commands set
 * here are the strings that ScheduleMrdTreePopupActionListener compares in its actionPerformed.
 */
package m2soft.rdsystem.manager4.menu.popup;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * 좌측 Tree 팝업 메뉴
 *
 */
public class ScheduleMrdTreePopup extends JPopupMenu {

    private JMenuItem menuNewDirectory;
    private JMenuItem menuDelDirectory;
    private JMenuItem menuRename;
    private JMenuItem menuAuth;

    ActionListener actionlistener;
    RDMainFrame rootframe;
    boolean isAdmin = false;

    public ScheduleMrdTreePopup(RDMainFrame rootframe, boolean isRoot)
    throws Exception
    {

        // This must be assigned before isAdminGroup runs, since that lookup reads the current
        // login through rootframe.
        this.rootframe = rootframe;
        ResourceMessages resource = ResourceMessages.getInstance();
        isAdmin = isAdminGroup();

        menuNewDirectory = new JMenuItem(resource.getString("mschedule.tree.new"));
        menuNewDirectory.setFont(resource.getFont());
        menuNewDirectory.setActionCommand("New Directory");

        // The root node gets only New Directory. The same isRoot and isAdmin tests are repeated
        // when adding, so only items that were built get added.
        if(!isRoot) {
            menuDelDirectory = new JMenuItem(resource.getString("mschedule.tree.del"));
            menuDelDirectory.setFont(resource.getFont());
            menuDelDirectory.setActionCommand("Delete Directory");

            menuRename = new JMenuItem(resource.getString("mschedule.tree.rename"));
            menuRename.setFont(resource.getFont());
            menuRename.setActionCommand("Rename Directory");

            if(isAdmin) {
                menuAuth = new JMenuItem(resource.getString("mschedule.tree.auth"));
                menuAuth.setFont(resource.getFont());
                menuAuth.setActionCommand("Directory Authentication");
            }

        }

        add(menuNewDirectory);

        if(!isRoot) {
            add(menuDelDirectory);
            add(menuRename);
            if(isAdmin)
                add(menuAuth);
        }

    }

    public void addActionListener(ActionListener listener)
    {
        actionlistener = listener;
        if(menuNewDirectory != null)
            menuNewDirectory.addActionListener(listener);
        if(menuDelDirectory != null)
            menuDelDirectory.addActionListener(listener);
       if(menuRename != null)
            menuRename.addActionListener(listener);
       if(menuAuth != null)
            menuAuth.addActionListener(listener);
    }

    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
    }

    private boolean isAdminGroup()
    throws Exception
    {
        boolean ret = false;

        // Asks the master proxy for the current user's group. Any exception from the lookup
        // propagates out of the constructor, and the comparison with "Administrator" is exact and
        // case-sensitive.
        String id = rootframe.getCurrentLogin().getCurrentLoginUser();
        String group = rootframe.getCurrentLogin().getMasterProxy().getUserGroup(id);
        if(group.equals("Administrator"))
            ret = true;

        return ret;
    }

}
