/*
 * Runs a standalone AWT window for managing a server key store file: it lists the aliases it holds
 * and lets the user create a key with a self-signed certificate, delete or clone an alias, import
 * a signed certificate chain, or write a certificate request. Each operation is two clicks on the
 * same button: the first swaps a form into the top area and records the step in function, and the
 * second, routed by action, reads the form, changes the key store and writes the whole store back
 * to keylocation. Afterwards the alias list is rebuilt and shown again, and outcomes are reported
 * through the help text area.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.PrivateKey;
import java.util.Enumeration;
import java.util.Vector;

import mlsoft.mct.MlResources;

import sun.security.AuthContext;
import sun.security.ExportControl;
import sun.security.VeriSign;
import sun.security.pkcs.PKCS10;
import sun.security.ssl.KeyStore;
import sun.security.x509.CertAndKeyGen;
import sun.security.x509.X500Name;
import sun.security.x509.X509Cert;
import sun.security.x509.X509Key;

import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.PassphraseDialog;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Applet subclass that main places inside a Frame; the constructor that loads the store is
 * private, so main is the only way in.
 */
public class AuthStore extends Applet implements ExportControl {
    private ButtonPanel row1ButtonPanel, row2ButtonPanel;
    private Button	bcreate, bdelete, bclone, bimport, brequest, bquit;

    /**
     * original holds the alias of the row selected when a form was opened, and the second step
     * reads it; password holds the alias typed in the clone form.
     */
    private String		    password, original;
    private TextArea		    helptext;
    /**
     * These fields point at the fields of whichever form was built last; each form method creates
     * them again, and the matching second step reads them.
     */
    private TextField		    passtext, valid,
				    hostname, unit, organization, city,
				    state, country, name, email, phone,
				    software, version, filename;
    private CheckboxGroup	    cbg, siggrp;

    /**
     * topp is the swappable top area: it holds either mainp, the alias grid, or the form of the
     * current operation.
     */
    private MainPanel		    mainp;
    private Panel		    topp;
    private PassphraseDialog	    passDialog;

    /**
     * ks is the in-memory store that every operation changes; each successful change is written
     * back whole to the file at keylocation.
     */
    private KeyStore		    ks;
    private AuthContext		    authContext;
    private Object		    authIndex;
    private String		    keylocation;

    /** None, Create, Create2, Clone, Import, or Request. */
    private int			    function;

    /**
     * kimport2 matches these markers only against whole lines of the file, with nothing else on
     * the line.
     */
    private static final String beginCert = "-----BEGIN CERTIFICATE-----";
    private static final String endCert = "-----END CERTIFICATE-----";


    /**
     * Takes the key store path; a missing or unreadable file is not an error here, because ks then
     * stays an empty store that a later save creates.
     */
    private AuthStore(String s) {
	keylocation = s;
	try {
	    // The passphrase index lets the store and kcreate3 refer to the same passphrase slot in
	    // the default context.
	    authContext = AuthContext.getDefault();
	    authIndex = AuthContext.getPassphraseIndex();
	    ks = new KeyStore(authContext, authIndex);
	} catch (Exception e) {
	    System.exit(0);
	}

	FileInputStream fis = null;
	try {
	    fis = new FileInputStream(keylocation);
	} catch (Exception e) {
	    // Returns without loading, so the grid shows no rows and the first Create writes a new
	    // file.
	    return;
	}

	try {
	    ks.load(fis);
	} catch (java.io.IOException e) { // incorrect passphrase
	    System.out.println("Incorrect passphrase.");
	    System.exit(0);
	} catch (Exception e) {
	    System.out.println("Unable to load keystore");
	    System.exit(1);
	}
    }

