/*
 * Arranges components as a two-column form in which each row pairs a label with a field.
 * addLayoutComponent files components by constraint name into parallel per-row arrays. The size
 * methods sum row heights and take the widest visible label and field. layoutContainer places rows
 * top to bottom at preferred sizes, with every field starting one hgap right of the widest label.
 */
package sunw.jot;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

public class FieldLayout implements LayoutManager {
    private static String _sccsID = "@(#)FieldLayout.java	1.4    96/05/24 SMI";

    /**
     * Parallel arrays indexed by row, with numfields counting completed rows; growth and removal
     * move all four together so a row's label, field and flags stay at one index.
     */
    int numfields;
    Component labels[] = new Component[32];
    Component fields[] = new Component[32];
    boolean center[] = new boolean[32];
    boolean extend[] = new boolean[32];
    int hgap;
    int vgap;

    public FieldLayout() {
        this(5, 5);
    }

    public FieldLayout(int hgap, int vgap) {
	this.hgap = hgap;
	this.vgap = vgap;
    }

    /**
     * A row takes two calls: Label or LabelTop stores at the current index without advancing it,
     * then Field or FieldExtend stores the field and advances numfields, so each label must come
     * before its field. Other names are ignored.
     */
    public void addLayoutComponent(String name, Component comp) {
        // Extend arrays if necessary.
        if (numfields >= labels.length) {
            // Example: adding the 33rd row with the initial capacity of 32 grows every array to 42
            // slots.
            int correction = 10;

            Component newlabels[] = new Component[labels.length + correction];
            System.arraycopy(labels, 0, newlabels, 0, labels.length);
            labels = newlabels;

            Component newfields[] = new Component[fields.length + correction];
            System.arraycopy(fields, 0, newfields, 0, fields.length);
            fields = newfields;

            boolean newcenter[] = new boolean[center.length + correction];
            System.arraycopy(center, 0, newcenter, 0, center.length);
            center = newcenter;

            boolean newextend[] = new boolean[extend.length + correction];
            System.arraycopy(extend, 0, newextend, 0, extend.length);
            extend = newextend;
        }

        // Label component.
        if ("Label".equals(name)) {
	    labels[numfields] = comp;
	    // center makes layoutContainer shift the label down to sit midway against a taller field;
	    // LabelTop leaves it level with the field's top.
	    center[numfields] = true;
        }

        // Label component placed at top of field.
        if ("LabelTop".equals(name)) {
	    labels[numfields] = comp;
	    center[numfields] = false;
	    return;
        }

        // Field component.
        if ("Field".equals(name)) {
	    fields[numfields] = comp;
	    extend[numfields++] = false;
	    return;
        }

        // Field component that is stretched to right of section.
        if ("FieldExtend".equals(name)) {
	    // extend makes layoutContainer stretch the field to the container width minus hgap.
	    fields[numfields] = comp;
	    extend[numfields++] = true;
        }
    }

    /**
     * Removes the whole row holding comp as label or field and shifts later rows up; a component
     * not found changes nothing.
     */
    public void removeLayoutComponent(Component comp) {
        int i = 0;

        // Find the row holding the component to remove.
        while (true) {
            if (i >= numfields) return;
	    if (comp == labels[i] || comp == fields[i]) break;
            i++;
        }

        // Decrement count of fields and copy next components to fill gap.
        --numfields;
        for (int j = i; j < numfields; j++) {
	    labels[j] = labels[j + 1];
	    fields[j] = fields[j + 1];
	    center[j] = center[j + 1];
	    extend[j] = extend[j + 1];
        }
    }

