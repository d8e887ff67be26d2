// Stand-in for the report server: backup of its settings and state (the files of its home, except the
// backup and update folders) into backup.path/<date> and recovery of such a backup; the update from
// the update site (update.serverurl: the file list update.filelist, version.properties and the files)
// into its home, keeping the files it replaces in update.path/<date>, and recovery of those. Paths
// relative to the home. Progress goes to the requesting client as events, after a short pause so that
// the manager has shown its waiting dialog and built its progress card first.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import m2soft.rdsystem.server.master.event.BackupEvent;
import m2soft.rdsystem.server.master.event.BackupRecoveryEvent;
import m2soft.rdsystem.server.master.event.UpgradeEvent;
import m2soft.rdsystem.server.master.event.UpgradeRecoveryEvent;
import m2soft.rdsystem.server.master.properties.BackupRecoveryInfo;
import m2soft.rdsystem.server.master.properties.BackupRecoveryResult;
import m2soft.rdsystem.server.master.properties.ServerUpgradeInfo;
import m2soft.rdsystem.server.master.properties.UpgradeProperties;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryInfo;
import m2soft.rdsystem.server.master.properties.UpgradeRecoveryResult;

public class Maintenance {
	/**
	 * The keys of server.properties that an update takes from the site's version.properties.
	 */
	static final String[] VERSION = { "server.version", "packaging.date", "server.id" };

	final RDServer server;
	BackupRecoveryResult backupRecoveryResult;
	UpgradeRecoveryResult upgradeRecoveryResult;

	Maintenance(RDServer server) {
		this.server = server;
	}

	File folder(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(server.getHome(), path);
	}

	UpgradeProperties settings() {
		return server.settings.getUpgradeProperties(null);
	}

	/**
	 * The dated folders in root, newest first, joined by '|'; "" when there are none.
	 */
	static String dates(File root) {
		File[] folders = root.listFiles();
		List names = new ArrayList();
		for (int i = 0; folders != null && i < folders.length; i++) {
			if (folders[i].isDirectory()) {
				names.add(folders[i].getName());
			}
		}
		Collections.sort(names, Collections.reverseOrder());
		return String.join("|", names);
	}

	/**
	 * Adds the paths (relative, with '/') of the files below dir to files, leaving out the folders skip.
	 */
	static void list(File dir, String prefix, List files, File[] skip) {
		File[] children = dir.listFiles();
		Arrays.sort(children);
		for (int i = 0; i < children.length; i++) {
			if (Arrays.asList(skip).contains(children[i].toPath().normalize().toFile())) {
				continue;
			}
			if (children[i].isDirectory()) {
				list(children[i], prefix + children[i].getName() + "/", files, skip);
			} else {
				files.add(prefix + children[i].getName());
			}
		}
	}

