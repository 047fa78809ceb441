import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * Sends a message by writing its body to a shared temp file, appending a copy to a sent-mail
 * folder, and then running SendMail.pl with the recipients.
 */
class SendMail {
        String recipients;  
        String bodyMsg;

        public SendMail (String s, String b) {
                recipients = s;
		bodyMsg = b;
        }

        public void sendMessage () {
          // one send at a time: every send shares /tmp/body_file, which SendMail.pl reads
          synchronized (SendMail.class) {

                Process p1,p2;
                // Runtime.exec(String) splits this command on whitespace, so space-separated
                // recipients become separate script arguments.
                String body = "SendMail.pl "+recipients;
                p1 = null;
                p2 = null;

                System.out.println ("sendmail cmd: " +body);

                File f = new File("/tmp","body_file"); // Message body will be written into
                                                               // this file 
		try{
                 // The body file is removed before it is rewritten, and setLength(0) below also
                 // empties it, so the file holds only this message even if rm fails.
                 if(f.exists()) { // If file doesn't exist, skip the rm command
                        p1 = Runtime.getRuntime().exec("/usr/bin/rm /tmp/body_file");
                        p1.waitFor();
                 }
                }
                catch (InterruptedException e) {
                        System.out.println ("Process p1 interrupted "+e);
                }
                catch (IOException e) {
                        System.out.println ("P1 Exec "+e);
                }

	// Write msg body to the file.
		try{
                RandomAccessFile body_file = new RandomAccessFile(f,"rw");         
                // Truncation matters: a 20-byte old body overwritten by 5 bytes would otherwise
                // leave 15 stale bytes.
                body_file.setLength(0);
                body_file.writeBytes(bodyMsg);

                // Append a copy of the message to the sent-mail folder
                String header;
                Date d;

                // The folder's directory comes from the mail.dir system property, with the shown
                // default; the file is created if absent.
                RandomAccessFile sent_mail = new RandomAccessFile(System.getProperty("mail.dir", "/home/mailuser/mail") + "/sent-mail","rw");
                d = new Date();
                header = "From mailuser@postoffice.example "+d+"\n";
                header+="Date: "+d+"\n";
                header+="From: Sample User <mailuser@mail.example>";

                System.out.println("date is: " +d);
                // Seeking to the current length turns each write into an append, keeping earlier
                // copies intact.
                sent_mail.seek(sent_mail.length());
                sent_mail.writeBytes(header+"\n");
                sent_mail.writeBytes(bodyMsg+"\n\n\n");
                }
                catch (IOException e) {
                	System.out.println ("File Error "+ e);
                }


                try {
                        // This runs even when writing the files failed; waitFor blocks until the
                        // script exits.
                        p2 = Runtime.getRuntime().exec(body);
                        p2.waitFor();
                }
                catch (InterruptedException e) {
                        System.out.println ("Process p2 interrupted "+e);
                }
                catch (IOException e) {
                        System.out.println ("P2 Exec "+e);
            		}

                // p2 is null only when exec threw, so no status is printed then.
                if (p2 != null)
                        System.out.println ("Server got back: "+p2.exitValue());
          }
        }

}