    /**
     * Needs exactly the key store path as its first argument; without one it only prints usage and
     * opens no window.
     */
    public static void main(String args[]) {
	Frame f = new Frame("AuthStore");
	if (args.length != 0) {
	    AuthStore as = new AuthStore(args[0]);
	    as.init();
	    f.add("Center", as);
	    f.pack();
	    // Fixes the window size after pack so the grid and form panels share the same space.
	    f.resize(420, 550);
	    f.show();
	} else
	    System.out.println("Usage: java AuthStore <full/path/to/keys>");
    }

    /**
     * Stacks four bands in one grid column, with gridpos counting rows: the top area, a divider,
     * two button rows and the help text.
     */
    public void init() {
	this.setFont(StandardFonts.getSystemFont());

	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	this.setLayout(gbl);

	int gridcount = 0;
	int gridpos = 0;

	// top panel
	topp = new Panel();
	topp.setFont(StandardFonts.getSystemFont());
	initMainPanel();
	gbc.reset();
	gbc.fill = gbc.BOTH;
	gbc.anchor = gbc.NORTHWEST;
	gbc.gridx = gridcount;
	gbc.gridy = gridpos++;
	// Only the top area gets vertical weight, so it takes all extra height when the window grows.
	gbc.weighty = 35.0;
	gbc.insets = new Insets(10, 8, 10, 8);
	gbc.add(gbl, this, topp);

	gbc.reset();
	gbc.gridx = gridcount;
	gbc.gridy = gridpos++;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.WEST;
	gbc.insets = new Insets(10, 0, 0, 0);
	CustomUtil.addDivider(this, new Divider(), gbl, gbc);

	// button panel
	initButtonPanels();
	gbc.reset();
	gbc.gridx = gridcount;
	gbc.gridy = gridpos++;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.WEST;
	gbc.add(gbl, this, row1ButtonPanel);
	gbc.gridy = gridpos++;
	gbc.add(gbl, this, row2ButtonPanel);

	// help panel
	helptext = new TextArea("", 10, 30, TextArea.SCROLLBARS_NONE);
	helptext.setEditable(false);
	// An empty reason falls through to the general help text that describes every button.
	helpText("");
	gbc.reset();
	gbc.gridy = gridpos;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.WEST;
	gbc.add(gbl, this, helptext);
    }


    /**
     * Builds a new alias grid from the store's current aliases and adds it to topp; callers that
     * return from a form also call replaceSection, which clears topp and adds this grid again.
     */
    private void initMainPanel() {
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	// main panel
	topp.setLayout(gbl);
	mainp = new MainPanel();

	MlResources resources = new MlResources();
	mainp.setFont(StandardFonts.getSystemFont());
	resources.clear();
	resources.add("columns", 1);
	resources.add("headingRows", 1);
	if (ks != null) {
	    // One data row per alias, so row i of the grid matches the i-th alias from listAliases
	    // below.
	    resources.add("rows", ks.size());
	}
	resources.add("simpleWidths", "60c");
	resources.add("simpleHeadings", "Available Certificates");
	resources.add("horizontalSizePolicy", "SIZE_FIXED");
	resources.add("selectionPolicy", "SELECT_SINGLE_ROW");
	resources.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");
	resources.add("autoSelect", false);
	resources.add("font", StandardFonts.getSystemFont());
	resources.add("blankBackground", java.awt.Color.lightGray);
	resources.add("selectBackground", CustomUtil.getLighterGrayColor());
	resources.add("selectForeground", java.awt.Color.black);
	resources.add("cellAlignment", "ALIGNMENT_LEFT");
	resources.add("shadowType", "SHADOW_OUT");
	mainp.setValues(resources);
	resources.clear();
	resources.add("rowType", "HEADING");
	resources.add("cellLeftBorderType", "BORDER_LINE");
	resources.add("cellRightBorderType", "BORDER_LINE");
	resources.add("cellTopBorderType", "BORDER_LINE");
	resources.add("cellBottomBorderType", "BORDER_LINE");
	resources.add("cellFont", StandardFonts.getSystemFont());
	resources.add("cellAlignment", "ALIGNMENT_CENTER");
	resources.add("cellLeftMargin", 2);
	resources.add("cellRightMargin", 2);
	resources.add("cellTopMargin", 4);
	resources.add("cellBottomMargin", 4);
	mainp.setValues(resources);
	mainp.setValue("layoutFrozen", false);

	String e_alias;
	int counter = 0;
	if (ks != null) {
	    for (Enumeration e = ks.listAliases(); e.hasMoreElements(); ) {
		e_alias = (String)e.nextElement();
		// Fills rows in enumeration order; kdelete, kclone, kimport and krequest later read the
		// alias back from the selected row's first cell.
		mainp.setStrings(counter, e_alias);
		counter++;
	    }
	} else {
	    helpText("nokeys");
	}

	// Sizing the grid to its preferred size before adding it stops the layout from starting at
	// zero size.
	Dimension d = mainp.preferredSize();
	mainp.reshape(0, 0, d.width, d.height);

	gbc.reset();
	gbc.fill = gbc.BOTH;
	gbc.gridwidth = gbc.REMAINDER;
	gbc.add(gbl, topp, mainp);
    }

