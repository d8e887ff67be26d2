/*
 * Connects to the server by building a MasterProxy from the host, address, port and entered
 * credentials. Success publishes the proxy, which LoginResultThread polls. Every failure logs the
 * exception to the status area, sets errorMessage and hides the waiting dialog, and most failures
 * also show a dialog.
 */
package m2soft.rdsystem.manager4;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import m2soft.rdsystem.server.master.proxy.MasterProxy;

final class LoginThread extends Thread
{
	final Login login;
	
	LoginThread(Login login)
	{
		this.login = login;
	}
	
	public void run()
	{
		try
		{
			login.waitingModalDialog.setVisible(false);
			login.proxy = new MasterProxy(login.loginHostName, login.ip, login.port, login.id.getText(), login.password.getText());
			login.createProxySuccess = true;
		}
		catch (UnknownHostException uhe) 
		{
			if(Login.debug)uhe.printStackTrace();
			login.rootframe.addStatus(uhe);
			
			login.errorMessage = true;
			login.waitingModalDialog.setVisible(false);
			login.rootframe.showDlgMessage("["+login.loginHostName+"] "+login.resource.getString("Login_13")+
					"("+uhe.toString()+")\n"+login.resource.getString("Login_14"));
			login.rootframe.setEnableToolBarButton(false);
		}
		catch (SocketException soce) 
		{
			if(Login.debug)soce.printStackTrace();
			login.rootframe.addStatus(soce);
			
			login.errorMessage = true;
			login.waitingModalDialog.setVisible(false);
			
			// A refused connection names host and port. Other socket errors name only the host and
			// add a second hint.
			if(soce instanceof ConnectException)
			{
				login.rootframe.showDlgMessage("["+login.loginHostName+":"+login.port+"] "+
						login.resource.getString("Login_03")+"\n("+	soce.toString()+")");
			}
			else
			{
				login.rootframe.showDlgMessage("["+login.loginHostName+"] "+
						login.resource.getString("Login_03")+"("+soce.toString()+
						")\n"+login.resource.getString("Login_11"));
				
			}
				login.rootframe.setEnableToolBarButton(false);
			
		}
		catch(EOFException eof)
		{
			// End of stream shows no dialog and leaves the toolbar unchanged.
			if(Login.debug)eof.printStackTrace();
			login.rootframe.addStatus(eof);
			
			login.errorMessage = true;
			login.waitingModalDialog.setVisible(false);
			
		}
		catch(Exception ee)
		{
			if(Login.debug)ee.printStackTrace();
			login.rootframe.addStatus(ee);
			
			login.errorMessage = true;
			login.waitingModalDialog.setVisible(false);
			
			// Falls back to a generic message when the exception's text is empty.
			if(ee.toString().equals("")) login.rootframe.showDlgMessage(login.resource.getString("Login_04"));
			else login.rootframe.showDlgMessage(ee.toString());
			login.rootframe.setEnableToolBarButton(false);
			
		}
	}
}
