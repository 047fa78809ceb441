/*
 * Sends one message in three steps: it writes the body to /tmp/body_file, appends a header and the
 * body to the user's sent-mail file, and runs SendMail.pl with the recipients as arguments. It
 * then waits for that process and prints its exit status. Each send holds a lock on the class, so
 * concurrent sends run one after another over the shared temp file.
 */
package webmail.frames;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

class SendMail {
    
    String recipients,body_msg;
    public SendMail(String s,String b) {
	recipients = s;
	body_msg = b;
    }
    public void sendMessage() {
      // one send at a time: every send shares /tmp/body_file, which SendMail.pl reads
      synchronized (SendMail.class) {
	Runtime rt = Runtime.getRuntime();
	Process p1 = null;
	

	String cmd = "SendMail.pl "+recipients;
	String[] cmdarray = commandLine(recipients);
	System.out.println("sendmail cmd: "+cmd);
	File file  = new File("/tmp","body_file");
	try {
	   
	    if(file.exists()) {
		p1 = rt.exec("/usr/bin/rm /tmp/body_file");
		p1.waitFor();
	    }
	}
	catch(InterruptedException iex) {
	    System.out.println("Process p1 interrupted "+iex);
	}
	catch (IOException io) {
	    System.out.println("P1 Exec "+io);
	}
	
	RandomAccessFile fileout;
	try  {
	    fileout = new RandomAccessFile(file,"rw");
	    // Truncating the file keeps only this body in it, even when the earlier rm step failed and
	    // an old file was left behind.
	    fileout.setLength(0);
	    fileout.writeBytes(body_msg);
	    fileout = new RandomAccessFile("/home/users/mailuser/mail/sent-mail","rw");
	    Date dt = new Date();
	    String hdr = "From mailuser@postoffice.example "+dt+"\n";
	    hdr+="Date: "+dt+"\n";
	    hdr+="From: Mail User <mailuser@mail.example>";
	    System.out.println("date is: "+dt);
	    // Seeking to the end makes each send append to the sent-mail file rather than overwrite
	    // earlier entries.
	    fileout.seek(fileout.length());
	    fileout.writeBytes(hdr+"\n");
	    fileout.writeBytes(body_msg+"\n\n\n");
	}
	catch(IOException io) {
	    System.out.println("File Error "+io);
	}
	
	Process p2=null;
	
	try {
	    p2 = rt.exec(cmdarray);
	    p2.waitFor();
	}
	catch(InterruptedException iex) {
	    System.out.println("Process p2 interrupted "+iex);
	}
	catch (IOException io){
	    System.out.println("P2 Exec "+io);
	}
	
	// p2 stays null when the command could not be started
	if(p2 != null) {
	    int pstat = p2.exitValue();

	    System.out.println("Server got back: "+pstat);
	}
      }
    }

    /**
     * Splits the recipients on whitespace and drops tokens that start with a dash, so "a@x -f b@y"
     * gives SendMail.pl, a@x, b@y.
     */
    private static String[] commandLine(String rcpts) {
	Vector args = new Vector();
	args.addElement("SendMail.pl");
	StringTokenizer st = new StringTokenizer(rcpts);
	while(st.hasMoreTokens()) {
	    String r = st.nextToken();
	    if(!r.startsWith("-"))
		args.addElement(r);
	}
	String[] cmdarray = new String[args.size()];
	args.copyInto(cmdarray);
	return cmdarray;
    }
}
