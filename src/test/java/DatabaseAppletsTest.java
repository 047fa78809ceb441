import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import standin.AppletHost;

/** The database and log-analysis applets, each run from its page in the applet host. */
public class DatabaseAppletsTest {
    @Test
    public void movieFinderFindsNamesTheirMoviesAndAMoviesPeople() throws Exception {
        TestServer.start();
        AppletHost host = AppletHost.open(TestServer.BASE + "/moviefinder.html");
        try {
            Container applet = (Container) host.applets.elementAt(0);
            TextField name = (TextField) all(applet, TextField.class).elementAt(0);
            name.setText("");
            select(lists(applet)[0], "actors");
            assertEquals("Please enter the string to search", ((Label) all(applet, Label.class).lastElement()).getText());

            name.setText("stew");
            select(lists(applet)[0], "actors");
            select(awaitItem(applet, 1, "James Stewart"), "James Stewart");
            select(awaitItem(applet, 2, "It's a Wonderful Life"), "It's a Wonderful Life");
            TextArea info = (TextArea) all(applet, TextArea.class).elementAt(0);
            String[] expected = {"It's a Wonderful Life\n", "movies:\t\t1946\n", "directors:\tFrank Capra\n",
                "producers:\tFrank Capra\n", "writers:\tFrances Goodrich\n\t\tAlbert Hackett\n\t\tFrank Capra\n",
                "editors:\tWilliam Hornbeck\n", "actors:\t\tJames Stewart\n\t\tGeorge Bailey\n\t\tLionel Barrymore\n\t\tMr. Potter\n",
                "actresses:\tDonna Reed\n\t\tMary Hatch\n"};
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
    public void movieFinderServletWritesEveryColumnOfEveryRowAsALine() throws Exception {
        String reply = TestServer.fetch("/dbdemo", "action=query&sqlquery="
            + URLEncoder.encode("SELECT title, year, CAST(year AS DECIMAL(6,1)) FROM movies WHERE year < 1942 ORDER BY year", "UTF-8"));
        assertEquals("SimpleEncoder V 1.0\r\nThe Philadelphia Story\r\n1940\r\n1940.0\r\n"
                     + "The Maltese Falcon\r\n1941\r\n1941.0\r\n", reply);
    }

    @Test
    public void logAnalyzerCountsTodayInThisCenturyAndKeepsItsCountsOverReloads() throws Exception {
        int before = logCount("edu");
        logLine("www.cs.example.edu", "/index.html");
        assertEquals(before + 1, logCount("edu"));
        logLine("ftp.example.edu", "/index.html");
        assertEquals(before + 2, logCount("edu"));
    }

    static final File LOG = new File(System.getProperty("access.log", "target/access_log"));

    /** Appends a line of the web server's access log, at the time of now. */
    static void logLine(String host, String path) throws Exception {
        TestServer.start();
        long offset = LOG.length();
        FileWriter out = new FileWriter(LOG, true);
        out.write(host + " - - [" + new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US).format(new Date())
                  + "] \"GET " + path + " HTTP/1.1\" 200 100\n");
        out.close();
        TestServer.fetch("/loganalyzer?action=update&offset=" + offset, null);
    }

    /** Today's count of the pattern, as the log analyzer servlet has read the log. */
    static int logCount(String pattern) throws Exception {
        String reply = TestServer.fetch("/loganalyzer?action=count&field=Domain&type=day&pattern=" + pattern, null);
        return Integer.parseInt(reply.split("\r\n")[1]);
    }

    /** Selects the item and tells the list's owner, as a click does. */
    static void select(final List list, final String item) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < list.getItemCount(); i++)
                    if (list.getItem(i).equals(item)) {
                        list.select(i);
                        list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(i), ItemEvent.SELECTED));
                    }
            }
        });
    }

    /** The n-th list of the applet once it holds the item. */
    static List awaitItem(Container applet, int n, String item) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            List list = lists(applet)[n];
            for (int i = 0; i < list.getItemCount(); i++)
                if (list.getItem(i).equals(item))
                    return list;
        }
        throw new AssertionError("no " + item + " in " + java.util.Arrays.asList(lists(applet)[n].getItems()));
    }

    static List[] lists(Container applet) {
        Vector v = all(applet, List.class);
        return (List[]) v.toArray(new List[v.size()]);
    }

    /** The components of the class inside c, in the order of the tree. */
    static Vector all(Container c, Class type) {
        Vector found = new Vector();
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child))
                found.addElement(child);
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }
}
