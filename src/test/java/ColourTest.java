/*
 * Opens the Colour page and checks that its applet holds four full-width components, each a
 * quarter of its height. Robot then samples the screen pixel at the centre of each band and
 * compares it with four shades running from light to dark.
 */
import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;

import org.junit.Test;

import standin.AppletHost;

/** The Colour applet, run from its page (Colour.html) in the applet host. */
public class ColourTest {
    @Test
    public void showsFourBandsFromLightestToDarkest() throws Exception {
        TestServer.start();
        AppletHost host = AppletHost.open(TestServer.BASE + "/Colour.html");
        try {
            Applet applet = (Applet) host.applets.elementAt(0);
            Color[] shades = { new Color(255, 228, 225), new Color(238, 213, 210),
                               new Color(205, 183, 181), new Color(139, 125, 123) };
            assertEquals(4, applet.getComponentCount());
            Robot robot = new Robot();
            // Waiting for idle and then another half second lets the bands be painted before any
            // pixel is read.
            robot.waitForIdle();
            robot.delay(500);
            for (int i = 0; i < 4; i++) {
                Component band = applet.getComponent(i);
                assertEquals(applet.getWidth(), band.getWidth());
                assertEquals(applet.getHeight() / 4, band.getHeight());
                Point p = band.getLocationOnScreen();
                assertEquals(shades[i], robot.getPixelColor(p.x + band.getWidth() / 2, p.y + band.getHeight() / 2));
            }
        } finally {
            host.close();
        }
    }
}
