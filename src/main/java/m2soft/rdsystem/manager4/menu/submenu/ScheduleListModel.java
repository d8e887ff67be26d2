package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Color;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleSimpleInfo;

/** 스케줄 리스트 테이블 모델 */
public class ScheduleListModel extends AbstractTableModel{
  
  /**
   * This order fixes the indexes ScheduleList reacts to: 6 Status, 7 Update, 8 Delete. Column 0
   * holds the schedule id.
   */
  static String[] col_header = {"No", "Name", "Path", "Out File", "Type", "Mail", "Status", "Update", "Delete"};
  /**
   * columnWidth, alignment and backgroundColor are read per column and need as many entries as
   * col_header.
   */
  static int[] columnWidth = {75, 75, 75, 75, 75, 75, 75, 75, 75};
  static int[] maxWidth = {75, 200, 200, 200, 200, 200, 75, 75, 75};
  /** 칼럼 정렬 */
  static int[] alignment = { SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER };
  
  Vector scheduleDataSet = new Vector();
  /** 색깔 정보 */
  static Color[] backgroundColor = {
    Color.white,
    Color.white,
    Color.white,
    Color.white,
    Color.white,
    Color.white,
    new Color(181, 197, 206),
    new Color(235, 237, 150),
    new Color(243, 186, 148)
  };
  /** 리소스 메세지 */
  ResourceMessages resource = ResourceMessages.getInstance();
  /** 메인 가능 클래스 */
  RDMainFrame rootframe;
  
  /** 생성자 
   * @param rootframe 메인 가능 */
  public ScheduleListModel(RDMainFrame rootframe) {
    super();
    this.rootframe = rootframe;
  }
  
  /** 칼럼의 카운트 리턴 */
  public int getColumnCount() {
    return col_header.length; 
  }

  /** 해당 위치의 값 리턴 */
  public Object getValueAt(int row, int col) {
    String[] rowData = (String[]) scheduleDataSet.get(row);
    return rowData[col];
  }

  /** 로우의 카운트 리턴 */
  public int getRowCount() { 
    return scheduleDataSet.size();
  }

  /** 스케줄 테이블에 추가
   * @param row 스케줄 데이터 배열 */
  public void addRow(String[] row) {
    // Rows longer than the header are dropped without notice.
    if(row.length < 0 ||
     		row.length > col_header.length)
    return;
    
    scheduleDataSet.add(row);
  }

  /** 칼럼명 리턴
   * @param col 칼럼 위치 */
  public String getColumnName(int col) {
    return col_header[col];
  }
  
  /** 스케줄 정보를 얻어옴 */
  public void getScheduleData() {
  	try{
  		// Old rows are cleared first, so repeated calls do not duplicate rows.
  		scheduleDataSet.removeAllElements();
	    ScheduleSimpleInfo[] ssi = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().getScheduleSimpleInfos();

	    if(ssi != null ) {
	      for(int i = 0; i < ssi.length; i++) {
	        // The last three cells are fixed labels that act as the Status, Update and Delete
	        // buttons.
	        this.addRow(new String[]{ssi[i].getScheduleId(), ssi[i].getName(), ssi[i].getPath(),
	          ssi[i].getOutputFile(), ssi[i].getType(), ssi[i].getMailSendingMode(),
	          resource.getString("ScheduleListModel_01"), resource.getString("ScheduleListModel_02"), resource.getString("ScheduleListModel_03")});
	      }
	    }
  	}catch(Exception e){
  		e.printStackTrace();
  		rootframe.showDlgMessage(e.toString());
  	}
  	// Also after a null reply or a failure, so the table drops the cleared rows.
  	this.fireTableDataChanged();
  }
}
