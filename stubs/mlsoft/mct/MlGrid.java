// Stand-in for mlsoft.mct.MlGrid of the Microline grid/tree/tab toolkit (commercial, not served):
// rows of cells under heading rows, row selection, cell editing in a TextField, components in
// cells and a vertical scroll bar. It posts MlGridEvents through the 1.0 event model:
// 5001 a cell got the focus, 5006/5009 editing began (5009: insert), 5007 editing cancelled,
// 5008 editing done (cell value stored), 5011 the grid was resized, 5016 a row was selected, and
// ACTION_EVENT on a double click or Enter (key ENTER).
package mlsoft.mct;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.util.Vector;

public class MlGrid extends MlPanel {
    static final int SB_WIDTH = 18;

    static class Row {
        String[] cells = new String[0];
        Object userObject;
        int level;
        boolean expands;
        boolean expanded = true;
        Image image;
        Component comp;
        int compColumn;
    }

    /** The edit field, shown over the cell being edited. */
    protected TextField _text = new TextField();

    Vector rows = new Vector();
    boolean tree;
    private int columns = 1;
    private int[] widths = { 20 };
    private int[] policies = { 1 };      // 0: pixels, else characters
    private boolean[] editables = { false };
    private int[] aligns = { 0 };
    private String[] headings = new String[0];
    private int headingRows;
    private int scrollRow;
    private int selectedRow = -1;
    private int focusRow = -1, focusColumn = -1;
    private int editRow = -1, editColumn = -1;
    private int levelSpacing = 12;
    private boolean vsbAlways;
    private boolean headLines = true, cellLines;
    private Font headFont, cellFont;
    private Color headBackground, cellBackground, cellForeground;
    private Color selectBackground = new Color(0, 0, 128), selectForeground = Color.white;
    private Dimension laidOut = new Dimension(0, 0);
    private Scrollbar vsb = new Scrollbar(Scrollbar.VERTICAL);

    // context of one setValues call
    private boolean heading;
    private int row = -1, column = -1;

    public MlGrid() {
        // Tab and Shift-Tab reach the grid and its edit field as key events, not focus moves.
        setFocusTraversalKeysEnabled(false);
        _text.setFocusTraversalKeysEnabled(false);
        _text.hide();
        add(_text);
        add(vsb);
    }

    // ---------------------------------------------------------------- resources

    protected void beginValues() {
        heading = false;
        row = -1;
        column = -1;
    }

    protected void endValues() {
        layoutChildren();
        repaint();
    }

