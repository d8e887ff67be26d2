// Stand-in for the report server: the report (mrd) file store, the folder <web root>/<mrd path>/mrd/
// of the server settings, and per directory the ids permitted to use it, kept in dirusers.properties
// in the server's home (key: the directory path below the store, e.g. "/a/b"; value: "id1;id2;").
// The Administrator group may use every directory, the top of the store included.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;
import m2soft.rdsystem.server.master.properties.ScheduleFileParams;

public class ReportFiles {
	final RDServer server;
	final File usersFile;
	final Properties dirUsers = new Properties();

	ReportFiles(RDServer server) throws IOException {
		this.server = server;
		usersFile = new File(server.getHome(), "dirusers.properties");
		if (usersFile.exists()) {
			Accounts.load(dirUsers, usersFile);
		}
	}

	File store() throws IOException {
		File store = new File(server.settings.getWebRoot(), server.settings.getRDProperties(null).getMrdPath() + "/mrd").getCanonicalFile();
		store.mkdirs();
		return store;
	}

	/**
	 * The file of a path below the store, or null when the path leaves it.
	 */
	File resolve(String path) throws IOException {
		File store = store();
		File file = new File(store, path).getCanonicalFile();
		return file.equals(store) || file.getPath().startsWith(store.getPath() + File.separator) ? file : null;
	}

	/**
	 * "" for the store itself, else "/a/b".
	 */
	String pathOf(File file) throws IOException {
		return file.getPath().substring(store().getPath().length()).replace(File.separatorChar, '/');
	}

	synchronized boolean permitted(String userId, String dir) {
		return server.accounts.isAdmin(userId) || (";" + dirUsers.getProperty(dir, "")).contains(";" + userId + ";");
	}

	/**
	 * The refusal for a directory that must exist and be permitted to the session's user, or null.
	 */
	String refuse(Session s, File dir, String path) throws IOException {
		if (dir == null) {
			return path + " leaves the report store";
		}
		if (!dir.isDirectory()) {
			return "No directory " + path;
		}
		return permitted(s.getUserId(), pathOf(dir)) ? null : s.getUserId() + " may not use mrd" + pathOf(dir);
	}

	synchronized void saveUsers() {
		Accounts.save(dirUsers, usersFile, "RDServer stand-in report store: directory=id;id;");
	}

	public DefaultMutableTreeNode getDirectoryNodes(Session s) throws IOException {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("mrd");
		addDirectories(root, store());
		return root;
	}

