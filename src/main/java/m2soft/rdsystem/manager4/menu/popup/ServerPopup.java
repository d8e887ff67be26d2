package m2soft.rdsystem.manager4.menu.popup;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.popup.action.ServerPopupActionListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * 좌측 Tree 팝업 메뉴
 *
 */
public final class ServerPopup extends JPopupMenu {
    private JMenuItem menuItemList;
    JTree parent;
    RDMainFrame rootframe;

    ServerPopupActionListener  actionlistener;

    public ServerPopup(JTree tree, RDMainFrame rootframe) {
        ResourceMessages resource = ResourceMessages.getInstance();
        parent = tree;

        menuItemList = new JMenuItem(resource.getString("server.tree.add"));
        menuItemList.setFont(resource.getFont());
        menuItemList.setMnemonic(resource.getString("server.tree..mnemonic").charAt(0));
        menuItemList.setToolTipText(resource.getString("server.tree.tooltip"));
        menuItemList.setActionCommand(ServerPopupActionListener.serverTreecommand[0]);

        actionlistener = new  ServerPopupActionListener(tree, rootframe);
        menuItemList.addActionListener(actionlistener);
        add(menuItemList);
    }

    public void show(Component invoker, int x, int y) {
      	super.show(invoker, x, y);
      	actionlistener.setLastXPos(x);
    	actionlistener.setLastYPos(y);
    }

}
