// Stand-in for mlsoft.mct.MlPanel of the Microline grid/tree/tab toolkit (commercial, not
// served): a Panel configured by named resources. Resources that only tune looks are kept and
// otherwise ignored.
package mlsoft.mct;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.util.Hashtable;

public class MlPanel extends Panel {
    private Hashtable resources = new Hashtable();

    public MlPanel() {
        setLayout(null);
    }

    /** Takes the licence key; the stand-in does not use it. */
    public void enable(MlEKey key) {
    }

    public void setValues(MlResources r) {
        beginValues();
        for (int i = 0; i < r.names.size(); i++) {
            setResource((String) r.names.elementAt(i), r.values.elementAt(i));
        }
        endValues();
    }

    public void setValue(String name, boolean value) {
        MlResources r = new MlResources();
        r.add(name, value);
        setValues(r);
    }

    public void setValue(String name, int value) {
        MlResources r = new MlResources();
        r.add(name, value);
        setValues(r);
    }

    public int getIntValue(String name) {
        Object v = getResource(name);
        return v instanceof Integer ? ((Integer) v).intValue() : 0;
    }

    public boolean getBooleanValue(String name) {
        Object v = getResource(name);
        return v instanceof Boolean && ((Boolean) v).booleanValue();
    }

    protected void beginValues() {
    }

    protected void endValues() {
        repaint();
    }

    protected void setResource(String name, Object value) {
        if (name.equals("font") && value instanceof Font) {
            setFont((Font) value);
        } else if (name.equals("background") && value instanceof Color) {
            setBackground((Color) value);
        } else if (name.equals("foreground") && value instanceof Color) {
            setForeground((Color) value);
        } else if (value != null) {
            resources.put(name, value);
        }
    }

    protected Object getResource(String name) {
        return resources.get(name);
    }

    /** The font, or a default one while the panel has none. */
    Font font() {
        Font f = getFont();
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    static int toInt(Object value) {
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    static boolean toBoolean(Object value) {
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }
}
