/*
 * Builds the Exit menu, whose single item ends the whole program with status 0 through
 * System.exit, plus a static showMenuItemList that re-enables that item after login regardless of
 * user.
 */
package m2soft.rdsystem.manager4.menu;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;

public final class Exit extends JMenu implements ActionListener {
	//=====>> Exit MenuItem
	static JMenuItem exit;
    
	private RDMainFrame parent;

	public Exit(RDMainFrame rootframe) {
	   parent = rootframe;

	   //==> Resource information
	   ResourceMessages resource;
	   resource = ResourceMessages.getInstance();
	   
	   setText(resource.getString("exit.label"));
	   setMnemonic((resource.getString("exit.mnemonic")).charAt(0));
	   setMargin(new Insets(2, 2, 2, 40));
	   setFont(resource.getFont());
   
	   // The menu and its item read the same label and mnemonic keys, so both show the same text.
	   exit = new JMenuItem(resource.getString("exit.label"));
	   exit.setFont(resource.getFont());
	   exit.setMnemonic((resource.getString("exit.mnemonic")).charAt(0));
	   exit.setToolTipText(resource.getString("exit.tooltip"));
	   exit.setAccelerator(
	   KeyStroke.getKeyStroke(resource.getString("exit.accelerator")));  
	   exit.addActionListener(this);
	   exit.setEnabled(true);
       exit.setIcon(resource.getIcon("exit.gif"));
	   add(exit);
    }//constructor
   

	/** 
	 * 로그인을 통과 했을 때 메뉴 Item 사용 설정
	 */ 
	public static void showMenuItemList(String user) {

		//==> Exit Menu Enable(True) 설정
		exit.setEnabled(true);
		
	}//showMenuItemList   


	
	public void actionPerformed(ActionEvent e) {
        // Ends the JVM at once with status 0; this class asks for no confirmation and saves
        // nothing.
        System.exit(0);       
  	}//actionPerformed
	
	
}//class Exit
