import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Window;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import standin.AppletHost;
import standin.OldAdminReplies;
import sunw.custom.SelectableLabel;
import sunw.server.util.awt.Slider;

/** The older admin applet, PerfMeter and JotApplet, each run from its page in the applet host. */
public class JadminTest {
    /**
     * Null until open runs; close checks it so that a test that fails before opening a page still
     * tears down.
     */
    AppletHost host;
    Applet applet;

    @After
    public void close() {
        if (host != null)
            host.close();
    }

    @Test
    public void logInWithTheAdminPasswordOnlyAndLogOut() throws Exception {
        // A wrong password must leave the single "Log In" link; links ends every label with a
        // space, hence the trailing space in the expected text.
        logIn("admin", "wrong");
        assertEquals("Log In ", links());
        logIn("admin", "admin");
        assertTrue(links(), links().startsWith("Log Out Basic Configuration Proxy Configuration Server Tuning"));
        // host.shown holds the documents the applet asked to show, each as URL and target joined
        // by one space, so logging in must also have opened the basic help in help_window.
        assertTrue(host.shown.contains(TestServer.BASE + "/doc/administration/basic.html#top help_window"));
        section("Log Out");
        act(find(Button.class, " Log Out "), null);
        assertEquals("Log In ", links());
    }

    @Test
    public void serverSettingsShowAndSave() throws Exception {
        logIn("admin", "admin");
        assertTrue(shown(), shown().contains("Port: " + setting("server.port") + " Access Control:"));
        // The port field is located by its current text, the stored port, and type then sends the
        // new value as the action's argument.
        type(find(TextField.class, setting("server.port")), "8090");
        assertEquals("8090", setting("server.port"));
        act(find(Button.class, "Restart Server"), null);
        assertEquals("restart", OldAdminReplies.lastAction);
        act(find(Button.class, "Shutdown Server"), null);
        assertEquals("shutdown", OldAdminReplies.lastAction);

        section("Proxy Configuration");
        assertTrue(shown(), shown().contains("HTTP Proxy Host: " + setting("proxy.http.host")));
        // In the proxy panel the first showing text field, in depth-first order, is the HTTP proxy
        // host.
        type(Ui.shown(applet, TextField.class).elementAt(0), "proxy.example");
        assertEquals("proxy.example", setting("proxy.http.host"));

        section("Server Tuning");
        Slider backlog = Ui.shown(applet, Slider.class).elementAt(0);
        assertEquals(setting("server.backlog"), "" + backlog.getValue());
        // Setting the slider's value is followed by an ACTION_EVENT carrying the new Integer, and
        // only after both does the test expect the backlog saved as "60".
        backlog.setValue(60);
        act(backlog, Integer.valueOf(60));
        assertEquals("60", setting("server.backlog"));

        section("Proxy Cache");
        assertTrue(shown(), shown().contains(setting("DiskCachePath")));
        // As with the slider, the box's state is set first and an ACTION_EVENT with Boolean.TRUE
        // follows; the test expects the disk cache setting to be "true" after that.
        Checkbox on = (Checkbox) find(Checkbox.class, " On");
        on.setState(true);
        act(on, Boolean.TRUE);
        assertEquals("true", setting("enable.diskCache"));
    }

    @Test
    public void tableSectionsShowAndSaveEntries() throws Exception {
        logIn("admin", "admin");
        String[][] entries = {
            { "Virtual Hosts", "hosts", "localhost", "www.example", "docs/www" },
            { "File Aliasing", "aliases", "/doc", "/pics", "public_html/pics" },
            { "Servlet Aliasing", "rules", "/date", "/when", "date" },
            { "Resource Protection", "config", "/admin", "/private", "Basic", "defaultRealm", "defaultAcl" },
            { "Servlet Loading", "servlets", "DateServlet", "hello", "HelloServlet", "", "" },
            { "Mime Section", "mime", "gif", "txt", "text/plain" } };
        for (int i = 0; i < entries.length; i++) {
            String[] e = entries[i];
            section(e[0]);
            assertTrue(e[0] + ": " + shown(), shown().contains(e[2]));
            Vector fields = Ui.shown(applet, TextField.class);
            for (int f = 3; f < e.length; f++)
                ((TextField) fields.elementAt(f - 3)).setText(e[f]);
            act(find(Button.class, " Add "), null);
            assertTrue(e[0], row(e[1], e[3]) != null);
            assertTrue(e[0] + ": " + shown(), shown().contains(e[3]));
        }
        // The loop ends on the Mime section, and its list's last item must be the "txt" row just
        // added, since deleting that item has to remove row "txt".
        List table = Ui.shown(applet, List.class).elementAt(0);
        int last = table.getItemCount() - 1;
        // Ui.select marks the item and also sends the ItemEvent the list's owner reacts to, so
        // Delete knows which row is meant.
        Ui.select(table, last);
        act(find(Button.class, "Delete"), null);
        assertEquals(null, row("mime", "txt"));

        section("Log Configuration");
        assertTrue(shown(), shown().contains(setting("error.log")));
        type(find(TextField.class, setting("error.log")), "logs/errors");
        assertEquals("logs/errors", setting("error.log"));
    }

