// Stand-in for the report server (RDServer): a small program that the stand-in client library
// (MasterProxy) talks to over TCP on this machine. Its state lives in files under its home folder,
// seeded on the first start from stubs/standin/defaults. Start: java standin.RDServer PORT HOME [SERVICEPORT]
// Stop: Ctrl-C, or the line "stop" on its console; logged-in clients get a ServerShutdownEvent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import m2soft.rdsystem.server.master.event.ServerShutdownEvent;

public class RDServer {
	static final String[] DEFAULTS = { "server.properties", "users.properties", "groups.properties", "rd.properties", "db.properties",
			"log.properties", "updatebackup.properties", "innorules.properties", "sap.properties" };

	final File home;
	final int port;
	ServerSocket serverSocket;
	final List sessions = new ArrayList();
	final Map services = new HashMap();
	boolean stopped;

	final Properties serverProperties = new Properties();
	int servicePort;
	final Accounts accounts;
	final Settings settings;
	final ScheduleService schedules;
	Monitor monitor;

	/**
	 * servicePort -1 takes the HTTP service port from server.properties.
	 */
	public RDServer(int port, File home, int servicePort) throws IOException {
		this.port = port;
		this.home = home.getAbsoluteFile();
		seed();
		Accounts.load(serverProperties, new File(this.home, "server.properties"));
		this.servicePort = servicePort >= 0 ? servicePort : Integer.parseInt(getServerProperty("service.port"));
		accounts = new Accounts(this);
		settings = new Settings(this);
		register("MasterProxy", new CoreService(this));
		register("MasterProxy", accounts);
		register("MasterProxy", settings);
		register("MasterProxy", monitor = new Monitor(this));
		register("LogManager", settings);
		register("MasterProxy", new Maintenance(this));
		register("LicenceManager", new CoreService(this));
		register("ScheduleManager", schedules = new ScheduleService(this));
		register("MasterProxy", schedules);
		register("ScheduleFileManager", new ReportFiles(this));
	}

	/**
	 * Copies the shipped defaults into a new home; files already there are kept.
	 */
	void seed() throws IOException {
		home.mkdirs();
		for (int i = 0; i < DEFAULTS.length; i++) {
			File file = new File(home, DEFAULTS[i]);
			if (!file.exists()) {
				InputStream in = RDServer.class.getResourceAsStream("defaults/" + DEFAULTS[i]);
				OutputStream out = new FileOutputStream(file);
				try {
					in.transferTo(out);
				} finally {
					in.close();
					out.close();
				}
			}
		}
	}

	public void register(String target, Object service) {
		List list = (List) services.get(target);
		if (list == null) {
			list = new ArrayList();
			services.put(target, list);
		}
		list.add(service);
	}

	/**
	 * Runs target.method for a session: the first registered service of that target with a public
	 * method of that name taking (Session, args...).
	 */
	Object invoke(Session session, String target, String method, Object[] args) throws Throwable {
		List list = (List) services.get(target);
		for (int i = 0; list != null && i < list.size(); i++) {
			Object service = list.get(i);
			Method[] methods = service.getClass().getMethods();
			for (int m = 0; m < methods.length; m++) {
				if (methods[m].getName().equals(method) && methods[m].getParameterTypes().length == args.length + 1
						&& methods[m].getParameterTypes()[0] == Session.class) {
					Object[] all = new Object[args.length + 1];
					all[0] = session;
					System.arraycopy(args, 0, all, 1, args.length);
					try {
						return methods[m].invoke(service, all);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			}
		}
		throw new UnsupportedOperationException(target + "." + method + " is not served by this server");
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread("RDServer accept") {
			public void run() {
				while (true) {
					try {
						Socket socket = serverSocket.accept();
						new Session(RDServer.this, socket).start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		acceptor.start();
		monitor.start();
		schedules.start();
		log("report", "RDServer started on port " + port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	void add(Session session) {
		synchronized (sessions) {
			sessions.add(session);
		}
	}

	void remove(Session session) {
		synchronized (sessions) {
			sessions.remove(session);
		}
	}

	public Session[] getSessions() {
		synchronized (sessions) {
			return (Session[]) sessions.toArray(new Session[sessions.size()]);
		}
	}

	/**
	 * Sends an event to every client that has turned that feed on (see Session.setFeed).
	 */
	public void broadcast(String feed, String method, Object event) {
		Session[] all = getSessions();
		for (int i = 0; i < all.length; i++) {
			if (all[i].hasFeed(feed)) {
				all[i].push(method, event);
			}
		}
	}

	/**
	 * Tells every logged-in client that the server shuts down, then closes them.
	 */
	public synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		schedules.stop();
		log("report", "RDServer shutting down");
		monitor.stop();
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		Session[] all = getSessions();
		for (int i = 0; i < all.length; i++) {
			all[i].push("serverShutdown", new ServerShutdownEvent());
		}
		for (int i = 0; i < all.length; i++) {
			all[i].close();
		}
	}

	public String getServerProperty(String key) {
		return serverProperties.getProperty(key, "");
	}

	public int getServicePort() {
		return servicePort;
	}

	public File getHome() {
		return home;
	}

	/**
	 * Appends a time-stamped line to one of the server's logs: report, schedule, error or dbpool.
	 */
	public void log(String kind, String text) {
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text;
		settings.appendLog(kind, line);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: java standin.RDServer PORT HOME [SERVICEPORT]");
			System.exit(2);
		}
		final RDServer server = new RDServer(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : -1);
		server.start();
		System.out.println("RDServer stand-in listening on 127.0.0.1:" + server.getPort() + ", HTTP service port " + server.getServicePort() + ", home " + server.home);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				server.stop();
			}
		});
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null) {
			if (line.trim().equals("stop")) {
				System.exit(0);
			}
		}
		Thread.currentThread().join();
	}
}
