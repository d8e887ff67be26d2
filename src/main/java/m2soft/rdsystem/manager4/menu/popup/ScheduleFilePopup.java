/*
 * Builds the popup for a schedule file with upload and delete items, but attaches no handler
 * itself. The owner must call addActionListener, which attaches one shared listener to both items.
 * That listener tells the items apart by the fixed action commands "Add New File" and "Delete
 * File", not by their localized labels.
 */
package m2soft.rdsystem.manager4.menu.popup;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * 스케쥴링 파일 선택시 나오는 팝업 메뉴
 *
 */
public final class ScheduleFilePopup extends JPopupMenu {
    private JMenuItem menuAddFile;
    private JMenuItem menuDelFile;
    RDMainFrame rootframe;
    ActionListener actionlistener;

    public ScheduleFilePopup() {

        ResourceMessages resource = ResourceMessages.getInstance();

        //File Upload 메뉴
        menuAddFile = new JMenuItem(resource.getString("mschedule.file.uploadmsg"));
        // A fixed command string keeps the listener's matching independent of the language of the
        // label text.
        menuAddFile.setActionCommand("Add New File");
        menuAddFile.setIcon(resource.getIcon("schedule/upload/upload.gif"));
        menuAddFile.setFont(resource.getFont());
        menuAddFile.setMnemonic('A');

        //File Delete 메뉴
        menuDelFile = new JMenuItem(resource.getString("mschedule.file.filedelmsg"));
        menuDelFile.setActionCommand("Delete File");
        menuDelFile.setIcon(resource.getIcon("schedule/list/delete.gif"));
        menuDelFile.setFont(resource.getFont());
        menuDelFile.setMnemonic('D');

        add(menuAddFile);
        add(menuDelFile);

    }

    public void addActionListener(ActionListener listener)
    {
        // Only the last listener passed is kept in the field, but each call adds another listener
        // to the items. Calling this twice makes each click reach both listeners.
        actionlistener = listener;
        if(menuAddFile != null)
            menuAddFile.addActionListener(listener);
        if(menuDelFile != null)
            menuDelFile.addActionListener(listener);
    }

    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
    }
}
