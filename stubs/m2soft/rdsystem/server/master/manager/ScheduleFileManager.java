// Stand-in for the report server's client library: report files and directories of the server's
// report store, and who may use each directory.
package m2soft.rdsystem.server.master.manager;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.ScheduleFileInfo;
import m2soft.rdsystem.server.master.properties.ScheduleFileParams;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class ScheduleFileManager {
	private MasterProxy proxy;

	public ScheduleFileManager(MasterProxy proxy) {
		this.proxy = proxy;
	}

	private Object request(String method, Object arg) {
		return proxy.request("ScheduleFileManager", method, new Object[] { arg });
	}

	public ScheduleFileInfo[] getScheduleFiles(String userId) {
		return (ScheduleFileInfo[]) request("getScheduleFiles", userId);
	}

	public SyncResult makeDirectory(ScheduleFileParams params) {
		return (SyncResult) request("makeDirectory", params);
	}

	public SyncResult deleteDirectory(ScheduleFileParams params) {
		return (SyncResult) request("deleteDirectory", params);
	}

	public SyncResult renameDirectory(ScheduleFileParams params) {
		return (SyncResult) request("renameDirectory", params);
	}

	public Vector getDirectoryUser(String dirPath) {
		return (Vector) request("getDirectoryUser", dirPath);
	}

	public Vector getNoDirectoryUser(String dirPath) {
		return (Vector) request("getNoDirectoryUser", dirPath);
	}

	public SyncResult insertUsers(ScheduleFileParams params) {
		return (SyncResult) request("insertUsers", params);
	}

	public SyncResult deleteUsers(ScheduleFileParams params) {
		return (SyncResult) request("deleteUsers", params);
	}

	public DefaultMutableTreeNode getDirectoryNodes() {
		return (DefaultMutableTreeNode) proxy.request("ScheduleFileManager", "getDirectoryNodes", new Object[0]);
	}

	public ScheduleFileInfo[] getDirectoryFiles(String dirPath) {
		return (ScheduleFileInfo[]) request("getDirectoryFiles", dirPath);
	}

	public SyncResult uploadFile(ScheduleFileParams params) {
		return (SyncResult) request("uploadFile", params);
	}

	public SyncResult deleteFile(ScheduleFileParams params) {
		return (SyncResult) request("deleteFile", params);
	}
}
