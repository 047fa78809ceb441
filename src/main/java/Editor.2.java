/*
 * Runs a mail-client applet that opens a socket back to the host it was loaded from, hands the
 * socket streams to an EditorConnection reader thread, and lays out a button panel, a message list
 * and a logo panel. User actions go back to the server as text commands on the same PrintStream.
 * Selecting a message sends MAILNO, and the delete, undelete and expunge checkboxes decide whether
 * DELETE, UNDELETE or EXPUNGE follows. The option choices restyle fonts across several panels and
 * switch the folder view.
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

public class Editor extends Applet{ 
  public static final int PORT = 5552;
  private Socket sock;
  private DataInputStream in;
  private PrintStream out;
  private EditorConnection conn;
  ListPanel lp;
  ButtonPanel bp;
  private LogoPanel logop;
  /**
   * One-based number of the message last opened through action(); the server counts messages from
   * 1.
   */
  private int mailIndexNum;
  /**
   * Zero-based index of the last row selected in the message list; being static, it is shared by
   * every Editor instance, and the delete and undelete branches use it for both the row and the
   * number sent.
   */
  static int mail_index;


  public void init() {
    System.gc();
    setLayout(new BorderLayout());
    setBackground(new Color(255,208,160));
    // The list panel is built before the connection because its mailIndex list is handed to
    // EditorConnection, which fills it from the server.
    lp = new ListPanel(this);
    try {
      System.out.println("Editor in try loop");
      // If this connection or the stream setup throws, sock, in, out and conn stay null and are
      // still passed to ButtonPanel below.
      sock = new Socket(getCodeBase().getHost(), PORT);
      System.out.println("Editor socket name :" + sock.toString());
      in = new DataInputStream(sock.getInputStream());
      out = new PrintStream(sock.getOutputStream());
      // Constructing the connection starts its reader thread at once, which reads the folder names
      // and the message index.
      conn = new EditorConnection(this, in, out,lp.mailIndex);
    }
    catch (IOException e) {
      System.out.println("Editor ex: " + e.toString());
    }
    logop = new LogoPanel(this);
    bp = new ButtonPanel(this, out, conn);
    add("North", bp);
    add("Center", lp);
    add("South", logop);
  }

  /**
   * Reached through super.handleEvent for events that are not LIST_SELECT, so it sees action
   * events from the message list and the option choices.
   */
  public boolean action(Event evt, Object o) {
    if(evt.target == lp.mailIndex)
         {
          mailIndexNum = lp.mailIndex.getSelectedIndex() + 1;
          StringBuffer h = new StringBuffer();
          h.append(conn.getMsgText()); 
          try
             {
             // The message body is shown by the server page in the frame named bottom1, not inside
             // the applet.
             URL msgURL =new URL("http://mail.example:3535/servlet/folderinfoV2?action=showMessage");                        getAppletContext().showDocument(msgURL, "bottom1");
              }
          catch(MalformedURLException e)
              {   
              }
          String temp = lp.mailIndex.getSelectedItem();
          // Entries carry a one-letter status prefix; once a message is opened an 'N' becomes 'R',
          // so 'N  Hello' is rewritten as 'R  Hello' at the same row, mailIndexNum - 1 being the
          // selected index.
          if (temp.charAt(0) == 'N')
             {
              temp = new StringBuffer("R").append(temp.substring(1)).toString();
             }
         lp.mailIndex.replaceItem(temp, mailIndexNum -1);
         System.out.println("list selected:"+mailIndexNum);
        return true;
        }
      else if(evt.target == bp.op.customPanel.choice1) {
       String fontName="Courier";
       String fontStyle= fontName;
       int size  =18;
       int Tsize =12;

       // While a choice still shows its label item, the defaults apply: Courier, 18-point bold
       // headers and 12-point plain text.
       if(!bp.op.customPanel.choice1.getSelectedItem().equals("Font Style") )
         fontStyle= bp.op.customPanel.choice1.getSelectedItem();
       if(!bp.op.customPanel.choice2.getSelectedItem().equals("Header Font") )
         size= Integer.parseInt(bp.op.customPanel.choice2.getSelectedItem());
       if(!bp.op.customPanel.choice3.getSelectedItem().equals("Text Font"))
         Tsize =Integer.parseInt(bp.op.customPanel.choice3.getSelectedItem());

       bp.op.defaultPanel.setFont(new Font(fontStyle,Font.BOLD,size));
       bp.fop.defaultsPanel.setFont(new Font(fontStyle,Font.BOLD,size));
       CabinetPanel.cabIndex.setFont(new Font(fontStyle,Font.PLAIN,Tsize));
       lp.header1.setFont(new Font(fontStyle,Font.BOLD,size));
       lp.mailIndex.setFont(new Font(fontStyle,Font.PLAIN,Tsize));
       return true;
      }
    else  if(evt.target == bp.op.customPanel.choice2) {
       String fontName="Courier";
       String fontStyle= fontName;
       int size  =18;
       int Tsize =12;

       if(!bp.op.customPanel.choice1.getSelectedItem().equals("Font Style") )
         fontStyle= bp.op.customPanel.choice1.getSelectedItem();
       if(!bp.op.customPanel.choice2.getSelectedItem().equals("Header Font") )
         size= Integer.parseInt(bp.op.customPanel.choice2.getSelectedItem());

       bp.op.defaultPanel.setFont(new Font(fontStyle,Font.BOLD,size));
       bp.fop.defaultsPanel.setFont(new Font(fontStyle,Font.BOLD,size));
       lp.header1.setFont(new Font(fontStyle,Font.BOLD,size));
       return true;
         }
     else if(evt.target == bp.op.customPanel.choice3) {
       String fontName="Courier";
       String fontStyle= fontName;
       int Tsize =12;

       if(!bp.op.customPanel.choice1.getSelectedItem().equals("Font Style") )
         fontStyle= bp.op.customPanel.choice1.getSelectedItem();
       if(!bp.op.customPanel.choice3.getSelectedItem().equals("Text Font"))
         Tsize =Integer.parseInt(bp.op.customPanel.choice3.getSelectedItem());

       lp.mailIndex.setFont(new Font(fontStyle,Font.PLAIN,Tsize));
       CabinetPanel.cabIndex.setFont(new Font(fontStyle,Font.PLAIN,Tsize));
       return true;
     }
    else if(evt.target == bp.op.customPanel.choice4) {
      if(bp.op.customPanel.choice4.getSelectedItem().equals("Cabinet Style") )
      {
          bp.fop.showFoldersCabinet();
      }
          else  {
            bp.fop.showFoldersDefault();
          }
    return true;
    }
      else return false;
   }

