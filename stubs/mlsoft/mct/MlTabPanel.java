// Stand-in for mlsoft.mct.MlTabPanel of the Microline toolkit: pages behind a row of tabs;
// clicking a tab shows its page. "activeTabNum" is -1 until a page is shown.
package mlsoft.mct;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class MlTabPanel extends MlPanel {
    private Vector labels = new Vector();
    private Vector pages = new Vector();
    private int active = -1;
    private Color highlight = Color.lightGray;

    public Component add(String label, Component page) {
        labels.addElement(label);
        pages.addElement(page);
        page.hide();
        add(page);
        return page;
    }

    public void setHighlightColor(Color c) {
        highlight = c;
    }

    /** Shows page n (the callers test no event for it, so notify posts none). */
    public void showPage(int n, boolean notify) {
        if (n < 0 || n >= pages.size()) {
            return;
        }
        if (active != -1) {
            page(active).hide();
        }
        active = n;
        layout();
        page(n).show();
        validate();
        repaint();
    }

    protected Object getResource(String name) {
        if (name.equals("activeTabNum")) {
            return new Integer(active);
        }
        return super.getResource(name);
    }

    private Component page(int n) {
        return (Component) pages.elementAt(n);
    }

    private int tabHeight() {
        return getFontMetrics(font()).getHeight() + 10;
    }

    private int margin(String name) {
        return getIntValue(name) + 2;
    }

    private int tabX(int n) {
        FontMetrics fm = getFontMetrics(font());
        int x = 2;
        for (int i = 0; i < n; i++) {
            x += fm.stringWidth((String) labels.elementAt(i)) + 20;
        }
        return x;
    }

    public void layout() {
        if (active != -1) {
            Dimension d = size();
            int mw = margin("marginWidth"), mh = margin("marginHeight");
            page(active).reshape(mw, tabHeight() + mh, d.width - 2 * mw, d.height - tabHeight() - 2 * mh);
        }
    }

    public Dimension preferredSize() {
        Dimension p = new Dimension(tabX(labels.size()), 0);
        for (int i = 0; i < pages.size(); i++) {
            Dimension d = page(i).preferredSize();
            p.width = Math.max(p.width, d.width + 2 * margin("marginWidth"));
            p.height = Math.max(p.height, d.height);
        }
        p.height += tabHeight() + 2 * margin("marginHeight");
        return p;
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public void paint(Graphics g) {
        Dimension d = size();
        int th = tabHeight();
        FontMetrics fm = getFontMetrics(font());
        g.setFont(font());
        g.setColor(Color.gray);
        g.drawRect(0, th, d.width - 1, d.height - th - 1);
        for (int i = 0; i < labels.size(); i++) {
            int x = tabX(i), w = tabX(i + 1) - x - 2;
            int y = i == active ? 0 : 3;
            if (i == active) {
                g.setColor(highlight);
                g.fillRect(x, y, w, th - y + 1);
            }
            g.setColor(Color.gray);
            g.drawLine(x, th, x, y);
            g.drawLine(x, y, x + w, y);
            g.drawLine(x + w, y, x + w, th);
            g.setColor(getForeground());
            g.drawString((String) labels.elementAt(i), x + 10, y + (th - y - fm.getHeight()) / 2 + fm.getAscent());
        }
    }

    public boolean mouseDown(Event e, int x, int y) {
        if (e.target != this || y > tabHeight()) {
            return false;
        }
        for (int i = 0; i < labels.size(); i++) {
            if (x >= tabX(i) && x < tabX(i + 1)) {
                showPage(i, true);
                return true;
            }
        }
        return false;
    }
}
