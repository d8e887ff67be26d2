/*
 * Shows two lists side by side: group names fetched from the master proxy on the left, and the
 * services of the selected group on the right. Picking a group in the left list fetches its
 * services again through valueChanged. Each button first edits the local array, then redraws its
 * list, then sends the change to the master proxy. arrGroup and arrService mirror the two lists
 * and are replaced by new arrays, never resized in place. Services are saved by calling addGroup
 * with the group name and the whole service array, so adding or deleting a service rewrites the
 * group's full list.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

/**
 * System group management panel: groups on the left, the services of the selected group on the right.
 */

public class SysGroupMNGT extends JPanel implements ActionListener, ListSelectionListener{

	ResourceMessages resource = ResourceMessages.getInstance();
	
	JList listGroup, listService;
	JButton addGroup, delGroup, addService, delService;
	/**
	 * These start as empty arrays so that, when a fetch in the constructor throws, the lists are
	 * built from them instead.
	 */
	String[] arrGroup=new String[0], arrService=new String[0];
	RDMainFrame rootframe;	
	
	public SysGroupMNGT(RDMainFrame rootframe){
		this.rootframe = rootframe;
		setLayout(new GridLayout(1,2,20,20));

		JPanel groupPanel=new JPanel();
		JPanel servicePanel=new JPanel();
	
		groupPanel.setLayout(new BorderLayout());
		JLabel groupLabel=new JLabel("Group",JLabel.LEFT);
		
		try{
			arrGroup = rootframe.getCurrentLogin().getMasterProxy().getGroupNames();
		}catch(Exception e){e.printStackTrace();}
		listGroup = new JList(arrGroup);
		
		listGroup.setFont(resource.getFont());
		listGroup.addListSelectionListener(this);
		listGroup.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane groupScrollPane = new JScrollPane(listGroup);
		
		addGroup = new JButton(resource.getString("mysystem.s.g.add"));
		addGroup.setIcon(resource.getIcon("add.gif"));
		addGroup.addActionListener(this);
		
		delGroup = new JButton(resource.getString("mysystem.s.g.del"));
		delGroup.setIcon(resource.getIcon("add.gif"));
		delGroup.addActionListener(this);
		
		JPanel groupButtonPanel=new JPanel();
		groupButtonPanel.add(addGroup); groupButtonPanel.add(delGroup);
		
		groupPanel.add(groupLabel,BorderLayout.NORTH);
		groupPanel.add(groupScrollPane,BorderLayout.CENTER);
		groupPanel.add(groupButtonPanel,BorderLayout.SOUTH);
		
		servicePanel.setLayout(new BorderLayout());
		JLabel serviceLabel=new JLabel("Service Name(s) ",JLabel.LEFT);
		
		try{
			// The right list opens on the first group's services. With no groups, arrGroup[0]
			// throws, the catch prints it, and the service list starts empty.
			arrService = rootframe.getCurrentLogin().getMasterProxy().getServiceList(arrGroup[0]);
		}catch(Exception e){e.printStackTrace();}
		listService = new JList(arrService);
		
		listService.setFont(resource.getFont());
		listService.addListSelectionListener(this);
		listService.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane serviceScrollPane = new JScrollPane(listService);
		
		addService = new JButton(resource.getString("mysystem.s.g.add"));
		addService.setIcon(resource.getIcon("add.gif"));
		addService.addActionListener(this);
		
		delService = new JButton(resource.getString("mysystem.s.g.del"));
		delService.setIcon(resource.getIcon("cancel.gif"));
		delService.addActionListener(this);
		
		JPanel serviceButtonPanel=new JPanel();
		serviceButtonPanel.add(addService); serviceButtonPanel.add(delService);
		
		servicePanel.add(serviceLabel,BorderLayout.NORTH);
		servicePanel.add(serviceScrollPane,BorderLayout.CENTER);
		servicePanel.add(serviceButtonPanel,BorderLayout.SOUTH);
		
		add(groupPanel); add(servicePanel);
		
	}
	
	public Insets getInsets(){
		return new Insets(20,20,20,20);
	}
	
