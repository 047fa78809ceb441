/*
 * Groups ConfigSection entries under one named, sequenced category with a label and image path.
 * Sections are collected unordered through addConfigSection and handed out as a lazily built
 * sorted array. In that array, each section directly followed by one of its descendants is flagged
 * as having children. A selected row index is also kept for the caller.
 */
package sunw.server.admin;

import java.util.Vector;

import sunw.server.util.Sort;

class ConfigCategory {
    public ConfigCategory(
            String name, int sequence, String label, String imagePath) {

        this.name = name;
        this.sequence = sequence;
        this.label = label;
        this.imagePath = imagePath;
        sections = new Vector();
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLabel() {
        return label;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ConfigSection[] getConfigSections() {
        // The sorted array is cached, and addConfigSection clears it so the next call sorts again.
        // Copying into a new array leaves the Vector in insertion order. Sort.quickSort orders the
        // copy, and ConfigSection implements Sortable through compareTo on its level numbers.
        if (sortedSections == null) {
            sortedSections = new ConfigSection[sections.size()];
            sections.copyInto(sortedSections);
            Sort.quickSort(sortedSections);

            // After sorting the config sections, mark the ones which have
            // children.

            for (int i = 0; i < sortedSections.length - 1; i++) {
                // After sorting, a parent such as level 1 lands right before its first descendant
                // such as 1.3, so checking only the next element is enough to flag it.
                if (sortedSections[i + 1].isChildOf(sortedSections[i])) {
                    sortedSections[i].setChildren(true);
                }
            }
        }

        return sortedSections;
    }

    public void addConfigSection(ConfigSection section) {
        sections.addElement(section);
        sortedSections = null;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int row) {
        selectedRow = row;
    }

    public String toString() {
        String s = getClass().getName() + "[";

        s += "name=" + name + "," + "label=" + label + "," + "imagePath=" +
             imagePath + ",";

        s += "configSections=";

        // This goes through getConfigSections, so printing also sorts the sections and flags the
        // ones with children.
        ConfigSection sections[] = getConfigSections();
        for (int i = 0; i < sections.length; i++)
            s += "\n  " + String.valueOf(i) + ": " + sections[i];

        s += "]";

        return s;
    }

    //- Private Variables

    private String name;
    private int sequence;
    private String label;
    private String imagePath;

    private Vector sections;
    private ConfigSection sortedSections[];

    /**
     * Starts at -1 until setSelectedRow stores a row.
     */
    int selectedRow = -1;
}
