/*
 * Binds one AWT input component, or a Slider, to a named property and converts between the text
 * shown and the value stored. setValue fills the component from a property set, and getValue reads
 * it back. storeChangedValue copies a value into a new property set only when it differs from the
 * old one. Stored text can be wrapped in quotes, translated through a conversion table or scaled
 * by an integer factor, and toInternal and toExternal apply these steps in opposite order.
 */
package sunw.server.admin;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.Slider;

public class FieldDescription {

    public FieldDescription(Object comp, String propName) {
        this.comp = comp;
        this.propName = propName;
    }

    public Object getComponent() {
        return comp;
    }

    public String getPropertyName() {
        return propName;
    }

    /**
     * Keys are the Checkbox objects of a CheckboxGroup and values are the strings stored for each;
     * it must be set before getValue or setValue is used with a group.
     */
    public void setRadioGroupMapping(Hashtable radioGroupMapping) {
        this.radioGroupMapping = radioGroupMapping;
    }

    public void storeChangedValue(
            ExProperties oldProperties, ExProperties newProperties) {

        // Only changed, non-null values are put, so a value that became null leaves newProperties
        // untouched.
        if (!hasChanged(oldProperties))
            return;

        String value = getValue();
        if (value != null)
            newProperties.put(propName, value);
    }

    public boolean hasChanged(ExProperties oldProperties) {
        String oldValue = oldProperties.getProperty(propName);
        String value = getValue();

        // Exactly one null counts as a change and both null as none; otherwise the strings are
        // compared, so "10" against "10" is unchanged but "10" against "010" is changed.
        if ((oldValue != null && value == null) ||
                (oldValue == null && value != null))
            return true;

        if (value == null)
            return false;

        if (!value.equals(oldValue))
            return true;

        return false;
    }

    // Get value for complex components such as checkbox groups;
    // returns null for unsupported components.
    public String getValue() {
        String value;

        if (comp instanceof TextField)
            return toInternal(((TextField)comp).getText());
        else if (comp instanceof Label)
            return toInternal(((Label)comp).getText());
        else if (comp instanceof CheckboxGroup) {
            CheckboxGroup group = (CheckboxGroup)comp;
            Checkbox chose = group.getCurrent();
            // The stored value is whatever string the mapping gives the selected box, or null if
            // that box has no entry.
            value = (String)radioGroupMapping.get(chose);
        } else if (comp instanceof Checkbox) {
            // Checkbox values skip toInternal and are always the literal "true" or "false".
            if (((Checkbox)comp).getState()) {
                value = "true";
            } else {
                value = "false";
            }
        } else if (comp instanceof Slider) {
            int v = ((Slider)comp).getValue();
            return toInternal(Integer.toString(v));
        } else {
            value = null;
        }
        return value;
    }

    // Set value for complex components such as checkbox groups
    // otherwise set the value of the property.
    public void setValue(ExProperties properties) {
        String value;
        Checkbox cb;

        if (comp instanceof TextField) {
            ((TextField)comp).setText(
                    toExternal(properties.getProperty(propName)));

        } else if (comp instanceof Label) {
            ((Label)comp).setText(toExternal(properties.getProperty(propName)));

        } else if (comp instanceof CheckboxGroup) {
            value = properties.getProperty(propName);

            // Hashtable order is unspecified, so if two boxes map to the same value either may be
            // chosen. If none matches, the selection stays as it was.
            Enumeration keys = radioGroupMapping.keys();
            while (keys.hasMoreElements()) {
                cb = (Checkbox)keys.nextElement();

                if (((String)radioGroupMapping.get(cb)).equals(value)) {
                    ((CheckboxGroup)comp).setCurrent(cb);
                    // Posting an ACTION_EVENT to the box's container lets the surrounding panel
                    // react as though the user had picked that box.
                    cb.getParent().postEvent(new Event(comp,
                                                       Event.ACTION_EVENT,
                                                       cb));
                    break;
                }
            }
        } else if (comp instanceof Checkbox)
            ((Checkbox)comp).setState(
                    "true".equals(properties.getProperty(propName)));
        else if (comp instanceof Slider)
            ((Slider)comp).setValue(
                Integer.parseInt(toExternal(properties.getProperty(propName))));

    }

    public String toInternal(String s) {
        if (s == null)
            return null;

        String str = s;

        // Quoting wraps the raw text, so abc becomes "abc".
        if (quotedString) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("\"" + s + "\"");
            str = buffer.toString();
        }

        if (conversionTable != null) {
            // The lookup uses the raw s, not the quoted form, and a hit replaces the quoted text
            // entirely.
            String ss = conversionTable.getProperty(s);
            if (ss != null)
                str = ss;
        }

        // Scaling comes last and needs str to parse as an integer; with a factor of 1024, "4"
        // becomes "4096".
        if (conversionFactor != 1 ) {
           str = Integer.toString( Integer.parseInt(str)* conversionFactor );
        }

        return str;
    }

    public String toExternal(String s) {
        if (s == null)
            return null;

        String str = s;

        if (quotedString) {
            // Keeps the text between the first and the last quote, so "abc" becomes abc.
            str = s.substring(s.indexOf('"') + 1, s.lastIndexOf('"'));
        }

        if (conversionTable != null) {
            // reverse lookup: find the key that maps to this value
            Enumeration e = conversionTable.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                // The first key found wins, and if no key matches, str is left as it is.
                if (str.equals(conversionTable.getProperty(key))) {
                    str = key;
                    break;
                }
            }
        }

        if (conversionFactor != 1 ) {
           // Integer division truncates: with a factor of 1024, "4096" shows as "4" and so does
           // "5000".
           str = Integer.toString( Integer.parseInt(str)/ conversionFactor );
        }
        return str;
    }

    public Properties getConversionTable() {
        return conversionTable;
    }

    public void setConversionTable(Properties conversionTable) {
        this.conversionTable = conversionTable;
    }

    public int getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(int conversionFactor) {
        this.conversionFactor = conversionFactor;
    }


    public boolean isQuotedString() {
        return quotedString;
    }

    public void setQuotedString(boolean quotedString) {
        this.quotedString = quotedString;
    }

    // Private methods

    private void debug( String str )
    {
        if ( debugging )
            System.err.println( "FieldDescription: " + str );
    }

    //- Private Variables

    private boolean debugging = false;

    private Object comp;

    // property name
    private String propName;

    // mapping of checkboxes to values
    private Hashtable radioGroupMapping;

    // mapping of displayed values to stored values
    private Properties conversionTable;
    /**
     * A factor of 1 means no scaling, so toInternal and toExternal skip the arithmetic.
     */
    private int conversionFactor   = 1;

    private boolean quotedString = false;
}
