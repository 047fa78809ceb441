/*
 * Serves one client socket on its own thread. It first sends the mailbox index, then reads line
 * commands until the stream ends or fails. SENDMAIL passes a message to SendMail, and DELETE and
 * UNDELETE set a message flag through the IMAP client. EXPUNGE rebuilds and resends the index, and
 * MAILNO returns one message's headers and body. The index in indexf is used for both listing and
 * MAILNO lookups, and only EXPUNGE replaces it.
 */
package webmail.frames;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

import webmail.imap.AddressFormat;
import webmail.imap.IMAPClient;
import webmail.imap.IndexFormat;
import webmail.imap.MailFormat;

class Connection extends Thread {
  protected Socket client;
  protected DataInputStream in;
  protected PrintStream out;
  private String FolderName;
  private IndexFormat indexf;
  private IMAPClient imapc;
  private MailFormat mailf;


  /**
   * Opens both socket streams and starts the thread itself, so constructing a Connection is enough
   * to serve the client. If opening a stream fails, the socket is closed and no thread starts.
   */
  public Connection(Socket client_socket,String FolderName,IndexFormat indexf,IMAPClient imapc) {
    this.client = client_socket;
    this.FolderName = FolderName;
    this.imapc = imapc;
    this.indexf = indexf;
    try {
      in = new DataInputStream(client.getInputStream());
      out = new PrintStream(client.getOutputStream());
    }
    catch (IOException e) {
      try {
        client.close();
        return;
      } catch (IOException e2) {
        System.err.println("Exception while getting socket streams:"+e);
        return;
      }
    }
    System.out.println("Information Received from: "+client.getInetAddress());
    this.start();
  }
  
  /**
   * Sends the message count, then one fixed-width line per message with its flag, 1-based number,
   * date, sender, size and subject. The flag is N for unseen, A for answered, D for deleted and R
   * otherwise.
   */
  private  void process_index() {
    //display the index information
    int i=0,j=1;
    int numTotal=indexf.getNumTotal();
    boolean isSeen;
    String read = "N";
    String answered = "A";
    String deleted = "D";
    String Flag = null;
    String msize = "";
    String f = "";
    String Subject = "",m="";
    String Date = "";
    out.println(numTotal);
    for(i=0;i<numTotal;i++) {
      isSeen = indexf.getIsSeen(i);
      if(!isSeen) {
	Flag = read;
      } else {
	if(indexf.getIsAnswered(i)) Flag = answered ;
	else if(indexf.getIsDeleted(i)) Flag = deleted;
	else Flag = "R";
      }
      msize = "("+(new Integer(indexf.getMessageSize(i))).toString()+")";
      Subject = indexf.getSubject(i);
      f =(indexf.getFrom(i)).getPersonalName();
      
      String rec = indexf.getDate(i);
      // Takes the second and third whitespace tokens as month and day, so the date needs at least
      // three tokens. For example, "Tue Jan 5 ..." gives "5 Jan", which is padded to "5 Jan ".
      StringTokenizer st = new StringTokenizer(rec);
      st.nextToken();
      m = st.nextToken();
      String d  = st.nextToken();
      Date = d +" "+ m ;
      if(Date.length()==5) Date += " ";
      // Adds a leading space for single-digit message numbers so the later columns line up.
      if(j<10) Date = " "+Date;
      // Pads the sender to 28 characters and the size to 7; longer values stay as they are.
      int padd = 28 - f.length();
      for(int y = 0;y<padd;y++)
	f += " ";
      padd = 7 - (int)msize.length();
      for(int y = 0;y<padd;y++)
	msize += " ";
      
      
      String str = Flag+"  "+j+" "+Date+" "+f+"   "+msize+"  "+Subject;
      
      out.println(str);
      j++;
    }
  }
  
