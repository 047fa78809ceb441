/*
 * Parses a local mailbox file, where messages are split by "From " separator lines, into one
 * MailFormat per message plus parallel index vectors. Messages are then served, marked or copied
 * by 1-based message number. Each constructor sets file and parses it at once through
 * selectMailbox. selectMailbox reads the file line by line, uses mailHeader to find message
 * starts, fills header fields until the first empty line, and at the end builds iformat and the
 * mformat array. body, delete, save and expunge index mformat with msgno-1, so they depend on a
 * finished parse; expunge writes the kept messages back over the file.
 */
package npac.webmail;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

/**
  * Folder Parser extends FolderSuperclass. It will provide facility
  * of accessing email from mailbox.
  */
public class FolderParser extends FolderSuperclass{

   /**
    * file is what selectMailbox reads and expunge rewrites; user and machineName are used only in
    * the "From user@machine date" separator lines that save and expunge write.
    */
   private File file;
   private String user;
   private String machineName;

   /**
    * vMails collects each finished MailFormat during the scan and vBody holds the current
    * message's body lines; both are turned into iformat and mformat at the end of selectMailbox.
    */
   private IndexFormat iformat;
   private MailFormat[] mformat;
   private Vector vMails = new Vector();
   private Vector vBody = new Vector();
   /**
    * Counts for the index; numNewMails starts at one per message and drops for each Status line
    * containing R.
    */
   private int numTotalMails;
   private int numNewMails;
   private int numAnsweredMails;
   private int numDeletedMails;

   /**
    * The vInd vectors run parallel, one element per message in file order, so element i always
    * describes message i+1; vTemp is shared scratch for the current To, Cc or Bcc address list.
    */
   private Vector vIndFrom = new Vector();
   private Vector vIndDate = new Vector();
   private Vector vIndSubject = new Vector();
   private Vector vIndMsgSize = new Vector();
   private Vector vIndIsA = new Vector();
   private Vector vIndIsF = new Vector();
   private Vector vIndIsD = new Vector();
   private Vector vIndIsS = new Vector();
   private Vector vTemp = new Vector();

   /**
    * The codes from NONE to REPLYTO are values for field, and only TO, CC and BCC act on
    * continuation lines; HEADER and BODY are values for status.
    */
   private static final int NONE = 0;
   private static final int DATE = 1;
   private static final int FROM = 2;
   private static final int TO = 3;
   private static final int CC = 4;
   private static final int BCC = 5;
   private static final int SUBJECT = 6;
   private static final int STATUS = 7;
   private static final int XSTATUS = 8;
   private static final int MSGID = 9;
   private static final int MIMEVER = 10;
   private static final int CONTENTTYPE = 11;
   private static final int SENDER = 12;
   private static final int REPLYTO = 13;
   private static final int HEADER = 100;
   private static final int BODY = 200;

   /**
    * Each constructor parses immediately; selectMailbox reads from the file field, so the name
    * passed to it does not choose what is read.
    */
   public FolderParser(String user, String machineName, File f) {
      this.user = user;
      this.machineName = machineName;
      file = f;
      selectMailbox(file.getName());
   }

   public FolderParser(String user, String machineName, String path) {
      this.user = user;
      this.machineName = machineName;
      file = new File(path);
      selectMailbox(file.getName());
   }

   public FolderParser(String user, String machineName, String directory, String name) {
      this.user = user;
      this.machineName = machineName;
      file = new File(directory,name);
      selectMailbox(file.getName());
   }

