// Stand-in for the report server's client library: settings data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SAP connector settings: SAP units (one per service), log file and cipher flag.
 */
public class SapProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean cipheredSaveMode;
	private String logfile = "";
	private ArrayList<SapUnitProperties> sapUnits = new ArrayList<SapUnitProperties>();

	public SapProperties() {
	}

	public boolean isCipheredSaveMode() {
		return cipheredSaveMode;
	}

	public void setCipheredSaveMode(boolean cipheredSaveMode) {
		this.cipheredSaveMode = cipheredSaveMode;
	}

	public String getLogfile() {
		return logfile;
	}

	public void setLogfile(String logfile) {
		this.logfile = logfile;
	}

	public int getSapUnitCount() {
		return sapUnits.size();
	}

	public SapUnitProperties[] getSapUnits() {
		return sapUnits.toArray(new SapUnitProperties[sapUnits.size()]);
	}

	public void addSapUnitProperties(SapUnitProperties unit) {
		sapUnits.add(unit);
	}
}
