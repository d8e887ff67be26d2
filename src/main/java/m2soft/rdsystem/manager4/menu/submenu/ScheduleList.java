/*
 * Shows the schedule list as a titled table and turns clicks on its action columns into server
 * calls. The constructor loads rows through ScheduleListModel.getScheduleData and builds each
 * column by hand from that model's static width, alignment and colour arrays. A click on column 6
 * fetches the statuses for the row's schedule id and opens a ViewDialog, column 7 swaps in a
 * ScheduleMod job card, and column 8 deletes after confirmation and reloads. The stop methods ask
 * the schedule manager to stop a whole schedule or one task and post the reply to the main frame's
 * status.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleSpecies;
import m2soft.rdsystem.manager4.menu.submenu.schedule.ScheduleTask;
import m2soft.rdsystem.manager4.menu.submenu.schedule.SpeciesListener;
import m2soft.rdsystem.manager4.menu.submenu.schedule.TaskListener;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;

/** 스케줄 리스트 화면 */
public class ScheduleList extends JPanel implements ActionListener, MouseListener,
		SpeciesListener, TaskListener{

	/** 리소스 메소지*/
	ResourceMessages resource = ResourceMessages.getInstance();
  JTable scheduleTable;
  ScheduleListModel slm;
  
  /** 메인 가능 */
  RDMainFrame rootframe;
  /**
   * The one open status dialog; it is hidden and replaced on each status click, and while it is
   * visible, update and delete clicks are ignored.
   */
  ViewDialog view;
  
  /** 스케줄 리스트 생성자
   * @param rootframe 메인 가능*/
	public ScheduleList(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		this.setLayout(new BorderLayout());
		JLabel titleLabel = new JLabel(resource.getString("ScheduleList_01"), JLabel.LEFT);
		titleLabel.setIcon(resource.getIcon("schedule/list/view.gif"));
		
		slm = new ScheduleListModel(rootframe);
		slm.getScheduleData();
		scheduleTable = new JTable();
		// With automatic creation off, setModel adds no columns, so the loop below is the only
		// source of columns and each gets its own renderer.
		scheduleTable.setAutoCreateColumnsFromModel(false);
		scheduleTable.setModel(slm);
		scheduleTable.setCellSelectionEnabled (true);
		scheduleTable.setSelectionBackground(Color.lightGray);
    for (int i=0; i<ScheduleListModel.col_header.length; i++) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(ScheduleListModel.alignment[i]);
        renderer.setBackground(ScheduleListModel.backgroundColor[i]);
        // Model index i ties view column i to model column i, and every width is 75; cells stay
        // read-only because ScheduleListModel does not override isCellEditable, so clicks only
        // select.
        TableColumn column = new TableColumn(i, ScheduleListModel.columnWidth[i], renderer, null);
        scheduleTable.addColumn( column );
    }
    scheduleTable.addMouseListener(this);
    
    JScrollPane scrollPane = new JScrollPane(scheduleTable);
    
		this.add(titleLabel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
	}
	
	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}
	public void actionPerformed(ActionEvent e) {
		
	}
	public void mouseClicked(MouseEvent e) {
		if(e.getSource()==scheduleTable) {
      if(scheduleTable.getSelectedColumn() == 2) {
			}
      //상태 보기
      else if(scheduleTable.getSelectedColumn() == 6) {
        try {
          int row = scheduleTable.getSelectedRow();
          // Column 0 holds the schedule id, because getScheduleData puts getScheduleId() first in
          // every row.
          ScheduleStatus[] ss = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().getScheduleStatuses((String)scheduleTable.getValueAt(row, 0));
          
          int selectedRow = scheduleTable.getSelectedRow();
          if(view!=null) {
          	view.setVisible(false);
          	view = null;
          }
          // ScheduleDesc gets columns 0, 1, 2, 4 and 5, that is id, name, path, type and mail
          // mode; the output file in column 3 is not passed.
          view = new ViewDialog(this, rootframe, new ScheduleDesc( 
          											(String)scheduleTable.getValueAt(selectedRow,0),
                                (String)scheduleTable.getValueAt(selectedRow,1),
                                (String)scheduleTable.getValueAt(selectedRow,2),
                                (String)scheduleTable.getValueAt(selectedRow,4),
                                (String)scheduleTable.getValueAt(selectedRow,5)), ss);
          view.setVisible(true);           	
        }
        catch(Exception ee) {
          ee.printStackTrace();
        }
      }
      //업데이트
      else if(scheduleTable.getSelectedColumn() == 7) {
        if(view!=null&&view.isVisible()) return;
        try {
          ScheduleMod sm = new ScheduleMod(rootframe, (String)scheduleTable.getValueAt(scheduleTable.getSelectedRow(), 0));
          rootframe.setJobCard("ScheduleMod", sm);
          rootframe.showJobCard("ScheduleMod");
        }
        catch(Exception ee) {
          ee.printStackTrace();
        }
      }
      //삭제
      else if(scheduleTable.getSelectedColumn() == 8) {
      	if(view!=null&&view.isVisible()) return;
        try {
          // showConfirmDialog offers yes, no and cancel; OK_OPTION has the same value as
          // YES_OPTION, so only yes deletes.
          if(JOptionPane.showConfirmDialog(this, resource.getString("ScheduleList_02"))
            == JOptionPane.OK_OPTION) {
	          int row = scheduleTable.getSelectedRow();
	          rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().deleteScheduleInfo((String)scheduleTable.getValueAt(row, 0));
            // Reloading clears the model and fires a data change, so the deleted row disappears.
            slm.getScheduleData();
          }
        }
        catch(Exception ee) {
          ee.printStackTrace();
        }
      }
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

	/** 스케줄 삭제 */
	public void delete(ScheduleSpecies species) {}

	/** 스케줄 실행 */
	public void restart(ScheduleSpecies species) {}

	/** 스케줄 중간 종료 */
  public void stop(ScheduleSpecies species) {
  	// result stays null when there is no master proxy or the call throws, and addStatus still
  	// receives it.
  	String result = null;

  	// The species must carry a ScheduleDesc; otherwise the cast throws before any server call.
  	ScheduleDesc schedule = (ScheduleDesc)species.getDataObject();

  	if(rootframe.getCurrentLogin().getMasterProxy() != null) {
    	try {
    		result = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().scheduleStop(schedule.getScheduleId());
    	}
    	catch (Exception e) {
    		rootframe.addStatus(e);
    	}
  	}
  	rootframe.addStatus(result);
  }

  /** 스케줄 중간 종료 */
	public void stop(ScheduleTask task) {
		String result = null;
		
	  // Both casts must hold: the task's species carries a ScheduleDesc and the task itself a
	  // ScheduleStatus.
	  ScheduleDesc schedule = (ScheduleDesc)task.getScheduleSpecies().getDataObject();
	  ScheduleStatus selectTask = (ScheduleStatus)task.getDataObject();
	  
	  if(rootframe.getCurrentLogin().getMasterProxy() != null) {
			try {
				result = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().scheduleTaskStop(schedule.getScheduleId(), selectTask. getTaskId());
			} catch (Exception ex) {
	      rootframe.addStatus(ex);        
			}
		}
		// The task gets status STOP only when the reply contains "ok". A null or any other reply
		// leaves its status unchanged.
		if (result != null && result.indexOf("ok") != -1) {
			task.setStatus(ScheduleTask.STOP);
		}
		rootframe.addStatus(result);
	}
}
