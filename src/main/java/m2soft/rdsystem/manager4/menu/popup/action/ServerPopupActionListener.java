/*
 * Handles the commands from the server tree's popup menu. actionPerformed matches each action
 * command string and then opens an add or modify dialog, commits it, cancels it, or deletes the
 * selected node. The dialog and its text fields are kept in fields, so addNewServer and
 * modifyServer read the components built by the last showServerInputPanel call and must run after
 * it. Every change updates two things through RDMainFrame: its tree model and its host registry,
 * which is keyed by server name. The dialog is modal, so showServerInputPanel blocks until a
 * commit or cancel disposes it.
 */
package m2soft.rdsystem.manager4.menu.popup.action;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import m2soft.rdsystem.manager4.Host;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * ServerPopup-Menu-Action-Listener
 */

public class ServerPopupActionListener implements ActionListener{
  JTree tree;
  RDMainFrame rootframe;
  ResourceMessages resource = ResourceMessages.getInstance();
  /**
   * Horizontal offset, set through setLastXPos, that is added to the main frame's x when the
   * dialog is placed.
   */
  int xPos;
  int yPos;

  /**
   * The open input dialog, or null when there is none; cancel and each successful commit dispose
   * it and set it back to null.
   */
  JDialog dlg = null;
  /**
   * The input fields are recreated on each showServerInputPanel call and read later by the commit
   * handlers.
   */
  JTextField ihostname;
  JTextField iip;
  JTextField iid;
  JPasswordField ipass;
  JTextField iport;
  /**
   * Mode values passed to showServerInputPanel to choose between the add button and the modify
   * button.
   */
  private final int ADD = 0;
  private final int MOD = 1;
  /**
   * Commands are compared with equals and looked up by index 0 to 5, so reordering this array
   * changes which handler a menu item or button reaches.
   */
  public static String[] serverTreecommand = {"Add Server", "Fire Add", "Cancel", "Fire Delete", "Modify Server", "Fire Modify"};

  /**
   * Constructor
   * @param tree JTree
   * @param rootframe RDMainFrame
   */
  public ServerPopupActionListener(JTree tree, RDMainFrame rootframe) {
    this.tree = tree;
    this.rootframe = rootframe;
  }
  /**
   *  Main Action-Performer.
   *  This is common listener of all popmenu
   *  It call suitable jdialog and methods.
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Commands are tested in array order; an unknown command matches no branch and does nothing.
    if (e.getActionCommand().equals(serverTreecommand[0])){//open jdialog
      showServerInputPanel(ADD);

    }else if (e.getActionCommand().equals(serverTreecommand[1])){//fire Add
      addNewServer();
    }else if (e.getActionCommand().equals(serverTreecommand[2])){// cancel-button
      dlg.dispose();dlg=null;

    }else if (e.getActionCommand().equals(serverTreecommand[3])){// fire delete
      deleteServer();
    }else if (e.getActionCommand().equals(serverTreecommand[4])){//open Modify dlg
      showServerInputPanel(MOD);
    }else if (e.getActionCommand().equals(serverTreecommand[5])){// fire Modify
      modifyServer();
    }
  }
  /**
   * This function call Jdialog with add or modify mode
   */
  public void showServerInputPanel(int mode){
    int basicX = 15;
    int basicY = 10;
    int gapY = 30;
    int gapX = 95;
    int labelComponectWidth = 100;
    int inputComponectWidth = 150;
    int inputComponectHeight = 20;
    Color blue = new Color(50,30,187);
    // Font name and size come from resources; a size that is not an integer makes parseInt throw
    // before the dialog is built.
    Font font = new Font(resource.getString("Login.font"),Font.PLAIN, Integer.parseInt(resource.getString("Login.size")));
    Border defaultborder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

    // The title is "New Server" in both modes.
    dlg = new JDialog(rootframe,"New Server");
    // Modality makes the setVisible call at the end block until a button handler disposes the
    // dialog.
    dlg.setModal(true);
    dlg.setResizable(false);

    Container content = dlg.getContentPane();
    JPanel p = new JPanel();
    JPanel bottomp = new JPanel();

    JButton btnadd = new JButton();
    // Only the commit button depends on the mode: its label and its command send the click to
    // addNewServer ("Fire Add") or modifyServer ("Fire Modify"). Any other mode leaves the button
    // unlabeled with no listener.
    if (mode == ADD){
      btnadd.setText(resource.getString("server.btnadd.label"));
      btnadd.setMnemonic(resource.getString("server.btnadd.mnemonic").charAt(0));
      btnadd.setToolTipText(resource.getString("server.btnadd.tooltip"));
      btnadd.setFont(font);
      btnadd.setActionCommand(serverTreecommand[1]);
      btnadd.addActionListener(this);
    }else if(mode == MOD){
      btnadd.setText(resource.getString("server.btnmod.label"));
      btnadd.setMnemonic(resource.getString("server.btnmod.mnemonic").charAt(0));
      btnadd.setToolTipText(resource.getString("server.btnmod.tooltip"));
      btnadd.setFont(font);
      btnadd.setActionCommand(serverTreecommand[5]);
      btnadd.addActionListener(this);
    }

    JButton btncancel = new JButton(resource.getString("server.btncancel.label"));
    btncancel.setMnemonic(resource.getString("server.btncancel.mnemonic").charAt(0));
    btncancel.setToolTipText(resource.getString("server.btncancel.tooltip"));
    btncancel.setFont(font);
    btncancel.setActionCommand(serverTreecommand[2]);
    btncancel.addActionListener(this);

    JLabel lhostname = new JLabel("Server Name");
    lhostname.setForeground(blue);
    JLabel lip = new JLabel("Server ip");
    lip.setForeground(blue);
    JLabel lid = new JLabel("Login id");
    lid.setForeground(blue);
    JLabel lport = new JLabel("Manager Port");
    lport.setForeground(blue);

    ihostname = new JTextField();
    iip = new JTextField();
    iid = new JTextField();
    ipass = new JPasswordField();
    iport = new JTextField();

    //=============================setup info when mod mode================
    if(mode== MOD){
      // In modify mode, the selected node's text is the registry key; with no selection the method
      // returns before showing the dialog.
      TreePath path = tree.getSelectionPath();
      if (path == null) return;
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)path.getLastPathComponent();

      String hostname = treeNode.toString();
      // The node text must match a registered host name for the fields to be prefilled.
      Host host = rootframe.getHost(hostname);
      ihostname.setText(host.getName());
      iip.setText(host.getIp());
      iid.setText(host.getId());
      ipass.setText(host.getPass());
      iport.setText(host.getPort());
    }
    //=====================================================================