	static void copy(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies home/name into keep/name, unless it is new or already kept; returns home/name.
	 */
	static File keep(File home, File keep, String name) throws IOException {
		File file = new File(home, name);
		if (file.exists() && !new File(keep, name).exists()) {
			copy(file, new File(keep, name));
		}
		return file;
	}

	static void download(URL url, File to) throws IOException {
		to.getParentFile().mkdirs();
		InputStream in = url.openStream();
		try {
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}

	static Properties load(URL url) throws IOException {
		Properties p = new Properties();
		InputStream in = url.openStream();
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	/**
	 * Reads the restored files again: accounts, groups and the server's own facts.
	 */
	void reload() throws IOException {
		server.accounts.reload();
		server.serverProperties.clear();
		Accounts.load(server.serverProperties, new File(server.getHome(), "server.properties"));
	}

	/**
	 * A job on a thread of its own that sends its progress as events of one listener method.
	 */
	abstract class Job extends Thread {
		final Session session;
		final String method;
		int done, total;

		Job(Session session, String method) {
			super("RDServer " + method);
			this.session = session;
			this.method = method;
		}

		void send(String jobName, int percent) {
			Object event;
			if (method.equals("backedUp")) {
				event = new BackupEvent(jobName, percent, done, total);
			} else if (method.equals("backupRecovered")) {
				event = new BackupRecoveryEvent(jobName, percent, done, total);
			} else if (method.equals("upgraded")) {
				event = new UpgradeEvent(jobName, percent, done, total);
			} else {
				event = new UpgradeRecoveryEvent(jobName, percent, done, total);
			}
			session.push(method, event);
		}

		int percent() {
			return total == 0 ? 100 : done * 100 / total;
		}

		public void run() {
			try {
				sleep(500);
				work();
			} catch (Exception e) {
				failed(e.toString());
				server.log("error", method + ": " + e);
				send(e.toString(), 100);
			}
		}

		abstract void work() throws Exception;

		void failed(String reason) {
		}
	}

	public void backupServer(Session s) {
		final UpgradeProperties up = settings();
		final File home = server.getHome();
		final File to = new File(folder(up.getBackupPath()), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		new Job(s, "backedUp") {
			void work() throws Exception {
				List files = new ArrayList();
				list(home, "", files, new File[] { folder(up.getBackupPath()).toPath().normalize().toFile(),
						folder(up.getUpdatePath()).toPath().normalize().toFile() });
				total = files.size();
				for (done = 0; done < total; done++) {
					String file = (String) files.get(done);
					send("BackupProgressFile=" + file, percent());
					copy(new File(home, file), new File(to, file));
				}
				server.log("report", "backup " + to);
				send("BackupCompleteFile=" + to + " <b>", 100);
			}
		}.start();
	}

	public BackupRecoveryInfo getBackupRecoveryInfo(Session s) {
		return new BackupRecoveryInfo(dates(folder(settings().getBackupPath())));
	}

	public void recoverBackedUpServer(Session s, BackupRecoveryInfo info) {
		final File from = new File(folder(settings().getBackupPath()), info.getBackupDate());
		if (!from.isDirectory()) {
			throw new IllegalArgumentException("No backup " + from);
		}
		new Job(s, "backupRecovered") {
			void work() throws Exception {
				List files = new ArrayList();
				list(from, "", files, new File[0]);
				total = files.size();
				for (done = 0; done < total; done++) {
					String file = (String) files.get(done);
					send("BackupRecoveryProgressFile=" + file, percent());
					copy(new File(from, file), new File(server.getHome(), file));
				}
				reload();
				backupRecoveryResult = new BackupRecoveryResult(true, "Restored " + total + " files from " + from);
				server.log("report", "backup recovery " + from);
				send("BackupRecoveryCompleteFile=" + from + " <b>", 100);
			}

			void failed(String reason) {
				backupRecoveryResult = new BackupRecoveryResult(false, reason);
			}
		}.start();
	}

	public BackupRecoveryResult getBackupRecoveryResult(Session s) {
		return backupRecoveryResult;
	}

	/**
	 * Local: server.properties (server.version, packaging.date, server.id); remote: the site's
	 * version.properties with the same keys, newfaculty and memo. A side that can't be read has version
	 * 0, the reason as id and where it was read as date.
	 */
	public ServerUpgradeInfo getServerUpgradeInfo(Session s) {
		String url = settings().getUpdateServerURL() + "version.properties";
		Properties remote = new Properties();
		float remoteVersion;
		String remoteId, remoteDate;
		try {
			remote = load(new URL(url));
			remoteVersion = Float.parseFloat(remote.getProperty("server.version"));
			remoteId = remote.getProperty("server.id", "");
			remoteDate = remote.getProperty("packaging.date", "");
		} catch (Exception e) {
			remoteVersion = 0;
			remoteId = e.toString();
			remoteDate = url;
		}
		float localVersion;
		String localId = server.getServerProperty("server.id");
		String localDate = server.getServerProperty("packaging.date");
		try {
			localVersion = Float.parseFloat(server.getServerProperty("server.version"));
		} catch (NumberFormatException e) {
			localVersion = 0;
			localId = e.toString();
			localDate = new File(server.getHome(), "server.properties").toString();
		}
		return new ServerUpgradeInfo(localDate, localId, localVersion, remoteDate, remoteId, remoteVersion, remote.getProperty("newfaculty", ""),
				remote.getProperty("memo", ""));
	}

	public void upgradeServer(Session s) {
		final UpgradeProperties up = settings();
		final File home = server.getHome();
		final File keep = new File(folder(up.getUpdatePath()), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		new Job(s, "upgraded") {
			void work() throws Exception {
				String site = up.getUpdateServerURL();
				List files = new ArrayList();
				BufferedReader list = new BufferedReader(new InputStreamReader(new URL(site + up.getUpdateFileList()).openStream(), "UTF-8"));
				try {
					for (String line; (line = list.readLine()) != null;) {
						if (line.trim().length() > 0) {
							files.add(line.trim());
						}
					}
				} finally {
					list.close();
				}
				Properties version = load(new URL(site + "version.properties"));
				total = files.size() + 1;
				for (done = 0; done < files.size();) {
					String name = (String) files.get(done);
					send("UpdateProgress=" + name, percent());
					keep(home, keep, name);
					download(new URL(site + name), new File(home, name));
					done++;
					send("UpdateCompleteFile=" + name + "  <b>", percent());
				}
				send("UpdateProgress=server.properties", percent());
				File file = keep(home, keep, "server.properties");
				Properties facts = new Properties();
				Accounts.load(facts, file);
				for (int i = 0; i < VERSION.length; i++) {
					facts.setProperty(VERSION[i], version.getProperty(VERSION[i], ""));
				}
				OutputStream out = new FileOutputStream(file);
				try {
					facts.store(out, "RDServer stand-in: facts of the server itself");
				} finally {
					out.close();
				}
				reload();
				done++;
				send("UpdateCompleteFile=server.properties  <b>", percent());
				server.log("report", "update to " + version.getProperty("server.version") + ", replaced files kept in " + keep);
				send("UpdateComplete", 100);
			}
		}.start();
	}

	public UpgradeRecoveryInfo getUpgradeRecoveryInfo(Session s) {
		return new UpgradeRecoveryInfo(dates(folder(settings().getUpdatePath())));
	}

	public void recoverUpgradedServer(Session s, UpgradeRecoveryInfo info) {
		final File from = new File(folder(settings().getUpdatePath()), info.getUpgradeDate());
		if (!from.isDirectory()) {
			throw new IllegalArgumentException("No files kept by an update in " + from);
		}
		new Job(s, "upgradeRecovered") {
			void work() throws Exception {
				List files = new ArrayList();
				list(from, "", files, new File[0]);
				total = files.size();
				for (done = 0; done < total;) {
					String file = (String) files.get(done);
					send("RecoveryProgress=" + file, percent());
					copy(new File(from, file), new File(server.getHome(), file));
					if (++done == total) {
						reload();
						upgradeRecoveryResult = new UpgradeRecoveryResult("Restored " + total + " files from " + from);
						server.log("report", "update recovery " + from);
					}
					send("RecoveryCompleteFile=" + file + "  <b>", percent());
				}
			}

			void failed(String reason) {
				upgradeRecoveryResult = new UpgradeRecoveryResult(reason);
			}
		}.start();
	}

	public UpgradeRecoveryResult getUpgradeRecoveryResult(Session s) {
		return upgradeRecoveryResult;
	}
}
