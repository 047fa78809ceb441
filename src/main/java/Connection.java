/*
 * Serves one mail client over a socket with a line-based text protocol, one thread per connection.
 * The constructor opens the socket streams and starts the thread. run first sends the folder list
 * and the current folder's index. It then loops on command lines that switch folder, save, mark,
 * expunge, send mail or display a message. Displaying a message stores its header and body in
 * static fields that every connection shares, and the static getters spin on two lock flags until
 * fillHead and fillBody finish.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import npac.webmail.AddressFormat;
import npac.webmail.FolderParser;
import npac.webmail.FolderSuperclass;
import npac.webmail.IndexFormat;
import npac.webmail.MailFormat;
import npac.webmail.NoSuchFolderException;

class Connection extends Thread {
  protected Socket client;
  protected DataInputStream in;
  protected  PrintStream out;
  
  private String FolderName;
  private IndexFormat indexf;
  private FolderSuperclass fsc;
  /**
   * Static, so it holds the message most recently opened by any connection.
   */
  private static MailFormat mailf;
  
  /**
   * Set by the MAILNO branch for the last displayed message; fillHead reads sub, date and from.
   */
  static String senderName="", logoName="";
  static String senderGif="", logoGif="", header="", body="", date="";
  static String sub="", from="";
  private static String[] head, msg;
  /**
   * Mailbox names that have a sender picture; a sender must match one exactly.
   */
  private final static String[] name_array = {"alice", "bob", "carol", "dave", "erin", "frank", "grace"};
  private final static String[] logo_array = {"npac", "mcgill", "hscsyr", "jhu", "syr"};
  
  /**
   * Each flag is true while its array is being rebuilt; the static getters busy-wait until it is
   * cleared.
   */
  private static volatile boolean headLock=true;
  private static volatile boolean bodyLock=true;

  public Connection(Socket client_socket, String foldername, FolderSuperclass fs) {
    client = client_socket;
    FolderName=foldername;
    fsc = fs; 
    indexf = fsc.index();
    // Makes getHead and getMail wait until the next fillHead completes.
    headLock=true;
    try {
      in = new DataInputStream(client.getInputStream());
      out = new PrintStream(client.getOutputStream());
    }
    catch (IOException e) {
      try { client.close(); } 
      catch (IOException ex) {System.err.println(
			     "Exception while getting socket streams:"+e);}
      // Skips start(), so no thread runs for a connection whose streams failed.
      return;
    }
    System.out.println("Information Received from: "+ client.getInetAddress());
    this.start();
  }
  
  /**
   * Both paths are canonicalized, and a separator is appended to the base so a sibling such as
   * "mail2" does not match "mail". For base "/m/" and name "../etc/x", the path "/etc/x" is
   * rejected, and so is an empty name, because "/m" lacks the trailing "/". The base must end in a
   * separator because name is concatenated onto it.
   */
  private static boolean isInsideFolder(String base, String name)
    throws IOException {
    String basePath = new File(base).getCanonicalPath() + File.separator;
    String path = new File(base + name).getCanonicalPath();
    return path.startsWith(basePath);
  }
  
  synchronized static public String[] getHead() {
    while (headLock);
    return head;
  }
  
  synchronized static public MailFormat getMail() {
    while (headLock);
    return mailf;
  }
  
  synchronized static public String[] getBody() {
    while (bodyLock);
    return msg;
  }
  
  /**
   * Writes the message count, then one fixed-width row per message.
   */
  private void process_index() {
    int l;
    String subject, Sender, date, sizeindex, status, mp, dp;
    StringTokenizer st;
    int total_no = indexf.getNumTotal();
    int rowno=1;
    
    String tmp="";
    out.println(total_no);
    for (int i=0; i<total_no; i++) {
      // Precedence is unseen N, then answered A, then deleted D, otherwise read R.
      if (indexf.getIsSeen(i) == false)
	status = "N";
      else if (indexf.getIsAnswered(i) == true)
	status = "A";
      else if (indexf.getIsDeleted(i) == true)
	status = "D";
      else
	status = "R";
      
      sizeindex = "(" + indexf.getMessageSize(i) + ")";
      subject = indexf.getSubject(i);
      Sender = indexf.getFrom(i).getPersonalName();
      date = indexf.getDate(i);
      // The date needs at least three tokens. "Mon 5 Mar ..." gives dp "5" and mp "Mar", so the
      // result is "Mar 5", which is padded to six characters to line up with "Mar 12".
      st = new StringTokenizer(date);		
      st.nextToken();
      dp = st.nextToken();
      mp = st.nextToken();
      date = mp+" "+dp;
      if (date.length()==5)
	date = date+" ";
      // Rows 1 to 9 get a leading space so they align with two-digit row numbers.
      if (rowno < 10)
	date = " "+date;
      // pad sender and size to fixed column widths
      l = 28 - Sender.length();
      // A name longer than 28 characters gets no padding and is not truncated.
      for (int j=0; j<l; j++) {
	Sender = Sender + " ";
      }	
      l = 7 - sizeindex.length();
      for (int j=0; j<l; j++) {
	sizeindex = sizeindex + " ";
      }		
      tmp = status +"  "+rowno+" "+date+" "+Sender+"   "+sizeindex+"  "+subject;
    
      out.println(tmp);
      rowno++;
    }
  }
  
  private void send_folder_names() {
    String names[];
    // The directory must exist, or list returns null; a null filter lists every entry.
    File dir = new File(System.getProperty("mail.dir", "/home/B8F/mailuser/mail"));
    names = dir.list(null);
    int len = names.length;
    out.println(len);
    for (int i=0; i < len; i++) {
      out.println(names[i]);
      
    }
    // The folder name goes last, after the count and the names.
    out.println("FolderName: "+FolderName);
  }
  
  synchronized void fillHead() { 
    headLock=true; 
    int len;

    mailf.getReplyTo();
    AddressFormat[] to = mailf.getTo();
    AddressFormat[] cc = mailf.getCc();
    AddressFormat[] bcc = mailf.getBcc();
    String s_to="", s_cc="", s_bcc="";
    
    // Joins addresses with ", ". For [a,b,c], the loop adds "a, b, " and the line after it adds
    // "c". An empty array adds nothing.
    for (len=0; len<to.length-1; len++) {
      s_to += to[len] + ", ";
    }
    if (to.length != 0)
      s_to += to[to.length-1];   	
    
    for (len=0; len<cc.length-1; len++) {
      s_cc += cc[len] + ", ";
    }
    if (cc.length != 0)
      s_cc += cc[cc.length-1];   	
    
    for (len=0; len<bcc.length-1; len++) {
      s_bcc += bcc[len] + ", ";
    }
    if (bcc.length != 0)
      s_bcc += bcc[bcc.length-1];   	
    
    Vector headerLines = new Vector();
    
    // Date and From are always present. To, Cc and Subject are added only when non-empty, to both
    // the text and the array.
    header = "Date: "+date+"\n" +
      "From: "+from+"\n"; 

    // header lines as a vector, one line per element
    headerLines.addElement("Date: "+date);
    headerLines.addElement("From: "+from);
    
    if (!s_to.equals("")) {
      header += "To: "+s_to+"\n";
      headerLines.addElement("To: "+s_to);
    }
    
    if (!s_cc.equals("")) {
      header += "Cc: "+s_cc+"\n";
      headerLines.addElement("Cc: "+s_cc);
    }
    
    if (!sub.equals("")){
      header +="Subject: "+sub+"\n";
      headerLines.addElement("Subject: "+sub);
    }
    
    
    this.head = new String[headerLines.size()];
    headerLines.copyInto(this.head);
    // Releases callers blocked in getHead and getMail.
    headLock=false;
  }
  
  synchronized void fillBody() {
    bodyLock=true;
    StringBuffer main = new StringBuffer();
    int len;
    msg = mailf.getMessageBody();
    for (len=0; len<msg.length; len++) {
      // Each line gets a trailing newline, so body.length() counts those newlines.
      main.append(msg[len] + "\n");
    }	
    body = main.toString();
    bodyLock=false;
  }  
  
  public void run() {
    String line = "";
    int mailNo=0;

    String inbox="";
    StringTokenizer st;
    // The trailing "/" lets isInsideFolder concatenate folder names directly.
    String inboxlocation=System.getProperty("mail.dir", "/home/B8F/mailuser/mail") + "/";
    String tmp="";
    
    send_folder_names();
    process_index();

    try {
    while (true) {
      try {
	line = in.readLine();
	System.out.println("read no."+line);
	if (line.startsWith("GETFOLDER ")) {
	  tmp = line.substring("GETFOLDER ".length());
	  // A rejected folder throws IOException, which ends the loop and closes the socket.
	  if (!isInsideFolder(inboxlocation, tmp))
	    throw new IOException("Folder outside mail directory: "+tmp);
	  out.println("GETFOLDER");
	  fsc = new FolderParser("mailuser",
				 "postoffice.example",
				 System.getProperty("mail.dir", "/home/B8F/mailuser/mail"),
				 tmp);
	  this.FolderName = tmp;
	  indexf = fsc.index();
	  send_folder_names();	
	  process_index();
	}
	else if (line.startsWith("FOLDERNAME ")) {
	  // Only stored here; SAVE checks it.
	  inbox = line.substring("FOLDERNAME ".length());
	}
	else if (line.startsWith("SAVE ")) {
	  mailNo = Integer.parseInt(line.substring("SAVE ".length()));
	  try {
	    if (!isInsideFolder(inboxlocation, inbox))
	      throw new IOException("Folder outside mail directory: "+inbox);
	    fsc.save(mailNo, inboxlocation, inbox);
	  } catch (NoSuchFolderException e) {
	    // create the missing folder file and try again
	    try {
	      if (!isInsideFolder(inboxlocation, inbox))
		throw new IOException("Folder outside mail directory: "+inbox);
	      RandomAccessFile  r =
		new RandomAccessFile (inboxlocation+inbox, "rw");
	      r.close();
	      try {
		fsc.save(mailNo, inboxlocation, inbox);
	      } catch (NoSuchFolderException nsf) {}
	    } catch (IOException ex) {
	      
	    }
	  }
	  
      
	
	}
	else if (line.startsWith("UNDELETE ")) {
	  // Passing false clears the deleted mark.
	  int number = Integer.parseInt(line.substring("UNDELETE ".length()));
	  fsc.delete(number, false);
	}
	else if (line.startsWith("SENDMAIL ")) {
	  // The line is "SENDMAIL {n} recipients". "SENDMAIL {".length() is 10, so "SENDMAIL {42} a@x"
	  // gives 42. Recipients start two characters after '}'.
	  int msgLen = Integer.parseInt(line.substring("SENDMAIL {".length(),
						       line.indexOf('}')));
	  String recipients = line.substring(line.indexOf('}')+2);
          String msg="";
	  // Whole lines are read until at least msgLen characters have accumulated, so the text can
	  // run past msgLen to the end of a line.
	  while (msg.length() < msgLen) {
	    msg += in.readLine() + "\n";
	  }
	  SendMail sm = new SendMail(recipients, msg);
	  sm.sendMessage();
	}
	else if (line.startsWith("DELETE ")) {
	  int number = Integer.parseInt(line.substring("DELETE ".length()));
	  fsc.delete(number, true);
	}
	else if (line.startsWith("UNDELETE ")) {
	  int number = Integer.parseInt(line.substring("UNDELETE ".length()));
	  fsc.delete(number, false);
	}
	else if (line.startsWith("EXPUNGE")) {
	  fsc.expunge();
	  // INBOX is always reselected after an expunge, whatever folder was open.
	  fsc.selectMailbox("INBOX");
	  indexf = fsc.index();
	  out.println("EXPUNGE");
	  System.out.println("EXPUNGE");
	  process_index();
	}
	else if (line.startsWith("MAILNO ")) {
	  // This is the mail Number line
	  mailNo = Integer.parseInt(line.substring("MAILNO ".length()));			
	  // fillHead uses subject, date and from
	  sub  = indexf.getSubject(mailNo-1);
	  date = indexf.getDate(mailNo-1);
	  mailf = fsc.body(mailNo);
	  from = mailf.getFrom().toString();
	  String inboxsen = mailf.getFrom().getMailboxName();
	  int a=0;
	  boolean pictreach=false;
	  pictreach=false;
	  this.senderName = inboxsen;
	  System.out.println("INBOX sender is: "+this.senderName);
	  while ((pictreach==false)&&(a<name_array.length)) {	
	    if(name_array[a].equals(inboxsen)) {
	      System.out.println("INBOX name matched to: "+inboxsen);
	      senderGif = inboxsen;
	      pictreach=true;
	    }
	    a++;	
	  }
	  // An unmatched sender gets "no_img".
	  if (pictreach == false) {
	    a=0;
	    senderGif = "no_img";;
	  }
	  String inboxhost = mailf.getFrom().getHostName();
	  // Host labels are checked in order. For "cs.syr.edu", "syr" matches and sets logoGif to
	  // "syr". Without a match, logoName becomes the last label, such as "edu", and logoGif
	  // becomes "no_img".
	  st = new StringTokenizer(inboxhost, ".");
	  String localst ="";
	  boolean logoreach = false;
	  while (st.hasMoreTokens()) {
	    localst=st.nextToken();
	    for (a=0; a < logo_array.length && !logoreach; a++)
	      if (logo_array[a].equals(localst)) {
		logoreach = true;
		logoName = localst;
		logoGif = localst;
	      }
	  }
	  if (logoreach == false) {
	    a=0;
	    logoGif = "no_img";
	    logoName = localst;
	  }
	  // fill body fills the body of the Mail
	  fillHead();
	  fillBody();
	  // For body lines ["hi","bye"], the body is "hi\nbye\n" and the reply shows "{7}", then a
	  // blank line, then the body.
	  out.println(header+"{"+body.length()+"}"+"\n\n"+body);
	}
      } catch(IOException ex) { return; }
    }
    } finally {
      // The socket is closed however the loop ends.
      try { client.close(); } catch (IOException e) {}
    }
  }
}
