/*
 * Runs the admin applet end to end: each test starts TestServer, opens the admin page in an
 * AppletHost, logs in, and then works through the service list, the section tree of one service
 * and the icon bar by sending AWT action, key and mouse events. The helpers below build on one
 * another in a fixed order: open, then logIn, then manage(row), then section(row) or icon(label).
 * Components are looked up again by label or type at each step, so every lookup sees the panel
 * that is showing at that moment. The host and applet fields are shared by each test and its
 * helpers, and close() tears them down after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import mlsoft.mct.MlTabPanel;
import mlsoft.mct.MlTree;
import standin.AppletHost;
import sunw.server.admin.AdminApplet;
import sunw.server.util.awt.IconButton;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StatusDialog;

/** The admin applet from its page in the applet host, against the admin servlet of the web server stand-in. */
public class AdminAppletTest {
    /**
     * Null until open() runs, which is why close() checks it before closing.
     */
    private AppletHost host;
    private AdminApplet applet;

    @After
    public void close() throws Exception {
        if (host != null)
            Ui.onEdt(() -> host.close());
        // Any StatusDialog still open is disposed here, for example one left by a test that failed
        // before dismissDialog pressed OK, so it cannot get in the way of the next test.
        Ui.dispose(StatusDialog.class::isInstance);
    }

    @Test
    public void logInRefusesAWrongPasswordThenLetsAdminIn() throws Exception {
        open();
        type(field("User Name:"), "admin");
        type(field("Password:"), "secret");
        Button logIn = button("Log In");
        // The press is queued rather than sent directly because the refusal comes up as a modal
        // dialog. A direct press would block until that dialog closed, so instead dismissDialog
        // waits for the dialog, reads it and presses OK.
        EventQueue.invokeLater(() -> logIn.dispatchEvent(new ActionEvent(logIn, ActionEvent.ACTION_PERFORMED, "Log In")));
        assertEquals("Cannot authenticate. Please try again.", dismissDialog());
        // After a refusal the log-in screen stays in place; after a good log-in its button is gone
        // and Manage takes its place.
        assertNotNull(Ui.find(applet, Button.class, "Log In"));
        logIn();
        assertNotNull(Ui.find(applet, Button.class, "Manage"));
        assertEquals(null, Ui.find(applet, Button.class, "Log In"));
    }

    @Test
    public void servicePanelListsTheServersAndServicesButTheAdminService() throws Exception {
        open();
        logIn();
        MlTree tree = tree();
        // There are three rows: the server in row 0 and two services under it, with the admin
        // service left out.
        assertEquals(3, tree.getIntValue("rows"));
        assertEquals("Web Server", tree.getCellValue(0, 0, "cellString"));
        assertEquals("Running", tree.getCellValue(0, 1, "cellString"));
        // row() joins each column's cell string with "|", so this covers every column of the row
        // at once.
        assertEquals("Web Service|Running|8080|1.1", row(tree, 1));
        assertEquals("Proxy Service|Not Running|6060|1.1", row(tree, 2));
    }

    @Test
    public void stopAndStartButtonsStopAndStartTheSelectedService() throws Exception {
        open();
        logIn();
        // Row 1 is the web service, as the listing test shows.
        Ui.select(tree(), 1);
        Ui.press(button("Stop"));
        // tree() is called again after each press so that the assertion reads the tree as it is
        // showing now.
        assertEquals("Web Service|Not Running|8080|1.1", row(tree(), 1));
        Ui.press(button("Start"));
        assertEquals("Web Service|Running|8080|1.1", row(tree(), 1));
        assertNotNull(button("Restart"));
    }

