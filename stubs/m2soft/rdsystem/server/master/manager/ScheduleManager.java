// Stand-in for the report server's client library: schedules, their runs, completed outputs, the
// schedule service and batch mail.
package m2soft.rdsystem.server.master.manager;

import javax.swing.tree.DefaultMutableTreeNode;

import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.ScheduleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleSimpleInfo;
import m2soft.rdsystem.server.master.properties.ScheduleStatus;
import m2soft.rdsystem.server.master.proxy.MasterProxy;

public class ScheduleManager {
	private MasterProxy proxy;

	public ScheduleManager(MasterProxy proxy) {
		this.proxy = proxy;
	}

	private Object request(String method, Object[] args) {
		return proxy.request("ScheduleManager", method, args);
	}

	public ScheduleSimpleInfo[] getScheduleSimpleInfos() {
		return (ScheduleSimpleInfo[]) request("getScheduleSimpleInfos", new Object[0]);
	}

	public ScheduleInfo getScheduleInfo(String scheduleId) {
		return (ScheduleInfo) request("getScheduleInfo", new Object[] { scheduleId });
	}

	public void addScheduleInfo(ScheduleInfo info) {
		request("addScheduleInfo", new Object[] { info });
	}

	public void modifyScheduleInfo(ScheduleInfo info) {
		request("modifyScheduleInfo", new Object[] { info });
	}

	public void deleteScheduleInfo(String scheduleId) {
		request("deleteScheduleInfo", new Object[] { scheduleId });
	}

	public ScheduleStatus[] getScheduleStatuses(String scheduleId) {
		return (ScheduleStatus[]) request("getScheduleStatuses", new Object[] { scheduleId });
	}

	public String scheduleStop(String scheduleId) {
		return (String) request("scheduleStop", new Object[] { scheduleId });
	}

	public String scheduleTaskStop(String scheduleId, String taskId) {
		return (String) request("scheduleTaskStop", new Object[] { scheduleId, taskId });
	}

	public String getPrinterDriverList() {
		return (String) request("getPrinterDriverList", new Object[0]);
	}

	public DefaultMutableTreeNode getCompleteFileNodes(String userId) {
		return (DefaultMutableTreeNode) request("getCompleteFileNodes", new Object[] { userId });
	}

	public SyncResult deleteFile(String[] paths) {
		return (SyncResult) request("deleteFile", new Object[] { paths });
	}

	public String getServerStatus() {
		return (String) request("getServerStatus", new Object[0]);
	}

	public String exeServerPause() {
		return (String) request("exeServerPause", new Object[0]);
	}

	public String exeServerRestart() {
		return (String) request("exeServerRestart", new Object[0]);
	}

	public String batchSendMailStart(String targetPath, String subject) {
		return (String) request("batchSendMailStart", new Object[] { targetPath, subject });
	}

	public String batchSendMailStop() {
		return (String) request("batchSendMailStop", new Object[0]);
	}
}