   /**
    * Returns the number of messages found. Each line not recognised as a separator adds its length
    * plus 2 to msgSize, so "Subject: hi" (11 chars) adds 13. Separator lines are not counted, and
    * lines before the first separator count toward the first message's size because msgSize is
    * only reset when a previous message is closed.
    */
   public int selectMailbox(String mailbox) {
      String str;
      // status tells header from body; field is the last address header, for continuation lines
      int status = NONE;
      int field = NONE;
      MailFormat mFormat = null;
      int msgNum = -1;
      int msgSize = 0;
      RandomAccessFile raf = null;
      // A new call (the re-parse after expunge) starts from empty lists and counts.
      vMails.removeAllElements(); vBody.removeAllElements(); vIndFrom.removeAllElements(); vIndDate.removeAllElements();
      vIndSubject.removeAllElements(); vIndMsgSize.removeAllElements(); vIndIsA.removeAllElements();
      vIndIsF.removeAllElements(); vIndIsD.removeAllElements(); vIndIsS.removeAllElements();
      numNewMails = numAnsweredMails = numDeletedMails = 0;

      // Parsing goes on anyway; opening with "rw" creates the missing file, so the result is an
      // empty folder with zero messages.
      if(!file.exists()) {
         System.out.println("File doesnt exist! Exiting");
      }

      try {
         // If opening fails raf stays null, the read loop is skipped and the folder ends up with
         // zero messages.
         raf = new RandomAccessFile(file, "rw");
      }
      catch(IOException e) {
         System.out.println(new StringBuffer("Failed to open file: ").append(file).append("\nExiting.\n").toString());         
      }

      try {
         while(raf != null && (str = raf.readLine()) != null) {
            // Default entries are pushed to every index vector first, so the later setElementAt
            // calls with msgNum stay in range for this message.
            if(mailHeader(str)) {
               msgNum++;
               System.out.println(new StringBuffer("Message [").append(msgNum).append("] ").append(str).toString());

               status = HEADER;
               vIndFrom.addElement(new AddressFormat());
               vIndDate.addElement("");
               vIndSubject.addElement("");
               vIndMsgSize.addElement("");
               numNewMails++;
               vIndIsA.addElement(new Boolean(false));
               vIndIsF.addElement(new Boolean(false));
               vIndIsD.addElement(new Boolean(false));
               vIndIsS.addElement(new Boolean(false));

               // Closes the previous message; its size goes to slot msgNum-1 because msgNum
               // already points at the new message.
               if(mFormat != null) {
                  mFormat.setMessageBody(vBody);
                  mFormat.setMessageSize(String.valueOf(msgSize));
                  vIndMsgSize.setElementAt(String.valueOf(msgSize),msgNum-1);
                  msgSize = 0;
                  vMails.addElement(mFormat);
                  mFormat = null;
                  vBody.removeAllElements();
               }

               mFormat = new MailFormat();
            }
            else {
               msgSize+=(str.length() + 2);

               // Once in the body, no header matching takes place; a body line that passes
               // mailHeader still starts a new message.
               if(status == BODY) {
                  vBody.addElement(str);
               }

               else {
                  // Header names are matched case-sensitively with exactly one following space, so
                  // a line such as "DATE: ..." falls through to the fallback branches.
                  if(str.startsWith("Date: ") && status == HEADER) {
                     String date = str.substring("Date: ".length());
                     vIndDate.setElementAt(date,msgNum);
                     mFormat.setDate(date);
                  }

                  else if(str.startsWith("From: ") && status == HEADER) {
                     // field records the last address header, so that folded lines after it that
                     // start with whitespace are read as its continuation.
                     field = FROM;
                     // From also fills sender and reply-to, so a Sender or Reply-To line only
                     // takes effect when it appears after From; one placed before From is
                     // overwritten.
                     AddressFormat aAddr = new ParseAddressString(str.substring("From: ".length())).parse();
                     vIndFrom.setElementAt(aAddr,msgNum);
                     mFormat.setFrom(aAddr);
                     mFormat.setSender(aAddr);
                     mFormat.setReplyTo(aAddr);
                  }

                  else if(str.startsWith("Sender: ") && status == HEADER) {
                     field = SENDER;
                     mFormat.setSender(new ParseAddressString(str.substring("Sender: ".length())).parse());
                  }

                  else if(str.startsWith("Reply-To: ") && status == HEADER) {
                     field = REPLYTO;
                     mFormat.setReplyTo(new ParseAddressString(str.substring("Reply-To: ".length())).parse());
                  }

                  else if(str.startsWith("To: ") && status == HEADER) {
                     field = TO;
                     // vTemp is cleared here and filled by calling parse until it returns null,
                     // one AddressFormat per address on the line.
                     vTemp.removeAllElements();
                     AddressFormat aAddr;
                     ParseAddressString pCrawler = new ParseAddressString(str.substring("To: ".length()));
                     aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setTo(vTemp);
                  }

                  else if((str.startsWith("Cc: ") || str.startsWith("cc: ")) && status == HEADER) {
                     field = CC;
                     vTemp.removeAllElements();
                     ParseAddressString pCrawler = null;
                     if(str.startsWith("Cc: ")){
                        pCrawler = new ParseAddressString(str.substring("Cc: ".length()));
                     }
                     else if(str.startsWith("cc: ")){
                        pCrawler = new ParseAddressString(str.substring("cc: ".length()));
                     }
                     AddressFormat aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setCc(vTemp);
                  }

                  else if(str.startsWith("Bcc: ") && status == HEADER) {
                     field = BCC;
                     vTemp.removeAllElements();
                     AddressFormat aAddr;
                     ParseAddressString pCrawler = new ParseAddressString(str.substring("Bcc: ".length()));
                     aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setBcc(vTemp);
                  }

                  else if(str.startsWith("Subject: ") && status == HEADER) {
                     field = SUBJECT;
                     String subject = str.substring("Subject: ".length());
                     vIndSubject.setElementAt(subject,msgNum);
                     mFormat.setSubject(subject);
                  }
 
                  else if(str.startsWith("Status: ") && status == HEADER) {
                     // Any R in the value marks the message read, e.g. "Status: RO" sets seen and
                     // removes it from the new count.
                     field = STATUS;
                     String seen = str.substring("Status: ".length());
                     mFormat.setIsSeen(false);
                     if(seen.indexOf('R') != -1) {
                        numNewMails--;
                        vIndIsS.setElementAt(new Boolean(true),msgNum); 
                        mFormat.setIsSeen(true);
                     }
                  }

                  else if(str.startsWith("X-Status: ") && status == HEADER) {
                     // A in the value marks it answered and D marks it deleted; each flag is first
                     // reset to false so a value lacking the letter clears it.
                     field = XSTATUS;

                     String xstatus = str.substring("X-Status: ".length());
                     mFormat.setIsAnswered(false);
                     if(xstatus.indexOf('A') != -1) {
                        numAnsweredMails++;
                        vIndIsA.setElementAt(new Boolean(true),msgNum); 
                        mFormat.setIsAnswered(true);
                     }
                     mFormat.setIsDeleted(false);
                     if(xstatus.indexOf('D') != -1) {
                        numDeletedMails++;
                        vIndIsD.setElementAt(new Boolean(true),msgNum); 
                        mFormat.setIsDeleted(true);
                     }
                  }

                  else if(str.equals("") && status == HEADER) {
                     // The first empty line inside a header ends the header, and any later line is
                     // stored as body text.
                     status = BODY;
                     field = NONE;
                  }

                  else if(!str.startsWith(" ") && !str.startsWith("\t")) {
                     // A non-indented line matching none of the names above ends any continuation
                     // of an address header.
                     field = NONE;
                  }

                  else if(field == TO) {
                     AddressFormat aAddr;
                     ParseAddressString pCrawler = new ParseAddressString(str);
                     aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setTo(vTemp);
                  }

                  else if(field == CC) {
                     AddressFormat aAddr;
                     ParseAddressString pCrawler = new ParseAddressString(str);
                     aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setCc(vTemp);
                  }

                  else if(field == BCC) {
                     AddressFormat aAddr;
                     ParseAddressString pCrawler = new ParseAddressString(str);
                     aAddr = null;
                     while((aAddr = pCrawler.parse()) != null) {
                        vTemp.addElement(aAddr);  
                     }
                     mFormat.setBcc(vTemp);
                  }
               }
            }
         }
         // This closes the last message; mFormat is still null if the file held no message.
         if(mFormat != null) {
            mFormat.setMessageBody(vBody);
            mFormat.setMessageSize(String.valueOf(msgSize));
            vIndMsgSize.setElementAt(String.valueOf(msgSize),msgNum);
            vMails.addElement(mFormat);
         }
      }
      catch(IOException e) {
         System.out.println(new StringBuffer("Failed to open file: ").append(file).append("\nExiting.\n").toString());         
      }
      try {
         if(raf != null)
            raf.close();
      }
      catch(IOException e) {}
      // msgNum began at -1, so three separators give msgNum 2 and a total of 3, and a file with
      // none gives 0.
      numTotalMails = msgNum + 1;
      
      iformat = new IndexFormat(numTotalMails);
      iformat.setFrom(vIndFrom);
      iformat.setDate(vIndDate);
      iformat.setSubject(vIndSubject);
      iformat.setMessageSize(vIndMsgSize);

      iformat.setIsAnswered(vIndIsA);
      iformat.setIsDeleted(vIndIsD);
      iformat.setIsSeen(vIndIsS);
      iformat.setIsFlagged(vIndIsF);

      // Unread and new are both given numNewMails.
      iformat.setNumUnread(numNewMails);
      iformat.setNumAnswered(numAnsweredMails);
      iformat.setNumNew(numNewMails);
      iformat.setNumDeleted(numDeletedMails);

      // vMails gets one entry per separator found, so it fits exactly into an array of
      // numTotalMails.
      mformat = new MailFormat[numTotalMails];
      vMails.copyInto(mformat);

      for(int i=0; i< mformat.length; i++)
         System.out.println(new StringBuffer("Mailformat :").append(i).append("\n*************************"+
"*********************************************\n").
append(mformat[i]).toString());

      return numTotalMails;
   }

