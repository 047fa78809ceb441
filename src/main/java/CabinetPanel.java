/*
 * Shows the connection's folder names in a single-selection list, each item carrying a fixed mail
 * directory prefix, and turns list events into text commands on the given stream. Selecting a
 * folder while the save option is on files the current message there and marks its row deleted.
 * Activating an item while save is off requests that folder. Both handlers read the parent
 * editor's option and mail list panels, so those must exist before events arrive.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.List;
import java.awt.Panel;
import java.io.PrintStream;

class CabinetPanel extends Panel
{
    private Editor father;
    private EditorConnection ec;
    private String[] flders;
    private Panel cabPanel;
    private PrintStream out;
    /**
     * Static, so it holds the list of the most recently constructed panel, and both handlers
     * compare event targets against it.
     */
    static List cabIndex;

    public CabinetPanel(EditorConnection ec,Editor parent,PrintStream stream)
    {
        this.ec=ec;
        father=parent;
        out=stream;
        setLayout(new BorderLayout());

        cabPanel = new Panel();

        String prefix = "/home/B8F/mailuser/mail/";

        flders = ec.getFolderNames();
        cabIndex = new List();
        cabIndex.setMultipleSelections(false);
        cabIndex.setFont(new Font("Courier", Font.PLAIN, 12));
        int x=650;
        int y=400;
        cabIndex.resize(x,y);
        cabIndex.setBackground(new Color(224,255,224));

        cabPanel.setLayout(new BorderLayout());

        for(int i=0; i < flders.length; i++)
        {
            cabIndex.addItem(prefix + flders[i]);
        }

        cabPanel.resize(x+100,y);
        cabPanel.add("Center",cabIndex);
        add("Center",cabPanel);
    }

    public boolean handleEvent(Event evt)
    {
        String theFolder="";
        if (evt.id==Event.LIST_SELECT)
        {
            if(evt.target==cabIndex)
            {
                String prefix = "/home/B8F/mailuser/mail/";
                String temp_str=cabIndex.getSelectedItem();
                // Every item was added with the prefix, so cutting off its length leaves the bare
                // folder name.
                String folder_str=temp_str.substring(prefix.length());
                System.out.println("cabinet folder = "+folder_str);

                if((father.bp.op.defaultPanel.save.getState())&&(!folder_str.equals("")))
                {
                    out.println("FOLDERNAME "+folder_str);
                    // Commands use one-based message numbers: with mail_index 0 the stream gets
                    // SAVE 1 and then DELETE 1.
                    int mailNo=father.mail_index+1;
                    String tempStr = "";

                    out.println("SAVE "+mailNo);
                    out.println("DELETE "+mailNo);

                    // mark the saved mail as deleted in the mail list
                    tempStr = ListPanel.mailIndex.getItem(father.mail_index);
                    // Only the row's first character is replaced with D, and the rest of the
                    // listed text is kept.
                    String newStr = "D"+tempStr.substring(1);
                    ListPanel.mailIndex.replaceItem(newStr,father.mail_index);
                    System.out.println("Saving mail "+mailNo+" to folder "+folder_str);

                    tempStr="";
                    // Resetting the option to none keeps the next selection from saving another
                    // message.
                    father.bp.op.defaultPanel.none.setState(true);
                }
            }
            // Returning false leaves the selection unhandled, so it still passes on to the
            // enclosing container.
            return false;
        }
        return super.handleEvent(evt);
    }

    public boolean action(Event evt,Object whatAction)
    {
        String prefix = "/home/B8F/mailuser/mail/";
        String tempStr="";
        if(evt.target==cabIndex)
        {
            String temp_str=cabIndex.getSelectedItem();
            String folder_str=temp_str.substring(prefix.length());
            if(!father.bp.op.defaultPanel.save.getState())
            {
                out.println("GETFOLDER "+folder_str);
            }
        }
        return true;
    }
}