    @Test
    public void manageOpensTheCategoriesAndSectionsOfTheService() throws Exception {
        openAndManage(1);
        assertNotNull(Ui.find(applet, Label.class, "Service: Web Service"));
        // column() joins the trimmed first column of the section tree, and its first entry is the
        // category heading itself. Row 2, Performance, is the section that shows the seven
        // sliders.
        assertEquals("Setup|Network|Performance|File Aliases|MIME Types|Virtual Hosts|Log Statistics|Log Files|access|error", column(sections()));
        assertNotNull(Ui.find(applet, Label.class, "Click on one of the Setup items."));
        section(2);
        assertEquals(7, all(Slider.class).size());
        // Each icon swaps in another category, so sections() is looked up again for the new tree.
        icon("Security");
        assertEquals("Security|Users|Groups|Access Control Lists|Permissions|Resources|Keys|Ciphers", column(sections()));
        icon("Servlets");
        assertEquals("Servlets|Add|Servlet Aliases|Configure|counter|date", column(sections()));
    }

    @Test
    public void basicConfigSavesThePortAndStopsStartsAndRestartsTheService() throws Exception {
        openAndManage(1);
        // Row 1 of the Setup tree holds the port, document root and run-mode fields used below.
        section(1);
        assertEquals("8080", field("Port:").getText());
        type(field("Port:"), "8081");
        Ui.check(checkbox("No (Do Not Run)"), true);
        Ui.press(button("Save"));
        // statuses is used as the failure message so that a failed check shows every status the
        // host received.
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved changes."));
        // With the service set not to run, the restart button is disabled after the save.
        assertFalse(button("Restart Service").isEnabled());
        goBack();
        // Back on the service list, the row already reflects the saved port and the not-running
        // state.
        assertEquals("Web Service|Not Running|8081|1.1", row(tree(), 1));
        Ui.press(button("Manage"));
        assertEquals("8081", field("Port:").getText());
        assertTrue(checkbox("No (Do Not Run)").getState());
        // Defaults fills in default values without saving, and Revert brings back the saved ones.
        Ui.press(button("Defaults"));
        assertEquals("public_html", field("Document Root Directory:").getText());
        Ui.press(button("Revert"));
        assertEquals("docroot", field("Document Root Directory:").getText());
        type(field("Port:"), "8080");
        Ui.check(checkbox("Yes (Always Run)"), true);
        Ui.press(button("Save"));
        Ui.press(button("Restart Service"));
        assertTrue(host.statuses.toString(), host.statuses.contains("Service is now restarting."));
        goBack();
        assertEquals("Web Service|Running|8080|1.1", row(tree(), 1));
    }

    @Test
    public void proxySectionsShowAndSaveTheProxySettings() throws Exception {
        // Row 2 of the service list is the proxy service.
        openAndManage(2);
        assertNotNull(Ui.find(applet, Label.class, "Service: Proxy Service"));
        section(1);
        assertEquals("6060", field("Port:").getText());
        assertTrue(checkbox("No (Do Not Run)").getState());
        section(2);
        MlTabPanel tabs = Ui.find(applet, MlTabPanel.class, null);
        // The first slider of the Performance section starts at 5 for this service.
        assertEquals(5, Ui.find(applet, Slider.class, null).getValue());
        // The HTTP Host field is on the second tab page, so that page is shown before typing.
        Ui.onEdt(() -> tabs.showPage(1, true));
        type(field("HTTP Host:"), "gateway.example");
        Ui.press(button("Save"));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved changes."));
        // Leaving the section and coming back makes the final check read what the applet shows
        // afresh, not the text that was just typed.
        section(1);
        section(2);
        assertEquals("gateway.example", field("HTTP Host:").getText());
    }

    @Test
    public void tuningSlidersAreSavedAsPropertiesAndKeepMinimumBelowMaximum() throws Exception {
        openAndManage(1);
        section(2);
        Ui.onEdt(() -> Ui.find(applet, MlTabPanel.class, null).showPage(1, true));
        // Once the second tab page is showing, the third and fourth sliders are the minimum and
        // the maximum.
        Slider minimum = all(Slider.class).elementAt(2), maximum = all(Slider.class).elementAt(3);
        // An x of 1000 lies past the end of the slider, so the minimum goes to its top value of
        // 100. The maximum, which may not fall below the minimum, follows it up to 100.
        drag(minimum, 1000);
        assertEquals(100, minimum.getValue());
        assertEquals(100, maximum.getValue());
        Ui.press(button("Save"));
        section(1);
        section(2);
        // After the reload the sliders are new components, so the maximum is looked up again
        // rather than reusing the old reference.
        assertEquals(100, all(Slider.class).elementAt(3).getValue());
    }

