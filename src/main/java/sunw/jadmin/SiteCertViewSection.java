/*
 * Shows the current site certificate read-only. The constructor first asks the server stub for the
 * siteCertificate/getCert message and reads nine text lines into initValues, one per index
 * constant. It then builds three boxed panels from those strings: the owner (server name, company,
 * department, country), a fixed issuer note, and the details (key type, validity dates,
 * fingerprint, serial number). The values are fetched once, during construction, and nothing here
 * refreshes the labels afterward.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;

import sunw.custom.BoxPanel;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;

public class SiteCertViewSection extends Panel {

    protected ServerStub    server;
    private Panel body;

    /**
     * Indices into initValues; each one is also the position of its line in the getCert reply, so
     * the first line is the server name and the ninth is the serial number.
     */
    private static final int NAME       = 0;
    private static final int COMPANY    = 1;
    private static final int DEPARTMENT = 2;
    private static final int COUNTRY    = 3;
    private static final int KEYTYPE    = 4;
    private static final int VALIDFROM  = 5;
    private static final int VALIDTO    = 6;
    private static final int FINGER     = 7;
    private static final int SERIAL     = 8;

    /**
     * Sets both how many lines are read from the reply and the size of initValues, so it must stay
     * one more than the largest index constant: SERIAL is 8, giving 9.
     */
    private static int NUM_PARAMS = 9;
    private String[] initValues = new String[NUM_PARAMS];

    public SiteCertViewSection(ServerStub _server) {


        server = _server;

        setFont(StandardFonts.getSystemFont());
        setLayout(new BorderLayout());

        // getCertEntries must run before initBody, because the panel builders copy initValues
        // straight into labels; reversing the two calls would build the labels from slots that are
        // not yet filled.
        getCertEntries();
        add("North", initBody());

    }

    /**
     * Sends getCert and reads the reply stream one line per slot, in index order. If the reply has
     * fewer than nine lines, readLine returns null for the rest and those slots get empty strings,
     * so the labels show blank. An exception stops the loop, prints its stack trace and leaves the
     * remaining slots as they were.
     */
    private void getCertEntries() {
        AdminResponse       resp;
        String s;
        DataInputStream in;
        try {
            // Passes null where genCert passes a table of form fields, so this request carries no
            // parameters.
            resp = server.sendMessage("siteCertificate", "getCert", null);
            if (!resp.success) {
                System.err.println("Cannot retrieve site certificate values.");
            }
            in = new DataInputStream(resp.getInputStream());
            for (int i = 0; i < NUM_PARAMS; i++) {
                s = in.readLine();
                if (s != null)
                    initValues[i] = new String(s);
                else
                    initValues[i] = new String("");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }           
    }
    
    /**
     * Stacks the three boxed panels in column 0, rows 0 to 2, each with a 5-pixel top inset and
     * horizontal fill so the boxes share the column's width.
     */
    private Panel initBody() {
        Panel body    = new Panel();
        GridBagLayout           gb = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        int y = 0, x = 0;
        body.setLayout(gb);
 
        Panel infoPanel = initInfoPanel();
        constraints.reset();
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets  = new Insets(5, 1, 1, 1);
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.add(gb, body, infoPanel);

        Panel issuerPanel = initIssuerPanel();
        constraints.reset();
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets  = new Insets(5, 1, 1, 1);
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.add(gb, body, issuerPanel);

        Panel detailsPanel = initDetailsPanel();
        constraints.reset();
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets  = new Insets(5, 1, 1, 1);
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.add(gb, body, detailsPanel);

        return body;
   }


    /**
     * Two-column grid: captions in column 0 use the system font and are anchored east, while
     * values in column 1 use the user font, are anchored west and take weightx 5, so the value
     * column receives the extra width. row advances only after a value is placed, so each caption
     * and its value share a row, from Server Name in row 0 through Country in row 3.
     */
    private Panel initInfoPanel() {
        BoxPanel panel = new BoxPanel("Certificate Belongs To");
        GridBagLayout           gb = new GridBagLayout();
        panel.setLayout(gb);
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        constraints.reset();
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weighty     = 0.0;
        constraints.insets      = new Insets(1, 1, 1, 1);
        int column              = 0;
        int row                 = 0;

        constraints.gridx       = column;
        constraints.gridy       = row;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.EAST;
        constraints.fill        = GridBagConstraints.NONE;
        Component c = new Label("Server Name:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column + 1;
        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        c = new Label(initValues[NAME]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column;
        constraints.gridy       = row;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.EAST;
        constraints.fill        = GridBagConstraints.NONE;
        c = new Label("Company:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column + 1;
        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        c = new Label(initValues[COMPANY]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column;
        constraints.gridy       = row;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.EAST;
        constraints.fill        = GridBagConstraints.NONE;
        c = new Label("Department:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column + 1;
        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        c = new Label(initValues[DEPARTMENT]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column;
        constraints.gridy       = row;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.EAST;
        constraints.fill        = GridBagConstraints.NONE;
        c = new Label("Country:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridx       = column + 1;
        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        c = new Label(initValues[COUNTRY]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        return panel;
    }

    /**
     * Holds a single fixed Self Certified label, and nothing from the reply is shown here. Because
     * it is the only component, the empty row 0 takes no height, so setting gridy to 1 adds no gap
     * above it.
     */
    private Panel initIssuerPanel() {
        BoxPanel panel = new BoxPanel("Certificate Issued By");
        GridBagLayout           gb = new GridBagLayout();
        panel.setLayout(gb);
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        constraints.reset();
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weighty     = 0.0;
        constraints.insets      = new Insets(1, 1, 1, 1);

        constraints.gridx       = 0;
        constraints.gridy       = 1;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        Component c = new Label("Self Certified");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        return panel;
    }
    /**
     * Single column in which each caption and its value take consecutive rows: Key Type is row 0
     * with its value in row 1, and so on through Serial Number in row 8 with its value in row 9.
     * Values are indented by a 10-pixel left inset, and every caption after the first gets a
     * 3-pixel top inset to separate the pairs.
     */
    private Panel initDetailsPanel() {
        BoxPanel panel = new BoxPanel("Certificate Details");
        GridBagLayout           gb = new GridBagLayout();
        panel.setLayout(gb);
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        constraints.reset();
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weighty     = 0.0;

        int column              = 0;
        int row                 = 0;

        constraints.gridx       = column;
        constraints.gridy       = row++;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(1, 1, 0, 1);
        Component c = new Label("Key Type:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        // gridx is left at 0 from the caption, so the value goes directly below the caption rather
        // than beside it; the same pattern repeats for each pair below.
        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.insets      = new Insets(0, 10, 0, 1);
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        c = new Label(initValues[KEYTYPE]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(3, 1, 0, 1);
        c = new Label("Valid from:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.insets      = new Insets(0, 10, 0, 1);
        c = new Label(initValues[VALIDFROM]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(3, 1, 0, 1);
        c = new Label("Valid to:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.insets      = new Insets(0, 10, 0, 1);
        c = new Label(initValues[VALIDTO]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(3, 1, 0, 1);
        c = new Label("Fingerprint:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.insets      = new Insets(0, 10, 0, 1);
        c = new Label(initValues[FINGER]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);
 
        constraints.gridy       = row++;
        constraints.weightx     = 0;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.insets      = new Insets(3, 1, 0, 1);
        c = new Label("Serial Number:");
        c.setFont(StandardFonts.getSystemFont());
        constraints.add(gb, panel, c);

        constraints.gridy       = row++;
        constraints.weightx     = 5;
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.insets      = new Insets(0, 10, 0, 1);
        c = new Label(initValues[SERIAL]);
        c.setFont(StandardFonts.getUserFont());
        constraints.add(gb, panel, c);

        return panel;
    }

}
