/*
 * Table model that shows an array of ScheduleFileInfo as name, last-modified time, size in KB and
 * a Selection check box. Only the Selection column is editable, and an edit writes straight into
 * that info's selected field. setFileList replaces the array and tells listeners to redraw all
 * rows.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import javax.swing.table.AbstractTableModel;

import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;

public class ScheduleMrdFileTableModel extends AbstractTableModel {
	public static boolean DEBUG = true;

	ScheduleFileInfo[] file_infos;
	String[] columns = { "Name", "Last modified", "Size", "Selection" };
	Class[] columnClasses = { String.class, String.class, String.class, Boolean.class, };

	ScheduleMrdFileTableModel(ScheduleFileInfo[] file_infos) {
		this.file_infos = file_infos;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public int getRowCount() {
		// A null array yields an empty table rather than an exception.
		if (file_infos == null)
			return 0;
		else
			return file_infos.length;
	}

	public Object getValueAt(int row, int column) {
		switch (column) {
		case 0:
			return file_infos[row].getName();
		case 1:
			return file_infos[row].getLastModified();
		case 2:
			return file_infos[row].getKBSizeString();
		case 3:
			return file_infos[row].selected;
		default:
			return "";
		}
	}

	public void setValueAt(Object aValue, int row, int column) {
		if (column == 3)
			file_infos[row].selected = (Boolean) aValue;
		// The update event fires for any column, although only column 3 changes data.
		fireTableCellUpdated(row, column);
	}

	public String getColumnName(int col) {
		return columns[col];
	}

	public Class getColumnClass(int col) {
		return columnClasses[col];
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 3) {
			return true;
		} else
			return false;
	}
  
  public void setFileList(ScheduleFileInfo[] file_infos) {
    this.file_infos = file_infos;
    this.fireTableDataChanged();
  }
}