    /**
     * Three buttons per row; the order of addButton calls gives the left-to-right order in each
     * row.
     */
    private void initButtonPanels() {
	row1ButtonPanel = new ButtonPanel(3);
	row2ButtonPanel = new ButtonPanel(3);

	bcreate	    = new Button("Create");
	bdelete	    = new Button("Delete");
	bclone	    = new Button("Clone");
	bimport	    = new Button("Import");
	brequest    = new Button("Request");
	bquit	    = new Button("Exit");

	row1ButtonPanel.addButton(bcreate);
	row1ButtonPanel.addButton(bdelete);
	row1ButtonPanel.addButton(bclone);
	row2ButtonPanel.addButton(bimport);
	row2ButtonPanel.addButton(brequest);
	row2ButtonPanel.addButton(bquit);
    }


    /**
     * First step of Create: asks for alias, key size, signature type and validity, and moves to
     * function 1 so the next Create click opens the name form.
     */
    private void kcreate() {
	LabeledFieldList lfl = new LabeledFieldList();
	passtext = lfl.addField("Enter new key alias:", 20);
	passtext.setText("ssl-RSA-default");
	passtext.setFont(StandardFonts.getSystemFont());

	Checkbox rb[] = new Checkbox[3];
	cbg = new CheckboxGroup();
	rb[0] = new Checkbox(" 512", cbg, false);
	rb[1] = new Checkbox(" 768", cbg, false);
	// The labels double as values: kcreate3 trims and parses them, so " 512" becomes 512; 1024 is
	// the default.
	rb[2] = new Checkbox("1024", cbg, true);
	Insets oldins = lfl.setInsets(new Insets(8, 1, 8, 1));
	lfl.addCheckboxes("Key Size:", rb, true);
	lfl.setInsets(oldins);

	Checkbox sigrb[] = new Checkbox[2];
	siggrp = new CheckboxGroup();
	sigrb[0] = new Checkbox("MD5withRSA", siggrp, true);
	sigrb[1] = new Checkbox("DSA", siggrp, false);
	lfl.addCheckboxes("Signature Type:", sigrb, true);

	// A validity in days that kcreate3 turns into seconds.
	valid = lfl.addField("Validity period (in days):", 3, 0);
	valid.setText("90");
	valid.setFont(StandardFonts.getSystemFont());
	helpText("Create");

	// Passing false disables all five action buttons, and the next line turns Create back on, so
	// only this form's button can move it on.
	replaceSection(lfl, false);
	bcreate.setLabel("Continue");
	bcreate.enable();
	function = 1;
    }

