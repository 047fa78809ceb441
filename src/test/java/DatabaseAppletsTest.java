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
