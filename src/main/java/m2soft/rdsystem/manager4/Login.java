/*
 * Builds the login window and runs a login attempt across four threads that share this object's
 * fields. The Login button, or Enter in the password field, resets the per-attempt state and
 * starts the threads. One shows a waiting dialog and one raises timeOut after sixty seconds. One
 * creates the MasterProxy, and LoginResultThread waits for that proxy or the timeout.
 * LoginResultThread then turns the outcome into userInfo, registers this object for shutdown
 * events and calls setImageAtMainPanel and showMenuButton. disableMenu, also reached from
 * serverShutdown, rebuilds the menus with an empty user group.
 */
package m2soft.rdsystem.manager4;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import m2soft.rdsystem.manager4.menu.AboutMenu;
import m2soft.rdsystem.manager4.menu.EnvSetupMenu;
import m2soft.rdsystem.manager4.menu.Exit;
import m2soft.rdsystem.manager4.menu.LogMenu;
import m2soft.rdsystem.manager4.menu.MoniteringMenu;
import m2soft.rdsystem.manager4.menu.ScheduleMenu;
import m2soft.rdsystem.manager4.menu.SystemMenu;
import m2soft.rdsystem.manager4.menu.submenu.ModalDialog;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.ServerShutdownEvent;
import m2soft.rdsystem.server.master.event.ServerShutdownListener;
import m2soft.rdsystem.server.master.properties.KeyNotFoundException;
import m2soft.rdsystem.server.master.properties.PropertiesFileNotFoundException;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class Login implements ActionListener, ServerShutdownListener
{
	String ip;
	int port;
	String loginUser;
	String currentLoginUser;
	JFrame loginf = null;
	ResourceMessages resource = null;
	public static boolean debug = false;
	Font  font = null;// effect font setting
	JButton login = null;
	JButton exit = null;
	TextField id= new TextField(12);
    TextField password = new TextField(12); 
    ImageIcon icon = null;
    Image img = null; 
    String loginHostName = null;
    /**
     * Outcome shared with LoginResultThread: empty, "Administrator", "Users", "AuthFail" or
     * "PropertiesException". showMenuButton and setImageAtMainPanel choose their behaviour from
     * it.
     */
    String userInfo = "";
    boolean isAdministrator = false;
    boolean timeOutCheck = true;
	/**
	 * Null until LoginThread connects. LoginResultThread polls it, and actionPerformed sets it
	 * back to null before each attempt.
	 */
	MasterProxy proxy = null;
	RDMainFrame rootframe;
	ModalDialog waitingModalDialog;
	/**
	 * timeOut is raised by TimeoutThread after sixty seconds, and errorMessage by LoginThread when
	 * connecting threw. actionPerformed clears both before each attempt.
	 */
	boolean timeOut, errorMessage;
	/**
	 * Self reference that LoginResultThread registers as the proxy's shutdown listener.
	 */
	Login mylogin = null;
	boolean createProxySuccess = false;
	/**
	 * Set by LoginResultThread on a database-properties error so that it opens the JDBC setup
	 * dialog. Nothing in these files clears it.
	 */
	boolean dbProperteisException = false;
	
	/**
	 * True only while disableMenu runs. It steers showMenuButton into the branch that rebuilds
	 * every menu with an empty group.
	 */
	boolean isDisableMenu = false;
	
   /**
    * Shows the window at once through setLoginJFrame. defaultid prefills the id field and
    * loginUser, and must be non-null because its length puts the caret after the text.
    */
   public Login( 
    		RDMainFrame rootframe, String ip,int port, String loginHostName, String defaultid)
    {
    	this.rootframe = rootframe;
    	RDMainFrame.status.setText("");
    	this.ip = ip;
    	this.port = port;
    	this.loginHostName = loginHostName;
    	id.setText(defaultid);
    	loginUser = defaultid;
    	resource = ResourceMessages.getInstance();
    	loginf = new JFrame(resource.getString("Login.loginf"));
    	loginf.setResizable(false);
    	// show icon images
    	icon = resource.getIcon("login.jpg");
    	Toolkit toolkit = Toolkit.getDefaultToolkit();	
    	img = toolkit.getImage(Login.class.getResource("resources/images/loginicon.gif"));    
    	font = resource.getFont();
    	login = new JButton(resource.getString("Login.Login.login"));
    	exit = new JButton(resource.getString("Login.Login.exit"));
    	
		id.setFont(font);
		password.setFont(font);
    	password.setEchoChar('*');
    	// JFrame set value and show up
    	setLoginJFrame();
		// add ActionListener
		login.addActionListener(this);
		exit.addActionListener(this);
		id.setCaretPosition(defaultid.length());
		
		mylogin = this;
		createProxySuccess = true;
    } 
    
    public String getLoginUser()
    {
    	return loginUser;
    }	
    
    public MasterProxy getMasterProxy()
    {
    	return proxy;
    } 
    
    public void closeMasterProxy()
    {
    	if(proxy!= null) 
    	{
    		proxy.close();
    		
    		if(debug)System.out.println("close proxy : ( "+loginHostName+" )  "+proxy);
    	} 
    }
    
    private void setLoginJFrame()
    {
    	// With a null layout, every component below needs explicit bounds.
    	loginf.getContentPane().setLayout(null);
    	// insert loging image
    	ImagePanel imagepanel = new ImagePanel(icon.getImage());
    	imagepanel.setBounds(-1,-1,400,249);
    	imagepanel.setBorder(BorderFactory.createLoweredBevelBorder());
    	
    	loginf.setIconImage(img);
    	int x, y,width,height;
    	// The id field sits at (230,154) and the password field 30 pixels lower at y=184. Both
    	// buttons sit at y=269: login is 80 wide at x=230, and exit is 82 wide at x=310.
    	x = 230; y = 154; width = 100; height = 25;
    	id.setBounds(x, y, width, height);
    	password.setBounds(x,y+30,width, height);
    	password.addActionListener(this);
    	login.setBounds(x,y+115,width-20,height);
        exit.setBounds(x+width-20,y+115,width-18,height);
        
    	loginf.getContentPane().add(id);
        loginf.getContentPane().add(password); 
        loginf.getContentPane().add(login);     
        loginf.getContentPane().add(exit);
        // Added last, the picture lies below the fields: above them it would hide the AWT fields.
        loginf.getContentPane().add(imagepanel);
        
        //JFrame Center
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
        // The size is read before setSize, so a new frame of zero size is placed with its corner
        // at a third of the screen, for example (640,360) on a 1920x1080 screen.
        Dimension frameSize = loginf.getSize();
        if(frameSize.height > screenSize.height)frameSize.height = screenSize.height;
        if(frameSize.width > screenSize.width)frameSize.width = screenSize.width;
        loginf.setLocation((screenSize.width - frameSize.width) / 3, 
                (screenSize.height - frameSize.height) / 3);
        loginf.setSize(400,340);
         
        loginf.setVisible(true);
    }   
    
    /**
     * Checks only that a proxy exists, not whether it recorded a login exception.
     */
    public boolean isLoginOk()
    {
    	if(proxy == null) return false;
    	else return true;
    }    
    
    public String getCurrentLoginUser()
    {
    	return currentLoginUser;
    }
    
    public String getLoginHostName()
    {
    	return loginHostName;
    } 
    
    /*this method use for Worker Thread execute Event Handling */
   public void actionPerformed(ActionEvent e)
   {   		
   		Object src = e.getSource();
   		
   		// Enter in the password field arrives here as well, because setLoginJFrame registers this
   		// listener on that field.
   		if(src == login || src == password)
		{
			currentLoginUser = "";
			if(id.getText().equals(""))
			{
				
				JOptionPane.showMessageDialog(loginf,
						resource.getString("Login.setButtonAction.alert1"),
						resource.getString("Login.Login.login"), JOptionPane.INFORMATION_MESSAGE);
			}
			else if(password.getText().equals(""))
			{
				JOptionPane.showMessageDialog(loginf, resource.getString("Login.setButtonAction.alert2"),
						resource.getString("Login.Login.login"), JOptionPane.INFORMATION_MESSAGE);
			}	
			else 
			{	
				// Clears the state from any earlier attempt. LoginResultThread waits while proxy
				// is null and reads timeOut, errorMessage and userInfo.
				userInfo = "";
				proxy = null;
				errorMessage = false;
				timeOut = false;
				loginf.setVisible(false);
				waitingModalDialog = new ModalDialog( rootframe, resource.getString("Login_01"),   
						resource.getString("Login_02"));
				Thread waitingThread = new WaitingDialogThread(this);
				Thread threadTimeOut = new TimeoutThread(this);
				Thread threadLogin = new LoginThread(this);
				Thread threadCheckResult = new LoginResultThread(this);
				
				// The dialog is created before the threads start because all of them use
				// waitingModalDialog.
				waitingThread.start();
				threadTimeOut.start();
				threadLogin.start();
				threadCheckResult.start();
			}
		}
		else if (src == exit)
		{
			// Exit only hides the login window. The application keeps running.
			loginf.setVisible(false);
			
			
		}
   }
   
   /*This method has to create for each menu passage enabled 
    */
   public void showMenuButton() 
   		throws KeyNotFoundException, PropertiesFileNotFoundException,  Exception
   {
    	boolean islite = false, isuseschedule = false;
    	
    	if(debug)System.out.println("Login user group : "+id+":"+(userInfo));
    	
    	// mp comes from the root frame's current login and only decides whether licence data is
    	// read. The licence and schedule values themselves come from this object's proxy.
    	Login lg = rootframe.getCurrentLogin();
    	
    	MasterProxy mp = null;
    	
    	if(lg != null )mp = rootframe.getCurrentLogin().getMasterProxy();
		
    	if(mp != null && proxy.getLicenceManager().getLicenceProperties() != null)
		{
    		islite = proxy.getLicenceManager().getLicenceProperties().getIsLite();
    		isuseschedule = proxy.getUsescheduleInformation().getIsUseschedule();
		}	
    	
    	// Called with an empty group, every menu rebuilds its items for no user, and the toolbar
    	// is disabled.
    	if(isDisableMenu)
    	{
        	 ScheduleMenu.showMenuItemList("", rootframe);
        	 AboutMenu.showMenuItemList("");
        	 EnvSetupMenu.showMenuItemList("", rootframe);
        	 LogMenu.showMenuItemList("");
        	 MoniteringMenu.showMenuItemList("", rootframe);
        	 SystemMenu.showMenuItemList("", rootframe);
        	 Exit.showMenuItemList("");
   			
   			rootframe.setEnableToolBarButton(false);
    	}
    	else 
    	{
    		
    		rootframe.setIsLiteVersion(false);
	    	// The lite licence omits the schedule and monitoring menus.
	    	if(mp != null && islite )
	    	{
	    		rootframe.setIsLiteVersion(true);
	    		rootframe.setJMenuBar();
	    		rootframe.setRDToolBar();
	    		
	    		if(userInfo.equals("Administrator"))
	    		{
	    			rootframe.setEnableToolBarButton(true);
	    		}
	    		else
	    		{
	    			rootframe.setEnableToolBarButton(false);
	    		}	
	    		AboutMenu.showMenuItemList(userInfo);
	    		
	    		EnvSetupMenu.showMenuItemList(userInfo, rootframe);
	    		
	    		LogMenu.showMenuItemList(userInfo);
	    		
	    		SystemMenu.showMenuItemList(userInfo, rootframe);
	    		
	    		Exit.showMenuItemList(userInfo);
	    		
	    	}
	    	else if(mp != null)
	    	{
	    		rootframe.setIsLiteVersion(false);
	    		
				rootframe.setJMenuBar();
	    		rootframe.setRDToolBar();
	    		
	    		if(userInfo.equals("Administrator"))
	    		{
	    			rootframe.setEnableToolBarButton(true);
	    		}
	    		else
	    		{
	    			rootframe.setEnableToolBarButton(false);
	    		}	
	    		// The schedule menu appears only when the server reports that scheduling is in
	    		// use.
	    		if(isuseschedule)
	    		{
	    		 ScheduleMenu.showMenuItemList(userInfo, rootframe);
	    		}
	    		AboutMenu.showMenuItemList(userInfo);
	    		
	    		EnvSetupMenu.showMenuItemList(userInfo, rootframe);
	    		
	    		LogMenu.showMenuItemList(userInfo);
	    		
	    		 MoniteringMenu.showMenuItemList(userInfo, rootframe);
	    		
	    		 SystemMenu.showMenuItemList(userInfo, rootframe);
	    		
	    		 Exit.showMenuItemList(userInfo);
	    	}
    	}
   }
   
   /**
    * The flag is cleared again after the call, because both catches absorb any exception. A
    * FileNotFoundException shows a message, and other exceptions are printed.
    */
   public void disableMenu()
   {
	   isDisableMenu = true;
	   userInfo = "";
	   try
	   {
		   showMenuButton();
	   }
	   catch (FileNotFoundException fe) 
	   {
		   rootframe.showDlgMessage(resource.getString("Login_18"));
	   }
	   catch (Exception e) 
	   {
		   e.printStackTrace();
	   } 
	   isDisableMenu = false;
   }
   
   public void setImageAtMainPanel(String userInfo)
   {
   
    	// Other userInfo values leave the main panel unchanged.
    	if(userInfo.equals("Administrator") || userInfo.equals("Users") )
		{
    		JPanel panel = new JPanel(new BorderLayout());
    		ImageIcon icon = resource.getIcon("rdserver40.jpg");
    		JLabel label = new JLabel(icon);
    		panel.add(label, BorderLayout.CENTER);
    		panel.setBackground(new Color(225,243,253));
    		rootframe.setJobCard("loginSuccess", panel);	
    		rootframe.showJobCard("loginSuccess");
    		
    	}    	
   }
   
   /**
    * Reaches this object only after LoginResultThread registers it with the proxy. It reports the
    * shutdown, then strips the menus through disableMenu.
    */
   public void serverShutdown(ServerShutdownEvent event)
   {
	   String shutdownmsg ="RDServer("+loginHostName+") is shutting down";
	   
	   rootframe.showDlgMessage(shutdownmsg);
	   rootframe.addStatus(shutdownmsg);
	   
	  disableMenu();
	    
   }
}
