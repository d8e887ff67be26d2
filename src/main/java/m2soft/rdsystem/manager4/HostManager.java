/*
 * Keeps a name-keyed table of Host entries and stores the whole table by Java serialization in a
 * file named hosts in the working directory. The constructor loads that file. addServer and
 * deleteServer change the table and rewrite the file at once, printing any save error instead of
 * passing it on. getHost and getHosts read only the table in memory.
 */
package m2soft.rdsystem.manager4;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import m2soft.rdsystem.manager4.resources.DebugPrint;

final class HostManager {		
	/**
	 * This is a raw Hashtable, so the keys are Strings and the values are Hosts only by
	 * convention. A missing or failed load leaves it empty.
	 */
	Hashtable hostTable= new Hashtable();
	String currentActiveHost;
	public HostManager() {
		loadFromFile();
	}
	public void setActiveHost(String name) {
		this.currentActiveHost = name;
	}
	void addServer(String hostName, Host host) {
		// A null name or host is dropped silently, since Hashtable rejects null keys and values.
		if ((hostName == null)||(host == null)) return;
		hostTable.put(hostName, host);
		try { 
			saveToFile();
		} 
		catch (Exception e) { 
			e.printStackTrace();
		}
	}
	void deleteServer(String hostName) {		
		hostTable.remove(hostName);
		try { 
			saveToFile();
		} 
		catch (Exception e) { 
			e.printStackTrace();
		}
	}
	Host getHost(String hostName) {
		return (Host)hostTable.get(hostName);
	}
	Host[] getHosts() {
		int size = hostTable.size();
		Collection values = hostTable.values();
		// Array order follows Hashtable iteration, not insertion or name order.
		Host[] hosts = new Host[size];
		int i = 0;
		for (Iterator iter = values.iterator(); iter.hasNext();) {			
			hosts[i++] = (Host)iter.next();
		}
		return hosts;
	}

	void loadFromFile() {
		FileInputStream istream = null;
		ObjectInputStream  in = null;
		try {
			// A missing file means an empty host list; read and class errors are only logged.
			istream = new FileInputStream("hosts");    		
			in = new ObjectInputStream(istream);
			hostTable = (Hashtable)in.readObject();
			
		} catch (FileNotFoundException e) {
			}  
		catch (IOException e) {
			DebugPrint.print(e.getMessage()+ ": hosts");
		}
		catch (ClassNotFoundException e) {
			DebugPrint.print(e.getMessage()+ ": hosts");
		}
		finally {
			if(istream != null) {
				try {
					istream.close();
				} catch (Exception e1) {
				}			
			}  
		}
	}

	/**
	 * A missing file is created and the save retried; other I/O errors go to the caller.
	 */
	void saveToFile() throws Exception {
		FileOutputStream ostream = null;
		ObjectOutputStream  out = null;
		try {                
			ostream = new FileOutputStream ("hosts");
			out = new ObjectOutputStream (ostream);
			out.writeObject(hostTable);
		}  
		catch (FileNotFoundException e) {
			try {
				// Creates the file empty, then repeats the whole save.
				FileOutputStream o = new FileOutputStream(new File ("hosts"));
				o.close();
				saveToFile();
			}
			catch (Exception ee) {
				DebugPrint.print(e.getMessage()+": can't create file hosts");
			}
		}
		catch (IOException e) {
			throw e;
		}		
		finally {
			if(ostream != null) { 				
				try {
					ostream.close();
				} catch (Exception e1) {
				}
			}
		}
	}	
}