    ihostname.setBorder(defaultborder);
    iip.setBorder(defaultborder);
    iid.setBorder(defaultborder);
    iport.setBorder(defaultborder);


    p.setLayout(null);
    bottomp.setLayout(null);
    // The dialog sits xPos to the right of the frame's left edge and a fixed 100 pixels below its
    // top, with a size of 280 by 240.
    dlg.setBounds(rootframe.getX()+xPos,rootframe.getY()+100,280,240);
    p.setBorder(defaultborder);
    bottomp.setBorder(defaultborder);

    // The button panel starts at y = 10 + 30*5 = 160, one row below the last input row at y = 10 +
    // 30*4 = 130.
    bottomp.setBounds(0,basicY+gapY*5,274,55);
    lhostname.setBounds(basicX,basicY,labelComponectWidth,inputComponectHeight);
    lip.setBounds(basicX,basicY+gapY,labelComponectWidth,inputComponectHeight);
    lport.setBounds(basicX,basicY+gapY*2,labelComponectWidth,inputComponectHeight);
    lid.setBounds(basicX,basicY+gapY*3,labelComponectWidth,inputComponectHeight);


    // The inputs start at x = 15 + 95 = 110; the port field is 150 - 60 = 90 wide and the password
    // field is 100 wide.
    ihostname.setBounds(basicX+gapX,basicY,inputComponectWidth,inputComponectHeight);
    iip.setBounds(basicX+gapX,basicY+gapY,inputComponectWidth,inputComponectHeight);
    iport.setBounds(basicX+gapX,basicY+gapY*2,inputComponectWidth-60,inputComponectHeight);
    iid.setBounds(basicX+gapX,basicY+gapY*3,inputComponectWidth,inputComponectHeight);
    ipass.setBounds(basicX+gapX,basicY+gapY*4,inputComponectWidth-50,inputComponectHeight);
    ipass.setEchoChar('*');


    p.add(lhostname);
    p.add(ihostname);
    p.add(lip);
    p.add(iip);
    p.add(lport);
    p.add(lid);
    p.add(iport);

    p.add(iid);

    // These bounds are relative to bottomp.
    btnadd.setBounds(basicX+gapX-2,basicY,80,30);
    // The cancel button starts at x = 15 + 95 + 80 = 190, 2 pixels to the right of the commit
    // button, which spans 108 to 188.
    btncancel.setBounds(basicX+gapX+80,basicY,80,30);
    bottomp.add(btnadd);
    bottomp.add(btncancel);
    p.add(bottomp);