   /**
    * Returns the index built by the most recent selectMailbox.
    */
   public IndexFormat index(){
      return iformat;
   }

   /**
    * msgno is 1-based; the message is marked seen both in mformat and in the index, and a number
    * outside 1..numTotalMails throws ArrayIndexOutOfBoundsException.
    */
   public MailFormat body(int msgno) {
      mformat[msgno-1].setIsSeen(true);
      iformat.setIsSeen(msgno-1, true);
      return mformat[msgno-1];
   }

   /**
    * Each save overload requires the target to already exist and throws NoSuchFolderException
    * otherwise; the write itself is done by saveIntoFile.
    */
   public void save(int msgno, File target) throws NoSuchFolderException {
      if(!target.exists())
         throw new NoSuchFolderException();

      saveIntoFile(msgno, target);
   }

   public void save(int msgno, String targetPath) throws NoSuchFolderException {
      File target = new File(targetPath);
      if(!target.exists())
         throw new NoSuchFolderException();

      saveIntoFile(msgno, target);
   }

   public void save(int msgno, String targetDirectory, String targetName) throws NoSuchFolderException {
      File target = new File(targetDirectory, targetName);
      if(!target.exists())
         throw new NoSuchFolderException();

      saveIntoFile(msgno, target);
   }

   /**
    * Appends after the current end of the target, so existing content is kept. The separator uses
    * Date.toString, whose form such as "Wed Jan 05 10:00:00 UTC 2000" passes mailHeader, since
    * "05" parses as day 5. The deleted flag is cleared on mformat before the message text is
    * written.
    */
   private void saveIntoFile(int msgno, File target) throws NoSuchFolderException{
      RandomAccessFile raf = null;
      try{
         raf = new RandomAccessFile(target,"rw");
         raf.seek(raf.length());
         Date date = new Date();
         mformat[msgno-1].setIsDeleted(false);
         raf.writeBytes(new StringBuffer("From ").append(user).append("@").
                        append(machineName).append(" ").append(date).append("\n").append(mformat[msgno-1]).toString());
         raf.close();
      }
      catch(IOException e) {throw new NoSuchFolderException();}
   }

