/*
 * Builds an ordered set of configuration categories, each with its sections, from properties whose
 * keys start with a prefix ("admin.ui" unless one is given). The constructor makes two passes over
 * the keys that match. The first pass builds a ConfigCategory from each "Category" key and places
 * it in an array by its sequence number. The second pass turns every other key into a
 * ConfigSection and adds it to the category named by the key's first token after the prefix. The
 * selected category and row fields hold GUI state and start at -1.
 */
package sunw.server.admin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

public class AdminUI {
    ///////////////////////////////////////////////////////////////////
    ////////////         Member Variables                 //////////////
    ///////////////////////////////////////////////////////////////////

    private ConfigCategory[] categories;
    private String prefix;
    /**
     * Number of dot-separated tokens in the prefix, skipped at the start of every key; "admin.ui"
     * gives 2.
     */
    private int prefixTokenCount;

    ///////////////////////////////////////////////////////////////////
    ////////////         Constructors & Initialization   //////////////
    ///////////////////////////////////////////////////////////////////

    public AdminUI(Properties props) {
        this(props, "admin.ui");
    }

    public AdminUI(Properties props, String p) {
        prefix = p;
        prefixTokenCount = (new StringTokenizer(prefix, ".")).countTokens();
        Hashtable catsHash = new Hashtable();
        String key, val;
        Enumeration e = props.propertyNames();
        StringTokenizer st = null;
        // The array is sized for every property, but only the first ii slots are filled, so the
        // second pass loops to ii rather than keys.length.
        String[] keys = new String[props.size()];
        int ii = 0;
        while (e.hasMoreElements()) {
            key = (String) e.nextElement();
            // A key outside the prefix is reported and left out of both passes.
            if (! key.startsWith(prefix)) {
                System.err.println("Admin UI format does not start with "+
                                   "\""+prefix+"\": "+key);
                continue;
            }
            keys[ii++] = key;
            int token =0;
            st = new StringTokenizer(key, ".");
            try {
                for (int i=0; i<prefixTokenCount; i++)
                    st.nextToken();
                // For "admin.ui.Category.2.Network.Net" with value "net.gif", labelSel is
                // "Category", token is 2, name is "Network", label is "Net", and the icon file is
                // "net.gif".
                String labelSel = st.nextToken();
                if (labelSel.equals("Category")) {
                    // token is 0 here, so a sequence that is not a number becomes 1.
                    token = getIntToken(st, token+1);
                    String name = st.nextToken();
                    String label = st.nextToken();
                    String iconFile = props.getProperty(key);
                    // Categories are keyed by name, so a later Category key with the same name
                    // replaces an earlier one.
                    catsHash.put(name, new ConfigCategory
                                 (name, token, label, iconFile));
                }
            } catch (NoSuchElementException e2) {
                /*DO NOTHING*/
            }
        }

        //Sort the Categories into the categories array
        categories = new ConfigCategory[catsHash.size()];
        Enumeration ce = catsHash.elements();
        ConfigCategory cat;
        while (ce.hasMoreElements()) {
            cat = (ConfigCategory) ce.nextElement();
            // Sequence numbers are 1-based array slots, so the Category sequences must run from 1
            // up to the number of categories with no gaps; "admin.ui.Category.2..." lands in
            // categories[1].
            categories[cat.getSequence()-1] = cat;
        }

        //Add the Sections to the Categories.
        for (int i=0; i<ii; i++) {
            key = keys[i];
            st = new StringTokenizer(key, ".");
            try {
                for (int ii2=0; ii2<prefixTokenCount; ii2++)
                    st.nextToken();
                String labelSel = st.nextToken();
                // Category keys were handled in the first pass.
                if (! labelSel.equals("Category")) {
                    String sequenceSel = st.nextToken();
                    StringTokenizer st2 =
                        new StringTokenizer(sequenceSel, "-");
                    // For "admin.ui.Network.1-2.Ports", sequence is {1, 2} and sheetSel is
                    // "Ports"; with no fourth token, sheetSel stays "".
                    int[] sequence = new int[st2.countTokens()];
                    for (int i2=0; i2<sequence.length; i2++)
                        sequence[i2] = getIntToken(st2, i2+1);
                    String sheetSel = "";
                    if (st.hasMoreTokens())
                        sheetSel = st.nextToken();
                    val = props.getProperty(key);
                    // Sections find their category by the name token of the Category key, not by
                    // its label.
                    cat = (ConfigCategory) catsHash.get(labelSel);
                    if (cat == null)
                        System.err.println
                            ("Category \""+labelSel+" is not defined.");
                    else
                        cat.addConfigSection
                            (new ConfigSection(labelSel, sequence,
                                               sheetSel, val));
                }
            } catch (NoSuchElementException e2) {
                /*DO NOTHING*/
            }
        }
    }

    ///////////////////////////////////////////////////////////////////
    ////////////         Methods                         //////////////
    ///////////////////////////////////////////////////////////////////

    public ConfigCategory[] getConfigCategories() {
        return categories;
    }

    public int getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(int selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public String toString() {
        String s = getClass().getName()+"[";
        for (int i=0; i<categories.length; i++)
            s += "\ncategory="+categories[i];
        return s+"]";
    }

    ///////////////////////////////////////////////////////////////////
    ////////////        Private Methods                  //////////////
    ///////////////////////////////////////////////////////////////////

    private int getIntToken(StringTokenizer st, int def) {
        String s = st.nextToken();
        int num;
        try {
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            num = def;
        }
        return num;
    }

    ///////////////////////////////////////////////////////////////////
    ////////////         Variables                       //////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * Used only internally when communicating with the GUI.
     */

    int selectedCategory = -1;

    /**
     * Keeps track of if session rows are available.
     */
    int selectedRow = -1;
}
