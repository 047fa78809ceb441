// Stand-in for mlsoft.mct.MlTree of the Microline toolkit: an MlGrid whose rows have a level, an
// image and, for rows that expand, a box that expands or collapses the rows below them.
// It posts MlTreeEvents (the same ids as MlGrid).
package mlsoft.mct;

import java.awt.Image;

public class MlTree extends MlGrid {
    public MlTree() {
        tree = true;
    }

    /** Adds a row at position row (-1: at the end) with the string "a|b|c" in its cells. */
    public void addRow(int level, boolean expands, boolean isExpanded, int row, Image image,
                       String string) {
        Row r = new Row();
        r.level = level;
        r.expands = expands;
        r.expanded = isExpanded;
        r.image = image;
        String[] values = split(string == null ? "" : string);
        for (int i = 0; i < values.length && i < getColumns(); i++) {
            setCell(r, i, values[i]);
        }
        insertRow(r, row);
        layoutChildren();
        repaint();
    }

    public void addRow(int level, boolean expands, String string) {
        addRow(level, expands, true, -1, null, string);
    }

    public void addRows(MlTreeRowDefinition[] defs, int pos) {
        for (int i = 0; i < defs.length; i++) {
            MlTreeRowDefinition d = defs[i];
            addRow(d.level, d.expands, d.isExpanded, pos < 0 ? -1 : pos + i, d.image, d.string);
        }
    }

    /** The number of rows below row that are nested under it. */
    public int countRowChildren(int row) {
        int n = 0;
        int level = getRow(row).level;
        while (row + n + 1 < rows.size() && getRow(row + n + 1).level > level) {
            n++;
        }
        return n;
    }

    MlGridEvent makeEvent(int id, int row, int col, int key) {
        return new MlTreeEvent(this, id, row, col, key);
    }
}
