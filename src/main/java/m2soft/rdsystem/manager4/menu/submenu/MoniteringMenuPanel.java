/*
 * Shows five server monitors (memory, connected users, connection pool, files in service and
 * schedules) as internal frames on one desktop pane, with a tabbed pane in front of it that has a
 * tab only for monitors that are running. A MasterProxy comes from connectToProxy or setProxy.
 * Each start or stop method registers or removes this panel as a listener on that proxy, sets an
 * active flag and then calls updateTabbedPane, which adds or removes the tab from that flag.
 * Server callbacks (memory, connected/disconnected, leased/released, scheduleStarted) push event
 * data into the memory canvas, the two DiscreteGraphs and the file and schedule panels. Every tab
 * shares the single desktopPanel, so addTab and removeTab pass that one panel between tabs rather
 * than giving each tab its own.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import m2soft.rdsystem.manager4.Login;
import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.popup.MonitoringCanvasPopup;
import m2soft.rdsystem.manager4.resources.DebugPrint;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.ConnectionPoolEvent;
import m2soft.rdsystem.server.master.event.ConnectionPoolListener;
import m2soft.rdsystem.server.master.event.MemoryEvent;
import m2soft.rdsystem.server.master.event.MemoryListener;
import m2soft.rdsystem.server.master.event.ScheduleStatusEvent;
import m2soft.rdsystem.server.master.event.ScheduleStatusListener;
import m2soft.rdsystem.server.master.event.UserStatusEvent;
import m2soft.rdsystem.server.master.event.UserStatusListener;
import m2soft.rdsystem.server.master.proxy.MasterProxy;


/**
 * Implements the four server listener interfaces so the proxy can call this panel directly. It is
 * also a ChangeListener on the tabbed pane and a MouseListener on the desktop pane for the
 * right-click popup.
 */
