/*
 * Carries out the schedule directory tree popup commands by calling the master proxy's schedule
 * file manager for the directory at the tree selection. The constructor turns the selected tree
 * path into a slash-separated string once. actionPerformed then dispatches on the fixed command
 * strings to create, delete or rename a directory, or to open the authorization dialog. Create,
 * delete and rename each ask the user first and return on cancel. They show the server's message
 * when the SyncResult is not OK, and refresh the tree only on success.
 */
package m2soft.rdsystem.manager4.menu.popup.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTree;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.menu.submenu.DirAuthenticationDlg;
import m2soft.rdsystem.manager4.menu.submenu.ScheduleMrdFile;
import m2soft.rdsystem.manager4.resources.ResourceMessages;
import m2soft.rdsystem.server.master.event.SyncResult;
import m2soft.rdsystem.server.master.properties.ScheduleFileParams;

public class ScheduleMrdTreePopupActionListener implements ActionListener{

    static File currentDir = new File("/");
    JTree tree;
    RDMainFrame rootframe;
    ScheduleMrdFile scheduleMrdFile;
    String sessionUser;

    public static boolean debug = false;

    /**
     * Holds the slash-separated path of the selection without the root node. Rename rebuilds it as
     * the parent's path.
     */
    private String treepath;

    ResourceMessages resource = ResourceMessages.getInstance();


    public ScheduleMrdTreePopupActionListener(
            JTree tree,
            RDMainFrame rootframe,
            ScheduleMrdFile scheduleMrdFile,
            String sessionUser
            )
    {

        this.tree = tree;
        this.rootframe = rootframe;
        this.scheduleMrdFile = scheduleMrdFile;
        this.sessionUser = sessionUser;

        treepath = "";

        // A selection must exist when the listener is created, or getSelectionPath returns null.
        // Index 0 is the tree root and is skipped, so a path of root, Reports, Daily gives
        // "/Reports/Daily".
        Object[] pathArray = tree.getSelectionPath().getPath();
        for(int i = 1 ; i < pathArray.length ; i++)
            treepath += "/" + pathArray[i];

    }

    public void actionPerformed(ActionEvent e) {

        if(e.getActionCommand().equals("New Directory"))
        {//새로운 디렉토리 생성
            makeDirectory();
        }else if(e.getActionCommand().equals("Delete Directory"))
        {//디렉토리 삭제
            deleteDirectory();
        }else if(e.getActionCommand().equals("Rename Directory"))
        {//디렉토리 이름 변경
            renameDirectory();
        }else if(e.getActionCommand().equals("Directory Authentication"))
        {
            dirAuthentication();
        }
    }

    private void makeDirectory()
    {
        ScheduleFileParams param = new ScheduleFileParams();

        String strDirName =
            JOptionPane.showInputDialog
            (
                    rootframe,
                    resource.getString("mschedule.tree.makedirectory"),
                    "New Directory",
                    JOptionPane.QUESTION_MESSAGE
            );

        //cancel눌렀을경우
        if(strDirName == null)return;

        // The new directory is created inside the selected one: the path is the selection and the
        // name is what the user typed, which may be empty.
        param.setFilePath(treepath);
        param.setFileName(strDirName);
        param.setSessionUser(sessionUser);

        SyncResult result = null;
        try {
            result =  rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().makeDirectory(param);
            if(!result.isOK())
            {
                rootframe.showDlgMessage("Create Directory Failed!! >> " + result.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // result stays null when the call throws, so the tree is refreshed only after a
            // confirmed success.
            if(result != null && result.isOK())scheduleMrdFile.refreshTree();
        }
    }

    private void deleteDirectory()
    {
        int nRet =
            JOptionPane.showConfirmDialog
            (
                    rootframe,
                    resource.getString("mschedule.tree.deletedirectory"),
                    "Delete Directory",
                    JOptionPane.OK_CANCEL_OPTION
            );

        // OK_OPTION and YES_OPTION are both 0, so only OK continues; Cancel or closing the dialog
        // returns.
        if(nRet != JOptionPane.YES_OPTION)return;

        ScheduleFileParams param = new ScheduleFileParams();
        // Only the path is sent, so the selected directory itself is deleted.
        param.setFilePath(treepath);

        SyncResult result = null;
        try {
            result = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().deleteDirectory(param);
            if(!result.isOK())
            {
                rootframe.showDlgMessage("Delete Directory Failed!! >> " + result.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(result != null && result.isOK())scheduleMrdFile.refreshTree();
        }
    }

    private void renameDirectory()
    {
        ScheduleFileParams param = new ScheduleFileParams();

        String newDirName =
            JOptionPane.showInputDialog
            (
                    rootframe,
                    resource.getString("mschedule.tree.renamedirectory"),
                    "Rename Directory",
                    JOptionPane.QUESTION_MESSAGE
            );

        //cancel눌렀을경우
        if(newDirName == null)return;

        SyncResult result = null;
        try {
            String oldDirName = "";
            // Re-reads the current selection and splits it into the parent path and the last name.
            // With root, Reports, Daily, treepath becomes "/Reports", the old path
            // "/Reports/Daily", and the new path "/Reports/" plus the typed name.
            treepath = "";

            Object[] pathArray = tree.getSelectionPath().getPath();
            oldDirName += pathArray[pathArray.length - 1];

            for(int i = 1 ; i < pathArray.length-1; i++)
                treepath += "/" + pathArray[i];


            param.setFilePath(treepath + "/" + oldDirName);
            param.setFilePathNew(treepath + "/" + newDirName);


            result = rootframe.getCurrentLogin().getMasterProxy().getScheduleFileManager().renameDirectory(param);

            if(!result.isOK())
            {
                rootframe.showDlgMessage("Rename Directory Failed!! >> " + result.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(result != null && result.isOK())scheduleMrdFile.refreshTree();
        }

    }

    private void dirAuthentication(){

        // Uses the treepath field. It holds the selection path from construction unless a rename
        // on this listener has already replaced it with the parent path.
        DirAuthenticationDlg dlg = new DirAuthenticationDlg(rootframe, resource.getString("mschedule.dlg.title"),treepath);
        dlg.show();    	
    }

}
