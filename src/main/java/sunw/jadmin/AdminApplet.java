/*
 * Runs the server administration applet: a list of section names on the left, a card panel holding
 * one admin section per entry, a title bar above the cards and a help page in a separate window.
 * The constants AUTH through SITECERT are shared positions into sectionStrings,
 * documentURLStrings, the title bars and the card names, so these tables must stay in the same
 * order. Before login only the Log In entry and the authentication card exist; authenticate(true)
 * unlocks every entry, and other cards are built the first time they are shown. All sections reach
 * the server through one ServerStub.
 */
package sunw.jadmin;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.io.DataInputStream;
import java.net.URL;
import java.util.Hashtable;

import sunw.custom.GraphicItemList;
import sunw.custom.SelectableLabel;
import sunw.jot.Util;

public class AdminApplet extends Applet {

  URL servlet;

  GraphicItemList links;

  
  Panel sections;
  Panel sectionsPanel;
  /**
   * Title bar now at the north of sectionsPanel; every switch removes this one and adds the next,
   * so it must always be the bar actually placed there.
   */
  TitleBar oldtb;
  TitleBar[] tb;
  TitleBar logInTitleBar;
  
  ServerStub server;

  BasicConfigSection configSection;
  ServerTuningSection tuningSection;
  FieldSection logSection;
  TableSection mimeSection;
  TableSection aliasSection;
  TableSection ruleSection;
  ServletLoadSection servletLoadSection;
  UserSection userSection;
  AuthenticateSection authenticateSection;
  GroupSection groupSection;
  AclSection aclSection;
  TableSection resourceSection;
  SiteCertSection siteCertSection;           // Create new site cert. 
  SiteCertViewSection siteCertViewSection;   // View site cert.
  VirtualHostSection virtualHostSection;
  ProxyConfigSection proxyConfigSection;
  ProxyCacheSection proxyCacheSection;

  private Font font;
  private boolean aclsEnabled = true;
  private boolean authenticated = false;
  private boolean siteCertView = false;

  /**
   * Help pages are first looked up under this path on the applet's document base; defaultURLPrefix
   * is the absolute fallback when that URL cannot be built.
   */
  String documentURLPrefix =
    "/doc/administration/";

  String defaultURLPrefix =
    "http://java.sun.com/products/jeeves/" +
    "CurrentRelease/doc/administration/";

  String siteCertViewDocString = "cert_view.html#top";
  
  /**
   * Ordered to match the section constants: entry i is the help page for section i, e.g. ACCESS
   * (8) opens acl.html.
   */
  static String[] documentURLStrings = {
    "authenticate.html#top",
    "basic.html#top",
    "proxy.html#top",
    "tuning.html#top",
    "cache.html#top",
    "hosts.html#top",
    "users.html#top",
    "groups.html#top",
    "acl.html#top",
    "access.html#top",
    "file_alias.html#top",
    "log.html#top",
    "servlet_alias.html#top",
    "servlet_load.html#top",
    "mime.html#top",
    "site_cert.html#top"
  };

  static String[] sectionStrings;

  URL[] documentURL;
  URL siteCertViewURL;

  static String
    LOGOUT_TEXT = "Log Out",
    LOGIN_TEXT = "Log In";

  static {

    // Position 0 is the Log Out label shown once logged in; before login restrictSections shows
    // LOGIN_TEXT instead.
    sectionStrings = new String[] {
      LOGOUT_TEXT,
      "Basic Configuration",
      "Proxy Configuration",
      "Server Tuning",
      "Proxy Cache",
      "Virtual Hosts",
      "Users",
      "Groups",
      "Access Control",
      "Resource Protection",
      "File Aliasing",
      "Log Configuration",
      "Servlet Aliasing",
      "Servlet Loading",
      "Mime Section",
      "Site Certificate"
    };
  }
    
  /**
   * Each constant is also its card's name as a decimal string, e.g. "8" for ACCESS.
   */
  private static final int
    AUTH        = 0,
    BASIC       = 1,
    PCONFIG     = 2,
    TUNING      = 3,
    PCACHE      = 4,
    VHOSTS      = 5,
    USERS       = 6,
    GROUPS      = 7,
    ACCESS      = 8,
    RESOURCE    = 9,
    FALIAS      = 10,
    LCONFIG     = 11,
    SALIAS      = 12,
    SLOAD       = 13,
    MIME        = 14,
    SITECERT    = 15; // define site certificate creation subsection
  
  /**
   * Set to sectionStrings.length, 16, by initSectionArrays; initializedTable marks which cards
   * have already been added to sections.
   */
  static int SectionCount;
  boolean[] initializedTable;