    @Test
    public void ciphersSectionEnablesTheChosenSuitesOfThisJdk() throws Exception {
        openAndManage(1);
        icon("Security");
        section(7);
        Vector boxes = all(Checkbox.class);
        // The expected count comes from the default SSL context of the JDK that runs the test, so
        // the test follows whichever JDK that is.
        String[] suites = javax.net.ssl.SSLContext.getDefault().getSupportedSSLParameters().getCipherSuites();
        assertEquals(suites.length, boxes.size());
        Checkbox first = checkbox(suites[0]);
        assertTrue(first.getState());
        Ui.check(first, false);
        Ui.press(button("Save"));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved enabled ciphers and restarted process."));
        // Selecting another section and returning shows the saved state instead of the checkbox
        // that was just cleared.
        section(6);
        section(7);
        assertFalse(checkbox(suites[0]).getState());
        assertTrue(checkbox(suites[1]).getState());
    }

    @Test
    public void authenticationSectionShowsTheKeysCertificatesAndSetsTheKey() throws Exception {
        openAndManage(1);
        icon("Security");
        section(6);
        // The second MlTree is the key list; the first is the section tree.
        MlTree keys = all(MlTree.class).elementAt(1);
        // Each key row is followed by a row for its certificate, so row 3 is the certificate of
        // testkey.
        assertEquals("serverkey|Certificate 1|testkey|Certificate 1", column(keys));
        TextArea text = Ui.find(applet, TextArea.class, null);
        assertTrue(text.getText(), text.getText().startsWith("Subject: CN=localhost, OU=serverkey"));
        Ui.select(keys, 3);
        assertTrue(text.getText(), text.getText().startsWith("Subject: CN=localhost, OU=testkey"));
        Ui.press(button("Save"));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved selected key and restarted process."));
        section(7);
        section(6);
        // After the reload the selection is reported on row 2, the testkey row, not on the
        // certificate row 3 that was clicked.
        assertEquals(2, all(MlTree.class).elementAt(1).getSelectedRow());
    }

    @Test
    public void helpAsksTheContextToShowTheHelpPages() throws Exception {
        open();
        // Help is asked for on three screens: the log-in screen, the service list after log-in,
        // and the first Setup section. host.shown records each request as the URL followed by the
        // target name " Help".
        Ui.press(button("Help"));
        logIn();
        Ui.press(button("Help"));
        manage(1);
        section(1);
        icon("Help");
        // The three pages are authenticate.html#top, main.html and basic.html, in the order the
        // screens were visited.
        String doc = TestServer.BASE + "/system/doc/administration/";
        assertEquals(doc + "authenticate.html#top Help", host.shown.elementAt(0));
        assertEquals(doc + "main.html Help", host.shown.elementAt(1));
        assertEquals(doc + "basic.html Help", host.shown.elementAt(2));
    }

    @Test
    public void goBackReturnsToTheServicesAndLogOutToTheLogIn() throws Exception {
        openAndManage(1);
        goBack();
        assertNotNull(button("Manage"));
        Ui.press(button("Log Out"));
        assertNotNull(button("Log In"));
        assertEquals(null, button("Manage"));
    }

    // ---- driving the applet with AWT events, as a user would ----

    void open() throws Exception {
        // The admin page and the servlet the applet talks to are both served by TestServer, so it
        // has to be running before the page is opened.
        TestServer.start();
        Ui.onEdt(() -> {
            try {
                host = AppletHost.open(TestServer.BASE + "/admin.html");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so the failure to open is wrapped
                // instead.
                throw new RuntimeException(e);
            }
        });
        // The admin applet is the first applet on the page.
        applet = (AdminApplet) host.applets.elementAt(0);
    }

