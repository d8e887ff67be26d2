/*
 * Builds and handles a Swing form for creating a report schedule. The constructor lays out rows
 * for the schedule name, report file, parameters, template, start date and five launch modes, plus
 * mail options. It asks the master proxy's schedule manager for printer drivers to decide whether
 * to show a server-print row, and asks the server information whether to show an SMS row. One
 * actionPerformed handles every control by comparing the event source. On OK it validates the
 * fields with the small range helpers, packs them into a ScheduleInfo, submits it and switches the
 * main frame back to the schedule list.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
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
 * Registered as the ActionListener of the buttons, the server-print checkbox and the printer
 * combo, so actionPerformed must tell them apart by event source.
 */
public class ScheduleNew extends JPanel implements ActionListener {

	/**
	 * Gates only the stack trace printed when the SMS support lookup fails during construction.
	 */
	public static boolean debug = false;
    
    /**
     * Main frame used to reach the current login and master proxy, and to swap job cards after OK
     * or Cancel.
     */
    RDMainFrame rootframe = null;
    ResourceMessages resource = ResourceMessages.getInstance();
    /**
     * Read once at construction; it becomes the schedule owner and the prefix of the template
     * name, so a panel built for one user keeps that user.
     */
    String loginUser = null;
    
    JButton btnOK, btnCancel, btnFind, btnReceiver;
    JLabel smsLabel;
    JTextField smsReceiver;
    
    /**
     * Roles as read by actionPerformed: tf1 name, tf2 report file, tf3 parameters, tf4 template,
     * tf4_1 reference parameter index, tf5 to tf8 start date and hour, tf9 to tf13 one-time run,
     * tf14 weekly minute, tf15 to tf17 monthly by day, tf18 monthly by weekday minute, tf19 to
     * tf26 daily range, tf27 to tf35 interval run, tf36 mail list.
     */
    JTextField tf1, tf2, tf3, tf4, tf4_1, tf5, tf6, tf7, tf8, tf9, tf10, tf11, tf12, tf13, tf14,
    			tf15, tf16, tf17, tf18, tf19, tf20, tf21, tf22, tf23, tf24, tf25, tf26, tf27, tf28,
    			tf29, tf30, tf31, tf32, tf33, tf34, tf35;
    
    /**
     * rb1 to rb5 pick the launch mode, rb6 and rb7 the monthly mode, rb8 and rb9 whether mail is
     * sent, rb10 and rb11 HTML or text.
     */
    JRadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9;
    JRadioButton rb10, rb11;
    
    /**
     * In each combo index 0 holds a placeholder caption, which validation treats as no selection.
     */
    JComboBox cbbox1, cbbox2, cbbox3, cbbox4, cbbox5, cbbox6;
    
    /**
     * Mail receiver list, filled by hand or from the UserMailList dialog.
     */
    JTextField tf36;
    /**
     * Server print checkbox; it is created in every case but added to the form only when printer
     * drivers are reported.
     */
    JCheckBox cb1;
     
