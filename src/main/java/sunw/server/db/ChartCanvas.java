/*
 * Draws a list of named, weighted, colored items as a 3-D bar graph, as a tilted pie chart with a
 * legend, or as a two-column table, and shows a centered no-data message when the list is empty in
 * a graph mode. Callers fill the list with reset() and addItem(), may set a total and a category
 * label, pick a presentation, then repaint. paint() recomputes the chart area from the panel size
 * and dispatches to the painter for the current mode. canvasWidth, canvasHeight and originY are
 * geometry that paint() writes and drawAxis and the painters read. The table mode places a
 * ChartTable grid in the panel through the grid-bag layout; the grid is built on first use and
 * removed from the panel when a graph mode is chosen.
 */
package sunw.server.db;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlPanel;
import mlsoft.mct.MlResources;

import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.ThreeDPanel;

import unnamed.Ml30Key;

public class ChartCanvas extends ThreeDPanel {

    /**
     * Presentation codes stored in method; paint() switches on them, and method starts at 0,
     * meaning none chosen yet.
     */
    public final int BARGRAPH = 1;
    public final int PIEGRAPH = 2;
    public final int TABLE    = 3;
    
    /**
     * Pixel gap between the panel edge and the drawing; it also spaces the bars and the legend
     * columns.
     */
    public final int MARGIN   = 4;

    public int originX = MARGIN;
    /**
     * Bottom of the bar graph area; paint() overwrites it with the panel height less the margins
     * once a real size is known.
     */
    public int originY = 400;

    /**
     * Chart area size, also the minimum and preferred size until paint() replaces it with the
     * panel size less MARGIN + 2.
     */
    public int canvasWidth = 200;
    public int canvasHeight = 200;

    /**
     * Top-left corner of the pie's bounding box; paintPieGraph recenters arcX on every paint,
     * while arcY stays at MARGIN.
     */
    public int arcX    = originX;
    public int arcY    = MARGIN;

    /**
     * Fixed pie bounding box, twice as wide as it is high, which gives the tilted look; it is not
     * scaled to the panel.
     */
    public final int ARCWIDTH = 250;
    public final int ARCHEIGHT = 125;

    /**
     * Field initializers run before this body, so gridbag is already set here.
     */
    public ChartCanvas() {
        setLayout(gridbag);
    }

