// Stand-in for the report server's client library: the client proxy, written from the manager's
// calls. Each call is a request on one TCP connection to the stand-in server (standin.RDServer);
// requests and replies are Java-serialized, events come back on the same connection.
package m2soft.rdsystem.server.master.proxy;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import m2soft.rdsystem.server.master.event.BackupListener;
import m2soft.rdsystem.server.master.event.BackupRecoveryListener;
import m2soft.rdsystem.server.master.event.ConnectionPoolListener;
import m2soft.rdsystem.server.master.event.MailerStatusListener;
import m2soft.rdsystem.server.master.event.MemoryListener;
import m2soft.rdsystem.server.master.event.ScheduleStatusListener;
import m2soft.rdsystem.server.master.event.ServerShutdownListener;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.event.UpgradeListener;
import m2soft.rdsystem.server.master.event.UpgradeRecoveryListener;
import m2soft.rdsystem.server.master.event.UserStatusListener;
import m2soft.rdsystem.server.master.manager.LicenceManager;
import m2soft.rdsystem.server.master.manager.LogManager;
import m2soft.rdsystem.server.master.manager.ScheduleFileManager;
import m2soft.rdsystem.server.master.manager.ScheduleManager;
import m2soft.rdsystem.server.master.properties.BackupRecoveryInfo;
import m2soft.rdsystem.server.master.properties.BackupRecoveryResult;
import m2soft.rdsystem.server.master.properties.CommandResult;
import m2soft.rdsystem.server.master.properties.DBProperties;
import m2soft.rdsystem.server.master.properties.InnorulesProperties;
import m2soft.rdsystem.server.master.properties.LogProperties;
import m2soft.rdsystem.server.master.properties.MobileProperties;
import m2soft.rdsystem.server.master.properties.RDProperties;
import m2soft.rdsystem.server.master.properties.SapProperties;
import m2soft.rdsystem.server.master.properties.ScheduleTableInfo;
import m2soft.rdsystem.server.master.properties.ServerInformation;
import m2soft.rdsystem.server.master.properties.ServerUpgradeInfo;
import m2soft.rdsystem.server.master.properties.UpgradeProperties;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryInfo;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryResult;
import m2soft.rdsystem.server.master.properties.UserTableRecord;
import m2soft.rdsystem.server.master.properties.UsescheduleInformation;

public class MasterProxy {
	Socket socket;
	ObjectOutputStream out;
	ObjectInputStream in;
	boolean admin;
	LoginException loginException;
	int nextId = 1;
	boolean closed;
	final Map pending = new HashMap();
	final Map listeners = new LinkedHashMap();
	final LinkedBlockingQueue events = new LinkedBlockingQueue();