    /**
     * Builds every row, then stacks them in formBox inside a scroll pane with the title above and
     * OK/Cancel below; the two remote lookups here run on construction, so a failing server only
     * hides optional rows.
     */
    public ScheduleNew(RDMainFrame rootframe) {
        
        this.rootframe = rootframe;
    	this.loginUser = rootframe.getCurrentLogin().getCurrentLoginUser();
    	
        setLayout(new BorderLayout());
        
        JLabel lab = new JLabel(resource.getString("ScheduleNew_01"), SwingConstants.LEFT);
        lab.setIcon(resource.getIcon("schedule/new.gif"));
        
        JPanel pn1 = new scPanel(0);
        JPanel pn2 = new scPanel(0);
        JPanel pn3 = new scPanel(0);
        JPanel pn4 = new scPanel(0);
        JPanel pn5 = new scPanel(20);
        JPanel pn6 = new scPanel(0);
        JPanel pn7 = new scPanel(0);
        JPanel pn8 = new scPanel(0);
        JPanel pn9 = new scPanel(0);
        JPanel pn10 = new scPanel(0);
        JPanel pSmsAlram = new scPanel(40);
        JPanel pn10_1 = new scPanel(20);
        JPanel pn10_2 = new scPanel(20);
        JPanel pn10_3 = new scPanel(20);
        JPanel pn10_4 = new scPanel(40);
        JPanel pn10_5 = new scPanel(40);
        JPanel pn10_6 = new scPanel(20);
        JPanel pn10_7 = new scPanel(20);
        JPanel pn11 = new scPanel(0);
        JPanel pn12 = new scPanel(0);
        JPanel pn13 = new scPanel(40);
        JPanel pn13_1 = new scPanel(20);
        JPanel pn13_2 = new scPanel(20);
        JPanel pn14 = new scPanel(0);
        JPanel pn15 = new scPanel(0);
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
        
        JLabel lab1 = new JLabel(resource.getString("ScheduleNew_02"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab2 = new JLabel(resource.getString("ScheduleNew_03"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab3 = new JLabel(resource.getString("ScheduleNew_04"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        // The tooltip tells the user to separate multiple /rp parameter values with ';'.
        lab3.setToolTipText("<html><body><font size=2>다중 파라미터를 사용하려면 ; 를 구분자로 하여 /rp 값을 입력 하여 주십시요</font></body></html>");
        
        JLabel lab4 = new JLabel(resource.getString("ScheduleNew_05"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab5 = new JLabel(resource.getString("ScheduleNew_06"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab6 = new JLabel(resource.getString("ScheduleNew_07"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab7 = new JLabel(resource.getString("ScheduleNew_08"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab8 = new JLabel(resource.getString("ScheduleNew_09"), resource.getIcon("bullet/type2.gif"), SwingConstants.LEFT);
        JLabel lab9 = new JLabel(resource.getString("ScheduleNew_10"), resource.getIcon("blank.gif"), SwingConstants.LEFT);
        JLabel lab10 = new JLabel(resource.getString("ScheduleNew_11"), SwingConstants.LEFT);
        
        JLabel lab11 = new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT);
        JLabel lab12 = new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT);
        JLabel lab13 = new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT);
        JLabel lab14 = new JLabel(resource.getString("ScheduleNew_15"), SwingConstants.LEFT);
        JLabel lab16 = new JLabel(resource.getString("ScheduleNew_17"), SwingConstants.LEFT);
        
        // A fixed 125-pixel width on the bulleted labels lines up the input fields of their rows.
        lab1.setPreferredSize(new Dimension(125, 15));
        lab2.setPreferredSize(new Dimension(125, 15));
        lab3.setPreferredSize(new Dimension(125, 15));
        lab5.setPreferredSize(new Dimension(125, 15));
        lab6.setPreferredSize(new Dimension(125, 15));
        lab7.setPreferredSize(new Dimension(125, 15));
        lab8.setPreferredSize(new Dimension(125, 15));
        
        Calendar cal = Calendar.getInstance();
        
        tf1 =new JTextField("", 20);
        tf2 =new JTextField("", 40);
        tf3 =new JTextField("", 40);
        tf4 =new JTextField("", 30);
        tf4_1 =new JTextField("", 2);
        // The start date fields are prefilled with the current year, month, day and hour, so an
        // untouched form starts now.
        tf5 =new JTextField(Integer.toString(cal.get(Calendar.YEAR)), 4);
        // Calendar.MONTH counts from zero, hence the +1; in January it yields 0 and the field
        // shows "1".
        tf6 =new JTextField(Integer.toString(cal.get(Calendar.MONTH) + 1), 2);
        tf7 =new JTextField(Integer.toString(cal.get(Calendar.DATE)), 2);
        // HOUR_OF_DAY yields 0 to 23, the range hourchk accepts.
        tf8 =new JTextField(Integer.toString(cal.get(Calendar.HOUR_OF_DAY)), 2);
        tf9 =new JTextField("", 4);
        tf10 =new JTextField("", 2);
        tf11 =new JTextField("", 2);
        tf12 =new JTextField("", 2);
        tf13 =new JTextField("", 2);
        tf14 =new JTextField("", 2);
        tf15 =new JTextField("", 2);
        tf16 =new JTextField("", 2);
        tf17 =new JTextField("", 2);
        tf18 =new JTextField("", 2);
        tf19 =new JTextField("", 4);
        tf20 =new JTextField("", 2);
        tf21 =new JTextField("", 2);
        tf22 =new JTextField("", 4);
        tf23 =new JTextField("", 2);
        tf24 =new JTextField("", 2);
        tf25 =new JTextField("", 2);
        tf26 =new JTextField("", 2);
        tf27 =new JTextField("", 4);
        tf28 =new JTextField("", 2);
        tf29 =new JTextField("", 2);
        tf30 =new JTextField("", 2);
        tf31 =new JTextField("", 4);
        tf32 =new JTextField("", 2);
        tf33 =new JTextField("", 2);
        tf34 =new JTextField("", 2);
        tf35 =new JTextField("", 2);
        tf36 =new JTextField("", 40);
        
        // Toggling this checkbox adds or removes the server-print option in the parameters field
        // through actionPerformed.
        cb1 = new JCheckBox("Server Print");
        cb1.addActionListener(this);
        
        // Starts empty so that a failed lookup falls into the not-supported branch below and the
        // server-print row is left out.
        String printerList = "";
        try {
            printerList = rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().getPrinterDriverList();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        boolean isSupportServerPrint = false;
        // Either the literal "Not Support" or an empty reply means no server print; otherwise
        // cbbox1 is created and both pn5 and its row are used.
        if (printerList.equals("Not Support") || printerList.equals(""))
        	isSupportServerPrint = false;
        else {
        	isSupportServerPrint = true;
	        cbbox1 = new JComboBox();
	        cbbox1.setEditable(false);
	        // Index 0 is a caption; choosing it with the checkbox set removes the server-print
	        // option from the parameters.
	        cbbox1.addItem("Printer Drivers");
	        
	        // Splits on commas without trimming, so a reply of "A, B" yields the items "A" and "
	        // B".
	        StringTokenizer st = new StringTokenizer(printerList, ",");
	        while(st.hasMoreTokens())
	            cbbox1.addItem(st.nextToken());
	        
	        cbbox1.addActionListener(this);
        }
        
        // Initial selections are rb1 (one-time), rb6 (monthly by day), rb8 (no mail) and rb11
        // (text); since each group starts with one selected, every group keeps exactly one
        // selection.
        rb1 = new JRadioButton(resource.getString("ScheduleNew_26"), true);
        rb2 = new JRadioButton(resource.getString("ScheduleNew_27"), false);
        rb3 = new JRadioButton(resource.getString("ScheduleNew_28"), false);
        rb4 = new JRadioButton(resource.getString("ScheduleNew_29"), false);
        rb5 = new JRadioButton(resource.getString("ScheduleNew_30"), false);
        rb6 = new JRadioButton(resource.getString("ScheduleNew_31"), true);
        rb7 = new JRadioButton(resource.getString("ScheduleNew_32"), false);
        rb8 = new JRadioButton(resource.getString("ScheduleNew_33"), true);
        rb9 = new JRadioButton(resource.getString("ScheduleNew_34"), false);
        rb10 = new JRadioButton(resource.getString("ScheduleNew_35"), false);
        rb11 = new JRadioButton(resource.getString("ScheduleNew_36"), true);
        
        // group1 makes the five launch modes exclusive; the OK handler reads the fields of the
        // selected mode only for validation.
        ButtonGroup group1 = new ButtonGroup();
        group1.add(rb1);
        group1.add(rb2);
        group1.add(rb3);
        group1.add(rb4);
        group1.add(rb5);
        
        ButtonGroup group2 = new ButtonGroup();
        group2.add(rb6);
        group2.add(rb7);
        
        ButtonGroup group3 = new ButtonGroup();
        group3.add(rb8);
        group3.add(rb9);
        
        ButtonGroup group4 = new ButtonGroup();
        group4.add(rb10);
        group4.add(rb11);
        
        cbbox2 = new JComboBox();
        cbbox2.setEditable(false);
        // The OK handler sends the index, not the text, so Sunday is 1 and Saturday is 7, the same
        // numbering as Calendar.DAY_OF_WEEK; the trailing space in "Thursday " never reaches the
        // schedule.
        cbbox2.addItem("day of the week");
        cbbox2.addItem("Sunday");
        cbbox2.addItem("Monday");
        cbbox2.addItem("Tuesday");
        cbbox2.addItem("Wednesday");
        cbbox2.addItem("Thursday ");
        cbbox2.addItem("Friday");
        cbbox2.addItem("Saturday");
        
        cbbox3 = new JComboBox();
        cbbox3.setEditable(false);
        // For the hour combos the item text is sent, so index 1 maps to "0" and index 24 to "23".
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
        
        cbbox4 = new JComboBox();
        cbbox4.setEditable(false);
        // Week number of the month, 1 to 5, sent as the item text.
        cbbox4.addItem("Week");
        cbbox4.addItem("1");
        cbbox4.addItem("2");
        cbbox4.addItem("3");
        cbbox4.addItem("4");
        cbbox4.addItem("5");
        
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
        
        // One-time row: rb1 with year, month, day, hour and minute in tf9 to tf13.
        pn10_1.add(rb1);
        pn10_1.add(lab16);
        pn10_1.add(tf9);
        pn10_1.add(new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT));
        pn10_1.add(tf10);
        pn10_1.add(new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT));
        pn10_1.add(tf11);
        pn10_1.add(new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT));
        pn10_1.add(tf12);
        pn10_1.add(new JLabel(resource.getString("ScheduleNew_15"), SwingConstants.LEFT));
        pn10_1.add(tf13);
        pn10_1.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        
        // Weekly row: rb2 with weekday combo, hour combo and minute field tf14.
        pn10_2.add(rb2);
        pn10_2.add(cbbox2);
        pn10_2.add(cbbox3);
        pn10_2.add(new JLabel(resource.getString("ScheduleNew_21"), SwingConstants.LEFT));
        pn10_2.add(tf14);
        pn10_2.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        // The monthly mode has no fields of its own; its details come from the rb6 row (day, hour,
        // minute) or the rb7 row (week, weekday, hour, minute).
        pn10_3.add(rb3);
        
        pn10_4.add(rb6);
        pn10_4.add(new JLabel(resource.getString("ScheduleNew_17"), SwingConstants.LEFT));
        pn10_4.add(tf15);
        pn10_4.add(new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT));
        pn10_4.add(tf16);
        pn10_4.add(new JLabel(resource.getString("ScheduleNew_15"), SwingConstants.LEFT));
        pn10_4.add(tf17);
        pn10_4.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        pn10_5.add(rb7);
        pn10_5.add(cbbox4);
        pn10_5.add(new JLabel(resource.getString("ScheduleNew_25"), SwingConstants.LEFT));
        pn10_5.add(cbbox5);
        pn10_5.add(cbbox6);
        pn10_5.add(new JLabel(resource.getString("ScheduleNew_21"), SwingConstants.LEFT));
        pn10_5.add(tf18);
        pn10_5.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        // Daily row: rb4 with a start date tf19 to tf21, an end date tf22 to tf24 and hour and
        // minute tf25, tf26.
        pn10_6.add(rb4);
        pn10_6.add(tf19);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT));
        pn10_6.add(tf20);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT));
        pn10_6.add(tf21);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_24"), SwingConstants.LEFT));
        pn10_6.add(tf22);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT));
        pn10_6.add(tf23);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT));
        pn10_6.add(tf24);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT));
        pn10_6.add(tf25);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_15"), SwingConstants.LEFT));
        pn10_6.add(tf26);
        pn10_6.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        
        // Interval row: rb5 with a start date and hour tf27 to tf30, an end date and hour tf31 to
        // tf34 and a minute count tf35.
        pn10_7.add(rb5);
        pn10_7.add(tf27);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT));
        pn10_7.add(tf28);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT));
        pn10_7.add(tf29);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT));
        pn10_7.add(tf30);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_23"), SwingConstants.LEFT));
        pn10_7.add(tf31);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_12"), SwingConstants.LEFT));
        pn10_7.add(tf32);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_13"), SwingConstants.LEFT));
        pn10_7.add(tf33);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_14"), SwingConstants.LEFT));
        pn10_7.add(tf34);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_22"), SwingConstants.LEFT));
        pn10_7.add(tf35);
        pn10_7.add(new JLabel(resource.getString("ScheduleNew_16"), SwingConstants.LEFT));
        
        
        pn13_1.add(rb8);
        pn13_2.add(rb9);
        
        // The rows stack top to bottom in this order inside pn10.
        Box optionBox = Box.createVerticalBox();
        optionBox.add(pn10_1);
        optionBox.add(pn10_2);
        optionBox.add(pn10_3);
        optionBox.add(pn10_4);
        optionBox.add(pn10_5);
        optionBox.add(pn10_6);
        optionBox.add(pn10_7);
        
        Box mailOptionBox = Box.createVerticalBox();
        mailOptionBox.add(pn13_1);
        mailOptionBox.add(pn13_2);
        
        // Opens a report file chooser and writes the built path into tf2.
        btnFind = new JButton(resource.getString("ScheduleNew_37"));
        btnFind.addActionListener(this);
        
        btnReceiver = new JButton(resource.getString("ScheduleNew_38"));
        btnReceiver.addActionListener(this);
        
        // The SMS receiver row is built here but added to the form only under the language and
        // server checks further down.
        smsLabel = new JLabel(resource.getIcon("mobile/sendsms.gif"));
        smsLabel.setText("SMS ");
        smsReceiver = new JTextField("", 40);
        
        pn1.add(lab1);
        pn1.add(tf1);
        pn2.add(lab2);
        pn2.add(tf2);
        pn2.add(btnFind);
        pn4.add(lab3);
        pn4.add(tf3);
        
        // Without drivers pn5 stays empty and is not added to formBox either.
        if (isSupportServerPrint) {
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
        pn10.add(optionBox);
        pn11.add(lab7);
        pn12.add(mailOptionBox);
        pn13.add(new JLabel(resource.getString("ScheduleNew_39"), resource.getIcon("mobile/email.gif"), SwingConstants.LEFT));
        pn13.add(tf36);
        pn13.add(btnReceiver);
        
        pSmsAlram.add(smsLabel);
        pSmsAlram.add(smsReceiver);
        
        pn14.add(lab8);
        pn14.add(rb10);
        pn14.add(rb11);
        
        // The order of add calls is the top-to-bottom order of the form.
        Box formBox = Box.createVerticalBox();
        formBox.add(pn1);
        formBox.add(pn2);
        formBox.add(pn4);
        
        if (isSupportServerPrint) {
            formBox.add(pn5);
        }
        
        formBox.add(pn6);
        formBox.add(pn7);
        formBox.add(pn8);
        formBox.add(pn9);
        formBox.add(pn10);
        formBox.add(pn11);
        formBox.add(pn12);
        formBox.add(pn13);
        // SMS receiver row only for Korean UI on servers that support SMS
        if (rootframe.getCurrentLogin() != null && resource.getLanguage().indexOf("kor") != -1) {
	        try {
	        	// A failing lookup only leaves the SMS row out; the text field still exists and
	        	// the OK handler reads it as an empty string.
	        	ServerInformation serverInformation = rootframe.getCurrentLogin().getMasterProxy().getServerInformation();
	              if(serverInformation != null && serverInformation.isSupportSMS()) {
	            	  formBox.add(pSmsAlram);
	              }
	        } catch (Exception e) {
	  	  		if(debug) e.printStackTrace();
	        }
        }
        formBox.add(pn14);
        
        // The form is wrapped in a scroll pane so the tall stack of rows stays reachable in a
        // small window.
        JScrollPane scrollPane = new JScrollPane(formBox);
        
        btnOK = new JButton(resource.getString("ScheduleNew_40"));
        btnOK.setIcon(resource.getIcon("ok.gif"));
        btnOK.addActionListener(this);
        
        btnCancel = new JButton(resource.getString("ScheduleNew_41"));
        btnCancel.setIcon(resource.getIcon("cancel.gif"));
        btnCancel.addActionListener(this);
        
        pn16.add(btnOK);
        pn16.add(btnCancel);
        
        add(lab, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(pn16, BorderLayout.SOUTH);
 
    }
    
    /**
     * Gives the panel a fixed 5-pixel margin on each side.
     */
    public Insets getInsets() {
	return new Insets(5, 5, 5, 5);
    }
    
    /**
     * Dispatches on the event source; each branch ends the call, and in the OK branch every failed
     * check shows a warning and returns before anything is sent.
     */
    public void actionPerformed(ActionEvent e ) {
        
        if (e.getSource() == btnOK) {
            
            // The id is left empty when the ScheduleInfo is built.
            String id = "";
            String scname = "";
            String schedulefile = "";
            String ocxtempletename = "";
            String refparaminx = "";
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
            String maillist = "";
            String refmaillist = "";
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
        
            // The owner is the user captured at construction, not looked up again here.
            String owner = loginUser;
        
            //name 입력 여부 체크
            if (tf1.getText().trim().equals("")) {
                // Checks run in form order and stop at the first problem, so the user sees one
                // message at a time.
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_42"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        
            //보고서 파일 입력여부 체크
            if (tf2.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_43"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        
        //템플릿 파일 입력여부 체크
        if (tf4.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_44"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;
        }
        else if (tf4.getText().trim().indexOf(".")>=0) {
            // Besides being required, the template name may not contain a dot; it is later sent as
            // the login user, a slash and this text.
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_45"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;
        }
        
        // The empty and numchk tests come first so the later parse sees digits only; the
        // four-character test counts the untrimmed text, so " 2024" is refused.
        if (tf5.getText().trim().equals("") || (numchk(tf5.getText().trim()) == false) || (tf5.getText().length() != 4)) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_46"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;     
        
        }
        // numchk must pass before monthchk, whose Integer.parseInt would throw on text such as
        // "1a"; the || chain stops before reaching it.
        if (tf6.getText().trim().equals("") || (numchk(tf6.getText().trim()) == false) || (monthchk(tf6.getText().trim()) == false)) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_47"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;     
        
        }
        // daychk takes any day from 1 to 31 whatever the month, so 31 passes for February.
        if (tf7.getText().trim().equals("") || (numchk(tf7.getText().trim()) == false) || (daychk(tf7.getText().trim()) == false)) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_48"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;     
        
        }
        // Same pattern for the start hour, with hourchk allowing 0 to 23.
        if (tf8.getText().trim().equals("") || (numchk(tf8.getText().trim()) == false) || (hourchk(tf8.getText().trim()) == false)) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_49"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;     
        
        }
        
        // Fields of launch modes that are not selected are not checked at all, although they are
        // still sent below.
        if (rb1.isSelected()) {
            if (tf9.getText().trim().equals("") || (numchk(tf9.getText().trim()) == false) || (tf9.getText().length() != 4)
                    || tf10.getText().trim().equals("") || (numchk(tf10.getText().trim()) == false)
                    || (monthchk(tf10.getText().trim()) == false) || tf11.getText().trim().equals("")
                    || (numchk(tf11.getText().trim()) == false) || (daychk(tf11.getText().trim()) == false)
                    || tf12.getText().trim().equals("") || (numchk(tf12.getText().trim()) == false)
                    || (hourchk(tf12.getText().trim()) == false) || tf13.getText().trim().equals("")
                    || (numchk(tf13.getText().trim()) == false) || (minutechk(tf13.getText().trim()) == false)) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_50"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        }
        else if (rb2.isSelected()) {
            // Index 0 of each combo is the placeholder caption, so it counts as nothing chosen;
            // the hour combo and the minute field share one message.
            if (cbbox2.getSelectedIndex() == 0) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_51"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
            if (cbbox3.getSelectedIndex() == 0) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_52"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
            if (tf14.getText().trim().equals("") || (numchk(tf14.getText().trim()) == false)
                    || (minutechk(tf14.getText().trim()) == false)) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_52"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        }
        else if (rb3.isSelected()) {
            // The monthly mode validates only the sub-row that rb6 or rb7 selects.
            if (rb6.isSelected()) {
                if (tf15.getText().trim().equals("") || (numchk(tf15.getText().trim()) == false)
                        || (daychk(tf15.getText().trim()) == false) || tf16.getText().trim().equals("")
                        || (numchk(tf16.getText().trim()) == false) || (hourchk(tf16.getText().trim()) == false)
                        || tf17.getText().trim().equals("") || (numchk(tf17.getText().trim()) == false)
                        || (minutechk(tf17.getText().trim()) == false)) {
                    JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_53"), 
                                    "Check Input",  
                                    JOptionPane.WARNING_MESSAGE
                                );
                    return;
                }
            }
            else if (rb7.isSelected()) {
                // Week, weekday and hour must all be picked from their combos, then tf18 must be a
                // minute from 0 to 59.
                if (cbbox4.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_54"), 
                                    "Check Input",  
                                    JOptionPane.WARNING_MESSAGE
                                );
                    return;
                }
                if (cbbox5.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_55"), 
                                    "Check Input",  
                                    JOptionPane.WARNING_MESSAGE
                                );
                    return;
                }
                if (cbbox6.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_56"), 
                                    "Check Input",  
                                    JOptionPane.WARNING_MESSAGE
                                );
                    return;
                }
                if (tf18.getText().trim().equals("") || (numchk(tf18.getText().trim()) == false)
                        || (minutechk(tf18.getText().trim()) == false)) {
                    JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_56"), 
                                    "Check Input",  
                                    JOptionPane.WARNING_MESSAGE
                                );
                    return;
                }
            }
        }
        else if (rb4.isSelected()) {
            // The daily range requires both four-digit years, valid months and days, and an hour
            // and minute; it does not compare the start and end dates.
            if (tf19.getText().trim().equals("") || (numchk(tf19.getText().trim()) == false) || (tf19.getText().length() != 4)
                    || tf20.getText().trim().equals("") || (numchk(tf20.getText().trim()) == false)
                    || (monthchk(tf20.getText().trim()) == false) || tf21.getText().trim().equals("")
                    || (numchk(tf21.getText().trim()) == false) || (daychk(tf21.getText().trim()) == false)
                    || tf22.getText().trim().equals("") || (numchk(tf22.getText().trim()) == false)
                    || (tf22.getText().length() != 4) || tf23.getText().trim().equals("")
                    || (numchk(tf23.getText().trim()) == false) || (monthchk(tf23.getText().trim()) == false)
                    || tf24.getText().trim().equals("") || (numchk(tf24.getText().trim()) == false)
                    || (daychk(tf24.getText().trim()) == false) || tf25.getText().trim().equals("")
                    || (numchk(tf25.getText().trim()) == false) || (hourchk(tf25.getText().trim()) == false)
                    || tf26.getText().trim().equals("") || (numchk(tf26.getText().trim()) == false)
                    || (minutechk(tf26.getText().trim()) == false)) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_57"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        }
        else if (rb5.isSelected()) {
            // The interval mode checks start and end date and hour, then a minute count that
            // minutechk limits to 0 to 59.
            if (tf27.getText().trim().equals("") || (numchk(tf27.getText().trim()) == false)
                    || (tf27.getText().length() != 4) || tf28.getText().trim().equals("")
                    || (numchk(tf28.getText().trim()) == false) || (monthchk(tf28.getText().trim()) == false)
                    || tf29.getText().trim().equals("") || (numchk(tf29.getText().trim()) == false)
                    || (daychk(tf29.getText().trim()) == false) || tf30.getText().trim().equals("")
                    || (numchk(tf30.getText().trim()) == false) || (hourchk(tf30.getText().trim()) == false)
                    || tf31.getText().trim().equals("") || (numchk(tf31.getText().trim()) == false)
                    || (tf31.getText().length() != 4) || tf32.getText().trim().equals("")
                    || (numchk(tf32.getText().trim()) == false) || (monthchk(tf32.getText().trim()) == false)
                    || tf33.getText().trim().equals("") || (numchk(tf33.getText().trim()) == false)
                    || (daychk(tf33.getText().trim()) == false) || tf34.getText().trim().equals("")
                    || (numchk(tf34.getText().trim()) == false) || (hourchk(tf34.getText().trim()) == false)
                    || tf35.getText().trim().equals("") || (numchk(tf35.getText().trim()) == false)
                    || (minutechk(tf35.getText().trim()) == false)) {
                JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_58"), 
                                "Check Input",  
                                JOptionPane.WARNING_MESSAGE
                            );
                return;
            }
        }
        
        // A mail receiver list is required only when sending mail is chosen.
        if (rb9.isSelected() && tf36.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, resource.getString("ScheduleNew_59"), 
                            "Check Input",  
                            JOptionPane.WARNING_MESSAGE
                        );
            return;
        }
        
        // From here on the input has passed the checks; values are trimmed as they are read.
        scname = tf1.getText().trim();
        schedulefile = tf2.getText().trim();
        parameters = tf3.getText().trim();
        // For login user "u1" and template "sales" this gives "u1/sales".
        ocxtempletename = loginUser + "/" + tf4.getText().trim();
        refparaminx = tf4_1.getText().trim();
        start_yyyy = tf5.getText().trim();
        start_mm = tf6.getText().trim();
        start_dd = tf7.getText().trim();
        start_hh = tf8.getText().trim();
        
        // Exactly one of rb1 to rb5 is selected, so launch_type is one of these five strings.
        if (rb1.isSelected())
            launch_type = "once";
        else if (rb2.isSelected())
            launch_type = "everyweek";
        else if (rb3.isSelected())
            launch_type = "everymonth";
        else if (rb4.isSelected())
            launch_type = "everyday";
        else if (rb5.isSelected())
            launch_type = "everytime";
        
        // Set whether or not the monthly mode is chosen, since rb6 starts selected.
        if (rb6.isSelected())
            everymonth_type = "day";
        else if (rb7.isSelected())
            everymonth_type = "month";
        
        if (rb8.isSelected())
            sendmail = "no";
        else if (rb9.isSelected())
            sendmail = "yes";
        
        // HTML or TEXT is recorded even when rb8 turns mail off.
        if (rb10.isSelected())
            send_type = "HTML";
        else if (rb11.isSelected())
            send_type = "TEXT";
        
        once_yyyy = tf9.getText().trim();
        once_mm = tf10.getText().trim();
        once_dd = tf11.getText().trim();
        once_hh = tf12.getText().trim();
        once_minute = tf13.getText().trim();
        // Sent for every mode; when weekly is not chosen an untouched combo gives "0" here and the
        // caption "time" for the hour below.
        dayofweek = Integer.toString(cbbox2.getSelectedIndex());
        dayofweek_hours = (String) cbbox3.getSelectedItem();
        dayofweek_minute = tf14.getText().trim();
        everymonth_dd = tf15.getText().trim();
        everymonth_hh = tf16.getText().trim();
        everymonth_minute = tf17.getText().trim();
        // An untouched week combo sends its caption "Week"; the weekday is again sent as an index.
        everymonth_weekweek = (String) cbbox4.getSelectedItem();
        everymonth_dayofweekweek = Integer.toString(cbbox5.getSelectedIndex());
        everymonth_hoursofweekweek = (String) cbbox6.getSelectedItem();
        everymonth_minuteofweekweek = tf18.getText().trim();
        
        // Daily range fields are read as typed, empty when the user never filled them.
        syear = tf19.getText().trim();
        smonth = tf20.getText().trim();
        sday = tf21.getText().trim();
        eyear = tf22.getText().trim();
        emonth = tf23.getText().trim();
        eday = tf24.getText().trim();
        ehour = tf25.getText().trim();
        emin = tf26.getText().trim();
        
        // Interval fields, including the every-minute count tf35.
        tsyear = tf27.getText().trim();
        tsmonth = tf28.getText().trim();
        tsday = tf29.getText().trim();
        tshour = tf30.getText().trim();
        teyear = tf31.getText().trim();
        temonth = tf32.getText().trim();
        teday = tf33.getText().trim();
        tehour = tf34.getText().trim();
        everymin = tf35.getText().trim();
        
        maillist = tf36.getText().trim();
        // Empty when the SMS row was never added.
        refmaillist = smsReceiver.getText().trim();
        
        // Arguments are positional strings, so their order must match the ScheduleInfo constructor
        // exactly.
        ScheduleInfo info = new ScheduleInfo(id, scname, schedulefile, ocxtempletename, refparaminx, parameters,
                start_yyyy, start_mm, start_dd, start_hh, launch_type, once_yyyy, once_mm, once_dd, once_hh,
                once_minute, dayofweek, dayofweek_hours, dayofweek_minute, everymonth_type, everymonth_dd,
                everymonth_hh, everymonth_minute, everymonth_weekweek, everymonth_dayofweekweek,
                everymonth_hoursofweekweek, everymonth_minuteofweekweek, sendmail, maillist, refmaillist, send_type,
                syear, smonth, sday, eyear, emonth, eday, ehour, emin, tsyear, tsmonth, tsday, tshour, teyear,
                temonth, teday, tehour, everymin, owner);
        
        // On a failure the error is shown and the form stays, keeping what the user typed.
        try {
            // Sends the new schedule through the master proxy's schedule manager; the list is
            // shown only if this call returns normally.
            rootframe.getCurrentLogin().getMasterProxy().getScheduleManager().addScheduleInfo(info);
        } catch(Exception ee) {
            ee.printStackTrace();
            rootframe.showDlgMessage(ee.toString());
            return;
        }
        
        // A fresh ScheduleList is built and registered under the "ScheduleList" card before being
        // shown, so the new entry appears.
        ScheduleList sl = new ScheduleList(rootframe);
        rootframe.setJobCard("ScheduleList", sl);
        rootframe.showJobCard("ScheduleList");
        }
        else if (e.getSource() == btnCancel) {
            // Cancel discards the form and shows a freshly built schedule list, the same way a
            // successful OK does.
            ScheduleList sl = new ScheduleList(rootframe);
            rootframe.setJobCard("ScheduleList", sl);
            rootframe.showJobCard("ScheduleList");
        }
        else if (e.getSource() == btnFind) {
            try {
                // The chooser dialog supplies the file name; the server web path and report path
                // come from the master proxy's properties.
                ScheduleFile2 dlg = new ScheduleFile2(rootframe);
                String mrdName = dlg.getMrdFileName();
                String webPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getServerWebPath();
                String mrdPath = rootframe.getCurrentLogin().getMasterProxy().getRDProperties().getMrdPath();
                // With web path "W", report path "P" and file "a.mrd" tf2 becomes "W/P/mrd/a.mrd";
                // on any exception tf2 stays as it was.
                tf2.setText(webPath + "/" + mrdPath + "/mrd/" + mrdName);
            } catch(Exception ee) {
                ee.printStackTrace();
            }
        }
        else if (e.getSource() == btnReceiver) {
            try {
                // Replaces tf36 with the dialog's list rather than appending to it.
                UserMailList dlg = new UserMailList(rootframe);
                tf36.setText(dlg.getUserMailList());
            } catch(Exception ee) {
                ee.printStackTrace();
            }
        }
        else if (e.getSource() == cbbox1) {
            // keep the "/rserverprn /rpdrv [driver]" option in the parameters in sync with the selection
            String strParam = tf3.getText();
            // With the checkbox set and a driver chosen, the option is appended or its bracketed
            // driver replaced; with the caption chosen, or the box cleared, it is removed.
            if (cb1.isSelected()) {
                if (cbbox1.getSelectedIndex() != 0) {
                    if (strParam.indexOf("/rserverprn") == -1) {
                        // With tf3 "/rp a" and driver "X" the text becomes "/rp a /rserverprn
                        // /rpdrv [X]".
                        tf3.setText(tf3.getText() + " /rserverprn /rpdrv [" + cbbox1.getSelectedItem() + "]");
                    }
                    else {
                        // Only the text between the first '[' after /rserverprn and the next ']'
                        // changes, so choosing "Y" turns "[X]" into "[Y]" and keeps the rest.
                        int begin = strParam.indexOf("/rserverprn");
                        begin = strParam.indexOf("[", begin);
                        int end = strParam.indexOf("]", begin);
                        String str1 = strParam.substring(0, begin + 1);
                        String str2 = strParam.substring(end);
                        tf3.setText(str1 + cbbox1.getSelectedItem() + str2);
                    }
                }
                else if (strParam.indexOf("/rserverprn") != -1) {
                    // Cuts from /rserverprn through the closing ']' inclusive; "/rp a /rserverprn
                    // /rpdrv [X]" becomes "/rp a " with the space before the option left behind.
                    int begin = strParam.indexOf("/rserverprn");
                    int end = strParam.indexOf("]", begin);
                    String str1 = strParam.substring(0, begin);
                    String str2 = strParam.substring(end + 1);
                    tf3.setText(str1 + str2);
                }
            }
            else if (strParam.indexOf("/rserverprn") != -1) {
                // Reached when the combo changes while the checkbox is cleared; any leftover
                // option is removed.
                int begin = strParam.indexOf("/rserverprn");
                int end = strParam.indexOf("]", begin);
                String str1 = strParam.substring(0, begin);
                String str2 = strParam.substring(end + 1);
                tf3.setText(str1 + str2);
            }
        }
        else if (e.getSource() == cb1) {
            // Same edits as the combo branch, except that checking the box while the caption is
            // selected leaves tf3 untouched.
            String strParam = tf3.getText();
            if (cb1.isSelected()) {
                if (cbbox1.getSelectedIndex() != 0) {
                    if (strParam.indexOf("/rserverprn") == -1) {
                        tf3.setText(tf3.getText() + " /rserverprn /rpdrv [" + cbbox1.getSelectedItem() + "]");
                    }
                    else {
                        int begin = strParam.indexOf("/rserverprn");
                        begin = strParam.indexOf("[", begin);
                        int end = strParam.indexOf("]", begin);
                        String str1 = strParam.substring(0, begin + 1);
                        String str2 = strParam.substring(end);
                        tf3.setText(str1 + cbbox1.getSelectedItem() + str2);
                    }
                }
            }
            else if (strParam.indexOf("/rserverprn") != -1) {
                // Clearing the checkbox removes the option however the driver was chosen, using
                // the same cut as above.
                int begin = strParam.indexOf("/rserverprn");
                int end = strParam.indexOf("]", begin);
                String str1 = strParam.substring(0, begin);
                String str2 = strParam.substring(end + 1);
                tf3.setText(str1 + str2);
            }
        }
	}
	
	// true if every character is a digit
	private boolean numchk(String num) {
		
		// For each character the inner loop stops early on a match; it returns false only when the
		// last candidate is reached without one, e.g. 'a' reaches j = 9 and fails, while '0'
		// matches at j = 9 and passes.
		String str = "1234567890";
		for (int i = 0; i < num.length(); i++) {
			char numcheck = num.charAt(i);
			for (int j = 0; j < str.length() && numcheck != str.charAt(j); j++) {
				if (j + 1 == str.length()) {
					return false;
				}
			}
		}
		// An empty string skips the loop and returns true, which is why callers test for empty
		// text first.
		return true;
	}
	
	/**
	 * Accepts 1 to 12 inclusive.
	 */
	private boolean monthchk(String num) {
		
		// Expects digits only; callers run numchk first so parseInt does not see letters.
		if (Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 12) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Accepts 1 to 31 inclusive without regard to the month.
	 */
	private boolean daychk(String num) {
		
		// Same precondition as monthchk: the text must already have passed numchk.
		if (Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 31) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Accepts 0 to 23 inclusive, as the hour combos offer.
	 */
	private boolean hourchk(String num) {
		
		// 24 or more fails, so midnight must be entered as 0.
		if (Integer.parseInt(num) >= 0 && Integer.parseInt(num) <= 23) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Accepts 0 to 59 inclusive.
	 */
	private boolean minutechk(String num) {
		
		// Used for the minute fields and the interval minute count alike.
		if (Integer.parseInt(num) >= 0 && Integer.parseInt(num) <= 59) {
			return true;
		}
		else {
			return false;
		}
	}
}
