/*
 * Single shared holder of the manager's UI language settings. The first getInstance call runs the
 * constructor, which reads language and charset from manager.properties, maps the language to a
 * message file, a byte encoding and a font, and loads that file from the classpath. getString
 * looks up text and re-decodes it with the chosen encoding, getInt parses numeric entries, getIcon
 * loads images from the images folder, and the getFont overloads pick a typeface by language.
 */
package m2soft.rdsystem.manager4.resources;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;

public class ResourceMessages{
	private String prop_messagepath;
	/**
	 * Relative path, resolved by getResourceAsStream against this class's package.
	 */
	private String man_messagepath = "../conf/manager.properties";
	private Properties managerProperties = null;
	private Properties messages = null;
	private String prop_rdpath = null;
	private String language=null;
	private String usercharset=null;
	private String os=null;
	private String encode=null;
	/**
	 * Compared against the lowercased default.language value, so "Korean" in the file also
	 * matches.
	 */
	static final String KOREAN="korean";
	static final String JAPANESE="japanese";
	static final String CHINESE="chinese";
	static final String ENGLISH="english";
	private static ResourceMessages instance=null;
	
	private Font font;

	int type=0;

	/**
	 * Reads language and charset from manager.properties, then picks the message file, byte
	 * encoding and font from the language. If the message file is missing, messages stays null.
	 */
	private ResourceMessages() {
		os=System.getProperty("os.name");
			
		try{
			managerProperties = new Properties();
			// manager.properties 는 classpath 에서 읽는다.
			InputStream input = ResourceMessages.class.getResourceAsStream(man_messagepath);
			// A missing resource becomes FileNotFoundException so it reaches the logging branch,
			// while other load failures are dropped silently.
			if (input == null)
				throw new FileNotFoundException(man_messagepath);
			managerProperties.load(new BufferedInputStream(input));
			input.close();
		}catch(FileNotFoundException ffe){
			DebugPrint.print(man_messagepath +" file not found");
		}catch(Exception e){
		}

		// managerProperties is created before load, so a failed load leaves it empty and the
		// defaults korean and EUC_KR apply.
		try {
			language = managerProperties.getProperty("default.language",KOREAN).toLowerCase();
			usercharset = managerProperties.getProperty("default.charset","EUC_KR");
		} catch (Exception ee) {
			// Maps the JVM's default language code by substring: "ko" gives korean, "ja" japanese,
			// "ch" chinese, and anything else english.
			language = Locale.getDefault().getLanguage();
		
			if(language!=null){
				if(language.indexOf("ko")!=-1){
					language=KOREAN;
				}else if(language.indexOf("ja")!=-1){
					language=JAPANESE;
				}else if(language.indexOf("ch")!=-1){
					language=CHINESE;
				}else{
					language=ENGLISH;
				}
			}
			
		}
		// For korean, japanese and chinese a non-empty charset from the file wins over the
		// per-language default. Any other value, for example "french", gets 8859_1 and
		// message_en.properties.
		if(language!=null){
			if(language.equals(KOREAN)){
			  if(usercharset != null && !usercharset.equals("")){
				  encode = usercharset;
			  }else{
				  encode = "EUC_KR";
			  }
			  
			  prop_messagepath = "message_kr.properties";
  			
			}else if(language.equals(JAPANESE)){
				if(usercharset != null && !usercharset.equals("")){
					encode = usercharset;
				}else{
					encode = "SHIFT_JIS";
				}
				
				prop_messagepath = "message_ja.properties";
			}else if(language.equals(CHINESE)){
				if(usercharset != null && !usercharset.equals("")){
					encode = usercharset;
				}else{
					encode = "gb2312";
				}
				
				prop_messagepath = "message_ch.properties";
			}else{
				encode = "8859_1";
				prop_messagepath = "message_en.properties";
  			}
		}else{
			language = ENGLISH;
			encode = "8859_1";
			prop_messagepath = "message_en.properties";
		}
		// 메시지 프로퍼티 파일은 classpath 에서 읽는다.
		try {
			// If the file is absent, messages stays null and getString falls back to returning its
			// key.
			InputStream input = getClass().getResourceAsStream("/m2soft/rdsystem/manager4/resources/" + prop_messagepath);
			if (input == null)
				DebugPrint.print(prop_messagepath +" file can't read");
			else {
				BufferedInputStream breader = new BufferedInputStream(input);
				messages = new Properties();
				messages.load(breader);
				breader.close();
			}
		} catch (IOException ee) {
			DebugPrint.print(prop_messagepath+" file cant't read");
		} catch (Exception ee) {
			DebugPrint.print(ee.getMessage());
		}
		
		if(language.equals(KOREAN)){ // 언어에 따라 폰트를 정한다
			font = new java.awt.Font("굴림",Font.PLAIN,12);
		}else if(language.equals(ENGLISH)){
			font = new java.awt.Font("Tahoma",Font.PLAIN,12);
		}else {
			font = new java.awt.Font("Default",Font.PLAIN,12);
		}
	}


