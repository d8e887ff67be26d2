// Stand-in for the report server: one logged-in client connection.
package standin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import m2soft.rdsystem.server.master.proxy.LoginException;

public class Session extends Thread {
	final RDServer server;
	final Socket socket;
	ObjectOutputStream out;
	String userId;
	String hostName;
	final Set feeds = new HashSet();

	Session(RDServer server, Socket socket) {
		super("RDServer session " + socket.getRemoteSocketAddress());
		this.server = server;
		this.socket = socket;
	}

	public String getUserId() {
		return userId;
	}

	public RDServer getServer() {
		return server;
	}

	public String getClientAddress() {
		return socket.getInetAddress().getHostAddress();
	}

	/**
	 * Turns a feed (memory, userStatus, connectionPool, scheduleStatus, mailerStatus) on or off for
	 * this client.
	 */
	public void setFeed(String feed, boolean on) {
		synchronized (feeds) {
			if (on) {
				feeds.add(feed);
			} else {
				feeds.remove(feed);
			}
		}
	}

	public boolean hasFeed(String feed) {
		synchronized (feeds) {
			return feeds.contains(feed);
		}
	}

	public void run() {
		try {
			out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			Object[] login = (Object[]) in.readObject();
			hostName = (String) login[1];
			String id = (String) login[2];
			LoginException refused = server.accounts.authenticate(id, (String) login[3]);
			if (refused == null) {
				userId = id;
				server.log("report", "login " + id + " from " + getClientAddress());
			} else {
				server.log("report", "login refused for " + id + " from " + getClientAddress());
			}
			LoginException problem = refused != null ? refused : server.settings.checkAtLogin();
			send(new Object[] { Boolean.valueOf(refused == null && server.accounts.isAdmin(id)), problem });
			server.add(this);
			while (true) {
				Object[] request = (Object[]) in.readObject();
				Object result = null;
				Throwable error = null;
				try {
					if (userId == null && !"close".equals(request[2])) {
						throw new IllegalStateException("Not logged in");
					}
					result = server.invoke(this, (String) request[1], (String) request[2], (Object[]) request[3]);
				} catch (Throwable e) {
					error = e;
				}
				send(new Object[] { request[0], result, error });
				if ("close".equals(request[2])) {
					break;
				}
			}
		} catch (Exception e) {
		}
		close();
	}

	synchronized void send(Object[] message) throws IOException {
		out.writeObject(message);
		out.flush();
		out.reset();
	}

	/**
	 * Sends an event to the client; its proxy hands it to the listeners that have this method.
	 */
	public void push(String method, Object event) {
		try {
			send(new Object[] { method, event });
		} catch (IOException e) {
		}
	}

	void close() {
		server.remove(this);
		if (userId != null) {
			server.log("report", "logout " + userId);
			userId = null;
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
