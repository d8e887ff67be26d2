/*
 * Edits or deletes one stored schedule, chosen by the id passed to the constructor, through a
 * scrollable Swing form shown inside the main frame. The constructor asks the server's schedule
 * manager for the printer driver list and for the schedule's current ScheduleInfo. It copies the
 * stored values into the widgets and lays them out, and actionPerformed then reacts to the
 * buttons, the server-print checkbox and the driver list. On save it checks the common fields and
 * the selected launch mode, gathers every field into a new ScheduleInfo owned by the logged-in
 * user and sends it with modifyScheduleInfo. Unless the server call throws, save and delete both
 * end by replacing the frame's "ScheduleList" card with a fresh list. The private check helpers
 * hold the numeric rules, and numchk must pass before the range helpers parse the text.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ScheduleInfo;
import m2soft.rdsystem.server.master.properties.ServerInformation;

/**
 * Registered as the ActionListener of its own buttons, checkbox and driver combo, so one
 * actionPerformed tells the events apart by their source.
 */
public class
ScheduleMod
  extends
    JPanel
  implements
    ActionListener
{
  /**
   * Main window that supplies the current login, the server proxy, the message dialog and the card
   * switching used after a save or delete.
   */
  RDMainFrame     rootframe;
  /**
   * Shared resource singleton that provides every localized label, message and icon on the form.
   */
  ResourceMessages
                  resource = ResourceMessages.getInstance();
  /**
   * Read once in the constructor and sent as the owner of the modified schedule.
   */
  String        loginUser;
  /**
   * When true, exceptions from the SMS support probe are printed; otherwise they are dropped
   * without output.
   */
  public static boolean debug = false;
  JButton btnMod,btnDel,btnFind,btnReceiver // Receiver
          ;
  JLabel smsLabel;
  /**
   * Holds the schedule's second receiver list; it is filled on load and read on save even when its
   * SMS row is not shown.
   */
  JTextField smsReceiver;
  JTextField tf1,tf2,tf3,tf4,tf4_1,tf5,tf6,tf7,tf8,tf9,tf10,tf11,tf12,tf13,tf14,tf15,tf16,tf17,tf18,tf19,tf20,tf21,tf22,tf23,tf24,tf25,tf26,tf27,tf28,tf29,tf30,tf31,tf32,tf33,tf34,tf35,tf36;
  JRadioButton rb1,rb2,rb3,rb4,rb5,rb6,rb7,rb8,rb9,rb10,rb11;
  /**
   * cbbox1 lists printer drivers and is created only when the server reports some; cbbox2 and
   * cbbox5 hold weekdays, cbbox3 and cbbox6 hours, and cbbox4 week numbers, each with a
   * placeholder at index 0.
   */
  JComboBox cbbox1,cbbox2,cbbox3,cbbox4,cbbox5,cbbox6;
  JCheckBox cb1;
  /**
   * Id of the schedule being edited; used to load it, to save it and to delete it.
   */
  String scid = "";
  /**
   * Builds the whole form in one pass: it creates the widgets, queries the server for drivers and
   * for the stored schedule, copies the stored values in, then assembles the rows. Both server
   * queries run on the calling thread, and a failure in either one only prints the exception and
   * leaves the related widgets at their defaults.
   */
  public ScheduleMod(RDMainFrame rootframe,String scid) {
    this.rootframe = rootframe;
    this.loginUser = rootframe.getCurrentLogin().getCurrentLoginUser();
    this.scid = scid;
    this.setLayout(new BorderLayout());
    JLabel lab = new JLabel(resource.getString("ScheduleMod_01"), SwingConstants.LEFT);
    lab.setIcon(resource.getIcon("schedule/new.gif"));
	// Every row except pn16 is a scModPanel, and each gets a left-aligned FlowLayout below so its
	// widgets sit on one line.
	JPanel pn1 = new scModPanel(0);
	JPanel pn2 = new scModPanel(0);
	JPanel pn3 = new scModPanel(0);
	JPanel pn4 = new scModPanel(0);
	JPanel pn5 = new scModPanel(20);
	JPanel pn6 = new scModPanel(0);
	JPanel pn7 = new scModPanel(0);
	JPanel pn8 = new scModPanel(0);
	JPanel pn9 = new scModPanel(0);
	JPanel pn10 = new scModPanel(0);
	JPanel pSmsAlram = new scModPanel(40);
	
	JPanel pn10_1 = new scModPanel(20);
	JPanel pn10_2 = new scModPanel(20);
	JPanel pn10_3 = new scModPanel(20);
	JPanel pn10_4 = new scModPanel(40);
	JPanel pn10_5 = new scModPanel(40);
	JPanel pn10_6 = new scModPanel(20);
	JPanel pn10_7 = new scModPanel(20);
	JPanel pn11 = new scModPanel(0);
	JPanel pn12 = new scModPanel(0);
	JPanel pn13 = new scModPanel(40);
	JPanel pn13_1 = new scModPanel(20);
	JPanel pn13_2 = new scModPanel(20);
	JPanel pn14 = new scModPanel(0);
	JPanel pn15 = new scModPanel(0);
	// pn16 is a plain JPanel that holds the save and delete buttons at the bottom, outside the
	// scroll pane.
	JPanel pn16 = new JPanel();
	pn1.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn2.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn3.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn4.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn5.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn6.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn7.setLayout(new FlowLayout(FlowLayout.LEFT));	
	pn8.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn9.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10.setLayout(new FlowLayout(FlowLayout.LEFT));
	pSmsAlram.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	pn10_1.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_2.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_3.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_4.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_5.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_6.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn10_7.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn11.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn12.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn13.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn13_1.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn13_2.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn14.setLayout(new FlowLayout(FlowLayout.LEFT));
	pn15.setLayout(new FlowLayout(FlowLayout.LEFT));

	JLabel lab1 = new JLabel(resource.getString("ScheduleMod_02"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab2 = new JLabel(resource.getString("ScheduleMod_03"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab3 = new JLabel(resource.getString("ScheduleMod_04"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab4 = new JLabel(resource.getString("ScheduleMod_05"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab5 = new JLabel(resource.getString("ScheduleMod_06"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab6 = new JLabel(resource.getString("ScheduleMod_07"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab7 = new JLabel(resource.getString("ScheduleMod_08"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab8 = new JLabel(resource.getString("ScheduleMod_09"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
	JLabel lab9 = new JLabel(resource.getString("ScheduleMod_10"), resource.getIcon("blank.gif"), SwingConstants.LEFT);
	JLabel lab10 = new JLabel(resource.getString("ScheduleMod_11"), SwingConstants.LEFT);
	JLabel lab11 = new JLabel(resource.getString("ScheduleMod_12"), SwingConstants.LEFT);
	JLabel lab12 = new JLabel(resource.getString("ScheduleMod_13"), SwingConstants.LEFT);
	JLabel lab13 = new JLabel(resource.getString("ScheduleMod_14"), SwingConstants.LEFT);
	JLabel lab14 = new JLabel(resource.getString("ScheduleMod_15"), SwingConstants.LEFT);
	JLabel lab16 = new JLabel(resource.getString("ScheduleMod_17"), SwingConstants.LEFT);
	// Fixes these label widths at 125 pixels so the fields after them line up in a column; lab4
	// keeps its natural size.
	lab1.setPreferredSize(new Dimension(125,15));
	lab2.setPreferredSize(new Dimension(125,15));
	lab3.setPreferredSize(new Dimension(125,15));
	lab5.setPreferredSize(new Dimension(125,15));
	lab6.setPreferredSize(new Dimension(125,15));
	lab7.setPreferredSize(new Dimension(125,15));
	lab8.setPreferredSize(new Dimension(125,15));
	// Column counts are only width hints. From the load mapping: tf1 to tf4 hold the name, file,
	// parameters and template; tf4_1 holds getRefparamInx; tf5 to tf8 the start date and hour; tf9
	// to tf13 the one-off run; tf14 the weekly minute; tf15 to tf18 the monthly values; tf19 to
	// tf26 the daily range; tf27 to tf35 the "everytime" range; tf36 the mail receivers.
	tf1 = new JTextField("",20);
	tf2 = new JTextField("",40);
	tf3 = new JTextField("",40);
	tf4 = new JTextField("",30);
	tf4_1 = new JTextField("",2);
	tf5 = new JTextField("",4);
	tf6 = new JTextField("",2);
	tf7 = new JTextField("",2);
	tf8 = new JTextField("",2);
	tf9 = new JTextField("",4);
	tf10 = new JTextField("",2);
	tf11 = new JTextField("",2);
	tf12 = new JTextField("",2);
	tf13 = new JTextField("",2);
	tf14 = new JTextField("",2);
	tf15 = new JTextField("",2);
	tf16 = new JTextField("",2);
	tf17 = new JTextField("",2);
	tf18 = new JTextField("",2);
	tf19 = new JTextField("",4);
	tf20 = new JTextField("",2);
	tf21 = new JTextField("",2);
	tf22 = new JTextField("",4);
	tf23 = new JTextField("",2);
	tf24 = new JTextField("",2);
	tf25 = new JTextField("",2);
	tf26 = new JTextField("",2);
	tf27 = new JTextField("",4);
	tf28 = new JTextField("",2);
	tf29 = new JTextField("",2);
	tf30 = new JTextField("",2);
	tf31 = new JTextField("",4);
	tf32 = new JTextField("",2);
	tf33 = new JTextField("",2);
	tf34 = new JTextField("",2);
	tf35 = new JTextField("",2);
	tf36 = new JTextField("",40);//Receiver
    // The label is fixed English text, not a resource string; its clicks go to actionPerformed,
    // which rewrites the parameter field tf3.
    cb1 = new JCheckBox("Server Print");
    cb1.addActionListener(this);
    boolean isSupportServerPrint = false;	
  	String printerList = "";
  	
  	// A thrown error leaves printerList empty, which the next check treats the same as a server
  	// without server printing.
  	try{
  		printerList = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager()
  				.getPrinterDriverList();
  	} catch(Exception e){
  		e.printStackTrace();
  	}
  
  	if( printerList == null ) printerList = "";
  	
  	// The exact reply "Not Support" or an empty string hides the server-print row; any other reply
  	// is split on commas into driver names.
  	if(printerList.equals("Not Support") || printerList.equals("")){
  		isSupportServerPrint = false;
  	} else {
  		isSupportServerPrint = true;

  		// Index 0 is the "Printer Drivers" placeholder, which the event handler reads as no driver
  		// chosen; a reply "A,B" gives the items placeholder, A, B.
  		cbbox1 = new JComboBox();
  		cbbox1.setEditable(false);
  		cbbox1.addItem("Printer Drivers");

  		StringTokenizer st =  new StringTokenizer(printerList, ",");
  		while(st.hasMoreTokens()){
  			cbbox1.addItem(st.nextToken());
  		}
  		
  		cbbox1.addActionListener(this);
  	}
	// Launch type starts on rb1, monthly mode on rb6, mail sending on rb8 and send type on rb11;
	// the stored schedule overrides these below when it loads.
	rb1 = new JRadioButton(resource.getString("ScheduleMod_26"),true);
	rb2 = new JRadioButton(resource.getString("ScheduleMod_27"),false);
	rb3 = new JRadioButton(resource.getString("ScheduleMod_28"),false);
	rb4 = new JRadioButton(resource.getString("ScheduleMod_29"),false);
	rb5 = new JRadioButton(resource.getString("ScheduleMod_30"),false);
	rb6 = new JRadioButton(resource.getString("ScheduleMod_31"),true);
	rb7 = new JRadioButton(resource.getString("ScheduleMod_32"),false);
	rb8 = new JRadioButton(resource.getString("ScheduleMod_33"),true);
	rb9 = new JRadioButton(resource.getString("ScheduleMod_34"),false);
	rb10 = new JRadioButton(resource.getString("ScheduleMod_35"),false);
	rb11 = new JRadioButton(resource.getString("ScheduleMod_36"),true);
	// Four groups each keep exactly one choice: rb1 to rb5 for launch type, rb6 and rb7 for
	// monthly mode, rb8 and rb9 for sending mail, rb10 and rb11 for send type.
	ButtonGroup bg = new ButtonGroup();
	bg.add(rb1);
	bg.add(rb2);
	bg.add(rb3);
	bg.add(rb4);
	bg.add(rb5);
	ButtonGroup bg1 = new ButtonGroup();
	bg1.add(rb6);
	bg1.add(rb7);
	ButtonGroup bg2 = new ButtonGroup();
	bg2.add(rb8);
	bg2.add(rb9);
	ButtonGroup bg3 = new ButtonGroup();
	bg3.add(rb10);
	bg3.add(rb11);
	// The weekday is saved as the selected index, so the placeholder is 0 and Sunday through
	// Saturday are 1 to 7; the item text, including the trailing space after Thursday, is never
	// stored.
	cbbox2 = new JComboBox();
	cbbox2.setEditable(false);
	cbbox2.addItem("day of the week");
	cbbox2.addItem("Sunday");
	cbbox2.addItem("Monday");
	cbbox2.addItem("Tuesday");
	cbbox2.addItem("Wednesday");
	cbbox2.addItem("Thursday ");
	cbbox2.addItem("Friday");
	cbbox2.addItem("Saturday");
	// Hours are saved and restored by item text "0" to "23". A stored value such as "07" matches
	// no item, so the uneditable combo keeps the placeholder and the weekly check fails on save.
	cbbox3 = new JComboBox();
	cbbox3.setEditable(false);
	cbbox3.addItem("time");
	cbbox3.addItem("0");
	cbbox3.addItem("1");
	cbbox3.addItem("2");
	cbbox3.addItem("3");
	cbbox3.addItem("4");
	cbbox3.addItem("5");
	cbbox3.addItem("6");
	cbbox3.addItem("7");
	cbbox3.addItem("8");
	cbbox3.addItem("9");
	cbbox3.addItem("10");
	cbbox3.addItem("11");
	cbbox3.addItem("12");
	cbbox3.addItem("13");
	cbbox3.addItem("14");
	cbbox3.addItem("15");
	cbbox3.addItem("16");
	cbbox3.addItem("17");
	cbbox3.addItem("18");
	cbbox3.addItem("19");
	cbbox3.addItem("20");
	cbbox3.addItem("21");
	cbbox3.addItem("22");
	cbbox3.addItem("23");
	// Week numbers 1 to 5 are saved and restored by their text, like the hour lists.
	cbbox4 = new JComboBox();
	cbbox4.setEditable(false);
	cbbox4.addItem("Week");
	cbbox4.addItem("1");
	cbbox4.addItem("2");
	cbbox4.addItem("3");
	cbbox4.addItem("4");
	cbbox4.addItem("5");
	// Same weekday layout as cbbox2: index 1 is Sunday, and the index is what gets saved.
	cbbox5 = new JComboBox();
	cbbox5.setEditable(false);
	cbbox5.addItem("day of the week");
	cbbox5.addItem("Sunday");
	cbbox5.addItem("Monday");
	cbbox5.addItem("Tuesday");
	cbbox5.addItem("Wednesday");
	cbbox5.addItem("Thursday ");
	cbbox5.addItem("Friday");
	cbbox5.addItem("Saturday");
	// Monthly hour list, restored by text just like cbbox3.
	cbbox6 = new JComboBox();
	cbbox6.setEditable(false);
	cbbox6.addItem("time");
	cbbox6.addItem("0");
	cbbox6.addItem("1");
	cbbox6.addItem("2");
	cbbox6.addItem("3");
	cbbox6.addItem("4");
	cbbox6.addItem("5");
	cbbox6.addItem("6");
	cbbox6.addItem("7");
	cbbox6.addItem("8");
	cbbox6.addItem("9");
	cbbox6.addItem("10");
	cbbox6.addItem("11");
	cbbox6.addItem("12");
	cbbox6.addItem("13");
	cbbox6.addItem("14");
	cbbox6.addItem("15");
	cbbox6.addItem("16");
	cbbox6.addItem("17");
	cbbox6.addItem("18");
	cbbox6.addItem("19");
	cbbox6.addItem("20");
	cbbox6.addItem("21");
	cbbox6.addItem("22");
	cbbox6.addItem("23");
	
	
	// SMS receiver row: an icon label and a 40-column field, added to the form only if the
	// language and server check further down passes.
	smsLabel = new JLabel(resource.getIcon("mobile/sendsms.gif"));
	smsLabel.setText("SMS ");
	smsReceiver = new JTextField("",40);
	
	// Stays null if the lookup throws, and then every field keeps its blank or default value, so
	// the form opens empty.
	ScheduleInfo scInfo = null;
	try {
  		scInfo = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().getScheduleInfo(scid);
	}catch(Exception e){
		e.printStackTrace();
	}
	if(scInfo != null){
    tf1.setText(scInfo.getScheduleName());
    tf2.setText(scInfo.getScheduleFile());
    tf3.setText(scInfo.getParameters());
    tf4.setText(scInfo.getOcxTempleteName());
	tf4_1.setText(scInfo.getRefparamInx());
	tf5.setText(scInfo.getStartYYYY());
	tf6.setText(scInfo.getStartMM());
	tf7.setText(scInfo.getStartDD());
	tf8.setText(scInfo.getStartHH());
	// Only the fields of the stored launch type are filled; a type other than the five known
	// strings leaves rb1 selected and sets no launch fields.
	if(scInfo.getLaunchType().equals("once")){
		rb1.setSelected(true);
		tf9.setText(scInfo.getOnceYYYY());
		tf10.setText(scInfo.getOnceMM());
		tf11.setText(scInfo.getOnceDD());
		tf12.setText(scInfo.getOnceHH());
		tf13.setText(scInfo.getOnceMinute());
	}else if(scInfo.getLaunchType().equals("everyweek")){
		rb2.setSelected(true);
		// The stored weekday is an index string, so "2" selects Monday, matching how save writes
		// it.
		cbbox2.setSelectedIndex(Integer.parseInt(scInfo.getDayOfWeek()));
		cbbox3.setSelectedItem(scInfo.getDayOfWeekHours());
		tf14.setText(scInfo.getDayOfWeekMinute());
	}else if(scInfo.getLaunchType().equals("everymonth")){
		rb3.setSelected(true);
		// A monthly schedule's mode is "day" for a fixed date or "month" for a week number and
		// weekday; any other value leaves rb6 selected and the monthly fields blank.
		if(scInfo.getEveryMonthType().equals("day")){
			rb6.setSelected(true);
			tf15.setText(scInfo.getEveryMonthDD());
			tf16.setText(scInfo.getEveryMonthHH());
			tf17.setText(scInfo.getEveryMonthMinute());
		}else if(scInfo.getEveryMonthType().equals("month")){
			rb7.setSelected(true);
			cbbox4.setSelectedItem(scInfo.getEveryMonthWeekWeek());
			cbbox5.setSelectedIndex(Integer.parseInt(scInfo.getEveryMonthDayOfWeekWeek()));
			cbbox6.setSelectedItem(scInfo.getEveryMonthHoursOfWeekWeek());  
			tf18.setText(scInfo.getEveryMonthMinuteOfWeekWeek());
		}
	}else if(scInfo.getLaunchType().equals("everyday")){
		rb4.setSelected(true);
		tf19.setText(scInfo.getSyear());
		tf20.setText(scInfo.getSmonth());
		tf21.setText(scInfo.getSday()); 
		tf22.setText(scInfo.getEyear());
		tf23.setText(scInfo.getEmonth());
		tf24.setText(scInfo.getEday());
		tf25.setText(scInfo.getEhour());
		tf26.setText(scInfo.getEmin());
	}else if(scInfo.getLaunchType().equals("everytime")){
		rb5.setSelected(true);
		tf27.setText(scInfo.getTSyear());
		tf28.setText(scInfo.getTSmonth());
		tf29.setText(scInfo.getTSday());
		tf30.setText(scInfo.getTShour());
		tf31.setText(scInfo.getTEyear()); 
		tf32.setText(scInfo.getTEmonth());
		tf33.setText(scInfo.getTEday());
		tf34.setText(scInfo.getTEhour());
		tf35.setText(scInfo.getEverymin());
	}
	// Mail settings are restored whatever the launch type; an unknown send-mail or send-type value
	// keeps the default choice.
	tf36.setText(scInfo.getMailList());

	if(scInfo.getSendMail().equals("no")){
		rb8.setSelected(true);
	}else if(scInfo.getSendMail().equals("yes")){
		rb9.setSelected(true);
	}
	smsReceiver.setText(scInfo.getRefMailList());
	if(scInfo.getSendType().equals("HTML")){
		rb10.setSelected(true);
	}else if(scInfo.getSendType().equals("TEXT")){
		rb11.setSelected(true);
	}
	}
	// Each launch row starts with its radio button followed by its fields and unit labels, so the
	// row reads left to right; the unit texts come from resource keys reused across rows.
	pn10_1.add(rb1);
	pn10_1.add(lab16);
  	pn10_1.add(tf9);
  	pn10_1.add(new JLabel(resource.getString("ScheduleMod_12"),SwingConstants.LEFT));
  	pn10_1.add(tf10);
  	pn10_1.add(new JLabel(resource.getString("ScheduleMod_13"),SwingConstants.LEFT));
  	pn10_1.add(tf11);
  	pn10_1.add(new JLabel(resource.getString("ScheduleMod_14"),SwingConstants.LEFT));
  	pn10_1.add(tf12);
  	pn10_1.add(new JLabel(resource.getString("ScheduleMod_15"),SwingConstants.LEFT));
  	pn10_1.add(tf13);
  	pn10_1.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));
	pn10_2.add(rb2);
	pn10_2.add(cbbox2);
	pn10_2.add(cbbox3);
	pn10_2.add(new JLabel(resource.getString("ScheduleMod_21"),SwingConstants.LEFT));
  	pn10_2.add(tf14);
  	pn10_2.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));
	// The monthly choice has a row of its own holding only rb3; its two modes sit on the two rows
	// below it.
	pn10_3.add(rb3);
	pn10_4.add(rb6);
  	pn10_4.add(new JLabel(resource.getString("ScheduleMod_17"),SwingConstants.LEFT));
  	pn10_4.add(tf15);
  	pn10_4.add(new JLabel(resource.getString("ScheduleMod_14"),SwingConstants.LEFT));
  	pn10_4.add(tf16);
  	pn10_4.add(new JLabel(resource.getString("ScheduleMod_15"),SwingConstants.LEFT));
	pn10_4.add(tf17);
  	pn10_4.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));
  	pn10_5.add(rb7);
	pn10_5.add(cbbox4);
	pn10_5.add(new JLabel(resource.getString("ScheduleMod_25"),SwingConstants.LEFT));
	pn10_5.add(cbbox5);
	pn10_5.add(cbbox6);
	pn10_5.add(new JLabel(resource.getString("ScheduleMod_21"),SwingConstants.LEFT));
  	pn10_5.add(tf18);
  	pn10_5.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));
  	pn10_6.add(rb4);
  	pn10_6.add(tf19);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_12"),SwingConstants.LEFT));
	pn10_6.add(tf20);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_13"),SwingConstants.LEFT));
  	pn10_6.add(tf21);
	pn10_6.add(new JLabel(resource.getString("ScheduleMod_24"),SwingConstants.LEFT));
  	pn10_6.add(tf22);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_12"),SwingConstants.LEFT));
  	pn10_6.add(tf23);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_13"),SwingConstants.LEFT));
  	pn10_6.add(tf24);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_14"),SwingConstants.LEFT));
  	pn10_6.add(tf25);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_15"),SwingConstants.LEFT));
  	pn10_6.add(tf26);
  	pn10_6.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));
  	pn10_7.add(rb5);
  	pn10_7.add(tf27);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_12"),SwingConstants.LEFT));
  	pn10_7.add(tf28);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_13"),SwingConstants.LEFT));
  	pn10_7.add(tf29);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_14"),SwingConstants.LEFT));
  	pn10_7.add(tf30);
	pn10_7.add(new JLabel(resource.getString("ScheduleMod_23"),SwingConstants.LEFT));
  	pn10_7.add(tf31);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_12"),SwingConstants.LEFT));
  	pn10_7.add(tf32);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_13"),SwingConstants.LEFT));
  	pn10_7.add(tf33);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_14"),SwingConstants.LEFT));
  	pn10_7.add(tf34);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_22"),SwingConstants.LEFT));
  	pn10_7.add(tf35);
  	pn10_7.add(new JLabel(resource.getString("ScheduleMod_16"),SwingConstants.LEFT));

	pn13_1.add(rb8);
	pn13_2.add(rb9);
	pSmsAlram.add(smsLabel);
	pSmsAlram.add(smsReceiver); 
	
	// Stacks the seven launch rows vertically inside the single pn10 row.
	Box boxLaunch = Box.createVerticalBox();
	boxLaunch.add(pn10_1);
	boxLaunch.add(pn10_2);
	boxLaunch.add(pn10_3);
	boxLaunch.add(pn10_4);
	boxLaunch.add(pn10_5);
	boxLaunch.add(pn10_6);
	boxLaunch.add(pn10_7);

	Box boxSendMail = Box.createVerticalBox();
	boxSendMail.add(pn13_1);
	boxSendMail.add(pn13_2);
    // btnFind fills the file field and btnReceiver the mail list, both through dialogs that
    // actionPerformed opens.
    btnFind = new JButton(resource.getString("ScheduleMod_37"));
	btnFind.addActionListener(this);
	btnReceiver = new JButton(resource.getString("ScheduleMod_38"));
	btnReceiver.addActionListener(this);
    pn1.add(lab1);
    pn1.add(tf1);
    pn2.add(lab2);
    pn2.add(tf2);
    pn2.add(this.btnFind);
    pn4.add(lab3);
    pn4.add(tf3);
	// cb1 and the driver list are placed only when drivers exist, so cb1 can be clicked only while
	// cbbox1 is non-null.
	if(isSupportServerPrint){
		pn5.add(cb1);
		pn5.add(cbbox1);	
	}
    pn6.add(lab4);
    pn7.add(lab9);
    pn7.add(tf4);
    pn7.add(lab10);
    pn7.add(tf4_1);
    pn8.add(lab5);
    pn8.add(tf5);
    pn8.add(lab11);
    pn8.add(tf6);
    pn8.add(lab12);
    pn8.add(tf7);
    pn8.add(lab13);
    pn8.add(tf8);
    pn8.add(lab14);
    pn9.add(lab6);
    pn10.add(boxLaunch);
    pn11.add(lab7);
    pn12.add(boxSendMail);
    pn13.add(new JLabel(resource.getString("ScheduleNew_39"),resource.getIcon("mobile/email.gif"),SwingConstants.LEFT));
    pn13.add(tf36);
    pn13.add(btnReceiver);
    pn14.add(lab8);
    pn14.add(rb10);
    pn14.add(rb11);
	// Rows are stacked top to bottom in the order they are added; pn5 and the SMS row are each
	// conditional, so the form takes one of four shapes.
	Box contentBox = Box.createVerticalBox();
	contentBox.add(pn1);
	contentBox.add(pn2);
	contentBox.add(pn4);
	if(isSupportServerPrint){
		contentBox.add(pn5);
	}
	contentBox.add(pn6);
	contentBox.add(pn7);
	contentBox.add(pn8);
	contentBox.add(pn9);
	contentBox.add(pn10);
	contentBox.add(pn11);
	contentBox.add(pn12);
	contentBox.add(pn13);
	
	// 국내버전 로그인인 경우 문자알림 기능 추가
	if (rootframe.getCurrentLogin() != null && resource.getLanguage().indexOf("kor") != -1) {
		// The probe's exceptions are caught and printed only in debug mode, so a server that fails
		// to answer simply leaves the SMS row out.
		try{
			ServerInformation serverInformation = rootframe.getCurrentLogin().getMasterProxy().getServerInformation();
			if (serverInformation != null) {
				if (serverInformation.isSupportSMS()) {
					contentBox.add(pSmsAlram);
				}
			}
		} catch (Exception e) {
			if(debug) e.printStackTrace();
		}
	}
	
	contentBox.add(pn14);
	
    // Only the field rows scroll; the title stays at the top and the save and delete buttons stay
    // at the bottom.
    JScrollPane scrollPane = new JScrollPane(contentBox);
    btnMod = new JButton(resource.getString("ScheduleMod_40"));
	btnMod.setIcon(resource.getIcon("ok.gif"));
	btnMod.addActionListener(this);
	btnDel = new JButton(resource.getString("ScheduleMod_41"));
	btnDel.setIcon(resource.getIcon("cancel.gif"));
	btnDel.addActionListener(this);
    pn16.add(btnMod);
    pn16.add(btnDel);
    this.add(lab,BorderLayout.NORTH);
    this.add(scrollPane,BorderLayout.CENTER);
    this.add(pn16,BorderLayout.SOUTH);

  }
  /**
   * Adds a 5-pixel margin on every side, returning a new Insets object on each call.
   */
  public Insets getInsets()
  {
    return new Insets(5,5,5,5);
  }
  /**
   * Compares the event source by identity, and each source is handled in one branch.
   */
  public void actionPerformed(ActionEvent e)
  {
   if(e.getSource() == btnMod)
   {
	   // Each value starts empty and is overwritten below from the form, whatever launch type is
	   // selected.
	   String id = "";
	   String scname = "";
	   String schedulefile = "";
	   String ocxtempletename = "";
	   String refparaminx="";
	   String parameters = "";
	   String start_yyyy = "";
	   String start_mm = "";
	   String start_dd = "";
	   String start_hh = "";
	   String launch_type = "";
	   String once_yyyy = "";
	   String once_mm = "";
	   String once_dd = "";
	   String once_hh = "";
	   String once_minute = "";
	   String dayofweek = "";
	   String dayofweek_hours = "";
	   String dayofweek_minute = "";
	   String everymonth_type = "";
	   String everymonth_dd = "";
	   String everymonth_hh = "";
	   String everymonth_minute = "";
	   String everymonth_weekweek = "";
	   String everymonth_dayofweekweek = "";
	   String everymonth_hoursofweekweek = "";
	   String everymonth_minuteofweekweek = "";
	   String sendmail = "";
	   String maillist = "";//Receiver
		String refmaillist = "";//Receiver Second
	   String send_type = "";
		String syear = "";
		String smonth = "";
		String sday = "";
		String eyear = "";
		String emonth = "";
		String eday = "";
		String ehour = "";
		String emin = "";
		String tsyear = "";
		String tsmonth = "";
		String tsday = "";
		String tshour = "";
		String teyear = "";
		String temonth = "";
		String teday = "";
		String tehour = "";
		String everymin = "";
	   // The saved owner is the user logged in when the form was built; the loaded schedule's own
	   // fields play no part in it.
	   String owner = loginUser;
   // Checks run in a fixed order and stop at the first failure with a warning dialog, so only one
   // problem is reported per click and nothing is sent.
   if(tf1.getText().trim().equals("")){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_42"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   if(tf2.getText().trim().equals("")){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_43"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   // The template name is required and may not contain a dot, so a value like "name.ext" is
   // rejected.
   if(tf4.getText().trim().equals("")){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_44"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   if(tf4.getText().trim().indexOf(".") >= 0){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_45"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   // Each numeric test short-circuits: the empty check and numchk run before any range helper, so
   // Integer.parseInt only ever sees a non-empty run of digits. The four-character length test
   // uses the untrimmed text, so four digits with a leading space are rejected.
   if(tf5.getText().trim().equals("") || !numchk(tf5.getText().trim()) || tf5.getText().length() != 4){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_46"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   if(tf6.getText().trim().equals("") || !numchk(tf6.getText().trim()) || !monthchk(tf6.getText().trim())){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_47"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   // daychk accepts 1 to 31 without looking at the month, so day 31 passes with month 2.
   if(tf7.getText().trim().equals("") || !numchk(tf7.getText().trim()) || !daychk(tf7.getText().trim())){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_48"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
   if(tf8.getText().trim().equals("") || !numchk(tf8.getText().trim()) || !hourchk(tf8.getText().trim())){
   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_49"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   return;
   }
	  // Only the fields of the selected launch type are checked; the fields of the other types may
	  // hold anything and are still sent.
	  if(rb1.isSelected()){
   	   if(tf9.getText().trim().equals("") || !numchk(tf9.getText().trim()) || tf9.getText().length() != 4 || tf10.getText().trim().equals("") || !numchk(tf10.getText().trim()) || !monthchk(tf10.getText().trim()) || tf11.getText().trim().equals("") || !numchk(tf11.getText().trim()) || !daychk(tf11.getText().trim()) || tf12.getText().trim().equals("") || !numchk(tf12.getText().trim()) || !hourchk(tf12.getText().trim()) || tf13.getText().trim().equals("") || !numchk(tf13.getText().trim()) || !minutechk(tf13.getText().trim())){
   	   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_50"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   	   return;
   	   }
   }else if(rb2.isSelected()){
   	   // Index 0 is the placeholder, so it means no weekday was chosen.
   	   if(cbbox2.getSelectedIndex() == 0){
   	   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_51"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   	   return;
   		}
	   if(cbbox3.getSelectedIndex() == 0){
   	   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_52"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   	   return;
   		}
		// A bad weekly minute shows the same message as a missing weekly hour.
		if(tf14.getText().trim().equals("") || !numchk(tf14.getText().trim()) || !minutechk(tf14.getText().trim())){
   	   	   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_52"), "Check Input", JOptionPane.WARNING_MESSAGE);
   	   	   return;
   		}
   }else if(rb3.isSelected()){
		// One of rb6 and rb7 is always selected, because their group starts with rb6, so one of
		// these two branches always runs.
		if(rb6.isSelected()){
			if(tf15.getText().trim().equals("") || !numchk(tf15.getText().trim()) || !daychk(tf15.getText().trim()) || tf16.getText().trim().equals("") || !numchk(tf16.getText().trim()) || !hourchk(tf16.getText().trim()) || tf17.getText().trim().equals("") || !numchk(tf17.getText().trim()) || !minutechk(tf17.getText().trim())){
				JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_53"), "Check Input", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}else if(rb7.isSelected()){
			if(cbbox4.getSelectedIndex() == 0){
				JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_54"), "Check Input", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if(cbbox5.getSelectedIndex() == 0){
				JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_55"), "Check Input", JOptionPane.WARNING_MESSAGE);
				return;
			}
		   if(cbbox6.getSelectedIndex() == 0){
				JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_56"), "Check Input", JOptionPane.WARNING_MESSAGE);
				return;
			}
		   if(tf18.getText().trim().equals("") || !numchk(tf18.getText().trim()) || !minutechk(tf18.getText().trim())){
				JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_56"), "Check Input", JOptionPane.WARNING_MESSAGE);
				return;
				}
		}
   }else if(rb4.isSelected()){
	   // The start date and the end date with its hour and minute must each be valid on their own;
	   // the code never compares their order.
	   if(tf19.getText().trim().equals("") || !numchk(tf19.getText().trim()) || tf19.getText().length() != 4 || tf20.getText().trim().equals("") || !numchk(tf20.getText().trim()) || !monthchk(tf20.getText().trim()) || tf21.getText().trim().equals("") || !numchk(tf21.getText().trim()) || !daychk(tf21.getText().trim()) || tf22.getText().trim().equals("") || !numchk(tf22.getText().trim()) || tf22.getText().length() != 4 || tf23.getText().trim().equals("") || !numchk(tf23.getText().trim()) || !monthchk(tf23.getText().trim()) || tf24.getText().trim().equals("") || !numchk(tf24.getText().trim()) || !daychk(tf24.getText().trim()) || tf25.getText().trim().equals("") || !numchk(tf25.getText().trim()) || !hourchk(tf25.getText().trim()) || tf26.getText().trim().equals("") || !numchk(tf26.getText().trim()) || !minutechk(tf26.getText().trim())){
		   JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_57"), "Check Input", JOptionPane.WARNING_MESSAGE);
		   return;
	   }
   }else if(rb5.isSelected()){
		// Start and end of the range plus the value in tf35 are each checked on their own; tf35
		// goes through minutechk, so 0 to 59 passes.
		if(tf27.getText().trim().equals("") || !numchk(tf27.getText().trim()) || tf27.getText().length() != 4 || tf28.getText().trim().equals("") || !numchk(tf28.getText().trim()) || !monthchk(tf28.getText().trim()) || tf29.getText().trim().equals("") || !numchk(tf29.getText().trim()) || !daychk(tf29.getText().trim()) || tf30.getText().trim().equals("") || !numchk(tf30.getText().trim()) || !hourchk(tf30.getText().trim()) || tf31.getText().trim().equals("") || !numchk(tf31.getText().trim()) || tf31.getText().length() != 4 || tf32.getText().trim().equals("") || !numchk(tf32.getText().trim()) || !monthchk(tf32.getText().trim()) || tf33.getText().trim().equals("") || !numchk(tf33.getText().trim()) || !daychk(tf33.getText().trim()) || tf34.getText().trim().equals("") || !numchk(tf34.getText().trim()) || !hourchk(tf34.getText().trim()) || tf35.getText().trim().equals("") || !numchk(tf35.getText().trim()) || !minutechk(tf35.getText().trim())){
			JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_58"), "Check Input", JOptionPane.WARNING_MESSAGE);
			return;
		}

	}
	// A receiver list is required only when sending is switched on; with rb8 selected, tf36 may be
	// empty or filled.
	if(rb9.isSelected()){
		if(tf36.getText().trim().equals("")){
			JOptionPane.showMessageDialog(this, resource.getString("ScheduleMod_59"), "Check Input", JOptionPane.WARNING_MESSAGE);
		return;
	}
	}
   id = scid;
   scname = tf1.getText().trim();
   schedulefile = tf2.getText().trim();
   parameters = tf3.getText().trim();
   ocxtempletename = tf4.getText().trim();
   refparaminx = tf4_1.getText().trim();
   start_yyyy = tf5.getText().trim();
   start_mm = tf6.getText().trim();
   start_dd = tf7.getText().trim();
   start_hh = tf8.getText().trim();
   // One of rb1 to rb5 is always selected, so launch_type is never left empty.
   if(rb1.isSelected()){
	 launch_type = "once";
   }else if(rb2.isSelected()){
	 launch_type = "everyweek";
   }else if(rb3.isSelected()){
	 launch_type = "everymonth";
   }else if(rb4.isSelected()){
	 launch_type = "everyday";
   }else if(rb5.isSelected()){
	 launch_type = "everytime";
   }
   // The monthly mode is written even when the launch type is not monthly.
   if(rb6.isSelected()){
	   everymonth_type = "day";
   }else if(rb7.isSelected()){
	   everymonth_type = "month";
   }
	if(rb8.isSelected()){
   		sendmail = "no";
	}else if(rb9.isSelected()){
		sendmail = "yes";
	}
	if(rb10.isSelected()){
   		send_type = "HTML";
	}else if(rb11.isSelected()){
   		send_type = "TEXT";
	}
	once_yyyy = tf9.getText().trim();
	once_mm = tf10.getText().trim();
	once_dd = tf11.getText().trim();
	once_hh = tf12.getText().trim();
	once_minute = tf13.getText().trim();

	// Index strings and item text are saved as they stand: if the weekly lists were never set,
	// dayofweek is "0" and dayofweek_hours is "time", the placeholders, and they are sent anyway.
	dayofweek = Integer.toString(cbbox2.getSelectedIndex());
	dayofweek_hours = (String) cbbox3.getSelectedItem();
	dayofweek_minute = tf14.getText().trim();

	everymonth_dd = tf15.getText().trim();
	everymonth_hh = tf16.getText().trim();
	everymonth_minute = tf17.getText().trim();

	everymonth_weekweek = (String) cbbox4.getSelectedItem();
	// Same as the weekly lists: untouched monthly lists send "Week", "0" and "time".
	everymonth_dayofweekweek = Integer.toString(cbbox5.getSelectedIndex());
	everymonth_hoursofweekweek = (String) cbbox6.getSelectedItem();
	everymonth_minuteofweekweek = tf18.getText().trim();

	syear = tf19.getText().trim();
	smonth = tf20.getText().trim();
	sday = tf21.getText().trim();
	eyear = tf22.getText().trim();
	emonth = tf23.getText().trim();
	eday = tf24.getText().trim();
	ehour = tf25.getText().trim();
	emin = tf26.getText().trim();

	tsyear = tf27.getText().trim();
	tsmonth = tf28.getText().trim();
	tsday = tf29.getText().trim();
	tshour = tf30.getText().trim();
	teyear = tf31.getText().trim();
	temonth = tf32.getText().trim();
	teday = tf33.getText().trim();
	tehour = tf34.getText().trim();
	everymin = tf35.getText().trim();
	maillist=tf36.getText().trim();
	// The SMS field is read whether or not its row is visible, so a value that was loaded is saved
	// back unchanged.
	refmaillist = smsReceiver.getText().trim();
	// Every field is passed by position, so this argument order is what maps the form onto
	// ScheduleInfo; the owner comes last.
	ScheduleInfo info= new ScheduleInfo(id, scname, schedulefile, ocxtempletename, refparaminx, parameters, start_yyyy, start_mm, start_dd, start_hh, launch_type, once_yyyy, once_mm, once_dd, once_hh, once_minute, dayofweek, dayofweek_hours, dayofweek_minute, everymonth_type, everymonth_dd, everymonth_hh, everymonth_minute, everymonth_weekweek, everymonth_dayofweekweek, everymonth_hoursofweekweek,everymonth_minuteofweekweek,sendmail,maillist,refmaillist,send_type,syear, smonth, sday, eyear, emonth, eday, ehour, emin, tsyear, tsmonth, tsday, tshour, teyear, temonth, teday, tehour, everymin,owner);
	try{
		// A failed save is shown and the form stays, keeping the user's edits.
		rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().modifyScheduleInfo(info);

	}catch(Exception ee){
		ee.printStackTrace();
		rootframe.showDlgMessage(ee.toString());
		return;
		}
		// A fresh ScheduleList is built, registered under the "ScheduleList" card and then shown.
		ScheduleList sl = new ScheduleList(rootframe);
		rootframe.setJobCard("ScheduleList", sl);
		rootframe.showJobCard("ScheduleList");
	}else if(e.getSource() == btnDel)
   {
	   try{
		   // No, cancel or closing the dialog skips the delete but still
		   // returns to the list. A failed delete is shown and the form stays.
		   if(JOptionPane.showConfirmDialog(this, "정말로 삭제 하시겠습니까?") == JOptionPane.YES_OPTION){
			   rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().deleteScheduleInfo(scid);
		   }
	   }catch(Exception ee){
		   ee.printStackTrace();
		   rootframe.showDlgMessage(ee.toString());
		   return;
	   }
		// Reached both after a delete and after a declined confirmation, so the list is rebuilt in
		// both cases.
		ScheduleList sl = new ScheduleList(rootframe);
		rootframe.setJobCard("ScheduleList", sl);
		rootframe.showJobCard("ScheduleList");
	}else if(e.getSource() == btnFind){
		try{
		// ScheduleFile2 supplies the chosen file name, and the field becomes web path, "/", mrd
		// path, "/mrd/", name; web path W, path P and file a.mrd give "W/P/mrd/a.mrd". An
		// exception is only printed, and tf2 keeps its text.
		ScheduleFile2 dlg = new ScheduleFile2(rootframe);
			String mrdName = dlg.getMrdFileName();
			String webPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getServerWebPath();
			String mrdPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getMrdPath();
			tf2.setText(webPath + "/" + mrdPath + "/mrd/" + mrdName);
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}else if(e.getSource() == btnReceiver){
		try{
		// The dialog's result replaces tf36 entirely rather than adding to it; on an exception
		// tf36 is left as it was.
		UserMailList dlg = new UserMailList(rootframe);
		tf36.setText(dlg.getUserMailList());
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}else if(e.getSource() == cbbox1){
		String strParam = tf3.getText();
		if(cb1.isSelected()){
			if(cbbox1.getSelectedIndex() != 0){
				// With no switch present, it is appended after a space, so "p" becomes "p
				// /rserverprn /rpdrv [A]".
				if(strParam.indexOf("/rserverprn") == -1){
					tf3.setText(tf3.getText() + " /rserverprn /rpdrv [" + cbbox1.getSelectedItem() + "]");
				} else{
					// Otherwise only the text between the first "[" after the switch and the next
					// "]" is swapped, so "p /rserverprn /rpdrv [A]" with B chosen becomes "p
					// /rserverprn /rpdrv [B]".
					int begin  = strParam.indexOf("/rserverprn");
					begin = strParam.indexOf("[", begin);
					int end = strParam.indexOf("]", begin);
					String str1 = strParam.substring(0, begin+1);
					String str2 = strParam.substring(end);
					tf3.setText(str1 + cbbox1.getSelectedItem() + str2);
				}
			}else{
				// Picking the placeholder removes everything from "/rserverprn" through the first
				// "]" after it, keeping the spaces around it: "p /rserverprn /rpdrv [A]" becomes
				// "p ", and save trims the trailing space.
				if(strParam.indexOf("/rserverprn") != -1){
					int begin  = strParam.indexOf("/rserverprn");
					int end = strParam.indexOf("]", begin);
					String str1 = strParam.substring(0, begin);
					String str2 = strParam.substring(end+1);
					tf3.setText(str1 + str2);
				}
			}
		}else{
			// Unchecking the box also removes the switch, whatever driver is selected.
			if(strParam.indexOf("/rserverprn") != -1){
				int begin  = strParam.indexOf("/rserverprn");
				int end = strParam.indexOf("]", begin);
				String str1 = strParam.substring(0, begin);
				String str2 = strParam.substring(end+1);
				tf3.setText(str1 + str2);
			}
		}	
		
	}else if(e.getSource() == cb1){
		String strParam = tf3.getText();
	
		if(cb1.isSelected()){
			if(cbbox1.getSelectedIndex() != 0){
				if(strParam.indexOf("/rserverprn") == -1){
					tf3.setText(tf3.getText() + " /rserverprn /rpdrv [" + cbbox1.getSelectedItem() + "]");
				} else{
					int begin  = strParam.indexOf("/rserverprn");
					begin = strParam.indexOf("[", begin);
					int end = strParam.indexOf("]", begin);
					String str1 = strParam.substring(0, begin+1);
					String str2 = strParam.substring(end);
					tf3.setText(str1 + cbbox1.getSelectedItem() + str2);
				}
			}				
		}else{
			if(strParam.indexOf("/rserverprn") != -1){
				int begin  = strParam.indexOf("/rserverprn");
				int end = strParam.indexOf("]", begin);
				String str1 = strParam.substring(0, begin);
				String str2 = strParam.substring(end+1);
				tf3.setText(str1 + str2);
			}
		} 
			
	}

  }
  /**
   * True when every character is one of the ten ASCII digits. Each character is compared against
   * the digit string, and reaching the last digit with no match returns false, so "12a" fails on
   * 'a'. An empty string returns true, which is why callers test for empty first.
   */
  private boolean numchk(String num){
	  char numcheck;
	  String str = "1234567890";

	  for(int i = 0; i < num.length(); i++){
		  numcheck = num.charAt(i);
		  for(int j = 0; j < str.length(); j++){
			if(numcheck == str.charAt(j)) break;
			if(j+1 == str.length()) return false;
		  }
	  }
 	return true;
  }
  /**
   * Accepts 1 to 12. It parses the text, so callers run numchk first; leading zeros are fine,
   * since "07" parses as 7.
   */
  private boolean monthchk(String num){
	  if(Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 12){
		  return true;
	  }else{
	  	  return false;
	  }
  }
  /**
   * Accepts 1 to 31 for any month, with the same parsing rule as monthchk.
   */
  private boolean daychk(String num){
	  if(Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 31){
		  return true;
	  }else{
	  	  return false;
	  }
  }
  /**
   * Accepts 0 through 23, as the weekly and monthly hour lists offer.
   */
  private boolean hourchk(String num){
	  if(Integer.parseInt(num) >= 0 && Integer.parseInt(num) <= 23){
		  return true;
	  }else{
	  	  return false;
	  }
  }

  /**
   * Accepts 0 through 59 inclusive.
   */
  private boolean minutechk(String num){
	  if(Integer.parseInt(num) >= 0 && Integer.parseInt(num) <= 59){
		  return true;
	  }else{
		  return false;
	  }
  }

}