    /**
     * Example with hgap = vgap = 5, zero insets and two rows of 40- and 60-wide labels, 100-wide
     * fields and height 20: width = 60 + 5 + 100 + 10 = 175, height = 2 * (20 + 5) + 5 = 55.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Dimension ps = new Dimension(0, 0);
	int lw = 0;
	int fw = 0;
        Dimension lsize, fsize;

        // Cycle through components, saving maximum of label and
        // fields component widths.
	for (int i = 0; i < numfields; i++) {
	    lsize = new Dimension(0, 0);
            fsize = new Dimension(0, 0);

	    // A hidden component adds no width or height, yet its row still adds vgap.
	    if (labels[i].isVisible()) {
	        lsize = labels[i].preferredSize();
                lw = Math.max(lw, lsize.width);
            }

	    if (fields[i].isVisible()) {
	        fsize = fields[i].preferredSize();
                fw = Math.max(fw, fsize.width);
            }

            // Compute cumulative height of all components.
	    ps.height += Math.max(lsize.height, fsize.height) + vgap;
        }

        ps.width = lw + hgap + fw;

        // Include margins in computed preferred size.
	Insets insets = parent.insets();
	ps.width += insets.left + insets.right + hgap * 2;
	ps.height += insets.top + insets.bottom + vgap;

        return ps;
    }

    public Dimension minimumLayoutSize(Container parent) {
        Dimension ps = new Dimension(0, 0);
	int lw = 0;
	int fw = 0;
        Dimension lsize, fsize;

        for (int i = 0; i < numfields; i++) {
            lsize = new Dimension(0, 0);
            fsize = new Dimension(0, 0);

	    if (labels[i].isVisible()) {
                lsize = labels[i].minimumSize();
		lw = Math.max(lw, lsize.width);
	    }

	    if (fields[i].isVisible()) {
                fsize = fields[i].minimumSize();
		fw = Math.max(fw, fsize.width);
	    }

            ps.height += Math.max(lsize.height, fsize.height) + vgap;
        }

        ps.width = lw + hgap + fw;

        // Include margins in computed minimum size.
	Insets insets = parent.insets();
	ps.width += insets.left + insets.right + hgap * 2;
	ps.height += insets.top + insets.bottom + vgap;

        return ps;
    }

    public void layoutContainer(Container parent) {
	int x = 0;
	int y = 0;

        Insets insets = parent.insets();
        Dimension d = parent.size();
        x += insets.left;
        y += insets.top;

	int labelwidth = 0;
	// The widest visible label's preferred width fixes the label column, so all fields start at
	// one x.
	for (int i = 0; i < numfields; i++) {
            if (labels[i].isVisible()) {
	        int lw = labels[i].preferredSize().width;
                labelwidth = Math.max(labelwidth, lw);
            }
        }

	for (int i = 0; i < numfields; i++) {
	    Dimension lsize = new Dimension(0, 0);
	    Dimension fsize = new Dimension(0, 0);
	    Component l = labels[i];
	    Component f = fields[i];
	    int lx = x;

            // Labels next to a visible field are right justified
            // against the field column.
            if (l.isVisible()) {
                lsize = l.preferredSize();
                // Example: labelwidth 60 and a 40-wide label give lx = x + 20, ending the label at
                // the field column; a label whose field is hidden stays at the left.
                if (f.isVisible()) lx += Math.max((labelwidth - lsize.width), 0);
            }

	    int ey = y;
	    if (f.isVisible() && center[i]) {
	        fsize = f.preferredSize();
	        // Example: a 24-high field and a 16-high label give ey = y + 4; a label taller than
	        // its field is not offset.
	        ey += Math.max(0, (fsize.height - lsize.height) / 2);
            }

            // place label component in field
            if (l.isVisible()) l.reshape(lx, ey, lsize.width, lsize.height);

            // place field component in field
            if (f.isVisible()) {
	        fsize = f.preferredSize();
                int fx = x + labelwidth + hgap;

                // Force width values of size if stretch option is set.
                int width = fsize.width;
                // Example: container width 300, left inset 0, labelwidth 60 and hgap 5 give fx =
                // 65 and width = 230, whatever the preferred width.
                if (extend[i]) width = d.width - fx - hgap;

                f.reshape(fx, y, width, fsize.height);
            }

            // increment y coordinate for next component after
            // calculating the height of the field.
	    y += Math.max(lsize.height, fsize.height) + vgap;
	}
    }

    public String toString() {
	return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + "]";
    }

    public String getClassVersion() {
        return _sccsID;
    }

    // Private helper methods.

    private String getText(Component comp) {
        String text = null;

	if (comp instanceof Label)
	    text = ((Label) comp).getText();

	if (comp instanceof LinkLabel)
	    text = ((LinkLabel) comp).getText();

	if (comp instanceof Button)
	    text = ((Button) comp).getLabel();

	return text;
    }

}