	void addDirectories(DefaultMutableTreeNode node, File dir) {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(files[i].getName());
				node.add(child);
				addDirectories(child, files[i]);
			}
		}
	}

	ScheduleFileInfo info(String name, File file) {
		return new ScheduleFileInfo(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())),
				(file.length() + 1023) / 1024 + " KB");
	}

	/**
	 * The files of one directory; none when the session's user may not use it.
	 */
	public ScheduleFileInfo[] getDirectoryFiles(Session s, String dirPath) throws IOException {
		List infos = new ArrayList();
		File dir = resolve(dirPath);
		if (refuse(s, dir, dirPath) == null) {
			File[] files = dir.listFiles();
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					infos.add(info(files[i].getName(), files[i]));
				}
			}
		}
		return (ScheduleFileInfo[]) infos.toArray(new ScheduleFileInfo[infos.size()]);
	}

	/**
	 * The files of every directory the user may use, named by their path below the store.
	 */
	public ScheduleFileInfo[] getScheduleFiles(Session s, String userId) throws IOException {
		List infos = new ArrayList();
		addFiles(infos, userId, store(), "");
		return (ScheduleFileInfo[]) infos.toArray(new ScheduleFileInfo[infos.size()]);
	}

	void addFiles(List infos, String userId, File dir, String path) {
		boolean mine = permitted(userId, path);
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			String name = path + "/" + files[i].getName();
			if (files[i].isDirectory()) {
				addFiles(infos, userId, files[i], name);
			} else if (mine) {
				infos.add(info(name.substring(1), files[i]));
			}
		}
	}

	public SyncResult makeDirectory(Session s, ScheduleFileParams params) throws IOException {
		File parent = resolve(params.getFilePath());
		String refusal = refuse(s, parent, params.getFilePath());
		if (refusal != null) {
			return new SyncResult(false, refusal);
		}
		if (params.getFileName().trim().length() == 0) {
			return new SyncResult(false, "The directory name is empty");
		}
		File dir = resolve(params.getFilePath() + "/" + params.getFileName());
		if (dir == null || !dir.getParentFile().equals(parent)) {
			return new SyncResult(false, params.getFileName() + " is not a directory name in mrd" + pathOf(parent));
		}
		if (dir.exists()) {
			return new SyncResult(false, pathOf(dir) + " already exists");
		}
		if (!dir.mkdir()) {
			return new SyncResult(false, "Cannot make " + pathOf(dir));
		}
		synchronized (this) {
			dirUsers.setProperty(pathOf(dir), params.getSessionUser() + ";");
			saveUsers();
		}
		server.log("report", s.getUserId() + " made the report directory mrd" + pathOf(dir));
		return new SyncResult(true, pathOf(dir));
	}

	public SyncResult deleteDirectory(Session s, ScheduleFileParams params) throws IOException {
		File dir = resolve(params.getFilePath());
		String refusal = refuse(s, dir, params.getFilePath());
		if (refusal == null && pathOf(dir).length() == 0) {
			refusal = "The top of the report store cannot be deleted";
		}
		if (refusal != null) {
			return new SyncResult(false, refusal);
		}
		try {
			Files.delete(dir.toPath());
		} catch (IOException e) {
			return new SyncResult(false, "Cannot delete " + pathOf(dir) + ": " + e);
		}
		synchronized (this) {
			dirUsers.remove(pathOf(dir));
			saveUsers();
		}
		server.log("report", s.getUserId() + " deleted the report directory mrd" + pathOf(dir));
		return new SyncResult(true, pathOf(dir));
	}

	public SyncResult renameDirectory(Session s, ScheduleFileParams params) throws IOException {
		File dir = resolve(params.getFilePath());
		File to = resolve(params.getFilePathNew());
		String refusal = refuse(s, dir, params.getFilePath());
		if (refusal == null && pathOf(dir).length() == 0) {
			refusal = "The top of the report store cannot be renamed";
		} else if (refusal == null && params.getFilePathNew().endsWith("/")) {
			refusal = "The new directory name is empty";
		} else if (refusal == null && (to == null || !to.getParentFile().equals(dir.getParentFile()))) {
			refusal = params.getFilePathNew() + " is not a directory name in mrd" + pathOf(dir.getParentFile());
		} else if (refusal == null && to.exists()) {
			refusal = pathOf(to) + " already exists";
		}
		if (refusal != null) {
			return new SyncResult(false, refusal);
		}
		String from = pathOf(dir);
		if (!dir.renameTo(to)) {
			return new SyncResult(false, "Cannot rename " + from);
		}
		synchronized (this) {
			String[] keys = (String[]) dirUsers.stringPropertyNames().toArray(new String[0]);
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equals(from) || keys[i].startsWith(from + "/")) {
					dirUsers.setProperty(pathOf(to) + keys[i].substring(from.length()), (String) dirUsers.remove(keys[i]));
				}
			}
			saveUsers();
		}
		server.log("report", s.getUserId() + " renamed the report directory mrd" + from + " to mrd" + pathOf(to));
		return new SyncResult(true, pathOf(to));
	}

	/**
	 * Writes the bytes to the file fileName in the directory filePath (replacing a file of that name).
	 */
	public SyncResult uploadFile(Session s, ScheduleFileParams params) throws IOException {
		File file = resolve(params.getFilePath() + "/" + params.getFileName());
		String refusal = file == null || params.getFileName().trim().length() == 0 ? "No file name in " + params.getFilePath()
				: refuse(s, file.getParentFile(), params.getFilePath());
		if (refusal != null || file.isDirectory()) {
			return new SyncResult(false, refusal != null ? refusal : pathOf(file) + " is a directory");
		}
		Files.write(file.toPath(), params.getFileData());
		server.log("report", s.getUserId() + " uploaded the report file mrd" + pathOf(file));
		return new SyncResult(true, pathOf(file));
	}

	/**
	 * Deletes the file fileName (a name or a path below filePath).
	 */
	public SyncResult deleteFile(Session s, ScheduleFileParams params) throws IOException {
		File file = resolve(params.getFilePath() + "/" + params.getFileName());
		String refusal = file == null ? params.getFileName() + " leaves the report store" : refuse(s, file.getParentFile(), params.getFilePath());
		if (refusal == null && !file.isFile()) {
			refusal = "No file " + pathOf(file);
		}
		if (refusal != null || !file.delete()) {
			return new SyncResult(false, refusal != null ? refusal : "Cannot delete " + pathOf(file));
		}
		server.log("report", s.getUserId() + " deleted the report file mrd" + pathOf(file));
		return new SyncResult(true, pathOf(file));
	}

	public synchronized Vector getDirectoryUser(Session s, String dirPath) {
		Vector ids = new Vector();
		String[] listed = dirUsers.getProperty(dirPath, "").split(";");
		for (int i = 0; i < listed.length; i++) {
			if (listed[i].length() > 0) {
				ids.add(listed[i]);
			}
		}
		return ids;
	}

	/**
	 * The other accounts.
	 */
	public Vector getNoDirectoryUser(Session s, String dirPath) {
		Vector ids = new Vector(Arrays.asList(server.accounts.getUserIds(s)));
		ids.removeAll(getDirectoryUser(s, dirPath));
		return ids;
	}

	public SyncResult insertUsers(Session s, ScheduleFileParams params) throws IOException {
		return changeUsers(s, params, true);
	}

	public SyncResult deleteUsers(Session s, ScheduleFileParams params) throws IOException {
		return changeUsers(s, params, false);
	}

	/**
	 * Grants or revokes the ids "id1;id2;" of dirUsers on the directory dirPath.
	 */
	SyncResult changeUsers(Session s, ScheduleFileParams params, boolean grant) throws IOException {
		File dir = resolve(params.getDirPath());
		String refusal = refuse(s, dir, params.getDirPath());
		if (refusal != null) {
			return new SyncResult(false, refusal);
		}
		synchronized (this) {
			Vector ids = getDirectoryUser(s, pathOf(dir));
			String[] changed = params.getDirUsers().split(";");
			for (int i = 0; i < changed.length; i++) {
				ids.remove(changed[i]);
				if (grant && changed[i].length() > 0) {
					ids.add(changed[i]);
				}
			}
			StringBuffer value = new StringBuffer();
			for (int i = 0; i < ids.size(); i++) {
				value.append(ids.get(i)).append(";");
			}
			dirUsers.setProperty(pathOf(dir), value.toString());
			saveUsers();
		}
		server.log("report", s.getUserId() + (grant ? " permitted " : " revoked ") + params.getDirUsers() + " on mrd" + pathOf(dir));
		return new SyncResult(true, pathOf(dir));
	}
}