    /**
     * Second step of Create: collects the fields of the certificate subject name and moves to
     * function 2, so the next Create click leads to kcreate3.
     */
    private void kcreate2() {
	LabeledFieldList lfl = new LabeledFieldList();
	hostname = lfl.addField("Fully qualified hostname:", 25);
	hostname.setFont(StandardFonts.getSystemFont());
	unit = lfl.addField("Department:", 25);
	unit.setFont(StandardFonts.getSystemFont());
	organization = lfl.addField("Organization:", 25);
	organization.setFont(StandardFonts.getSystemFont());
	city = lfl.addField("City:", 25);
	city.setFont(StandardFonts.getSystemFont());
	state = lfl.addField("State or region:", 25);
	state.setFont(StandardFonts.getSystemFont());
	country = lfl.addField("Two letter country code:", 3, 0);
	country.setFont(StandardFonts.getSystemFont());
	helpText("Create2");

	replaceSection(lfl, false);
	bcreate.setLabel("Save");
	bcreate.enable();
	function = 2;
    }

    /**
     * Final step of Create: generates the key pair and a self-signed certificate, stores them
     * under the alias and saves the file; a non-null password is stored in the auth context first
     * so the save uses the new passphrase.
     */
    private void kcreate3(Object password) {
	if (password != null) {
	    authContext.put(authIndex, password);
	}
	int tmpkeysize = Integer.parseInt((cbg.getCurrent().
	    getLabel()).trim());

	String tmpalias;

	// An empty alias skips generation and only reports noalias, but the view still returns to the
	// list below.
	if ((tmpalias = passtext.getText()) != null &&
	    !tmpalias.equals("")) {
	    try {
		String countystr = country.getText();
		// Only the first two characters are kept, so "USA" becomes "US".
		if (countystr.length() > 2)
		    countystr = countystr.substring(0, 2);
		X500Name xn = new X500Name(hostname.getText(), 
		 unit.getText(), organization.getText(), city.getText(),
		 state.getText(), countystr);
		CertAndKeyGen cg;
		// A DSA selection makes a DSA key with DSA signing; otherwise an RSA key is made and
		// signed with the MD5withRSA label as the algorithm.
		if ((siggrp.getCurrent().
		    getLabel()).trim().equals("DSA"))
		    cg = new CertAndKeyGen("DSA", 
			(siggrp.getCurrent().
			getLabel()).trim());
		else
		    cg = new CertAndKeyGen("RSA",
			(siggrp.getCurrent().
			getLabel()).trim());
		cg.generate(tmpkeysize);
		PrivateKey privkey = cg.getPrivateKey();
		X509Cert[] selfCert = new X509Cert[1];
		// Days are turned into seconds: the default 90 gives 90*24*60*60 = 7,776,000.
		selfCert[0] = cg.getSelfCert(xn, Integer.
		    parseInt(valid.getText())*24*60*60);
		// replaceAlias overwrites any entry that already has this alias.
		ks.replaceAlias(tmpalias, privkey, selfCert);
		FileOutputStream fos = 
		    new FileOutputStream(keylocation);
		ks.store(fos);
		fos.close();

		helpText("keygen");
	    } catch (Exception e) {
		e.printStackTrace();
		helpText("nokeygen");
	    }
	} else
	    helpText("noalias");

	// show page 1:  list of keystore contents
	initMainPanel();
	bcreate.setLabel("Create");
	replaceSection(mainp, true);
	function = 0;
    }
	

    /**
     * Deletes the selected alias and saves at once, with no form step; nothing happens and nosel
     * is shown when no row is selected.
     */
    private void kdelete() {
	int cursel;
	if ((cursel = mainp.getSelectedRow()) == -1) {
	    helpText("nosel");
	    return;
	}

	original = (String)mainp.getCellValue(cursel, 0, "cellString");

	try {
	    ks.deleteAlias((String)mainp.getCellValue(cursel, 0, "cellString"));
	    FileOutputStream fos =
		new FileOutputStream(keylocation);
	    ks.store(fos);
	    fos.close();
	} catch (Exception e) {
	    helpText("nosave");
	    return;
	}
	// The grid row is removed only after the save succeeds; when it fails the method returns
	// before this.
	mainp.deleteRows(1, cursel, 1);
	helpText("keydel");
    }

