/*
 * Draws a weekly grid with five columns, one per weekday, where column index is Date.getDay()-1,
 * so Monday is 0 and Friday is 4. Each column has ten hour boxes from 8 to 5, split into half-hour
 * rows. Each Schedule is drawn as a blue block over its row range. setColumn stores a column's
 * date and schedule list, and paint draws the hour labels plus every column that has a date. A
 * mouse-down runs findGrid, which sets clickedColumn and schedSelected from the click position and
 * then triggers a repaint. selectSchedule picks a schedule by the first line of its message
 * instead.
 */
package sunw.server.calendar;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class WeeklyCanvas extends Canvas {

    /**
     * Pixel origin and cell size; each COLUMNHEIGHT row is half an hour box, so Schedule start and
     * end count these rows.
     */
    final int ORIGINX = 40, ORIGINY = 30, COLUMNWIDTH = 90, COLUMNHEIGHT=25;
    /**
     * Keys are Date.getDay() as a String, with "0" meaning Sunday.
     */
    static Hashtable days = new Hashtable();
 
    public int clickedColumn;
    public Schedule schedSelected;
    public Vector[] schedules = new Vector[5];

    static {
	days.put("0", "Sun");
	days.put("1", "Mon");
	days.put("2", "Tue");
	days.put("3", "Wed");
	days.put("4", "Thu");
	days.put("5", "Fri");
	days.put("6", "Sat");
    }

    private int x = 0, y = 0;
    private Date[] dates = new Date[5];

    /**
     * The first schedule in the date's column whose message's first line equals title wins; with
     * no match, schedSelected is cleared.
     */
    public void selectSchedule(String title, Date date) {
	int day = date.getDay()-1;
	Vector sch = schedules[day];
	if (sch == null) return;
	Enumeration list = sch.elements();
	while (list.hasMoreElements()) {
	    Schedule s = (Schedule) list.nextElement();
	    String t = s.message;
	    if (t.indexOf('\n') != -1)
		t = t.substring(0,t.indexOf('\n'));
	    if (t.equals(title)) {
		schedSelected = s;
		return;
	    }
	}
	System.out.println("No such schedule!");
	schedSelected = null;
    }

    public void setColumn(Vector sched, Date date) {
	int day = date.getDay()-1;
	dates[day] = date;
	schedules[day] = sched;
    }

    public void redrawColumn(int day) {
	Vector sched = schedules[day];
	Date date = dates[day];

	Graphics g = getGraphics();
	// Column left edge, e.g. day 2 gives 40+2*90 = 220.
	int y = ORIGINY, x = ORIGINX + day*COLUMNWIDTH, i;
	String str = (String)days.get(String.valueOf(date.getDay()));
	str += " " + String.valueOf(date.getDate());
	g.drawString(str, x+(COLUMNWIDTH-g.getFontMetrics().stringWidth(str))/2, y-2);
	// i steps by 2 to 20, drawing ten boxes with an offset white and dark-gray outline and a gray
	// half-hour line.
	for (i = 0; i < 20; i += 2) {
	    g.setColor(Color.white);
	    g.drawRect(x-1, y-1, COLUMNWIDTH, COLUMNHEIGHT*2);
	    g.setColor(Color.darkGray);
	    g.drawRect(x, y, COLUMNWIDTH, COLUMNHEIGHT*2);
	    g.setColor(Color.gray);
	    g.drawLine(x, y+COLUMNHEIGHT, x+COLUMNWIDTH, y+COLUMNHEIGHT);
	    y += COLUMNHEIGHT*2;
	}

	if (sched == null) return;

	Enumeration list = sched.elements();
	// The old font is kept so it can be restored after the small labels.
	Font font = g.getFont();
	g.setFont(new Font("Courier", Font.PLAIN, 8));
	while (list.hasMoreElements()) {
	    Schedule s = (Schedule) list.nextElement();
	    g.setColor(Color.blue); 
	    // For example, start 2 and end 5 gives top 30+1+50 = 81 and height 3*25-2 = 73.
	    g.fillRect(ORIGINX + day*COLUMNWIDTH + 1, ORIGINY+1 +
		       s.start*COLUMNHEIGHT, COLUMNWIDTH-2,
		       (s.end-s.start)*COLUMNHEIGHT-2);
	    g.setColor(Color.white);
	    String t = s.message;
	    if (t.indexOf('\n') != -1) t = t.substring(0,t.indexOf('\n'));
	    // Longer titles become 13 characters plus "...", 16 in all.
	    if (t.length() > 16) t = t.substring(0, 13) + "...";
	    g.drawString(t, ORIGINX + day*COLUMNWIDTH+3,
	    	    ORIGINY+1 + (s.start+1) * COLUMNHEIGHT-3);
       }
       g.setFont(font);
       g.setColor(Color.black);
    }

    private void redrawTime(Graphics g) {
	int x = ORIGINX-2, y = ORIGINY+10, i;
	FontMetrics fm = g.getFontMetrics();
        for (i = 8; i < 18; i++) {
	    // Prints 12-hour labels, e.g. 13 shows as 1 and 17 as 5.
	    String str = String.valueOf(i > 12? i-12 : i);
	    g.drawString(str, x-fm.stringWidth(str), y);
	    y += 2*COLUMNHEIGHT;
	}
    }

    /**
     * Turns the stored click pixels into column and row in place, e.g. (250,140) gives x 210
     * (column 2) and y 110 (row 4), then picks the first schedule with start <= 4 < end. Clicks
     * above or left of the origin, or past the fifth column, leave clickedColumn unchanged.
     */
    private void findGrid() {
	schedSelected = null;
	x = x-ORIGINX;
	y = y-ORIGINY;	
	if ( x >= 0 && y >= 0 && x / COLUMNWIDTH < schedules.length) {    // clicked
	    x /= COLUMNWIDTH;    // new x and y in terms of schedule
	    y /= COLUMNHEIGHT;
	    clickedColumn = x;
	    if (schedules[x] == null) return;
	    Enumeration list = schedules[x].elements();
	    while (list.hasMoreElements()) {
		Schedule s = (Schedule) list.nextElement();
		if (s.start <= y && y < s.end) {
		    schedSelected = s;
		    return;
		}
	    }
	}
    }

    public void paint(Graphics g) {
	redrawTime(g);
	for (int i = 0; i < 5; i++) {
	    // redrawColumn draws through getGraphics, not through g.
	    if (dates[i] != null) redrawColumn(i);
	}
    }

    public boolean handleEvent(Event e) {
	switch (e.id) {

	  case Event.MOUSE_DOWN:
	    // The fields must hold the click before findGrid reads them.
	    x = e.x; y = e.y;
	    findGrid();
	    repaint();
	    return true;
	  default:
	    break;
	}

	return super.handleEvent(e);
    }

    public Dimension preferredSize() {
	return new Dimension(500, 580);
    }

    public Dimension minimumSize() {
	return preferredSize();
    }

}