    public Dimension minimumSize() {
        return new Dimension(canvasWidth, canvasHeight);
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    /**
     * ChartElement entries in insertion order, which is the order of bars, slices, legend lines
     * and table rows.
     */
    private Vector items = new Vector();
    /**
     * Zero makes the pie sum the weights itself; otherwise slices are sized against this value, so
     * items summing to less leave part of the pie empty.
     */
    private int total = 0;
    /**
     * Starts with no presentation chosen, so the first setTablePresentation() builds the grid and
     * adds it to the panel.
     */
    private int method = 0;
    private String category = new String("none");
    private ChartTable grid;

    private GridBagLayout gridbag = new GridBagLayout();
    private StdGridBagConstraints c = new StdGridBagConstraints();

    /**
     * Does not change the presentation or trigger a repaint.
     */
    public void reset() {
        items = new Vector();
        total = 0;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Duplicate names are kept as separate entries.
     */
    public void addItem(String name, int weight, Color color) {
        ChartElement element = new ChartElement(name, weight, color);
        items.addElement(element);
    }

    /**
     * The heading is updated only if the grid already exists; otherwise the stored category is
     * used when the grid is built.
     */
    public void setCategory(String category) {
        this.category = category;
        if (grid != null) {
            MlResources table = new MlResources();
            table.add("simpleHeadings", this.category + "|Hits");
            ((MlPanel)grid).setValues(table);
        }
    }

    /**
     * Leaving table mode takes the grid off the panel, but the grid object is kept for reuse.
     */
    public void setBarGraphPresentation() {
        if (method == TABLE)
             this.removeAll();
        method = BARGRAPH;
    }

    public void setPieGraphPresentation() {
        if (method == TABLE)
             this.removeAll();
        method = PIEGRAPH;
    }

    /**
     * Needs a parent already, since the grid colors come from the parent's background. The grid is
     * built once, with layout frozen while the four resource batches are applied.
     */
    public void setTablePresentation() {
        if (grid == null) {
            grid = new ChartTable();
            MlResources table = new MlResources();
            ((MlGrid)grid).enable(new Ml30Key());
	  
            ((MlPanel)grid).setValue("layoutFrozen", true);

            // Each batch is cleared, filled, then applied with setValues. This first batch sets
            // grid-wide options, with the heading text being the category and "Hits" separated by
            // '|'.
            table.clear();
            table.add("columns", 2);
            table.add("headingRows", 1);
            table.add("simpleWidths", "20c 10c");
            table.add("simpleHeadings", this.category + "|Hits");
            table.add("horizontalSizePolicy", "SIZE_TO_FIT");
            table.add("verticalSizePolicy", "SIZE_FIXED");
            table.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");
            table.add("allowColumnResize", true);
            table.add("autoSelect", false);
            table.add("font", StandardFonts.getSystemFont());
            table.add("background", this.getParent().getBackground());
            table.add("blankBackground", this.getParent().getBackground());
            table.add("selectBackground", CustomUtil.getLighterGrayColor());
            table.add("selectForeground", Color.black);
            table.add("cellAlignment", "ALIGNMENT_LEFT");
            table.add("shadowType","SHADOW_IN");
            ((MlPanel)grid).setValues(table);

            table.clear();
            // The HEADING row type makes this batch style the heading cells, with line borders on
            // all four sides.
            table.add("rowType",                "HEADING");
            table.add("cellLeftBorderType",     "BORDER_LINE");
            table.add("cellRightBorderType",    "BORDER_LINE");
            table.add("cellTopBorderType",      "BORDER_LINE");
            table.add("cellBottomBorderType",   "BORDER_LINE");
            table.add("cellFont",               StandardFonts.getSystemFont());
            table.add("cellAlignment",          "ALIGNMENT_LEFT");
            table.add("cellBackground",         this.getParent().getBackground());
            table.add("cellLeftMargin",         2);
            table.add("cellRightMargin",        2);
            table.add("cellTopMargin",          4);
            table.add("cellBottomMargin",       4);
            ((MlPanel)grid).setValues(table);

            table.clear();
            // With cellDefaults, this batch sets the default look of body cells: no borders, wider
            // side margins and the user font.
            table.add("cellDefaults",       true);
            table.add("cellBackground",     this.getParent().getBackground());
            table.add("cellAlignment",      "ALIGNMENT_LEFT");
            table.add("cellLeftMargin",     4);
            table.add("cellRightMargin",    4);
            table.add("cellLeftBorderType", "BORDER_NONE");
            table.add("cellRightBorderType","BORDER_NONE");
            table.add("cellTopBorderType",  "BORDER_NONE");
            table.add("cellBottomBorderType","BORDER_NONE");
            table.add("cellFont",           StandardFonts.getUserFont());
            ((MlPanel)grid).setValues(table);
                                           
            table.clear();
            // Overrides the default alignment for column 1 only, so its cells are right-aligned
            // while the other body cells stay left-aligned.
            table.add("column", 1);
            table.add("cellDefaults", true);
            table.add("cellAlignment", "ALIGNMENT_RIGHT");
            ((MlPanel)grid).setValues(table);

            ((MlPanel)grid).setValue("layoutFrozen", false);
        }

        // The grid is re-added only when switching into table mode, and removeAll first ensures it
        // is not added twice.
        if (method != TABLE) {
            method = TABLE;
            this.removeAll();
            c.reset();
            c.fill      = GridBagConstraints.BOTH;
            // BOTH fill stretches the grid over the panel inside margins of 12 pixels top and
            // bottom and 60 at each side.
            c.insets    = new Insets(12, 60, 12, 60);
            c.add(gridbag, this, grid);
            // lays the grid out at once: the panel is already showing
            validate();
        }
    }

    /**
     * Clears and repaints the whole panel, then narrows the clip by MARGIN and records the panel
     * size less the margins as the chart area for the drawing methods.
     */
    public void paint(Graphics g) {
        // Graph modes draw straight onto this panel, so the previous chart is wiped before
        // children paint.
        g.clearRect(0, 0, size().width, size().height);
        super.paint(g);

        // Table mode skips the message; the grid then shows just its heading row.
        if ((items.size() == 0)&&(method != TABLE)) {
            showNoDataLabel(g);
            return;
        }

        // The clip is inset by MARGIN at the top and left but by 2 at the right and bottom: a
        // 0,0,300,200 clip becomes 4,4,294,194, ending at 298,198.
        Rectangle clipRect = g.getClipRect();
        clipRect.x += MARGIN;
        clipRect.y += MARGIN;
        clipRect.width -= (MARGIN + 2);
        clipRect.height -= (MARGIN + 2);
        g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        // The chart area is updated only for a usable size, so a degenerate size keeps the
        // previous one.
        if (size().width - (MARGIN + 2) > 1) {
            // Example: a 300 by 200 panel gives canvasWidth 294, canvasHeight 194 and originY 194.
            canvasWidth = size().width - (MARGIN + 2);
            canvasHeight = size().height - (MARGIN + 2);
            originY = canvasHeight;
        }
	
        // With method still 0, only the cleared background and children are painted.
        switch(method) {
        case BARGRAPH:
            paintBarGraph(g);
            break;
        case PIEGRAPH:
            paintPieGraph(g);
            break;
        case TABLE:
            paintTable(g);
            break;
        }
    }
  
    /**
     * Rebuilds every row from items on each paint: delete all, add one row per item, then fill the
     * name and weight cells from a '|'-separated string.
     */
    private void paintTable(Graphics g) {
        int i, size;
        ChartElement element;

        ((MlGrid)grid).deleteAllRows();
        size = items.size();
        if (size == 0)
            return;
        ((MlGrid)grid).addRows(size);

        for (i = 0; i < size; i++) {
            element = (ChartElement)items.elementAt(i);
            ((MlGrid)grid).setStrings(i, 
                                      element.name + 
                                      "|" + 
                                      Integer.toString(element.weight));
        }
    }

    /**
     * Centers the text: a 300-pixel-wide panel and a 180-pixel string give sX = (300 - 180)/2 - 1
     * = 59, with the baseline the font's maximum descent above the middle.
     */
    private void showNoDataLabel(Graphics g) {
        g.setColor(Color.black);

        FontMetrics fm = g.getFontMetrics();
        String noDataStr = "No data found for this chart";
        int strWidth = fm.stringWidth(noDataStr);
        int sX = (size().width - strWidth)/2 - 1;
        int sY = size().height/2 - fm.getMaxDescent();
        
        g.drawString(noDataStr, sX, sY);
    }

    /**
     * Draws twenty darker copies of the pie stepped downward for the side depth, then the top
     * face, then the legend below it.
     */
    private void paintPieGraph(Graphics g) {
        int i;
        int j;
        int size;
        double arc;
        int x;
        int y;
        int maxWidth;
        int displayedTotal;
        double offset = 0.0d;
        ChartElement element;
        FontMetrics fm;
  
        size = items.size();
        if (size == 0)
            return;
        createImage(canvasWidth, canvasHeight);

        g.setFont(StandardFonts.getStatusFont());

        // Example: weights 30, 10 and 0 with total 0 sum to 40, giving slices of 270 and 90
        // degrees.
        if (this.total == 0) {
            displayedTotal = 0;
            for (i = 0; i < size; i++) {
                element = (ChartElement)items.elementAt(i);
                displayedTotal += element.weight;
            }
        } else
            displayedTotal = this.total;

        // With canvasWidth 294, arcX = 147 - 125 = 22.
        arcX = canvasWidth/2 - ARCWIDTH/2;

        // paint arcs for 3-d effect
        for (j = 20; j > 0; j--) {
            offset=0.0d;
            for (i = 0; i < size; i++) {
                element = (ChartElement)items.elementAt(i);
                // A zero-weight item gets no slice but still gets a legend line.
                if (element.weight == 0)
                    continue;
                // Extents are rounded to whole degrees while offset stays a double, so rounding
                // errors do not build up in the start angles.
                arc = (double)360*element.weight/displayedTotal;

                g.setColor(element.color.darker());
                g.fillArc(arcX,
                          arcY + j,
                          ARCWIDTH,
                          ARCHEIGHT,
                          (int)(offset + 0.0d),
                          (int)(arc+0.5d));
                offset += arc;
            }
        }

        offset=0;
        for (i = 0; i < size; i++) {
            element = (ChartElement)items.elementAt(i);
            if (element.weight == 0)
                continue;
            arc = (double)360*element.weight/displayedTotal;

            g.setColor(element.color);
            g.fillArc(arcX,
                      arcY,
                      ARCWIDTH,
                      ARCHEIGHT,
                      (int)(offset + 0.0d),
                      (int)(arc+0.5d));
            offset += arc;
        }

        x = originX;
        // The legend starts 50 pixels below the pie height, at baseline y = 175.
        y = ARCHEIGHT + 50;

        maxWidth = 0;
        fm = g.getFontMetrics();
        // The widest name sets both the gap before each color swatch and the legend column width.
        for (i = 0; i < size; i++) {
            maxWidth = Math.max(maxWidth,
                                fm.stringWidth(((ChartElement)items.elementAt(i)).name));
        }

        for (i = 0; i < size; i++) {		
            element = (ChartElement)items.elementAt(i);
            // A line that would fall below the chart area starts a new column to the right,
            // shifted by the widest name plus MARGIN*8+2, or 34 pixels.
            if (y > canvasHeight) {
                y = ARCHEIGHT + 50;
                x = x + maxWidth + MARGIN*8+2;
            }
            g.setColor(Color.black);
            g.drawString(element.name, x, y);
            g.setColor(element.color);
            // A 20 by 10 swatch, MARGIN after the widest name, its bottom on the text baseline.
            g.fillRect(x + maxWidth + MARGIN, y-10, 20, 10);
            y += 13;
        }
    }

    /**
     * Draws the x axis above the bar labels and a y axis with ticks for max and its three
     * quarters, and returns the y axis x position so the bars start to its right.
     */
    public int drawAxis(Graphics g, int max) {
        FontMetrics fm;
        int ascent;
        int halfL;
        int border = 4;
        StringBuffer buf;

        fm = g.getFontMetrics();
        ascent = fm.getMaxAscent();
        halfL = ascent/2;

        // one '9' per digit of max, to measure the label width
        buf = new StringBuffer("9");
        // Example: max 250 gives digits 25, then 2, then 0, adding two nines to make "999".
        int digits = max/10;
        while (digits > 0) {
            digits = digits/10;
            buf.append("9");
        }

        g.setColor(Color.black);
        
        // x axis
        int left = originX + fm.stringWidth(buf.toString()) + ascent + 1;
        // The axis sits one ascent above originY, which is also the bar baseline, leaving room for
        // labels below it.
        int y = originY - fm.getMaxAscent();
        int right = left + canvasWidth - border;

        int temp = y;
        g.drawLine(left, temp, right, temp);

	// y axis
        g.drawLine(left, y, left, ascent);

        temp = ascent;
        // The top tick is at y = ascent; each label is placed one pixel left of its tick and
        // lowered by half the ascent to center it.
        g.drawLine(left - border, ascent, left, ascent);

        String num = Integer.toString(max);
        g.drawString(num, left - border - 1 - fm.stringWidth(num), temp + halfL);

        // Ticks are fractions of originY from the top. With originY 194 they fall at 49, 97 and
        // 146; labels use integer division, so max 250 gives 187, 125 and 62.
        temp = originY - originY*3/4;
        g.drawLine(left - border,temp, left, temp);
        num = Integer.toString(max*3/4);
        g.drawString(num, (left - border) - 1 - fm.stringWidth(num), temp + halfL);

        temp = originY - originY/2;
        g.drawLine(left - border, temp, left, temp);
        num = Integer.toString(max/2);
        g.drawString(num, (left - border) - 1 - fm.stringWidth(num), temp + halfL);

        temp = originY - originY/4;
        g.drawLine(left - border, temp, left, temp);
        num = Integer.toString(max/4);
        g.drawString(num, (left - border) - 1 - fm.stringWidth(num), temp + halfL);

        return left;

    }
  
    /**
     * Draws one slot per item across the chart area, each bar with a darker 3-D top and right face
     * and a height proportional to its weight against the largest weight.
     */
    private void paintBarGraph(Graphics g) {
        int i;
        int size;
        int width;
        int helf;
        int noBars;
        int x;
        int y;
        int h;
        int bar;
        ChartElement element;
        FontMetrics fm;
        int ascent;

        size = items.size();
        if (size == 0)
            return;
        g.setFont(StandardFonts.resizeFont(StandardFonts.getStatusFont(),
                                           -2));
        fm = g.getFontMetrics();
        ascent = fm.getMaxAscent();

        int max=0;
        int longestName = 0;
        for (i = 0; i < size; i++) {
            element = (ChartElement)items.elementAt(i);
            max = Math.max(max, element.weight);
            longestName = Math.max(longestName, fm.stringWidth(element.name));
        }

        // With all weights zero nothing is drawn, not even the axes, and the height division by
        // max is never reached.
        if (max == 0)
            return;
    
        x = this.drawAxis(g, max);

        // width of one bar slot
        noBars = size;
        // Example: canvasWidth 294 and 3 items give width (294 - 6)/3 = 96, a front face helf 48
        // wide, depth y 12 and side shift margin 24.
        width = (canvasWidth - MARGIN/2*noBars)/noBars;
        helf = width/2;

        // leave a gap after the y axis
        x = x + MARGIN;

        // baseline the bars are drawn from
        bar = originY - ascent;

        // depth of the 3D effect
        y = helf/4;

        int margin = helf/2;

        for (i = 0; i < size; i++) {
            element = (ChartElement)items.elementAt(i);
            // Multiplying before dividing keeps precision: weight 50, max 100, canvasHeight 194
            // and ascent 12 give h = 50*182/100 = 91.
            h = element.weight * ((canvasHeight - ascent))/max;

            // draw label
            g.setColor(Color.black);
            // The label baseline is 10 pixels below the bar baseline, so the name sits under the x
            // axis.
            g.drawString(element.name, x, bar+10);

            // draw bar
            g.setColor(element.color);
            // Heights above the ascent lose one ascent, so h 91 becomes 79.
            if (h > ascent)
                h = h - ascent;
            g.fillRect(x, bar - h, helf, h);

            // draw 3D effect for bar
            g.setColor(element.color.darker());

            // draw 3D effect for top
            int p3d1x = x;
            // Top face: the front edge lies on the bar top, and the back edge is shifted right by
            // margin and up by y.
            int p3d2x = x + helf;
            int p3d3x = x + helf + margin;
            int p3d4x = x + margin;
            int p3d5y = bar - h;
            int p3d3y = bar - h - y;
            int xPoints[] = {p3d1x, p3d2x, p3d3x, p3d4x};
            int yPoints[] = {p3d5y, p3d5y, p3d3y, p3d3y};
            g.fillPolygon(new Polygon(xPoints, yPoints, 4));
      
            // draw 3D effect for right
            p3d1x = x + helf;
            // Right face: from the front right edge, which spans baseline to top, to a back edge
            // shifted right by margin and up by y.
            p3d2x = p3d1x;
            p3d3x = p3d1x + margin;
            p3d4x = p3d3x;
            p3d5y = bar-h;
            int p3d8y = bar;
            int p3d3ypy =  bar-y;
            int p3d4ymy =  bar - h - y;
            int xPoints2[] = {p3d1x, p3d2x, p3d3x, p3d4x};
            int yPoints2[] = {p3d5y, p3d8y, p3d3ypy, p3d4ymy};
            g.fillPolygon(new Polygon(xPoints2, yPoints2, 4));

            // The face and its 3-D side fill three quarters of the slot; the last quarter is the
            // gap before the next bar.
            x = x+width;
        }

    }  
}
