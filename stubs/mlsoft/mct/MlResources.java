// Stand-in for mlsoft.mct.MlResources of the Microline toolkit: an ordered list of resource
// name/value pairs handed to MlPanel.setValues().
package mlsoft.mct;

import java.util.Vector;

public class MlResources {
    Vector names = new Vector();
    Vector values = new Vector();

    public void add(String name, Object value) {
        names.addElement(name);
        values.addElement(value);
    }

    public void add(String name, int value) {
        add(name, new Integer(value));
    }

    public void add(String name, boolean value) {
        add(name, new Boolean(value));
    }

    public void clear() {
        names.removeAllElements();
        values.removeAllElements();
    }
}
