/*
 * Drives the Security, Servlets and Setup sections of the admin applet through their AWT
 * components, and checks both what the grids and fields show and what the admin servlet has
 * stored. Each test reaches its section with open or spreadsheet, then acts by pressing buttons by
 * label, filling dialogs found by class, and clicking grid cells at computed pixel positions. Grid
 * contents are compared as one string, with cells joined by ":" and rows by "|". The stored state
 * is read back with server or canLogIn, each of which opens its own ServletClient as admin or as
 * the given user. Grids and choices are picked by their index in the order ui.all returns them, so
 * that order is part of every assertion.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

import mlsoft.mct.MlGrid;
import sunw.server.admin.AclAddPermDialog;
import sunw.server.admin.AdminGrid;
import sunw.server.admin.ConfigAppletImpl;
import sunw.server.admin.PermissionTree;
import sunw.server.admin.ResourceAddDialog;
import sunw.server.admin.ServletClient;
import sunw.server.util.awt.AddDialog;
import sunw.server.util.awt.PasswordDialog;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.YesNoDialog;

/** The security, servlet, spreadsheet and log sections of the admin applet, from its page in the applet host. */
public class AdminSectionsTest {
    /**
     * JUnit builds a new instance for each test method, so each test drives its own
     * AdminAppletTest, and close releases it again.
     */
    private final AdminAppletTest ui = new AdminAppletTest();

    /**
     * Runs after every test, including a failing one, so a test that fails does not leave its
     * applet open for the next test.
     */
    @After
    public void close() throws Exception {
        ui.close();
    }

    @Test
    public void usersOfARealmAreAddedGivenANewPasswordAndRemovedAndServletRealmShowsCertificates() throws Exception {
        // Section 1 of Security is the realm's user list; the realm is picked in the first Choice.
        open("Security", 1);
        Ui.choose(choice(0), "adminRealm");
        AdminGrid users = grid(0);
        String before = rows(users);
        // The realm's own admin user comes first, and the test appends later rows to this
        // baseline.
        assertTrue(before, before.startsWith("admin"));
        // Remove stays disabled until a user row is selected.
        assertFalse(ui.button("Remove...").isEnabled());
        press("Add...");
        // The two password fields differ, so the applet refuses the user; its message box is
        // dismissed and the user list must stay unchanged.
        answer(PasswordDialog.class, "OK", "zoe", "first", "frist");
        assertEquals("The two passwords are not the same.", AdminAppletTest.dismissDialog());
        assertEquals(before, rows(users));
        press("Add...");
        answer(PasswordDialog.class, "OK", "zoe", "first", "first");
        // The new user is appended as the last row, and the password is then checked against the
        // servlet itself rather than only the grid.
        assertEquals(before + "|zoe", rows(users));
        assertTrue(canLogIn("zoe", "first"));
        // The last row index is the grid's "rows" count minus one, which here is the row of zoe.
        Ui.select(users, users.getIntValue("rows") - 1);
        assertTrue(ui.button("Remove...").isEnabled());
        press("Change Password...");
        // The null skips the first text field, so the user name is left as shown and only the two
        // password fields are filled.
        answer(PasswordDialog.class, "OK", null, "second", "second");
        assertTrue(canLogIn("zoe", "second"));
        // After the change, the old password must no longer log in.
        assertFalse(canLogIn("zoe", "first"));
        press("Remove...");
        answer(YesNoDialog.class, "Yes");
        assertEquals(before, rows(users));
        assertFalse(canLogIn("zoe", "second"));
        // The servlet manager realm lists certificate users; selecting webmaster shows its
        // certificate's name fields as labels inside the section.
        Ui.choose(choice(0), "servletMgrRealm");
        assertEquals("unsigned|webmaster", rows(users));
        Ui.select(users, 1);
        assertTrue(Ui.find(section(), Label.class, "Web Master") != null);
        assertTrue(Ui.find(section(), Label.class, "Example Org") != null);
    }

