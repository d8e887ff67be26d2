/*
 * Writes timestamped debug lines to standard output. Both print overloads put a bracketed local
 * date and 12-hour time stamp, the name and ">> " in front of the value and pass the result to
 * println, which writes its argument unchanged through out. getOnlyCurTimeStr builds the same
 * stamp without the name.
 */
package m2soft.rdsystem.manager4.resources;

import java.io.PrintStream;
import java.util.Calendar;

public class DebugPrint {
	
	/**
	 * Label appended after the timestamp in every line that print writes.
	 */
	static String name = "RDServer manager";
	
	/**
	 * The single stream that all output from print and println goes to.
	 */
	static PrintStream out = System.out;
	public static void print(String msg){
		println(getCurTimeStr()+" " + msg);
	}
	public static void print(int intData){
		println(getCurTimeStr()+" " + intData);
	}
	public static void println(String msg){
		out.println(msg);
	}
	public static String getCurTimeStr(){
		Calendar rightNow = Calendar.getInstance();
		StringBuffer datebuf = new StringBuffer();
		datebuf.append("[");
		datebuf.append(rightNow.get(Calendar.YEAR));
		datebuf.append("-");
		// Calendar.MONTH counts from 0, so January is written as 1.
		datebuf.append(rightNow.get(Calendar.MONTH)+1);
		datebuf.append("-");
		datebuf.append(rightNow.get(Calendar.DAY_OF_MONTH));
		if(rightNow.get(Calendar.AM_PM)==Calendar.PM){
			datebuf.append(" PM ");
		}else
			datebuf.append(" AM ");
		// HOUR runs 0 to 11 and no field is zero-padded, so 2:07:05 PM shows as "PM 2:7:5" and
		// 12:30:00 PM as "PM 0:30:0".
		datebuf.append(rightNow.get(Calendar.HOUR));
		datebuf.append(":");
		datebuf.append(rightNow.get(Calendar.MINUTE));
		datebuf.append(":");
		datebuf.append(rightNow.get(Calendar.SECOND));
		datebuf.append("] ");
		datebuf.append(name);
		datebuf.append(">> ");
		return datebuf.toString();
	}
	
	/**
	 * Same stamp as getCurTimeStr but it ends at "] ", with no name or ">> ".
	 */
	public static String getOnlyCurTimeStr()
	{
		Calendar rightNow = Calendar.getInstance();
		StringBuffer datebuf = new StringBuffer();
		datebuf.append("[");
		datebuf.append(rightNow.get(Calendar.YEAR));
		datebuf.append("-");
		datebuf.append(rightNow.get(Calendar.MONTH)+1);
		datebuf.append("-");
		datebuf.append(rightNow.get(Calendar.DAY_OF_MONTH));
		if(rightNow.get(Calendar.AM_PM)==Calendar.PM){
			datebuf.append(" PM ");
		}else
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
