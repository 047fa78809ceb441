package sunw.server.util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Properties with typed values: booleans and ints are stored as strings.
 */
public class ExProperties extends Properties {

    public ExProperties() {
        super();
    }

    public boolean getProperty(String key, boolean def) {
        String value = getProperty(key);
        if (value == null) {
            return def;
        }
        // Anything but "true", in any case and ignoring spaces, reads as false, not as def.
        return value.trim().equalsIgnoreCase("true");
    }

    public int getProperty(String key, int def) {
        String value = getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setProperty(String key, boolean value) {
        // Stored as strings so getProperty and store treat them like any other entry.
        put(key, String.valueOf(value));
    }

    public void setProperty(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * Sets a string value (named apart from Properties.setProperty, which returns the old value).
     */
    public void setProperty_2(String key, String value) {
        put(key, value);
    }

    /**
     * Copies every property of props into this list, replacing values of the same name.
     */
    public void merge(Properties props) {
        for (Enumeration e = props.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            // Copies only the entries of props itself; its defaults are not included.
            put(key, props.get(key));
        }
    }

    /**
     * Removes every property named in props.
     */
    public void delete(Properties props) {
        for (Enumeration e = props.keys(); e.hasMoreElements(); ) {
            // Only the names matter; the values in props are ignored.
            remove(e.nextElement());
        }
    }
}