    @Test
    public void groupsAreAddedAndRemovedAndUsersMoveBetweenMembersAndNonMembers() throws Exception {
        // Grid 0 lists the groups, grid 1 the members of the selected group, and grid 2 the users
        // outside it.
        open("Security", 2);
        AdminGrid groups = grid(0), members = grid(1), others = grid(2);
        assertEquals("guests|staff", rows(groups));
        Ui.select(groups, 1);
        assertEquals("alice|bob", rows(members));
        assertEquals("carol", rows(others));
        press("Add Group...");
        // Relabelling the dialog must replace its label rather than add a component, so the count
        // stays at two.
        AddDialog add = (AddDialog) Ui.window(AddDialog.class::isInstance);
        Ui.onEdt(() -> add.setLabel("Add Group:"));
        assertEquals(2, add.getComponentCount());
        answer(AddDialog.class, "Add", "ops");
        // The new group is sorted into place, becomes the selected row, and starts with no
        // members.
        assertEquals("guests|ops|staff", rows(groups));
        assertEquals("ops", groups.getCellValue(groups.getSelectedRow(), 0, "cellString"));
        assertEquals("", rows(members));
        // After ops is added the non-members are alice|bob|carol: row 1 is bob, and after bob
        // moves, row 1 is carol.
        Ui.select(others, 1);
        press("< Add");
        Ui.select(others, 1);
        press("< Add");
        assertEquals("bob|carol", rows(members));
        assertEquals("alice", rows(others));
        // Row 0 of the members is now bob, so he moves back and the non-members become alice|bob.
        Ui.select(members, 0);
        press("Remove >");
        assertEquals("carol", rows(members));
        assertEquals("alice|bob", rows(others));
        press("Remove Group...");
        answer(YesNoDialog.class, "Yes");
        assertEquals("guests|staff", rows(groups));
        // The admin realm has only adminGroup, and both of these buttons stay disabled for it.
        Ui.choose(choice(0), "adminRealm");
        assertEquals("adminGroup", rows(groups));
        assertFalse(ui.button("Remove Group...").isEnabled());
        assertFalse(ui.button("Remove >").isEnabled());
    }

    @Test
    public void aclsAreAddedAndRemovedButNotTheAdminAcl() throws Exception {
        // Section 3 lists the ACLs of the chosen realm; the admin realm's single ACL cannot be
        // removed.
        AdminGrid acls = open("Security", 3);
        assertEquals("defaultAcl", rows(acls));
        press("Add...");
        answer(AddDialog.class, "Add", "projectAcl");
        assertEquals("defaultAcl|projectAcl", rows(acls));
        removeRow(acls, 1, "Remove...");
        assertEquals("defaultAcl", rows(acls));
        Ui.choose(choice(0), "adminRealm");
        assertEquals("adminAcl", rows(acls));
        assertFalse(ui.button("Remove...").isEnabled());
    }

