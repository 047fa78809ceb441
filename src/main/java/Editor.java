/*
 * Runs an applet mail client window. init opens a socket to the applet's code-base host on PORT
 * and wraps its streams. It passes the input and output streams to an EditorConnection, and passes
 * the output stream and connection to a ButtonPanel. It then lays out the button, list and logo
 * panels. handleEvent turns message-list selections into MAILNO, DELETE, UNDELETE and EXPUNGE
 * lines on the shared output stream, with the command chosen by the default panel's checkboxes.
 * action, reached through super.handleEvent, shows the picked message in a browser frame and
 * applies the font and folder-style choices.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

public class Editor extends Applet
{
    private Socket sock;
    private DataInputStream in;
    private PrintStream out;
    private EditorConnection conn;
    ListPanel lp;
    ButtonPanel bp;
    private TechLogoPanel logop;
    private int mail_index_num;
    /**
     * Static, so every Editor instance shares it; it holds the zero-based row of the last list
     * selection made in handleEvent.
     */
    static int mail_index;
    public static final int PORT = 5552;

    public void init()
    {

        System.gc();
        setLayout(new BorderLayout());
        setBackground(new Color(0xffd0a0));
        lp = new ListPanel(this);
        try
        {
            System.out.println("Editor in try loop");

	    // An applet in the browser sandbox may normally connect back only to the host it was
	    // loaded from, so the host is taken from getCodeBase.
	    sock = new Socket(getCodeBase().getHost(),PORT);

    	    System.out.println("Editor socket name :"+sock.toString());
            in   = new DataInputStream(sock.getInputStream());
            out = new PrintStream(sock.getOutputStream());
            conn = new EditorConnection(this, in, out,lp.mailIndex); 
        }
        catch(IOException e)
        {
	    // On failure in, out and conn stay null and are still passed on to ButtonPanel below.
	    System.out.println("Editor ex: "+e.toString());

        }

        logop = new TechLogoPanel(this);
        bp = new ButtonPanel(this,out,conn);
        // BorderLayout regions: buttons on top, message list in the middle, logo at the bottom.
        add("North",bp);
        add("Center",lp);
        add("South",logop);

    }

    public boolean action (Event e, Object arg){
      if (e.target == lp.mailIndex) {
        mail_index_num = lp.mailIndex.getSelectedIndex();
        // Converted to a one-based number, so picking the third row gives 2 and then 3;
        // replaceItem below subtracts 1 to get back to row 2.
        mail_index_num++;
        StringBuffer currMsg = new StringBuffer(conn.getMsgText());
        URL showmessage;
        try {
        // the selected message is shown in the "bottom1" frame of the page
        showmessage = new URL("http://"+System.getProperty("mail.site", "mail-host.example:3535")+"/folderinfoV2?action=showMessage");
          getAppletContext().showDocument(showmessage, "bottom1");
        }
        catch(MalformedURLException mue) {}
        String curr_item = lp.mailIndex.getSelectedItem();
        // Marks an item starting with 'N' as read by swapping in 'R', so "N..." becomes "R...";
        // other items keep their text.
        if(curr_item.charAt(0)=='N')
        {
          curr_item = "R"+curr_item.substring(1);
        }
        lp.mailIndex.replaceItem(curr_item,mail_index_num - 1);
        System.out.println("list selected:"+mail_index_num);
        return true;
      }
     else if (e.target==this.bp.op.customPanel.choice1) {
        // The placeholder labels "Font Style", "Header Font" and "Text Font" map to Courier, 18
        // and 12; any other item is used as the family or parsed as an int size.
        String fontStyle = "Courier";
        if(this.bp.op.customPanel.choice1.getSelectedItem().equals("Font Style"))
            fontStyle = "Courier";
        else
            fontStyle = this.bp.op.customPanel.choice1.getSelectedItem();
        int defheadFontSize  = 18;
        int headFontSize = 18;
        if(this.bp.op.customPanel.choice2.getSelectedItem().equals("Header Font"))
            headFontSize = defheadFontSize;
        else
            headFontSize = Integer.parseInt(this.bp.op.customPanel.choice2.getSelectedItem());
        int deftextFontSize  = 12;
        int textFontSize = 12;
        if(this.bp.op.customPanel.choice3.getSelectedItem().equals("Text Font"))
            textFontSize = deftextFontSize;
        else
            textFontSize = Integer.parseInt(this.bp.op.customPanel.choice3.getSelectedItem());
        // The header size is applied in bold to both option panels and the list header; the text
        // size is applied plain to both lists.
        bp.op.defaultPanel.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        bp.fop.defaultsPanel.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        CabinetPanel.cabIndex.setFont(new Font(fontStyle,Font.PLAIN,textFontSize));
        lp.header1.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        lp.mailIndex.setFont(new Font(fontStyle,Font.PLAIN,textFontSize));
        return true;
     }
     else if(e.target==this.bp.op.customPanel.choice2) {
        String fontStyle = "Courier";
        if(this.bp.op.customPanel.choice1.getSelectedItem().equals("Font Style"))
            fontStyle = "Courier";
        else
            fontStyle = this.bp.op.customPanel.choice1.getSelectedItem();
        int defheadFontSize  = 18;
        int headFontSize = 18;
        if(this.bp.op.customPanel.choice2.getSelectedItem().equals("Header Font"))
            headFontSize = defheadFontSize;
        else
            headFontSize = Integer.parseInt(this.bp.op.customPanel.choice2.getSelectedItem());
        bp.op.defaultPanel.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        bp.fop.defaultsPanel.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        lp.header1.setFont(new Font(fontStyle,Font.BOLD,headFontSize));
        return true;
      }
     else if(e.target == this.bp.op.customPanel.choice3) {
        String fontStyle = "Courier";
        if(this.bp.op.customPanel.choice1.getSelectedItem().equals("Font Style"))
            fontStyle = "Courier";
        else
            fontStyle = this.bp.op.customPanel.choice1.getSelectedItem();
        int deftextFontSize  = 12;
        int textFontSize = 12;
        if(this.bp.op.customPanel.choice3.getSelectedItem().equals("Text Font"))
            textFontSize = deftextFontSize;
        else
            textFontSize = Integer.parseInt(this.bp.op.customPanel.choice3.getSelectedItem());
        lp.mailIndex.setFont(new Font(fontStyle,Font.PLAIN,textFontSize));
        CabinetPanel.cabIndex.setFont(new Font(fontStyle,Font.PLAIN,textFontSize));
        return true;
      }
      else if(e.target==this.bp.op.customPanel.choice4)
        {
        // The "Cabinet Style" item selects the cabinet folder view; every other item selects the
        // default view.
        if(this.bp.op.customPanel.choice4.getSelectedItem().equals("Cabinet Style"))
           bp.fop.showFoldersCabinet();
        else
           bp.fop.showFoldersDefault();
        return true;
      }
      // Returning false lets other components see the unhandled action.
      return false;
    }


    public boolean handleEvent (Event e) {
        if(e.id == Event.LIST_SELECT && e.target == lp.mailIndex) {
          if (e.target == lp.mailIndex) {
            mail_index = lp.mailIndex.getSelectedIndex();
            // The server gets one-based numbers, so row 4 is sent as "MAILNO 5".
            out.println("MAILNO "+(mail_index+1));
            System.out.println("list selected mail:"+mail_index);
          }
         // Each checkbox is tested on its own. If both del and undel are set, DELETE is sent and
         // then UNDELETE, and the row ends up marked 'R'.
         if(bp.op.defaultPanel.del.getState()) {
           String curr_Item = lp.mailIndex.getSelectedItem();
           curr_Item = "D"+curr_Item.substring(1);
           lp.mailIndex.replaceItem(curr_Item,Editor.mail_index);
            out.println("DELETE "+(Editor.mail_index+1));
         }
         if(bp.op.defaultPanel.undel.getState()) {
           String curr_Item = lp.mailIndex.getSelectedItem();
           curr_Item = "R"+curr_Item.substring(1);
           lp.mailIndex.replaceItem(curr_Item,Editor.mail_index);
           out.println("UNDELETE "+(Editor.mail_index+1));

         }
         if(bp.op.defaultPanel.expunge.getState()) {
            out.println("EXPUNGE");
            String str="";
            str = str+"\n";
            // Resetting to none makes EXPUNGE fire for one selection only, not for every later
            // one.
            bp.op.defaultPanel.expunge.setState(false);
            bp.op.defaultPanel.none.setState(true);
          }
          return true;
        }
        // Other events fall through to the AWT default, which routes ACTION_EVENT to action above.
        return super.handleEvent(e);
    }


}