    @Test
    public void usersGroupsAndAclsShowAndSave() throws Exception {
        logIn("admin", "admin");
        // Index 0 maps group names to members, and index 1 maps ACL names to their entry text, as
        // the later checks read them.
        Hashtable[] realm = (Hashtable[]) OldAdminReplies.realms.get("adminRealm");
        section("Users");
        assertTrue(shown(), shown().contains(" admin "));
        Vector fields = Ui.shown(applet, TextField.class);
        for (int i = 0; i < 3; i++)
            ((TextField) fields.elementAt(i)).setText(i == 0 ? "carol" : "secret");
        act(find(Button.class, " Add "), null);
        section("Log Out");
        act(find(Button.class, " Log Out "), null);
        logIn("carol", "secret");
        assertTrue(links(), links().startsWith("Log Out Basic Configuration"));

        section("Groups");
        assertTrue(shown(), shown().contains("admins"));
        // The action's argument carries the group name, so the field's own text is never set.
        act(Ui.shown(applet, TextField.class).elementAt(0), "staff");
        pick("staff");
        act(Ui.shown(applet, TextField.class).elementAt(1), "carol");
        assertEquals("[carol]", "" + realm[0].get("staff"));

        section("Access Control");
        assertTrue(shown(), shown().contains("adminAcl"));
        // closing the name window instead of answering it must not stall the next request
        act(find(Button.class, "Add Acl"), null);
        Window closed = Ui.window("Create Acl");
        // WINDOW_DESTROY is the event a window's close box sends. The second "Add Acl" must still
        // open a new dialog after the first one is closed this way.
        Ui.onEdt(() -> closed.postEvent(new Event(closed, Event.WINDOW_DESTROY, null)));
        act(find(Button.class, "Add Acl"), null);
        Window name = Ui.window("Create Acl");
        Ui.shown(name, TextField.class).elementAt(0).setText("staffAcl");
        act(((sunw.jot.ButtonDialog) name).okButton, null);
        // The ACL appears in the realm some time after OK, so the check is polled for up to 10 s
        // rather than asserted at once.
        Ui.waitFor(() -> realm[1].get("staffAcl") != null);
        pick("staffAcl");
        act(find(Button.class, "Add User Entry"), null);
        Window entry = Ui.window("Create Acl Entry for staffAcl");
        Ui.shown(entry, TextField.class).elementAt(0).setText("carol");
        Ui.find(entry, Checkbox.class, "GET").setState(true);
        act(Ui.find(entry, Button.class, "Add Entry"), null);
        // A user entry is stored as a line "+User.<name>=<methods>"; carol with only GET checked
        // gives "+User.carol=GET\n".
        Ui.waitFor(() -> "+User.carol=GET\n".equals(realm[1].get("staffAcl")));
        act(find(Button.class, "Add Host Entry"), null);
        Window hosts = Ui.window("Host Restriction for staffAcl");
        Ui.shown(hosts, TextField.class).elementAt(0).setText("localhost");
        act(((sunw.jot.ButtonDialog) hosts).okButton, null);
        Ui.waitFor(() -> ((String) realm[1].get("staffAcl")).endsWith("AllowedHosts=localhost"));
        Ui.waitFor(() -> shown().contains("AllowedHosts=localhost"));
    }

    @Test
    public void siteCertificateIsGeneratedThenViewed() throws Exception {
        logIn("admin", "admin");
        section("Site Certificate");
        Vector fields = Ui.shown(applet, TextField.class);
        String[] values = { "Example Org", "Web Team", "US" };
        for (int i = 0; i < 3; i++)
            ((TextField) fields.elementAt(i)).setText(values[i]);
        act(find(Button.class, "Generate Certificate"), null);
        assertEquals("Web Team", OldAdminReplies.cert[2]);
        assertTrue(shown(), shown().contains("Example Org"));
        assertTrue(shown(), shown().contains(OldAdminReplies.cert[7]));
    }

    @Test
    public void perfMeterShowsTheFourFiguresAndRefreshesThem() throws Exception {
        open("/jadmin/perfmeter.html");
        TextField interval = Ui.shown(applet, TextField.class).elementAt(0);
        interval.setText("1");
        // The interval is set to 1 and the action sends "1", so the report is expected to refresh
        // within the 10 s that waitFor allows.
        act(interval, "1");
        // The report is the second showing text component in depth-first order.
        TextComponent report = Ui.shown(applet, TextComponent.class).elementAt(1);
        // The report must be four lines, TotalRequests, GetRequests, TotalMemory and FreeMemory,
        // each followed by a decimal number.
        Ui.waitFor(() -> report.getText().matches("(?s)TotalRequests: \\d+\nGetRequests: \\d+\nTotalMemory: \\d+\nFreeMemory: \\d+\n"));
        String first = report.getText();
        // Any change in the text shows that a later refresh ran after the first one.
        Ui.waitFor(() -> !report.getText().equals(first));
    }