public class MoniteringMenuPanel extends JPanel implements ActionListener,
		MemoryListener, UserStatusListener, ConnectionPoolListener,
		ScheduleStatusListener, ChangeListener, MouseListener {
	/**
	 * Supplies localized strings, icons and fonts. Field initializers run in textual order, so
	 * this must stay above monNames and propNames, which call it while the object is being built.
	 */
	ResourceMessages resource = ResourceMessages.getInstance();

    /**
     * When true, tab contents and incoming events are printed to standard output.
     */
    public static boolean debug = false;

	private JDesktopPane screen;
  /**
   * One internal frame per monitor, in the same index order as monNames, propNames and imgNames.
   */
  JInternalFrame memMonProp, conUserMonProp, connectionMonProp, filesInServiceMonProp, scheduleMonProp;

	private JPanel userGraphPanel;
	private JPanel connGraphPanel;
	private JTextArea mData;
	MemoryMonCanvas mCanvas;
	DiscreteGraph userGraph;
	DiscreteGraph connGraph;
	private FilesInServiceMonPanel fsPanel;
	private ScheduleMonPanel schedulePanel;

	/**
	 * Scratch coordinates that tileInternalFrames and cascadeInternalFrames overwrite on each
	 * call.
	 */
	private int x;
	private int y;

	/**
	 * Normal frame size. The resize listeners and the double-click handler compare a frame's
	 * current size with these values to tell a normal frame from an enlarged one.
	 */
	int winWidth = 430;
	int winHeight = 210;
	/**
	 * innerX and innerY place the service-name label on the connection graph. hGap and vGap are
	 * the per-frame offsets used when cascading.
	 */
	private int innerX = 5;
	private int innerY = 10;
	private int hGap = 25;
	private int vGap = 25;

	/**
	 * Distinct IDs of currently connected users; its size is the value plotted on the user graph.
	 */
	private Vector userIDList;
	/**
	 * Direction of the last user change passed to the graph: true after an add, false after a
	 * removal.
	 */
	private boolean isUserConnected = false;

	/**
	 * Shared by the three resize listeners. It is 1 while a frame has its normal height and 2
	 * otherwise.
	 */
	int enlargeFactor;
	/**
	 * Null until connectToProxy or setProxy supplies one. Start methods log instead of registering
	 * while it is null, and stop methods return early.
	 */
	MasterProxy proxy;
	RDMainFrame rootframe;
   /**
    * Tab titles. Index 0 is memory, 1 connected users, 2 connections, 3 files in service and 4
    * scheduling. Tabs are matched by equals on these strings, so the five values must differ.
    */
   String[] monNames = {
       resource.getString("MoniteringMenuPanel_01_memory"),
    		   resource.getString("MoniteringMenuPanel_02_conuser"),
    		   resource.getString("MoniteringMenuPanel_03_conn"),
    		   resource.getString("MoniteringMenuPanel_04_servicefile"),
    		   resource.getString("MoniteringMenuPanel_05_scheduling")
   };

  /**
   * Internal frame titles. equals(String, String) pairs each one with the monNames entry at the
   * same index.
   */
  private String[] propNames = {
	  resource.getString("MoniteringMenuPanel_06_memory"),
      resource.getString("MoniteringMenuPanel_07_conuser"),
      resource.getString("MoniteringMenuPanel_08_conn"),
      resource.getString("MoniteringMenuPanel_09_servicefile"),
      resource.getString("MoniteringMenuPanel_10_scheduling")
  };

  /**
   * Icon resource paths, used both as frame icons and as tab icons.
   */
  private String imgNames[] = {
	  "monitering/memorymoniter.gif",
      "monitering/conuser.gif",
      "monitering/connection.gif",
      "monitering/servicefile.gif",
      "monitering/schedule.gif"
  };

	private JTabbedPane tabbedPane;

	/**
	 * Each thread is non-null only while it exists. Its stop method clears running and then drops
	 * the reference, so the next start builds a fresh thread.
	 */
	GraphThread userGraphThread;
	GraphThread connGraphThread;
	private MonitoringCanvasPopup popup;

	private JPanel desktopPanel;

	/**
	 * Read by updateTabbedPane to add or remove tabs, by tile and cascade to show frames, and by
	 * connected/disconnected to route user events.
	 */
	private boolean memoryMonActive = false;
	private boolean userMonActive = false;
	private boolean conMonActive = false;
	private boolean serFileMonActive = false;
	private boolean scheMonActive = false;

	/**
	 * Builds the frames, their contents and the tabbed pane. No tab is added here; tabs appear
	 * only when a monitor starts.
	 */
	public MoniteringMenuPanel(RDMainFrame rootframe) {
		this.rootframe = rootframe;
		this.setLayout(new BorderLayout());

		MasterProxy proxy = null;
		userIDList = new Vector();

        // The JInternalFrame flags make the frame not resizable, not closable, maximizable and
        // iconifiable.
        memMonProp = new JInternalFrame(propNames[0], false, false, true, true);
        memMonProp.setFrameIcon(resource.getIcon(imgNames[0]));
        conUserMonProp = new JInternalFrame(propNames[1], false, false, true, true);
        conUserMonProp.setFrameIcon(resource.getIcon(imgNames[1]));
        conUserMonProp.setFont(resource.getFont());
        connectionMonProp = new JInternalFrame(propNames[2], false, false, true, true);
        connectionMonProp.setFrameIcon(resource.getIcon(imgNames[2]));
        connectionMonProp.setFont(resource.getFont());
        filesInServiceMonProp = new JInternalFrame(propNames[3], false, false, true, true);
        filesInServiceMonProp.setFrameIcon(resource.getIcon(imgNames[3]));
        filesInServiceMonProp.setFont(resource.getFont());
        scheduleMonProp = new JInternalFrame(propNames[4], false, false, true, true);
        scheduleMonProp.setFrameIcon(resource.getIcon(imgNames[4]));
        scheduleMonProp.setFont(resource.getFont());

       // Runs while every active flag is still false, so it only sets positions and makes no frame
       // visible.
       this.tileInternalFrames();

        mCanvas = new MemoryMonCanvas();

        // setUserGraph must run before the panel below adds userGraph; otherwise a null component
        // would be added.
        this.setUserGraph();
        userGraphPanel = new JPanel(new BorderLayout());
        userGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        userGraphPanel.add(userGraph, "Center");

        this.setConnGraph();
        connGraphPanel = new JPanel(new BorderLayout());
        connGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        connGraphPanel.add(connGraph, "Center");

		fsPanel = new FilesInServiceMonPanel(monNames[3]);

		schedulePanel = new ScheduleMonPanel(monNames[4]);

		// Height equal to winHeight gives factor 1. Any other height, such as after maximizing to
		// a 600-pixel desktop, gives factor 2.
		memMonProp.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (memMonProp.getHeight() == winHeight) {
					enlargeFactor = 1;
					mCanvas.setEnlargeFactor(enlargeFactor);
				} else {
					enlargeFactor = 2;
					mCanvas.setEnlargeFactor(enlargeFactor);
				}
			}
		});

		conUserMonProp.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (conUserMonProp.getHeight() == winHeight) {
					enlargeFactor = 1;
					userGraph.setEnlargeFactor(enlargeFactor);
				} else {
					enlargeFactor = 2;
					userGraph.setEnlargeFactor(enlargeFactor);
				}
			}
		});

		connectionMonProp.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (connectionMonProp.getHeight() == winHeight) {
					enlargeFactor = 1;
					connGraph.setEnlargeFactor(enlargeFactor);
				} else {
					enlargeFactor = 2;
					connGraph.setEnlargeFactor(enlargeFactor);
				}
			}
		});

        // Each frame gets its matching content: canvas, graph panels, files panel and schedule
        // panel.
        memMonProp.getContentPane().add(mCanvas);
        conUserMonProp.getContentPane().add(userGraphPanel);
        connectionMonProp.getContentPane().add(connGraphPanel);
        filesInServiceMonProp.getContentPane().add(fsPanel);
        scheduleMonProp.getContentPane().add(schedulePanel);



		tabbedPane = new JTabbedPane();
		// ImprovedTabbedPaneUI is installed before setTabbedPane attaches listeners to the pane.
		ImprovedTabbedPaneUI ui=new ImprovedTabbedPaneUI();
		tabbedPane.setUI(ui);
		setTabbedPane(tabbedPane, monNames[0]);
		this.add(tabbedPane, "Center");


		if (debug)
			System.out
					.println("=> m2soft.rdsystem.manager4.menu.submenu.MoniteringMenuPanel loaded..");
	}

	/**
	 * Builds the user graph with its title and axis and unit labels taken from resources.
	 */
	public void setUserGraph() {

        userGraph = new DiscreteGraph(
            monNames[1],
            resource.getString("ConUserMonCanvas_01_labelNoOfCurUser"),
            resource.getString("ConUserMonCanvas_02_person"),
            resource.getString("ConUserMonCanvas_03_ones"),
            resource.getString("ConUserMonCanvas_04_tens"));

	}

	/**
	 * Builds the connection graph and two extra-info labels keyed "serviceName" and "maxConns".
	 * increaseConnections rewrites them by the same keys and at the same positions, so keys and
	 * positions must stay in step.
	 */
	public void setConnGraph() {

        connGraph = new DiscreteGraph(
            monNames[2],
            resource.getString("ConnectionMonCanvas_01_labelNoOfCurUser"),
            resource.getString("ConnectionMonCanvas_03_person"),
            resource.getString("ConnectionMonCanvas_04_ones"),
            resource.getString("ConnectionMonCanvas_05_tens"));

		connGraph.addExtraInfo(
            "serviceName",
            " in service",
            innerX, innerY);

        connGraph.addExtraInfo(
            "maxConns",
            resource.getString("ConnectionMonCanvas_02_labelMaxConns") ,
            220,
            27);

	}

	/**
	 * Sets proxy only when a login exists and reports success. Otherwise the field keeps its
	 * previous value. Failures are printed, not rethrown.
	 */
	public void connectToProxy() {
		try {
			Login current = rootframe.getCurrentLogin();

			if (current != null && current.isLoginOk())
				proxy = current.getMasterProxy();

		} catch (NullPointerException ne) {
			ne.printStackTrace();

			DebugPrint.print("Unable to addMemoryListener()...");
			DebugPrint.print("Error reported: " + ne.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setProxy(MasterProxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * Stops both graph threads only. Proxy listeners and active flags are left unchanged.
	 */
	public void stopThread() {
		stopConUserMonThread();
		stopConnectionPoolMonThread();
	}

	public MasterProxy getProxy() {
		return proxy;
	}

	/**
	 * True only means a proxy reference is held, not that the server answers.
	 */
	public boolean isConnected() {
		if (proxy != null)
			return true;
		else
			return false;
	}

	/**
	 * An overload, not Object.equals. It is true only when the tab title and frame title belong to
	 * the same monitor, e.g. memory tab with memory frame, but memory tab with connection frame
	 * gives false.
	 */
	public boolean equals(String tab, String internalFrameTitle) {
		if (tab.equals(resource.getString("MoniteringMenuPanel_01_memory"))
				&& internalFrameTitle.equals(resource.getString("MoniteringMenuPanel_06_memory")))
			return true;
		else if (tab.equals(resource.getString("MoniteringMenuPanel_02_conuser"))
				&& internalFrameTitle.equals(resource.getString("MoniteringMenuPanel_07_conuser")))
			return true;
		else if (tab.equals(resource.getString("MoniteringMenuPanel_03_conn"))
				&& internalFrameTitle.equals(resource.getString("MoniteringMenuPanel_08_conn")))
			return true;
		else if (tab.equals(resource.getString("MoniteringMenuPanel_04_servicefile"))
				&& internalFrameTitle.equals(resource.getString("MoniteringMenuPanel_09_servicefile")))
			return true;
		else if (tab.equals(resource.getString("MoniteringMenuPanel_05_scheduling"))
				&& internalFrameTitle.equals(resource.getString("MoniteringMenuPanel_10_scheduling")))
			return true;
		else
			return false;
	}

	/**
	 * With a null proxy the thrown Exception is caught below, so nothing is registered and no tab
	 * appears. The listener is added before monitoring starts, and the flag is set before
	 * updateTabbedPane because that method reads it.
	 */
	public void startMemoryMonitoring() {
		try {

			if (proxy == null)
				throw new Exception();
			proxy.addMemoryListener(this);
			proxy.startMemoryMonitoring();
			memoryMonActive = true;
			this.updateTabbedPane(monNames[0]);
		} catch (Exception e) {
			System.out.println("MoniteringMenuPanel: startMemoryMonitoring():");
			e.printStackTrace();
		}
	}

	/**
	 * Returns silently with no proxy, leaving the flag and the tab as they were.
	 */
	public void stopMemoryMonitoring() {
		try {
			if (proxy == null)
				return;
			proxy.removeMemoryListener(this);
			proxy.stopMemoryMonitoring();
			memoryMonActive = false;
			this.updateTabbedPane(monNames[0]);
		} catch (Exception e) {
			System.out.println("MoniteringMenuPanel: stopMemoryMonitoring():");
			e.printStackTrace();
		}
	}

	public void startUserStatusMonitoring() {
		try {
			// A graph thread is created only when none exists, so repeated starts do not stack
			// threads.
			if (userGraphThread == null)
				startConUserMonThread();

			if (proxy == null)
				throw new Exception();
			proxy.addUserStatusListener(this);
			proxy.startUserStatusMonitoring();
			userMonActive = true;
			this.updateTabbedPane(monNames[1]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: startUserStatusMonitoring():");
			e.printStackTrace();
		}
	}

	public void stopUserStatusMonitoring() {
		try {
			if (userGraphThread != null && userGraphThread.isRunning()) {
				stopConUserMonThread();
			}

			if (proxy == null)
				return;
			proxy.removeUserStatusListener(this);
			proxy.stopUserStatusMonitoring();
			userMonActive = false;
			this.updateTabbedPane(monNames[1]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: stopUserStatusMonitoring():");
			e.printStackTrace();
		}
	}

	/**
	 * Same sequence as the user monitor but for the connection graph. Its catch prints only the
	 * message, without a stack trace.
	 */
	public void startConnectionPoolMonitoring() {
		try {
			if (connGraphThread == null)
				startConnectionPoolMonThread();

			if (proxy == null)
				throw new Exception();

			proxy.addConnectionPoolListener(this);
			proxy.startConnectionPoolMonitoring();
			conMonActive = true;
			this.updateTabbedPane(monNames[2]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: startConnectionPoolMonitoring():");
		}
	}

	public void stopConnectionPoolMonitoring() {
		try {
			if (connGraphThread != null && connGraphThread.isRunning())
				stopConnectionPoolMonThread();

			if (proxy == null)
				return;
			proxy.removeConnectionPoolListener(this);
			proxy.stopConnectionPoolMonitoring();
			conMonActive = false;
			this.updateTabbedPane(monNames[2]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: stopConnectionPoolMonitoring():");
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same user-status stream as the user monitor. Which views receive each event is then
	 * chosen in connected and disconnected from the two flags.
	 */
	public void startSerFileMonitoring() {
		try {

			if (proxy == null)
				throw new Exception();
			proxy.addUserStatusListener(this);
			proxy.startUserStatusMonitoring();
			serFileMonActive = true;
			this.updateTabbedPane(monNames[3]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: startSerFileMonitoring():");
		}
	}

	public void stopSerFileMonitoring() {
		try {
			if (proxy == null)
				return;
			proxy.removeUserStatusListener(this);
			proxy.stopUserStatusMonitoring();
			serFileMonActive = false;
			this.updateTabbedPane(monNames[3]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: stopSerFileMonitoring(): Error reported: connectToProxy() hasn't benn called yet.");
			e.printStackTrace();
		}
	}

	/**
	 * Registers for schedule events and shows the schedule tab. A null proxy is only logged.
	 */
	public void startScheduleStatusMonitoring() {
		try {
			if (proxy == null)
				throw new Exception();
			proxy.addScheduleStatusListener(this);
			proxy.startScheduleStatusMonitoring();
			scheMonActive = true;
			this.updateTabbedPane(monNames[4]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: startScheduleStatusMonitoring(): Error reported: connectToProxy() hasn't benn called yet.");
			e.printStackTrace();
		}
	}

	public void stopScheduleStatusMonitoring() {
		try {
			// With no proxy, returns without touching the flag or the tab.
			if (proxy == null)
				return;
			proxy.startScheduleStatusMonitoring();
			scheMonActive = false;
			this.updateTabbedPane(monNames[4]);
		} catch (Exception e) {
			System.out
					.println("MoniteringMenuPanel: stopScheduleStatusMonitoring(): Error reported: connectToProxy() hasn't benn called yet.");
			e.printStackTrace();
		}
	}

	/**
	 * Always creates a new thread bound to userGraph. Callers check for null first.
	 */
	public void startConUserMonThread() {
		try {
			userGraphThread = new GraphThread(userGraph);
			userGraphThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopConUserMonThread() {
		try {
			if (userGraphThread != null) {
				// Clearing running signals the thread to end, and this method does not wait for
				// it. Nulling the field right away lets the next start create a new thread.
				userGraphThread.setRunning(false);
				userGraphThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the user graph thread, bound to connGraph.
	 */
	public void startConnectionPoolMonThread() {
		try {
			connGraphThread = new GraphThread(connGraph);
			connGraphThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopConnectionPoolMonThread() {
		try {
			if (connGraphThread != null) {
				connGraphThread.setRunning(false);
				connGraphThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent evt) {

		Object src = evt.getSource();
		if (src == null)
			return;

		String command = null;

		if (src instanceof JButton)
			command = ((JButton) src).getActionCommand();
		if (command == null)
			command = "";

	}

	/**
	 * Builds the desktop with all five frames, the popup and a background image, wraps it in
	 * desktopPanel and attaches the tab listeners. The name argument is not read.
	 */
	public void setTabbedPane(JTabbedPane tabbedPane, String name) {
		screen = new JDesktopPane();
		screen.setBackground(new Color(225, 243, 253));
        screen.add(memMonProp);
        screen.add(conUserMonProp);
        screen.add(connectionMonProp);
        screen.add(filesInServiceMonProp);
        screen.add(scheduleMonProp);

		// The popup gets this panel so its menu actions can call back into it.
		popup = new MonitoringCanvasPopup(this);
		screen.addMouseListener(this);
		screen.add(popup);

		ImageIcon icon = resource.getIcon("rdserver40.jpg");
		JLabel label = new JLabel(icon);
		label.setBounds(0, 0, icon.getIconWidth(), icon.getIconHeight());
		// Integer.MIN_VALUE is the lowest layer, and JDesktopPane paints higher layers above lower
		// ones, so the image stays under every frame.
		screen.add(label, new Integer(Integer.MIN_VALUE));

		try {
			tabbedPane.addChangeListener(this);

			desktopPanel = new JPanel(new BorderLayout());
			desktopPanel.setBorder(BorderFactory.createLoweredBevelBorder());
			desktopPanel.add(screen, "Center");
		} catch (Exception e) {
			System.out.println("Error reported: ");
			e.printStackTrace();
		}

		// double-clicking a tab toggles the matching internal frame between normal and maximized size
		tabbedPane.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// Only double clicks act; single clicks are left to the selection change
					// handling.
					if (e.getClickCount() == 2) {
						JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
						int factor = 0;
						String SelectedTab;
						// getSelectedIndex is -1 when there are no tabs. The empty title then
						// matches no monitor and nothing happens.
						if (tabbedPane.getSelectedIndex() >= 0)
							SelectedTab = tabbedPane
									.getTitleAt(tabbedPane.getSelectedIndex());
						else
							SelectedTab = "";
						if (SelectedTab.equals(monNames[0])) {
							// No factor is pushed to mCanvas here. Maximizing or restoring resizes
							// the frame, which fires its resize listener, and that listener sets
							// the canvas factor.
							factor = setMaximum(memMonProp);
						} else if (SelectedTab.equals(monNames[1])) {
							factor = setMaximum(conUserMonProp);
							userGraph.setEnlargeFactor(factor);
						} else if (SelectedTab.equals(monNames[2])) {
							factor = setMaximum(connectionMonProp);
							connGraph.setEnlargeFactor(factor);
						} else if (SelectedTab.equals(monNames[3])) {
							factor = setMaximum(filesInServiceMonProp);
						} else if (SelectedTab.equals(monNames[4])) {
							factor = setMaximum(scheduleMonProp);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Width equal to winWidth means the frame is normal, so it is maximized and 1 is
			// returned; any other width restores it and returns 2. For example, width 430 gives a
			// maximized frame and 1. If setMaximum is vetoed or fails, the method returns 0.
			public int setMaximum(JInternalFrame frame) {
				try {
					int enlargeFactor = 0;
					if (frame.getWidth() == winWidth) {
						frame.setMaximum(true);
						enlargeFactor = 1;
					} else {
						frame.setMaximum(false);
						enlargeFactor = 2;
					}
					return enlargeFactor;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return 0;
			}
		});
	}

	/**
	 * target must be one of monNames; any other string changes nothing. Adding a tab that is
	 * already present is a no-op because addTab checks isContained.
	 */
	public void updateTabbedPane(String target) {
		if (debug) {
			System.out
					.println("---------------------------------------------------");
			System.out.println("Before The Update.");
			System.out.println("Target: <" + target + ">");
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				System.out.println(i + ": " + "Title: "
						+ tabbedPane.getTitleAt(i) + ": " + "Cmp: "
						+ tabbedPane.getComponentAt(i));
			}
			System.out
					.println("---------------------------------------------------");
		}
		if (target.equals(monNames[0])) {
			if (memoryMonActive) {
				this.addTab(monNames[0], imgNames[0]);
			} else {
				this.removeTab(monNames[0]);
			}
		} else if (target.equals(monNames[1])) {
			if (userMonActive) {
				this.addTab(monNames[1], imgNames[1]);
			} else {
				this.removeTab(monNames[1]);
			}
		} else if (target.equals(monNames[2])) {
			if (conMonActive) {
				this.addTab(monNames[2], imgNames[2]);
			} else {
				this.removeTab(monNames[2]);
			}
		} else if (target.equals(monNames[3])) {
			if (serFileMonActive) {
				this.addTab(monNames[3], imgNames[3]);
			} else {
				this.removeTab(monNames[3]);
			}
		} else if (target.equals(monNames[4])) {
			if (scheMonActive) {
				this.addTab(monNames[4], imgNames[4]);
			} else {
				this.removeTab(monNames[4]);
			}
		}
		if (debug) {
			System.out
					.println("---------------------------------------------------");
			System.out.println("After The Update.");
			System.out.println("Target: <" + target + ">");
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				System.out.println(i + ": " + "Title: "
						+ tabbedPane.getTitleAt(i) + ": " + "Cmp: "
						+ tabbedPane.getComponentAt(i));
			}
			System.out
					.println("---------------------------------------------------");
		}

	}

	public void addTab(String tab, String image) {
		try {
			if (debug)
				System.out.println(">> add tab: " + tab);
			// The frame is shown even when its tab already exists.
			this.setVisible(tab, true);

			// all tabs share the single desktop panel; only the first tab added carries it
			if (!(this.isContained(tab)) && (this.getComponent() != null)) {
				tabbedPane.addTab(tab, resource.getIcon(image), null);
			}

			else if (!(this.isContained(tab)) && (this.getComponent() == null)) {
				tabbedPane.addTab(tab, resource.getIcon(image), desktopPanel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the matching frame and then handles its tab.
	 */
	public void removeTab(String tab) {
		try {
			if (debug)
				System.out.println("<< remove tab: " + tab);
			this.setVisible(tab, false);
			JPanel p = this.getComponent();
			int pIndex = this.getComponentTabIndex();
			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				if (tabbedPane.getTitleAt(i).equals(tab)) {
					// If this tab holds desktopPanel and is not the last one, the panel is given
					// to the next tab through setComponentAt rather than removed with removeTabAt;
					// otherwise the tab is removed directly. Example: with tabs [memory(panel),
					// users(null)], removing memory gives i=0 and pIndex=0, and 0<1 leads to
					// setComponentAt(1, panel). Removing users gives i=1, which is not pIndex, so
					// removeTabAt(1).
					if (i < tabbedPane.getTabCount() - 1 && i == pIndex) {
						tabbedPane.setComponentAt(i + 1, p);
						break;
					} else {
						tabbedPane.removeTabAt(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overloads Component.setVisible(boolean). It shows or hides the one frame whose title pairs
	 * with tab, and does nothing for an unknown tab.
	 */
	public void setVisible(String tab, boolean b) {
        if(this.equals(tab, memMonProp.getTitle()))
            memMonProp.setVisible(b);
        else if(this.equals(tab, conUserMonProp.getTitle()))
            conUserMonProp.setVisible(b);
        else if(this.equals(tab, connectionMonProp.getTitle()))
            connectionMonProp.setVisible(b);
        else if(this.equals(tab, filesInServiceMonProp.getTitle()))
            filesInServiceMonProp.setVisible(b);
        else if(this.equals(tab, scheduleMonProp.getTitle()))
            scheduleMonProp.setVisible(b);

	}

	/**
	 * Exact title match, scanning all tabs.
	 */
	public boolean isContained(String str) {
		boolean isContained = false;
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {

			if (tabbedPane.getTitleAt(i).equals(str))
				isContained = true;
		}
		return isContained;
	}

	/**
	 * Returns the first non-null tab component. Only one tab ever holds the shared desktopPanel
	 * (the rest hold null), so this finds that panel, or null when no tab holds it. The cast assumes
	 * every tab component is a JPanel.
	 */
	public JPanel getComponent() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getComponentAt(i) != null) {
				return (JPanel) tabbedPane.getComponentAt(i);
			}
		}
		return null;
	}

	/**
	 * Index of the same tab that getComponent finds, or -1 when no tab holds the panel. removeTab
	 * compares this with the index being removed.
	 */
	public int getComponentTabIndex() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getComponentAt(i) != null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selecting a tab brings its frame to the front. setSelected can be vetoed, and that exception
	 * is caught and printed.
	 */
	public void stateChanged(ChangeEvent event) {
		try {

			String SelectedTab;
			if (tabbedPane.getSelectedIndex() >= 0)
				SelectedTab = tabbedPane
						.getTitleAt(tabbedPane.getSelectedIndex());
			else
				SelectedTab = "";
			if (SelectedTab.equals(monNames[0])) {
				memMonProp.setSelected(true);
			} else if (SelectedTab.equals(monNames[1])) {
				conUserMonProp.setSelected(true);
			} else if (SelectedTab.equals(monNames[2])) {
				connectionMonProp.setSelected(true);
			} else if (SelectedTab.equals(monNames[3])) {
				filesInServiceMonProp.setSelected(true);
			} else if (SelectedTab.equals(monNames[4])) {
				scheduleMonProp.setSelected(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards every memory event to the canvas without checking memoryMonActive.
	 */
	public void memory(MemoryEvent event) {
		mCanvas.setEventList(event);
	}

	public void connected(UserStatusEvent event) {
			// Routing depends on the two flags. With only users active, an empty id is ignored.
			// With only files active, an empty id resets the files panel and any other id adds an
			// entry. With both active, each is done. With neither active, nothing happens.
			if (userMonActive && !serFileMonActive) {
				if (!(event.getProperties().getProperty("id").equals("")))
					addUser(event, System.currentTimeMillis());
			} else if (serFileMonActive && !userMonActive) {
				if (event.getProperties().getProperty("id").equals("")) {
					fsPanel.initData();
				} else {
				fsPanel.setData(event.getProperties().getProperty("id"),
						event.getProperties().getProperty("file"),
						event.getProperties().getProperty("ip"));
				}
			} else if (serFileMonActive && userMonActive) {
				if (event.getProperties().getProperty("id").equals("")) {
					fsPanel.initData();
				} else {
				addUser(event, System.currentTimeMillis());
				fsPanel.setData(event.getProperties().getProperty("id"),
						event.getProperties().getProperty("file"),
						event.getProperties().getProperty("ip"));
				}
		}
		if (debug) {
			Properties prop = event.getProperties();
			System.out.println("/******************* connected *******************");
			System.out.println("time=" + event.getTimeStamp());
			for (Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
				String cur = e.nextElement().toString();
				System.out.println(cur + "=" + prop.getProperty(cur));
			}
			System.out.println("/*************************************************");
		}
	}

	/**
	 * Same three-way routing as connected, but with no check for an empty id.
	 */
	public void disconnected(UserStatusEvent event) {
		if (userMonActive && !serFileMonActive) {
			removeUser(event, System.currentTimeMillis());
		} else if (serFileMonActive && !userMonActive) {
			fsPanel.removeData(event.getProperties().getProperty("id"),
					event.getProperties().getProperty("file"), event
							.getProperties().getProperty("ip"));
		} else if (serFileMonActive && userMonActive) {
			removeUser(event, System.currentTimeMillis());
			fsPanel.removeData(event.getProperties().getProperty("id"),
					event.getProperties().getProperty("file"), event
							.getProperties().getProperty("ip"));
		}
		if (debug) {
			Properties prop = event.getProperties();
			System.out.println("/***************** disconnected ******************");
			System.out.println("time=" + event.getTimeStamp());
			for (Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
				String cur = e.nextElement().toString();
				System.out.println(cur + "=" + prop.getProperty(cur));
			}
			System.out.println("/*************************************************");
		}
	}

	/**
	 * userIDList holds distinct IDs, so a user who connects twice is counted once. The graph value
	 * is the list size.
	 */
	public void addUser(UserStatusEvent event, long current) {

		String userID = event.getProperties().getProperty("id");

		if (!isIncluded(userID)) {

			userIDList.addElement(userID);
			int numOfUsers = userIDList.size();
			isUserConnected = true;

			userGraph.setData(numOfUsers, current, isUserConnected);
			userGraph.updateGraph();
		}

	}

	/**
	 * Acts only when the ID is present. Example: with list [u1, u2], removing u1 leaves size 1, so
	 * the graph gets setData(1, now, false).
	 */
	public void removeUser(UserStatusEvent event, long current) {

		String userID = event.getProperties().getProperty("id");

		if (isIncluded(userID)) {

			userIDList.removeElement(userID);
			int numOfUsers = userIDList.size();
			isUserConnected = false;

			userGraph.setData(numOfUsers, current, isUserConnected);
			userGraph.updateGraph();
		}

	}

	/**
	 * Linear scan using the stored element's equals, so a null id matches nothing and returns
	 * false.
	 */
	public boolean isIncluded(String id) {

		for (int i = 0; i < userIDList.size(); i++) {
			if (userIDList.elementAt(i).equals(id)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Each lease plots the new in-use count as a rise and refreshes the labels.
	 */
	public void leased(ConnectionPoolEvent event) {
		increaseConnections(event, System.currentTimeMillis());
		if (debug) {
			System.out.println("-----------------------------------");
			System.out.println(">>leased(ConnectionPoolEvent event)");
			System.out.println("-----------------------------------");
			System.out.println(">>Max Connections: "
					+ event.getMaxConnections());
			System.out.println(">>Connections In Use: "
					+ event.getConnectionsInUse());
			System.out.println("-----------------------------------");
		}

	}

	/**
	 * Each release plots the new in-use count as a drop; the labels keep their last values.
	 */
	public void released(ConnectionPoolEvent event) {
		decreaseConnections(event, System.currentTimeMillis());
		if (debug) {
			System.out.println("-----------------------------------");
			System.out.println(">>released(ConnectionPoolEvent event)");
			System.out.println("-----------------------------------");
			System.out.println(">>Max Connections: "
					+ event.getMaxConnections());
			System.out.println(">>Connections In Use: "
					+ event.getConnectionsInUse());
			System.out.println("-----------------------------------");
		}
	}

	/**
	 * For service "db" with a maximum of 10, the labels become "[db] in service" and the
	 * max-connections label followed by " (10)". Positions match those given in setConnGraph.
	 */
	public void increaseConnections(ConnectionPoolEvent event, long eventTime) {
		int connsInUse = event.getConnectionsInUse();
		int maxConns = event.getMaxConnections();
		String serviceName = event.getServiceName();
		connGraph.setData(connsInUse, eventTime, true);
		connGraph.updateGraph();

        connGraph.modifyExtraInfo(
            "serviceName",
            "[" + serviceName + "] in service",
            innerX,
            innerY);

		connGraph.modifyExtraInfo(
            "maxConns",
            resource.getString("ConnectionMonCanvas_02_labelMaxConns") + " (" + maxConns + ")",
            220,
            27);
	}

	/**
	 * Updates only the graph. The service name and maximum are read here but not displayed.
	 */
	public void decreaseConnections(ConnectionPoolEvent event, long eventTime) {
		int connsInUse = event.getConnectionsInUse();
		int maxConns = event.getMaxConnections();
		String serviceName = event.getServiceName();
		connGraph.setData(connsInUse, eventTime, false);
		connGraph.updateGraph();
	}

	/**
	 * Forwards the event to the schedule panel; any failure is printed and swallowed.
	 */
	public void scheduleStarted(ScheduleStatusEvent event) {
		if (debug) {
			System.out.println("---------------------------");
			System.out.println(">>Schedule started: " + event);
			System.out.println("---------------------------");
		}
		try {
			schedulePanel.scheduleStarted(event);
		} catch (Exception e) {
			System.out.println("Error reported: MoniteringMenuPanel: 390");
			e.printStackTrace();
		}
	}

	/**
	 * Only prints the event; schedulePanel is not told.
	 */
	public void scheduleStopped(ScheduleStatusEvent event) {

		System.out.println(">>Schedule stopped: " + event);
	}

	/**
	 * Each frame is offset by hGap and vGap from the previous one. The setSelected calls run in the
	 * same order, so memory is left selected on top.
	 */
	public void cascadeInternalFrames() {
		try {

			// Starting at (5,5) and adding 25 per step places the frames at x=y of 5, 30, 55, 80
			// and 105, with memory last and on top.
			x = 5;
			y = 5;
			// The schedule frame is twice as tall as the others, matching tileInternalFrames.
			scheduleMonProp.setBounds(x, y, winWidth, winHeight * 2);
			if (scheMonActive)
				scheduleMonProp.setVisible(true);

			x += hGap;
			y += vGap;
			filesInServiceMonProp.setBounds(x, y, winWidth, winHeight);
			if (serFileMonActive)
				filesInServiceMonProp.setVisible(true);

			x += hGap;
			y += vGap;
			connectionMonProp.setBounds(x, y, winWidth, winHeight);
			if (conMonActive)
				connectionMonProp.setVisible(true);

			x += hGap;
			y += vGap;
			conUserMonProp.setBounds(x, y, winWidth, winHeight);
			if (userMonActive)
				conUserMonProp.setVisible(true);

			x += hGap;
			y += vGap;
			memMonProp.setBounds(x, y, winWidth, winHeight);
			if (memoryMonActive)
				memMonProp.setVisible(true);

			scheduleMonProp.setSelected(true);
			filesInServiceMonProp.setSelected(true);
			connectionMonProp.setSelected(true);
			conUserMonProp.setSelected(true);
			memMonProp.setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out a 2×2 grid of winWidth×winHeight frames with the schedule frame below it at double
	 * height. Frames are made visible only for monitors already active.
	 */
	public void tileInternalFrames() {
		try {

			x = 0;
			y = 0;
			// With the default size the positions are: memory (0,0), users (430,0), connections
			// (0,210), files (430,210) and schedule (0,420), the schedule frame being 420 pixels
			// tall.
			memMonProp.setBounds(x, y, winWidth, winHeight);
			if (memoryMonActive)
				memMonProp.setVisible(true);

			x = winWidth;
			y = 0;
			conUserMonProp.setBounds(x, y, winWidth, winHeight);
			if (userMonActive)
				conUserMonProp.setVisible(true);

			x = 0;
			y = winHeight;
			connectionMonProp.setBounds(x, y, winWidth, winHeight);
			if (conMonActive)
				connectionMonProp.setVisible(true);

			x = winWidth;
			y = winHeight;
			filesInServiceMonProp.setBounds(x, y, winWidth, winHeight);
			if (serFileMonActive)
				filesInServiceMonProp.setVisible(true);

			x = 0;
			y = winHeight * 2;
			scheduleMonProp.setBounds(x, y, winWidth, winHeight * 2);
			if (scheMonActive)
				scheduleMonProp.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the field's own array, so a caller that changes an entry changes the titles used for
	 * tab matching.
	 */
	public String[] getMonNames() {
		if (monNames != null)
			return monNames;
		return null;
	}

	/**
	 * Prints the title and component of every tab whether or not debug is set.
	 */
	public void printDebugInfo() {
		System.out.println("---------------------------------------------------");
		System.out.println("printDebugInfo()");
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			System.out.println(i + ": " + "Title: " + tabbedPane.getTitleAt(i)
					+ ": " + "Cmp: " + tabbedPane.getComponentAt(i));
		}
		System.out
				.println("---------------------------------------------------");
	}

	/**
	 * A right click on the desktop shows the popup at the click point. Other buttons are ignored,
	 * and the remaining mouse methods are empty.
	 */
	public void mouseClicked(MouseEvent event) {
		if (SwingUtilities.isRightMouseButton(event)) {
			popup.setVisible(true);
			popup.show(screen, event.getX(), event.getY());
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
