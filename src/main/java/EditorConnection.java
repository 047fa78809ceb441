/*
 * Reads the mail server's replies on a background thread and turns them into client state. At
 * startup it reads the folder list and the current folder's message index, then loops over
 * incoming lines with a small state machine. A Date line opens a header, the header fields are
 * captured, and the next unrecognised line gives the body length to read. An EXPUNGE or GETFOLDER
 * line makes it reload the index, and for GETFOLDER the folder names as well. Parsed values live
 * in fields that the Editor reads through the getters while this thread writes them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

class EditorConnection extends Thread {
  List mailInd;
  DataInputStream in;
  PrintStream out;
  private Editor edit;
  StringBuffer sbuf = new StringBuffer();
  private String msgText="";
  private String msgHeader="";
  private String date="";
  private String from="";
  private String to="";
  private String cc="";
  private String subject="";
  /**
   * Parser states used by run(): NONE between messages, and HEADER from a Date line until the
   * body-length line.
   */
  static final int NONE   = 0;
  static final int HEADER = 1;
  static final int BODY   = 2;
  private String folderNames[];
  //has an instance of list passed from the ListPanel class

  public EditorConnection(Editor edit, DataInputStream in, PrintStream out, List mailInd) {
    this.edit = edit;
    this.mailInd = new List();
    this.mailInd.setFont(new Font("Courier", Font.PLAIN, 12));
    this.mailInd.setMultipleSelections(false);
    this.mailInd.setBackground(new Color(224,255,224));
    this.mailInd.resize(650,400);
    // From here the field refers to the caller's list, so the items list_index adds appear in the
    // ListPanel.
    this.mailInd = mailInd;
    this.in = in;
    this.out = out;
    // The thread starts only after in and out are set, because run() reads from in straight away.
    start();
    System.out.println("in ed conn class1");
  }
  // Define the methods to return messages
  // various messages

   public String getMsgText() {
     return msgText;
   }
   public String getMsgHeader() {
     return msgHeader;
   }
   public String getDate() {
     return date;
   }
   public String getFrom() {
     return from;
   }
   public String getTo() {
     return to;
   }
   public String getCc() {
      return cc;
   }
   public String getSubject() {
      return subject;
    }
   public String[] getFolderNames() {
      return folderNames;
   }
  public void run() {
    String str;
    int numBytes;
    int state = NONE;
    int index;

    System.out.println("in ed conn class2");
    // The server opens with the folder listing and then the index, so these two reads must come
    // before the loop, in this order.
    get_folder_names();
    list_index();
    while (true) {
      try {
        // Blocks until the server sends a line; an IOException ends the thread.
        str = in.readLine();
        if (state == NONE && str.startsWith("Date:")) {
          msgHeader="";
          // a message may lack To, Cc or Subject lines: the last message's must not stay
          to=""; cc=""; subject="";
          // Expects one space after the colon; the six prefix characters are cut off, so 'Date:
          // Mon' gives 'Mon'.
          date = str.substring("Date: ".length());
          msgHeader = msgHeader + "> " + str + "\n";
          state = HEADER;
        }
        else if (state == HEADER && str.startsWith("From:")) {
          // Header fields are taken only in HEADER state, so a From line that arrives before any
          // Date line is ignored.
          from = str.substring("From: ".length());
            msgHeader = msgHeader + "> " + str + "\n";
        }
        else if (state == HEADER && str.startsWith("To:")) {
          to = str.substring("To: ".length());
          msgHeader = msgHeader + "> " + str + "\n";
        }
        else if (state == HEADER && str.startsWith("Cc:")) {
          cc = str.substring("Cc: ".length());
          msgHeader = msgHeader + "> " + str + "\n";
        }
        else if (state == HEADER && str.startsWith("Subject:")) {
          subject = str.substring("Subject: ".length());
          msgHeader = msgHeader + "> " + str + "\n";
      } else if (state == HEADER) {
        // body length, with its enclosing delimiter characters stripped
        numBytes = Integer.parseInt(
         str.substring(1, str.length() - 1)
         );
        msgText="";
        // Each line counts its length plus one for the newline; with numBytes 10, reading 'hello'
        // gives 6 and 'abc' gives 10, so the loop stops after two lines.
        for (index = 0; index < numBytes;
             index += str.length() + 1) {
          str = in.readLine();
          msgText = msgText + "> " + str + "\n";
        }
        // Returning to NONE lets the next Date line start a fresh message.
        state = NONE;
      } else if (state == NONE && str.equals("EXPUNGE")) {
          System.out.println("before calling list index " + str);
          list_index();
        System.out.println("after calling list index ");
        }
        else if(state == NONE && str.equals("GETFOLDER")) {
          System.out.println("before calling GETFOLDER "+str);
            get_folder_names();
          list_index();
          System.out.println("after calling GETFOLDER ");
        }
      }
      catch (IOException e) {
        return;
      }
   }
  }

  /**
   * Replaces the list contents with a count line followed by that many entries; a stream that ends
   * early stops at null, and an IOException leaves whatever rows were already added.
   */
  private void list_index() {
    String temp="";
    int count;
      try {
         mailInd.clear();
         count= Integer.valueOf(in.readLine()).intValue();
         for(int i=0; i<count; i++)
         {
    				temp = in.readLine();
    				if (temp == null) {
    				  break;
    				}
         	  mailInd.addItem(temp);
         }
    }
    catch (IOException e) {
     }
  }

   /**
    * Reads a count, then that many folder names, then one 'FolderName: ' line naming the current
    * folder, which becomes the list panel's header.
    */
   private synchronized void get_folder_names() {

     int count;
     String line,firstItem;

     try {
         System.out.println("in ed conn class3");
         count = Integer.valueOf(in.readLine()).intValue();
         ArrayList<String> names = new ArrayList<String>();
         for (int i = 0; i < count; i++) {
           String name = in.readLine();
           if (name == null) {
             break;
           }
           names.add(name);
         }
         // Built from the names actually read, so a stream that ends early yields a shorter array
         // than the count.
         folderNames = names.toArray(new String[names.size()]);
         line = in.readLine();
          // For 'FolderName: inbox' the header reads: List of messages in folder 'inbox'.
          firstItem =  line.substring("FolderName: ".length());
          System.out.println(firstItem);
          edit.lp.header1.setText("List of messages in folder '"+firstItem+"'");

      } catch (IOException e)
    {
           }
   }
}