	public String getLanguage(){
		return language;
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ResourceMessages getInstance(){
		if(instance==null){
			instance=new ResourceMessages();
		}
		return instance;
	}
	
	public String getString(String m){
		String r=null;
		try{
			// A missing key returns the key itself. If messages was never loaded, the
			// NullPointerException goes to the catch, which also returns the key.
			r=messages.getProperty(m,m); // 메시지 를 찾는다.
			
			// Properties.load reads each byte as one ISO 8859-1 char, so getBytes recovers the raw
			// bytes; two EUC_KR bytes then decode to one Korean character.
			if(r!=null){
				// 8859_1 로 읽힌 값을 설정된 인코딩으로 다시 변환한다.
				r = new String(r.getBytes("8859_1"),encode);
			} 
		}catch(Exception e){
			// Also reached when encode names an unsupported charset.
			r=m;
		}
	
		return r;
	}
	
	public int getInt(String m){
		String r=null;
		
		try{
			// A missing key or unloaded messages yields 0; a value such as "12" parses to 12,
			// while a non-numeric value throws NumberFormatException to the caller.
			r=messages.getProperty(m,"0");
		}catch(Exception e){
			r="0";
		}
		
		if(r==null)return 0;
	
		return new Integer(r).intValue();
	}
	
	public ImageIcon getIcon(String fname){
		ImageIcon reticon;
		try {
			// Any exception while loading gives an empty ImageIcon instead of propagating.
			reticon = new ImageIcon(getInstance().getClass().getResource("/m2soft/rdsystem/manager4/resources/images/"+fname));
		} catch (Exception e) {
			reticon = new ImageIcon();
		}
		return reticon;
	}
	
	/**
	 * 생성자에서 필드로 정의한 폰트를 리턴한다.
	 */
	public Font getFont(){
		return font;
	}

	/**
	 * Same language-to-family choice as the constructor, built fresh at the requested size; in
	 * English, getFont(14) gives Tahoma plain 14.
	 */
	public Font getFont(int size){
		Font font;
		
		if(language.equals(KOREAN)){
			font = new java.awt.Font("굴림",Font.PLAIN,size);
		}else if(language.equals(ENGLISH)){
			font = new java.awt.Font("Tahoma",Font.PLAIN,size);
		}else {
			font = new java.awt.Font("Default",Font.PLAIN,size);
		}
		
		return font;
	}
	
	/**
	 * Builds the same bracketed 12-hour stamp as DebugPrint.getOnlyCurTimeStr, independently of
	 * that class.
	 */
	public static String getCurTimeStr() {
	    Calendar rightNow = Calendar.getInstance();
	    StringBuffer datebuf = new StringBuffer();
	    datebuf.append("[");
	    datebuf.append(rightNow.get(Calendar.YEAR));
	    datebuf.append("-");
	    datebuf.append(rightNow.get(Calendar.MONTH) + 1);
	    datebuf.append("-");
	    datebuf.append(rightNow.get(Calendar.DAY_OF_MONTH));
	    if (rightNow.get(Calendar.AM_PM) == Calendar.PM) {
	        datebuf.append(" PM ");
	    } else
	        datebuf.append(" AM ");
	    datebuf.append(rightNow.get(Calendar.HOUR));
	    datebuf.append(":");
	    datebuf.append(rightNow.get(Calendar.MINUTE));
	    datebuf.append(":");
	    datebuf.append(rightNow.get(Calendar.SECOND));
	    datebuf.append("] ");
	    return datebuf.toString();
	}

}