	/**
	 * Connects to ip:port and logs in. A refused login does not throw: hasLoginException() tells it.
	 */
	public MasterProxy(String hostName, String ip, int port, String userId, String password) throws IOException {
		socket = new Socket(ip, port);
		try {
			Object[] reply;
			try {
				out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(new Object[] { "login", hostName, userId, password });
				out.flush();
				in = new ObjectInputStream(socket.getInputStream());
				reply = (Object[]) in.readObject();
			} catch (SocketException e) {
				// the server dropped the line during the login
				throw new EOFException(e.getMessage());
			}
			admin = ((Boolean) reply[0]).booleanValue();
			loginException = (LoginException) reply[1];
		} catch (ClassNotFoundException e) {
			socket.close();
			throw new IOException(e.toString());
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		Thread reader = new Thread("MasterProxy reader") {
			public void run() {
				read();
			}
		};
		reader.setDaemon(true);
		reader.start();
		Thread dispatcher = new Thread("MasterProxy events") {
			public void run() {
				dispatch();
			}
		};
		dispatcher.setDaemon(true);
		dispatcher.start();
	}

	/**
	 * Applies debug.conf: "debug.class=NAME" and "undebug.class=NAME" lines set that class's
	 * public static boolean debug. A missing file does nothing.
	 */
	public static void config(File file) throws IOException {
		if (file == null || !file.exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("#") || line.startsWith("//")) {
					continue;
				}
				int eq = line.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String key = line.substring(0, eq).trim();
				if (!key.equals("debug.class") && !key.equals("undebug.class")) {
					continue;
				}
				try {
					Class.forName(line.substring(eq + 1).trim()).getField("debug").setBoolean(null, key.equals("debug.class"));
				} catch (Exception e) {
					System.err.println("MasterProxy.config: " + line + ": " + e);
				}
			}
		} finally {
			reader.close();
		}
	}

	void read() {
		IOException failure;
		try {
			while (true) {
				Object[] message = (Object[]) in.readObject();
				if (message[0] instanceof String) {
					events.put(message);
				} else {
					synchronized (pending) {
						pending.put(message[0], message);
						pending.notifyAll();
					}
				}
			}
		} catch (ClassNotFoundException e) {
			failure = new IOException(e.toString());
		} catch (InterruptedException e) {
			failure = new IOException(e.toString());
		} catch (IOException e) {
			failure = e;
		}
		synchronized (pending) {
			closed = true;
			pending.put("failure", failure);
			pending.notifyAll();
		}
	}

	void dispatch() {
		while (true) {
			Object[] message;
			try {
				message = (Object[]) events.take();
			} catch (InterruptedException e) {
				return;
			}
			List targets = new ArrayList();
			synchronized (listeners) {
				for (Iterator it = listeners.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					Method[] methods = ((Class) entry.getKey()).getMethods();
					for (int i = 0; i < methods.length; i++) {
						if (methods[i].getName().equals(message[0]) && methods[i].getParameterTypes().length == 1
								&& methods[i].getParameterTypes()[0].isInstance(message[1])) {
							for (Iterator l = new LinkedHashSet((List) entry.getValue()).iterator(); l.hasNext();) {
								targets.add(new Object[] { methods[i], l.next() });
							}
						}
					}
				}
			}
			for (int i = 0; i < targets.size(); i++) {
				Object[] target = (Object[]) targets.get(i);
				try {
					((Method) target[0]).invoke(target[1], new Object[] { message[1] });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A listener added twice gets each event once and stays until it has been removed twice (two
	 * monitors of the manager share one listener).
	 */
	void addListener(Class type, Object listener) {
		synchronized (listeners) {
			List list = (List) listeners.get(type);
			if (list == null) {
				list = new ArrayList();
				listeners.put(type, list);
			}
			list.add(listener);
		}
	}

	void removeListener(Class type, Object listener) {
		synchronized (listeners) {
			List list = (List) listeners.get(type);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	/**
	 * Sends one request to the server object named target and waits for its reply. A server-side
	 * IOException comes back as is; the end of the connection as an EOFException or SocketException.
	 */
	public Object call(String target, String method, Object[] args) throws IOException {
		Integer id;
		synchronized (pending) {
			if (closed) {
				throw new SocketException("Connection closed");
			}
			id = new Integer(nextId++);
		}
		synchronized (this) {
			out.writeObject(new Object[] { id, target, method, args });
			out.flush();
			out.reset();
		}
		Object[] reply;
		synchronized (pending) {
			while (!pending.containsKey(id)) {
				if (pending.containsKey("failure")) {
					IOException failure = (IOException) pending.get("failure");
					if (failure instanceof EOFException) {
						throw new EOFException("Connection closed by the server");
					}
					throw new SocketException("Connection closed: " + failure);
				}
				try {
					pending.wait();
				} catch (InterruptedException e) {
					throw new IOException(e.toString());
				}
			}
			reply = (Object[]) pending.remove(id);
		}
		Throwable error = (Throwable) reply[2];
		if (error instanceof IOException) {
			throw (IOException) error;
		}
		if (error instanceof RuntimeException) {
			throw (RuntimeException) error;
		}
		if (error != null) {
			throw new IllegalStateException(error.toString(), error);
		}
		return reply[1];
	}

	/**
	 * call() for the members that may not throw checked exceptions.
	 */
	public Object request(String target, String method, Object[] args) {
		try {
			return call(target, method, args);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Object request(String method, Object[] args) {
		return request("MasterProxy", method, args);
	}

	Object request(String method) {
		return request("MasterProxy", method, new Object[0]);
	}

	public void close() {
		try {
			if (!closed) {
				call("MasterProxy", "close", new Object[0]);
			}
		} catch (IOException e) {
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public boolean hasLoginException() {
		return loginException != null;
	}

	public LoginException getLoginException() {
		return loginException;
	}

	public boolean isAdminMaster() {
		return admin;
	}

	public void addServerShutdownListener(ServerShutdownListener listener) {
		addListener(ServerShutdownListener.class, listener);
	}

	public LicenceManager getLicenceManager() {
		return new LicenceManager(this);
	}

	public UsescheduleInformation getUsescheduleInformation() {
		return (UsescheduleInformation) request("getUsescheduleInformation");
	}

	public ServerInformation getServerInformation() {
		return (ServerInformation) request("getServerInformation");
	}

	public String gerServerIP() {
		return socket.getInetAddress().getHostAddress();
	}

	public String getUserGroup(String userId) {
		return (String) request("getUserGroup", new Object[] { userId });
	}

	public String[] getGroupNames() {
		return (String[]) request("getGroupNames");
	}

	public String[] getServiceList(String group) {
		return (String[]) request("getServiceList", new Object[] { group });
	}

	public String[] getServiceNames() {
		return (String[]) request("getServiceNames");
	}

	public void addGroup(String group, String[] services) {
		request("addGroup", new Object[] { group, services });
	}

	public void deleteGroup(String group) {
		request("deleteGroup", new Object[] { group });
	}

	public String[] getUserIds() {
		return (String[]) request("getUserIds");
	}

	public void addUser(String userId, String password, String group, String etc) {
		request("addUser", new Object[] { userId, password, group, etc });
	}

	public void deleteUser(String userId) {
		request("deleteUser", new Object[] { userId });
	}

	public String getUserEtc(String userId) {
		return (String) request("getUserEtc", new Object[] { userId });
	}

	public String getUserPassword(String userId) {
		return (String) request("getUserPassword", new Object[] { userId });
	}

	public UserTableRecord[] getUserTableRecords() {
		return (UserTableRecord[]) request("getUserTableRecords");
	}

	public CommandResult addUserTableRecord(UserTableRecord record) {
		return (CommandResult) request("addUserTableRecord", new Object[] { record });
	}

	public CommandResult updateUserTableRecord(UserTableRecord record) {
		return (CommandResult) request("updateUserTableRecord", new Object[] { record });
	}

	public CommandResult deleteUserTableRecord(String userId) {
		return (CommandResult) request("deleteUserTableRecord", new Object[] { userId });
	}

	public ScheduleTableInfo[] getScheduleTableInfos() {
		return (ScheduleTableInfo[]) request("getScheduleTableInfos");
	}

	public CommandResult deleteScheduleTable(int mode) {
		return (CommandResult) request("deleteScheduleTable", new Object[] { new Integer(mode) });
	}

	public CommandResult clearScheduleTable(int mode) {
		return (CommandResult) request("clearScheduleTable", new Object[] { new Integer(mode) });
	}

	public ScheduleManager getScheduleManager() {
		return new ScheduleManager(this);
	}

	public ScheduleFileManager getScheduleFileManager() {
		return new ScheduleFileManager(this);
	}

	public LogManager getLogManager() {
		return new LogManager(this);
	}

	public RDProperties getRDProperties() {
		return (RDProperties) request("getRDProperties");
	}

	public SyncResult updateRDProperties(RDProperties properties) throws IOException {
		return (SyncResult) call("MasterProxy", "updateRDProperties", new Object[] { properties });
	}

	public DBProperties getDBProperties() {
		return (DBProperties) request("getDBProperties");
	}

	public SyncResult updateDBProperties(DBProperties properties) throws IOException {
		return (SyncResult) call("MasterProxy", "updateDBProperties", new Object[] { properties });
	}

	public SapProperties getSapProperties() {
		return (SapProperties) request("getSapProperties");
	}

	public SyncResult updateSapProperties(SapProperties properties) throws IOException {
		return (SyncResult) call("MasterProxy", "updateSapProperties", new Object[] { properties });
	}

	public LogProperties getLogProperties() {
		return (LogProperties) request("getLogProperties");
	}

	public SyncResult updateLogProperties(LogProperties properties) throws IOException {
		return (SyncResult) call("MasterProxy", "updateLogProperties", new Object[] { properties });
	}

	public InnorulesProperties getInnorulesProperties() {
		return (InnorulesProperties) request("getInnorulesProperties");
	}

	public SyncResult updateInnorulesProperties(InnorulesProperties properties) {
		return (SyncResult) request("updateInnorulesProperties", new Object[] { properties });
	}

	public UpgradeProperties getUpgradeProperties() {
		return (UpgradeProperties) request("getUpgradeProperties");
	}

	public SyncResult updateUpgradeProperties(UpgradeProperties properties) {
		return (SyncResult) request("updateUpgradeProperties", new Object[] { properties });
	}

	public MobileProperties getMobileProperties() {
		return (MobileProperties) request("getMobileProperties");
	}

	public void addMemoryListener(MemoryListener listener) {
		addListener(MemoryListener.class, listener);
	}

	public void removeMemoryListener(MemoryListener listener) {
		removeListener(MemoryListener.class, listener);
	}

	public void startMemoryMonitoring() {
		request("startMemoryMonitoring");
	}

	public void stopMemoryMonitoring() {
		request("stopMemoryMonitoring");
	}

	public void addUserStatusListener(UserStatusListener listener) {
		addListener(UserStatusListener.class, listener);
	}

	public void removeUserStatusListener(UserStatusListener listener) {
		removeListener(UserStatusListener.class, listener);
	}

	public void startUserStatusMonitoring() {
		request("startUserStatusMonitoring");
	}

	public void stopUserStatusMonitoring() {
		request("stopUserStatusMonitoring");
	}

	public void addConnectionPoolListener(ConnectionPoolListener listener) {
		addListener(ConnectionPoolListener.class, listener);
	}

	public void removeConnectionPoolListener(ConnectionPoolListener listener) {
		removeListener(ConnectionPoolListener.class, listener);
	}

	public void startConnectionPoolMonitoring() {
		request("startConnectionPoolMonitoring");
	}

	public void stopConnectionPoolMonitoring() {
		request("stopConnectionPoolMonitoring");
	}

	public void addScheduleStatusListener(ScheduleStatusListener listener) {
		addListener(ScheduleStatusListener.class, listener);
	}

	public void startScheduleStatusMonitoring() {
		request("startScheduleStatusMonitoring");
	}

	public void addMailerStatusListener(MailerStatusListener listener) {
		addListener(MailerStatusListener.class, listener);
	}

	public void startMailerStatusMonitoring() {
		request("startMailerStatusMonitoring");
	}

	public void stopMailerStatusMonitoring() {
		request("stopMailerStatusMonitoring");
	}

	public void addBackupListener(BackupListener listener) {
		addListener(BackupListener.class, listener);
	}

	public void backupServer() {
		request("backupServer");
	}

	public void addBackupRecoveryListener(BackupRecoveryListener listener) {
		addListener(BackupRecoveryListener.class, listener);
	}

	public BackupRecoveryInfo getBackupRecoveryInfo() {
		return (BackupRecoveryInfo) request("getBackupRecoveryInfo");
	}

	public void recoverBackedUpServer(BackupRecoveryInfo info) {
		request("recoverBackedUpServer", new Object[] { info });
	}

	public BackupRecoveryResult getBackupRecoveryResult() {
		return (BackupRecoveryResult) request("getBackupRecoveryResult");
	}

	public ServerUpgradeInfo getServerUpgradeInfo() {
		return (ServerUpgradeInfo) request("getServerUpgradeInfo");
	}

	public void addUpgradeListener(UpgradeListener listener) {
		addListener(UpgradeListener.class, listener);
	}

	public void upgradeServer() {
		request("upgradeServer");
	}

	public UpgradeRecoveryInfo getUpgradeRecoveryInfo() {
		return (UpgradeRecoveryInfo) request("getUpgradeRecoveryInfo");
	}

	public void addUpgradeRecoveryListener(UpgradeRecoveryListener listener) {
		addListener(UpgradeRecoveryListener.class, listener);
	}

	public void recoverUpgradedServer(UpgradeRecoveryInfo info) {
		request("recoverUpgradedServer", new Object[] { info });
	}

	public UpgradeRecoveryResult getUpgradeRecoveryResult() {
		return (UpgradeRecoveryResult) request("getUpgradeRecoveryResult");
	}
}