  String longestString = new String ("Basic Configuration");

  public void init() {

    // A non-null servlet URL means init already ran, so a second call leaves the built layout
    // alone.
    if (servlet != null) {
      return;
    }
    
    initSectionArrays ();
    
    RequestProcessor.startProcessing();
    
    // A failure here is printed nowhere and leaves server null for every section built later.
    try {
      servlet = new URL(getDocumentBase(), "/admin/adminservlet");
      server = new ServerStub(servlet, this);
      StatusDialog.setParent(Util.findFrame(this));
    } catch (Exception e) {
    }
    
    for (int i = 0; i < SectionCount; i++) {
      initializedTable[i] = false;
    }
    
    font = this.getFont();
    initLayout();
  }

  private void initSectionArrays () {
    
    SectionCount = sectionStrings.length;
    initializedTable = new boolean[SectionCount];
  }
      
  public void initLayout() {

    setLayout(new BorderLayout());
    
    links = new GraphicItemList (SectionCount, false);
    links.setSampleComponent (new SelectableLabel (longestString));

    sectionsPanel = new Panel();
    sectionsPanel.setLayout(new BorderLayout());

    sections = new Panel();
    sections.setLayout(new CardLayout());

    int i = 0;
    
    // AUTH
    addCard(i);
    initializedTable[i] = true;

    restrictSections(true);
    links.select(i);
    
    oldtb = new TitleBar("Sections");
    tb = new TitleBar[SectionCount];
    
    logInTitleBar = new TitleBar(LOGIN_TEXT);
    
    for (int j=0;j<SectionCount;j++) {
      tb[j] = new TitleBar(sectionStrings[j]);
    }

    sectionsPanel.add("North", logInTitleBar);
    sectionsPanel.add("Center", sections);
    
    Container toplist = new Panel();
    toplist.setLayout(new BorderLayout());
    toplist.add("North", oldtb);
    // The "Sections" bar stays above the link list; oldtb now names logInTitleBar, the bar
    // actually at the north of sectionsPanel, so the first switch removes the right one.
    oldtb = logInTitleBar;
    toplist.add("Center", links);
    
    add("West", toplist);
    add("Center", sectionsPanel);

    show();

    //
    // Setup help document URLs.
    //

    documentURL = new URL[documentURLStrings.length];
    // Each help URL is built relative to the document base, falling back to the absolute default
    // prefix; if both fail, that entry stays null.
    for(int i1 = 0; i1 < documentURLStrings.length; i1++) {
      try {
        documentURL[i1] =
          new URL(getDocumentBase(),
                  documentURLPrefix+documentURLStrings[i1]);
      } catch(Exception e) {
        // Use the following default url if the document base url can't be built.
        
        try {
          documentURL[i1] =
            new URL (defaultURLPrefix + documentURLStrings[i1]);
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }

    try {
      siteCertViewURL = new URL (getDocumentBase(),
                                 documentURLPrefix + siteCertViewDocString);
    }
    catch (Exception e1) {
      try {
        siteCertViewURL = new URL (defaultURLPrefix + siteCertViewDocString);
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }
  }
    
  public void authenticate(boolean init) {

    authenticated = init;

    // After login the Basic Configuration card, title bar and help page come first; showing it
    // also builds configSection, which siteCertificateGenerated relies on.
    int i = BASIC;
    
    if (authenticated) {
      restrictSections(false);
      links.select(i);

      sectionsPanel.remove(oldtb);
      oldtb = tb[i];
      sectionsPanel.add("North", oldtb);
      sectionsPanel.validate();
      
      showCard(i);

      try {
        // The named target "help_window" makes the browser reuse one window for every help page.
        getAppletContext().showDocument(documentURL[i], "help_window");
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {

      // Logging out returns to the single Log In entry, its title bar and the authentication card.
      restrictSections(true);

      sectionsPanel.remove(oldtb);
      oldtb = logInTitleBar;
      sectionsPanel.add("North", oldtb);
      sectionsPanel.validate();

      links.select(AUTH);
      showCard(AUTH);
    }
  }

  /**
   * Rebuilds the link list from scratch: one Log In item when logInOnly, otherwise one item per
   * section string in constant order, so list positions equal the section constants.
   */
  private void restrictSections(boolean logInOnly) {

    if (logInOnly) {
      links.clear();

      links.addItem (new SelectableLabel (LOGIN_TEXT));
      return;
    } else {

      links.clear ();

      for (int i=0;i<SectionCount;i++) {
        links.addItem (new SelectableLabel (sectionStrings[i]));
      }
    }
  }

  private void showCard(int i) {

    CardLayout cl = (CardLayout) sections.getLayout();

    // The first show of section i builds its card and marks it; later shows only flip the
    // CardLayout to the card named by i.
    if (! initializedTable[i]) {
      addCard(i);
      initializedTable[i] = true;
    }

    cl.show(sections, ""+i);
  }
    
  private void addCard(int i) {
    // Maps a section constant to its builder; an unknown value adds nothing.
    switch (i) {
    case AUTH :
      addAuthenticateSection();
      break;
    case BASIC :
      addBasicConfigSection();
      break;
    case PCONFIG :
      addProxyConfigSection();
      break;
    case TUNING:                              
      addServerTuningSection();
      break;
    case PCACHE :
      addProxyCacheSection();
      break;
    case VHOSTS :
      addVirtualHostSection();
      break;
    case USERS :
      addUserSection();
      break;
    case GROUPS :
      addGroupSection();
      break;
    case ACCESS :
      addAclSection();
      break;
    case RESOURCE :
      addResourceSection();
      break;
    case FALIAS :
      addAliasSection();
      break;
    case LCONFIG :
      addLogSection();
      break;
    case SALIAS :
      addRuleSection();
      break;
    case SLOAD :
      addServletLoadSection();
      break;
    case MIME :
      addMimeSection();
      break;
    case SITECERT :                        // Create new site certificate.
      addSiteCertSection();
      break;

    default:
      break;
    }
  }

  private void addAuthenticateSection() {

    showStatus("Loading Authentication Section");
    authenticateSection = new AuthenticateSection(server,
                                                  font,
                                                  font,
                                                  this);
    sections.add("" + AUTH, authenticateSection);
  }

  private void addBasicConfigSection() {

    showStatus("Loading Basic Configuration Properties");
    configSection = new BasicConfigSection(server);
    sections.add("" + BASIC, configSection);
  }

  private void addServerTuningSection() {

    showStatus("Loading Server Tuning Properties");
    tuningSection = new ServerTuningSection(server);
    sections.add("" + TUNING, tuningSection);
  }

  private void addLogSection() {

    showStatus("Loading Log Properties");
    // Each row gives a label and a property key; the level rows carry two extra values for
    // FieldSection.
    String[][] logStrings = {
      { "Access Log Location:", "access.log" },
      { "Access Log Level:", "access.log.level", "5", "(0, 1, 2, 3)" },
      { "Error Log Location:", "error.log" },
      { "Error Log Level:", "error.log.level", "5", "(0, 1, 2, 3)" },
      { "Event Log Location:", "event.log" },
      { "Event Log Level:", "event.log.level", "5", "(0, 1, 2, 3)" }
    };
    logSection = new FieldSection(server, font, font, "logs", "get", "set", logStrings);
    sections.add(""+LCONFIG, logSection);
  }

  private void addAliasSection() {

    showStatus("Loading Aliases");
    String[][] aliasStrings = {
      { "Alias Pathname", "virtualPath" },
      { "Full Pathname",  "realPath" }
    };
    aliasSection = new TableSection(server, font, font, "aliases", "get", "add", "remove", aliasStrings);
    sections.add(""+FALIAS, aliasSection);
  }

  private void addRuleSection() {

    showStatus("Loading Rules");
    String[][] ruleStrings = {
      { "Full Pathname", "virtualPath" },
      { "Alias Name",  "realPath" }
    };
    ruleSection = new TableSection(server, font, font, "rules", "get", "add", "remove", ruleStrings);
    sections.add(""+SALIAS, ruleSection);
  }

  private void addServletLoadSection() {

    showStatus("Loading Servlet Properties");
    servletLoadSection = new ServletLoadSection(server);
    sections.add("" + SLOAD, servletLoadSection);
  }

  private void addMimeSection() {

    showStatus("Loading Mime Properties");
    String[][] mimeStrings = {
      { "Extension", "extension" },
      { "Mime-Type",  "mimeType" }
    };
    mimeSection = new TableSection(server, font, font, "mime", "get", "add", "remove", mimeStrings);
    sections.add(""+MIME, mimeSection);
  }

  private void addUserSection() {

    showStatus("Loading Users");
    // authenticateSection was built in initLayout, so it exists by the time this card is created.
    userSection = new UserSection(server, authenticateSection, font, font);
    sections.add(""+USERS, userSection);
  }

  private void addGroupSection() {

    showStatus("Loading Groups");
    groupSection = new GroupSection(server, font, font);
    sections.add(""+GROUPS, groupSection);
  }

  private void addAclSection() {

    showStatus("Loading Acls");
    aclSection = new AclSection(server, font, font);
    sections.add(""+ACCESS, aclSection);
  }

  private void addResourceSection () {

    showStatus ("Loading Resource Protections");
    String[][] resourceStrings = {
      { "Resource", "resource" },
      { "Scheme",   "scheme" },
      { "Realm",    "realm" },
      { "Acl",      "aclName" }
    };

    // Resource protections go to the same "acls" handler as AclSection, but with the showConfig,
    // addConfig and deleteConfig messages.
    resourceSection = new TableSection (server,
                                        font,
                                        font,
                                        "acls",
                                        "showConfig",
                                        "addConfig",
                                        "deleteConfig",
                                        resourceStrings);
    sections.add ("" + RESOURCE, resourceSection);
  }

  private void addSiteCertSection () {

    showStatus ("Loading Site Certificates");
    try {
      // send request to the server to see if there is currently a cert on
      // the server
      Hashtable params = null;
      // This local shadows the servlet field; it names the server-side handler, not the applet's
      // URL.
      String servlet = "siteCertificate";
      String methodName = "haveCert";
      String responseText = null;
      AdminResponse adminResponse;
      adminResponse = server.sendMessage (servlet, methodName, params);
      // A refused request is only logged; the reply stream is still read below.
      if (!adminResponse.success) {
        System.err.println ("Cannot determine if there is a site certificate.");
      }      
      // get the response
      DataInputStream dis;
      dis = new DataInputStream (adminResponse.getInputStream ());
      responseText = dis.readLine ();
      // No reply line counts as "no", so the creation section is shown.
      if (responseText == null) {
        // send an error message
        System.err.println ("Cannot determine if there is a site certificate.");
        responseText = "no";
      } else {
        responseText = new String (responseText);
      }
      // check the response
      if (responseText.equals("yes")) {
        // send up a cert view panel
        siteCertViewSection = new SiteCertViewSection (server);
        siteCertView = true;
        sections.add ("" + SITECERT, siteCertViewSection);
      } else {
        // we can send up a cert creation panel
        siteCertSection = new SiteCertSection (server, this);
        siteCertView = false;
        sections.add ("" + SITECERT, siteCertSection);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void addVirtualHostSection () {

    showStatus("Loading Virtual Host Configurations");
    virtualHostSection = new VirtualHostSection (server);
    sections.add ("" + VHOSTS, virtualHostSection);
  }


  private void addProxyConfigSection() {

    showStatus("Loading Proxy Configurations");
    proxyConfigSection = new ProxyConfigSection (server);
    sections.add("" + PCONFIG, proxyConfigSection);
  }

  private void addProxyCacheSection() {

    showStatus("Loading Proxy Cache Settings");
    proxyCacheSection = new ProxyCacheSection (server);
    sections.add("" + PCACHE, proxyCacheSection);
  }

  public boolean handleEvent(Event evt) {

    // When logged in, the selected link position is used directly as the section constant for
    // title bar, card and help page, which holds because restrictSections lists sections in
    // constant order.
    if (evt.id == Event.LIST_SELECT) {
      if (authenticated) {
        
        int li = links.getSelectedIndex();

        sectionsPanel.remove(oldtb);
        oldtb = tb[li];
        sectionsPanel.add("North", oldtb);
        sectionsPanel.validate();
        
        showCard(li);
        
        try {
          if (li == SITECERT && siteCertView) {
            // special handling if user clicks on Site Certificate link
            // after a cert is created
            getAppletContext().showDocument (siteCertViewURL, "help_window");
          } else {
          
            getAppletContext().showDocument (documentURL[li],
                                             "help_window");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        return true;
      } else {
        // Before login only Log In is listed, so any selection is forced back to position 0.
        links.select(0);
      }
    }

    return false;
  }
  
  /**
   * Called from <code>siteCertSection</code> when a certificate
   * is generated. The <code>siteCertSection</code> is removed from
   * the cards, and the site certificate section is rebuilt, which
   * shows a <code>siteCertViewSection</code> once the server reports
   * a certificate.
   */
  public void siteCertificateGenerated () {
    // refresh the basic configuration
    configSection.refreshPanel();
    // change the site certificate section to view this cert
    sections.remove (siteCertSection);
    // Asks the server again; if it now answers "yes", the view section is added under the same
    // SITECERT card name.
    addSiteCertSection();
    // show the site certificate section (which is currently a viewer)
    sectionsPanel.validate();
    // initializedTable[SITECERT] is already true, so showCard only switches to the rebuilt card.
    showCard (SITECERT);
    try {
      // show the help page
      getAppletContext().showDocument (siteCertViewURL, "help_window");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
    
    
}