    /**
     * First step of Clone: remembers the selected alias in original and asks for a new alias name.
     */
    private void kclone() {
	int cursel;
	if ((cursel = mainp.getSelectedRow()) == -1) {
	    helpText("nosel");
	    return;
	}
	Container c = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	c.setLayout(gbl);

	original = (String)mainp.getCellValue(cursel, 0, "cellString");
	
	passtext = new TextField(20);
	gbc.reset();

	gbc.gridx = 0;
	gbc.add(gbl, c, new Label("Enter new alias name"));
	gbc.gridx = 1;
	gbc.add(gbl, c, passtext);
	helpText("Clone");

	replaceSection(c, false);
	bclone.setLabel("Save");
	bclone.enable();
	function = 3;
    }

    /**
     * Copies the private key and certificate chain of original under the typed alias, then saves;
     * a failed save leaves the form open with function still 3, so another Save click tries again.
     */
    private void kclone2() {
	password = passtext.getText();
	try {
	    ks.replaceAlias(password, ks.getPrivateKey(original),
		ks.getCertificateChain(original));
	    FileOutputStream fos =
		new FileOutputStream(keylocation);
	    ks.store(fos);
	    fos.close();
	} catch (Exception e) {
	    helpText("nosave");
	    return;
	}

	helpText("keyclone");
	password = null;
	initMainPanel();
	bclone.setLabel("Clone");
	replaceSection(mainp, true);
	function = 0;
    }

    /**
     * First step of Import: the signed chain will be attached to the selected alias, whose name is
     * kept in original.
     */
    private void kimport() {
	int cursel;
	if ((cursel = mainp.getSelectedRow()) == -1) {
	    helpText("nosel");
	    return;
	}
	original = (String)mainp.getCellValue(cursel, 0, "cellString");

	Container c = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	c.setLayout(gbl);

	filename = new TextField(25);
	gbc.reset();

	gbc.anchor = gbc.CENTER;
	gbc.gridx = 0;
	gbc.add(gbl, c, new Label("File to import from:"));
	// Both labels use column 0, so the hint "(full path)" is placed in a new row under the prompt.
	gbc.gridx = 0;
	gbc.add(gbl, c, new Label("(full path)"));
	gbc.gridx = 1;
	gbc.add(gbl, c, filename);
	helpText("Import");

	replaceSection(c, false);
	bimport.setLabel("Save");
	bimport.enable();
	function = 4;
    }

