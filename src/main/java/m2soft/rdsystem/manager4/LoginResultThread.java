/*
 * Waits for LoginThread's proxy and turns the login result into menus and messages. It polls every
 * 500 ms until proxy is set or TimeoutThread raises timeOut. It then hides the waiting dialog and
 * classifies any login exception into userInfo. On success it registers the shutdown listener,
 * sets the main image and builds the menus, and it opens the JDBC setup after a
 * database-properties error.
 */
package m2soft.rdsystem.manager4;

import java.awt.event.ActionEvent;

import m2soft.rdsystem.manager4.menu.action.EnvSetupReportJDBCActionListener;
import m2soft.rdsystem.manager4.menu.action.EnvSetupUpdateActionListener;
import m2soft.rdsystem.server.master.properties.AuthException;
import m2soft.rdsystem.server.master.properties.DBPropertiesException;
import m2soft.rdsystem.server.master.properties.KeyNotFoundException;
import m2soft.rdsystem.server.master.properties.PropertiesException;
import m2soft.rdsystem.server.master.properties.PropertiesFileNotFoundException;
import m2soft.rdsystem.server.master.properties.RDPropertiesException;
import m2soft.rdsystem.server.master.proxy.LoginException;

final class LoginResultThread extends Thread
{
	final Login login;
	
	LoginResultThread(Login login)
	{
		this.login = login;
	}
	
	public void run()
	{
		try
		{
			// When LoginThread fails, proxy stays null and errorMessage is set, but polling
			// continues until the sixty-second timeOut flag. The loop then breaks without a
			// timeout message.
			while(login.proxy == null)
			{
		
				try{Thread.sleep(500);}
				catch(Exception e) {e.printStackTrace();}
				//Thread have to sleep for this method .
				if(!login.timeOut)continue;;

				// No timeout dialog once LoginThread has shown its own error; polling stops.
				if(login.errorMessage)break;
				if(login.timeOutCheck)
				{
					login.waitingModalDialog.setVisible(false);
					
					login.rootframe.showDlgMessage("[Timeout (60ms)] "+login.resource.getString("Login_09")+
									"\n"+login.resource.getString("Login_11"));
				}
				login.timeOutCheck = true;
				login.rootframe.setEnableToolBarButton(false);
				break;
			}
			
			login.waitingModalDialog.setVisible(false); 	
			
			
			if(login.proxy != null && login.createProxySuccess)
			{
			
				if( login.proxy.hasLoginException())
				{
					LoginException loge = login.proxy.getLoginException();
					
					if(loge.hasPropertiesException())   
					{ 
						PropertiesException pe = loge.getPropertiesException();;
						
						// An RDPropertiesException leaves userInfo empty, so the code below still
						// classifies the user as Administrator or Users.
						if(pe instanceof RDPropertiesException)
						{
						}
						else if(pe instanceof DBPropertiesException)
						{
							String[] faultKeyList =  pe.getErrorKeyList();
							
							if(faultKeyList != null)
							{
								String errMsg = pe.getMessage();
								if(errMsg != null)
								{
									// A message naming rd.properties takes precedence. Otherwise
									// the first error key chooses the hint, and any unrecognised
									// key gets the same hint as IncorrectDBURL.
									if(errMsg.indexOf("rd.properties") != -1) 
										login.rootframe.showDlgMessage(errMsg+"\n"+login.resource.getString("Login_05"));
									else if(faultKeyList[0].indexOf("IncorrectDBURL") != -1) 
										login.rootframe.showDlgMessage(errMsg+"\n"+login.resource.getString("Login_06"));	
									else if(faultKeyList[0].indexOf("waspools") != -1) 
										login.rootframe.showDlgMessage(errMsg+"\n"+login.resource.getString("Login_17"));	
									else if(faultKeyList[0].indexOf("NotFoundJDBC") != -1)
										login.rootframe.showDlgMessage(errMsg+login.resource.getString("Login_20")+login.resource.getString("Login_21"));
									else login.rootframe.showDlgMessage(errMsg+"\n"+login.resource.getString("Login_06"));	
								}
							}	
								
							// Skips user classification below. Because userInfo is not empty, the
							// listener is still registered and the menus are still built with this
							// group, and the JDBC setup opens afterwards.
							login.userInfo = "PropertiesException"; 
							login.dbProperteisException = true;
						}
						else if(pe instanceof AuthException)
						{
							login.userInfo = "AuthFail";
							login.rootframe.showDlgMessage(pe.getMessage());
						}
					}
					
				}
				
				if(!login.userInfo.equals("PropertiesException"))
				{
					if(login.userInfo.equals("AuthFail"))
					{
						// Emptied, so an authentication failure registers no listener and builds
						// no menus.
						login.userInfo = "";
					}
					else
					{
						login.currentLoginUser = login.id.getText();
						
						if( login.proxy.isAdminMaster())
						{
							login.userInfo = "Administrator";
						}
						else login.userInfo = "Users";
					}
				}
				
				if(!login.userInfo.equals(""))
				{
					login.proxy.addServerShutdownListener(login.mylogin);
					RDMainFrame.status.append(login.loginHostName+" >> RDServer Login OK\n");
				}
			}	
			
			// On timeout the proxy block is skipped and userInfo remains the empty value reset by
			// actionPerformed, so nothing is shown.
			if( !login.userInfo.equals("") )
			{
				login.setImageAtMainPanel(login.userInfo);	
    			login.showMenuButton();
			}
    		
    		if(login.dbProperteisException)
			{
				EnvSetupReportJDBCActionListener evl = 
					new EnvSetupReportJDBCActionListener(login.rootframe);
				evl.actionPerformed(
						new ActionEvent(login.rootframe, 0, "loginjdbc"));
			}
			
		}
		catch(PropertiesFileNotFoundException fe) 
		{ 
			// A missing properties file other than updatebackup.properties is ignored without a
			// message.
			if(fe.getPropertiesFileName().equals("updatebackup.properties"))
			{
				login.rootframe.showDlgMessage(fe.getMessage());
			}
		
		}
		catch(KeyNotFoundException ke)
        {  
        	// A missing key opens the update setup dialog before the error message is shown.
        	EnvSetupUpdateActionListener evl = 
        		
				new EnvSetupUpdateActionListener(login.rootframe);
			evl.actionPerformed(
					new ActionEvent(login.rootframe, 0, "loginjdbc"));    
			
        	login.rootframe.showDlgMessage( login.resource.getString("Login_10")+ke.getMessage());
        	login.rootframe.setEnableToolBarButton(false);
        }
		catch( Exception ee) 
		{ 
			ee.printStackTrace();
        	
			login.rootframe.showDlgMessage(login.resource.getString("Login_10")+ee.toString());
			login.rootframe.setEnableToolBarButton(false);
        
		}
	}
}
