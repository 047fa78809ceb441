/*
 * Collects a servlet name and class in an AWT form and asks the admin servlet to register them.
 * init lays out a heading, two text fields, a divider and Add/Clear buttons. action handles button
 * and Enter events under the AWT 1.0 event model. A valid Add goes through addServlet, which sends
 * the request and then has the containing SectionsPanel redisplay its servlets. setParent has to
 * be called before any add, because addServlet uses parent without checking it.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.util.Properties;

import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

public // Add-new-servlet section

class ServletAddSection extends ConfigAppletImpl {

    private TextField nameField;
    private TextField codeField;
    private Button addButton;
    private Button clearButton;
    private SectionsPanel parent; // pane that contains this applet
    /**
     * Method name sent with the "servlets" category in every add request.
     */
    private static final String ADD_METHOD = "add";

    public void init() {
    
        setHelpFile("/system/doc/administration/servlet_load.html");

        GridBagLayout layout = new GridBagLayout();
        StdGridBagConstraints gbc = new StdGridBagConstraints();
        setLayout(layout);
        setFont(StandardFonts.getSystemFont());
        // One constraints object is reused for every component, so each step resets the weights,
        // insets, fill and anchor it needs; otherwise values from the previous component would
        // carry over.
        gbc.reset();
        gbc.gridx = 0;
        Label heading = new Label("Add a New Servlet", Label.CENTER);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(16, 8, 0, 8);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.add(layout, this, heading);

        LabeledFieldList fields = new LabeledFieldList();
        nameField = fields.addField("Servlet Name:", 30);
        codeField = fields.addField("Servlet Class:", 30);
        // Only the field list gets nonzero weights, so it takes any extra space while the heading
        // and buttons keep their preferred sizes.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(12, 8, 8, 8);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.add(layout, this, fields);

        // Divider
        gbc.insets = new Insets(0, 0, 0, 0);
        CustomUtil.addDivider(this, new Divider(), layout, gbc);

        // Add and Clear buttons
        ButtonPanel buttonPanel = new ButtonPanel(2);
        buttonPanel.addButton(addButton = new Button("Add"));
        buttonPanel.addButton(clearButton = new Button("Clear"));
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 4, 4, 4);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.add(layout, this, buttonPanel);
    }

    /**
     * Returns true for the events handled here; returning false lets AWT pass the event on to the
     * enclosing container.
     */
    public boolean action(Event evt, Object arg) {
        if (evt.target == addButton) {
            int nameFieldLength = nameField.getText().length();
            int codeFieldLength = codeField.getText().length();

            // Focus goes to the first empty field, name before class, and the dialog below appears
            // whenever either field is empty, so nothing is sent until both have text.
            if (nameFieldLength == 0)
                nameField.requestFocus();
            else if (codeFieldLength == 0)
                codeField.requestFocus();

            if ((nameFieldLength == 0) || (codeFieldLength == 0))
                new StatusDialog("Missing Values",
                                 "Please enter values for all the fields.").
                    show();
            else
                addServlet(nameField.getText(), codeField.getText());

            return true;
        } else if (evt.target == clearButton) {
            nameField.setText("");
            codeField.setText("");
            return true;
        } else if (evt.target == nameField) {
            codeField.requestFocus();
            return true;
        }
        return false;
    }

    public void
    setParent(SectionsPanel parent) {
	this.parent = parent;
    }

    private void
    addServlet(String servlet, String code) {

        // The request is keyed by the servlet name: for name "hello" and class "HelloServlet" it
        // carries name=hello and servlet.hello.code=HelloServlet.
        CustomUtil.setBusy(true, this);
        Properties props = new Properties();
        props.put("name", servlet);
        props.put("servlet." + servlet + "." + "code", code);
	AdminResponse response = getAdminServlet().sendMessage(
	    getServiceName(), "servlets", ADD_METHOD, props);
	// A failure only adds the dialog; the servlet list is still redisplayed and the busy state
	// cleared afterwards.
	if (!response.success)
	    new StatusDialog("Problem Adding Servlet",
		response.getStatusMsg()).show();
	parent.redisplayServlets(servlet);
    	CustomUtil.setBusy(false, this);
    }

    private boolean debugging = false;
    private void debug(String msg)
    {
        if (debugging)
            System.err.println("AddServletSection: " + msg);
    }
}
