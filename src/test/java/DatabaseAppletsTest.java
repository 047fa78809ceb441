/*
 * Runs the movie finder and log analyzer applets from their pages in AppletHost, and the admin log
 * statistics, then checks their lists, text and charts against what the servlets answer directly.
 * The applets fill their components asynchronously, so most checks poll every 100 ms for up to 10
 * seconds. logLine appends to the same access log file the servlets read, and that file grows
 * across tests. For that reason counts are compared with a count taken before, or with a fresh
 * servlet count, never with a fixed number. Charts are checked by painting the canvas into an
 * image and counting pixels of one color.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Container;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import mlsoft.mct.MlGrid;
import standin.AppletHost;
import sunw.server.db.ChartCanvas;

/** The database and log-analysis applets, each run from its page in the applet host. */
public class DatabaseAppletsTest {
    @Test
    public void movieFinderFindsNamesTheirMoviesAndAMoviesPeople() throws Exception {
        // The server must be running before the page is loaded.
        TestServer.start();
        AppletHost host = AppletHost.open(TestServer.BASE + "/moviefinder.html");
        try {
            Container applet = (Container) host.applets.elementAt(0);
            TextField name = Ui.all(applet, TextField.class).elementAt(0);
            // Searching with an empty name shows the prompt in the applet's last label instead of
            // querying.
            name.setText("");
            Ui.select(lists(applet)[0], "actors");
            assertEquals("Please enter the string to search", Ui.all(applet, Label.class).lastElement().getText());

            name.setText("stew");
            Ui.select(lists(applet)[0], "actors");
            // The found names arrive later in list 1, and the movies of the chosen name arrive
            // later in list 2, so each list is awaited before its item is selected.
            Ui.select(awaitItem(applet, 1, "James Stewart"), "James Stewart");
            Ui.select(awaitItem(applet, 2, "It's a Wonderful Life"), "It's a Wonderful Life");
            TextArea info = Ui.all(applet, TextArea.class).elementAt(0);
            String[] expected = {"It's a Wonderful Life\n", "movies:\t\t1946\n", "directors:\tFrank Capra\n",
                "producers:\tFrank Capra\n", "writers:\tFrances Goodrich\n\t\tAlbert Hackett\n\t\tFrank Capra\n",
                "editors:\tWilliam Hornbeck\n", "actors:\t\tJames Stewart\n\t\tGeorge Bailey\n\t\tLionel Barrymore\n\t\tMr. Potter\n",
                "actresses:\tDonna Reed\n\t\tMary Hatch\n"};
            // The description fills in piece by piece, so each expected piece is awaited on its
            // own.
            for (int i = 0; i < expected.length; i++) {
                for (long end = System.currentTimeMillis() + 10000; !info.getText().contains(expected[i])
                         && System.currentTimeMillis() < end;)
                    Thread.sleep(100);
                assertTrue(info.getText(), info.getText().contains(expected[i]));
            }
            assertTrue(info.getText().startsWith(expected[0]));
        } finally {
            host.close();
        }
    }

