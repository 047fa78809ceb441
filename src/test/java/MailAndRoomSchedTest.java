import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.io.File;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import standin.SmtpServer;
import standin.WebServer;
import sunw.server.calendar.Schedule;
import sunw.server.calendar.WeekView;

/** The thank-you mail servlets, the room scheduler and its week view (days of the year 3000). */
public class MailAndRoomSchedTest {
    /**
     * Twenty-one free slots, each the line "empty-na".
     */
    static final String EMPTY_DAY = "empty-na\n".repeat(21);

    @After
    public void deleteDayFiles() {
        File dir = new File(WebServer.docRoot(), "sunw/server/calendar");
        // Only files ending "-1100.dat" are deleted, so day files for other years are left alone.
        for (File f : dir.listFiles())
            if (f.getName().endsWith("-1100.dat"))
                f.delete();
    }

    /** The message sent to these recipients, as { from, recipients, text }, or null. */
    static String[] mailTo(String recipients) {
        // Recipients must match exactly as sent, including a comma-separated list; the first
        // matching message wins.
        for (Object m : SmtpServer.messages.toArray())
            if (((String[]) m)[1].equals(recipients))
                return (String[]) m;
        return null;
    }

    /** A day of January 3000 (month and year as java.util.Date counts them). */
    static String roomSched(int day, String more) throws Exception {
        return TestServer.fetch("/roomsched?month=0&day=" + day + "&year=1100&" + more, null);
    }

    static String booking(String requestor, String attendees, String entry, int slots) {
        // A booked slot is the requestor, attendees and entry lines followed by "empty-na",
        // repeated once per slot. An entry holding "\n" spans two lines.
        return (requestor + "\n" + attendees + "\n" + entry + "\nempty-na\n").repeat(slots);
    }

    @Test
    public void formMailServletThanksAndMailsTheVisitor() throws Exception {
        // The form is posted with %40 standing for "@"; the page and the mail must both address
        // Ann Lee.
        String page = TestServer.fetch("/formmail", "name=Ann+Lee&e-mail=ann.form%40example.org");
        assertTrue(page, page.contains("You will get an email thanking you for using"));
        String text = mailTo("ann.form@example.org")[2];
        assertTrue(text, text.contains("\n\nHello Ann Lee,\n"));
    }

    @Test
    public void mailServletThanksAndMailsTheVisitor() throws Exception {
        String page = TestServer.fetch("/mail?name=Bob&e-mail=bob.mail%40example.org", null);
        assertTrue(page, page.contains("You will get an email thanking you for using the"));
        String text = mailTo("bob.mail@example.org")[2];
        assertTrue(text, text.contains("To: bob.mail@example.org\n") && text.contains("\n\nHello Bob,\n"));
    }

    @Test
    public void mailServletsNeedBothNameAndAddress() throws Exception {
        String need = "You need to enter both name and email address";
        assertTrue(TestServer.fetch("/formmail", "name=&e-mail=no.name%40example.org").contains(need));
        assertTrue(TestServer.fetch("/mail?name=Cy&e-mail=", null).contains(need));
        assertEquals(null, mailTo("no.name@example.org"));
    }

    @Test
    public void roomSchedBooksFreeSlotsAndRefusesTakenOnes() throws Exception {
        assertEquals(EMPTY_DAY, roomSched(7, "action=get"));
        // Start 2 and end 4 book slots 2 and 3, since the end is exclusive. That gives 2 free
        // slots, 2 booked slots and 17 free slots, 21 in all.
        String booked = "empty-na\n".repeat(2) + booking("ann", "none", "Design review\nroom 2", 2)
            + "empty-na\n".repeat(17);
        assertEquals(booked, roomSched(7, "action=add&starttime=2&endtime=4&requestor=ann&attendees=none"
            + "&entry=Design+review%0Aroom+2"));
        // Slots 3 to 5 overlap ann's slot 3, so the add is refused and the day comes back
        // unchanged.
        assertEquals(booked, roomSched(7, "action=add&starttime=3&endtime=6&requestor=bob&attendees=none&entry=Clash"));
        assertEquals(booked, roomSched(7, "action=get"));
    }

    @Test
    public void roomSchedMailsTheReminderToTheAttendees() throws Exception {
        roomSched(8, "action=add&starttime=19&endtime=21&requestor=ann%40example.org"
            + "&attendees=bo%40example.org,cy%40example.org&entry=Budget%0Abring+figures");
        String[] mail = mailTo("bo@example.org,cy@example.org");
        assertEquals("ann@example.org", mail[0]);
        // The date reads month + 1, day, then year + 1900, giving 1/8/3000. Slots 19 to 21 read
        // 5:30pm to 6:30pm, and What is the entry's first line only.
        assertTrue(mail[2], mail[2].contains("Subject: Appointment Reminder\n\n\n\n\t** Calendar Appointment **\n\n"
            + "\tDate:\t1/8/3000\n\tStart:\t5:30pm\n\tEnd:\t6:30pm\n\tWhat:\tBudget\n"));
    }

    @Test
    public void roomSchedKeepsDaysWithTheSameDigitsApart() throws Exception {
        // February 11 and December 1 both give the digits 1, 11 and 1 11. The December day must
        // still read as empty after the February booking.
        TestServer.fetch("/roomsched?month=1&day=11&year=1100&action=add&starttime=0&endtime=1"
            + "&requestor=ann&attendees=none&entry=Feb+11", null);
        assertEquals(EMPTY_DAY, TestServer.fetch("/roomsched?month=11&day=1&year=1100&action=get", null));
    }

    @Test
    public void weekViewShowsTheBookingsOfTheWeek() throws Exception {
        roomSched(6, "action=add&starttime=2&endtime=4&requestor=ann&attendees=none&entry=Design+review");
        roomSched(8, "action=add&starttime=10&endtime=14&requestor=bob&attendees=none&entry=Budget");
        // The view covers the week holding January 9; its third schedule list, Wednesday, must
        // hold day 8's Budget booking from slot 10 to 14.
        WeekView view = new WeekView(TestServer.BASE + "/roomsched", new Date(1100, 0, 9));
        try {
            Schedule wednesday = (Schedule) view.canvas.schedules[2].firstElement();
            assertEquals("Budget 10-14", wednesday.message + " " + wednesday.start + "-" + wednesday.end);
            view.show();
            Robot robot = new Robot();
            // The pixels are polled for up to 10 s until Monday's pixel turns blue, since painting
            // happens after show returns.
            long end = System.currentTimeMillis() + 10000;
            Color monday, tuesday;
            do {
                robot.waitForIdle();
                Point p = view.canvas.getLocationOnScreen();
                // Columns are 90 pixels apart and rows 25 pixels apart, so this samples slot 3 of
                // Monday's column, which day 6's booking fills. The same slot one column right, on
                // Tuesday, must not be blue.
                monday = robot.getPixelColor(p.x + 40 + 80, p.y + 30 + 3 * 25 + 10);
                tuesday = robot.getPixelColor(p.x + 40 + 90 + 80, p.y + 30 + 3 * 25 + 10);
            } while (!monday.equals(Color.blue) && System.currentTimeMillis() < end);
            assertEquals(Color.blue, monday);
            assertFalse(tuesday.equals(Color.blue));
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            view.dispose();
        }
    }
}
