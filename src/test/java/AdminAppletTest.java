import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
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

import mlsoft.mct.MlTree;
import standin.AppletHost;
import sunw.server.admin.AdminApplet;
import sunw.server.util.awt.IconButton;
import sunw.server.util.awt.Slider;

/** The admin applet from its page in the applet host, against the admin servlet of the web server stand-in. */
public class AdminAppletTest {
    private AppletHost host;
    private AdminApplet applet;

    @After
    public void close() throws Exception {
        if (host != null)
            onEdt(() -> host.close());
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
        MlTree tree = tree("Servers and Services");
        assertEquals(3, tree.getIntValue("rows"));
        assertEquals("Web Server", tree.getCellValue(0, 0, "cellString"));
        assertEquals("Running", tree.getCellValue(0, 1, "cellString"));
        assertEquals("Web Service|Running|8080|1.1", row(tree, 1));
        assertEquals("Proxy Service|Not Running|6060|1.1", row(tree, 2));
    }

    @Test
    public void manageOpensTheCategoriesAndSectionsOfTheService() throws Exception {
        open();
        logIn();
        manage(1);
        assertTrue(applet.getComponent(0).toString(), find(applet, Label.class, "Service: Web Service") != null);
        MlTree sections = sections();
        assertEquals("Setup", sections.getCellValue(0, 0, "cellString"));
        assertEquals("Network", sections.getCellValue(1, 0, "cellString"));
        assertNotNull(find(applet, Label.class, "Click on one of the Setup items."));
        section(2);
        assertNotNull(find(applet, Slider.class, null));
        press((IconButton) find(applet, IconButton.class, "Security"));
        assertEquals("Security", sections().getCellValue(0, 0, "cellString"));
        assertEquals("Keys", sections().getCellValue(5, 0, "cellString"));
    }

    // sketch; the other jobs follow once the toolkit is in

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
        onEdt(() -> tree("Servers and Services").selectRow(row, true));
        onEdt(() -> press(button("Manage")));
    }

    MlTree sections() {
        return (MlTree) find(applet, sunw.server.admin.ConfigApplet.class == null ? null : MlTree.class, null, 1);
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

    MlTree tree(String heading) {
        return (MlTree) find(applet, MlTree.class, null);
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
                return (TextField) find((Container) wrap(form.getComponent(i + 1)), TextField.class, null);
        return null;
    }

    static Component wrap(Component c) {
        if (c instanceof Container)
            return c;
        Container p = new Container();
        return p;
    }

    /** The first showing component of the type (with that label or text, if given), depth first. */
    static Component find(Container c, Class type, String label) {
        return find(c, type, label, 0);
    }

    static Component find(Container c, Class type, String label, int skip) {
        Vector all = new Vector();
        collect(c, type, label, all);
        return all.size() > skip ? (Component) all.elementAt(skip) : null;
    }

    static void collect(Component c, Class type, String label, Vector out) {
        if (!c.isShowing())
            return;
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
                if (w instanceof Dialog && w.isShowing()) {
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