    @Test
    public void logAnalyzerReloadsTheLogAndChartsItByDomainAndHourForTodayAndTheWeek() throws Exception {
        int before = logCount("gov", "Domain", "day");
        // Three visits today and one three days back; the older one counts only in the week's
        // figures.
        for (int i = 0; i < 3; i++)
            logLine("www.example.gov", "/index.html", 0, false);
        logLine("www.example.gov", "/index.html", 3, false);
        AppletHost host = AppletHost.open(TestServer.BASE + "/loganalyzer.html");
        try {
            Container applet = (Container) host.applets.elementAt(0);
            // The first button reloads the log, and the last label reads "Done" once the reload
            // has finished.
            Ui.press(Ui.all(applet, Button.class).elementAt(0));
            Label status = Ui.all(applet, Label.class).lastElement();
            Ui.waitFor(() -> status.getText().equals("Done"));

            // Choice 0 picks the field (Domain or Time), choice 1 the period, and choice 2 the
            // chart type.
            Vector<Choice> choices = Ui.all(applet, Choice.class);
            ChartCanvas canvas = Ui.all(applet, ChartCanvas.class).elementAt(0);
            assertTrue(drawn(canvas, Color.magenta) > 1000);
            Ui.choose(choices.elementAt(2), "Bar Graph");
            assertTrue(drawn(canvas, Color.magenta) > 100);
            Ui.choose(choices.elementAt(2), "Table");
            MlGrid table = Ui.all(canvas, MlGrid.class).elementAt(0);
            assertTrue(table.isShowing() && table.getWidth() > 100);
            int today = logCount("gov", "Domain", "day");
            assertTrue(today >= before + 3);
            // Row 2 of the table is the gov domain, whose count must match the servlet's own
            // count.
            assertEquals("gov " + today, row(canvas, table, 2, "gov " + today));
            Ui.choose(choices.elementAt(1), "This weeks");
            int week = logCount("gov", "Domain", "week");
            assertTrue(week > today);
            assertEquals("gov " + week, row(canvas, table, 2, "gov " + week));
            Ui.choose(choices.elementAt(0), "Time");
            // In the Time view the row index is the hour itself, so at 14 o'clock row 14 must read
            // "14 " followed by that hour's count.
            String hour = new SimpleDateFormat("HH").format(new Date());
            String cells = hour + " " + logCount(hour, "Hour", "week");
            assertEquals(cells, row(canvas, table, Integer.parseInt(hour), cells));

            // a reload the servlet can't answer (no log to read) is reported, and sorting goes on
            File moved = new File(LOG.getPath() + ".moved");
            // With the log renamed away the servlet cannot answer, and the finally block puts the
            // log back for the later tests.
            assertTrue(LOG.renameTo(moved));
            try {
                Ui.press(Ui.all(applet, Button.class).elementAt(0));
                Ui.waitFor(() -> status.getText().equals("Status: Error getting result from servlet"));
            } finally {
                assertTrue(moved.renameTo(LOG));
            }
            // Regrouping by Domain after the failed reload must still show the week's counts from
            // the earlier load.
            Ui.choose(choices.elementAt(0), "Domain");
            assertEquals("gov " + week, row(canvas, table, 2, "gov " + week));
        } finally {
            host.close();
        }
    }