    content.add(p);
    dlg.setVisible(true);
  }
  /**
   * This method reads the input-text info and adds the new server to the tree
   */
  public void addNewServer(){
    //=========================================================================
    String ghostname = ihostname.getText();
    String gip = iip.getText();
    String gport = iport.getText();
    String gid = iid.getText();

    //========================validate Check========================================
    if (ghostname==null || ghostname.equals("")) return;
    // Each required field must be non-empty; if one is empty, the method returns with no message
    // and the dialog stays open. The checks run on untrimmed text, and the password field is not
    // read.
    if (gip==null || gip.equals(""))return;
    if (gid==null || gid.equals("")) return;
    if (gport==null || gport.equals("")) return;
    //=============================================================================
    //========check name exist === add to host list================
    ghostname = ghostname.trim();
    // The duplicate check uses the trimmed name; on a clash, a message is shown, the name field
    // gets focus again, and the dialog stays open.
    if(rootframe.getHost(ghostname) != null){
      JOptionPane.showMessageDialog(null,"Error Message : already exist name");
      ihostname.requestFocus();
      return;
    }
    //==============================================================
    try {
      gip = gip.trim();
      gport = gport.trim();
      gid = gid.trim();
      // Arguments are name, ip, id, password, port; the password is stored as an empty string.
      Host host = new Host(ghostname, gip, gid, "", gport);
      DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(host);
      // The new host goes under the currently selected node; with no selection, the method returns
      // without registering the host or closing the dialog.
      TreePath path = tree.getSelectionPath();
      if (path == null) return;
      DefaultMutableTreeNode parent= (DefaultMutableTreeNode)path.getLastPathComponent();
      // Inserting at index childCount appends the node as the last child and fires the model's
      // insert event so the tree redraws.
      rootframe.getDefaultTreeModel().insertNodeInto(newNode,parent,parent.getChildCount());
      tree.expandPath(path);
      // The registry key is the trimmed name, so it matches the node's later text when
      // deleteServer or modify looks it up.
      rootframe.addHost(ghostname, host);
      tree.updateUI();
      dlg.dispose();dlg=null;
    }catch(Exception e) {
      // Failures are only printed; the dialog stays open.
      e.printStackTrace();
    }
  }
  /**
   * Delete current Selected TreeNode after confirmation.
   */
  public void deleteServer(){
     try{
      TreePath path = tree.getSelectionPath();
      if (path == null) return;
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)path.getLastPathComponent();
      String hostname = treeNode.toString();
      if(treeNode == null) return;
      int result;
      // The confirm text is the resource message followed by "( name) ", for example "...( Main)
      // ".
      result = JOptionPane.showConfirmDialog(rootframe,new StringBuffer(String.valueOf(resource.getString("mschedule.file.filedelconfirmmsg"))).append("( ").append(treeNode.toString()).append(") ").toString(),"Report Designer",JOptionPane.YES_NO_OPTION);
      // Only YES proceeds; NO or closing the confirm dialog leaves the tree and host list
      // unchanged.
      if(result != JOptionPane.YES_OPTION) return;
      // The node is removed from the model before the registry entry, using the name captured
      // beforehand. Selecting the root makes removeNodeFromParent throw, which the catch below
      // prints, and the registry is left unchanged.
      rootframe.getDefaultTreeModel().removeNodeFromParent(treeNode);
      rootframe.deleteHost(hostname);
    }catch(Exception e)
    {e.printStackTrace();}
  }
  /**
   * Replaces the selected server with the values from the input fields.
   */
  public void modifyServer(){

    //=========================================================================

    String ghostname = ihostname.getText();
    String gip = iip.getText();
    String gport = iport.getText();
    String gid = iid.getText();
    // Unlike addNewServer, the values are not trimmed; any empty field returns silently with the
    // dialog still open.
    if (ghostname.equals("") || gip.equals("") || gid.equals("") || gport.equals("")) return;
    //=========================================================
    try{
      TreePath path = tree.getSelectionPath();
      if (path == null) return;
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)path.getLastPathComponent();
      // The node text is the current (old) name, used both for the clash check and to remove the
      // old registry entry.
      String hostname = treeNode.toString();
      // The clash check is skipped when the name is unchanged, so editing a server without
      // renaming it is allowed.
      if(!ghostname.equals(hostname) && rootframe.getHost(ghostname) != null){
        JOptionPane.showMessageDialog(null,"Error Message : already exist name");
        ihostname.requestFocus();
        return;
      }
      //delete origin member
      rootframe.deleteHost(hostname);
      //set new member
      Host host = new Host(ghostname, gip, gid, "", gport);
      // The node keeps its place in the tree; only its user object is swapped, and
      // reload(treeNode) redraws it with the new name.
      treeNode.setUserObject(host);
      rootframe.getDefaultTreeModel().reload(treeNode);
      // The old key was removed before this line, so a rename leaves only the new name registered.
      rootframe.addHost(ghostname, host);
      dlg.dispose();dlg=null;
      //=================================
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  /**
   * @param x int
   */
  public void setLastXPos(int x)  { xPos = x; }

  public void setLastYPos(int y)  { yPos = y; }

}
