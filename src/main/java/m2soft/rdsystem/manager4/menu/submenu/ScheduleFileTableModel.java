package m2soft.rdsystem.manager4.menu.submenu;

import javax.swing.table.AbstractTableModel;

import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;

/** 스케줄 파일 테이블 모델 */
class ScheduleFileTableModel extends AbstractTableModel {
  public static boolean DEBUG = true;
  
  /**
   * Rows are read directly from this array, and a null array shows an empty table. Check-box edits
   * are written back into these same objects.
   */
  ScheduleFileInfo[] file_infos;
  
  /** 타이틀 */
  String[] columns = {
  		"No",
  		"File Name",
  		"Last modified",
      "Size",
      "Selection"
    };
  
  /**
   * Needs one entry per column in the same order as columns. Boolean on the last column makes
   * JTable draw a check box there.
   */
  Class[] columnClasses = {
  		Integer.class,
  		String.class,
  		String.class,
  		String.class,
  		Boolean.class,
    };

  /** 테이블 모델 생성자
   * @param file_infos 스케줄 파일 */
  ScheduleFileTableModel(ScheduleFileInfo[] file_infos) {
    this.file_infos = file_infos;
  }

  /** 테이블 컬럼 카운트 정보 리턴 */
  public int getColumnCount() {
  	return columns.length;
  }

  /** 테이블 로우 카운트 정보 리턴 */
  public int getRowCount() {
  	if(file_infos == null) return 0;
  	else return file_infos.length;
  }

  /** 특정 위치의 오브젝트 리턴
   * @param row 로우
   * @param column 0 : 번호, 1 : 파일 이름, 2 : 마지막 수정 시간, 3 : 크기, 4 : 선택 여부
   * @return 해당 위치의 값 */
  public Object getValueAt (int row, int column) {
  	switch(column) {
  		// The row number shown starts at 1, so row 0 displays 1.
  		case 0 : return new Integer(row+1);
  		case 1 : return file_infos[row].getName();
  		case 2 : return file_infos[row].getLastModified();
  		case 3 : return file_infos[row].getKBSizeString();
  		case 4 : return file_infos[row].selected;
  		default : return "";
  	}
  }
  
  /** 체크 박스 선택 설정
   * @param aValue 체크박스의 정보
   * @param row 로우
   * @param column 0 : 번호, 1 : 파일 이름, 2 : 마지막 수정 시간, 3 : 크기, 4 : 선택 여부 */
  public void setValueAt(Object aValue, int row, int column) {
  	// Only the selection column is stored. The update event still fires for whatever column was
  	// passed.
  	if(column==4) file_infos[row].selected = (Boolean)aValue;
  	fireTableCellUpdated (row, column);
  }
  
  /** 칼럼 명칭 리턴
   * @param col 해당 칼럼의 위치 */
  public String getColumnName (int col) { return columns[col]; }
  
  /** 칼럼의 클래스 리턴 */
  public Class getColumnClass(int col) { return columnClasses[col]; }
  
  /** 칼럼의 에디터 설정 유무 리턴 (선택 칼럼만 편집 가능)
   * @param col 0 : 번호, 1 : 파일 이름, 2 : 마지막 수정 시간, 3 : 크기, 4 : 선택 여부 */
  public boolean isCellEditable(int row, int col) {
    if(col==4) {
    	return true;
    }
    else return false;
  }
}