    @Test
    public void adminLogStatisticsDrawTheAccessLogByDomainAndHour() throws Exception {
        for (int i = 0; i < 3; i++)
            logLine("www.example.gov", "/index.html", 0, false);
        AdminAppletTest admin = new AdminAppletTest();
        try {
            admin.openAndManage(1);
            admin.section(6);
            Button draw = admin.button("Draw Chart");
            Ui.press(draw);
            // The button's label changes while the chart is drawn, and the wait lasts until it
            // does.
            for (long end = System.currentTimeMillis() + 10000; draw.getLabel().equals("Draw Chart")
                     && System.currentTimeMillis() < end;)
                Thread.sleep(100);
            ChartCanvas canvas = (ChartCanvas) admin.all(ChartCanvas.class).elementAt(0);
            assertTrue(drawn(canvas, Color.green) > 1000);
            Ui.check(admin.checkbox("Table"), true);
            MlGrid table = Ui.all(canvas, MlGrid.class).elementAt(0);
            String gov = "gov " + statistics("gov");
            assertEquals(gov, row(canvas, table, 2, gov));
            // The chart groups hours into 3-hour blocks: at hour 14, block is 12 and index 4, so
            // the row must read "12p-03p " followed by a number.
            int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date())), block = hour / 3 * 3;
            Ui.check(admin.checkbox("Time"), true);
            String[] blocks = {"12a-03a", "03a-06a", "06a-09a", "09a-12p", "12p-03p", "03p-06p", "06p-09p", "09p-12a"};
            String cells = row(canvas, table, block / 3, blocks[block / 3] + " \\d+");
            // That row's count must lie between this test's three visits and the sum of the three
            // hourly counts of the block.
            int sum = statistics(hour(block)) + statistics(hour(block + 1)) + statistics(hour(block + 2));
            // Each block label plus its space is 8 characters, so the count starts at index 8.
            int count = Integer.parseInt(cells.substring(8));
            assertTrue(cells, count >= 3 && count <= sum);
        } finally {
            admin.close();
        }
    }

    @Test
    public void movieFinderServletWritesEveryColumnOfEveryRowAsALine() throws Exception {
        // The reply starts with the encoder's header line, then gives every column of every row on
        // its own CRLF-ended line; the cast column shows as 1940.0.
        String reply = TestServer.fetch("/dbdemo", "action=query&sqlquery="
            + URLEncoder.encode("SELECT title, year, CAST(year AS DECIMAL(6,1)) FROM movies WHERE year < 1942 ORDER BY year", "UTF-8"));
        assertEquals("SimpleEncoder V 1.0\r\nThe Philadelphia Story\r\n1940\r\n1940.0\r\n"
                     + "The Maltese Falcon\r\n1941\r\n1941.0\r\n", reply);
    }

    @Test
    public void logAnalyzerCountsTodayInThisCenturyAndKeepsItsCountsOverReloads() throws Exception {
        int before = logCount("edu", "Domain", "day");
        // With update set, the servlet reads the new line at once, so each append raises today's
        // edu count by exactly one.
        logLine("www.cs.example.edu", "/index.html", 0, true);
        assertEquals(before + 1, logCount("edu", "Domain", "day"));
        logLine("ftp.example.edu", "/index.html", 0, true);
        assertEquals(before + 2, logCount("edu", "Domain", "day"));
    }

    /**
     * Pads to two digits, so 7 gives "07" and 14 gives "14".
     */
    static String hour(int h) {
        return (h < 10 ? "0" : "") + h;
    }

    /** Today's count of the domain or hour by the web server's own log analyzer. */
    static int statistics(String pattern) throws Exception {
        // A pattern that starts with a digit is counted by Hour, any other by Domain; the number
        // follows the '=' of the reply.
        String reply = TestServer.fetch("/servlet/loganalyzer?action=count&type=day&patterns=" + pattern
                                        + "&field=" + (Character.isDigit(pattern.charAt(0)) ? "Hour" : "Domain"), null);
        return Integer.parseInt(reply.substring(reply.indexOf('=') + 1).trim());
    }

    /** How many pixels of the color the canvas paints. */
    static int drawn(ChartCanvas canvas, Color color) {
        // Paints the canvas into an offscreen image of the same size and counts the pixels whose
        // RGB equals the color exactly.
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setClip(0, 0, image.getWidth(), image.getHeight());
        canvas.paint(g);
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }

    /** Awaits the cells of a row of the chart's table, joined by a space, as painted to match the pattern. */
    static String row(ChartCanvas canvas, MlGrid table, int row, String pattern) throws Exception {
        // Polls until the two cells match the pattern or 10 seconds pass, then returns the last
        // text read, so a mismatch shows up in the caller's assertEquals. The first pass always
        // runs, because found starts as null.
        canvas.repaint();
        String found = null;
        for (long end = System.currentTimeMillis() + 10000; (found == null || !found.matches(pattern))
                 && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
            found = table.getCellValue(row, 0, "cellString") + " " + table.getCellValue(row, 1, "cellString");
        }
        return found;
    }

    /**
     * The access log path comes from the access.log system property, with target/access_log as the
     * default.
     */
    static final File LOG = new File(System.getProperty("access.log", "target/access_log"));

    /** Appends a line of the web server's access log, days ago; the servlet reads it on update. */
    static void logLine(String host, String path, int days, boolean update) throws Exception {
        TestServer.start();
        // The length is taken before appending, so an update reads from that offset and only sees
        // the new line.
        long offset = LOG.length();
        FileWriter out = new FileWriter(LOG, true);
        // The line uses the common log format with US month names; the long literal keeps days
        // times milliseconds out of int overflow.
        out.write(host + " - - [" + new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L))
                  + "] \"GET " + path + " HTTP/1.1\" 200 100\n");
        out.close();
        if (update)
            TestServer.fetch("/loganalyzer?action=update&offset=" + offset, null);
    }

    /** The servlet's count of the pattern in the field, over the log as it has read it. */
    static int logCount(String pattern, String field, String type) throws Exception {
        String reply = TestServer.fetch("/loganalyzer?action=count&field=" + field + "&type=" + type + "&pattern=" + pattern, null);
        // The count is on the reply's second CRLF-separated line.
        return Integer.parseInt(reply.split("\r\n")[1]);
    }

    /** The n-th list of the applet once it holds the item. */
    static List awaitItem(Container applet, int n, String item) throws Exception {
        // The lists are looked up afresh on each pass, and the error lists the items the list held
        // at the end.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            List list = lists(applet)[n];
            for (int i = 0; i < list.getItemCount(); i++)
                if (list.getItem(i).equals(item))
                    return list;
        }
        throw new AssertionError("no " + item + " in " + java.util.Arrays.asList(lists(applet)[n].getItems()));
    }

    static List[] lists(Container applet) {
        return Ui.all(applet, List.class).toArray(new List[0]);
    }
}
