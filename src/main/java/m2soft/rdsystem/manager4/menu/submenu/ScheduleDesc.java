/*
 * Holds one schedule's id, name, file path, type and mail mode, and puts the last three together
 * as a three-line memo.
 */
package m2soft.rdsystem.manager4.menu.submenu;

class ScheduleDesc {
	String scName;
	String scFileName;
	String scType;
	String sendMailMode;
	String scid;
	
	public ScheduleDesc(String scid, String scName, String scFileName, String scType, String sendMailMode) {
		this.scid = scid;
		this.scName = scName;
		this.scFileName = scFileName;
		this.scType = scType;
		this.sendMailMode = sendMailMode;
	}
	
	public String getScheduleId() {
		return scid;
	}
	
	public String getMemo() {
		return 
			"파일명: "+this.getScheduleFileName() + "\n" +
			"스케쥴링 타입: "+this.getScheduleType() + "\n" +
			"메일발송 여부: "+this.getSendMailType();
	}
	
	public String getScheduleName() {
		return scName;
	}
	
	public String getScheduleType() {
		return scType;
	}
	
	public String getSendMailType() {
		return sendMailMode;
	}
	
	public String getScheduleFileName() {
		// Keeps the text after the last slash, so "a/b/c.mrd" gives "c.mrd"; with no slash,
		// lastIndexOf returns -1, the start is 0, and the whole name is kept.
		return scFileName.substring(scFileName.lastIndexOf("/")+1);
	}
}