    void logIn() throws Exception {
        type(field("User Name:"), "admin");
        // The password "admin" is the one that is accepted, unlike the "secret" refused in the
        // first test.
        type(field("Password:"), "admin");
        Ui.press(button("Log In"));
    }

    void manage(int row) throws Exception {
        Ui.select(tree(), row);
        Ui.press(button("Manage"));
    }

    void openAndManage(int row) throws Exception {
        open();
        logIn();
        manage(row);
    }

    void goBack() throws Exception {
        icon("Go Back");
    }

    /**
     * This is the same lookup as tree(): the first MlTree in the applet. Which tree that is
     * depends on the screen, the service list before Manage and the section tree after it.
     */
    MlTree sections() {
        return Ui.find(applet, MlTree.class, null);
    }

    void section(int row) throws Exception {
        Ui.select(sections(), row);
    }

    static String row(MlTree tree, int row) {
        // The result is "a|b|c" across every column up to getColumns.
        StringBuffer s = new StringBuffer();
        for (int col = 0; col < tree.getColumns(); col++)
            s.append(col == 0 ? "" : "|").append(tree.getCellValue(row, col, "cellString"));
        return s.toString();
    }

    MlTree tree() {
        return Ui.find(applet, MlTree.class, null);
    }

    <T extends Component> Vector<T> all(Class<T> type) {
        return Ui.all(applet, type);
    }

    Checkbox checkbox(String label) {
        return Ui.find(applet, Checkbox.class, label);
    }

    static String column(MlTree tree) {
        StringBuffer s = new StringBuffer();
        // Walks down column 0 until a cell comes back null, which marks the end of the rows. Each
        // entry is trimmed so padding does not affect comparisons, and an empty tree gives "".
        for (int row = 0; tree.getCellValue(row, 0, "cellString") != null; row++)
            s.append(row == 0 ? "" : "|").append(((String) tree.getCellValue(row, 0, "cellString")).trim());
        return s.toString();
    }

    /** Drags the knob to x and lets go there. */
    static void drag(Slider s, int x) throws Exception {
        // The press, drag and release all happen at the same point, 5 pixels down, so the knob is
        // let go where it was dragged to.
        Ui.mouse(s, x, 5, 1, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED);
    }

    Button button(String label) {
        return Ui.find(applet, Button.class, label);
    }

    /** The text field that follows the label in its form. */
    TextField field(String label) {
        // The field is found by position: the component right after the label in the label's own
        // container is taken.
        Component l = Ui.find(applet, Label.class, label);
        Container form = l.getParent();
        // The loop stops one short of the end because the label needs a component after it; a
        // label that comes last gives null.
        for (int i = 0; i < form.getComponentCount() - 1; i++)
            if (form.getComponent(i) == l)
                return form.getComponent(i + 1) instanceof TextField ? (TextField) form.getComponent(i + 1)
                        : Ui.find((Container) form.getComponent(i + 1), TextField.class, null);
        return null;
    }

    /** Presses the icon button with the label. */
    void icon(String label) throws Exception {
        // The entered event comes before press and release, as it would with a real pointer.
        Ui.mouse(Ui.find(applet, IconButton.class, label), 5, 5, 1, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
    }

    /** Replaces the text, as typing does, with a key event for the applet's keyDown. */
    static void type(TextField f, String text) throws Exception {
        Ui.onEdt(() -> {
            // setText alone fires no key event, so an END key press follows to let the applet's
            // key handler see that the text changed.
            f.setText(text);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Waits for a modal dialog, returns its message and presses its OK button. */
    static String dismissDialog() throws Exception {
        Window w = Ui.window(StatusDialog.class::isInstance);
        Vector<String> text = new Vector<>();
        // A message may be spread over several labels, so all of their texts are joined with
        // spaces in order.
        for (Label l : Ui.all(w, Label.class))
            text.add(l.getText());
        Ui.press(Ui.find(w, Button.class, "OK"));
        return String.join(" ", text);
    }
}