	public void actionPerformed(ActionEvent e){
		if(e.getSource()==addGroup){
			String strGroup=JOptionPane.showInputDialog(this,resource.getString("mysystem.s.g.inputgroupnmsg"),"New Group",
			JOptionPane.QUESTION_MESSAGE);
			// A name already listed would replace that group's services.
			if(strGroup==null || Arrays.asList(arrGroup).contains(strGroup)) return;
			// Grows the array by one with the new name last, e.g. [Administrator, Users] plus
			// Sales gives [Administrator, Users, Sales].
			String[] tmpArr=new String[arrGroup.length+1];
			
			for(int i=0; i<arrGroup.length; i++)
				tmpArr[i]=arrGroup[i];
			tmpArr[tmpArr.length-1]=strGroup;
			
			arrGroup= new String[tmpArr.length];
			for(int i=0; i<arrGroup.length; i++)
				arrGroup[i]=tmpArr[i];
			listGroup.setListData(arrGroup);
			
			try{
				// A new group is saved with no services.
				rootframe.getCurrentLogin().getMasterProxy().addGroup(strGroup, new String[0]);
				
			}catch(Exception ex){ex.printStackTrace();}
		
		}else if(e.getSource()==delGroup){
			// Nothing happens without a selection or unless the user answers Yes; No, Cancel or
			// closing the dialog leaves the group in place.
			if(listGroup.getSelectedIndex()>=0 && JOptionPane.showConfirmDialog(this,
			resource.getString("mysystem.s.g.delgroupmsg"))==JOptionPane.YES_OPTION){
				String strGroup=arrGroup[listGroup.getSelectedIndex()];
				
				// These two names are refused with a message and never sent for deletion.
				if(strGroup.equals("Administrator") || strGroup.equals("Users"))
					JOptionPane.showMessageDialog(this,resource.getString("mysystem.s.g.delgroupmsg2"));
				else{
					// Copies every entry except the selected index, e.g. deleting index 1 of [A,
					// B, C] gives [A, C].
					String[] tmpArr=new String[arrGroup.length-1];
					int x=0;
					for(int i=0; i<arrGroup.length; i++)
						if(i!= listGroup.getSelectedIndex()){
							tmpArr[x]=arrGroup[i];
							x++;  
						}	
					arrGroup= new String[tmpArr.length];
					for(int i=0; i<arrGroup.length; i++)
						arrGroup[i]=tmpArr[i];
					listGroup.setListData(arrGroup);
					// setListData clears the selection; selecting the first row again fires
					// valueChanged, which loads that group's services into the right list.
					if(arrGroup.length>0) listGroup.setSelectedIndex(0);
					
					try{
						rootframe.getCurrentLogin().getMasterProxy().deleteGroup(strGroup);
					}catch(Exception ex){ex.printStackTrace();}
				}	
			}
		}else if(e.getSource()==addService){
			try{
				if(listGroup.getSelectedIndex()<0)
					JOptionPane.showMessageDialog(this,resource.getString("mysystem.s.g.selectgropmsg"));
				else{
					String selectedService;
					String[] arrServiceList=rootframe.getCurrentLogin().getMasterProxy().getServiceNames();

					// The choices are all service names the proxy knows, with the first one
					// preselected, so an empty name array throws here and the catch leaves
					// everything unchanged.
					selectedService=(String)JOptionPane.showInputDialog(this,
					resource.getString("mysystem.s.g.selectservicename"),"Add Service",
					JOptionPane.QUESTION_MESSAGE,null,arrServiceList,arrServiceList[0]);
 
					// null means the dialog was cancelled, and nothing is added.
					if(selectedService!=null){
						String[] tmpArr=new String[arrService.length+1];
			
						for(int i=0; i<arrService.length; i++) tmpArr[i]=arrService[i];
					
						tmpArr[tmpArr.length-1]=selectedService;
						arrService= new String[tmpArr.length];
				
						for(int i=0; i<arrService.length; i++)arrService[i]=tmpArr[i];
												
						listService.setListData(arrService);
				
						rootframe.getCurrentLogin().getMasterProxy().addGroup((String)listGroup.getSelectedValue(), arrService);
					}
				}
			}catch(Exception ex){ex.printStackTrace();}
			
		}else if(e.getSource()==delService){
			try{
				// A group must be selected as well, because the shortened list is saved under the
				// selected group's name.
				if(listService.getSelectedIndex()>=0 && listGroup.getSelectedIndex()>=0 &&
				JOptionPane.showConfirmDialog(this,resource.getString("mysystem.s.g.servicedelmsg"))==JOptionPane.YES_OPTION){
					String[] tmpArr=new String[arrService.length-1];
					int x=0;
					for(int i=0; i<arrService.length; i++)
						if(i!= listService.getSelectedIndex()){
							tmpArr[x]=arrService[i];
							x++;
						}	
					arrService= new String[tmpArr.length];
					for(int i=0; i<arrService.length; i++)
						arrService[i]=tmpArr[i];
					listService.setListData(arrService);
					rootframe.getCurrentLogin().getMasterProxy().addGroup((String)listGroup.getSelectedValue(), arrService);
				}
			}catch(Exception ex){ex.printStackTrace();}
		}
	}

	public void valueChanged(ListSelectionEvent e){
		try{
			// getSelectedValue is null while the selection is cleared, as during setListData, so
			// the services are fetched only for a real group; events from the service list are
			// ignored here.
			if(e.getSource()==listGroup && listGroup.getSelectedValue()!=null){
				arrService=rootframe.getCurrentLogin().getMasterProxy().getServiceList((String)listGroup.getSelectedValue());
				listService.setListData(arrService);
			}
		}catch(Exception ex){ex.printStackTrace();}

	}
}
