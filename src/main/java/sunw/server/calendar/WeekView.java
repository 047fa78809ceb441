package sunw.server.calendar;

import java.awt.Event;
import java.awt.Frame;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

/**
 * A short example of the week view: reads Monday to Friday of a week from RoomSchedServlet
 * (action=get) and shows the bookings in a WeeklyCanvas in a window.
 *
 *	WeekView [servlet URL [a date of the week, e.g. 12/14/2026]]
 */
public class WeekView extends Frame {

    public WeeklyCanvas canvas = new WeeklyCanvas();

    public WeekView(String servlet, Date date) throws IOException {
	super("Week view");
	// getDay is 0 on Sunday, so a Sunday maps to the Monday after it. Date rolls a day past the
	// month's end into the next month.
	Date monday = new Date(date.getYear(), date.getMonth(), date.getDate() - date.getDay() + 1);
	for (int i = 0; i < 5; i++) {
	    Date d = new Date(monday.getYear(), monday.getMonth(), monday.getDate() + i);
	    canvas.setColumn(readDay(servlet, d), d);
	}
	add("Center", canvas);
	pack();
    }

    /**
     * The day's bookings: the servlet sends 21 slot records, each either "empty-na" or the
     * requestor, the attendees and the message lines ended by "empty-na"; a run of slots with
     * the same record is one Schedule. Month and year are sent as Date gives them.
     */
    static Vector readDay(String servlet, Date d) throws IOException {
	// Month is 0-based, so January goes as month=0, and the year is counted from 1900.
	URL url = new URL(servlet + "?action=get&month=" + d.getMonth() + "&day=" + d.getDate()
			  + "&year=" + d.getYear());
	DataInputStream in = new DataInputStream(url.openStream());
	Vector list = new Vector();
	String last = null;
	for (int slot = 0; slot < 21; slot++) {
	    // readLine returns null at end of stream, so a short reply throws NullPointerException
	    // here.
	    String record = in.readLine();
	    if (record.equals("empty-na")) {
		// A free slot breaks the run, so the same booking on both sides of it becomes two
		// Schedules.
		last = null;
		continue;
	    }
	    // A booked slot is the requestor, then the attendees, then message lines up to the
	    // "empty-na" terminator.
	    record += "\n" + in.readLine();
	    String message = in.readLine(), line;
	    while (!(line = in.readLine()).equals("empty-na"))
		message += "\n" + line;
	    record += "\n" + message;
	    // The whole record, not just the message, decides whether this slot extends the previous
	    // Schedule.
	    if (record.equals(last)) {
		((Schedule) list.lastElement()).end = slot + 1;
	    } else {
		list.addElement(new Schedule(message, slot, slot + 1));
		last = record;
	    }
	}
	in.close();
	return list;
    }

    public boolean handleEvent(Event e) {
	if (e.id == Event.WINDOW_DESTROY) {
	    dispose();
	    return true;
	}
	return super.handleEvent(e);
    }

    public static void main(String[] args) throws IOException {
	String servlet = args.length > 0 ? args[0] : "http://localhost:3535/roomsched";
	Date date = args.length > 1 ? new Date(args[1]) : new Date();
	new WeekView(servlet, date).show();
    }
}
