/*
 * Opens the icon bar page in the applet host before each test and keeps the applet's panel. Mouse
 * events go to the icon canvas and action events to the locator field. The tests check which of
 * the description and locator panels is visible, and what the host was asked to show: each request
 * is recorded as URL and target.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.AppletHost;

/** The icon bar, run from its page (htmlV2/BarServlet.html) in the applet host. */
public class NBarAppletTest {
    AppletHost host;
    NBarPanel bar;

    @Before
    public void openPage() throws Exception {
        TestServer.start();
        host = AppletHost.open(TestServer.BASE + "/htmlV2/BarServlet.html");
        bar = ((NBarApplet) host.applets.elementAt(0)).panel;
    }

    @After
    public void closePage() {
        host.close();
    }

    /** The mouse event of that id over the third icon ("compose"). */
    void mouse(int id) throws Exception {
        // Icons are taken as 32 pixels wide, so x = 2 * 32 + 5 = 69 falls inside the third icon,
        // and y = 10 falls inside its height.
        Ui.mouse(bar.ip.ic, 2 * 32 + 5, 10, 1, id);
    }

    @Test
    public void movingOverAnIconShowsItsDescription() throws Exception {
        mouse(MouseEvent.MOUSE_ENTERED);
        assertTrue(bar.cp.mp.isVisible());
        assertTrue(!bar.cp.lp.isVisible());
        assertEquals("Write a new message", bar.cp.mp.label.getText());
        assertEquals("TimesRoman", bar.cp.mp.label.getFont().getName());
    }

    @Test
    public void leavingAnIconBringsBackTheLocator() throws Exception {
        mouse(MouseEvent.MOUSE_ENTERED);
        mouse(MouseEvent.MOUSE_EXITED);
        assertTrue(bar.cp.lp.isVisible());
        assertTrue(!bar.cp.mp.isVisible());
    }

    @Test
    public void clickingAnIconShowsTheFolderListInFrameList() throws Exception {
        // A press followed by a release makes the click; the host must then show the folder list
        // in the frame named "list".
        mouse(MouseEvent.MOUSE_PRESSED);
        mouse(MouseEvent.MOUSE_RELEASED);
        assertEquals("[" + TestServer.BASE + "/listfolders list]", host.shown.toString());
    }

    @Test
    public void enterInTheLocatorShowsThatUrlInFrameView() throws Exception {
        Component field = bar.cp.lp.tf;
        // The text is set and an ACTION_PERFORMED follows, as pressing Enter would do.
        // "../index.html" resolves against the page's directory to /index.html.
        bar.cp.setLocator("../index.html");
        Ui.dispatch(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "../index.html"));
        Ui.waitFor(() -> !host.shown.isEmpty());
        assertEquals("[" + TestServer.BASE + "/index.html view]", host.shown.toString());
    }

    @Test
    public void aMalformedAddressInTheLocatorIsShownAsAMessage() throws Exception {
        Component field = bar.cp.lp.tf;
        bar.cp.setLocator("nosuch:page");
        Ui.dispatch(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "nosuch:page"));
        Ui.waitFor(() -> bar.cp.mp.isVisible());
        // The exception's text replaces the locator with the message panel, and nothing is sent to
        // the host.
        assertEquals("java.net.MalformedURLException: unknown protocol: nosuch", bar.cp.mp.label.getText());
        assertTrue(host.shown.isEmpty());
    }
}
