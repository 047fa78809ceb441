/*
 * Builds an AWT form for generating the site certificate: company, department and country text
 * fields, a security-level choice and a Generate Certificate button, stacked in one column at the
 * top of the panel. When the button fires, action reads the fields, maps the chosen level to an
 * RSA key size and sends them as a table to the server stub under the siteCertificate/genCert
 * message. A failed response opens a modal StatusDialog, while success tells the admin applet that
 * a certificate was generated. The fields that action reads are created by initBody through
 * initInfoPanel, so action depends on the constructor having run.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

import sunw.custom.ButtonPanel;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Util;

public class SiteCertSection extends Panel {

    protected ServerStub    server;
    protected AdminApplet   adminApplet;
    private Panel body;

    private Label companyLabel;
    private TextField companyField;
    private Label departmentLabel;
    private TextField departmentField;
    private Label countryLabel;
    private TextField countryField;
    private Choice securityLevel;

    /**
     * action compares evt.target with this exact reference, so it must stay the same Button object
     * that was placed in the button panel.
     */
    public Button genCertificate;

    public SiteCertSection(ServerStub server, AdminApplet adminApplet) {
        this.server = server;
        this.adminApplet = adminApplet;

        setFont(StandardFonts.getSystemFont());
        setLayout(new BorderLayout());

        // Adding the body at North keeps it at its preferred height at the top of the panel, while
        // BorderLayout still stretches its width.
        add("North", initBody());

    }
    
    /**
     * Lays the form out in column 0 of a grid bag: row 0 holds the info panel with a 50-pixel top
     * inset, row 1 the security choice anchored west, and row 2 the button panel with a 25-pixel
     * top gap, where each y++ moves the next block one row down.
     */
    private Panel initBody() {
        int y = 0, x = 0;
        GridBagLayout           gb         = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        Panel                   body       = new Panel();

        body.setLayout(gb);
 
        /***** Panel with Company Name, Department and Country *****/
 
        constraints.reset();
        
        Panel infoPanel = initInfoPanel();

        constraints.reset();
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets  = new Insets(50, 10, 0, 0);
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.add(gb, body, infoPanel);

        /***** Choice of key sizes  *****/

        securityLevel     = new Choice();

        String low        = new String("Low Security");
        String medium     = new String("Medium Security");
        String high       = new String("High Security");

        String lowDesc    = new String("  (Exportable 512-bit RSA key)");
        String mediumDesc = new String("  (Domestic U.S. 768-bit  RSA key)");
        String highDesc   = new String("  (Domestic U.S. 1024-bit RSA key)");

        // The order of these items fixes the index that action maps to a key size: 0 gives 512, 1
        // gives 768 and 2 gives 1024, matching the bit counts named in each description.
        securityLevel.addItem(new StringBuffer().append(low).append(lowDesc).toString());
        securityLevel.addItem(new StringBuffer().append(medium).append(mediumDesc).toString());
        securityLevel.addItem(new StringBuffer().append(high).append(highDesc).toString());

        constraints.reset();
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.insets  = new Insets(0, 1, 8, 1);
        constraints.add(gb, body, securityLevel);

        genCertificate = new Button(" Generate Certificate ");
        ButtonPanel buttons = new ButtonPanel();
        buttons.addButton(genCertificate);

           constraints.reset();
           constraints.gridx   = x;
           constraints.gridy   = y++;
           constraints.weightx = 0;
           constraints.weighty = 0;
           constraints.insets  = new Insets(25, 1, 1, 1);
           constraints.add(gb, body, buttons);

        return body;
   }

    /**
     * Builds a two-column grid of three rows, with labels right-aligned in column 0 and text
     * fields left-aligned and stretched horizontally in column 1. y advances only when a label is
     * placed, so each label shares its row with the field that follows it.
     */
    private Panel initInfoPanel() {

        Panel infoPanel = new Panel();
        GridBagLayout           gb          = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        int y = 0, x = 0;
        infoPanel.setLayout(gb);

        companyLabel   = new Label("Company:");
        companyField   = new TextField(30);
        companyField.setEditable(true);

        constraints.reset();
        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets  = new Insets(3, 1, 8, 1);
        constraints.fill    = GridBagConstraints.NONE;
        constraints.anchor  = GridBagConstraints.EAST;
        constraints.add(gb, infoPanel, companyLabel);

        // gridy is not touched here, so the field lands in the same row as the label just added;
        // the insets and weights set for the first row also carry over to the later rows, because
        // only position, anchor and fill change after that.
        constraints.gridx   = x + 1;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.add(gb, infoPanel, companyField);

        departmentLabel = new Label("Department:");
        departmentField = new TextField(30);
        departmentField.setEditable(true);

        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.anchor  = GridBagConstraints.EAST;
        constraints.fill    = GridBagConstraints.NONE;
        constraints.add(gb, infoPanel, departmentLabel);
        constraints.gridx   = x + 1;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.add(gb, infoPanel, departmentField);

        countryLabel   = new Label("Country:");
        countryField   = new TextField(30);
        countryField.setEditable(true);
        // Country starts filled with US, while company and department start empty.
        countryField.setText("US");

        constraints.gridx   = x;
        constraints.gridy   = y++;
        constraints.anchor  = GridBagConstraints.EAST;
        constraints.fill    = GridBagConstraints.NONE;
        constraints.add(gb, infoPanel, countryLabel);
        constraints.gridx   = x + 1;
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        constraints.add(gb, infoPanel, countryField);

        return infoPanel;
    }


    /**
     * AWT 1.0 event hook. Events from other components return false so they continue to the
     * container. A failed server response or send also returns false. Every other path for the button
     * returns true.
     */
    public boolean action(Event evt, Object o) {

        Hashtable    table = new Hashtable();
        if(evt.target == genCertificate) {

            /* gather up the fields */
            String company = companyField.getText();
            String department = departmentField.getText();
            String country = countryField.getText();

            String key;
            // Maps the Choice index to the keysize string; for example, choosing Medium Security
            // (index 1) sends 768. The default branch also covers -1, which Choice returns when
            // nothing is selected, and falls back to 512.
            switch (securityLevel.getSelectedIndex()) {
                case 0:
                    key = new String("512");
                    break;
                case 1:
                    key = new String("768");
                    break;
                case 2:
                    key = new String("1024");
                    break;
                case 3:
                    key = new String("2048");
                    break;
                default:
                    key = new String("512");
            }

            // These key names are what the genCert message carries to the server, so renaming any
            // of them changes the request.
            table.put("org", company);
            table.put("unit", department);
            table.put("country", country);
            table.put("keysize", key);

            AdminResponse resp;
            try {
                resp = server.sendMessage("siteCertificate", "genCert", table);
                if(!resp.success) {
                    // Util.findFrame supplies the enclosing frame as the dialog's owner, and the
                    // dialog displays the server's status message; because StatusDialog is modal,
                    // show blocks until it is dismissed, and only then does action return false.
                    StatusDialog stat = new StatusDialog(Util.findFrame(this), "Set " +" Status", resp.getStatusMsg());
                    stat.show();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Reached only after a successful response.
            adminApplet.siteCertificateGenerated();
            return true;
        } else {
            return false;
        }

    }
        
}
