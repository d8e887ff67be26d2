// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * One scheduler database table.
 */
public class ScheduleTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int columnCount;
	private int recordCount;

	public ScheduleTableInfo(String name, int columnCount, int recordCount) {
		this.name = name;
		this.columnCount = columnCount;
		this.recordCount = recordCount;
	}

	public String getName() {
		return name;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