  public void run() {
    process_index();
    for(;;) {
    // To read and write lines to and from Server
      try {
	String l = in.readLine();
	System.out.println("read no."+l);
	// end of stream: the client has closed the connection
	if(l == null)
	  break;
	if(l.startsWith("SENDMAIL ")) {
	  // Expects "SENDMAIL {n} recipient". For "SENDMAIL {12} a@b" the count is "12" and the
	  // recipient is "a@b", found by skipping the brace and one space.
	  String sno = l.substring("SENDMAIL {".length(),l.indexOf('}'));
	  System.out.println(l.substring("SENDMAIL {".length(),l.indexOf('}'))+" "+new Integer(sno).intValue());
	  String rec = l.substring(l.indexOf('}')+2);
	  String msg = "";
	  int num = Integer.parseInt(sno);
	  // Reads whole lines until the collected text, counting each added newline, reaches at least
	  // n characters.
	  while (msg.length() < num) {
	    String k = in.readLine();
	    msg += k + "\n";
	  }
	  SendMail sendmail = new SendMail(rec,msg);
	  sendmail.sendMessage();
	} else if(l.startsWith("DELETE ")) {
	  String str = l.substring("DELETE ".length());
	  int size_to_display = Integer.parseInt(str);
	  imapc.delete(size_to_display,true);
	} else if(l.startsWith("UNDELETE ")) {
	  String str = l.substring("UNDELETE ".length());
	  int size_to_display = Integer.parseInt(str);
	  imapc.delete(size_to_display,false);
	} else if(l.startsWith("EXPUNGE")) {
	  imapc.expunge();
	  // The index is rebuilt from INBOX whatever folder this connection was given. The client then
	  // gets "EXPUNGE" followed by a fresh listing.
	  imapc.selectMailbox("INBOX");
	  indexf = imapc.index();
	  out.println("EXPUNGE");
	  System.out.println("EXPUNGE");
	  process_index();
	} else if(l.startsWith("MAILNO ")) {
	  String str = l.substring("MAILNO ".length());
	  int size_to_display = Integer.parseInt(str);
	  // Client numbers are 1-based: the index lookups subtract one, while body takes the number
	  // unchanged.
	  String date = indexf.getDate(size_to_display - 1);
	  String subject = indexf.getSubject(size_to_display -1);
	  mailf = imapc.body(size_to_display);
	  String from = mailf.getFrom().value();
	  String name = mailf.getFrom().getMailboxName();
	  String hostname = mailf.getFrom().getHostName();
	  System.out.println("name = "+name+" hostname = "+hostname);
	  String replyto = mailf.getReplyTo().value();
	  AddressFormat to[] = mailf.getTo();
	  AddressFormat cc[] = mailf.getCc();
	  AddressFormat bcc[] = mailf.getBcc();
	  String s,k="";
	  // Joins addresses with ", ". An empty array yields an empty string, which drops that header
	  // below.
	  for(int i=0;i<to.length-1;i++)
	    k += to[i].value() + ", ";
	  if(to.length!=0)
	    k += to[to.length-1].value();
	  s = k;
	  
	  k = "";
	  for(int i=0;i<cc.length-1;i++)
	    k += cc[i].value() + ", ";
	  if(cc.length!=0)
	    k += cc[cc.length-1].value();
	  String tcc = k;
	  
	  k = "";
	  for(int i=0;i<bcc.length-1;i++)
	    k += bcc[i].value() + ", ";
	  if(bcc.length!=0)
	    k += bcc[bcc.length-1].value();
	  String tbcc = k;
	  k = "";
	  String mail_str="Date: "+date+"\n"+"From: "+from +"\n";
	  mail_str += "Pname: "+name+"\n";
	  mail_str += "Hname: "+hostname+"\n";
	  if(!s.equals("")) mail_str += "To: "+s+"\n";
	  if(!tcc.equals("")) mail_str += "Cc: "+tcc+"\n";
	  if(!subject.equals("")) mail_str += "Subject: "+subject+"\n";
	  StringBuffer bodystring = new StringBuffer();;
	  String[] body = mailf.getMessageBody();
	  for(int i= 0;i<body.length;i++)
	    bodystring.append(body[i]+"\n");
	  String temp = bodystring.toString();
	  // Headers come first, then the body length in braces and a blank line, so the client knows
	  // how many body characters follow.
	  out.println(mail_str+"{"+temp.length()+"}\n\n"+temp);
	}
      }
      catch (IOException e) {
	break;
      }
    }
  }
}
