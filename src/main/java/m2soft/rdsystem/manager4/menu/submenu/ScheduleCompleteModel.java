/*
 * Table model for one folder's completed files, with four columns: the file object, its creation
 * date, a view icon and a delete icon. setFileList rebuilds the whole row array from a vector of
 * ScheduleCompleteFile, storing the file and its date text along with placeholder strings for the
 * icon columns. getValueAt ignores those strings and returns the two shared icons, and
 * getColumnClass reports ImageIcon for both columns so JTable draws them as images.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleCompleteFile;

public class ScheduleCompleteModel  extends AbstractTableModel {
	
	String []col_header = null;
	/**
	 * Horizontal alignment for each column, indexed the same way as the columns.
	 */
	static int []alignment  = new int[] {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER};

	Object[][] data = null;

	Class[] columnClasses = new Class[] {
			m2soft.rdsystem.server.master.properties.ScheduleCompleteFile.class,
			java.lang.String.class,
			javax.swing.ImageIcon.class,
			javax.swing.ImageIcon.class
	};

	RDMainFrame rootframe;
	String filePath;
	
	ImageIcon htmImg ;
	ImageIcon delImg ;

	public ScheduleCompleteModel(RDMainFrame rootframe, Vector vFile) {
		filePath = "";
		this.rootframe = rootframe;
		
		ResourceMessages res = ResourceMessages.getInstance();
		this.col_header = new String[] { 
				res.getString("ScheduleCompleteFile_04"),
				res.getString("ScheduleCompleteFile_05"),
				res.getString("ScheduleCompleteFile_06"),
				res.getString("ScheduleCompleteFile_02") };
				
		htmImg = ResourceMessages.getInstance().getIcon("schedule/html.gif");
		delImg = ResourceMessages.getInstance().getIcon("schedule/icon_del.gif");
		
		setFileList(vFile);
	}

	public int getColumnCount() {
		return col_header.length;
	}

	/**
	 * Columns 2 and 3 always return the shared icons, so the text stored there by setFileList is
	 * never shown.
	 */
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			return data[row][col];
		} else if (col == 2) {
			return htmImg;
		} else if (col == 3) {
			return delImg;
		} else {
			return data[row][col];
		}
		
	}

	/**
	 * The value is cast to the type of its column, so a value of the wrong type throws
	 * ClassCastException before anything is stored.
	 */
	public void setValueAt(Object value, int row, int col) {
		if (col==0) {
			data[row][col] = (ScheduleCompleteFile)value;
		} else if (col == 2 || col ==3) {
			data[row][col] =(ImageIcon) value;
		} else {
			data[row][col] = (String)value;
		}

		fireTableCellUpdated(row, col);
	}

	public int getRowCount() {
		// Before any list is loaded, data is null and the table reports zero rows.
		if (data == null) {
			return 0;
		}
		return data.length;
	}

	public String getColumnName(int col) {
		return col_header[col];
	}

	public Class getColumnClass(int col) {
		return columnClasses[col];
	}

	public boolean isCellEditable(int row, int col) {
		if (col==0) {
			return true;
		}
		return false;
	}

	
	/**
	 * A null vector keeps the current rows. Otherwise a fresh array of size count by 4 takes their
	 * place, so 3 files give 3 rows, each holding a file, its date and two placeholders.
	 */
	public void setFileList(Vector vFile) {
		if (vFile == null) {
			return;
		}
		int count = vFile.size();
		data = new Object[count][4];		
		for (int i=0; i<count; i++) {
			ScheduleCompleteFile fileInfo = (ScheduleCompleteFile )vFile.get(i);
			data[i][0] = fileInfo;
			data[i][1] = fileInfo.getCreateDateStr();
			data[i][2] = "보기";
			data[i][3] = "삭제";
		}
		fireTableDataChanged();
	}

	public void setFilePath(String path) {
		filePath = path;
	}

	public String getFilePath() {
		return filePath;
	}
}