    @Test
    public void jotAppletHomeLinkAndPushpin() throws Exception {
        open("/jot/jot.html");
        assertTrue(shown(), shown().contains("Dominion:"));
        Vector canvases = Ui.shown(applet, sunw.jot.ImageCanvas.class);
        // The first two image canvases are the home link and the pushpin; the home canvas must be
        // 24 pixels wide.
        Component home = (Component) canvases.elementAt(0), pin = (Component) canvases.elementAt(1);
        assertEquals(24, home.getWidth());
        post(home, Event.MOUSE_UP, null);
        assertEquals(TestServer.BASE + "/jot/Bauhaus _self", host.shown.lastElement());
        // A press and release on the pushpin switches the target of the home link from _self to
        // _blank, as the two assertions on host.shown check.
        post(pin, Event.MOUSE_DOWN, null);
        post(pin, Event.MOUSE_UP, null);
        post(home, Event.MOUSE_UP, null);
        assertEquals(TestServer.BASE + "/jot/Bauhaus _blank", host.shown.lastElement());
    }

    void open(String page) throws Exception {
        // TestServer.start starts the servers only once per run, so calling open from every test
        // is cheap. The first applet on the page becomes the target of every helper.
        TestServer.start();
        host = AppletHost.open(TestServer.BASE + page);
        applet = (Applet) host.applets.elementAt(0);
    }

    void logIn(String user, String password) throws Exception {
        // Opens the admin page on first use, so a second logIn in the same test reuses the page
        // already shown.
        if (host == null)
            open("/jadmin/admin.html");
        Vector fields = Ui.shown(applet, TextField.class);
        ((TextField) fields.elementAt(0)).setText(user);
        ((TextField) fields.elementAt(1)).setText(password);
        act(find(Button.class, " Log In "), null);
    }

    void section(String title) throws Exception {
        // The navigation labels react to MOUSE_DOWN, so no MOUSE_UP is posted.
        post(find(SelectableLabel.class, title), Event.MOUSE_DOWN, null);
    }

    String links() throws Exception {
        StringBuffer sb = new StringBuffer();
        Vector v = Ui.shown(applet, SelectableLabel.class);
        // Every showing label is followed by one space, e.g. "Log Out Basic Configuration ".
        for (int i = 0; i < v.size(); i++)
            sb.append(((SelectableLabel) v.elementAt(i)).getText() + " ");
        return sb.toString();
    }

    /** Selects the item in the visible index list. */
    void pick(String item) throws Exception {
        // Scans every showing list and selects the item in the first list that holds it; the
        // AssertionError is thrown when none does.
        for (List l : Ui.shown(applet, List.class))
            if (Arrays.asList(l.getItems()).contains(item)) {
                Ui.select(l, item);
                return;
            }
        throw new AssertionError(item + " not listed");
    }

    static String setting(String key) {
        return OldAdminReplies.settings.getProperty(key);
    }

    static String[] row(String table, String key) {
        Vector rows = (Vector) OldAdminReplies.tables.get(table);
        for (int i = 0; i < rows.size(); i++)
            if (((String[]) rows.elementAt(i))[0].equals(key))
                return (String[]) rows.elementAt(i);
        return null;
    }

    static void type(Component c, String text) throws Exception {
        TextField field = (TextField) c;
        // The field is made editable before its text is set, and then an ACTION_EVENT with the
        // same text is posted.
        field.setEditable(true);
        field.setText(text);
        act(field, text);
    }

    static void act(Component c, Object arg) throws Exception {
        post(c, Event.ACTION_EVENT, arg);
    }

    static void post(Component c, int id, Object arg) throws Exception {
        // The Event has time 0, the given id, position (2, 2), no key and no modifiers.
        // invokeAndWait returns only after the component has handled it on the event thread.
        Ui.onEdt(() -> c.postEvent(new Event(c, 0, id, 2, 2, 0, 0, arg)));
    }

    /** The first showing component of the class with the text. */
    <T extends Component> T find(Class<T> cls, String text) {
        // Only showing components are searched, and the text is compared trimmed; the result is
        // null when nothing matches.
        return Ui.find(Ui.shown(applet, cls), text);
    }

    /** The text of every showing component, in order. */
    String shown() {
        StringBuffer sb = new StringBuffer();
        Vector v = Ui.shown(applet, Component.class);
        for (int i = 0; i < v.size(); i++)
            sb.append(Ui.text((Component) v.elementAt(i)) + " ");
        // Runs of whitespace collapse to one space, so a label and the field after it compare as
        // one phrase, such as "Port: 8080 Access Control:".
        return sb.toString().replaceAll("\\s+", " ");
    }
}
