/*
 * Shows schedule activity in two stacked halves: a dark text area on top and a table of started
 * schedules below. setData and removeData keep a list of file names and a counter and redraw the
 * text area from that list, while setText fills the same area with the details of one event, so
 * each overwrites the other. Each scheduleStarted call appends the event to vData, rebuilds the
 * table from every event received so far and swaps a new table panel into the lower half.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.ScheduleStatusEvent;

public class ScheduleMonPanel extends JPanel{
  ResourceMessages resource = ResourceMessages.getInstance();
  public static boolean debug = false;
  private String name;
  private String labelCurrentScheList = " 현재 스케줄 목록 ";
  private String labelNoOfCons = " 스케줄링 상태 ";
  private String[] columns = { "스케줄링 명", "스케줄 대상 문서", "사용자 레벨", "타입" };
  private Vector vData = new Vector();
  private String message = "다음의 스케줄이 실행되었습니다.";
  private JTextArea tArea;
  private int enlargeFactor = 1;
  private JPanel currentPanel;
  private JPanel tablePanel;
  private JPanel owner;
  private JLabel labelCurrent, labelList;
  private MyTableModel dbTable;
  private JScrollPane jsPane;
  private JScrollBar jsBar;
  /**
   * File names in the order they were added, with no duplicates by equals; counter tracks how many
   * are in it.
   */
  private Vector files = new Vector();
  private int noOfFiles = 5;
  private String fileName = "";
  private int counter = 0;

  public ScheduleMonPanel(String name) {
    this.name = name;
    // Two rows, one column: the first added component fills the top half and the second the
    // bottom, so the table panel must be added after currentPanel.
    this.setLayout(new GridLayout(2, 0) );
   
    currentPanel = new JPanel(new BorderLayout());
    tArea = new JTextArea();
    tArea.setWrapStyleWord(true);
    tArea.setBackground(Color.darkGray);
    tArea.setForeground(Color.white);
    jsPane = new JScrollPane(tArea);
    jsBar = new JScrollBar();
    jsPane.add(jsBar);
    currentPanel.setBorder(BorderFactory.createTitledBorder
      (labelNoOfCons));
    labelCurrent = new JLabel(labelNoOfCons);
    currentPanel.add(labelCurrent, BorderLayout.NORTH);
    currentPanel.add(jsPane, BorderLayout.CENTER);
         
    owner = new JPanel();
    tablePanel = new JPanel(new BorderLayout());
    // The table begins with one row of four empty strings under an untitled border, until the
    // first scheduleStarted builds a new one.
    Object[ ][ ] data = { { "", "", "", "" } };
    dbTable = new MyTableModel( columns,data,owner,"");
    JTable table1 = new JTable(dbTable);
    table1.setRowHeight(18);
    JScrollPane scroll = new JScrollPane(table1);    
    tablePanel.setBorder(BorderFactory.createTitledBorder(""));
    tablePanel.add(scroll, BorderLayout.CENTER);
    this.add(currentPanel);
    this.add(tablePanel);
    
  }
         
  public void setEnlargeFactor(int enlargeFactor) {
    this.enlargeFactor = enlargeFactor;
  }
         
  public void setData(String file) {
    try{
      // A name already in the list is not added again and does not raise counter; for example
      // adding a, b, a leaves two lines and a count of 2.
      if(fileName != file && !contains(file)){
        files.addElement(file);
        counter++;
      }

      if(files != null){
        tArea.setText("");
        // The label is set inside the loop, so it is refreshed only when at least one file is
        // listed; emptying the list leaves its old count shown.
        for(int i = 0; i < files.size(); i++){
          tArea.setText(tArea.getText()+files.elementAt(i)+"\n");
          labelCurrent.setText(labelNoOfCons+" "+counter);
        }
      }

    }catch(Exception e){
      e.printStackTrace();
    }
  } 

  public void setText(ScheduleStatusEvent event){
    tArea.setLineWrap(true);
    tArea.setText(">> "+message+"\n");
    tArea.append("Schedule Name: "+event.getScheduleName()+"\n");
    tArea.append("Target File: "+event.getScheduleTargetFile()+"\n");
    tArea.append("User Level: "+event.getUser()+"\n");
    tArea.append("Launch Type: "+event.getLaunchType()+"\n");
  }

  public void removeData(String file){
    try{
      // Only a name actually present is removed and counted down, so counter stays equal to
      // files.size() while only these methods change them.
      if(fileName != file && contains(file)){
        files.removeElement(file);
        counter --;
      }
      if(files != null){
        tArea.setText("");
        for(int i = 0; i < files.size(); i++){
          tArea.setText(tArea.getText()+files.elementAt(i)+"\n");
          labelCurrent.setText(labelNoOfCons+" "+counter);
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  } 
         
  public boolean contains(String file){
    for(int i = 0; i < files.size(); i++){
      if(files.elementAt(i).equals(file))
        return true;
    }
    return false;
  }
  
  // with the started event
  public void scheduleStarted(ScheduleStatusEvent event){
    try{
      setText(event);
      // The old panel is removed and the new one added at the end, which puts it back in the
      // grid's second cell; updateUI then refreshes the look.
      this.remove(tablePanel);
      owner = new JPanel();
      tablePanel = new JPanel(new BorderLayout());
    
      // createArrayData also records the event, so the array holds one row per event so far,
      // newest last: the third event yields a 3 by 4 array.
      Object[][] data = createArrayData(event); 
      dbTable = new MyTableModel(columns,data,owner,"");
      JTable table1 = new JTable(dbTable);
      table1.setRowHeight(18);
      JScrollPane scroll = new JScrollPane(table1);    
      tablePanel.setBorder(BorderFactory.createTitledBorder(labelCurrentScheList));
      tablePanel.add(scroll, BorderLayout.CENTER);
      this.add(tablePanel);
      this.updateUI();
    }
    catch(Exception e){
      System.out.println("Error reported: ScheduleMonPanel: 213");
      e.printStackTrace();
    }
    if(debug){
      System.out.println(">>ScheduleMonPanel: scheduleStarted:");
      System.out.println(event);
      System.out.println();
    }
  }

  public Object[][] createArrayData(ScheduleStatusEvent event){
    try{
      vData.addElement(event);
      if(debug && event.getScid() != null)
        System.out.println(">>ScheduleMonPanel: scid: "+event.getScid());

      Object[][] data = new Object[vData.size()][4];
      for(int i = 0; i < vData.size(); i++){
        ScheduleStatusEvent tEvent = (ScheduleStatusEvent)vData.elementAt(i);
        data[i][0] = tEvent.getScheduleName();
        data[i][1] = tEvent.getScheduleTargetFile();
        data[i][2] = tEvent.getUser();
        data[i][3] = tEvent.getLaunchType();
      }
      return data;
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }
}
