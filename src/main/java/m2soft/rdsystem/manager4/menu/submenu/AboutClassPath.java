/*
 * Builds a read-only panel that describes a remote server from a ServerInformation. A box of
 * summary labels sits on top. Below it are two stacked tables: one has a row for each classpath
 * entry, the other has ten JVM and locale properties. All the work happens in the constructor.
 * With a null argument the panel stays empty, and actionPerformed does nothing.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.properties.ServerInformation;

public class AboutClassPath extends JPanel implements ActionListener{

    ResourceMessages resource;
    String classPath;
    JLabel aboutClassPathLab = null;
    /**
     * Two-row grid that holds the classpath table above the property table.
     */
    JPanel setTamplete;
    JPanel aboutClassTextAreaPanel;
    JTextArea aboutClassPathTextArea;
    /**
     * column, data, dbTable, table1 and scroll are reused for both tables; after construction they
     * refer to the second one.
     */
    String column[];
    Object data[][];
    MyTableModel dbTable;
    JTable table1;
    JScrollPane scroll;
    JLabel infoLabel;


    public AboutClassPath(ServerInformation serverInformation)
    {

        setLayout(new BorderLayout(5,5));

        resource = ResourceMessages.getInstance();

        /*테이블생성을 위한 구조화 영역.*/
        setTamplete = new JPanel();
        // With rows fixed at 2 and columns at 0, the grid works out one column for two components,
        // so the two tables stack at equal height.
        setTamplete.setLayout(new GridLayout(2,0));

        aboutClassPathLab = new JLabel(resource.getString("AboutClassPath_01"), SwingConstants.LEFT);

        data =new Object[0][0];


        infoLabel =new JLabel(resource.getString("ServerInfo_1"));
        infoLabel.setIcon(resource.getIcon("server_info.gif"));


        if (serverInformation != null) { // null 이 아니면.

            // 서버 type
            int type = serverInformation.getServerType();

            // The servlet text is the default and uses no "Ver" prefix; a type of 0 replaces it
            // with the daemon text.
            String serverType =   "  RDServer : Servlet ("+serverInformation.getServerVersion()+")";


            if (type == 0){ // Daemon
                serverType =   "  RDServer : Daemon (Ver "+serverInformation.getServerVersion()+")";
            }

            // lite version
            if (serverInformation.isLiteVersion()){
                // This gives, for example, "  RDServer : Daemon (Ver x) Lite".
                serverType +=" Lite";
            }


            // license user
            String userLicense;
            // A license count of 0 means unlimited; otherwise, for example, 25 gives "  Server
            // license : 25 Users".
            if (serverInformation.getLicenseUser() ==0) {
                userLicense =  "  Server license : Unlimited";
            }else {
                userLicense =  "  Server license : "+serverInformation.getLicenseUser()+" Users";
            }

            // server port
            String runningPort =  "  Running port : "+serverInformation.getServerServicePort();

            //last update date
            String lastUpdateDate = "  Last Version Date : "+serverInformation.getPackagingDate();


            // o.s 정보
            String osKind =  "  O.S :  "+serverInformation.getOsName()+" (Ver "+serverInformation.getOsVersion()+")";

            //icon
            ImageIcon icon = resource.getIcon("bullet/type3.gif");

            JLabel lserverType= new JLabel(serverType);
            lserverType.setIcon(icon);

            JLabel luserLicense= new JLabel(userLicense);
            luserLicense.setIcon(icon);

            //lport
            JLabel lrunningPort= new JLabel(runningPort);
            lrunningPort.setIcon(icon);

            //date
            JLabel llastUpdateDate= new JLabel(lastUpdateDate);
            llastUpdateDate.setIcon(icon);

            // o.s
            JLabel losKind= new JLabel(osKind);
            losKind.setIcon(icon);

            // Six rows in one column with 4-pixel gaps: the header label plus the five info lines.
            JPanel serverInfoPanel = new JPanel(new GridLayout(6,0,4,4));
            serverInfoPanel.setBorder(BorderFactory.createEtchedBorder());
            serverInfoPanel.add(infoLabel);
            serverInfoPanel.add(lserverType);
            serverInfoPanel.add(luserLicense);
            serverInfoPanel.add(lrunningPort);
            serverInfoPanel.add(llastUpdateDate);
            serverInfoPanel.add(losKind);

            add(serverInfoPanel,BorderLayout.NORTH);

            int count = 0;
            column = new String[1];
            column[0]=resource.getString("AboutClassPath_01");

            classPath = serverInformation.getClasspath();

            StringTokenizer classPathStringTokenizer = null;

            // The separator follows the server's reported OS rather than the local one. Any OS
            // name containing "window" (ignoring case) splits on ';', and all others split on ':'.
            if (serverInformation.getOsName().toLowerCase().indexOf("window") != -1){ // window
                classPathStringTokenizer =  new StringTokenizer(classPath,";");
            }else {
                classPathStringTokenizer =  new StringTokenizer(classPath,":");
            }

            // The array is sized by countTokens before iterating, so count stays in range;
            // StringTokenizer skips empty tokens, so "a.jar;;b.jar" gives two rows.
            data = new Object[classPathStringTokenizer.countTokens()][1];
            while(classPathStringTokenizer.hasMoreTokens()){

                data[count][0]= classPathStringTokenizer.nextToken();
                count++;
            }

            dbTable = new MyTableModel(column,data,setTamplete,"");
            table1 = new JTable(dbTable);
            scroll= new JScrollPane(table1);

            setTamplete.add(scroll);

            data =new Object[0][0];

            column = new String[2];
            column[0]= resource.getString("AboutClassPath_02");//설정.
            column[1]=resource.getString("AboutClassPath_03");//값.


            // Exactly ten fixed rows; the row count must match the assignments below, or an index
            // goes out of range or a row is left null.
            data =new Object[10][2];

            data[0][0]= "File Encoding";
            data[0][1] = serverInformation.getFileEncoding();

            data[1][0]= "Java Home";
            data[1][1] = serverInformation.getJavaHome();

            data[2][0]= "Java Runtime Version";
            data[2][1] = serverInformation.getJavaRuntimeVersion();

            data[3][0]= "Java Version";
            data[3][1] = serverInformation.getJavaVersion();

            data[4][0]= "Java Vm Name";
            data[4][1] = serverInformation.getJavaVmName();

            data[5][0]= "Java Vm Vendor";
            data[5][1] = serverInformation.getJavaVmVendor();

            data[6][0]= "Java Vm Version";
            data[6][1] = serverInformation.getJavaVmVersion();

            data[7][0]= "User Country";
            data[7][1] = serverInformation.getUserCountry();

            data[8][0]= "User Dir";
            data[8][1] = serverInformation.getUserDir();

            data[9][0]= "User Language";
            data[9][1] = serverInformation.getUserLanguage();

            dbTable = new MyTableModel(column,data,setTamplete,"");
            table1 = new JTable(dbTable);
            scroll= new JScrollPane(table1);

            setTamplete.add(scroll);

            // The tables fill the center and take the space left below the summary box.
            add(setTamplete,BorderLayout.CENTER);

        }
    }

    /**
     * A fixed 10-pixel margin on every side, whatever border is set.
     */
    public Insets getInsets() {
        return new Insets(10,10,10,10);
    }

    public void actionPerformed(ActionEvent e) {

    }
}
