/*
 * Sleeps sixty seconds, then raises the timeOut flag polled by LoginResultThread.
 */
package m2soft.rdsystem.manager4;

final class TimeoutThread extends Thread 
{
	final Login login;
	
	TimeoutThread(Login login)
	{
		this.login = login;
	}
	
	public void run()
	{
		try{Thread.sleep(60000);}catch(Exception e) {}
		login.timeOut = true;
	}
}
