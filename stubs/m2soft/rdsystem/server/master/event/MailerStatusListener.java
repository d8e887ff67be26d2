// Stand-in for the report server's client library: listener interface written from the manager's calls.
package m2soft.rdsystem.server.master.event;

import java.util.EventListener;

/**
 * Mail sent/failed.
 */
public interface MailerStatusListener extends EventListener {

	void sent(MailerStatusEvent event) throws Exception;

	void fail(MailerStatusEvent event) throws Exception;
}
