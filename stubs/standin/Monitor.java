// Stand-in for the report server: its monitoring feeds (memory, connected users, connection pool)
// and its HTTP service, which serves the files of the web root; each request is a connected user
// and holds a connection of the service's DB unit while it runs.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import m2soft.rdsystem.server.master.event.MemoryEvent;
import m2soft.rdsystem.server.master.event.UserStatusEvent;

public class Monitor implements HttpHandler {
	final RDServer server;
	final Timer timer = new Timer("RDServer monitor", true);
	HttpServer http;
	ExecutorService pool;
	/** The requests in progress by id, and per session how many monitors use the user-status feed. */
	final Map requests = new LinkedHashMap();
	final Map userFeedCount = new HashMap();
	int nextId = 1;

	Monitor(RDServer server) {
		this.server = server;
	}

	/**
	 * Starts the HTTP service (a free port when the configured one is 0) and the memory clock.
	 */
	void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.servicePort), 50);
		http.createContext("/", this);
		http.setExecutor(pool = Executors.newCachedThreadPool());
		http.start();
		server.servicePort = http.getAddress().getPort();
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				Runtime runtime = Runtime.getRuntime();
				long max = runtime.maxMemory();
				server.broadcast("memory", "memory", new MemoryEvent(runtime.freeMemory(), runtime.totalMemory(), max == Long.MAX_VALUE ? -1 : max));
			}
		}, 1000, 1000);
	}

	void stop() {
		timer.cancel();
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
		}
	}

	public void startMemoryMonitoring(Session s) {
		s.setFeed("memory", true);
	}

	public void stopMemoryMonitoring(Session s) {
		s.setFeed("memory", false);
	}

	public void startConnectionPoolMonitoring(Session s) {
		s.setFeed("connectionPool", true);
	}

	public void stopConnectionPoolMonitoring(Session s) {
		s.setFeed("connectionPool", false);
	}

	/**
	 * Two monitors of a client share this feed: it stays on until each start has had its stop.
	 * The subscriber gets, once its call has returned, a "connected" with id "" and one for each
	 * request in progress.
	 */
	public void startUserStatusMonitoring(final Session s) {
		synchronized (requests) {
			Integer count = (Integer) userFeedCount.get(s);
			userFeedCount.put(s, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
		}
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (requests) {
					Integer count = (Integer) userFeedCount.get(s);
					if (count == null || count.intValue() == 0) {
						return;
					}
					s.setFeed("userStatus", true);
					Properties reset = new Properties();
					reset.setProperty("id", "");
					s.push("connected", new UserStatusEvent(reset, System.currentTimeMillis()));
					for (Iterator it = requests.values().iterator(); it.hasNext();) {
						s.push("connected", new UserStatusEvent((Properties) it.next(), System.currentTimeMillis()));
					}
				}
			}
		}, 300);
	}

	public void stopUserStatusMonitoring(Session s) {
		synchronized (requests) {
			Integer count = (Integer) userFeedCount.get(s);
			int left = count == null ? 0 : Math.max(count.intValue() - 1, 0);
			userFeedCount.put(s, Integer.valueOf(left));
			if (left == 0) {
				s.setFeed("userStatus", false);
			}
		}
	}

	/**
	 * Serves one file of the web root.
	 */
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Properties user = new Properties();
		user.setProperty("file", path);
		user.setProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
		synchronized (requests) {
			user.setProperty("id", Integer.toString(nextId++));
			requests.put(user.getProperty("id"), user);
			server.broadcast("userStatus", "connected", new UserStatusEvent(user, System.currentTimeMillis()));
		}
		String service = null;
		Connection connection = null;
		try {
			service = server.settings.getRDProperties(null).getServiceName();
			if (service == null || service.equals("")) {
				service = server.settings.getServiceNames()[0];
			}
			connection = server.settings.lease(service);
		} catch (Exception e) {
			server.log("error", "HTTP " + path + ": no connection of the DB unit " + service + ": " + e);
		}
		try {
			File root = server.settings.getWebRoot();
			File file = new File(root, path);
			if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
				String type = URLConnection.guessContentTypeFromName(file.getName());
				if (type != null) {
					exchange.getResponseHeaders().set("Content-Type", type);
				}
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} finally {
			exchange.close();
			if (connection != null) {
				server.settings.release(service, connection);
			}
			synchronized (requests) {
				requests.remove(user.getProperty("id"));
				server.broadcast("userStatus", "disconnected", new UserStatusEvent(user, System.currentTimeMillis()));
			}
		}
	}
}
