/*
 * Shows one server log, chosen by a menu command string, in a black text area with green text.
 * setCurrentCommand first refreshes the shared proxy through connectToProxy from the main frame's
 * current login. It then asks the proxy's LogManager for the matching log file and reads its text
 * into the area, leaving the caret at the end. For the scheduler log on a system whose os.name
 * contains "window", a browser label appears. Clicking that label builds a page URL from the same
 * proxy field and hands it to ScheduleComplete.invokeExplore, so the click uses whatever proxy the
 * last command left.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.net.SocketException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.RDMenuBar;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.manager.LogManager;
import m2soft.rdsystem.server.master.properties.LogFileProperties;
import m2soft.rdsystem.server.master.properties.ServerInformation;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

/**
 * Implements MouseListener only to react to clicks on browserLabel; the other four listener
 * methods are empty.
 */
public class LogViewPanel extends JPanel implements MouseListener {

    ResourceMessages resource = ResourceMessages.getInstance();

    //Data member
    RDMainFrame rootframe;
    /**
     * Set only by connectToProxy, and only while the login is valid; otherwise it keeps the proxy
     * from an earlier call, or stays null.
     */
    MasterProxy proxy;
    /**
     * Overwritten with the trimmed command each time a command gets past the null and proxy
     * checks.
     */
    String currentCommand = "";
    JLabel currentKindOfLog = new JLabel("", resource.getIcon("list.gif"),
                                         SwingConstants.LEFT);
    /**
     * Hidden unless the scheduler log is showing on a Windows system; its clicks open the
     * scheduler page in a browser.
     */
    JLabel browserLabel = new JLabel("..", resource.getIcon("log/ie.gif"),
                                  SwingConstants.LEFT);
    /**
     * 50 rows by 60 columns is only the preferred size; the scroll pane around it handles longer
     * logs.
     */
    JTextArea content = new JTextArea(50, 60);
    JScrollPane scrollp = null;
    JButton btnsave = new JButton("Save");

    /**
     * Static, so one switch turns status-window tracing on or off for every instance.
     */
    public static boolean debug = false;

    public LogViewPanel(RDMainFrame rootframe) {
        this.rootframe = rootframe;
        setLayout(new BorderLayout());

        /*add menu panel*/
        JPanel iconPanel = new JPanel(new FlowLayout());
        // Starts hidden; setCurrentCommand also hides it again on every call before deciding
        // whether to show it.
        browserLabel.setVisible(false);
        iconPanel.add(currentKindOfLog);
        browserLabel.addMouseListener(this);
        iconPanel.add(browserLabel);
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setSize(100, 20);
        headerPanel.add(iconPanel, BorderLayout.WEST);
        add(headerPanel, BorderLayout.PAGE_START);

        //add text comp
        content.setFont(resource.getFont());
        content.setEditable(true);
        content.setBackground(Color.BLACK);
        content.setForeground(new Color(0, 232, 58));
        scrollp = new JScrollPane(content);
        scrollp.setBorder(BorderFactory.createEtchedBorder(
            EtchedBorder.RAISED));
        add(scrollp, BorderLayout.CENTER);
    }