public boolean handleEvent(Event evt) {
    // Only LIST_SELECT events are handled here, and each returns true; other events go to the
    // superclass, which in the AWT 1.0 model passes action events on to action().
    if(evt.id == Event.LIST_SELECT) {
      if (evt.target == lp.mailIndex) {
        mail_index = lp.mailIndex.getSelectedIndex();
       // Selecting the third row (index 2) sends 'MAILNO 3'.
       int mailNo = mail_index + 1;
      out.println("MAILNO " +mailNo);
      System.out.println("list selected mail:"+mail_index);
     }
    // These checkbox tests run for any LIST_SELECT and use mail_index from the latest message-list
    // selection; with delete checked, 'R  Hello' at index 2 becomes 'D  Hello' and 'DELETE 3' is
    // sent.
    if(bp.op.defaultPanel.del.getState()){
       String temp = lp.mailIndex.getSelectedItem();
       temp = new StringBuffer("D").append(temp.substring(1)).toString();
       lp.mailIndex.replaceItem(temp, mail_index);
       out.println("DELETE " + (mail_index + 1));
     }
    if(bp.op.defaultPanel.undel.getState()) {
       String temp = lp.mailIndex.getSelectedItem();
       temp = new StringBuffer("R").append(temp.substring(1)).toString();
       lp.mailIndex.replaceItem(temp, mail_index);
       out.println("UNDELETE " + (mail_index + 1));
     }
    // Expunge acts once: after the command is sent, the checkbox is cleared and 'none' is
    // selected, so the next selection does not expunge again; the server's reply is read by
    // EditorConnection, which reloads the index.
    if(bp.op.defaultPanel.expunge.getState()) {
       out.println("EXPUNGE");
       StringBuffer temp = new StringBuffer();
       String prefix = "";
       temp.append(prefix);
       temp.append("\n");
       bp.op.defaultPanel.expunge.setState(false);
       bp.op.defaultPanel.none.setState(true);
     }
   return true;
  } else
         return super.handleEvent(evt);
  }
}
