/*
 * A bare AWT frame that exits the JVM when closed. Its main shows a 400x400 frame, then prints the
 * default locale's language code and each of six locales' names in its own language, such as
 * "en_US: English".
 */
package m2soft.rdsystem.manager4;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

class RDManager extends Frame {

	public RDManager() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});
	}

	private void initResources() {
	}

	private void initComponents() {
		
	}
	
	public static void main(String[] args) {
		System.out.println("Starting Manager...");
	
		RDManager mainFrame = new RDManager();
		mainFrame.setSize(400, 400);
		mainFrame.setTitle("Manager");
		mainFrame.setVisible(true);
	
		//Test
		System.out.println(Locale.getDefault().getLanguage());
		
		Locale[] locales = {
			new Locale("en", "US"),
			new Locale("ja", "JP"),
			new Locale("es", "ES"),
			new Locale("it", "IT"),
			new Locale("ko", "KR"),
			new Locale("zh", "TW")
		};
		
		for (int x = 0; x < locales.length; x++)
		{
		// Passing the locale itself yields the language name in that language rather than in the
		// default locale.
		String displayLanguage = locales[x].getDisplayLanguage(locales[x]);
		System.out.println(locales[x].toString() + ": " + displayLanguage);
		}
	}

}