    /**
     * Reads a PEM-style certificate, builds its chain up to a self-signed root, checks it against
     * the selected key and then replaces that alias's chain while keeping its private key.
     */
    private void kimport2() {
	try {
	    byte[] certArray;
	    StringBuffer cert = new StringBuffer(1024);
	    String line;
	    FileInputStream fis;

	    fis = new FileInputStream(filename.getText());
	    DataInputStream dis = new DataInputStream(fis);

	    // Skips every line before the begin marker; reaching end of file instead makes the import
	    // fail.
	    for (line = dis.readLine(); 
		line != null && !line.equals(beginCert);
		line = dis.readLine())
		    ;
	    if (line == null)
		throw new IOException("missing BEGIN CERTIFICATE");
	    // Base64 lines between the markers are joined with no line breaks before decoding.
	    for (line = dis.readLine();
		line != null && !line.equals(endCert); 
		line = dis.readLine())
		    cert.append(line);
	    if (line == null)
		throw new IOException("missing END CERTIFICATE");

	    sun.misc.BASE64Decoder base64Decoder =
		new sun.misc.BASE64Decoder();
	    certArray = base64Decoder.decodeBuffer(cert.toString());
	    X509Cert decoded = new X509Cert(certArray);

	    Vector certificates = new Vector(2);
	    certificates.addElement(decoded);

	    X509Cert previous = decoded;
	    // Walks up from the leaf until a certificate's subject equals its issuer; each step finds
	    // the issuer's certificate through the library's lookup and checks the child's signature
	    // with that issuer's public key, so any unknown issuer or bad signature ends the import.
	    while (!previous.getSubjectName().
		equals(previous.getIssuerName())) {
		    decoded = VeriSign.getCert(previous.getIssuerName());
		    if (decoded == null)
			throw new SecurityException("Unsupported CA, " +
			    previous.getIssuerName());

		    previous.verify(decoded.getPublicKey());
		    certificates.addElement(decoded);
		    previous = decoded;
	    }

	    // Authenticity now verified, load the chain.
	    X509Cert[] chain = new X509Cert[certificates.size()];
	    for (int i = 0; i < certificates.size(); i++)
		chain[i] = (X509Cert)certificates.elementAt(i);

	    // The new leaf must carry the same public key as the certificate already stored for the
	    // alias, so the kept private key still matches the chain.
	    X509Cert[] original_chain = ks.getCertificateChain(original);
	    if (!chain[0].getPublicKey().equals
		(original_chain[0].getPublicKey())) {
		    throw new SecurityException
			("Imported certificate chain does not use the right public key.");
	    }

	    ks.replaceAlias(original, ks.getPrivateKey(original), chain);
	    FileOutputStream fos = new FileOutputStream(keylocation);
	    ks.store(fos);
	    fos.close();
	    helpText("keyimp");
	} catch (Exception e) {
	    helpText("nokeyimp");
	    e.printStackTrace();
	}

	// As with the other second steps, the list view comes back whether or not the import worked.
	initMainPanel();
	bimport.setLabel("Import");
	replaceSection(mainp, true);
	function = 0;
	return;
    }

    /**
     * First step of Request: keeps the selected alias in original and asks for contact details,
     * server details and an output file.
     */
    private void krequest() {
	int cursel;
	if ((cursel = mainp.getSelectedRow()) == -1) {
	    helpText("nosel");
	    return;
	}
	original = (String)mainp.getCellValue(cursel, 0, "cellString");

	LabeledFieldList lfl = new LabeledFieldList();
	name = lfl.addField("Webmaster name:", 25);
	name.setFont(StandardFonts.getSystemFont());
	email = lfl.addField("Webmaster email address:", 25);
	email.setFont(StandardFonts.getSystemFont());
	phone = lfl.addField("Webmaster phone number:", 25);
	phone.setFont(StandardFonts.getSystemFont());
	software = lfl.addField("Server Software:", 25);
	software.setText("Java Web Server");
	software.setFont(StandardFonts.getSystemFont());
	version = lfl.addField("Server version:", 25);
	version.setText("Beta");
	version.setFont(StandardFonts.getSystemFont());
	filename = lfl.addField("File to save to (full path):", 25);
	filename.setFont(StandardFonts.getSystemFont());
	helpText("Request");

	replaceSection(lfl, false);
	brequest.setLabel("Save");
	brequest.enable();
	function = 5;
    }

    /**
     * Writes a text file with the contact and subject details followed by a PKCS #10 request for
     * the selected alias's public key.
     */
    private void krequest2() {
	try {
	    PrintStream ps;
	    ps = new PrintStream(new FileOutputStream(filename.getText()));

	    X509Cert[] retcert = ks.getCertificateChain(original);
	    PrivateKey pkey = ks.getPrivateKey(original);
	    // The request takes the public key from the first certificate in the chain and is signed
	    // with the alias's private key, using a signer for that certificate's issuer algorithm.
	    PKCS10 myrequest = new PKCS10
		((X509Key)retcert[0].getPublicKey());
	    myrequest.encodeAndSign(retcert[0].getSigner
		(retcert[0].getIssuerAlgorithmId(), pkey));

	    // The subject fields in the file are copied from the stored certificate, not from the
	    // form, so they match what the request carries.
	    X500Name xn = retcert[0].getSubjectName();
	    ps.println("Webmaster Name:\t\t" + name.getText());
	    ps.println("Webmaster Email:\t" + email.getText());
	    ps.println  ("Webmaster Telephone:\t" + phone.getText());
	    ps.println();
	    ps.println("Server Software:\t" + software.getText());
	    ps.println("Server Version:\t\t" + version.getText());
	    ps.println();
	    ps.println("Common Name:\t\t" + xn.getCommonName());
	    ps.println("Organizational Unit:\t" + xn.getOrganizationalUnit());
	    ps.println("Organization:\t\t" + xn.getOrganization());
	    ps.println("Locality:\t\t" + xn.getLocality());
	    ps.println("State:\t\t\t" + xn.getState());
	    ps.println("Country:\t\t" + xn.getCountry());
	    ps.println();

	    myrequest.print(ps);

	    ps.close();

	    helpText("keyreq");
	} catch (Exception e) {
	    helpText("nokeyreq");
	    e.printStackTrace();
	}

	initMainPanel();
	brequest.setLabel("Request");
	replaceSection(mainp, true);
	function = 0;
    }