    @Test
    public void aclEntriesOfUsersGroupsAndComputersAreAllowedDeniedAddedAndRemoved() throws Exception {
        open("Security", 4);
        // The permission tree lists principals under Users, Groups and Computers headings, each
        // followed by its permissions, where Yes means allowed and No means denied.
        MlGrid tree = ui.all(PermissionTree.class).elementAt(0);
        assertEquals("Users:|carol:|Upload (PUT):No|Delete (DELETE):No|Groups:|staff:|Read (GET):Yes|Send forms (POST):Yes"
                + "|Computers:|localhost:|Read (GET):Yes", rows(tree));
        // Row 8 is the Computers heading, so the dialog opens with an editable host field.
        Ui.select(tree, 8);
        press("Add Permission...");
        Window add = Ui.window(AclAddPermDialog.class::isInstance);
        TextField host = Ui.find(add, TextField.class, null);
        assertTrue(host.isEditable());
        tick(AclAddPermDialog.class, "Denied");
        tick(AclAddPermDialog.class, "Upload (PUT)");
        answer(AclAddPermDialog.class, "OK", "gateway.example");
        // The new host sorts before localhost; rows(tree, 8) compares only from the Computers
        // heading down.
        assertEquals("Computers:|gateway.example:|Upload (PUT):No|localhost:|Read (GET):Yes", rows(tree, 8));
        Ui.select(tree, 0);
        press("Add Permission...");
        add = Ui.window(AclAddPermDialog.class::isInstance);
        // Choosing Group switches the dialog to a grid of groups, and its row 1 is picked before
        // the permission is ticked.
        tick(AclAddPermDialog.class, "Group");
        Ui.select(Ui.find(add, AdminGrid.class, null), 1);
        tick(AclAddPermDialog.class, "Delete (DELETE)");
        answer(AclAddPermDialog.class, "OK");
        assertEquals("Users:|carol:|Upload (PUT):No|Delete (DELETE):No|Groups:|staff:|Read (GET):Yes|Send forms (POST):Yes"
                + "|Delete (DELETE):Yes|Computers:|gateway.example:|Upload (PUT):No|localhost:|Read (GET):Yes", rows(tree));
        // Row 3 is carol's Delete permission; after it goes, row 9 is the gateway.example
        // principal, which goes with its permission.
        removeRow(tree, 3, "Remove Permission...");
        removeRow(tree, 9, "Remove Permission...");
        // Selecting the first ACL again reloads the tree from the servlet.
        Ui.select(grid(0), 0);
        assertEquals("Users:|carol:|Upload (PUT):No|Groups:|staff:|Read (GET):Yes|Send forms (POST):Yes|Delete (DELETE):Yes"
                + "|Computers:|localhost:|Read (GET):Yes", rows(tree));
        // a principal removed with its permissions, then a permission of a later one
        removeRow(tree, 1, "Remove Permission...");
        // The Users heading is still shown once carol is gone, so row 3 is staff's Read (GET); the
        // empty heading disappears only on the reload below.
        removeRow(tree, 3, "Remove Permission...");
        Ui.select(grid(0), 0);
        assertEquals("Groups:|staff:|Send forms (POST):Yes|Delete (DELETE):Yes|Computers:|localhost:|Read (GET):Yes", rows(tree));
    }

    @Test
    public void resourcesAreProtectedWithASchemeAndAnAclAndRemoved() throws Exception {
        // Each row is path or servlet name, then resource type, then auth scheme, then ACL.
        AdminGrid resources = open("Security", 5);
        assertEquals("/private:HTTP:Basic:defaultAcl|counter:Servlet:Digest:defaultAcl", rows(resources));
        press("Add...");
        // Ticking Digest leaves the HTTP default type, while ticking Servlet for date leaves the
        // Basic default scheme, as the rows below show.
        tick(ResourceAddDialog.class, "Digest");
        answer(ResourceAddDialog.class, "OK", "/reports");
        press("Add...");
        tick(ResourceAddDialog.class, "Servlet");
        answer(ResourceAddDialog.class, "OK", "date");
        assertEquals("/private:HTTP:Basic:defaultAcl|/reports:HTTP:Digest:defaultAcl|counter:Servlet:Digest:defaultAcl"
                + "|date:Servlet:Basic:defaultAcl", rows(resources));
        // The higher row is removed first so that row 1 still points to /reports.
        removeRow(resources, 3, "Remove...");
        removeRow(resources, 1, "Remove...");
        assertEquals("/private:HTTP:Basic:defaultAcl|counter:Servlet:Digest:defaultAcl", rows(resources));
        // The realm stores HTTP resources by path and servlet resources prefixed with "Servlet.",
        // comma-separated.
        assertEquals("/private,Servlet.counter", server("acls", "listConfig", "realm", "defaultRealm").getProperty("resources"));
    }

