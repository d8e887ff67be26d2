/*
 * Shows and edits the report database settings held in a DBProperties object fetched from the
 * server through MasterProxy. These settings are one tab of five text fields per DB unit, a cipher
 * checkbox, a log path field, and a second card of WAS pool name tabs. A CardLayout switches
 * between the unit tabs and the pool tabs. The pool-type radio buttons, every tab button and the
 * reload dialog report back to actionPerformed. That method copies changed field text into the
 * local DBProperties and then calls updateToTheServer. updateToTheServer asks how the server
 * should reload connections, sends the whole object, and keeps the updated flag set until the
 * server accepts it.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.DBUnitProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 *  <code>EnvSetupReportJDBCPanel</code> is to create JDBC Widget on the
 *  Report Database Environmental Setup Taskbar. According to the user's
 *  request to set DBUnits on RDServer by using this panel, it also
 *  shows a current DBUnit on the taskbar.
 *
 *@see  m2soft.rdsystem.server.master.properties.DBProperties
 *@see  m2soft.rdsystem.server.master.properties.DBUnitProperties
 */
public class EnvSetupReportJDBCPanel extends JPanel implements ActionListener {

  ResourceMessages resource = ResourceMessages.getInstance();
  private static boolean debug = false;
  /**
   * Every field made by setDisplayPanel, appended in creation order, five per DB unit.
   * actionPerformed finds a tab's fields by position in this vector, not through the tab's
   * components.
   */
  private Vector textFields = new Vector();
  /**
   * Offsets added to every label and field position, so the first row starts at (20, 20) inside
   * its display panel.
   */
  private int hGap = 20;
  private int vGap = 20;
  /**
   * Must equal the number of fields setDisplayPanel appends per unit, or the tab index arithmetic
   * in rdUpdate reads another tab's fields.
   */
  private int NUMATTRI = 5;                      // number of attributes
  private JPanel mainPanel;
  private JTabbedPane tabbedPane;
  private JTabbedPane wasPoolList;
  private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));   // check button for DB encrypted option.
  /**
   * Compared with dbp.getLogFile() in updateToTheServer, and copied into dbp when they differ.
   */
  private JTextField dbLogPath  = new JTextField();
  /**
   * Built in setPanel with "WAS" preselected when the current pool type is 1, otherwise
   * "RDServer". Its updated value decides which card actionPerformed shows.
   */
  private MyButtonGroup wasPoolsOpt;
  /**
   * Shared by mainPanel and showJobCard. The card names used are "tabbedPane" and "wasPoolList".
   */
  private CardLayout cardLayout;
  private Vector wasPoolsVector  = new Vector();
  // True while an edit held in dbp has not been saved by the server, so the next rdUpdate sends it.
  private boolean updated = false;
  RDMainFrame rootframe;
  MasterProxy proxy;
  DBProperties dbp;

  /**
   *  Connects a MasterProxy stub to build a panel by using DBProperties
   *  which is retreived as a MasterProxy object method. Then it jumps to the
   *  setPanel() method and returns to build the JDBC widget.
   *
   *@see  m2soft.rdsystem.server.master.proxy.MasterProxy
   *@see  m2soft.rdsystem.server.master.properties.DBProperties
   */
  public void connectToProxy(RDMainFrame rootframe){
    this.rootframe = rootframe ;
    try{
      Login current = rootframe.getCurrentLogin();

      // The proxy == null test makes the panel build only once. Later calls after a successful
      // connect do nothing. If no login is active, or it failed, nothing is built and the panel
      // stays empty.
      if( current != null && current.isLoginOk() && proxy == null ){
        proxy = current.getMasterProxy();

        // dbp must be set before setPanel runs, because every builder method reads unit data and
        // pool settings from it.
        dbp = proxy.getDBProperties();
        // The checkbox starts from the server's cipher mode. updateToTheServer later treats any
        // difference from that mode as a change to send.
        checkBox.setSelected(dbp.isCipheredSaveMode());
        setPanel();
      }
    }catch (NullPointerException ne){
      ne.printStackTrace();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * jobcardname must be "tabbedPane" or "wasPoolList", the two names added to mainPanel. updateUI
   * then refreshes the panel after the switch.
   */
  public void showJobCard( String jobcardname ){
    cardLayout.show( mainPanel, jobcardname );
    mainPanel.updateUI();
  }

  /**
   *  This method builds all of panels needed for the JDBC Widget.
   */
  private void setPanel(){
    setLayout(new BorderLayout());
    JPanel encPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
    encPanel.setBorder( BorderFactory.createEtchedBorder() );
    checkBox.setFont(resource.getFont(11));
    encPanel.add(checkBox);
    JLabel logpathLabel = new JLabel(resource.getString("EnvSetupReportJDBCPanel_06_dbLogPath"));
    logpathLabel.setFont(resource.getFont(11));
    logpathLabel.setIcon(resource.getIcon("bullet/type1.gif"));
    encPanel.add(logpathLabel);
    dbLogPath.setColumns(30);
    dbLogPath.setText(dbp.getLogFile());
    dbLogPath.setFont(resource.getFont(11));
    encPanel.add(dbLogPath);

    // pool type 1 is the WAS pool
    if(dbp.getCurrentPoolType()==1){
      // Both branches differ only in the initially selected option. The panel itself is passed as
      // the listener, so radio clicks arrive in actionPerformed.
      wasPoolsOpt = new MyButtonGroup("wasPools", "WAS", resource.getString("EnvSetupReportJDBCPanel_07_poolOpt"), "WAS", "RDServer", 0, 0, 10, 100, 23, encPanel, this );
    }else{
      wasPoolsOpt = new MyButtonGroup("wasPools", "RDServer", resource.getString("EnvSetupReportJDBCPanel_07_poolOpt"), "WAS", "RDServer", 0, 0, 10, 100, 23, encPanel, this );
    }

    wasPoolsOpt.createGroup();
    wasPoolsOpt.setIcon(resource.getIcon("bullet/type1.gif"));
    wasPoolsOpt.setFont(resource.getFont(11));

    add(encPanel,BorderLayout.NORTH);

    cardLayout = new CardLayout();
    mainPanel = new JPanel(cardLayout);

    // This must run after mainPanel exists, since it registers the pool tab pane as a card there.
    createWASPoolsTabbedPane(); // name identifier: wasPoolList

    tabbedPane = new JTabbedPane();
    // Each unit gets its display panel built in index order, so textFields positions 5i to 5i+4
    // belong to tab i. For example, tab 2 owns elements 10 to 14.
    for (int i = 0; i < dbp.getDBUnitCount(); i++) {
      JPanel dbPanel = setDBPanel();
      JPanel displayPanel = setDisplayPanel(i);
      dbPanel.add(displayPanel);

      JPanel buttonPanel = setButtonPanel(resource.getString("menv.r.jdbc.add"),
                                          resource.getString("menv.r.jdbc.update"),
                                          resource.getString("menv.r.jdbc.rdAddCommand"),
                                          resource.getString("menv.r.jdbc.rdUpdateCommand"),
                                          resource.getIcon("add.gif"),
                                          resource.getIcon("ok.gif") ); //updateCommand
      dbPanel.add(buttonPanel);
      tabbedPane.addTab((dbp.getDBUnits()[i]).getDBServiceName(),
                         resource.getIcon("setenv/reportJDBC/JDBC.gif"),
                         dbPanel);
    }
    mainPanel.add("tabbedPane", tabbedPane );

    add(mainPanel, BorderLayout.CENTER);

    // The card shown at start follows the server's pool type. With type 1 the pool tabs are
    // rebuilt from the space-separated name list first.
    if(dbp.getCurrentPoolType()==1){
      updateWASPoolTabbedPane(dbp.getWasPoolNames());
      showJobCard( "wasPoolList" );
    }else{
      showJobCard( "tabbedPane" );
    }
  }

  /**
   * It adds a new, empty pool tab pane as the "wasPoolList" card. updateWASPoolTabbedPane removes
   * the old pane first, then calls this to start from no tabs.
   */
  public void createWASPoolsTabbedPane(){
      wasPoolList = new JTabbedPane();
      mainPanel.add( "wasPoolList", wasPoolList );
  }

  /**
   *  Creates an empty bordered panel with a null layout, used as the
   *  content of one tab.
   *
   *@see  #setDisplayPanel
   *@see  #setButtonPanel
   */
  private JPanel setDBPanel( ){
    JPanel dbPanel = new JPanel();

    // With a null layout, the display and button panels stay only where their setBounds values
    // place them.
    dbPanel.setLayout(null);
    dbPanel.setBorder( BorderFactory.createTitledBorder("") );
    return dbPanel;
  }

  /**
   * It builds the five label and field rows for unit i and appends the fields to textFields as a
   * side effect. Calling it twice for one unit would throw off the tab index arithmetic.
   */
  private JPanel setDisplayPanel( int i ){
    int x = 0;
    int y = 0;
    int tWidth = 250;
    int tHeight = 23;
    JPanel displayPanel = new JPanel();

    // Fixed bounds are required, because the parent from setDBPanel has no layout manager.
    displayPanel.setBounds(15, 15, 605, 305);
    displayPanel.setLayout(null);
    String[] labels = { 
        resource.getString("EnvSetupReportJDBCPanel_01_url"),
        resource.getString("EnvSetupReportJDBCPanel_02_user"),
        resource.getString("EnvSetupReportJDBCPanel_03_password"),
        resource.getString("EnvSetupReportJDBCPanel_04_maxConnection"),
        resource.getString("EnvSetupReportJDBCPanel_05_charSet")
    };
    JTextField valueField = new JTextField();

    String connectionUrl, userName, password, maxconn, charset;

    // An index at or past the unit count gives blank fields, with "0" as the max connection.
    if( i < dbp.getDBUnitCount() ){
      DBUnitProperties dbup = dbp.getDBUnits()[i];

      connectionUrl  = dbup.getConnectionUrl();
      userName       = dbup.getUser();
      password       = dbup.getPassword();
      maxconn        = String.valueOf(dbup.getMaxConnection());
      charset        = dbup.getCharacterEncoding();
    }else{
      connectionUrl  = "";
      userName       = "";
      password       = "";
      maxconn        = "0";
      charset        = "";
    }

    // 0
    displayPanel.add(setJLabel(labels[0], x, y, tWidth, tHeight));
    // The first row is placed by the helpers: the label at (20, 20) and the field at (0 + 250 +
    // 20, 20) = (270, 20), each 250 by 23. Every later row sits 25 pixels lower.
    valueField = setJTextField(connectionUrl, x, y, tWidth, tHeight);  // string
    displayPanel.add(valueField);
    textFields.addElement(valueField);
    y += 25;
    // 1
    displayPanel.add(setJLabel(labels[1], x, y, tWidth, tHeight));
    valueField = setJTextField(userName, x, y, tWidth, tHeight);       // string
    displayPanel.add(valueField);
    textFields.addElement(valueField);
    y += 25;
    // 2
    displayPanel.add(setJLabel(labels[2], x, y, tWidth, tHeight));
    valueField = setJTextField(password, x, y, tWidth, tHeight);       // string
    displayPanel.add(valueField);
    textFields.addElement(valueField);
    y += 25;
    // 3
    displayPanel.add(setJLabel(labels[3], x, y, tWidth, tHeight));
    // The max connection is shown as text here. rdUpdate parses it back to an int, and a
    // non-numeric entry stops that update from being sent.
    valueField = setJTextField(maxconn, x, y, tWidth, tHeight);        // int
    displayPanel.add(valueField);
    textFields.addElement(valueField);
    y += 25;
    // 4
    displayPanel.add(setJLabel(labels[4], x, y, tWidth, tHeight));
    valueField = setJTextField(charset, x, y, tWidth, tHeight);        // string
    displayPanel.add(valueField);
    textFields.addElement(valueField);
    y += 25;

    if (debug == true) {

      System.out.println("============[loading db.properties...]================");
      System.out.println("index: " + i);
      System.out.println("connectionUrl: " + connectionUrl);
      System.out.println("userName: " + userName);
      System.out.println("password: ****");
      System.out.println("maxconn: " + maxconn);
      System.out.println("charset: " + charset);
      System.out.println("encrypted: " + dbp.isCipheredSaveMode());
      System.out.println("======================================================");
    }
    return displayPanel;
  }

  /**
   * <code>hGap</code>, <code>vGap</code> to manage consistency of widget
   */
  private JLabel setJLabel(String label, int x, int y, int tWidth,
                            int tHeight){

    // The label occupies the left column of a row, starting at x plus hGap, so its right edge
    // meets the field placed by setJTextField.
    JLabel jl = new JLabel(label);
    jl.setBounds(x + hGap, y + vGap, tWidth, tHeight);
    jl.setIcon( resource.getIcon("bullet/type1.gif"));
    return jl;
  }

  private JTextField setJTextField(String value, int x, int y, int tWidth,
                                   int tHeight){

    JTextField jtf = new JTextField(value);
    // The field starts tWidth to the right of its label. With tWidth 250 and hGap 20, the field
    // begins at 270.
    jtf.setBounds(x + tWidth + hGap, y + vGap, tWidth, tHeight);
    return jtf;
  }

  /**
   * It makes two buttons at fixed spots, (400, 40) and (505, 40), each 100 by 30. Their action
   * commands are resource strings that actionPerformed compares against the same resource keys to
   * choose a branch.
   */
  private JPanel setButtonPanel(String bALabel, String bBLabel,
                                String bACommand, String bBCommand,
                                Icon iconA, Icon iconB){
    int bWidth = 100;            // button width and height
    int bHeight = 30;
    JPanel buttonPanel = new JPanel(null);

    buttonPanel.setBounds(15, 320, 605, 70);          // buttons location
    Font font = resource.getFont();
    JButton buttonA = new JButton(bALabel, iconA);
    buttonA.setActionCommand(bACommand);
    buttonA.setBounds(400, 40, bWidth, bHeight);

    buttonA.addActionListener(this);
    buttonA.setFont(font);
    buttonPanel.add(buttonA);
    JButton buttonB = new JButton(bBLabel, iconB);
    buttonB.setActionCommand(bBCommand);
    buttonB.setBounds(505, 40, bWidth, bHeight);
    buttonB.addActionListener(this);
    buttonB.setFont(font);
    buttonPanel.add(buttonB);
    return buttonPanel;
  }

  /**
   *  Pops up InputDialog panel to get a new service name on the tabbed panel
   *  to be added.
   *
   */
  private String getNewServiceInput(String title, String message){
    // The first argument appears as the dialog's prompt text and the second as its window title.
    // Cancel returns null, which the add loops in actionPerformed treat as giving up.
    String newService = JOptionPane.showInputDialog(this, title, message,
                                                    JOptionPane.QUESTION_MESSAGE);

    return newService;
  }

  /**
   *  Pops up a notification panel for the user when the update of the
   *  DBUnit properties on the RDServer did not succeed.
   *
   *@see  m2soft.rdsystem.server.master.event.SyncResult
   */
  public void showUpdateStatus( SyncResult update ){
    String message = null;
    if (update.isOK()) {
      message = resource.getString("EnvSetup_01_updateOK");
    }
    else{
      message = resource.getString("EnvSetup_02_noUpdate");
    }
    // Only a failed result opens a dialog. A successful update shows nothing.
    if (!update.isOK()){
      JOptionPane.showMessageDialog(rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE );
    }
  }

  /**
   * <code>DBUnitProperties</code> is just set into default values.
   */

  public DBUnitProperties setNewDBUnitProperties(String newService){
    // A new unit starts with blank strings and zero connections, so its new tab opens with empty
    // fields and "0".
    DBUnitProperties dbup = new DBUnitProperties(newService);
    dbup.setUser("");
    dbup.setPassword("");
    dbup.setConnectionUrl("");
    dbup.setCharacterEncoding("");
    dbup.setMaxConnection(0);
    return dbup;
  }

  /**
   * <code>toInt</code> is to convert into int from String.
   */

  public int toInt(String text){
    try{
      // Any unparsable text, null included, gives 0. For example, "12" gives 12 and "abc" gives 0.
      return new Integer(text).intValue();
    }catch (NumberFormatException nfe){
      return 0;
    }
  }

  /**
   * <code>toBoolean</code> this methd is getting a String ("true" or "false"),
   * and convert into value of boolean.
   */
  public boolean toBoolean(String text){
    // The match ignores case, so "TRUE" gives true. Any other string gives false after a debug
    // message. The text must not be null, because toLowerCase is called on it.
    String s = text.toLowerCase();
    if (s.equals("true"))
      return true;
    else if (s.equals("false"))
      return false;
    else{
      DebugPrint.print("Unable to convert a given string to boolean.");
      return false;
    }
  }

  /**
   * <code>isContained</code> method is used in order to check if a
   * DBUnit Properties is already existed within a DBProperties.
   */
  public boolean isContained(String testStr){

    // Null gives false. This lets a canceled input dialog end the retry loop in the add command.
    // The name match is exact and case-sensitive.
    if (testStr != null){
      for (int i = 0; i < dbp.getDBUnitCount(); i++){
        String serviceName = dbp.getDBUnits()[i].getDBServiceName();
        if(testStr.equals(serviceName)){
          return true;
        }
      }
    }
    else{
      return false;
    }
    return false;
  }

  /**
   * Checks whether a WAS pool name is already one of the WAS pool tabs.
   */
  public boolean isContainedInWASList(String newWASPoolName){

    // It checks the tab titles now shown, not the names stored in dbp. The two agree after each
    // updateWASPoolTabbedPane rebuild.
    if (newWASPoolName != null){
      for (int i = 0; i < wasPoolList.getTabCount(); i++){
        String selectedName = wasPoolList.getTitleAt(i);
        if(newWASPoolName.equals(selectedName)){
          return true;
        }
      }
    }
    else{
      return false;
    }
    return false;
  }

  public String addToWASPoolList(String newWASPoolName){
    // It rebuilds the space-separated pool list from the tab titles plus the new name. For
    // example, tabs "p1" and "p2" plus "p3" give "p1 p2 p3", and no tabs plus "p3" give "p3".
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < wasPoolList.getTabCount(); i++){
      buffer.append( wasPoolList.getTitleAt(i) + " " );
    }
    buffer.append(newWASPoolName);
    return buffer.toString();
  }

  public String removeFromWASPoolList(String oldWASPoolName){
    StringBuffer buffer = new StringBuffer();
    // Every tab whose title equals the old name is left out. For example, "p1", "p2" and "p3"
    // minus "p2" give "p1 p3 ", with a trailing space.
    for (int i = 0; i < wasPoolList.getTabCount(); i++){
      if(!wasPoolList.getTitleAt(i).equals(oldWASPoolName)){
        buffer.append( wasPoolList.getTitleAt(i) + " " );
      }
    }

    return buffer.toString();
  }

  public void updateWASPoolTabbedPane(String wasPools){
    // Splitting on spaces turns each space-free token into one tab. A trailing space, as
    // removeFromWASPoolList leaves, adds no empty tab.
    StringTokenizer tokenizer = new StringTokenizer(wasPools, " ");
    // The old pane is dropped and a fresh one is registered, so tabs are never duplicated across
    // rebuilds.
    mainPanel.remove(wasPoolList);
    createWASPoolsTabbedPane();

    while( tokenizer.hasMoreTokens() ){
      String wasPool = tokenizer.nextToken();
      setWASPoolComponents(wasPool);
    }
  }

  public void setWASPoolComponents(String wasPoolName){

    // Pool tabs have no fields. The empty display panel adds nothing to textFields, so pool tabs
    // never shift the unit field indexes.
    JPanel dbPanel = setDBPanel(); // no use information

    JPanel displayPanel = new JPanel();
    dbPanel.add(displayPanel);

    JPanel buttonPanel = setButtonPanel(resource.getString("menv.r.jdbc.add"),
                                        resource.getString("menv.r.jdbc.delete"),
                                        resource.getString("menv.r.jdbc.wasAddCommand"),
                                        resource.getString("menv.r.jdbc.wasDeleteCommand"),
                                        resource.getIcon("add.gif"),
                                        resource.getIcon("cancel.gif") ); //deleteCommand
    dbPanel.add(buttonPanel);

    wasPoolList.addTab( wasPoolName,
                        resource.getIcon("setenv/reportJDBC/JDBC.gif"),
                        dbPanel);
  }

  /**
   * The updated parameter starts from the caller's flag. A changed cipher checkbox or log path
   * also sets it. The log path is written into dbp at once, but the cipher mode is copied only
   * just before sending.
   */
  public void updateToTheServer( boolean updated, boolean errorOccured ){

    if(dbp.isCipheredSaveMode()!=checkBox.isSelected()){
      updated = true;
    }

    if(!dbp.getLogFile().equals(dbLogPath.getText())){
      dbp.setLogFile(dbLogPath.getText());
      updated = true;
    }


    if (debug == true) {
      System.out.println("=======Current dbUnitProperties (Client)=========");
      for (int i=0; i < dbp.getDBUnitCount(); i++) {
        DBUnitProperties dbunitp = dbp.getDBUnits()[i];
        String serviceName = dbunitp.getDBServiceName();
        String url = dbunitp.getConnectionUrl();
        String user = dbunitp.getUser();
        int max = dbunitp.getMaxConnection();
        String characset = dbunitp.getCharacterEncoding();

        System.out.println();
        System.out.println("index: " + i);
        System.out.println("serviceName: " + serviceName);
        System.out.println("connectionUrl: " + url);
        System.out.println("userName: " + user);
        System.out.println("password: ****");
        System.out.println("maxconn: " + max);
        System.out.println("charset: " + characset);
        System.out.println("encrypt: " + checkBox.isSelected());
        System.out.println();
      }
      System.out.println("-------------------------------------------------");
    }
    try{
      // A send happens only when something changed and the max connection text parsed. Otherwise
      // the no-update notice is shown.
      if(updated && !errorOccured){

        // Setting flags for reloading
             ReloadingChoiceDialog dReload = new ReloadingChoiceDialog( this );
             // The dialog is modal, so this call blocks until OK hides the dialog. Only after that
             // is the reload choice read.
             dReload.setVisible( true );

             if( dReload.getImmediatlyType() ){
                dbp.setImmediatelyReloading(true);
             }else{
                dbp.setImmediatelyReloading(false);
             }


        dbp.setCipheredSaveMode(checkBox.isSelected());
        SyncResult update = proxy.updateDBProperties(dbp);

        if (debug == true) {
          System.out.println("dbp sent>> Serial Code: " + dbp);
        }
        showUpdateStatus(update);
        // The field stays true after a rejected update. Edits already in dbp are then sent again
        // on the next rdUpdate, even if nothing new changed.
        this.updated = !update.isOK();
      }
      else{
        showUpdateStatus(new SyncResult(false));
        errorOccured = false;
        updated = false;
      }
    }catch (IOException ioe){
      // A failed call also keeps the field true, so the unsent edits in dbp are retried on the
      // next update.
      this.updated = true;
      ioe.printStackTrace();
      showUpdateStatus(new SyncResult(false));
    }catch (Exception e){
      this.updated = true;
      e.printStackTrace();
      showUpdateStatus(new SyncResult(false));
    }
  }

  /**
   *  Handler for the JButtons and the pool option JRadioButtons to activate
   *  an action for each command.
   *
   *@see  m2soft.rdsystem.server.master.properties.DBProperties
   *@see  m2soft.rdsystem.server.master.properties.DBUnitProperties
   *@see  m2soft.rdsystem.server.master.proxy.MasterProxy
   */
  public void actionPerformed(ActionEvent evt) {
    Object src = evt.getSource();
    if( null == src ) return;

    String command = null;
    // Buttons and radio buttons both supply a command string. Any other source leaves it null, and
    // it becomes "" below, which matches no branch.
    if( src instanceof JButton ){
       command = ((JButton)src).getActionCommand();
    }

    if( src instanceof JRadioButton ){
      command = ((JRadioButton)src).getActionCommand();
      // The group's state is refreshed before it is read, so the card shown matches the radio
      // button just clicked.
      wasPoolsOpt.setCurrentStatus(); // update decision value to wasPoolsOpt.
      String selectedValue = wasPoolsOpt.getUpdatedValue(); // selected value.

      if(selectedValue.equals("WAS")){
        // Choosing WAS rebuilds the pool tabs from the names now in dbp before showing that card.
        updateWASPoolTabbedPane(dbp.getWasPoolNames());
        showJobCard( "wasPoolList" );
      }else{
        showJobCard( "tabbedPane" );
      }
    }

    if (command==null){command="";}

    /*-- for rdUpdate --*/
    if(command.equals(resource.getString("menv.r.jdbc.rdUpdateCommand"))){
      // textFields holds five fields per tab, in the order url, user, password, max connection,
      // charset, so the fields of a tab start at its index times NUMATTRI. This holds only while
      // every tab's display panel is built in tab order and adds exactly NUMATTRI fields.
      int tfPointer = tabbedPane.getSelectedIndex() * NUMATTRI;
      JTextField valueField;
      int value;
      boolean errorOccured = false;
      DBUnitProperties units[] = dbp.getDBUnits();
      // The unit edited is the one at the selected tab's index. This requires tab order to match
      // the DBUnits array order, which setPanel and the add command keep by appending both.
      DBUnitProperties dbup = units[tabbedPane.getSelectedIndex()];

      String connectionUrl  = dbup.getConnectionUrl();
      valueField = (JTextField)textFields.elementAt(tfPointer);
      String current = valueField.getText();

      // Each field is compared with the unit's stored value. Only differences are written into
      // dbup, and they set the updated field, which stays set until the server accepts a send.
      if(!connectionUrl.equals(current)){
        valueField.setText(current);
        dbup.setConnectionUrl(current);
        updated = true;
      }
      tfPointer++;

      String userName       = dbup.getUser();
      valueField = (JTextField)textFields.elementAt(tfPointer);
      current = valueField.getText();

      if(!userName.equals(current)){
        valueField.setText(current);
        dbup.setUser(current);
        updated = true;
      }

      tfPointer++;
      String password       = dbup.getPassword();
      valueField = (JTextField)textFields.elementAt(tfPointer);
      current = valueField.getText();

      if(!password.equals(current)){
        valueField.setText(current);
        dbup.setPassword(current);
        updated = true;
      }

      tfPointer++;
      // If the parse fails, tfPointer still advances, so the charset field is read from the right
      // position. The bad text is left as typed and the stored max connection is unchanged.
      try{
        int maxconn        = dbup.getMaxConnection();
        valueField = (JTextField)textFields.elementAt(tfPointer);
        value = new Integer(valueField.getText()).intValue();

        if(maxconn!=value){
          valueField.setText(String.valueOf(value));
          dbup.setMaxConnection(value);
          updated = true;
        }
        tfPointer++;

      }catch (NumberFormatException nfe){
        // The error flag only affects this click. Other fields changed in the same click are
        // already in dbup and go out with the next successful update.
        nfe.printStackTrace();
        errorOccured = true;
        tfPointer++;
      }

      String charset        = dbup.getCharacterEncoding();
      valueField = (JTextField)textFields.elementAt(tfPointer);
      current = valueField.getText();

      if(!charset.equals(current)){
        valueField.setText(current);
        dbup.setCharacterEncoding(current);
        updated = true;
      }
      tfPointer++;

      updateToTheServer( updated, errorOccured );

    }// -- end of rdUpdate --
    /*-- to add a Database Service --*/
    else if (command.equals(resource.getString("menv.r.jdbc.rdAddCommand"))){

      // Asking again while the name already exists means a duplicate service name is never added.
      // Cancel returns null, which isContained rejects, so the loop ends.
      String newService = getNewServiceInput(resource.getString("menv.r.jdbc.newservice"),
                                              resource.getString("menv.r.jdbc.newservicetitle"));
      while (isContained(newService)){
        newService = getNewServiceInput(resource.getString("menv.r.jdbc.newservice"),
                                        resource.getString("menv.r.jdbc.newservicetitle"));
      }

      // Null or empty names add nothing. This branch changes the local dbp and the tabs only, and
      // does not call updateToTheServer.
      if(newService!=null&&!newService.equals("")){
        DBUnitProperties dbup = setNewDBUnitProperties(newService);
        dbp.addDBUnitProperties(dbup);
        JPanel dbPanel = setDBPanel();
        // The new tab and its five fields are both appended last. So the tab index times NUMATTRI
        // still finds them: the fifth unit, at index 4, uses elements 20 to 24.
        JPanel displayPanel = setDisplayPanel(dbp.getDBUnitCount()-1);
        dbPanel.add(displayPanel);

        JPanel buttonPanel = setButtonPanel(resource.getString("menv.r.jdbc.add"),
                                            resource.getString("menv.r.jdbc.update"),
                                            resource.getString("menv.r.jdbc.rdAddCommand"),
                                            resource.getString("menv.r.jdbc.rdUpdateCommand"),
                                            resource.getIcon("add.gif"),
                                            resource.getIcon("ok.gif") ); //updateCommand
        dbPanel.add(buttonPanel);
        tabbedPane.addTab(newService, resource.getIcon("setenv/reportJDBC/JDBC.gif"), dbPanel);
      }

      /* -- to add a WASPoolName -- */
    }else if(command.equals(resource.getString("menv.r.jdbc.wasAddCommand"))){

      String newWASPoolName = getNewServiceInput(resource.getString("menv.r.jdbc.newWASPoolName"),
                                                 resource.getString("menv.r.jdbc.newWASPoolTitle"));

      while (isContainedInWASList(newWASPoolName)){
        newWASPoolName = getNewServiceInput(resource.getString("menv.r.jdbc.newWASPoolName"),
                                            resource.getString("menv.r.jdbc.newWASPoolTitle"));
      }

      if(newWASPoolName!=null&& !newWASPoolName.equals("")){
        // The full new list is built from the current tab titles and stored in dbp before the tabs
        // are rebuilt from it. The display and the stored names then match.
        String wasPools = this.addToWASPoolList(newWASPoolName);

        dbp.setWaspoolNames(wasPools);
        updateWASPoolTabbedPane(wasPools);
        showJobCard( "wasPoolList" );

        // Pool changes are sent at once with updated forced to true. This still goes through the
        // reload dialog.
        updateToTheServer(true, false);
      }

      /* -- to delete a WASPoolName -- */
    }else if(command.equals(resource.getString("menv.r.jdbc.wasDeleteCommand"))){

      int answer = JOptionPane.showConfirmDialog( this, resource.getString("menv.r.jdbc.deletionWASPoolName"), resource.getString("menv.r.jdbc.deletionWASPoolTitle"), JOptionPane.YES_NO_OPTION );

      if(answer == JOptionPane.YES_OPTION ){
        // It removes the selected tab's name. Every tab with that title is dropped, then the pool
        // list is rebuilt and sent to the server.
        String wasPools = this.removeFromWASPoolList(wasPoolList.getTitleAt(wasPoolList.getSelectedIndex()));

        dbp.setWaspoolNames(wasPools);
        updateWASPoolTabbedPane(wasPools);
        showJobCard( "wasPoolList" );

        updateToTheServer(true, false);
      }
    }
  }

  /**
   * A modal dialog over the root frame. It asks whether changed connections reload now or on the
   * next start, and getImmediatlyType reports the answer after the dialog closes.
   */
  public static class ReloadingChoiceDialog extends JDialog implements ActionListener {

     JRadioButton  immediatly,
                   afterStart;
     JLabel        msg;
     boolean       immediatlyReload;
     ButtonGroup   choiceGroup;
     JButton       okBtn;

     final EnvSetupReportJDBCPanel owner;

     public ReloadingChoiceDialog( EnvSetupReportJDBCPanel panel ){
        super( panel.rootframe, "Connection Reloading", true );
        owner = panel;
        immediatly = new JRadioButton( panel.resource.getString("menv.r.jdbc.reload") );
        afterStart = new JRadioButton( panel.resource.getString("menv.r.jdbc.start") );
        msg = new JLabel( panel.resource.getString("menv.r.jdbc.startmsg"), JLabel.CENTER );
        // The result stays false unless OK is pressed with "reload" selected. Closing the window
        // another way also leaves it false on first use.
        immediatlyReload = false;
        choiceGroup = null;
        okBtn = new JButton( panel.resource.getString("mschedule.file.ok") );

        Container    container = getContentPane();
        container.setLayout( new BorderLayout() );
        JPanel       radioP = new JPanel();
        JPanel       okP = new JPanel();

        immediatly.setActionCommand( "reload" );
        afterStart.setActionCommand( "start" );

        radioP.add( afterStart );
        radioP.add( immediatly );

        // Clicks on either radio button only change the message text. The choice is read from
        // choiceGroup when OK is pressed.
        immediatly.addActionListener( this );
        afterStart.addActionListener( this );
        // Selecting a default means choiceGroup.getSelection() is never null when OK is pressed.
        afterStart.setSelected(true);
        // group 형성
        choiceGroup = new ButtonGroup();
        choiceGroup.add( immediatly );
        choiceGroup.add( afterStart );

        okBtn.addActionListener( this );
        okBtn.setActionCommand( "ok" );

        okP.add( okBtn );

        container.add( radioP, BorderLayout.NORTH );
        container.add( msg, BorderLayout.CENTER );
        container.add( okP, BorderLayout.SOUTH );

        setSize( new Dimension(320,140) );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize  = panel.rootframe.getSize();

        // The frame size is capped at the screen size before it is used for placement.
        if (frameSize.height > screenSize.height) {
           frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
           frameSize.width = screenSize.width;
        }
        // The x position is the frame-width gap plus 160 and the y position the frame-height gap
        // plus 60. For example, a 1920 by 1080 screen and a 1024 by 768 frame give (1056, 372).
        setLocation((screenSize.width - frameSize.width)+160,
                  (screenSize.height - frameSize.height)+60);

     }
     public void actionPerformed(ActionEvent e){
       String command = e.getActionCommand();

       if( command.equals("ok") ){
          // The selected button's action command, "reload" or "start", decides the flag. Hiding
          // the dialog then releases the blocked setVisible call in updateToTheServer.
          if( choiceGroup.getSelection().getActionCommand().equals("reload") ){
             immediatlyReload = true;
          }else{
             immediatlyReload = false;
          }
          setVisible(false);
       }

      // The message tracks the current radio choice. Every command other than "reload", OK
      // included, shows the start message.
      if( command.equals("reload") ){
         msg.setText(owner.resource.getString("menv.r.jdbc.reloadingmsg"));
       }else{
         msg.setText(owner.resource.getString("menv.r.jdbc.startmsg"));
      }
     }

     /**
      * Read by updateToTheServer after the modal dialog closes, to set dbp's immediate reloading
      * flag.
      */
     public boolean getImmediatlyType(){
        return immediatlyReload;
     }
  }// end of ReloadingChoiceDialog inner class
}// end of class
