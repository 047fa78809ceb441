/*
 * Stand-in for the early java.servlet API: HTML text gathered in order.
 */
package java.servlet.html;

import java.util.Vector;

public class HtmlContainer {
    protected Vector parts = new Vector();

    public void add(String text) {
        parts.addElement(text);
    }

    public void add(String text, String tag) {
        parts.addElement("<" + tag + ">" + text + "</" + tag + ">\n");
    }

    public void addTag(String tag) {
        parts.addElement("<" + tag + ">\n");
    }
}
