/*
 * Backs a three-column Swing table of users with a selection checkbox, a name and an e-mail
 * address, filled from the user records returned by the current login's master proxy. The
 * constructor and getUserMailList build the rows the same way, with every checkbox starting
 * unticked. Only the checkbox column accepts edits through setValueAt.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.server.master.properties.UserTableRecord;

public class UserMailListModel extends AbstractTableModel{
	static String[] col_header={"","Name","E-Mail Address"};
	static int[] alignment={SwingConstants.CENTER,SwingConstants.LEFT,SwingConstants.LEFT};
	// No rows until the user records are read.
	Object data[][]=new Object[0][3];
	/**
	 * Index-matched to col_header; a Boolean column class makes JTable draw column 0 as a
	 * checkbox.
	 */
	Class[] columnClasses={Boolean.class,String.class, String.class};
	RDMainFrame rootframe;
	
	public UserMailListModel(RDMainFrame rootframe){
		super();
		this.rootframe=rootframe;
		
		//user list state
		try{
			UserTableRecord[] ur=rootframe.getCurrentLogin().getMasterProxy().getUserTableRecords();
			// A null result keeps the empty table, and any exception is printed and swallowed so
			// that construction still completes.
			if(ur!=null){
				data=new Object[ur.length][3];
				for(int i=0;i<ur.length;i++){
					data[i][0]=new Boolean(false);
					data[i][1]=ur[i].getName();
					data[i][2]=ur[i].getEmail();
				}
			}
		}catch(Exception ee){ee.printStackTrace();}
		
	}
	
	
    public int getColumnCount(){
    	return col_header.length;
    }
    //getColumn data.
    public Object getValueAt(int row,int col){
    	if(col==0){
			return data[row][col];
		}else{//string
			return data[row][col];
		}
    }
    //set value
    public void setValueAt(Object value,int row,int col){
    	if(col==0){
    		// The casts reject a value of the wrong type for the column with a ClassCastException
    		// before it is stored.
    		data[row][col]=(Boolean)value;
    	}else{
    		data[row][col]=(String)value;
    	}
    	// Tells listening views to redraw just this cell.
    	this.fireTableCellUpdated(row,col);
    }
    //getsize
    public int getRowCount(){return data.length;}
    public String getColumnName(int col){
    	return col_header[col];
    }
    public Class getColumnClass(int col){
    	return columnClasses[col];
    }
    public boolean isCellEditable(int row,int col){
    	
    	if(col==0){
    		return true;
    	}else{
    		return false;	
    	}
    }	
 
    public void getUserMailList(){
	 	try{
			UserTableRecord[] ur=rootframe.getCurrentLogin().getMasterProxy().getUserTableRecords();
			if(ur!=null){
				data=new Object[ur.length][3];
				for(int i=0;i<ur.length;i++){
					data[i][0]=new Boolean(false);
					data[i][1]=ur[i].getName();
					data[i][2]=ur[i].getEmail();
				}
				// Fired only when records arrived; a null result keeps the previous rows and sends
				// no event.
				this.fireTableDataChanged();
			}
		}catch(Exception ee){ee.printStackTrace();};  
    }
}
