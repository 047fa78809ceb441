package sunw.server.util.awt;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * LabeledFieldList
 *
 *	Not very flexible (always two columns), and has a fixed gap between columns
 *	(just enough to fit most label strings), but very easy to use.
 */

public class LabeledFieldList extends Panel {
    /**
     * Values for the horizontal argument of addCheckboxes and addComponents.
     */
    public static final boolean HORIZONTAL = true;
    public static final boolean VERTICAL = false;

    public LabeledFieldList() {
		super();
		setLayout(gridbag);
		defaultInsets = new Insets(2, 0, 2, 0);
    }

    /**
     * Every row here uses the shared c, which each add method resets or overwrites before use.
     */
    private GridBagLayout gridbag = new GridBagLayout();
    private StdGridBagConstraints c = new StdGridBagConstraints();
    private int gridy; // Current row
    /**
     * Only addComponents without a label writes this, always back to 0, so labels stay in column
     * 0.
     */
    private int gridx; // Left column is 0, right column is 1

    // Debugging print stuff
    private static boolean debug = false;
    public static void setDebug(boolean b) {
        debug = b;
    }
    private static void dprint(String s) {
        if (debug) System.err.println(s);
    }
    private static void dprint(String s, GridBagConstraints c) {
        if (debug) System.err.println(s + ": ("+c.gridx + "," + c.gridy + ")");
    }

    // Default insets array
    private Insets defaultInsets;
    public Insets getInsets() {
        return (Insets) defaultInsets.clone();
    }
    /**
     * Returns the previous insets so a caller can put them back, as addComponents does.
     */
    public Insets setInsets(Insets i) {
        Insets old = defaultInsets;
        defaultInsets = i;
        return old;
    }

    /**
     * Field stretches horizontally across the right column by default.
     */
    public TextField addField(String s, int length) {
        return addField(s, length, c.HORIZONTAL);
    }
    public TextField addField(String s, int length, int fill) {
        TextField field = new TextField(length);
        field.setFont(StandardFonts.getUserFont());
        addLabel(s);
        c.reset();
        c.gridx = 1;
        // addLabel used the current gridy for the label; the post-increment puts the field on the
        // same row and moves on.
        c.gridy = gridy++;
        c.weighty = 0.0;
        // Any fill other than NONE or HORIZONTAL becomes HORIZONTAL, so a single-line field never
        // grows vertically.
        if (fill != c.HORIZONTAL && fill!= c.NONE)
            fill = c.HORIZONTAL;
        c.fill = fill;
        c.anchor = c.WEST;
        c.insets = defaultInsets;
        gridbag.setConstraints(field, c);
        add(field);
        return field;
    }
    public TextField addField(String s, int length, Component comp) {
        // A record looks like: Label TextField Component
        TextField field = new TextField(length);
        field.setFont(StandardFonts.getUserFont());
        addLabel(s);
        // Create a panel, which will lay out the textfield and the sibling
        // component
        Panel panel = createSubPanel(field, comp);
        c.reset();
        c.gridx = 1;
        c.gridy = gridy++;
        c.weighty = 0.0;
        c.fill = c.NONE;
        c.anchor = c.WEST;
        c.insets = defaultInsets;
        // The field and its sibling share one cell through a sub-panel, keeping the list two
        // columns wide.
        c.add(gridbag, this, panel);
        return field;
    }
    private Panel createSubPanel(Component left, Component right) {
        GridBagLayout gridbag = new GridBagLayout();
        StdGridBagConstraints c = new StdGridBagConstraints();
        Panel panel = new Panel();
        panel.setLayout(gridbag);
        c.reset();
            c.gridx = 0;
            c.gridy = 0;
            c.weighty = 0.0;
            c.fill = c.HORIZONTAL;
            c.anchor = c.WEST;
            c.insets = new Insets(0, 0, 0, 0);
        c.add(gridbag, panel, left);
            c.gridx = 1;
            c.weightx = 0.0; 
            c.fill = c.NONE; 
            c.anchor = c.WEST; 
        // Only gridx and fill change here; the other constraints carry over from the left
        // component.
        c.add(gridbag, panel, right);
        return panel;
    }
    public TextField addField(String s, int length, String s2) {
        return addField(s, length, new Label(s2));
    }

    public void addChoice(String s, Choice choice) {
        addChoice(new Label(s), choice);
    }
    public void addChoice(Label label, Choice choice) {
        addLabel(label);
        c.reset();
        c.gridx = 1;
        c.gridy = gridy++;
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.fill = c.NONE;
        c.anchor = c.WEST;
        c.insets = defaultInsets;
        gridbag.setConstraints(choice, c);
        add(choice);
    }
    /**
     * Removes the components only; the grid row is still counted, leaving a gap if more rows
     * follow.
     */
    public void removeChoice(Label label, Choice choice) {
        remove(label);
        remove(choice);
    }