    @Test
    public void spreadsheetsShowAddChangeDeleteSaveAndRevertTheirTables() throws Exception {
        ui.openAndManage(1);
        // For aliases: added goes in after /icons, the last row /manual becomes c/d, /icons is
        // removed, and the saved grid sorts to /manual:c/d|added:a/b.
        spreadsheet("Setup", 3, "aliases", "/icons:docroot/images|/manual:docroot/system/doc", "/manual:c/d|added:a/b",
                "{/manual=c/d, added=a/b}");
        // For MIME types: added goes in after gif, txt becomes c/d, and gif is removed.
        spreadsheet("Setup", 4, "mime", "gif:image/gif|html:text/html|txt:text/plain", "added:a/b|html:text/html|txt:c/d",
                "{added=a/b, html=text/html, txt=c/d}");
        // a row changed twice and then removed is removed on saving
        AdminGrid mime = grid(0);
        for (String value : new String[] { "e/f", "g/h" }) {
            // After the MIME run the rows are added, html, txt, so row 2 is txt; a double-click on
            // its value column opens the edit field.
            click(mime, 2, 1, 2);
            typeCell(mime, value);
        }
        Ui.select(mime, 2);
        press("Remove");
        press("Save");
        assertEquals("{added=a/b, html=text/html}", new TreeMap(server("properties", "get", "group", "mime")).toString());
        // The server also keeps the plain doc.root key, which the grid does not show as a row.
        spreadsheet("Setup", 5, "doc", "intranet.example:docroot/intranet|www.host.example:docroot/www",
                "added:a/b|www.host.example:c/d", "{doc.root=docroot, doc.root.added=a/b, doc.root.www.host.example=c/d}");
        spreadsheet("Servlets", 2, "rules", "/counter:counter|/date:date", "/date:c/d|added:a/b", "{/date=c/d, added=a/b}");
    }

    @Test
    public void servletsAreAddedConfiguredAndRemoved() throws Exception {
        open("Servlets", 1);
        // The servlet name and class are typed into the Add section's labelled fields.
        AdminAppletTest.type(ui.field("Servlet Name:"), "hello");
        AdminAppletTest.type(ui.field("Servlet Class:"), "SimpleFormServlet");
        press("Add");
        // Adding puts the new servlet into the section list and opens its configuration, which
        // already shows the class.
        assertEquals("Servlets|Add|Servlet Aliases|Configure|counter|date|hello", AdminAppletTest.column(ui.sections()));
        assertEquals("SimpleFormServlet", ui.field("Class Name:").getText());
        AdminAppletTest.type(ui.field("Class Name:"), "FunServlet");
        AdminAppletTest.type(ui.field("Arguments:"), "greeting=hi");
        // The Yes check box is stored as servlet.hello.autoloaded=true.
        Ui.check(ui.checkbox("Yes"), true);
        press("Save");
        Properties p = server("servlets", "get");
        assertEquals("FunServlet|greeting=hi|true", p.getProperty("servlet.hello.code") + "|" + p.getProperty("servlet.hello.initArgs")
                + "|" + p.getProperty("servlet.hello.autoloaded"));
        press("Remove...");
        answer(YesNoDialog.class, "Yes");
        assertEquals("Servlets|Add|Servlet Aliases|Configure|counter|date", AdminAppletTest.column(ui.sections()));
        // Removing also drops the name from the space-separated servlets.names list.
        assertEquals("counter date", server("servlets", "get").getProperty("servlets.names"));
    }

