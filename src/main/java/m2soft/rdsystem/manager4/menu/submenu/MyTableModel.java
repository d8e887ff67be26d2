/*
 * A table model over a column-name array and a row array, whose edit rules and write-back depend
 * on the section string given at construction. In the two rollback sections, column 2 acts as a
 * single-choice flag, and the chosen row's column 1 value goes into the static rollBackDate of
 * SysUpdateRollback or SysBackupRollback. In "usermngt", an edit is stored in the row, then the
 * row's columns 0 to 4 are passed to SysManagerMNGT.setUserInfo, and column 5 marks that row as
 * the last one edited.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;

class MyTableModel extends AbstractTableModel {
	String[] column = null;
	Object[][] data = null;
	Component owner = null;
	
	String section = "";
	
	MyTableModel(String[] column, Object[][] data, Component owner, String section) {
		this.column = column;
		this.data = data;
		this.owner = owner;
		this.section = section;
	}
 
	public int getColumnCount() { 
		return column.length; 
	}
	
	public int getRowCount() {
		return data.length;
	} 
	
	public String getColumnName(int col) {
		return column[col];
	}
 
	public Object getValueAt(int row, int col) { 
		return data[row][col]; 
	}
    
    /**
     * Takes the class from row 0, so the table needs at least one row with no null in that column.
     */
    public Class getColumnClass(int c) {
    	return getValueAt(0, c).getClass();
    }
	
	
	
	/**
	 * In "usermngt" every column except 0 and 4 can be edited; in either rollback section only
	 * column 2; in any other section nothing.
	 */
	public boolean isCellEditable(int row, int col) {
		if (section.equals("usermngt")) {
			if (col!=0 && col!=4) {				
				return true;
			} else {
				return false;
			}
		} else if (section.equals("rollback") || section.equals("updaterollback")) {
			if (col==2) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;	
		}		
	}    
 
	public void setValueAt(Object value, int row, int col) {
		if (section.equals("update")) {
			// 업데이트인 경우 변경 불가
		} else if (section.equals("updaterollback")) {
			// Clears the flag on every row before setting the clicked one, so exactly one row
			// stays true: clicking row 3 of 5 leaves rows 0 to 2 and 4 false.
			for (int i=0; i<=getRowCount()-1; i++) {
				data[i][2] = new Boolean(false);
			}
			data[row][2] = new Boolean(true);
			// Repaints all rows, because the previously flagged row can be anywhere.
			fireTableRowsUpdated(0, getRowCount()-1);
			
			SysUpdateRollback.rollBackDate = (String) getValueAt(row, 1);
		} else if (section.equals("rollback")) {
			for (int i=0; i<=getRowCount()-1; i++) {
				data[i][2] = new Boolean(false);
			}
			data[row][2] = new Boolean(true);
			fireTableRowsUpdated(0, getRowCount()-1);
			
			SysBackupRollback.rollBackDate = (String) getValueAt(row, 1);
		} else if (section.equals("usermngt")) {			
			for (int i=0; i<=getRowCount()-1; i++) {
				data[i][5] = new Boolean(false);
			}
			
			data[row][col] = value;
			fireTableCellUpdated(row, col);
			
			// Arguments are passed in column order 0, 3, 2, 1, 4, not left to right.
			SysManagerMNGT.setUserInfo(
					data[row][0].toString(),
					data[row][3].toString(),
					data[row][2].toString(),
					data[row][1].toString(),
					data[row][4].toString()
					);
			data[row][5] = new Boolean(true);
		}
	}
	
	
}
