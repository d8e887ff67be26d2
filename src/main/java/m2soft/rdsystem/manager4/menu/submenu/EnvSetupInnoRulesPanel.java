/*
 * Swing settings panel that loads an InnorulesProperties object through the logged-in user's
 * MasterProxy and edits it. Server IP, port and charset are shown as text fields, the encoding
 * flag as a True/False radio group, and ciphered save mode as a checkbox. connectToProxy must run
 * first: it fills prop with string copies of the values and builds the layout. Pressing Update
 * compares each field with prop and checks the checkbox and radio group for changes. If anything
 * changed it copies all values into ip, sends it with updateInnorulesProperties, and reports the
 * result in a dialog.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import m2soft.rdsystem.server.master.properties.InnorulesProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class EnvSetupInnoRulesPanel extends JPanel implements ActionListener
{
    ResourceMessages resource = ResourceMessages.getInstance();
    private static boolean debug = false;

    private JTabbedPane tabbedPane;

    private JPanel dbPanel; //this panel includes displayPanel and buttonPanel
    private JPanel displayPanel;
    private JPanel buttonPanel;

    /**
     * Starts as ip.isCipheredSaveMode(); on Update a differing state counts as a change.
     */
    private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));
    /**
     * Built in setDisplayPanel for the EncodingFlag row. actionPerformed calls setCurrentStatus on
     * radio clicks, then isUpdated and getUpdatedValue on Update.
     */
    private MyButtonGroup encodingFlag;

    /**
     * One JTextField per key, in the order the tabs and their keys are built. EncodingFlag gets a
     * field too, though it is never shown, so positions line up with innorulesKeys.
     */
    private Vector textFields = new Vector();
    /**
     * String copies of the ip values, keyed by the innorulesKeys names; Update compares field text
     * against these.
     */
    Properties prop = new Properties();

    /**
     * Scratch fields, overwritten row by row in setDisplayPanel and again in the Update loop.
     */
    private String key;
    private String value;

    // True while an edit held in prop or ip has not been saved by the server, so the next Update
    // sends it again.
    private boolean updated = false;

    private int gap = 20;

    Font font;

    /**
     * groups, groupsL and groupRef are parallel by tab index: internal name for setDisplayPanel,
     * tab title, and key array for Update.
     */
    String[] groups = {"innorulesGroup"};
    String[] groupsL = {
            resource.getString("EnvSetupInnoRulesPanel_05_innorules")
    };

    /**
     * Parallel with innorulesKeysL; both are read by the same index i.
     */
    String[] innorulesKeys = {"ServerIp", "ServerPort", "EncodingFlag", "CharSet"};
    String[] innorulesKeysL = {
            resource.getString("EnvSetupInnoRulesPanel_01_ServerIp"),
            resource.getString("EnvSetupInnoRulesPanel_02_ServerPort"),
            resource.getString("EnvSetupInnoRulesPanel_03_EncodingFlag"),
            resource.getString("EnvSetupInnoRulesPanel_04_CharSet")
    };

    Object[] groupRef = {innorulesKeys};

    RDMainFrame rootframe;
    MasterProxy proxy;
    InnorulesProperties ip;

    public void connectToProxy(RDMainFrame rootframe)
    {
        this.rootframe = rootframe;

        try
        {
            Login current = rootframe.getCurrentLogin();

            // The proxy == null check means a second call neither reloads values nor rebuilds the
            // layout.
            if (current != null && current.isLoginOk() && proxy == null)
            {
                proxy = current.getMasterProxy();

                ip = proxy.getInnorulesProperties();
                checkBox.setSelected(ip.isCipheredSaveMode());

                // String concatenation turns a null IP into the text "null". CharSet is put as-is,
                // and Properties, a Hashtable, throws NullPointerException on a null value, which
                // the catch below prints.
                prop.put("ServerIp", ip.getServerIp() + "");
                prop.put("EncodingFlag", ip.isEncodingFlag() + "");
                prop.put("CharSet", ip.getCharset());

                prop.put("ServerPort", ip.getServerPort() + "");

                setPanel();
            }
        }
        catch (NullPointerException ne)
        {
            ne.printStackTrace();

            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return;
        }
    }

    /**
     * Places the checkbox strip at the top and a tabbed pane in the centre with one tab per groups
     * entry.
     */
    private void setPanel()
    {
        setLayout(new BorderLayout());

        JPanel encPanel = new JPanel(new BorderLayout());
        encPanel.setBorder(BorderFactory.createEtchedBorder());

        checkBox.setFont(resource.getFont(11));
        encPanel.add(checkBox, BorderLayout.WEST);
        add(encPanel, BorderLayout.NORTH);

        tabbedPane = new JTabbedPane();
        for (int i = 0; i < groups.length; i++)
        {
            // setDBPanel replaces the dbPanel field, so each panel must be added to its tab before
            // the next iteration.
            setDBPanel(groups[i]);
            tabbedPane.addTab(groupsL[i], dbPanel);
        }

        add(tabbedPane, BorderLayout.CENTER);
    }

    private void setDBPanel(String groupName)
    {
        dbPanel = new JPanel();
        // Null layout, so every child is placed by setBounds.
        dbPanel.setLayout(null);
        dbPanel.setBorder(BorderFactory.createTitledBorder(""));

        setDisplayPanel(groupName);
        dbPanel.add(displayPanel);

        setButtonPanel();
        dbPanel.add(buttonPanel);
    }

    private void setDisplayPanel(String groupName)
    {
        // Rows are offset from this panel's own location at build time.
        int x = (int) getLocation().getX();
        int y = (int) getLocation().getY();
        int tWidth = 250;
        int tHeight = 23;

        displayPanel = new JPanel();
        displayPanel.setBounds(15, 15, 605, 305);
        displayPanel.setLayout(null);

        try
        {
            String curGroup[];
            String labelGroup[];

            // An unknown group name yields empty arrays and so an empty tab.
            if (groupName.equals("innorulesGroup"))
            {
                curGroup = innorulesKeys;
                labelGroup = innorulesKeysL;
            }
            else
            {
                curGroup = new String[0];
                labelGroup = new String[0];
            }

            // With x = y = 0 and gap 20, the first label sits at (20,20), 250x23, with its field
            // at (270,20). The next row moves to y 45.
            String label = new String();

            // Each row sits 25 px below the last (23 px high plus 2 px spacing).
            for (int i = 0; i < curGroup.length; i++)
            {
                key = curGroup[i];
                value = prop.getProperty(curGroup[i]);
                label = labelGroup[i];

                JLabel jKey = new JLabel(label);
                jKey.setIcon(resource.getIcon("bullet/type1.gif"));

                JTextField jValue = new JTextField(value);
                // Stored before the EncodingFlag branch, so every key has a field, shown or not.
                textFields.addElement(jValue);

                jKey.setBounds(x + gap, y + gap, tWidth, tHeight);
                jValue.setBounds(x + tWidth + gap, y + gap, tWidth, tHeight);

                if (key.equals("EncodingFlag"))
                {
                    // The radio group receives the row position, the target panel and this panel
                    // as its action listener, in place of the label and field.
                    encodingFlag = new MyButtonGroup(key, value, label, "True", "False", x, y, gap, tWidth, tHeight, displayPanel, this);
                    encodingFlag.createGroup();
                    encodingFlag.setIcon(resource.getIcon("bullet/type1.gif"));
                }
                else
                {
                    displayPanel.add(jKey);
                    displayPanel.add(jValue);
                }

                y += 25;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setButtonPanel()
    {
        int bWidth = 100;
        int bHeight = 30;

        buttonPanel = new JPanel(null);
        // Sits directly under the display panel, which ends at 15 + 305 = 320.
        buttonPanel.setBounds(15, 320, 605, 70);

        font = resource.getFont();

        JButton updateB = new JButton(resource.getString("menv.r.jdbc.update"), resource.getIcon("ok.gif"));
        updateB.setBounds(505, 40, bWidth, bHeight);

        updateB.addActionListener(this);
        updateB.setFont(font);
        buttonPanel.add(updateB);
    }

    /**
     * Cancel returns null, which also reprompts, so the dialog only closes once non-empty text is
     * entered.
     */
    private String getNewServiceInput()
    {
        String newService = JOptionPane.showInputDialog(this, resource.getString("menv.r.jdbc.newservice"), resource.getString("menv.r.jdbc.newservicetitle"), JOptionPane.QUESTION_MESSAGE);

        while (newService == null || newService.equals(""))
        {
            newService = JOptionPane.showInputDialog(this, resource.getString("menv.r.jdbc.newservice"), resource.getString("menv.r.jdbc.newservicetitle"), JOptionPane.QUESTION_MESSAGE);
        }

        return newService;
    }

    /**
     * Shows the OK message only when isOK is true, otherwise the no-update message.
     */
    public void showUpdateStatus(SyncResult update)
    {
        String message = null;

        if (update.isOK())
        {
            message = resource.getString("EnvSetup_01_updateOK");
        }
        else
        {
            message = resource.getString("EnvSetup_02_noUpdate");
        }

        JOptionPane.showMessageDialog(rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Non-numeric text such as "abc", or null, gives 0 because parseInt throws
     * NumberFormatException in both cases.
     */
    public int toInt(String str)
    {
        try
        {
            return new Integer(str).intValue();
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

    /**
     * Case-insensitive, so "TRUE" gives true. Any other text logs a message and gives false; null
     * throws.
     */
    public boolean toBoolean(String str)
    {
        String s = str.toLowerCase();

        if (s.equals("true"))
        {
            return true;
        }
        else if (s.equals("false"))
        {
            return false;
        }
        else
        {
            DebugPrint.print("Unable to convert a given string to boolean.");

            return false;
        }
    }

    /**
     * Handles both the Update button and the encoding radio buttons.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        if (src == null)
            return;

        String command = null;
        if (src instanceof JButton)
            command = ((JButton) src).getActionCommand();
        if (src instanceof JRadioButton)
        {
            command = ((JRadioButton) src).getActionCommand();
            // Records the radio selection. The command then only matches Update if the radio's
            // command equals that label.
            encodingFlag.setCurrentStatus();
        }

        if (command == null)
            command = "";

        // A button without an explicit action command reports its text, so this matches the Update
        // label.
        if (command.equals(resource.getString("menv.r.jdbc.update")))
        {
            try
            {
                int selectedTab = tabbedPane.getSelectedIndex();
                int cumTFindex = 0;

                // With the single tab this is always innorulesKeys.
                String objKeys[] = (String[]) groupRef[tabbedPane.getSelectedIndex()];

                // index of the first text field belonging to the selected tab
                if (selectedTab != 0)
                {
                    // First field of the selected tab is the key count of all earlier tabs.
                    for (int h = 1; h <= selectedTab; h++)
                    {
                        // With a hypothetical second tab selected, this would add the four
                        // innorulesKeys and start at field 4.
                        cumTFindex += ((String[]) groupRef[h - 1]).length;
                    }
                }
                else
                {
                    cumTFindex = 0;
                }

                int tfi = 0;

                String curValue = new String();
                tfi = cumTFindex;

                for (int t = 0; t < objKeys.length; t++)
                {
                    // For EncodingFlag this reads the hidden field, which keeps its initial text,
                    // so that row never counts as changed here.
                    curValue = ((JTextField) textFields.elementAt(tfi)).getText();

                    key = objKeys[t];
                    value = prop.getProperty(objKeys[t]);

                    if (!value.equals(curValue))
                    {
                        updated = true;
                        // prop takes the new text before sending; after a failed send, updated
                        // stays set, so pressing Update again sends it anyway.
                        prop.remove(objKeys[t]);
                        prop.put(objKeys[t], curValue);
                    }

                    tfi++;
                }

                // The checkbox and the radio group are compared separately because neither has an
                // entry in textFields.
                if (ip.isCipheredSaveMode() != checkBox.isSelected())
                {
                    updated = true;
                }

                if (encodingFlag.isUpdated())
                {
                    updated = true;
                }

                if (debug)
                {
                    System.out.println("/******************* Current innorules.properties *******************/");

                    Enumeration e = prop.propertyNames();

                    while (e.hasMoreElements())
                    {
                        String cur = e.nextElement().toString();
                        System.out.println(cur + "=" + prop.getProperty(cur));
                    }
                    System.out.println("encrypt: " + checkBox.isSelected());
                    System.out.println("/********************************************************************/");
                }

                // ip is changed in place. The encoding flag comes from the radio group, not from
                // prop.
                if (updated)
                {
                    ip.setCipheredSaveMode(checkBox.isSelected());
                    ip.setServerIp(prop.getProperty("ServerIp"));
                    ip.setServerPort(toInt(prop.getProperty("ServerPort")));
                    ip.setEncodingFlag(toBoolean(encodingFlag.getUpdatedValue()));
                    ip.setCharset(prop.getProperty("CharSet"));
                }

                try
                {
                    if (updated)
                    {
                        SyncResult update = proxy.updateInnorulesProperties(ip);

                        if (debug) System.out.println(">>innorulesProperties sent.");

                        showUpdateStatus(update);

                        // The flag is cleared only on success, so a failed send is retried on the
                        // next Update.
                        updated = !update.isOK();
                    }
                    else
                    {
                        // With nothing changed, the user still sees the no-update message.
                        showUpdateStatus(new SyncResult(false));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // A send that throws is reported the same way as a rejected update.
                    showUpdateStatus(new SyncResult(false));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