    protected void setResource(String name, Object v) {
        if (name.equals("rowType")) {
            heading = "HEADING".equals(v);
        } else if (name.equals("row")) {
            row = toInt(v);
        } else if (name.equals("column")) {
            column = toInt(v);
        } else if (name.equals("rows")) {
            int n = toInt(v);
            while (rows.size() > n) {
                removeRow(rows.size() - 1);
            }
            while (rows.size() < n) {
                rows.addElement(new Row());
            }
        } else if (name.equals("columns")) {
            setColumnCount(toInt(v));
        } else if (name.equals("headingRows")) {
            headingRows = toInt(v);
            invalidate();
        } else if (name.equals("simpleHeadings")) {
            if (v != null) {
                headings = split((String) v);
            }
        } else if (name.equals("simpleWidths")) {
            if (v != null) {
                String[] w = split(((String) v).replace(' ', '|'));
                for (int i = 0; i < w.length && i < columns; i++) {
                    String s = w[i].trim();
                    policies[i] = s.endsWith("c") ? 1 : 0;
                    if (s.endsWith("c") || s.endsWith("p")) {
                        s = s.substring(0, s.length() - 1);
                    }
                    widths[i] = Integer.parseInt(s);
                }
                invalidate();
            }
        } else if (name.equals("columnWidth") && column >= 0 && column < columns) {
            widths[column] = toInt(v);
        } else if (name.equals("columnSizePolicy") && column >= 0 && column < columns) {
            policies[column] = "SIZE_FIXED".equals(v) ? 0 : 1;
        } else if (name.equals("rowUserObject") && row >= 0 && row < rows.size()) {
            getRow(row).userObject = v;
        } else if (name.equals("cellEditable") && !heading) {
            for (int i = 0; i < columns; i++) {
                if (column == -1 || column == i) {
                    editables[i] = toBoolean(v);
                }
            }
        } else if (name.equals("cellAlignment") && !heading) {
            int a = v instanceof Integer ? toInt(v) : "ALIGNMENT_CENTER".equals(v) ? 1
                : "ALIGNMENT_RIGHT".equals(v) ? 2 : 0;
            for (int i = 0; i < columns; i++) {
                if (column == -1 || column == i) {
                    aligns[i] = a;
                }
            }
        } else if (name.equals("cellFont") && column == -1) {
            if (heading) {
                headFont = (Font) v;
            } else {
                cellFont = (Font) v;
            }
        } else if (name.equals("cellBackground")) {
            if (heading) {
                headBackground = (Color) v;
            } else {
                cellBackground = (Color) v;
            }
        } else if (name.equals("cellForeground") && !heading) {
            cellForeground = (Color) v;
        } else if (name.endsWith("BorderType")) {
            if (heading) {
                headLines = "BORDER_LINE".equals(v);
            } else if (name.startsWith("cellLeft") || name.startsWith("cellTop")) {
                cellLines = "BORDER_LINE".equals(v);
            }
        } else if (name.equals("selectBackground")) {
            selectBackground = (Color) v;
        } else if (name.equals("selectForeground")) {
            selectForeground = (Color) v;
        } else if (name.equals("blankBackground")) {
            setBackground((Color) v);
        } else if (name.equals("levelSpacing")) {
            levelSpacing = toInt(v);
        } else if (name.equals("scrollRow")) {
            setScrollRow(toInt(v));
        } else if (name.equals("vsbDisplayPolicy")) {
            vsbAlways = "DISPLAY_ALWAYS".equals(v);
        } else {
            super.setResource(name, v);
        }
    }

    protected Object getResource(String name) {
        if (name.equals("rows")) {
            return new Integer(rows.size());
        } else if (name.equals("columns")) {
            return new Integer(columns);
        } else if (name.equals("headingRows")) {
            return new Integer(headingRows);
        } else if (name.equals("scrollRow")) {
            return new Integer(scrollRow);
        } else if (name.equals("visibleRows")) {
            return new Integer(visibleRows());
        }
        return super.getResource(name);
    }

    private void setColumnCount(int n) {
        int[] w = new int[n], p = new int[n], a = new int[n];
        boolean[] e = new boolean[n];
        for (int i = 0; i < n; i++) {
            boolean old = i < columns;
            w[i] = old ? widths[i] : 10;
            p[i] = old ? policies[i] : 1;
            a[i] = old ? aligns[i] : 0;
            e[i] = old && editables[i];
        }
        columns = n;
        widths = w;
        policies = p;
        aligns = a;
        editables = e;
        invalidate();
    }