    /**
     * Maps a reason key to a fixed message and shows it in the help area; any key not listed, the
     * empty string among them, gives the general description of all buttons.
     */
    private void helpText(String reason) {
	String s = new String();

	if (reason.equals("Create"))
	    s = s.concat("The <Create> utility allows you to create a key\n")
		.concat("with a self-signed certificate.  Enter your key\n")
		.concat("name (the default is ssl-RSA-default), the key\n")
		.concat("size, and the signature encryption method (we\n")
		.concat("recommend using the default, MD5withRSA.  Then\n")
		.concat("click on <Continue>.");
	else if (reason.equals("Create2"))
	    s = s.concat("Fill out the requested information, and click on\n")
		.concat("<Save> when you are finished.\n");
	else if (reason.equals("Clone"))
	    s = s.concat("Enter the name for the new alias.  This alias will\n")
		.concat("contain the same key and certificate as the old\n")
		.concat("alias, but under a different name.");
	else if (reason.equals("Import"))
	    s = s.concat("Save your new certificate to a file.  The file\n")
		.concat("should begin with the BEGIN CERTIFICATE line and\n")
		.concat("end with the END CERTIFICATE line.  Enter the full\n")
		.concat("path to the file at the prompt.");
	else if (reason.equals("Request"))
	    s = s.concat("The <Request> utility generates a certificate\n")
		.concat("request form suitable for submitting to a CA.  Fill\n")
		.concat("out the requested information, and the request will\n")
		.concat("be saved to the file specified.");
	else if (reason.equals("nokeys"))
	    s = s.concat("No keys exist in this keystore.  Choose <Create>\n")
		.concat("to create a new key with a self-signed certificate.");
	else if (reason.equals("noalias"))
	    s = s.concat("No alias was given - key not created.");
	else if (reason.equals("cancel"))
	    s = s.concat("The phrases didn't match or the operation was ")
		.concat("cancelled.\n");
	else if (reason.equals("keygen"))
	    s = s.concat("Key successfully generated.");
	else if (reason.equals("nokeygen"))
	    s = s.concat("Error encountered - no key generated.\n")
		.concat("Check the stack trace on the console for more\n")
		.concat("information.");
	else if (reason.equals("nosel"))
	    s = s.concat("A key must be selected to use this function.\n");
	else if (reason.equals("keydel"))
	    s = s.concat("Key successfully deleted.");
	else if (reason.equals("nosave"))
	    s = s.concat("Error encountered - unable to save keystore.\n")
		.concat("Check the stack trace on the console for more\n")
		.concat("information.");
	else if (reason.equals("keyclone"))
	    s = s.concat("Key successfully cloned.");
	else if (reason.equals("keyreq"))
	    s = s.concat("Request successfully generated.  Submit ")
		.concat("the generated\nrequest to your Certificate ")
		.concat("Authority.");
	else if (reason.equals("nokeyreq"))
	    s = s.concat("Error encountered - unable to create request.\n")
		.concat("Check the stack trace on the console for more\n")
		.concat("information.");
	else if (reason.equals("keyimp"))
	    s = s.concat("Certificate successfully imported.");
	else if (reason.equals("nokeyimp"))
	    s = s.concat("Error encountered - unable to store certificate.\n")
		.concat("Check the stack trace on the console for more\n")
		.concat("information.");
	else
	    s = s.concat("The AuthStore utility allows you to manage ")
		.concat("certificates.\n")
		.concat("Create:  Creates a key and self-signed ")
		.concat("certificate.\n")
		.concat("Delete:  Deletes the selected key.\n")
		.concat("Clone:   Makes another copy of the ")
		.concat("selected key.\n")
		.concat("Import:  Imports a CA certificate to the ")
		.concat("requested key.\n")
		.concat("Request: Generates a certificate request form, ")
		.concat("based\n")
		.concat("          on the information in the selected ")
		.concat("key.\n")
		.concat("Exit:    Exits this utility.");

	helptext.setText(s);
	helptext.validate();
	helptext.show();

	return;
    }

