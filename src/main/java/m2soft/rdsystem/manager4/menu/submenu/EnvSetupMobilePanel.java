/*
 * Builds a Swing panel for editing mobile service properties. connectToProxy runs once after a
 * successful login: it takes the master proxy, seeds the local Properties with a value for each
 * key, and then builds the UI. setPanel adds an encryption checkbox and one tab per property
 * group, each tab holding labelled text fields and an update button placed with absolute bounds.
 * Clicking update compares the selected tab's fields with the stored values, writes any changed
 * ones back into prop, and reports through showUpdateStatus whether anything changed.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.MobileProperties;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

	public class EnvSetupMobilePanel extends JPanel 
		implements ActionListener 
	{

		ResourceMessages resource = ResourceMessages.getInstance();
		
		private static boolean debug = false;
	
		private JTabbedPane tabbedPane;
		private JPanel dbPanel, displayPanel, buttonPanel;
	
		private JCheckBox checkBox = new JCheckBox(resource.getString("monitoring.encryption"));
	
		/**
		 * Every text field built by setDisplayPanel is appended here in group order, and
		 * actionPerformed maps fields back to keys by position alone.
		 */
		private Vector textFields = new Vector();
	
		/**
		 * Holds the current value per property key; setDisplayPanel reads the initial field text
		 * from it and actionPerformed writes edited values back.
		 */
		Properties prop = new Properties();
		private String key, value;
		private int gap = 20;
	
		Font font;
	
		// Property groups, keys and labels for the mobile service
		String[] groups = {"mobileGroup"};  
		String[] mobileKeys = {"mobile.default"};
		String[] mobileKeysL = {"Default"};
	
		/**
		 * Key arrays indexed by tab position, kept parallel to groups.
		 */
		Object[] groupRef = {mobileKeys};
	
		RDMainFrame rootframe;
		MasterProxy proxy;
		MobileProperties mp;
		
		/**
		 * Setup runs only when the login is valid and proxy is still null, so a later call after
		 * success does not rebuild the panel; any exception is printed and swallowed, leaving the
		 * panel empty.
		 */
		public void connectToProxy( RDMainFrame frame ) {
		    rootframe = frame;
		    try {
			    Login current = rootframe.getCurrentLogin();
			    if ( current != null && current.isLoginOk() ) {
			        if (proxy == null ) {
			            proxy = current.getMasterProxy();
			            
			            mp  = proxy.getMobileProperties();
			            
			            // TODO Get proper MobileProperties from proxy
			            prop.put("mobile.default", "" );
			            
		                // Must follow the prop.put calls, because setDisplayPanel takes each
		                // field's initial text from prop.
		                setPanel();
			        }
			    }
			} catch (NullPointerException ne) {
				ne.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}		    
		}
		
		// Setup the panel
		private void setPanel() {
			setLayout(new BorderLayout());
			
			// Encryption option
			JPanel encPanel = new JPanel( new BorderLayout () );
			encPanel.setBorder(BorderFactory.createEtchedBorder());

			checkBox.setFont( resource.getFont( 11 ) );
			encPanel.add(checkBox, BorderLayout.WEST);

			add(encPanel, BorderLayout.NORTH);
		
			String keyName = new String();
			String tabLabel = new String();
		
			tabbedPane = new JTabbedPane();

			// One tab per property group
			for(int i=0; i < groups.length; i++) {
				setDBPanel(groups[i]);
				// The tab label is the text before the first "G": "mobileGroup" gives "mobile",
				// shown as "MOBILE". A group name without "G" makes indexOf return -1 and
				// substring throw.
				keyName = groups[i].substring(0,groups[i].indexOf("G"));
				tabLabel = keyName.toUpperCase();
				tabbedPane.addTab(tabLabel, dbPanel);
			}

			add(tabbedPane, BorderLayout.CENTER);
		
		}
		
		private void setDBPanel(String groupName) {
		    dbPanel = new JPanel();
		    // Null layout, so displayPanel and buttonPanel appear only at the bounds they set
		    // themselves.
		    dbPanel.setLayout(null);
		    dbPanel.setBorder(BorderFactory.createTitledBorder(""));
			setDisplayPanel(groupName);
			dbPanel.add(displayPanel);
			setButtonPanel();
			dbPanel.add(buttonPanel);
		}
		
		private void setDisplayPanel(String groupName) {
			// Rows start at this panel's location and move 25 px down per key: from location (0,0)
			// the first label sits at (20,20) and its field at (270,20).
			int x = (int) getLocation().getX();
			int y = (int) getLocation().getY();
		
			int tWidth = 250;
			int tHeight = 23;
		
			displayPanel = new JPanel();
			displayPanel.setBounds(15,15,605,305);	
			displayPanel.setLayout(null);	
			
			try {
				
			    String[] curGroup;
				String[] labelGroup;
	
					// Any other group name gets empty arrays, so its tab shows no fields.
					if ( groupName.equals("mobileGroup") ) 
						{ curGroup = mobileKeys; 
						  labelGroup = mobileKeysL;}
					else 
						{ curGroup = new String[0];
						  labelGroup = new String[0];}
				
				String label = new String();
		
				for(int i=0; i<curGroup.length; i++) {
					key = curGroup[i];	
					// getProperty returns null for a key missing from prop, and the text field
					// then starts empty.
					value = prop.getProperty( curGroup[i] );
					label = labelGroup[i];
					JLabel jKey = new JLabel(label);
					JTextField jValue = new JTextField(value);
					textFields.addElement(jValue);
					jKey.setBounds(x+gap,y+gap,tWidth,tHeight);
					jValue.setBounds(x+tWidth+gap,y+gap,tWidth,tHeight);
					displayPanel.add(jKey);
					displayPanel.add(jValue);
					y+=25;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void setButtonPanel() {
		
			int bWidth = 100;
			int bHeight = 30;
		
			buttonPanel = new JPanel(null);
			buttonPanel.setBounds(15,320,605,70);
		
			font = resource.getFont();
		
			JButton updateB = new JButton( resource.getString("menv.r.jdbc.update"), resource.getIcon("ok.gif") );
			updateB.setBounds(505 , 40 , bWidth, bHeight);
			updateB.addActionListener(this);
			updateB.setFont(font);
		
			buttonPanel.add(updateB);
		}
		
		/**
		 * Re-prompts until the text is non-empty; cancelling returns null, which also keeps the
		 * loop going.
		 */
		private String getNewServiceInput() {
			String newService =  "";
			newService = JOptionPane.showInputDialog(this, 
					resource.getString("menv.r.jdbc.newservice"),
					resource.getString("menv.r.jdbc.newservicetitle"),
					JOptionPane.QUESTION_MESSAGE );
			while ((newService == null) || (newService.equals("") )) {
				newService =  JOptionPane.showInputDialog(this, 
						resource.getString("menv.r.jdbc.newservice"),
						resource.getString("menv.r.jdbc.newservicetitle"),
						JOptionPane.QUESTION_MESSAGE );
			}
			return newService;
			
		}
		
		public void showUpdateStatus(SyncResult update) {
			String message = null;
			if (update.isOK()) 
				message = resource.getString("EnvSetup_01_updateOK");
			else message = resource.getString("EnvSetup_02_noUpdate");
			JOptionPane.showMessageDialog(
					rootframe, message, "Update Status", JOptionPane.INFORMATION_MESSAGE );
		}
		
		/**
		 * Unparseable input, null included, yields 0 instead of an exception.
		 */
		public int toInt(String str) {
			try {
				return new Integer(str).intValue();
			} catch (NumberFormatException nfe) {
				return 0;
				}
		}
		
		/**
		 * Matches "true" or "false" in any case; any other text is logged and gives false, while
		 * null throws on toLowerCase.
		 */
		public boolean toBoolean(String str) {
			String s = str.toLowerCase();
			if (s.equals("true")) return true;
			else if (s.equals("false")) return false;
			else DebugPrint.print("Unable to convert a given string to boolean.");
			return false;
		}
		
		public void actionPerformed(ActionEvent evt) {
			
			Object src = evt.getSource();
		
			if (src == null)
				return;
			
			String command = null;
			
			if (src instanceof JButton) 
				command = ((JButton) src).getActionCommand();
					
			if (command == null) command = "";
	
			// The button is recognised by its label, since a JButton with no explicit action
			// command reports its text.
			if (command.equals(resource.getString("menv.r.jdbc.update"))) {
				try {
					int selectedTab = tabbedPane.getSelectedIndex();
					int cumTFindex = 0;
					// Text fields for every tab share one vector in tab order, so the selected
					// tab's first field sits after all fields of earlier tabs. groupRef must list
					// key arrays in the same order as groups.
					String[] objKeys = (String[])groupRef[tabbedPane.getSelectedIndex()];
		
					// The offset is the total key count of all earlier tabs: with selectedTab 2 it
					// is the length of groupRef[0] plus groupRef[1].
					if ( selectedTab != 0 ) {
						for ( int h=1; h<=selectedTab; h++ )
						cumTFindex += ((String[])groupRef[h-1]).length;
					} else cumTFindex = 0;
			
					int tfi = 0;
					String curValue = new String();
					tfi = cumTFindex;
					boolean updated = false;
		
					for ( int t=0; t<objKeys.length; t++ ) {
						curValue = ((JTextField) textFields.elementAt(tfi)).getText();
						key = objKeys[t];
						value = prop.getProperty( objKeys[t] );
						// Only fields whose text differs from the stored value set updated and
						// replace the entry in prop.
						if(!value.equals(curValue)) {
						    updated = true;
						    prop.remove( objKeys[t] );
						    prop.put( objKeys[t], curValue );
						}
						tfi++;
					}		
					
					if(debug) {
					    System.out.println("/******************* Current mobile.properties *******************/");
					    System.out.println("To be futher develped...");
					    Enumeration e = prop.propertyNames();
					    while(e.hasMoreElements()) {
					        String cur = e.nextElement().toString();
					        System.out.println(cur+"="+prop.getProperty(cur));
					    }
					    System.out.println("encrypt: " + checkBox.isSelected());
					    System.out.println("/********************************************************************/");
					}
					
					try {
						// The success message appears only when at least one field changed;
						// otherwise the no-update status is shown.
						if ( updated == true ) {
						    SyncResult update = new SyncResult( true );
						    // TODO Synchronize MobileProperties
						    if(debug) {
						        System.out.println("Updating MobileProperties needs to be developed!");
						        System.out.println("MobileProperties sent.");
						    }
						    showUpdateStatus( update );
							updated = false;
						} else showUpdateStatus( new SyncResult( false ) );
					} catch (Exception e) {
						updated = false;
						e.printStackTrace();
					}
						
				} catch (Exception e) {e.printStackTrace();}			
			}
			
		}
		
	
	}
