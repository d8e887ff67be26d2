/*
 * Swing panel that starts and stops a batch mail send on the master server and shows its progress
 * in a log area. The execute button checks that both text fields are filled and asks the schedule
 * manager to start the batch. It then registers the panel as a mailer status listener, once per
 * panel, and starts status monitoring, so the sent and fail callbacks append timestamped lines to
 * the log. The pause and restart buttons switch only the status monitoring on or off, not the
 * batch itself. Every server call goes through the proxy taken from the current login when the
 * panel is built, and when that proxy is null the server commands do nothing.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.MailerStatusEvent;
import m2soft.rdsystem.server.master.event.MailerStatusListener;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class ScheduleSendMail
    extends JPanel
    implements ActionListener, MailerStatusListener {
  ResourceMessages resource = ResourceMessages.getInstance();
  JButton btnPause;
  JButton btnRestart;
  JTextArea contentArea;
  JLabel title;
  JLabel ltargetPath;
  JLabel lsubject;
  JTextField targetPath;
  JTextField subject;
  JButton btnExecute;
  JButton btnExecuteStop;
  RDMainFrame rootframe;
  MasterProxy proxy = null;
  /**
   * Set by the first execute that reaches registration and never cleared, so later executes do not
   * add this panel to the proxy a second time.
   */
  boolean listening = false;

  /**
   * Static, so it is shared by every instance; when true, failures from execute and stop are also
   * copied into the main frame's status area.
   */
  public static boolean debug = true;
  JPanel btnP;
  JPanel explainP;

  public ScheduleSendMail(RDMainFrame rootframe) {
    setLayout(new BorderLayout());
    this.rootframe = rootframe;
    // The five rows hold the title, the path row, the subject row and the two message labels. The
    // negative gap pulls the rows 5 pixels closer together.
    GridLayout gout = new GridLayout(5, 1);
    gout.setVgap( -5);
    explainP = new JPanel(gout);
    title = new JLabel(resource.getString("mschedule.m.title"),
                       resource.getIcon("schedule/mail/sendmail.gif"),
                       JLabel.LEFT);
    explainP.add(title);
    JPanel sourceGroup = new JPanel(new FlowLayout(FlowLayout.LEFT));
    ltargetPath = new JLabel(resource.getString("mschedule.m.ltargetpath"));
    targetPath = new JTextField(40);
    sourceGroup.add(ltargetPath);
    sourceGroup.add(targetPath);
    explainP.add(sourceGroup);

    JPanel titleGroup = new JPanel(new FlowLayout(FlowLayout.LEFT));
    lsubject = new JLabel(resource.getString("mschedule.m.ltitle"));
    subject = new JTextField(30);
    btnExecute = new JButton(resource.getString("mschedule.m.msgexecute"));
    btnExecute.setIcon(resource.getIcon("schedule/mail/sendmailexecute.gif"));
    btnExecute.addActionListener(this);
    // Action command strings must match the literals tested in actionPerformed exactly, including
    // their spelling.
    btnExecute.setActionCommand("execute");

    btnExecuteStop = new JButton(resource.getString("mschedule.m.msgexeutestop"));
    btnExecuteStop.setIcon(resource.getIcon("schedule/mail/cancel.gif"));
    btnExecuteStop.addActionListener(this);
    btnExecuteStop.setActionCommand("executestop");
    titleGroup.add(lsubject);
    titleGroup.add(subject);
    titleGroup.add(btnExecute);
    titleGroup.add(btnExecuteStop);
    explainP.add(titleGroup);

    explainP.add(new JLabel(resource.getString("mschedule.m.msg1")));
    explainP.add(new JLabel(resource.getString("mschedule.m.msg2")));
    add(explainP, BorderLayout.NORTH);
    /**
     *  Button panel
     */
    btnPause = new JButton(resource.getString("mschedule.m.stop"));
    // This button stops only the delivery of mailer status events; the batch on the server keeps
    // running.
    btnPause.setActionCommand("moniteringstop");
    btnRestart = new JButton(resource.getString("mschedule.m.start"));
    btnRestart.setActionCommand("moniteringstart");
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
    // Runs last and fills proxy; nothing in the constructor uses the proxy before this call.
    getLogin();

  }

  /**
   * Replaces proxy with the master proxy of whichever login the main frame currently holds, so
   * calling it again picks up a changed login.
   */
  public void getLogin() {
    Login login = rootframe.getCurrentLogin();
    proxy = login.getMasterProxy();
  }

  /**
   * Fixed 5-pixel margin on every side, returned in place of any insets a border would give.
   */
  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  /**
   * 오전 오후 구분
   * @return String
   */
  public String getCurTime() {
    // Fields are not zero-padded, and the month adds 1 because Calendar months start at 0. HOUR is
    // the 12-hour field, 0 to 11, so 2:05:09 in the afternoon gives "PM 2:5:9" and noon gives "PM
    // 0".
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
    // A null command skips all work, including the cursor change.
    if (command != null) {
      rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      try {
        // Pauses the calling thread (the event dispatch thread for button clicks) for one second
        // before any command runs. An interruption is ignored.
        Thread.sleep(1000);
      }
      catch (Exception e1) {

      }
      if (command.equals("moniteringstop")) {
        if (proxy != null) {
          try {
            proxy.stopMailerStatusMonitoring();
          }
          catch (Exception ex) {
            // Monitoring failures go only to the frame's status area; no dialog is shown.
            rootframe.addStatus(ex);
          }
        }
      }
      else if (command.equals("moniteringstart")) {
        if (proxy != null) {
          try {
            proxy.startMailerStatusMonitoring();
          }
          catch (Exception ex) {
            rootframe.addStatus(ex);
          }
        }
      }
      else if (command.equals("execute")) {
        // Only emptiness is checked, so text made only of spaces passes. Each early return resets
        // the cursor itself, because it skips the reset at the end of the method.
        if (targetPath.getText().length() == 0) {
          JOptionPane.showMessageDialog(this,
                                        resource.getString("mschedule.m.errmsg1"),
                                        "Check Input",
                                        JOptionPane.WARNING_MESSAGE);
          targetPath.requestFocus();
          rootframe.setCursor(Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR));
          return;
        }
        if (subject.getText().length() == 0) {
          JOptionPane.showMessageDialog(this,
                                        resource.getString("mschedule.m.errmsg2"),
                                        "Check Input",
                                        JOptionPane.WARNING_MESSAGE);
          subject.requestFocus();
          rootframe.setCursor(Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR));
          return;
        }
        if (proxy != null) {
          ScheduleManager scm = proxy.getScheduleManager();
          String retmsg = null;
          try {
            // The server's reply text is logged with a timestamp; any exception skips the log line
            // and shows a dialog instead.
            retmsg = scm.batchSendMailStart(targetPath.getText(),
                                            subject.getText());
            contentArea.append(new StringBuffer().append(getCurTime()).append(
                retmsg).append("\n").
                               toString());
          }
          catch (Exception ee) {
            JOptionPane.showMessageDialog(this,
                                          ee.toString(),
                                          "Error",
                                          JOptionPane.ERROR_MESSAGE);
            // The error dialog always appears, and debug only decides whether the text is also
            // copied to the frame's status area.
            if (debug) {
              rootframe.status.append(new StringBuffer().append(ee.toString()).
                                      append("\n").toString());
            }
          }
          // Listener registration and the monitoring start sit outside the try, so they run even
          // when the batch start threw. The panel registers once, whatever the number of runs.
          if (!listening) {
            proxy.addMailerStatusListener(this);
            listening = true;
          }

          try {
            // Runs on every execute, even one where the batch start failed.
            proxy.startMailerStatusMonitoring();
          }
          catch (Exception ex) {
            rootframe.addStatus(ex);
          }

        }
      }
      else if (command.equals("executestop")) {
        if (proxy != null) {
          ScheduleManager scm = proxy.getScheduleManager();
          String retmsg = null;
          try {
            // Stopping the batch does not stop monitoring or remove the listener, so status events
            // that still arrive are still logged.
            retmsg = scm.batchSendMailStop();
            contentArea.append(new StringBuffer().append(getCurTime()).append(
                retmsg).append("\n").
                               toString());
          }
          catch (Exception ee) {
            JOptionPane.showMessageDialog(this,
                                          ee.toString(),
                                          "Error",
                                          JOptionPane.ERROR_MESSAGE);

            if (debug) {
              rootframe.status.append(new StringBuffer().append(ee.toString()).
                                      append("\n").toString());
            }
          }
        }
      }
      // Restores the normal cursor for every command that reaches the end, whether or not its
      // server call failed.
      rootframe.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Logs only the first file name of the event, so the array must hold at least one entry. An
   * exception here propagates to the caller, since the method declares Exception.
   */
  public void sent(MailerStatusEvent event) throws Exception {
    String[] f = event.getFilenames();

    contentArea.append(new StringBuffer().append(getCurTime()).append(f[0]).
                       append(
        "\n").toString());
  }

  /**
   * Logs the exception message carried by the event with a timestamp; the text of the file name
   * list is not used.
   */
  public void fail(MailerStatusEvent event) throws Exception {
    contentArea.append(new StringBuffer().append(getCurTime()).append(event.
        getExceptionMesssage()).
                       append("\n").toString());
  }

}
