/*
 * Swing panel that shows the state of the scheduling server and lets the user pause or restart it.
 * When it is built, it takes the master proxy from the current login, asks the schedule manager
 * once for the server status, and writes the reply to a timestamped log area. After that, each
 * button calls the matching schedule manager operation and appends the returned message to the
 * log. Failures never open a dialog; they are copied into the main frame's status area only when
 * debug is true, and with a null proxy the buttons do nothing.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class ScheduleService
    extends JPanel
    implements ActionListener {
  ResourceMessages resource = ResourceMessages.getInstance();
  JButton btnPause;
  JButton btnRestart;
  JTextArea contentArea;
  RDMainFrame rootframe;
  MasterProxy proxy = null;

  /**
   * Static, so it is shared by every instance, and it decides whether exceptions are echoed into
   * the main frame's status area.
   */
  public static boolean debug = true;
  JPanel btnP;

  public ScheduleService(RDMainFrame rootframe) {
    setLayout(new BorderLayout());
    this.rootframe = rootframe;
    add(new JLabel(resource.getString("mschedule.s.title")), BorderLayout.NORTH);

    /**
     *  Button panel
     */
    btnPause = new JButton(resource.getString("mschedule.s.pause"));
    // Action command strings must match the literals compared in actionPerformed.
    btnPause.setActionCommand("pause");
    btnRestart = new JButton(resource.getString("mschedule.s.restart"));
    btnRestart.setActionCommand("restart");
    btnPause.addActionListener(this);
    btnRestart.addActionListener(this);
    btnP = new JPanel(new FlowLayout(FlowLayout.CENTER));
    btnP.add(btnPause);
    btnP.add(btnRestart);
    contentArea = new JTextArea(10, 50);
    contentArea.setEditable(false);
    contentArea.setBackground(new Color(0, 0, 0));
    contentArea.setForeground(new Color(0, 232, 58));
    JScrollPane p = new JScrollPane();
    p.setAutoscrolls(true);
    JPanel pp = new JPanel();
    pp.setLayout(new BorderLayout());
    pp.add(new JScrollPane(contentArea), BorderLayout.CENTER);

    add(pp, BorderLayout.CENTER);
    add(btnP, BorderLayout.SOUTH);
    // Must run before the status query, because it is what sets proxy.
    getLogin();
    //show the current server status
    String retmsg = null;
    try {
      // If this call throws, or there is no proxy, the log starts empty, but the panel is still
      // built.
      ScheduleManager scm = proxy.getScheduleManager();
      // Done only once at construction; the log is not refreshed later except by the pause and
      // restart replies.
      retmsg = scm.getServerStatus();
      contentArea.append(new StringBuffer().append(getCurTime()).append(retmsg).
                         append("\n").
                         toString());
    }
    catch (Exception e) {
      if (debug) {
        rootframe.status.append(new StringBuffer().append(e.toString()).append(
            "\n").
                                toString());
      }
    }

  }

  /**
   * Replaces proxy with the master proxy of the main frame's current login.
   */
  public void getLogin() {
    Login login = rootframe.getCurrentLogin();
    proxy = login.getMasterProxy();
  }

  /**
   * Fixed 5-pixel margin on every side.
   */
  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  /**
   * 오전 오후 구분
   * @return String
   */
  public String getCurTime() {
    // Builds the same unpadded "[year-month-day AM|PM hour:minute:second] " prefix. The month is
    // shifted by one, and the hour uses the 12-hour field that runs from 0 to 11.
    Calendar rightNow = Calendar.getInstance();
    StringBuffer datebuf = new StringBuffer();
    datebuf.append("[");
    datebuf.append(rightNow.get(Calendar.YEAR));
    datebuf.append("-");
    datebuf.append(rightNow.get(Calendar.MONTH) + 1);
    datebuf.append("-");
    datebuf.append(rightNow.get(Calendar.DATE));
    if (rightNow.get(Calendar.AM_PM) == Calendar.PM) {
      datebuf.append(" PM ");
    }
    else {
      datebuf.append(" AM ");
    }
    datebuf.append(rightNow.get(Calendar.HOUR));
    datebuf.append(":");
    datebuf.append(rightNow.get(Calendar.MINUTE));
    datebuf.append(":");
    datebuf.append(rightNow.get(Calendar.SECOND));

    datebuf.append("] ");
    return datebuf.toString();
  }

//--------------------------------------------------------------------
//| A C T I O N
//--------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    // The wait cursor is set before the null check, and the reset at the end runs on every path,
    // so the cursor always returns to normal.
    rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (command != null) {
      if (command.equals("pause")) {
        if (proxy != null) {
          ScheduleManager scm = proxy.getScheduleManager();
          String retmsg = null;
          try {
            // The reply text from the server is logged. On an exception no log line is written and
            // the user gets no visible message unless debug is set.
            retmsg = scm.exeServerPause();
            contentArea.append(new StringBuffer().append(getCurTime()).append(
                retmsg).append("\n").
                               toString());
          }
          catch (Exception ee) {
            if (debug) {
              rootframe.status.append(new StringBuffer().append(ee.toString()).
                                      append("\n").toString());
            }
          }
        }
      }
      // A plain if rather than else-if; because a command equals at most one literal, only one
      // branch can run.
      if (command.equals("restart")) {
        if (proxy != null) {
          ScheduleManager scm = proxy.getScheduleManager();
          String retmsg = null;
          try {
            retmsg = scm.exeServerRestart();
            contentArea.append(new StringBuffer().append(getCurTime()).append(
                retmsg).append("\n").
                               toString());
          }
          catch (Exception ee) {
            if (debug) {
              rootframe.status.append(new StringBuffer().append(ee.toString()).
                                      append("\n").toString());
            }
          }
        }
      }
    }
    rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

  }

}
