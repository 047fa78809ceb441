/*
 * Login screen: three centred welcome lines above a boxed form with name and password fields and
 * Log In and Help buttons. A login starts with Log In or with Enter in the password field. It
 * fetches a nonce from the servlet client into the shared static AdminResponse.nonce and sets
 * authorization from the typed credentials when a nonce came back. It then sends a "testLogin"
 * command. On success it records the user name and tells the applet through authenticated(). Help
 * opens a documentation page, falling back to the index page.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.MalformedURLException;

import sunw.server.util.awt.BoxPanel;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * AuthenticatePanel manages the user authentication.
 */

public class AuthenticatePanel extends Panel
{
    ///////////////////////////////////////////////////////////////////
    ////////////         Member Variables                 //////////////
    ///////////////////////////////////////////////////////////////////

    private TextField nameField;
    private TextField passwordField;
    private Button    loginButton;
    private Button    helpButton;
    /**
     * Servlet client used for the nonce, the authorization header and the testLogin command.
     */
    private ServletClient adminServlet;
    private AdminApplet adminApplet;
    /**
     * Name of the user at the last successful login; null until then.
     */
    private String admin;

    ///////////////////////////////////////////////////////////////////
    ////////////         Constructors & Initialization   //////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * Initialize a AuthenticatePanel
     */
    public AuthenticatePanel(ServletClient s, AdminApplet a) {
        adminServlet = s;
        adminApplet = a;
        setFont(StandardFonts.getSystemFont());

        GridBagLayout overallLayout = new GridBagLayout();
        StdGridBagConstraints constraints = new StdGridBagConstraints();
        setLayout(overallLayout);

        // One component per row in a single column; the three labels take rows 0 to 2 and the form
        // box takes row 3.
        int row = 0;

        // Label with login information
        Label l1 = new Label("Welcome to Java Server Adminstration",
                             Label.CENTER);
        l1.setFont(StandardFonts.resizeFont(StandardFonts.getSystemFont(),
                                            2));

        constraints.reset();
        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.add(overallLayout, this, l1);


        Label l2 = new Label("If you have just installed,", Label.CENTER);
        constraints.reset();
        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.add(overallLayout, this, l2);


        Label l3 = new Label("type \"admin\" for both user name and password.",
                             Label.CENTER);
        constraints.reset();
        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.add(overallLayout, this, l3);


        Panel boxPanel = initBoxPanel();
        constraints.reset();
        constraints.gridx = 0;
        constraints.gridy = row++;
        // 20 pixels above and below and 120 at each side keep the form box narrower than the
        // panel.
        constraints.insets = new Insets(20, 120, 20, 120);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.add(overallLayout, this, boxPanel);

        // Request the type-in focus
        nameField.requestFocus();
    }

    /**
     * Returns null until a login has succeeded.
     */
    public String getAdmin() {
        return admin;
    }

    public boolean action (Event evt, Object arg) {
        if (evt.target == nameField) {
            // Enter in the name field moves the caret to the password field instead of logging in.
            passwordField.requestFocus();
            return true;
        } else if (evt.target == loginButton ||
                   evt.target == passwordField) {
            try {
                // The busy state is cleared in the finally block, so it ends whatever the outcome,
                // including the dialog path for IllegalAccessException.
                CustomUtil.setBusy(true, this);
                // The nonce goes into a static field of AdminResponse shared by all responses;
                // when it is null no authorization is set before testLogin runs.
                AdminResponse.nonce = adminServlet.getNonce();
                if (AdminResponse.nonce != null)
                    adminServlet.setAuthorization
                        (nameField.getText(), passwordField.getText());

                // The name is read before testLogin, because a successful testLogin clears both
                // text fields.
                String name = nameField.getText();
                if (testLogin()) {
                    admin = name;
                    adminApplet.authenticated();
                    invalidate();
                } else
                    (new StatusDialog("Problem Logging In",
                                      "Cannot authenticate. Please try again.")).show();
                // After either outcome the password is cleared and focus returns to the name field
                // with its text selected, ready for a retry.
                passwordField.setText("");
                nameField.selectAll();
                nameField.requestFocus();
                return true;
            } catch (IllegalAccessException e) {
                new StatusDialog(CustomUtil.findFrame(this), "Authentication Status", e.getMessage()).show();
                return true;
            } finally {
                CustomUtil.setBusy(false, adminApplet);
            }
        } else if (evt.target == helpButton) {
            CustomUtil.setBusy(true, this);
            try {
                // If the anchored help page URL is malformed, the index page is tried; if that
                // also fails, the error only goes to standard error.
                CustomUtil.showPage("/system/doc/administration/authenticate.html#top",
                                    "Help", adminApplet);
            } catch(MalformedURLException e1) {
                try {
                    CustomUtil.showPage("/system/doc/administration/index.html",
                                        "Help", adminApplet);
                } catch(MalformedURLException e2) {
                    System.err.println("Cannot load help page:");
                    System.err.println(e2);
                }
            }
            CustomUtil.setBusy(false, this);
            return true;
        } else {
            // Other events are not consumed, so default AWT handling continues.
            return false;
        }
    }


    ///////////////////////////////////////////////////////////////////
    ////////////        Private Methods                  //////////////
    ///////////////////////////////////////////////////////////////////

    private Panel initBoxPanel() {
        // Builds a two-row box: the labelled fields on row 0 and the buttons below them on row 1.
        BoxPanel boxPanel = new BoxPanel();
        GridBagLayout overallLayout;
        StdGridBagConstraints constraints;

        // Set some initial layout information
        boxPanel.setInternalMargin(new Insets(25, 10, 0, 10));

        int row = 0;
        int col = 0;

        overallLayout = new GridBagLayout();
        constraints = new StdGridBagConstraints();
        boxPanel.setLayout(overallLayout);

        // name and password fields
        LabeledFieldList fieldList = new LabeledFieldList();

        nameField = fieldList.addField("User Name:", 25);

        passwordField = fieldList.addField("Password:", 25);
        // The echo character hides the typed password.
        passwordField.setEchoCharacter('*');

        constraints.reset();
        constraints.gridx = col;
        constraints.gridy = row++;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.add(overallLayout, boxPanel, fieldList);

        // buttons
        ButtonPanel buttonPanel = createButtonPanel();

        constraints.reset();
        constraints.gridx = col;
        constraints.gridy = row++;
        // REMAINDER lets the button row take the rest of the grid's width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(4, 0, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.add(overallLayout, boxPanel, buttonPanel);

        return boxPanel;
    }

    private ButtonPanel createButtonPanel() {
        // Sized for the two buttons added below.
        ButtonPanel buttonPanel = new ButtonPanel(2);

        loginButton = new Button("Log In");
        helpButton = new Button("Help");

        buttonPanel.addButton(loginButton);
        buttonPanel.addButton(helpButton);

        return buttonPanel;
    }

    /**
     * Succeeds only when the response's success flag is set; on success both fields are cleared.
     * Any exception, including a null response, prints a stack trace and counts as a failed login.
     */
    private boolean testLogin() {
        try {
            AdminResponse r;
            r = adminServlet.sendMessage("", "testLogin",
                                         "",
                                         null);
            if (r.success) {
                nameField.setText("");
                passwordField.setText("");
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Prints only when debugging is true; the flag starts false and nothing sets it.
     */
    private void debug(String s) {
        if (debugging)
            System.err.println("AuthenticatePanel: "+s);
    }

    private boolean debugging = false;
}
