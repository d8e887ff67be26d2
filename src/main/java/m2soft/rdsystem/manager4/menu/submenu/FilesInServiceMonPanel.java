/*
 * Keeps a list of files in service, each with an id, file name, client ip and arrival time, in
 * four Vectors that share indexes, and shows it as text lines under a count label. setData adds an
 * entry only for an id it has not seen, removeData drops the entry with the given id, and both
 * rebuild the whole text area afterwards. initData clears everything.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * Monitor panel listing the files currently in service. 
 */
public class FilesInServiceMonPanel extends JPanel {
	ResourceMessages resource = ResourceMessages.getInstance(); 
	public static boolean debug = false; 
	private String name; 
	private String labelNoOfCons = 
		resource.getString("FilesInServicePanel_01_labelNoOfCons"); 
	
	private JTextArea tArea; 
	private int enlargeFactor = 1; 
	
	private JPanel displayPanel; 		// display Panel
	private JLabel countLabel; 		// label
	private JScrollPane jsPane; 	// scrollPane
	private JScrollBar jsBar; 	// scrollBar
	
	
	/**
	 * The four vectors must stay the same length; entry i of each one belongs to the same id.
	 */
	private Vector idList = new Vector(); 
	private Vector files = new Vector(); 
	private Vector ipList = new Vector();
	private Vector timeList = new Vector(); 
	
	private int noOfFiles = 5; 
	
	/**
	 * Constructor
	 */
	public FilesInServiceMonPanel(String name){
		this.name = name; 
		setLayout(new BorderLayout()); 
		displayPanel = new JPanel(new BorderLayout()); 
		
		tArea = new JTextArea(); 
		tArea.setWrapStyleWord(true); 
		tArea.setBackground(Color.darkGray); 
		tArea.setForeground(Color.white); 
		
		jsPane = new JScrollPane(tArea); 
		jsBar = new JScrollBar(); 
		jsPane.add(jsBar); 
		
		countLabel = new JLabel(labelNoOfCons); 
		displayPanel.add(countLabel, BorderLayout.NORTH); 
		displayPanel.add(jsPane, BorderLayout.CENTER); 
		displayPanel.setBorder(BorderFactory
			.createTitledBorder(""));

		add(displayPanel, BorderLayout.CENTER); 
	}
	
	/**
	 * Set the enlarge factor
	 * @param enlargeFactor
	 */
	public void setEnlargeFactor(int enlargeFactor){
		this.enlargeFactor = enlargeFactor; 
	}
	
	/**
	 * Add an entry if its id is new and redisplay the list
	 * @param id
	 */
	public void setData(String id, String file, String ip){
		try{
			if(debug){
				System.out.println("------------------------------------"); 
				System.out.println(">FilesInServiceMonPanel: setData: " + id); 
			}
			// A repeated id leaves the existing entry unchanged, including its time, but the
			// display is still redrawn.
			if(getIndex(id) == -1){
				idList.addElement(id); 
				files.addElement(file); 
				ipList.addElement(ip); 
				timeList.addElement(ResourceMessages.getCurTimeStr()); 
			}
			countLabel.setText(labelNoOfCons + " " + files.size()); 
			tArea.setText(""); 
			for(int i=0; i< idList.size(); i++){
				// Each line reads "time: ip: file", in insertion order.
				tArea.append(timeList.elementAt(i)
						+": "+ipList.elementAt(i)+": "+files.elementAt(i)+"\n"); 
			}
			if(debug){
				for(int i=0; i< idList.size(); i++){
					System.out.println("id at " + i + ": " + idList.elementAt(i)); 
					System.out.println("ip at " + i + ": " + ipList.elementAt(i)); 
					System.out.println("file at " + i + ": " + files.elementAt(i)); 
				}
				System.out.println("------------------------------------"); 
			}
		}catch(Exception e){
			e.printStackTrace(); 
		}
	}
	
	/**
	 * Initialze Data
	 */
	public void initData(){
		// Fresh vectors replace the old ones, so the label then shows a count of 0.
		idList = new Vector(); 
		files = new Vector(); 
		ipList = new Vector(); 
		timeList = new Vector(); 
		
		countLabel.setText(labelNoOfCons + " " + files.size()); 
		tArea.setText(""); 
	}
	
	/**
	 * remove Display Message
	 * @param id
	 */
	public void removeData(String id, String file, String ip){
		try{
			if(debug){
				System.out.println("------------------------------------"); 
				System.out.println(">FilesInServiceMonPanel: removeData: " + id); 
			}
			
			// Only the id selects the entry; the file and ip arguments are not compared. An
			// unknown id leaves the lists unchanged but still redraws.
			int index = getIndex(id); 
			if(index >= 0){
				idList.removeElementAt(index); 
				files.removeElementAt(index); 
				ipList.removeElementAt(index); 
				timeList.removeElementAt(index); 
			}
			tArea.setText(""); 
			for(int i=0; i< idList.size(); i++){
				tArea.append(timeList.elementAt(i)
						+": "+ipList.elementAt(i)+": "+files.elementAt(i)+"\n"); 
			}
			countLabel.setText(labelNoOfCons + " " + idList.size()); 
			if(debug){
				for(int i=0; i< idList.size(); i++){
					System.out.println("id at " + i + ": " + idList.elementAt(i)); 
					System.out.println("ip at " + i + ": " + ipList.elementAt(i)); 
					System.out.println("file at " + i + ": " + files.elementAt(i)); 
				}
				System.out.println("------------------------------------"); 
			}
		}catch(Exception e){
			e.printStackTrace(); 
		}
	}
	
	/**
	 * 
	 * @param id
	 * @return
	 */
	public int getIndex(String id){
		// Linear search by equals; returns the first matching index, or -1 when the id is absent.
		for(int i=0; i< idList.size(); i++){
			if(idList.elementAt(i).equals(id)){
				return i; 
			}
		}
		return -1; 
	}
}
