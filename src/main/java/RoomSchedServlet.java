/*
 * Keeps one day's room bookings in a text file, serves them, and adds new bookings. service parses
 * the date and reads the file into three parallel slot arrays under a class-wide lock. The "get"
 * action just echoes the arrays through sendEntries. Otherwise a slot range is overwritten, the
 * file is rewritten, attendees are optionally mailed through MailUsers, and the result is echoed.
 * Slot i is the half hour starting at times[i], so the 21 slots cover 8:00am to 6:30pm.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.servlet.ServletOutputStream;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;
import java.util.Date;
import java.util.Hashtable;

import sun.net.smtp.SmtpClient;

public class RoomSchedServlet extends HttpServlet {

    /**
     * Marker line that ends each slot's record; a slot whose record is only this line is empty.
     */
    final static String NA = "empty-na";

    /**
     * Maps a slot index, as text, to its start time; "21" serves only as an end time, so slots 18
     * to 21 print as 5:00pm to 6:30pm.
     */
    static Hashtable times = new Hashtable();

    static {
	times.put("0", "8:00am");
	times.put("1", "8:30am");
	times.put("2", "9:00am");
	times.put("3", "9:30am");
	times.put("4", "10:00am");
	times.put("5", "10:30am");
	times.put("6", "11:00am");
	times.put("7", "11:30am");
	times.put("8", "12:00pm");
	times.put("9", "12:30pm");
	times.put("10", "1:00pm");
	times.put("11", "1:30pm");
	times.put("12", "2:00pm");
	times.put("13", "2:30pm");
	times.put("14", "3:00pm");
	times.put("15", "3:30pm");
	times.put("16", "4:00pm");
	times.put("17", "4:30pm");
	times.put("18", "5:00pm");
	times.put("19", "5:30pm");
	times.put("20", "6:00pm");
	times.put("21", "6:30pm");
    }

    // debug tracing, disabled
    private void trace(String msg) {
    }


    public void service(HttpServletRequest req, HttpServletResponse resp)
              throws IOException {

	ServletOutputStream log = resp.getOutputStream();
	getServletContext();
	int month = Integer.parseInt(req.getParameter("month"));
	int day = Integer.parseInt(req.getParameter("day"));
	int year = Integer.parseInt(req.getParameter("year"));

	String action = req.getParameter("action");

	// One file per month-day-year triple, named from the raw integer parameters.
	String pathname = req.getRealPath("sunw/server/calendar/" + "cal" + month + "-" + day + "-" + year + ".dat");
	RandomAccessFile raf;

	String[] buf = new String[21];
	String[] id = new String[21];
	String[] mails = new String[21];

	// Locking on the class object serializes every request for every date, so reading, changing
	// and rewriting a file cannot interleave.
	synchronized (RoomSchedServlet.class) {
	raf = new RandomAccessFile(pathname, "rw");
	// A record is an id line, an attendees line, one or more meeting lines and then NA, or NA
	// alone for an empty slot; slots past the end of the file count as empty.
	for (int i = 0; i<=20 ; i++) {
	    if (raf.getFilePointer() < raf.length()) {
		id[i] = raf.readLine();
		if (!id[i].equals(NA)) {
		    mails[i] = raf.readLine();
		    trace("Reading " + i + mails[i]);
		    buf[i] = raf.readLine();
		    trace("Reading " + i + buf[i]);
		    String line = raf.readLine();
		    trace("Reading " + i + line);
		    // Meeting text may span several lines, which are joined with "\n" until the marker is
		    // reached.
		    while ( !line.equals(NA) ) {
			buf[i] = buf[i].concat("\n" + line);
			trace("Buf becomes \"" + buf + "\"");
			line = raf.readLine();
		    }
		}
		else {
		    buf[i] = NA;
		    trace("Reading " + i + NA);
		}
	    }
	    else {
		buf[i] = NA;
	    }
	}
	resp.setContentType("text/plain");
	if (action.equals("get")) {
	    sendEntries(buf, id, mails, log);
	    raf.close();
	    return;
	}
	String meeting = req.getParameter("entry");
	int starttime = Integer.parseInt(req.getParameter("starttime"));
	int endtime = Integer.parseInt(req.getParameter("endtime"));
	String mail = req.getParameter("attendees");
	String idstr = req.getParameter("requestor");
	boolean isFree = true;
	Date d = new Date(year, month, day, 8, 0);

	// endtime is exclusive, so it may equal buf.length (21); an empty, reversed or out-of-range
	// request just echoes the current entries unchanged.
	if (starttime < 0 || endtime > buf.length || starttime >= endtime) {
	    sendEntries(buf, id, mails, log);
	    raf.close();
	    return;
	}
	trace("adding entry!");
	// Only "add" checks for overlap, so start 2 and end 4 test slots 2 and 3; any action other
	// than "get" and "add" keeps isFree true.
	if (action.equals("add")) {
	    for(int j=starttime; j < endtime; j++) {
		    trace("Entry is " + buf[j]);
		    if (!buf[j].equals(NA))
			isFree = false;
		}
	    }

	if (isFree) {
	    // The loop reaches i == starttime and fills slots starttime to endtime-1 with the same
	    // requestor, attendees and text.
	    for(int i = 0; i <= 20; i++) {
		if (i == starttime) {
		    for (int j = i; j < endtime; j++) {
			id[j] = idstr;
			mails[j] = mail;
			buf[j] = meeting;
		    }
		    break;
		}
	    }

	    // Rewrites the file from its start in the same record format that was read above.
	    raf.seek(0);
	    for(int i=0; i<=20; i++) {
		if(!buf[i].equals(NA)) {
		    raf.writeBytes(id[i] + "\n");
		    raf.writeBytes(mails[i] + "\n");
		    raf.writeBytes(buf[i] + "\n");
		    trace("writing entry" + id[i] + mails[i] + buf[i]);
		}
		raf.writeBytes(NA+"\n");
	    }

	    // An attendees value of "none" means no mail; the mail quotes only the first line of the
	    // meeting text.
	    if (!mail.equals("none")) {
		int eol = meeting.indexOf('\n');
		String desc;
		if (eol == -1)
		    desc = meeting;
		else
		    desc = meeting.substring(0,eol);
		// Date.getMonth counts from 0 and getYear from 1900, which is why 1 and 1900 are added
		// back.
		String newTxt = new String("\n\n\t**"+
		  " Calendar Appointment **\n\n\tDate:\t"+
		  (d.getMonth()+1)+"/"+d.getDate()+
		  "/"+(1900 + d.getYear()) +
		  "\n\tStart:\t" +
		  (times.get(String.valueOf(starttime)))+
		  "\n\tEnd:\t" + (times.get(String.valueOf(endtime)))+
		  "\n\tWhat:\t" + desc + "\n\n");
		MailUsers(mail, newTxt, idstr);
	    }

	}
	raf.close();
	// The updated entries are echoed after the file is closed.
	sendEntries(buf, id, mails, log);
	}
    }

    /**
     * Writes each slot to the client in the file's record format; on an IOException it prints the
     * stack trace and stops at that slot.
     */
    private void sendEntries(String[] buf, String[] id, String[] mails,
                             OutputStream log) {
	// loop through buffer, sending it to client
	DataOutputStream out = new DataOutputStream(log);

	for (int i=0; i < buf.length; i++) {
	    try {
		if (!buf[i].equals(NA)) {
		    out.writeBytes( id[i] + "\n");
		    out.writeBytes( mails[i] + "\n");
		    out.writeBytes( buf[i]+ "\n");
		    trace("Sending " + i + id[i]);
		    trace("Sending " + i + mails[i]);
		    trace("Sending " + i + buf[i]);
		}
		out.writeBytes(NA+"\n");
	    } catch (IOException e) {
		e.printStackTrace();
		return;
	    }
	}

    }

    public void MailUsers(String mailList, String buf, String union) throws IOException {
	try {
	    // Returns without sending when either address string contains a CR or LF, so neither can
	    // add extra lines to the SMTP exchange.
	    if (mailList.indexOf('\r') >= 0 || mailList.indexOf('\n') >= 0
		|| union.indexOf('\r') >= 0 || union.indexOf('\n') >= 0)
		return;
	    // Connects to an SMTP server named by this host's name; union is both the envelope sender
	    // and the From header.
	    SmtpClient mailer = new SmtpClient(InetAddress.getLocalHost().getHostName());
	    mailer.from(union);
	    mailer.to(mailList);
	    PrintStream msg = mailer.startMessage();
	    msg.println("From: " + union);
	    msg.println("To: " + mailList);
	    msg.println("Subject: Appointment Reminder");
	    // This blank line ends the headers; everything after it is the message body.
	    msg.print("\r\n");
	    msg.println(buf);
	    msg.println();
	    msg.println("(email was generated by Jeeves Conference Room Scheduler).");
	    msg.flush();
	    msg.close();
	    mailer.closeServer();
	}
	catch(Exception e) {
	    e.printStackTrace();
	    return;
	}
    }


    public String getServletInfo() {
        return "This servlet maintains a bulletin board on a server.";
    }

}