   /**
    * Only the flags are changed; the message stays in the file and numDeletedMails is not touched
    * until expunge.
    */
   public boolean delete(int msgno, boolean flag) {
      iformat.setIsDeleted(msgno-1,flag);
      mformat[msgno-1].setIsDeleted(flag);
      return true;
   }

   /**
    * Removes the messages flagged deleted from mformat and rewrites the file with the rest, each
    * under a fresh separator carrying the current date. The index vectors and iformat are not
    * rebuilt here.
    */
   public void expunge() throws IOException {
      Vector vecTemp = new Vector();
      for(int i=0; i<numTotalMails; i++) 
         vecTemp.addElement(mformat[i]);
      MailFormat mFormat;
      for(int i=0; i<numTotalMails; i++) {
         mFormat = (MailFormat) vecTemp.elementAt(i);
         if(mFormat.getIsDeleted()) {
            if(mFormat.getIsAnswered())
               numAnsweredMails--;
            if(!mFormat.getIsSeen())
               numNewMails--;
            if(mFormat.getIsDeleted())
               numDeletedMails--;
            // The decrement of i makes the next pass re-check this position, which now holds the
            // following message; with four messages and the second deleted, i returns to 1 and
            // checks the former third.
            vecTemp.removeElementAt(i);
            numTotalMails--;
            i--;
         }
      }
   
      mformat = null;
      mformat = new MailFormat[vecTemp.size()]; 
      vecTemp.copyInto(mformat);

      RandomAccessFile raf = null;
      // Writing starts at offset 0 and overwrites the old file contents in place.
      raf = new RandomAccessFile(file,"rw");
      Date date = new Date();
      for(int i=0; i<numTotalMails; i++) {
         raf.writeBytes(new StringBuffer("From ").append(user).append("@").
                        append(machineName).append(" ").append(date).append("\n").append(mformat[i]).toString());
      }
      // Truncates at the end of what was written, so bytes left from the longer old contents are
      // dropped.
      raf.setLength(raf.getFilePointer());
      raf.close();
   }