    @Test
    public void logsOfTheServiceShowTheirDescriptionLevelAndDestinationAndAreSaved() throws Exception {
        open("Setup", 8);
        // Sections 8 and 9 are the access and error logs of the first service.
        assertEquals("Setup|Network|Performance|File Aliases|MIME Types|Virtual Hosts|Log Statistics|Log Files|access|error",
                AdminAppletTest.column(ui.sections()));
        assertEquals("Access log", ui.field("Description:").getText());
        // Choice 0 is the log level and choice 1 is the destination.
        assertEquals("Requests", choice(0).getSelectedItem());
        assertEquals("Rolling File", choice(1).getSelectedItem());
        AdminAppletTest.type(ui.field("Description:"), "Requests log");
        Ui.choose(choice(0), "Requests and headers");
        Ui.choose(choice(1), "Socket");
        // The socket host and port fields are filled only after Socket has been chosen as the
        // destination.
        AdminAppletTest.type(ui.field("Socket Host:"), "loghost.example");
        AdminAppletTest.type(ui.field("Socket Port:"), "5140");
        press("Save");
        // "Requests and headers" is stored as level 2, and the description is stored in quotes;
        // the TreeMap sorts the keys so the string is stable.
        assertEquals("{log.access.description=\"Requests log\", log.access.destination=socket, log.access.level=2, "
                + "log.access.socket.host=loghost.example, log.access.socket.port=5140}",
                new TreeMap(server("properties", "get", "properties", "log.access.description log.access.destination "
                        + "log.access.level log.access.socket.host log.access.socket.port")).toString());
        ui.section(9);
        assertEquals("Error Output", choice(1).getSelectedItem());
        // The second service has its own Setup list, with one proxy log as section 5.
        ui.goBack();
        ui.manage(2);
        ui.icon("Setup");
        assertEquals("Setup|Network|Proxying|Performance|Log Files|proxy", AdminAppletTest.column(ui.sections()));
        ui.section(5);
        assertEquals("Single File", choice(1).getSelectedItem());
        assertEquals("Proxy log", ui.field("Description:").getText());
    }

    /** Shows a table; adds a row after the first, changes the last value, deletes the first row, saves; deletes and reverts. */
    void spreadsheet(String category, int section, String group, String shown, String saved, String stored) throws Exception {
        ui.icon(category);
        ui.section(section);
        AdminGrid g = grid(0);
        assertEquals(shown, rows(g));
        Ui.select(g, 0);
        press("Add");
        typeRow(g, "added", "a/b");
        // Double-clicks the value column of the last row, which opens its edit field.
        click(g, g.getIntValue("rows") - 1, 1, 2);
        typeCell(g, "c/d");
        Ui.select(g, 0);
        press("Remove");
        press("Save");
        assertEquals(saved, rows(g));
        assertEquals(stored, new TreeMap(server("properties", "get", "group", group)).toString());
        Ui.select(g, 0);
        // The first row is removed again but not saved, and Revert must bring the saved rows back.
        press("Remove");
        press("Revert");
        assertEquals(saved, rows(g));
    }

    // ---- driving the sections, through the helpers of AdminAppletTest ----

    /** Logs in, manages the Web Service and opens the section of the category: its first grid, if any. */
    AdminGrid open(String category, int section) throws Exception {
        ui.openAndManage(1);
        ui.icon(category);
        ui.section(section);
        return ui.all(AdminGrid.class).isEmpty() ? null : grid(0);
    }

    /**
     * The first config panel, in which labels are searched; it is also the context for each
     * ServletClient made here.
     */
    ConfigAppletImpl section() {
        return ui.all(ConfigAppletImpl.class).elementAt(0);
    }

    AdminGrid grid(int i) {
        return ui.all(AdminGrid.class).elementAt(i);
    }

    Choice choice(int i) {
        return ui.all(Choice.class).elementAt(i);
    }

    void press(String button) throws Exception {
        Ui.press(ui.button(button));
    }

    /** The rows of a grid, cells joined by ":", rows by "|". */
    static String rows(MlGrid g) {
        return rows(g, 0);
    }

    /**
     * With from = 0, a grid of rows (a, b) and (c, d) gives "a:b|c:d": each row after the first
     * opens with "|", each column after the first with ":". An empty grid, or one with from at or
     * past the row count, gives "".
     */
    static String rows(MlGrid g, int from) {
        StringBuffer s = new StringBuffer();
        for (int row = from; row < g.getIntValue("rows"); row++)
            for (int col = 0; col < g.getColumns(); col++)
                s.append(col > 0 ? ":" : row > from ? "|" : "").append(g.getCellValue(row, col, "cellString"));
        return s.toString();
    }

