/*
 * Describes one configuration entry placed in a tree by an array of level numbers, e.g. {1,3} for
 * 1.3, with a label and the name of an Applet class that displays it. compareTo orders sections
 * depth-first by these numbers and isChildOf tests ancestry, which ConfigCategory uses to flag
 * parents. The applet is loaded by class name on the first request and reused afterwards, with its
 * stub replaced on each call of getApplet(AppletStub).
 */
package sunw.server.admin;

import java.applet.Applet;
import java.applet.AppletStub;

import sunw.server.util.Sortable;

class ConfigSection implements Sortable {
    public ConfigSection(
            String category, int level[], String label, String className) {

        this.category = category;
        this.label = label;
        this.className = className;

        // Copies the array so that later changes to the caller's array do not move this section in
        // the tree.
        this.level = new int[level.length];

        for (int i = 0; i < this.level.length; i++)
            this.level[i] = level[i];
    }

    public String getCategory() {
        return category;
    }

    public int[] getLevel() {
        return level;
    }

    /**
     * The depth is the count of level numbers, so a top-level section such as {2} has depth 1.
     */
    public int getTreeLevel() {
        return level.length;
    }

    public String getLabel() {
        return label;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasChildren() {
        return kids;
    }

    public void setChildren(boolean children) {
        kids = children;
    }

    public Applet getApplet() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {

        if (applet == null) {
            Class public_class = Class.forName(this.className);

            // check super class chain from this.className to make sure that
            // the class is a subclass of Applet.

            Class applet_class = Class.forName("java.applet.Applet");

            // The walk starts at the direct superclass, and pc stays non-null only when the loop
            // breaks on Applet; reaching the top of the chain leaves it null. A class name of
            // java.applet.Applet itself is rejected, because the class itself is never compared.
            Class pc = public_class.getSuperclass();
            for (; pc != null; pc = pc.getSuperclass()) {
                // Found Applet in super class chain
                if (pc == applet_class)
                    break;
            }

            if (pc != null) {
                // newInstance needs an accessible no-argument constructor; its exceptions pass on
                // to the caller.
                applet = (Applet)public_class.newInstance();
            } else {
                throw new InstantiationException("Class is not a subclass of Applet");
            }
        }

        return applet;
    }

    public Applet getApplet(AppletStub appletStub) throws
        ClassNotFoundException, InstantiationException, IllegalAccessException {

        // On the first call setStub must come before init, because an applet's init may read
        // parameters through its stub. init runs only once per section; later calls just swap in
        // the new stub.
        if (applet == null) {
            getApplet();
            applet.setStub(appletStub);
            this.appletStub = appletStub;

            applet.init();
        } else {
            applet.setStub(appletStub);
            this.appletStub = appletStub;
        }

        return applet;
    }

    public AppletStub getAppletStub() {
        return appletStub;
    }

    public boolean isChildOf(ConfigSection portentialParent) {

        // Is the potential parent at a level smaller than my level?

        int perrorlvl = portentialParent.getTreeLevel();
        // A parent must be strictly shallower, so a section at the same or a greater depth is
        // never a parent.
        if (perrorlvl >= getTreeLevel())
            return false;
        else {

            // OK, the potential parent is at a smaller level than me.
            // Check to see that the potential parent has the same level
            // numbers as my level numbers up to the perrorlvl.

            int plevel[] = portentialParent.getLevel();
            // Every leading number is checked, so any ancestor matches, not only the direct
            // parent: {1} is a parent of both {1,3} and {1,3,2}, while {2} is not a parent of
            // {1,3}.
            for (int i = 0; i < perrorlvl; ++i) {
                if (plevel[i] != level[i])
                    return false;
            }
        }

        return true;
    }

    public int compareTo(Object obj) {
        ConfigSection s1 = this;
        ConfigSection s2 = (ConfigSection)obj;

        int item_count, i, item_compare, l1v, l2v;

        item_count = s1.level.length;
        int item_count2 = s2.getTreeLevel();
        int item_values[] = s2.getLevel();

        // The shorter array is padded with zeros up to the longer length. Example: {1} against
        // {1,3} gives 0, then 0-3 = -3, so a parent sorts before its children, while {1,2} and
        // {1,2,0} compare equal.
        item_count = Math.max(item_count, item_count2);
        for (i = 0; i < item_count; ++i) {
            l1v = i < s1.level.length ? s1.level[i] : 0;
            l2v = i < item_count2 ? item_values[i] : 0;
            // The result is the difference of the first unequal numbers, so only its sign carries
            // meaning.
            item_compare = l1v - l2v;

            if (item_compare != 0)
                return item_compare;
        }

        return 0;
    }

    public String toString() {
        String s = getClass().getName() + "[";

        s += "category=" + category + "," +
             "treeLevel=" + level.length + "," + "level=";

        // Joins the level numbers with dots, e.g. 1.3.2.
        String noodle = "";
        for (int i = 0; i < level.length; i++) {
            s += noodle + String.valueOf(level[i]);
            noodle = ".";
        }

        s += ",label=" + label + "," +
             "className=" + className + "," +
             "applet=" + applet;

        s += "]";

        return s;
    }

    //- Private Variables

    private String category;
    private int level[];
    private String label;
    private String className;

    private boolean kids;

    private Applet applet;
    private AppletStub appletStub;
}
