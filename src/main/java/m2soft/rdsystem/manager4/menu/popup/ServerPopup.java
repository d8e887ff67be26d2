/*
 * Builds a tree popup with a single add-server item, whose action command is entry 0 of
 * ServerPopupActionListener's serverTreecommand table. The popup's own ServerPopupActionListener
 * handles the click. show stores the popup's x and y on that listener so the handler knows where
 * the menu opened.
 */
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
    private JMenuItem menuAddServer;
    JTree parent;
    RDMainFrame rootframe;

    ServerPopupActionListener  actionlistener;

    public ServerPopup(JTree tree, RDMainFrame rootframe) {
        ResourceMessages resource = ResourceMessages.getInstance();
        parent = tree;

        menuAddServer = new JMenuItem(resource.getString("server.tree.add"));
        menuAddServer.setFont(resource.getFont());
        menuAddServer.setMnemonic(resource.getString("server.tree..mnemonic").charAt(0));
        menuAddServer.setToolTipText(resource.getString("server.tree.tooltip"));
        menuAddServer.setActionCommand(ServerPopupActionListener.serverTreecommand[0]);

        actionlistener = new  ServerPopupActionListener(tree, rootframe);
        menuAddServer.addActionListener(actionlistener);
        add(menuAddServer);
    }

    public void show(Component invoker, int x, int y) {
      	super.show(invoker, x, y);
      	// These are set after super.show each time the popup opens, so the listener always holds
      	// the latest position.
      	actionlistener.setLastXPos(x);
    	actionlistener.setLastYPos(y);
    }

}
