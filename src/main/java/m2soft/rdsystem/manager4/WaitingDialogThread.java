/*
 * Shows the waiting dialog on its own thread, started first by actionPerformed.
 */
package m2soft.rdsystem.manager4;

final class WaitingDialogThread extends Thread
{	
	final Login login;
	
	WaitingDialogThread(Login login)
	{
		this.login = login;
	}
	
	public void run()
	{
		login.waitingModalDialog.show();
	}
}
