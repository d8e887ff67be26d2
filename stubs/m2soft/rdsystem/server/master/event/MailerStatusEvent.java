// Stand-in for the report server's client library: event class written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.io.Serializable;

/**
 * Batch-mail result for one mail. getExceptionMesssage is spelled with three s's because the callers
 * spell it so.
 */
public class MailerStatusEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] filenames;
	private String exceptionMessage;

	public MailerStatusEvent(String[] filenames, String exceptionMessage) {
		this.filenames = filenames;
		this.exceptionMessage = exceptionMessage;
	}

	public String[] getFilenames() {
		return filenames;
	}

	public String getExceptionMesssage() {
		return exceptionMessage;
	}
}