    /** Clicks (twice: double-clicks) a cell of a grid, where MlGrid lays its rows out. */
    static void click(MlGrid g, int row, int col, int clicks) throws Exception {
        // The row height is the user font's height plus 6; y adds the header's system font height
        // plus 9 and aims at the middle of the row. With heights 14 and 16, row 2 gives rh = 20
        // and y = 16 + 9 + 40 + 10 = 75.
        int rh = g.getFontMetrics(StandardFonts.getUserFont()).getHeight() + 6;
        int y = g.getFontMetrics(StandardFonts.getSystemFont()).getHeight() + 9 + row * rh + rh / 2;
        // Column 0 is hit 5 pixels from the left edge and any other column 25 pixels from the
        // right, so only the first and last columns can be reached.
        int x = col == 0 ? 5 : g.getSize().width - 25;
        // Each press carries its own click count, so the second press arrives as a double-click.
        for (int n = 1; n <= clicks; n++)
            Ui.mouse(g, x, y, n, MouseEvent.MOUSE_PRESSED);
    }

    /** Types into the cell being edited and ends the edit with Enter, the edit field's action. */
    static void typeCell(MlGrid g, String text) throws Exception {
        // The edit field is the TextField inside the grid; the action event stands in for pressing
        // Enter in it.
        TextField t = Ui.find(g, TextField.class, null);
        Ui.onEdt(() -> {
            t.setText(text);
            t.dispatchEvent(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    /** Types into the cells being edited, going on with the Tab key and ending with Enter. */
    static void typeRow(MlGrid g, String... cells) throws Exception {
        // For ("added", "a/b"), Tab follows "added" to move to the next cell and Enter follows
        // "a/b" to end the edit.
        TextField t = Ui.find(g, TextField.class, null);
        for (int i = 0; i < cells.length; i++) {
            String text = cells[i];
            Ui.onEdt(() -> t.setText(text));
            char c = i < cells.length - 1 ? '\t' : '\n';
            // Both the press and the release are dispatched for each key.
            for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
                Ui.dispatch(new KeyEvent(t, id, System.currentTimeMillis(), 0, c == '\t' ? KeyEvent.VK_TAB : KeyEvent.VK_ENTER, c));
        }
    }

    /** Checks the check box of the shown dialog. */
    static void tick(Class type, String label) throws Exception {
        Ui.check(Ui.find(Ui.window(type::isInstance), Checkbox.class, label), true);
    }

    /** Selects the row, presses the button and says Yes to its question. */
    void removeRow(MlGrid g, int row, String button) throws Exception {
        Ui.select(g, row);
        press(button);
        answer(YesNoDialog.class, "Yes");
    }

    /** Types the texts into the text fields of the shown dialog (null: leaves one) and presses the button. */
    static void answer(Class type, String button, String... texts) throws Exception {
        // The texts fill the dialog's text fields in the order Ui.all finds them.
        Window w = Ui.window(type::isInstance);
        for (int i = 0; i < texts.length; i++)
            if (texts[i] != null)
                AdminAppletTest.type(Ui.all(w, TextField.class).elementAt(i), texts[i]);
        Ui.press(Ui.find(w, Button.class, button));
    }

    /** Whether the admin servlet lets the user in with the password, asked as the log-in panel asks. */
    boolean canLogIn(String user, String password) throws Exception {
        // Asks the admin servlet on port 3535 with the same testLogin message as the log-in panel,
        // and returns its success flag.
        ServletClient c = ServletClient.getServlet(section(), "/admin/adminservlet", 3535);
        c.setAuthorization(user, password);
        return c.sendMessage("", "testLogin", "", null).success;
    }

    /** The admin servlet's reply to a request as admin. */
    Properties server(String category, String method, String... args) throws Exception {
        ServletClient c = ServletClient.getServlet(section(), "/admin/adminservlet", 3535);
        c.setAuthorization("admin", "admin");
        Properties p = new Properties();
        // The args are read as name-value pairs, so their count must be even.
        for (int i = 0; i < args.length; i += 2)
            p.put(args[i], args[i + 1]);
        // Requests are addressed to the httpd service, and the reply is turned into Properties.
        return c.sendMessage("httpd", category, method, p).toProperties();
    }
}