    public void addCheckboxes(String labelString, Checkbox[] checkboxes,
                              boolean horizontal)
    {
        addComponents(labelString, checkboxes, horizontal);
    }
    public void addComponents(String labelString, Component[] components,
                              boolean horizontal)
    {
        // Set up our own constraints
        StdGridBagConstraints c = new StdGridBagConstraints();
        c.reset();
        c.fill = c.NONE;
        c.anchor = c.WEST;
        c.insets = defaultInsets;
        c.weightx = 0.0;
        c.weighty = 0.0;
        addComponents(labelString, components, horizontal, c);
    }
    public void addComponents(String labelString, Component[] components,
                              boolean horizontal, StdGridBagConstraints c)
    {
        // Put the label at 0,gridy
        Insets oldInsets = setInsets(c.insets);
        addLabel(labelString);
        // Set the row to this gridy, and increment.
        c.gridx = 1;
        c.gridy = gridy++;
        // The label row gets gridy, but the loop increments again before the first component, so
        // in vertical order components start one row below the label.
        if (!horizontal) { // Layout in vertical order
            // Since each component gets its own row, need to increment gridy
            for (int i = 0; i < components.length; i++) {
                c.gridy = gridy++;
                c.add(gridbag, this, components[i]);
            }
        } else { // Layout components in a horizontal row
            Panel panel = layoutArray(components);
            c.add(gridbag, this, panel);
        }
        setInsets(oldInsets);
    }
    public void addComponents(Component[] components,
                              boolean horizontal, StdGridBagConstraints c)
    {
        // Leave the label empty
        // Put everything at 0,gridy
        c.gridx = 0;
        c.gridy = gridy++;
        // Spans both columns because there is no label.
        c.gridwidth = 2;
        if (!horizontal) { // Layout in vertical order
            // Since each component gets its own row, need to increment gridy
            for (int i = 0; i < components.length; i++) {
                c.gridy = gridy++;
                c.add(gridbag, this, components[i]);
            }
        } else { // Layout components in a horizontal row
            Panel panel = layoutArray(components);
            c.add(gridbag, this, panel);
        }
        //reset back to the label column
        gridx = 0;
    }
    /**
     * All in row 0 with gridx left as reset sets it, so components are added left to right in
     * order.
     */
    private Panel layoutArray(Component[] components) {
        Panel panel = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        StdGridBagConstraints c = new StdGridBagConstraints();
        panel.setLayout(gridbag);

        // These are our constraints, to clear it: c.reset()
        c.reset();
        c.gridy = 0;
        c.fill = c.NONE;
        c.anchor = c.WEST;
        c.insets = new Insets(0, 0, 0, 0);

        for (int i = 0; i < components.length; i++) {
            c.add(gridbag, panel, components[i]);
        }
        return panel;
    }


    // Adds a wide Panel
    public void addPanel(String s, Panel panel) {
        // Unlike addField, c is not reset after addLabel, so the label's weights and anchor carry
        // over.
        addLabel(s);
        c.gridx = 1;
        c.gridy = gridy++;
        c.fill = c.BOTH;
        c.insets = defaultInsets;
        gridbag.setConstraints(panel, c);
        add(panel);
    }
    public void addComponent(String s, Component component) {
        addLabel(s);
        c.gridx = 1;
        c.gridy = gridy++;
        c.fill = c.BOTH;
        c.insets = defaultInsets;
        gridbag.setConstraints(component, c);
        add(component);
    }
    // To lay out a component which is not a Field or a top-aligned panel
    // Also needed for wide buttons, or components such as TextAreas
    public void addComponent(String s, Component component, GridBagConstraints c) {
        // A top-anchored component gets a top-right label so the two line up.
        if (c.anchor == c.NORTH || c.anchor == c.NORTHWEST) {
            addLabel(new Label(s), c.NORTHEAST);
        } else {
            addLabel(s);
        }
        // Have to reset this for the component, since addLabel may have changed it.
        c.gridx = 1;
        c.gridy = gridy++;
        gridbag.setConstraints(component, c);
        add(component);
    }
    /**
     * Takes the whole row with no label.
     */
    public void addComponent(Component component, GridBagConstraints c) {
        // Expects component to be a wide button or TextArea, which start at 0
        c.gridx = 0;
        c.gridy = gridy++;
        c.gridwidth = 2;
        gridbag.setConstraints(component, c);
        add(component);
    }

    private void addLabel(String s) {
        addLabel(new Label(s));
    }
    private void addLabel(Label label) {
        addLabel(label, c.EAST);
    }
    /**
     * Shared c is reset first, so later settings from a caller do not leak into the label.
     */
    private void addLabel(Label label, int anchor) {
        label.setFont(StandardFonts.getSystemFont());
        c.reset();
        c.gridx = gridx;
        c.gridy = gridy;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = c.NONE;
        c.anchor = anchor;
        c.insets = defaultInsets;
        c.add(gridbag, this, label);
    }

}
