/*
 * Stand-in for the applet host (the old appletviewer; JDK 17 has java.applet but no viewer):
 * fetches a page from the web server, reads each <applet> tag with its <param>s, loads the class
 * from the class path and shows it in a Frame of the tag's size with a status line, calling
 * init() and start(), and stop() and destroy() when the window closes. The page's applets share
 * one context: showDocument prints the URL and target on standard output (and keeps them in
 * shown), showStatus fills the status line.
 *   java standin.AppletHost <page URL>
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletContext {
    private static final Pattern APPLET = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>");
    private static final Pattern PARAM = Pattern.compile("(?is)<param\\b([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("(?s)([\\w-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

    public final URL page;
    /** The page's applets, in the order of their tags. */
    public final Vector applets = new Vector();
    /** What the applets asked to show: "URL target" (target "_self" when none was given). */
    public final Vector shown = new Vector();
    /** The last showStatus text. */
    public String status = "";
    /** Every showStatus text, in order (a status may be overwritten by a later one at once). */
    public final Vector statuses = new Vector();
    private final Vector frames = new Vector();

    AppletHost(URL page) {
        this.page = page;
    }

    public static void main(String[] args) throws Exception {
        final AppletHost host = open(args[0]);
        for (int i = 0; i < host.frames.size(); i++)
            ((Frame) host.frames.elementAt(i)).addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    for (int j = 0; j < host.frames.size(); j++)
                        if (((Frame) host.frames.elementAt(j)).isDisplayable())
                            return;
                    System.exit(0);
                }
            });
    }

    /** Reads the page and shows each of its applets, started. */
    public static AppletHost open(String pageUrl) throws Exception {
        AppletHost host = new AppletHost(new URL(pageUrl));
        InputStream in = host.page.openStream();
        String html = new String(in.readAllBytes(), "ISO-8859-1");
        in.close();
        Matcher m = APPLET.matcher(html);
        while (m.find()) {
            Hashtable attrs = attributes(m.group(1));
            Hashtable params = new Hashtable();
            Matcher p = PARAM.matcher(m.group(2));
            while (p.find()) {
                Hashtable a = attributes(p.group(1));
                if (a.get("name") != null && a.get("value") != null)
                    params.put(((String) a.get("name")).toLowerCase(), a.get("value"));
            }
            host.show(attrs, params);
        }
        return host;
    }

    static Hashtable attributes(String s) {
        Hashtable h = new Hashtable();
        Matcher m = ATTR.matcher(s);
        while (m.find()) {
            String v = m.group(2);
            if (v.startsWith("\"") || v.startsWith("'"))
                v = v.substring(1, v.length() - 1);
            h.put(m.group(1).toLowerCase(), v);
        }
        return h;
    }

    void show(Hashtable attrs, final Hashtable params) throws Exception {
        String code = (String) attrs.get("code");
        if (code.endsWith(".class"))
            code = code.substring(0, code.length() - 6);
        final Applet applet = (Applet) Class.forName(code.replace('/', '.')).getDeclaredConstructor().newInstance();
        String base = (String) attrs.get("codebase");
        final URL codeBase = base == null ? new URL(page, ".") : new URL(page, base.endsWith("/") ? base : base + "/");
        final Frame frame = new Frame(code);
        final Label statusLine = new Label();
        final boolean[] active = new boolean[1];
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return active[0];
            }

            public URL getDocumentBase() {
                return page;
            }

            public URL getCodeBase() {
                return codeBase;
            }

            public String getParameter(String name) {
                return (String) params.get(name.toLowerCase());
            }

            public AppletContext getAppletContext() {
                return AppletHost.this;
            }

            public void appletResize(int width, int height) {
                applet.setSize(width, height);
            }
        });
        frame.add("Center", applet);
        frame.add("South", statusLine);
        statusLines.put(applet, statusLine);
        applets.addElement(applet);
        frames.addElement(frame);
        applet.setPreferredSize(new Dimension(Integer.parseInt((String) attrs.get("width")),
                                              Integer.parseInt((String) attrs.get("height"))));
        frame.addNotify(); // the viewer's window exists before init: its components have fonts
        applet.init();
        frame.pack();
        frame.setVisible(true);
        frame.validate();
        active[0] = true;
        applet.start();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                active[0] = false;
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
    }

    private final Hashtable statusLines = new Hashtable();

    /** Stops and destroys every applet of the page and closes its windows. */
    public void close() {
        for (int i = 0; i < applets.size(); i++) {
            Applet a = (Applet) applets.elementAt(i);
            a.stop();
            a.destroy();
            ((Frame) frames.elementAt(i)).dispose();
        }
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        // Always null here, even for an applet of this page, unlike the JDK's appletviewer, which
        // returns the page's applet whose name attribute matches.
        return null;
    }

    public Enumeration getApplets() {
        return applets.elements();
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument " + url + " " + target);
        shown.addElement(url + " " + target);
    }

    public void showStatus(String text) {
        status = text;
        statuses.addElement(text);
        // The text goes to the status line of every applet of the page, where appletviewer shows
        // it only in the calling applet's window.
        for (Enumeration e = statusLines.elements(); e.hasMoreElements();)
            ((Label) e.nextElement()).setText(text);
    }

    /**
     * The stream is dropped and getStream and getStreamKeys give null, where an AppletContext
     * keeps streams under their keys for the page's applets.
     */
    public void setStream(String key, InputStream stream) throws IOException {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return null;
    }
}
