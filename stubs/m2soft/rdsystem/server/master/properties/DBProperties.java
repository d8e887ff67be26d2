// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * db.properties: DB units (one per service), WAS pool names separated by spaces, pool type (1 = WAS pools,
 * otherwise RDServer's own pool), DB log file, cipher flag and the reload-now flag.
 * setWaspoolNames is spelled with a lower-case p, unlike getWasPoolNames, because the callers spell it so.
 * setCurrentPoolType and isImmediatelyReloading are not called by the manager; they let the server side
 * fill and read those two values.
 */
public class DBProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String logFile = "";
	private int currentPoolType;
	private String wasPoolNames = "";
	private boolean immediatelyReloading;
	private ArrayList<DBUnitProperties> dbUnits = new ArrayList<DBUnitProperties>();

	public DBProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getLogFile() {
		return logFile;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public int getCurrentPoolType() {
		return currentPoolType;
	}

	public void setCurrentPoolType(int currentPoolType) {
		this.currentPoolType = currentPoolType;
	}

	public String getWasPoolNames() {
		return wasPoolNames;
	}

	public void setWaspoolNames(String wasPoolNames) {
		this.wasPoolNames = wasPoolNames;
	}

	public boolean isImmediatelyReloading() {
		return immediatelyReloading;
	}

	public void setImmediatelyReloading(boolean immediatelyReloading) {
		this.immediatelyReloading = immediatelyReloading;
	}

	public int getDBUnitCount() {
		return dbUnits.size();
	}

	public DBUnitProperties[] getDBUnits() {
		return dbUnits.toArray(new DBUnitProperties[dbUnits.size()]);
	}

	public DBUnitProperties getDBUnitProperties(int index) {
		return dbUnits.get(index);
	}

	public void addDBUnitProperties(DBUnitProperties unit) {
		dbUnits.add(unit);
	}
}
