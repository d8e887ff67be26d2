/*
 * Shows the server's schedule tables in a five-column grid, with a label and two buttons above it
 * and a read-only text area below that collects command output. The constructor and both button
 * handlers build the same row array from a ScheduleTableInfo array. Each table gives one row: a
 * 1-based sequence number, its name, its column count, its record count and a description looked
 * up by name. Each button asks for confirmation and sends a delete or clear command through the
 * current login's master proxy. It then appends the returned message to the text area, reloads the
 * table infos and swaps in a freshly built table. The fields column, data, dbTable, table1 and
 * scroll are shared between construction and the handlers.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.CommandResult;
import m2soft.rdsystem.server.master.properties.ScheduleTableInfo;

public class SysScheduleTable extends JPanel implements ActionListener{

	RDMainFrame frame;
		
	JPanel myjobpanel;
	
	ResourceMessages resource = ResourceMessages.getInstance();

	JButton dropTable;
	JButton reCreateTable;

	JPanel setButton;
	JLabel lab1;
		
	/**
	 * Five header strings, filled once in the constructor and reused each time the table model is
	 * rebuilt.
	 */
	String[] column;
	/**
	 * Replaced as a whole on each reload rather than edited; each row holds five strings in header
	 * order.
	 */
	Object[][] data; //table rows

	/**
	 * dbTable, table1 and scroll are recreated together on each reload; scroll is the pane most
	 * recently added to the CENTER region.
	 */
	MyTableModel dbTable;
	JTable table1;
	JScrollPane scroll;

	/**
	 * Both commands append to this area, so output accumulates across operations for the life of
	 * the panel.
	 */
	JTextArea scheduleTableInfoJTextArea;
	JPanel scheduleTableInfoJTextAreaPanel;
	
	public static boolean debug = false;
		
	/**
	 * Constructor1  
	 * initiate constructor
	 * @param frame RDMainFrame
	 */
	public SysScheduleTable(ScheduleTableInfo[] scheduleTableInfo,RDMainFrame frame){
		
		this.frame = frame;
		
		setLayout(new BorderLayout());
	
		setButton = new JPanel(new BorderLayout());
    
		lab1 = new JLabel(resource.getString("SysScheduleTable_01"), SwingConstants.LEFT);
		
		dropTable = new JButton(resource.getString("SysScheduleTable_02"));
		reCreateTable = new JButton(resource.getString("SysScheduleTable_03"));
	
		column = new String[5];
	
		column[0] = resource.getString("SysScheduleTable_04");
		column[1] = resource.getString("SysScheduleTable_05");
		column[2] = resource.getString("SysScheduleTable_06");
		column[3] = resource.getString("SysScheduleTable_07");
		column[4] = resource.getString("SysScheduleTable_14");
		
		// Starts with zero rows so that a null scheduleTableInfo still yields an empty array for
		// the model.
		data = new Object[][]{};
		
		//fill the rows from ScheduleTableInfo[]
		if (scheduleTableInfo != null) {
			// The single-element branch fills exactly what the loop would fill for length 1. A
			// zero-length array takes the loop branch and gives an Object[0][5] with no rows.
			if (scheduleTableInfo.length != 1) {
        
    	  	data = new Object[scheduleTableInfo.length][5];
				
			  	for (int i = 0; i <= scheduleTableInfo.length-1; i++) {
				
					   // Sequence numbers are 1-based strings, e.g. the third table (i = 2) shows
					   // "3".
					   data[i][0] = Integer.toString(i+1);	
					   data[i][1] = scheduleTableInfo[i].getName().toString();	
					   data[i][2] = Integer.toString(scheduleTableInfo[i].getColumnCount());	
					   data[i][3] = Integer.toString(scheduleTableInfo[i].getRecordCount());
					   data[i][4] = getTableDescripiton(scheduleTableInfo[i].getName().toString());
			  	}
			  	
			} else{
        
				data = new Object[1][5];
				
					data[0][0] = Integer.toString(1);	
					data[0][1] = scheduleTableInfo[0].getName().toString();	
					data[0][2] = Integer.toString(scheduleTableInfo[0].getColumnCount());	
					data[0][3] = Integer.toString(scheduleTableInfo[0].getRecordCount());
					data[0][4] = getTableDescripiton(scheduleTableInfo[0].getName().toString());		
			}
		}

		dbTable = new MyTableModel(column,data,myjobpanel,"");
		table1 = new JTable(dbTable);   
		scroll = new JScrollPane(table1);
		
		// Six rows by sixty columns set the preferred size of the output area in the SOUTH region.
		// Making it non-editable keeps users from typing into the command log.
		scheduleTableInfoJTextArea = new JTextArea(6,60); 
		scheduleTableInfoJTextAreaPanel = new JPanel();
		
		scheduleTableInfoJTextArea.setEditable(false);
		
		scheduleTableInfoJTextAreaPanel.setLayout(new BorderLayout());
		scheduleTableInfoJTextAreaPanel.add(new JScrollPane(scheduleTableInfoJTextArea), BorderLayout.CENTER);
	
		dropTable.addActionListener(this);
		reCreateTable.addActionListener(this);

		setButton.add(lab1, BorderLayout.WEST);
		
		JPanel btnP = new JPanel();
		btnP.add(dropTable);
		btnP.add(reCreateTable);
		
    setButton.add(btnP, BorderLayout.EAST);
    
		add(setButton, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
    add(scheduleTableInfoJTextAreaPanel, BorderLayout.SOUTH);
	}
  /**
   *  Looks up the description of a table by its name
   *  
   */
	private String getTableDescripiton (String table) {
    
	 	// Builds the resource key by prefixing the table name, e.g. a table named ABC is looked up
	 	// as SysScheduleTable_ABC.
	 	return resource.getString("SysScheduleTable_" + table);
  }
	/**
	 * getInsets method comment. 
	 * set Insets size
	 */
	  public Insets getInsets() {
		    // Leaves a 5-pixel margin on every side between the panel's edge and its children.
		    return new Insets(5,5,5,5);
	  }

	/**
	 * actionPerformed method comment.
	 * process events
	 */
	  public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			// The wait cursor is set before any dialog or remote call and reset at the end of the
			// method. Exceptions from the commands are caught inside each branch, so they do not
			// skip the reset.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
		    if (src == this.dropTable) {
			    int ok = JOptionPane.showConfirmDialog( this,resource.getString("SysScheduleTable_08"), resource.getString("SysScheduleTable_09"), JOptionPane.YES_NO_OPTION);
			
					if (ok ==  JOptionPane.YES_OPTION) {
					
						try {
						
							if (debug) {
								System.out.println("drop command | frame.getCurrentLogin() ===> " + frame.getCurrentLogin());
							}
							
							// Any exception from here up to the repaint jumps to the catch, so the
							// table is not rebuilt after a failed command.
							CommandResult dropCommandResult = frame.getCurrentLogin().getMasterProxy().deleteScheduleTable(1);
							
							// Pipe characters in the reply become line breaks, so a message like
							// A|B shows as two lines.
							scheduleTableInfoJTextArea.append(dropCommandResult.getMessage().replace('|','\n'));
							//refresh table
							ScheduleTableInfo[] scheduleTableInfo = frame.getCurrentLogin().getMasterProxy().getScheduleTableInfos();
							
							// Reset so that a null reply from getScheduleTableInfos gives an empty
							// table instead of the previous rows.
							data = new Object[][]{};
							
							if (scheduleTableInfo != null) {
								if (scheduleTableInfo.length != 1) {
						        
						    	  	data = new Object[scheduleTableInfo.length][5];
										
									  	for (int i = 0; i <= scheduleTableInfo.length-1; i++) {
									
											   data[i][0] = Integer.toString(i+1);	
											   data[i][1] = scheduleTableInfo[i].getName().toString();	
											   data[i][2] = Integer.toString(scheduleTableInfo[i].getColumnCount());	
											   data[i][3] = Integer.toString(scheduleTableInfo[i].getRecordCount());	
											   data[i][4] = getTableDescripiton(scheduleTableInfo[i].getName().toString());
									  	}
									  	
									} else{
						        
										data = new Object[1][5];
										
											data[0][0] = Integer.toString(1);	
											data[0][1] = scheduleTableInfo[0].getName().toString();	
											data[0][2] = Integer.toString(scheduleTableInfo[0].getColumnCount());	
											data[0][3] = Integer.toString(scheduleTableInfo[0].getRecordCount());	
											data[0][4] = getTableDescripiton(scheduleTableInfo[0].getName().toString());
									}
								}
								// This block runs even when the reply was null. The old scroll
								// pane stays a child of this panel. Hiding it keeps it from
								// painting, while BorderLayout lays out only the newest CENTER
								// component.
								scroll.setVisible(false);
								dbTable = new MyTableModel(column,data,myjobpanel,"");
								table1 = new JTable(dbTable);   
								scroll = new JScrollPane(table1);
								add(scroll, BorderLayout.CENTER);

							// updateUI reinstalls the panel's look-and-feel delegate, which also
							// revalidates it, so the new CENTER pane gets laid out. repaint then
							// redraws it.
							updateUI();
							repaint();
						} catch (Exception ee) {
							ee.printStackTrace();
							// Prints the stack trace and shows a prefix message followed by the
							// exception text. If the failure came after the append, the command
							// output is already in the text area.
							JOptionPane.showMessageDialog(null, resource.getString("SysScheduleTable_10") + ee.getMessage());
						}
					}
				} else if (src == this.reCreateTable) {
				    int ok = JOptionPane.showConfirmDialog( this,resource.getString("SysScheduleTable_11"), resource.getString("SysScheduleTable_12"), JOptionPane.YES_NO_OPTION);
					if (ok ==  JOptionPane.YES_OPTION) {
						try {
							// Follows the drop branch's flow, but calls clearScheduleTable with
							// the same argument and uses its own confirmation texts.
							CommandResult clearCommandResult = frame.getCurrentLogin().getMasterProxy().clearScheduleTable(1);
							
							scheduleTableInfoJTextArea.append(clearCommandResult.getMessage().replace('|','\n'));
	
							ScheduleTableInfo[] scheduleTableInfo = frame.getCurrentLogin().getMasterProxy().getScheduleTableInfos();
							
							// Unlike the drop branch, data is not reset to empty first, so a null
							// reply rebuilds the table from the rows already held.
							if (scheduleTableInfo != null) {
								if (scheduleTableInfo.length != 1) {
								    	  	data = new Object[scheduleTableInfo.length][5];
												
											  	for (int i = 0; i <= scheduleTableInfo.length-1; i++) {
											
													   data[i][0] = Integer.toString(i+1);	
													   data[i][1] = scheduleTableInfo[i].getName().toString();	
													   data[i][2] = Integer.toString(scheduleTableInfo[i].getColumnCount());	
													   data[i][3] = Integer.toString(scheduleTableInfo[i].getRecordCount());	
													   data[i][4] = getTableDescripiton(scheduleTableInfo[i].getName().toString());
											  	}
											  	
											} else{
								        
												data = new Object[1][5];
												
													data[0][0] = Integer.toString(1);	
													data[0][1] = scheduleTableInfo[0].getName().toString();	
													data[0][2] = Integer.toString(scheduleTableInfo[0].getColumnCount());	
													data[0][3] = Integer.toString(scheduleTableInfo[0].getRecordCount());
													data[0][4] = getTableDescripiton(scheduleTableInfo[0].getName().toString());
											}
							}
							scroll.setVisible(false);
							dbTable = new MyTableModel(column,data,myjobpanel,"");
							table1 = new JTable(dbTable);   
							scroll = new JScrollPane(table1);
							add(scroll, BorderLayout.CENTER);
							
							
							updateUI();
					    	repaint();
						} catch (Exception ee) {
							ee.printStackTrace();
							JOptionPane.showMessageDialog(null, resource.getString("SysScheduleTable_10") + ee.getMessage());
						}
					}
				}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

  }
