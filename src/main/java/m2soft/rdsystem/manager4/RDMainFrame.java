/*
 * Builds the main manager window: a toolbar on top, a horizontal split of the server tree and a
 * card panel for job views, and a status log below. RDServerTree, the menus and the toolbar all
 * receive this frame and call back into it to register hosts, swap job cards, switch the current
 * login and append status lines. Switching login or leaving the memory-monitoring card stops
 * active monitoring first. The lite and standard layouts are tracked in beforeVersion, so
 * setJMenuBar must run before setRDToolBar, which is the one that records the new mode.
 */
package m2soft.rdsystem.manager4;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultTreeModel;

import m2soft.rdsystem.manager4.menu.MoniteringMenu;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class RDMainFrame extends JFrame {

	private JPanel contentPane;
	private RDMenuBar emptyMenubar;
	private RDMenuBar menubar;
	private RDToolBar toolbar;
	private HostManager hostman;
	/**
	 * Static, so any class can append to the log through RDMainFrame.status once a frame has been
	 * built.
	 */
	public static RDStatus status;
	
	private JPanel treePanel;
	private JPanel mainPanel;
	
	CardLayout mainPanelCardLayout;
	JSplitPane	splitPane;
	JSplitPane  splitVPane;
	
	Component mycom;
	
	DefaultTreeModel model;

	Login currentLoginServer = null;
	
	/**
	 * When true, exceptions swallowed by the monitoring helpers are printed to stderr.
	 */
	public static boolean debug = false;

	//lite version for end-user
	private boolean isLiteVersion = false;
	/**
	 * Empty until initComponents sets it to "standard"; afterwards only setRDToolBar updates it,
	 * to "lite" or "standard".
	 */
	private String beforeVersion = "";
	
	/**
	 * Builds and shows a separate titled frame rather than this one.
	 */
	public RDMainFrame() {
		System.out.println("Starting Manager...");
		
		RDMainFrame mainFrame = new RDMainFrame("RDServer Manager");
		mainFrame.setSize(900, 700);

		Dimension	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension	frameSize = mainFrame.getSize();

		// The clamp only feeds the position math, because getSize returns a copy. A 900x700 frame
		// on a 1920x1080 screen lands at (510, 190). On an 800x600 screen it lands at (0, 0).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		mainFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		mainFrame.setVisible(true);
	}

	
	public RDMainFrame(String title) {
		init(title);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Monitoring of the current login is stopped and its proxy closed before the JVM
				// exits.
				dispose();
				stopMonitoring(getCurrentLogin());
				System.exit(0);
			}
		});
	}

	static Class loginClass;

	private void init(String title) {
		contentPane = (JPanel)getContentPane();
		contentPane.setLayout(new BorderLayout());

		Toolkit	defaultToolkit = Toolkit.getDefaultToolkit();

		// the icon is resolved relative to the Login class
		Class c;
		// The Class lookup is cached in the static loginClass, so only the first frame pays for
		// it. A failed lookup surfaces as NoClassDefFoundError.
		if ((c = loginClass) == null) {
			try {
				c = Class.forName("m2soft.rdsystem.manager4.Login");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			loginClass = c;
		}
		setIconImage(defaultToolkit.getImage(c.getResource("resources/images/rwicon.gif")));

		setTitle(title);

		initComponents();
		// Runs after initComponents, so the packed size reflects the 900x80 status area and the
		// tree's minimum size.
		pack();
	}
	
	public void setEnableToolBarButton(boolean enable) {
		if (toolbar != null) {
			toolbar.setEnable(enable);
		}
	}
   
	private void initResources() {
	}
	
	
	//menu
	public void setJMenuBar() {
		// Rebuilds the bar only when the mode differs from the recorded one. For example, lite
		// mode with beforeVersion "standard" removes all menus and adds the lite set. With
		// beforeVersion "" (first call from initComponents) the bar is simply installed on the
		// frame.
		if (getIsLiteVersion() && !beforeVersion.equals("") && !beforeVersion.equals("lite")) {
			menubar.removeAll();
			menubar.addLiteVersionRDMenuBar();
		} else if (!getIsLiteVersion() && !beforeVersion.equals("") && !beforeVersion.equals("standard")) {
			menubar.removeAll();
			menubar.addRDMenuBar();
		} else {
			setJMenuBar(menubar);
		}
		menubar.setEnabled(true);
	}
	
	//toolbar
	public void setRDToolBar() {
		// Same mode test as setJMenuBar, but this one updates beforeVersion. Call it second, or
		// the menu bar will see the mode as unchanged. The toolbar is enabled in every case.
		if (getIsLiteVersion() && !beforeVersion.equals("") && !beforeVersion.equals("lite")) {
			toolbar.removeAll();
			toolbar.addLiteVersionRDToolBar();
			beforeVersion = "lite";
		} else if (!getIsLiteVersion() && !beforeVersion.equals("") && !beforeVersion.equals("standard")) {
			toolbar.removeAll();
			toolbar.addRDToolBar();
			beforeVersion = "standard";
		}
		setEnableToolBarButton(true);
	}

	 
	private void initComponents() {
		// Must exist before RDServerTree is built below, because the tree reads getHosts while
		// building its nodes.
		hostman = new HostManager();

		// JMenuBar
		menubar = new RDMenuBar(this);
		menubar.addRDMenuBar();
		setJMenuBar();

		// JToolBar
		toolbar = new RDToolBar(this);
		toolbar.addRDToolBar();
		// Toolbar buttons start disabled; setRDToolBar enables them later.
		setEnableToolBarButton(false);
		beforeVersion = "standard";
		
		status = new RDStatus(this);
		status.append("Start RDServer... \n");

		//set JComponents
		contentPane.add(toolbar, BorderLayout.NORTH);
		mainPanelCardLayout = new CardLayout();
		mainPanel = new JPanel(mainPanelCardLayout);

		treePanel = new RDServerTree(this);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, mainPanel);

		JPanel scrollStatus = new JPanel(null);
		scrollStatus.setLayout(new BorderLayout());
		JScrollPane jsPanelStatus = new JScrollPane(status);
		jsPanelStatus.setPreferredSize(new Dimension(900,80));
		scrollStatus.add(jsPanelStatus);
		
		splitVPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane, scrollStatus);
		
		splitVPane.setOneTouchExpandable(true);
		// A weight of 1.0 gives all extra height to the tree and card area, so the status log
		// keeps its preferred height.
		splitVPane.setResizeWeight(1.0);

		contentPane.add(splitVPane,BorderLayout.CENTER);
	}

	public void setIsLiteVersion(boolean liteversion) {
		isLiteVersion = liteversion;
	}
	
	public boolean getIsLiteVersion() {
		return isLiteVersion;
	}
	
	//HostManager
	public void addHost(String name, Host host) {
		if (hostman != null) {
			hostman.addServer(name, host);
		}
	}

	public void deleteHost(String name) {
		if (hostman != null) {
			hostman.deleteServer(name);
		}
	}
	
	public void setCurrnetHost(String name) {
		if (hostman != null) {
			hostman.setActiveHost(name);
		}
	}
	
	/**
	 * Returns null when no HostManager exists; RDServerTree.createNodes checks for this.
	 */
	public Host[] getHosts() {
		if (hostman != null) {
			return(hostman.getHosts());
		}
		return null;
	}
	
	public Host getHost(String hostname) {
		if (hostman != null) {
			return(hostman.getHost(hostname));
		}
		return null;
	}

	//Main-Frame DefaultTreeModel
	public void setDefaultTreeModel(DefaultTreeModel model) {
		this.model = model;
	}
	
	public DefaultTreeModel getDefaultTreeModel() {
		return model;
	}
	
	public void setCurrentLogin(Login currentLogin) {
		// The old login is stopped before the new one is stored. Every job card is then removed,
		// so cards must be registered again through setJobCard for the new login.
		stopMonitoring(getCurrentLogin());
	    Component[] comps = mainPanel.getComponents();
	 
	    for (int i=0; i<comps.length; i++) {
	        mainPanel.remove(comps[i]);
	    }
	    
	    mainPanel.updateUI();
	    currentLoginServer = currentLogin;
	}
	
	public Login getCurrentLogin() {
		return currentLoginServer;
	}
	
	public void setJobCard(String jobcardname, Component component) {
		// The name given here is the key that showJobCard later passes to the CardLayout.
		mainPanel.add(jobcardname, component);
	}
	
	public void showJobCard(String jobcardname) {
		// Any card other than the memory-monitoring one stops running monitors before it is shown.
		if (!jobcardname.equals("moniteringMenuMemory")) {
			disableMonitoring();
		}
		mainPanelCardLayout.show(mainPanel, jobcardname);
		mainPanel.updateUI();
	}
	
	public void showDlgMessage(String message){
		JOptionPane.showMessageDialog(this, message, "Message", JOptionPane.ERROR_MESSAGE);
	}
	
	public void setMonitoringMenuItemTrue() {
		if (menubar != null) {
			MoniteringMenu moniter = menubar.getMoniteringMenu();

			if (moniter != null) {
				MoniteringMenu.setMemoryStateTrue();
				moniter.showJobCard();
			} 
		} 
	}
	
	public void stopMonitoring(Login prevLogin) {
		// Does nothing unless the login exists and is logged in. Failures while disabling menus or
		// stopping monitors are swallowed, and are printed only in debug mode, so closeMasterProxy
		// still runs.
		if (prevLogin != null && prevLogin.isLoginOk()) {
			try {
				if (menubar != null) {
					prevLogin.disableMenu();
					MoniteringMenu moniter = menubar.getMoniteringMenu();
					if (moniter != null) {
						moniter.stopAllMonitoring();
					} 
				} 
			} catch (Exception e) {
				if (debug) {
					e.printStackTrace();
				}
			}
			prevLogin.closeMasterProxy();
		} 
	}

	/**
	 * Stops monitors like stopMonitoring but leaves the login's menus and proxy alone.
	 */
	public void disableMonitoring() {
		try {
			if (menubar != null) {
				MoniteringMenu moniter = menubar.getMoniteringMenu();

				if (moniter != null) {
					moniter.stopAllMonitoring();
				}
			}
		} catch (Exception e) {
			if (debug) {
				e.printStackTrace();
			}
		}
	}

	//Status
	public void addStatus(String msg) {
		if (status != null) {
			// No newline is added, so callers must end msg with one to keep entries on separate
			// lines.
			status.append(DebugPrint.getCurTimeStr() + " " + msg);
		}
	}

	public void addStatus(Throwable e) {
		if (status != null) {
			status.append(DebugPrint.getCurTimeStr() + " " + getStackTraceAsString(e));
		}
	}

	public static String getStackTraceAsString(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		// Prints the full trace, including causes, into an in-memory buffer so it can go to the
		// status log.
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		return stringWriter.getBuffer().toString();
	}
	
	public RDToolBar getRDToolBar() {
		return toolbar;
	}
	
	
	public static void main(String[] argv) {
		
		try {
				// Read from the working directory; a missing or bad file is printed and startup
				// continues.
				MasterProxy.config(new File("debug.conf"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		FontUIResource res = new FontUIResource(ResourceMessages.getInstance().getFont());

		// Font defaults are set before the look and feel changes; values put into UIManager this
		// way persist across setLookAndFeel.
		UIManager.put("Label.font", res);
		UIManager.put("Button.font", res);
		UIManager.put("FileChooser.font", res);
		UIManager.put("RadioButton.font", res);
		UIManager.put("TabbedPane.font", ResourceMessages.getInstance().getFont(11));
		
		try {
			String ui = UIManager.getCrossPlatformLookAndFeelClassName();
			// If the cross-platform look and feel fails, the error is ignored and the current one
			// stays.
			UIManager.setLookAndFeel(ui);
		} catch (Exception e) {
		}

		// The no-argument constructor builds and shows the real window itself.
		new RDMainFrame();

	}

}