    /**
     * Switches the view to the log named by command, which is compared against the RDMenuBar
     * command constants after trimming.
     */
    public void setCurrentCommand(String command) {
        // Hidden first, so only the scheduler branch further down can make it visible again.
        browserLabel.setVisible(false);
        // A null command returns before anything changes, so the header and the old text stay as
        // they were.
        if (command == null) {
            if (debug) {
                RDMainFrame.status.append(
                    "LogViewPanel >> setCurrentCommand is null \n");
            }
            return;
        }
        // Refreshes proxy before the null check, so a proxy kept from an earlier login still lets
        // the fetch go ahead.
        connectToProxy();
        if (proxy == null) {
            if (debug) {
                RDMainFrame.status.append(
                    "LogViewPanel >> current proxy is null \n");
            }
            return;
        }
        // Trimmed before comparing, so surrounding spaces in the command still match a constant.
        command = command.trim();
        currentCommand = command;
        LogManager logManager = proxy.getLogManager();
        // Stays null when no branch matches, when the mobile branch runs, or when the fetch
        // throws. In each of these cases the text area is only cleared.
        LogFileProperties logFile = null;
        if (debug) {
            RDMainFrame.status.append(
                "LogViewPanel >> setCurrentCommand is " + command + "\n");
        }
        // Every fetching branch follows the same pattern. It sets the header text and icon before
        // fetching, so the header changes even when the fetch fails. A missing file or a socket
        // failure shows a dialog, and any other exception is written only to the debug status.
        if (command.equals(RDMenuBar.VIEW_DBPOOL_LOG)) {
            currentKindOfLog.setText("Database connection log");
            currentKindOfLog.setIcon(resource.getIcon("log/connection.gif"));
            try {
                logFile = logManager.getDBPoolLogFile();
            } catch (FileNotFoundException fe) {
                rootframe.showDlgMessage(fe.toString());
            } catch (SocketException se) {
                rootframe.showDlgMessage("Cannot connect to server " +
                                          se.toString());
            } catch (Exception e) {
                if (debug) {
                    RDMainFrame.status.append(
                        "LogViewPanel >> setCurrentCommand " + e.toString() + "\n");
                }
            }
        }
        else if (command.equals(RDMenuBar.VIEW_ERROR_LOG)) {
            currentKindOfLog.setText("Reporting error log");
            currentKindOfLog.setIcon(resource.getIcon("log/error.gif"));
            try {
                logFile = logManager.getErrorLogFile();
            } catch (FileNotFoundException fe) {
                rootframe.showDlgMessage(fe.toString());
            } catch (SocketException se) {
                rootframe.showDlgMessage("Cannot connect to server " +
                                          se.toString());
            } catch (Exception e) {
                if (debug) {
                    RDMainFrame.status.append(
                        "LogViewPanel >> setCurrentCommand " + e.toString() + "\n");
                }
            }
        }
        else if (command.equals(RDMenuBar.VIEW_MOBILE_LOG)) {
            // Nothing is fetched here, so logFile stays null and the view is only cleared. The icon
            // keeps whatever the previous command set.
            currentKindOfLog.setText("Mobile error log");
        }
        else if (command.equals(RDMenuBar.VIEW_REPORT_LOG)) {
            currentKindOfLog.setText("Reports log");
            currentKindOfLog.setIcon(resource.getIcon("log/reports.gif"));
            try {
                logFile = logManager.getReportLogFile();
            } catch (FileNotFoundException fe) {
                rootframe.showDlgMessage(fe.toString());
            } catch (SocketException se) {
                rootframe.showDlgMessage("Cannot connect to server " +
                                          se.toString());
            } catch (Exception e) {
                if (debug) {
                    RDMainFrame.status.append(
                        "LogViewPanel >> setCurrentCommand " + e.toString() + "\n");
                }
            }
        }
        else if (command.equals(RDMenuBar.VIEW_SCHEDULE_LOG)) {
            currentKindOfLog.setText("Report scheduler log  ");
            currentKindOfLog.setIcon(resource.getIcon("log/schedule.gif"));
            // Lower-casing os.name and searching for "window" shows the browser label on any
            // Windows name.
            if (System.getProperty("os.name").toLowerCase().indexOf("window")!= -1) {
                browserLabel.setVisible(true);
            }
            try {
                logFile = logManager.getScheduleLogFile();
            } catch (FileNotFoundException fe) {
                rootframe.showDlgMessage(fe.toString());
            } catch (SocketException se) {
                rootframe.showDlgMessage("Cannot connect to server " +
                                          se.toString());
            } catch (Exception e) {
                if (debug) {
                    RDMainFrame.status.append(
                        "LogViewPanel >> setCurrentCommand " + e.toString() + "\n");
                }
            }
        }
        // Clearing comes before reading, so a failed or unknown command leaves an empty area with
        // the caret at position 0.
        content.setText("");
        if (logFile != null) {

            //update text view
            EditorKit kit = new DefaultEditorKit();
            Document doc = content.getDocument();
            try {
                // Skips both a null contents value and the literal four-letter text "null",
                // leaving the area empty in either case.
                if (logFile.getContents()!= null && !logFile.getContents().equals("null")) {
                    // DefaultEditorKit reads the string as plain text into the area's own
                    // document, starting at offset 0 of the just-cleared text.
                    kit.read(new StringReader(logFile.getContents()), doc, 0);
                }
            } catch (Exception e) {
                if (debug) {
                    RDMainFrame.status.append(
                        "LogViewPanel >> setCurrentCommand " + command + e.toString() + " \n");
                }
            }
        }
        else {
            if (debug) {
                RDMainFrame.status.append(
                    "LogViewPanel >> setCurrentCommand " + command + " return file is null \n");
            }
        }
        //turn to the bottom
        content.setCaretPosition(content.getDocument().getLength());
    }

    /**
     * Fixed 5-pixel margin on all four sides, whatever border is set.
     */
    public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
    }

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Replaces proxy only when a login exists and reports success. A missing or failed login
     * leaves the previous proxy in place, and exceptions are printed rather than passed on.
     */
    public void connectToProxy() {
        try { //get Local proxy
            Login current = rootframe.getCurrentLogin();
            if (current != null && current.isLoginOk()) {
                proxy = current.getMasterProxy();
            }
        } catch (Exception ne) {
            ne.printStackTrace();
            if (debug) {
                RDMainFrame.status.append(
                    "LogViewPanel >>  connectToProxy()..." + ne.toString());
            }
        }
    }

    /**
     * Only clicks on browserLabel act; the header label has no listener.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == browserLabel) {
            // default url, used when the server address is unknown
            String requestURL = "http://localhost/RDServer/m2soft/JLogScheduleview.jsp";

            // With no proxy, the localhost default is opened unchanged.
            if (proxy != null) {
                try {
                    ServerInformation serverinfo = proxy.
                        getServerInformation();
                    if (serverinfo != null) {
                        // Uses the proxy's gerServerIP with the service port from
                        // ServerInformation. If that information is null, or the lookup throws
                        // (the exception goes to the frame's status), the localhost default is
                        // still opened.
                        requestURL = "http://" + proxy.gerServerIP() + ":" + serverinfo.getServerServicePort()
                            + "/RDServer/m2soft/JLogScheduleview.jsp";
                    }
                } catch (Exception ex) {
                    rootframe.addStatus(ex);
                }
            }

            ScheduleComplete.invokeExplore(requestURL);
        }
    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }


}
