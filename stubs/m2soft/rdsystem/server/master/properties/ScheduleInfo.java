// Stand-in for the report server's client library: data class written from the manager's calls.
package m2soft.rdsystem.server.master.properties;

import java.io.Serializable;

/**
 * A schedule definition: 49 strings in the constructor order the callers use. id is "" for a new
 * schedule; launch_type is once, everyweek, everymonth, everyday or everytime; everymonth_type is day or
 * month; sendmail is yes or no; send_type is HTML or TEXT; refmaillist carries the SMS receivers.
 */
public class ScheduleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String scname;
	private String schedulefile;
	private String ocxtempletename;
	private String refparaminx;
	private String parameters;
	private String start_yyyy;
	private String start_mm;
	private String start_dd;
	private String start_hh;
	private String launch_type;
	private String once_yyyy;
	private String once_mm;
	private String once_dd;
	private String once_hh;
	private String once_minute;
	private String dayofweek;
	private String dayofweek_hours;
	private String dayofweek_minute;
	private String everymonth_type;
	private String everymonth_dd;
	private String everymonth_hh;
	private String everymonth_minute;
	private String everymonth_weekweek;
	private String everymonth_dayofweekweek;
	private String everymonth_hoursofweekweek;
	private String everymonth_minuteofweekweek;
	private String sendmail;
	private String maillist;
	private String refmaillist;
	private String send_type;
	private String syear;
	private String smonth;
	private String sday;
	private String eyear;
	private String emonth;
	private String eday;
	private String ehour;
	private String emin;
	private String tsyear;
	private String tsmonth;
	private String tsday;
	private String tshour;
	private String teyear;
	private String temonth;
	private String teday;
	private String tehour;
	private String everymin;
	private String owner;

	public ScheduleInfo(String id, String scname, String schedulefile, String ocxtempletename, String refparaminx, String parameters, String start_yyyy, String start_mm, String start_dd, String start_hh, String launch_type, String once_yyyy, String once_mm, String once_dd, String once_hh, String once_minute, String dayofweek, String dayofweek_hours, String dayofweek_minute, String everymonth_type, String everymonth_dd, String everymonth_hh, String everymonth_minute, String everymonth_weekweek, String everymonth_dayofweekweek, String everymonth_hoursofweekweek, String everymonth_minuteofweekweek, String sendmail, String maillist, String refmaillist, String send_type, String syear, String smonth, String sday, String eyear, String emonth, String eday, String ehour, String emin, String tsyear, String tsmonth, String tsday, String tshour, String teyear, String temonth, String teday, String tehour, String everymin, String owner) {
		this.id = id;
		this.scname = scname;
		this.schedulefile = schedulefile;
		this.ocxtempletename = ocxtempletename;
		this.refparaminx = refparaminx;
		this.parameters = parameters;
		this.start_yyyy = start_yyyy;
		this.start_mm = start_mm;
		this.start_dd = start_dd;
		this.start_hh = start_hh;
		this.launch_type = launch_type;
		this.once_yyyy = once_yyyy;
		this.once_mm = once_mm;
		this.once_dd = once_dd;
		this.once_hh = once_hh;
		this.once_minute = once_minute;
		this.dayofweek = dayofweek;
		this.dayofweek_hours = dayofweek_hours;
		this.dayofweek_minute = dayofweek_minute;
		this.everymonth_type = everymonth_type;
		this.everymonth_dd = everymonth_dd;
		this.everymonth_hh = everymonth_hh;
		this.everymonth_minute = everymonth_minute;
		this.everymonth_weekweek = everymonth_weekweek;
		this.everymonth_dayofweekweek = everymonth_dayofweekweek;
		this.everymonth_hoursofweekweek = everymonth_hoursofweekweek;
		this.everymonth_minuteofweekweek = everymonth_minuteofweekweek;
		this.sendmail = sendmail;
		this.maillist = maillist;
		this.refmaillist = refmaillist;
		this.send_type = send_type;
		this.syear = syear;
		this.smonth = smonth;
		this.sday = sday;
		this.eyear = eyear;
		this.emonth = emonth;
		this.eday = eday;
		this.ehour = ehour;
		this.emin = emin;
		this.tsyear = tsyear;
		this.tsmonth = tsmonth;
		this.tsday = tsday;
		this.tshour = tshour;
		this.teyear = teyear;
		this.temonth = temonth;
		this.teday = teday;
		this.tehour = tehour;
		this.everymin = everymin;
		this.owner = owner;
	}

	public String getScheduleId() {
		return id;
	}

	public String getScheduleName() {
		return scname;
	}

	public String getScheduleFile() {
		return schedulefile;
	}

	public String getOcxTempleteName() {
		return ocxtempletename;
	}

	public String getRefparamInx() {
		return refparaminx;
	}

	public String getParameters() {
		return parameters;
	}

	public String getStartYYYY() {
		return start_yyyy;
	}

	public String getStartMM() {
		return start_mm;
	}

	public String getStartDD() {
		return start_dd;
	}

	public String getStartHH() {
		return start_hh;
	}

	public String getLaunchType() {
		return launch_type;
	}

	public String getOnceYYYY() {
		return once_yyyy;
	}

	public String getOnceMM() {
		return once_mm;
	}

	public String getOnceDD() {
		return once_dd;
	}

	public String getOnceHH() {
		return once_hh;
	}

	public String getOnceMinute() {
		return once_minute;
	}

	public String getDayOfWeek() {
		return dayofweek;
	}

	public String getDayOfWeekHours() {
		return dayofweek_hours;
	}

	public String getDayOfWeekMinute() {
		return dayofweek_minute;
	}

	public String getEveryMonthType() {
		return everymonth_type;
	}

	public String getEveryMonthDD() {
		return everymonth_dd;
	}

	public String getEveryMonthHH() {
		return everymonth_hh;
	}

	public String getEveryMonthMinute() {
		return everymonth_minute;
	}

	public String getEveryMonthWeekWeek() {
		return everymonth_weekweek;
	}

	public String getEveryMonthDayOfWeekWeek() {
		return everymonth_dayofweekweek;
	}

	public String getEveryMonthHoursOfWeekWeek() {
		return everymonth_hoursofweekweek;
	}

	public String getEveryMonthMinuteOfWeekWeek() {
		return everymonth_minuteofweekweek;
	}

	public String getSendMail() {
		return sendmail;
	}

	public String getMailList() {
		return maillist;
	}

	public String getRefMailList() {
		return refmaillist;
	}

	public String getSendType() {
		return send_type;
	}

	public String getSyear() {
		return syear;
	}

	public String getSmonth() {
		return smonth;
	}

	public String getSday() {
		return sday;
	}

	public String getEyear() {
		return eyear;
	}

	public String getEmonth() {
		return emonth;
	}

	public String getEday() {
		return eday;
	}

	public String getEhour() {
		return ehour;
	}

	public String getEmin() {
		return emin;
	}

	public String getTSyear() {
		return tsyear;
	}

	public String getTSmonth() {
		return tsmonth;
	}

	public String getTSday() {
		return tsday;
	}

	public String getTShour() {
		return tshour;
	}

	public String getTEyear() {
		return teyear;
	}

	public String getTEmonth() {
		return temonth;
	}

	public String getTEday() {
		return teday;
	}

	public String getTEhour() {
		return tehour;
	}

	public String getEverymin() {
		return everymin;
	}

	public String getOwner() {
		return owner;
	}
}