    /**
     * Returns the view to the alias list and resets function to 0 before showing the dialog, so
     * the Create form is closed whatever the dialog result; action then finishes the work when the
     * dialog reports back.
     */
    private void getPassPhrase() {
	initMainPanel();
	bcreate.setLabel("Create");
	replaceSection(mainp, true);
	function = 0;
	passDialog = new PassphraseDialog(this, CustomUtil.findFrame(this), "",
	    "New passphrase for server keys");
	passDialog.show();
	return;
    }


    /**
     * Routes each button click by the current function value; Delete has no form step, and Exit
     * ends the process at once.
     */
    public boolean action(Event evt, Object what) {
	if (evt.target == bcreate) {
	    if (function == 0)
		kcreate();
	    else if (function == 1)
		kcreate2();
	    else {
		// Being able to open the key store file is taken to mean a passphrase already exists, so
		// generation goes ahead with the current one; if the file can't be opened, a new
		// passphrase is asked for first.
		try {
		    FileInputStream tstream = 
			new FileInputStream(keylocation);
		    kcreate3(null);
		} catch (Exception e) {
		    // no passphrase set, get one
		    getPassPhrase();
		}
	    }
	} else if (evt.target == bdelete)
	    kdelete();
	else if (evt.target == bclone)
	    if (function == 0)
		kclone();
	    else
		kclone2();
	else if (evt.target == bimport)
	    if (function == 0)
		kimport();
	    else
		kimport2();
	else if (evt.target == brequest)
	    if (function == 0)
		krequest();
	    else
		krequest2();
	else if (evt.target == bquit)
	    System.exit(0);

	else if (evt.target == passDialog) {
	    // Mismatched entries and a cancel are both reported as cancel; since getPassPhrase has
	    // already closed the form, no key is made.
	    if (!passDialog.getPassText().equals(passDialog.getVerifyText())) {
		helpText("cancel");
		passDialog.hide();
		return true;
	    } else if (passDialog.wasCancelled()) {
		helpText("cancel");
		passDialog.hide();
		return true;
	    }

	    passDialog.hide();
	    // Only a matched, not-cancelled passphrase reaches kcreate3, which stores it before
	    // saving.
	    kcreate3(passDialog.getPassText());
	}
	return super.action(evt, what);
    }

    /**
     * Replaces everything in the top area with p and sets the enabled state of the five action
     * buttons to b; Exit is never disabled here.
     */
    private void replaceSection(Component p, boolean b) {
	topp.removeAll();
	GridBagLayout topgbl = (GridBagLayout)topp.getLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	gbc.reset();
	gbc.fill = gbc.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.add(topgbl, topp, p);
	topp.validate();

	topp.show();

	bcreate.enable(b);
	bdelete.enable(b);
	bclone.enable(b);
	bimport.enable(b);
	brequest.enable(b);

	return;
    }
}
