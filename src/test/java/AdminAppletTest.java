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
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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
    private AppletHost host;
    private AdminApplet applet;

    @After
    public void close() throws Exception {
        if (host != null)
            onEdt(() -> host.close());
        for (Window w : Window.getWindows())
            if (w instanceof StatusDialog)
                w.dispose();
    }

    @Test
    public void logInRefusesAWrongPasswordThenLetsAdminIn() throws Exception {
        open();
        type(field("User Name:"), "admin");
        type(field("Password:"), "secret");
        EventQueue.invokeLater(() -> press(button("Log In")));
        assertEquals("Cannot authenticate. Please try again.", dismissDialog());
        assertNotNull(find(applet, Button.class, "Log In"));
        logIn();
        assertNotNull(find(applet, Button.class, "Manage"));
        assertEquals(null, find(applet, Button.class, "Log In"));
    }

    @Test
    public void servicePanelListsTheServersAndServicesButTheAdminService() throws Exception {
        open();
        logIn();
        MlTree tree = tree();
        assertEquals(3, tree.getIntValue("rows"));
        assertEquals("Web Server", tree.getCellValue(0, 0, "cellString"));
        assertEquals("Running", tree.getCellValue(0, 1, "cellString"));
        assertEquals("Web Service|Running|8080|1.1", row(tree, 1));
        assertEquals("Proxy Service|Not Running|6060|1.1", row(tree, 2));
    }

    @Test
    public void manageOpensTheCategoriesAndSectionsOfTheService() throws Exception {
        openAndManage(1);
        assertNotNull(find(applet, Label.class, "Service: Web Service"));
        assertEquals("Setup|Network|Performance|File Aliases|MIME Types|Virtual Hosts|Log Statistics|Log Files|access|error", column(sections()));
        assertNotNull(find(applet, Label.class, "Click on one of the Setup items."));
        section(2);
        assertEquals(7, all(Slider.class).size());
        press((IconButton) find(applet, IconButton.class, "Security"));
        assertEquals("Security|Users|Groups|Access Control Lists|Permissions|Resources|Keys|Ciphers", column(sections()));
        press((IconButton) find(applet, IconButton.class, "Servlets"));
        assertEquals("Servlets|Add|Servlet Aliases|Configure|counter|date", column(sections()));
    }

    @Test
    public void basicConfigSavesThePortAndStopsStartsAndRestartsTheService() throws Exception {
        openAndManage(1);
        section(1);
        assertEquals("8080", field("Port:").getText());
        type(field("Port:"), "8081");
        check(checkbox("No (Do Not Run)"), true);
        onEdt(() -> press(button("Save")));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved changes."));
        assertFalse(button("Restart Service").isEnabled());
        goBack();
        assertEquals("Web Service|Not Running|8081|1.1", row(tree(), 1));
        onEdt(() -> press(button("Manage")));
        assertEquals("8081", field("Port:").getText());
        assertTrue(checkbox("No (Do Not Run)").getState());
        onEdt(() -> press(button("Defaults")));
        assertEquals("public_html", field("Document Root Directory:").getText());
        onEdt(() -> press(button("Revert")));
        assertEquals("docroot", field("Document Root Directory:").getText());
        type(field("Port:"), "8080");
        check(checkbox("Yes (Always Run)"), true);
        onEdt(() -> press(button("Save")));
        onEdt(() -> press(button("Restart Service")));
        assertTrue(host.statuses.toString(), host.statuses.contains("Service is now restarting."));
        goBack();
        assertEquals("Web Service|Running|8080|1.1", row(tree(), 1));
    }

    @Test
    public void proxySectionsShowAndSaveTheProxySettings() throws Exception {
        openAndManage(2);
        assertNotNull(find(applet, Label.class, "Service: Proxy Service"));
        section(1);
        assertEquals("6060", field("Port:").getText());
        assertTrue(checkbox("No (Do Not Run)").getState());
        section(2);
        MlTabPanel tabs = (MlTabPanel) find(applet, MlTabPanel.class, null);
        assertEquals(5, ((Slider) find(applet, Slider.class, null)).getValue());
        onEdt(() -> tabs.showPage(1, true));
        type(field("HTTP Host:"), "gateway.example");
        onEdt(() -> press(button("Save")));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved changes."));
        section(1);
        section(2);
        assertEquals("gateway.example", field("HTTP Host:").getText());
    }

    @Test
    public void tuningSlidersAreSavedAsPropertiesAndKeepMinimumBelowMaximum() throws Exception {
        openAndManage(1);
        section(2);
        onEdt(() -> ((MlTabPanel) find(applet, MlTabPanel.class, null)).showPage(1, true));
        Slider minimum = (Slider) all(Slider.class).elementAt(2), maximum = (Slider) all(Slider.class).elementAt(3);
        drag(minimum, 1000);
        assertEquals(100, minimum.getValue());
        assertEquals(100, maximum.getValue());
        onEdt(() -> press(button("Save")));
        section(1);
        section(2);
        assertEquals(100, ((Slider) all(Slider.class).elementAt(3)).getValue());
    }

    @Test
    public void ciphersSectionEnablesTheChosenSuitesOfThisJdk() throws Exception {
        openAndManage(1);
        press((IconButton) find(applet, IconButton.class, "Security"));
        section(7);
        Vector boxes = all(Checkbox.class);
        String[] suites = javax.net.ssl.SSLContext.getDefault().getSupportedSSLParameters().getCipherSuites();
        assertEquals(suites.length, boxes.size());
        Checkbox first = checkbox(suites[0]);
        assertTrue(first.getState());
        check(first, false);
        onEdt(() -> press(button("Save")));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved enabled ciphers and restarted process."));
        section(6);
        section(7);
        assertFalse(checkbox(suites[0]).getState());
        assertTrue(checkbox(suites[1]).getState());
    }

    @Test
    public void authenticationSectionShowsTheKeysCertificatesAndSetsTheKey() throws Exception {
        openAndManage(1);
        press((IconButton) find(applet, IconButton.class, "Security"));
        section(6);
        MlTree keys = (MlTree) all(MlTree.class).elementAt(1);
        assertEquals("serverkey|Certificate 1|testkey|Certificate 1", column(keys));
        TextArea text = (TextArea) find(applet, TextArea.class, null);
        assertTrue(text.getText(), text.getText().startsWith("Subject: CN=localhost, OU=serverkey"));
        onEdt(() -> keys.selectRow(3, true));
        assertTrue(text.getText(), text.getText().startsWith("Subject: CN=localhost, OU=testkey"));
        onEdt(() -> press(button("Save")));
        assertTrue(host.statuses.toString(), host.statuses.contains("Saved selected key and restarted process."));
        section(7);
        section(6);
        assertEquals(2, ((MlTree) all(MlTree.class).elementAt(1)).getSelectedRow());
    }

    @Test
    public void helpAsksTheContextToShowTheHelpPages() throws Exception {
        open();
        onEdt(() -> press(button("Help")));
        logIn();
        onEdt(() -> press(button("Help")));
        manage(1);
        section(1);
        press((IconButton) find(applet, IconButton.class, "Help"));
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
        onEdt(() -> press(button("Log Out")));
        assertNotNull(button("Log In"));
        assertEquals(null, button("Manage"));
    }

    // ---- driving the applet with AWT events, as a user would ----

    void open() throws Exception {
        TestServer.start();
        onEdt(() -> {
            try {
                host = AppletHost.open(TestServer.BASE + "/admin.html");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        applet = (AdminApplet) host.applets.elementAt(0);
    }

    void logIn() throws Exception {
        type(field("User Name:"), "admin");
        type(field("Password:"), "admin");
        onEdt(() -> press(button("Log In")));
    }

    void manage(int row) throws Exception {
        onEdt(() -> tree().selectRow(row, true));
        onEdt(() -> press(button("Manage")));
    }

    void openAndManage(int row) throws Exception {
        open();
        logIn();
        manage(row);
    }

    void goBack() throws Exception {
        press((IconButton) find(applet, IconButton.class, "Go Back"));
    }

    MlTree sections() {
        return (MlTree) find(applet, MlTree.class, null);
    }

    void section(int row) throws Exception {
        onEdt(() -> sections().selectRow(row, true));
    }

    static String row(MlTree tree, int row) {
        StringBuffer s = new StringBuffer();
        for (int col = 0; col < tree.getColumns(); col++)
            s.append(col == 0 ? "" : "|").append(tree.getCellValue(row, col, "cellString"));
        return s.toString();
    }

    MlTree tree() {
        return (MlTree) find(applet, MlTree.class, null);
    }

    Vector all(Class type) {
        Vector v = new Vector();
        collect(applet, type, null, v);
        return v;
    }

    Checkbox checkbox(String label) {
        return (Checkbox) find(applet, Checkbox.class, label);
    }

    static String column(MlTree tree) {
        StringBuffer s = new StringBuffer();
        for (int row = 0; tree.getCellValue(row, 0, "cellString") != null; row++)
            s.append(row == 0 ? "" : "|").append(((String) tree.getCellValue(row, 0, "cellString")).trim());
        return s.toString();
    }

    /** Drags the knob to x and lets go there. */
    static void drag(Slider s, int x) throws Exception {
        onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED})
                s.dispatchEvent(new MouseEvent(s, id, System.currentTimeMillis(), 0, x, 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    Button button(String label) {
        return (Button) find(applet, Button.class, label);
    }

    /** The text field that follows the label in its form. */
    TextField field(String label) {
        Component l = find(applet, Label.class, label);
        Container form = l.getParent();
        for (int i = 0; i < form.getComponentCount() - 1; i++)
            if (form.getComponent(i) == l)
                return form.getComponent(i + 1) instanceof TextField ? (TextField) form.getComponent(i + 1)
                        : (TextField) find((Container) form.getComponent(i + 1), TextField.class, null);
        return null;
    }

    /** The first component of the type (with that label or text, if given), depth first. */
    static Component find(Container c, Class type, String label) {
        return find(c, type, label, 0);
    }

    static Component find(Container c, Class type, String label, int skip) {
        Vector all = new Vector();
        collect(c, type, label, all);
        return all.size() > skip ? (Component) all.elementAt(skip) : null;
    }

    static void collect(Component c, Class type, String label, Vector out) {
        if (type.isInstance(c) && (label == null || label.equals(label(c))))
            out.addElement(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collect(k, type, label, out);
    }

    static String label(Component c) {
        if (c instanceof Button)
            return ((Button) c).getLabel();
        if (c instanceof Label)
            return ((Label) c).getText();
        if (c instanceof Checkbox)
            return ((Checkbox) c).getLabel().trim();
        if (c instanceof IconButton)
            return ((IconButton) c).getLabel();
        if (c instanceof TextComponent)
            return ((TextComponent) c).getText();
        return null;
    }

    static void press(Button b) {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void press(IconButton b) throws Exception {
        onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    static void check(Checkbox c, boolean state) throws Exception {
        onEdt(() -> {
            c.setState(state);
            c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    /** Replaces the text, as typing does, with a key event for the applet's keyDown. */
    static void type(TextField f, String text) throws Exception {
        onEdt(() -> {
            f.setText(text);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Waits for a modal dialog, returns its message and presses its OK button. */
    static String dismissDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof StatusDialog && w.isShowing()) {
                    StringBuffer text = new StringBuffer();
                    Vector labels = new Vector();
                    collect(w, Label.class, null, labels);
                    for (int j = 0; j < labels.size(); j++)
                        text.append(j == 0 ? "" : " ").append(((Label) labels.elementAt(j)).getText());
                    Button ok = (Button) find((Container) w, Button.class, "OK");
                    onEdt(() -> press(ok));
                    return text.toString();
                }
            Thread.sleep(100);
        }
        return null;
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }
}
