/*
 * Builds the popup shown when a server node is selected in the tree, with delete and modify items.
 * Both items share one ServerPopupActionListener created here for the given tree and frame, and
 * they use entries 3 and 4 of its serverTreecommand table as action commands. show records the
 * click position on that listener after displaying the menu, so the handler knows where the popup
 * opened.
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
 * 서버 삭제/변경에 대한 메뉴
 * 서버가 Tree에 선택되었을경우 나온다
 *
 */
public final class ServerLeafPopup extends JPopupMenu {
    private JMenuItem menuDeleteServer;
    private JMenuItem menuModifyServer;
    JTree parent;
    RDMainFrame rootframe;


    ServerPopupActionListener  actionlistener;

    public ServerLeafPopup(JTree tree, RDMainFrame rootframe) {
        ResourceMessages resource = ResourceMessages.getInstance();
        parent = tree;

        menuDeleteServer = new JMenuItem(resource.getString("server.leaftree.del"));
        menuDeleteServer.setFont(resource.getFont());
        // The mnemonic is the first character of the localized mnemonic string.
        menuDeleteServer.setMnemonic(resource.getString("server.leaftree.del.mnemonic").charAt(0));
        menuDeleteServer.setToolTipText(resource.getString("server.leaftree.del.tooltip"));
        menuDeleteServer.setActionCommand(ServerPopupActionListener.serverTreecommand[3]);

        menuModifyServer = new JMenuItem(resource.getString("server.leaftree.mod"));
        menuModifyServer.setFont(resource.getFont());
        menuModifyServer.setMnemonic(resource.getString("server.leaftree.mod.mnemonic").charAt(0));
        menuModifyServer.setToolTipText(resource.getString("server.leaftree.mod.tooltip"));
        menuModifyServer.setActionCommand(ServerPopupActionListener.serverTreecommand[4]);


        // A new listener is made for each popup, so positions recorded by show apply only to
        // clicks on this popup's items.
        actionlistener = new  ServerPopupActionListener(tree, rootframe);
        menuDeleteServer.addActionListener(actionlistener);
        menuModifyServer.addActionListener(actionlistener);


        add(menuDeleteServer);
        add(menuModifyServer);
    }

    public void show(Component invoker, int x, int y) {
    	super.show(invoker, x, y);
    	// These coordinates are relative to the invoker component, exactly as passed to show.
    	actionlistener.setLastXPos(x);
    	actionlistener.setLastYPos(y);
    }


}