    /** Splits "a|b|c|" into a, b, c (a trailing separator adds no empty value). */
    static String[] split(String s) {
        Vector v = new Vector();
        int start = 0;
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == '|') {
                if (i < s.length() || i > start) {
                    v.addElement(s.substring(start, i));
                }
                start = i + 1;
            }
        }
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    // ---------------------------------------------------------------- rows and cells

    Row getRow(int r) {
        return (Row) rows.elementAt(r);
    }

    public int getColumns() {
        return columns;
    }

    public void addRows(int count) {
        addRows(1, -1, count);
    }

    /**
     * The row type is ignored here, so every added row is a content row and pos counts over all
     * rows, unlike Microline's grid, which adds the rows as the given type.
     */
    public void addRows(int rowType, int pos, int count) {
        for (int i = 0; i < count; i++) {
            insertRow(new Row(), pos < 0 ? -1 : pos + i);
        }
        changed();
    }

    void insertRow(Row r, int pos) {
        if (pos < 0 || pos >= rows.size()) {
            rows.addElement(r);
            return;
        }
        rows.insertElementAt(r, pos);
        if (selectedRow >= pos) {
            selectedRow++;
        }
        if (editRow >= pos) {
            editRow++;
        }
    }

    public void deleteAllRows() {
        deleteRows(1, 0, rows.size());
    }

    /**
     * The row type is ignored in this stub, so every row is deleted, unlike Microline's grid,
     * which deletes only the rows of the given type.
     */
    public void deleteAllRows(int rowType) {
        deleteAllRows();
    }

    /**
     * Here too the row type is ignored and pos counts over all rows, where Microline's grid
     * deletes only rows of the given type.
     */
    public void deleteRows(int rowType, int pos, int count) {
        for (int i = 0; i < count && pos < rows.size(); i++) {
            removeRow(pos);
        }
        changed();
    }

    private void removeRow(int pos) {
        Row r = getRow(pos);
        if (r.comp != null) {
            remove(r.comp);
        }
        rows.removeElementAt(pos);
        if (editRow == pos) {
            editRow = -1;
            _text.hide();
        } else if (editRow > pos) {
            editRow--;
        }
        if (selectedRow == pos) {
            selectedRow = -1;
        } else if (selectedRow > pos) {
            selectedRow--;
        }
    }

    public void setStrings(int row, String s) {
        setStrings(1, row, 1, 0, s);
    }

    /** Fills the cells of a content row from column col rightwards with "a|b|c". */
    public void setStrings(int rowType, int row, int colType, int col, String s) {
        if (row < 0 || row >= rows.size() || s == null) {
            return;
        }
        String[] values = split(s);
        for (int i = 0; i < values.length && col + i < columns; i++) {
            setCell(getRow(row), col + i, values[i]);
        }
        repaint();
    }

    static void setCell(Row r, int col, String value) {
        if (col >= r.cells.length) {
            String[] c = new String[col + 1];
            System.arraycopy(r.cells, 0, c, 0, r.cells.length);
            r.cells = c;
        }
        r.cells[col] = value;
    }

    public Object getCellValue(int row, int col, String name) {
        if (row < 0 || row >= rows.size() || !name.equals("cellString")) {
            return null;
        }
        Row r = getRow(row);
        return col < r.cells.length && r.cells[col] != null ? r.cells[col] : "";
    }

    public Object getRowValue(int row, String name) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        Row r = getRow(row);
        if (name.equals("rowExpands")) {
            return new Boolean(r.expands);
        } else if (name.equals("rowIsExpanded")) {
            return new Boolean(r.expanded);
        } else if (name.equals("rowLevel")) {
            return new Integer(r.level);
        } else if (name.equals("rowUserObject")) {
            return r.userObject;
        }
        return null;
    }

    public Object getColumnValue(int col, String name) {
        if (name.equals("columnWidth")) {
            return new Integer(widths[col]);
        } else if (name.equals("columnSizePolicy")) {
            return new Integer(policies[col]);
        }
        return null;
    }

    /** Puts a component into a cell of a content row. */
    public void add(int row, int col, Component c) {
        Row r = getRow(row);
        if (r.comp != null) {
            remove(r.comp);
        }
        r.comp = c;
        r.compColumn = col;
        add(c);
        layoutChildren();
    }

    // ---------------------------------------------------------------- selection and focus

    public int getSelectedRow() {
        return selectedRow;
    }

    /** Selects a content row (-1 or a row past the end: none); notify posts event 5016. */
    public void selectRow(int row, boolean notify) {
        selectedRow = row >= 0 && row < rows.size() ? row : -1;
        repaint();
        if (notify && selectedRow != -1) {
            post(5016, selectedRow, focusColumn < 0 ? 0 : focusColumn, 0);
        }
    }

    public void setFocus(int row, int col) {
        focusRow = row;
        focusColumn = col;
        repaint();
    }

    public MlGridPos getFocusPos() {
        return new MlGridPos(focusRow, focusColumn);
    }

    public boolean rowIsVisible(int row) {
        int i = shownRows().indexOf(new Integer(row));
        return i >= scrollRow && i < scrollRow + visibleRows();
    }

    void post(int id, int row, int col, int key) {
        postEvent(makeEvent(id, row, col, key));
    }

    MlGridEvent makeEvent(int id, int row, int col, int key) {
        return new MlGridEvent(this, id, row, col, key);
    }

    // ---------------------------------------------------------------- editing

    /** Starts editing an editable cell in the edit field (insert: 5009, else 5006). */
    public void editBegin(boolean insert, int row, int col) {
        if (row < 0 || row >= rows.size() || col < 0 || col >= columns || !editables[col]) {
            return;
        }
        editComplete();
        Vector shown = shownRows();
        int i = shown.indexOf(new Integer(row));
        if (i >= 0 && (i < scrollRow || i >= scrollRow + visibleRows())) {
            setScrollRow(i - visibleRows() + 1);
        }
        editRow = row;
        editColumn = col;
        focusRow = row;
        focusColumn = col;
        _text.setText((String) getCellValue(row, col, "cellString"));
        if (insert) {
            _text.setCaretPosition(_text.getText().length());
        } else {
            _text.selectAll();
        }
        layoutChildren();
        _text.show();
        _text.requestFocus();
        post(5001, row, col, 0);
        post(insert ? 5009 : 5006, row, col, 0);
    }

    /** Stores the edit field's text in the cell being edited and posts 5008. */
    public void editComplete() {
        if (editRow == -1) {
            return;
        }
        int r = editRow, c = editColumn;
        setCell(getRow(r), c, _text.getText());
        endEdit();
        post(5008, r, c, 0);
    }

    public void editCancel() {
        if (editRow == -1) {
            return;
        }
        int r = editRow, c = editColumn;
        endEdit();
        post(5007, r, c, 0);
    }

    private void endEdit() {
        editRow = -1;
        editColumn = -1;
        _text.hide();
        requestFocus();
        repaint();
    }

    // ---------------------------------------------------------------- geometry

    private Font font(boolean head) {
        Font f = head ? headFont : cellFont;
        return f != null ? f : font();
    }

    private int rowHeight() {
        return getFontMetrics(font(false)).getHeight() + 6;
    }

    private int headHeight() {
        return headingRows * (getFontMetrics(font(true)).getHeight() + 8);
    }

    int columnWidth(int col) {
        if (policies[col] == 0) {
            return widths[col];
        }
        return widths[col] * MlUtil.getFontDimensions(font(false), false).width;
    }

    private int columnX(int col) {
        int x = 1;
        for (int i = 0; i < col; i++) {
            x += columnWidth(i);
        }
        return x;
    }

    private int visibleRows() {
        return Math.max(1, (size().height - headHeight() - 2) / rowHeight());
    }

    /** The rows not hidden under a collapsed tree row, as Integers. */
    Vector shownRows() {
        Vector v = new Vector();
        int hideBelow = Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            Row r = getRow(i);
            if (r.level > hideBelow) {
                continue;
            }
            hideBelow = r.expands && !r.expanded ? r.level : Integer.MAX_VALUE;
            v.addElement(new Integer(i));
        }
        return v;
    }

    private void setScrollRow(int n) {
        int max = shownRows().size() - visibleRows();
        scrollRow = Math.max(0, Math.min(n, max));
        layoutChildren();
        repaint();
    }

    /** The bounds of a cell, or null when the row is not in view. */
    private Rectangle cellBounds(int row, int col) {
        int i = shownRows().indexOf(new Integer(row)) - scrollRow;
        if (i < 0 || i >= visibleRows()) {
            return null;
        }
        int h = rowHeight();
        return new Rectangle(columnX(col), headHeight() + 1 + i * h, columnWidth(col), h);
    }

    private void changed() {
        setScrollRow(scrollRow);
    }

    public Dimension preferredSize() {
        int w = columnX(columns) + SB_WIDTH + 2;
        int n = Math.max(6, Math.min(13, rows.size()));
        return new Dimension(w, headHeight() + n * rowHeight() + 2);
    }

    public Dimension minimumSize() {
        return new Dimension(60, headHeight() + 3 * rowHeight() + 2);
    }

    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        if (w != laidOut.width || h != laidOut.height) {
            laidOut = new Dimension(w, h);
            post(5011, -1, -1, 0);
        }
    }

    public void layout() {
        layoutChildren();
    }

    void layoutChildren() {
        Dimension d = size();
        int shown = shownRows().size();
        int visible = visibleRows();
        if (vsbAlways || shown > visible) {
            vsb.setValues(scrollRow, visible, 0, Math.max(shown, visible));
            vsb.reshape(d.width - SB_WIDTH, 0, SB_WIDTH, d.height);
            vsb.show();
        } else {
            vsb.hide();
        }
        Rectangle b = editRow == -1 ? null : cellBounds(editRow, editColumn);
        if (b != null) {
            _text.reshape(b.x, b.y, b.width, b.height);
        }
        for (int i = 0; i < rows.size(); i++) {
            Row r = getRow(i);
            if (r.comp != null) {
                b = cellBounds(i, r.compColumn);
                if (b == null) {
                    r.comp.hide();
                } else {
                    r.comp.reshape(b.x + 1, b.y + 1, b.width - 2, b.height - 2);
                    r.comp.show();
                }
            }
        }
    }

    // ---------------------------------------------------------------- painting

    public void paint(Graphics g) {
        Dimension d = size();
        FontMetrics hfm = getFontMetrics(font(true));
        int hh = hfm.getHeight() + 8;
        for (int h = 0; h < headingRows; h++) {
            g.setColor(headBackground != null ? headBackground : getBackground());
            g.fillRect(0, h * hh, columnX(columns), hh);
            g.setFont(font(true));
            for (int c = 0; c < columns; c++) {
                int x = columnX(c), w = columnWidth(c);
                g.setColor(getForeground());
                if (headLines) {
                    g.drawRect(x, h * hh, w - 1, hh - 1);
                }
                if (h == 0 && c < headings.length) {
                    drawText(g, headings[c], x + 3, h * hh, w - 6, hh, 1);
                }
            }
        }
        Vector shown = shownRows();
        int rh = rowHeight();
        int y = headHeight() + 1;
        g.setFont(font(false));
        for (int i = scrollRow; i < shown.size() && y < d.height; i++, y += rh) {
            int r = ((Integer) shown.elementAt(i)).intValue();
            paintRow(g, getRow(r), r, y, rh);
        }
    }

    private void paintRow(Graphics g, Row row, int r, int y, int h) {
        boolean selected = r == selectedRow;
        Color bg = selected ? selectBackground : cellBackground;
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(1, y, columnX(columns) - 1, h);
        }
        Color fg = selected ? selectForeground : cellForeground != null ? cellForeground : getForeground();
        for (int c = 0; c < columns; c++) {
            int x = columnX(c), w = columnWidth(c);
            if (cellLines) {
                g.setColor(Color.gray);
                g.drawRect(x, y, w - 1, h - 1);
            }
            int tx = x + 3;
            if (tree && c == 0) {
                tx += row.level * levelSpacing;
                g.setColor(fg);
                if (row.expands) {
                    int by = y + (h - 9) / 2;
                    g.drawRect(tx, by, 8, 8);
                    g.drawLine(tx + 2, by + 4, tx + 6, by + 4);
                    if (!row.expanded) {
                        g.drawLine(tx + 4, by + 2, tx + 4, by + 6);
                    }
                }
                tx += 12;
                if (row.image != null && row.image.getWidth(this) > 1) {
                    int ih = Math.min(h - 2, row.image.getHeight(this));
                    int iw = row.image.getWidth(this) * ih / Math.max(1, row.image.getHeight(this));
                    g.drawImage(row.image, tx, y + (h - ih) / 2, iw, ih, this);
                    tx += iw + 3;
                }
            }
            g.setColor(fg);
            drawText(g, (String) getCellValue(r, c, "cellString"), tx, y, x + w - 3 - tx, h, aligns[c]);
            if (r == focusRow && c == focusColumn && editables[c]) {
                g.drawRect(x + 1, y + 1, w - 3, h - 3);
            }
        }
    }

    private void drawText(Graphics g, String s, int x, int y, int w, int h, int align) {
        if (s == null || w <= 0) {
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        int sw = fm.stringWidth(s);
        if (align == 1) {
            x += (w - sw) / 2;
        } else if (align == 2) {
            x += w - sw;
        }
        Graphics c = g.create();
        c.clipRect(x < 0 ? 0 : x - 1, y, w + 2, h);
        c.drawString(s, x, y + (h - fm.getHeight()) / 2 + fm.getAscent());
        c.dispose();
    }

    // ---------------------------------------------------------------- user input (1.0 model)

    public boolean handleEvent(Event e) {
        if (e.target == vsb) {
            setScrollRow(vsb.getValue());
            return true;
        }
        return super.handleEvent(e);
    }

    public boolean mouseDown(Event e, int x, int y) {
        if (e.target != this) {
            return false;
        }
        requestFocus();
        Vector shown = shownRows();
        int i = (y - headHeight() - 1) / rowHeight() + scrollRow;
        if (y < headHeight() || i >= shown.size()) {
            return true;
        }
        int r = ((Integer) shown.elementAt(i)).intValue();
        int c = columns - 1;
        while (c > 0 && x < columnX(c)) {
            c--;
        }
        Row row = getRow(r);
        int bx = 3 + row.level * levelSpacing;
        if (tree && row.expands && x >= bx && x < bx + 10) {
            row.expanded = !row.expanded;
            changed();
            return true;
        }
        editComplete();
        if (e.clickCount >= 2 && r == selectedRow) {
            post(Event.ACTION_EVENT, r, c, 0);
            return true;
        }
        setFocus(r, c);
        post(5001, r, c, 0);
        if (r != selectedRow) {
            selectRow(r, true);
        }
        return true;
    }

    public boolean keyDown(Event e, int key) {
        if (e.target == _text) {
            if (key == 27) {
                editCancel();
            } else if (key == '\n' || key == '\r') {
                editComplete();
            } else {
                return false;
            }
            return true;
        }
        if (e.target != this) {
            return false;
        }
        Vector shown = shownRows();
        int i = shown.indexOf(new Integer(selectedRow));
        if ((key == Event.UP || key == Event.DOWN) && shown.size() > 0) {
            i = key == Event.UP ? Math.max(0, i - 1) : Math.min(shown.size() - 1, i + 1);
            if (i < scrollRow || i >= scrollRow + visibleRows()) {
                setScrollRow(i < scrollRow ? i : i - visibleRows() + 1);
            }
            selectRow(((Integer) shown.elementAt(i)).intValue(), true);
            return true;
        } else if ((key == '\n' || key == '\r') && selectedRow != -1) {
            post(Event.ACTION_EVENT, selectedRow, focusColumn < 0 ? 0 : focusColumn, Event.ENTER);
            return true;
        }
        return false;
    }

    public boolean action(Event e, Object what) {
        if (e.target == _text) {
            editComplete();
            return true;
        }
        return false;
    }
}
