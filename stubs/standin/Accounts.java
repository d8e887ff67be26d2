// Stand-in for the report server: the one account store (id, password, group, name, e-mail) behind
// the login, the Users screen, the account table and the mail picker, and the groups with the
// service names each may use. Kept in users.properties and groups.properties in the server's home.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import m2soft.rdsystem.server.master.properties.AuthException;
import m2soft.rdsystem.server.master.properties.CommandResult;
import m2soft.rdsystem.server.master.properties.UserTableRecord;
import m2soft.rdsystem.server.master.proxy.LoginException;

public class Accounts {
	static final String ADMIN_GROUP = "Administrator";

	final RDServer server;
	final File usersFile;
	final File groupsFile;
	final Properties users = new Properties();
	final Properties groups = new Properties();

	Accounts(RDServer server) throws IOException {
		this.server = server;
		usersFile = new File(server.getHome(), "users.properties");
		groupsFile = new File(server.getHome(), "groups.properties");
		load(users, usersFile);
		load(groups, groupsFile);
	}

	/**
	 * Reads both files again (after a recovery has restored them).
	 */
	synchronized void reload() throws IOException {
		users.clear();
		groups.clear();
		load(users, usersFile);
		load(groups, groupsFile);
	}

	static void load(Properties p, File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			p.load(in);
		} finally {
			in.close();
		}
	}

	static void save(Properties p, File file, String comment) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				p.store(out, comment);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file + ": " + e);
		}
	}

	/**
	 * id=password|group|name|email
	 */
	synchronized String[] account(String id) {
		String value = id == null ? null : users.getProperty(id);
		if (value == null) {
			return null;
		}
		String[] fields = (value + "|||").split("\\|", -1);
		return new String[] { fields[0], fields[1], fields[2], fields[3] };
	}

	synchronized void putAccount(String id, String password, String group, String name, String email) {
		users.setProperty(id, password + "|" + group + "|" + name + "|" + email);
		save(users, usersFile, "RDServer stand-in accounts: id=password|group|name|email");
	}

	/**
	 * Null when id and password match an account, else the refusal the login window shows.
	 */
	LoginException authenticate(String id, String password) {
		String[] account = account(id);
		if (account == null || !account[0].equals(password)) {
			return new LoginException(new AuthException("Login failed: wrong id or password (" + id + ")"));
		}
		return null;
	}

	boolean isAdmin(String id) {
		String[] account = account(id);
		return account != null && ADMIN_GROUP.equals(account[1]);
	}

	public String getUserGroup(Session s, String userId) {
		String[] account = account(userId);
		return account == null ? null : account[1];
	}

	public synchronized String[] getGroupNames(Session s) {
		List names = new ArrayList(groups.stringPropertyNames());
		names.sort(null);
		return (String[]) names.toArray(new String[names.size()]);
	}

	public synchronized String[] getServiceList(Session s, String group) {
		String value = groups.getProperty(group, "");
		return value.length() == 0 ? new String[0] : value.split(";");
	}

	public String[] getServiceNames(Session s) {
		return server.settings.getServiceNames();
	}

	public synchronized void addGroup(Session s, String group, String[] services) {
		StringBuffer value = new StringBuffer();
		for (int i = 0; services != null && i < services.length; i++) {
			value.append(i > 0 ? ";" : "").append(services[i]);
		}
		groups.setProperty(group, value.toString());
		save(groups, groupsFile, "RDServer stand-in groups: group=service;service");
	}

	public synchronized void deleteGroup(Session s, String group) {
		groups.remove(group);
		save(groups, groupsFile, "RDServer stand-in groups: group=service;service");
	}

	public synchronized String[] getUserIds(Session s) {
		List ids = new ArrayList(users.stringPropertyNames());
		ids.sort(null);
		return (String[]) ids.toArray(new String[ids.size()]);
	}

	public void addUser(Session s, String userId, String password, String group, String etc) {
		String[] old = account(userId);
		if (old != null && (etc == null || etc.length() == 0)) {
			etc = old[2];
		}
		putAccount(userId, password, group, etc, old == null ? "" : old[3]);
	}

	public synchronized void deleteUser(Session s, String userId) {
		users.remove(userId);
		save(users, usersFile, "RDServer stand-in accounts: id=password|group|name|email");
	}

	public String getUserEtc(Session s, String userId) {
		String[] account = account(userId);
		return account == null ? null : account[2];
	}

	public String getUserPassword(Session s, String userId) {
		String[] account = account(userId);
		return account == null ? null : account[0];
	}

	public UserTableRecord[] getUserTableRecords(Session s) {
		String[] ids = getUserIds(s);
		UserTableRecord[] records = new UserTableRecord[ids.length];
		for (int i = 0; i < ids.length; i++) {
			String[] a = account(ids[i]);
			records[i] = new UserTableRecord(ids[i], a[2], a[3], a[0], a[1]);
		}
		return records;
	}

	public CommandResult addUserTableRecord(Session s, UserTableRecord r) {
		if (account(r.getId()) != null) {
			return new CommandResult(false, "The id " + r.getId() + " is already in use.");
		}
		putAccount(r.getId(), r.getPassword(), r.getGroup(), r.getName(), r.getEmail());
		return new CommandResult(true, "Added " + r.getId() + ".");
	}

	public CommandResult updateUserTableRecord(Session s, UserTableRecord r) {
		if (account(r.getId()) == null) {
			return new CommandResult(false, "No account " + r.getId() + ".");
		}
		putAccount(r.getId(), r.getPassword(), r.getGroup(), r.getName(), r.getEmail());
		return new CommandResult(true, "Updated " + r.getId() + ".");
	}

	public CommandResult deleteUserTableRecord(Session s, String userId) {
		if (account(userId) == null) {
			return new CommandResult(false, "No account " + userId + ".");
		}
		deleteUser(s, userId);
		return new CommandResult(true, "Deleted " + userId + ".");
	}
}