   /**
    * One summary block, then one line per message built from the index vectors: A for answered, D
    * for deleted, and N when the message is not seen.
    */
   public String toString() {
      String str = "";

      str = new StringBuffer(str).append("[Folder: ").append(file).append("]\n").toString();
      str = new StringBuffer(str).append("[        numTotalMails: ").append(numTotalMails).append("]\n").toString();
      str = new StringBuffer(str).append("[        numNewMails: ").append(numNewMails).append("]\n").toString();
      str = new StringBuffer(str).append("[        numAnsweredMails: ").append(numAnsweredMails).append("]\n").toString();
      str = new StringBuffer(str).append("[        numDeletedMails: ").append(numDeletedMails).append("]\n").toString();
      str = new StringBuffer(str).append("---------------------------------------------------------\n").toString();

      for(int i=0; i<numTotalMails; i++) {
         str = new StringBuffer(str).
         append("[").append(((Boolean)vIndIsA.elementAt(i)).booleanValue()?"A":"_").
         append(((Boolean)vIndIsD.elementAt(i)).booleanValue()?"D":"_").
         append(((Boolean)vIndIsS.elementAt(i)).booleanValue()?"_":"N").
         append("] ").
         append("[").append(i+1).append("] ").
         append(" [").append(vIndDate.elementAt(i)).append("] ").
         append(" [").append((AddressFormat)vIndFrom.elementAt(i)).append("] ").
         append(" [").append(vIndSubject.elementAt(i)).append("]\n").
         toString();
      }

      return str;
   }

   /**
    * Returns true only for lines like "From user@host Mon Jan  5 ...": a word containing '@', a
    * weekday, a month and a day from 1 to 31. The weekday and month checks then skip four
    * characters, so each must be followed by exactly one character before the next word.
    */
   private boolean mailHeader(String str) {
      String tempStr;
      tempStr = null;

      if(str.startsWith("From ")) {
         tempStr = str.substring("From ".length());
         // The first word after "From " must contain '@' and be followed by a space.
         if(tempStr.indexOf(' ') != -1 &&
            (tempStr.subSequence(0,tempStr.indexOf(' ')).toString().indexOf('@')) != -1) {
            tempStr = tempStr.substring(tempStr.indexOf(' ')).trim();
            if(tempStr.startsWith("Sun") ||
               tempStr.startsWith("Mon") ||
               tempStr.startsWith("Tue") ||
               tempStr.startsWith("Wed") ||
               tempStr.startsWith("Thu") ||
               tempStr.startsWith("Fri") ||
               tempStr.startsWith("Sat")) {
               tempStr = tempStr.substring(4).trim();
               if(tempStr.startsWith("Jan") ||
                  tempStr.startsWith("Feb") ||
                  tempStr.startsWith("Mar") ||
                  tempStr.startsWith("Apr") ||
                  tempStr.startsWith("May") ||
                  tempStr.startsWith("Jun") ||
                  tempStr.startsWith("Jul") ||
                  tempStr.startsWith("Aug") ||
                  tempStr.startsWith("Sep") ||
                  tempStr.startsWith("Oct") ||
                  tempStr.startsWith("Nov") ||
                  tempStr.startsWith("Dec")) {
                  tempStr = tempStr.substring(4).trim();
                  try {
                     // The day is the first two characters trimmed and must be 1 to 31, e.g. "5 "
                     // gives 5; a line too short for two characters throws.
                     int i = Integer.parseInt(tempStr.substring(0,2).trim());
                     if(i>31 || i<1)
                        return false;
                  }
                  catch(NumberFormatException e) {
                     return false;
                  }
                  // The text after the day is not checked further; reaching this point means the
                  // line is a separator.
                  tempStr = tempStr.substring(3).trim();
               }
               else {
                  return false;
               }
            }
            else {
               return false;
            }
         }
         else {
            return false;
         }
      }
      else {
         return false;
      }

      return true;
   }

   /**
    * Parses the folder named by args[0] inside the directory given by the mail.dir property or the
    * default path, then prints its summary; a missing argument throws.
    */
   public static void main(String[] args) {
      FolderParser bm = new FolderParser("mailuser","mail.example",
                  System.getProperty("mail.dir", "/home/mailuser/mail"),args[0]);
      System.out.println(bm);
   }
}
