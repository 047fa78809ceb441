/*
 * Builds a movie-database browser applet with a name-search field and a small animation at the
 * top, four titled panes (Category, Name, Movies, Information) in the middle and a status label at
 * the bottom. It turns user selections into SQL text and sends it through a ServletMessage bound
 * to the /dbdemo path on the page's host. Picking a category, or pressing Enter in the field once
 * a category is picked, runs getNames. Picking a name queries its titles, and picking a title asks
 * TextHandler for the year, crew and cast. The queryString and category fields set by getNames are
 * read by the later name and title queries, and each SQL string is echoed in the status label.
 */
package sunw.server.db;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.URL;
import java.util.Hashtable;

import sunw.jadmin.TitleBar;

public class MovieFinderApplet extends Applet {

  /**
   * Joined with a frame index 0 to 9 by loadPictures, giving file names T0.gif through T9.gif.
   */
  public final String IMAGE_NAME_PREFIX = "T";
  public final String IMAGE_NAME_SUFFIX = ".gif";

  URL            servlet;
  List           categoryList;
  List           subCategoryList;
  List           titleList;
  TextArea       infoTextArea;
  TextField      queryText;
  String         queryString;
  ServletMessage msg;
  Animator       animator;
  TextHandler    textHandler;
  String         category;
  String         subcat;
  Label          statusLabel;

  public void init() {
    try {
      servlet = new URL(getDocumentBase(), "/dbdemo");
      msg = new ServletMessage(servlet);
    } catch (Exception e) {
    }

    // initLayout creates categoryList, so initCategories must run after it.
    initLayout();
    initCategories();
  }

  private void printQuery(String s) {
    statusLabel.setText(s);
  }


  private void initCategories() {
    categoryList.clear();

    categoryList.addItem("actors");
    categoryList.addItem("actresses");
    categoryList.addItem("directors");
    categoryList.addItem("producers");
    categoryList.addItem("writers");
    categoryList.addItem("editors");
    // These strings double as table names in the generated SQL, except "movies", which getNames
    // handles as a direct title search.
    categoryList.addItem("movies");
  }

  private void initLayout() {
    // The animator must exist before loadPictures, which hands the frames to it, and it is loaded
    // before init and start.
    animator = new Animator();
    loadPictures();
    animator.init();
    animator.start();
    setBackground ( new Color ( 238, 238, 255 ) );
    Panel nameQuery = new Panel();
    nameQuery.setLayout( new BorderLayout() );
    Panel pName = new Panel();
    GridBagLayout l = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    pName.setLayout(l);
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill= GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 1.0;
    Label tmpLabel;
    // GridBagLayout keeps its own copy of the constraints, so the same object can be changed and
    // reused for the next component.
    l.setConstraints(tmpLabel = new Label("Name Search:"), constraints);
    pName.add(tmpLabel);
    constraints.anchor = GridBagConstraints.WEST;
    // REMAINDER ends the row at the text field, and HORIZONTAL with weightx 1 lets it take the
    // spare width beside the label.
    constraints.gridwidth=GridBagConstraints.REMAINDER;
    constraints.fill=GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    l.setConstraints(queryText = new TextField(), constraints);
    pName.add(queryText);

    // search field in the center, animation on the right
    nameQuery.add("Center", pName);
    nameQuery.add("East", animator);

    this.setLayout( new BorderLayout() );
    this.add("North", nameQuery);

    Panel p1 = new Panel();
    GridBagLayout gbl1 = new GridBagLayout();
    GridBagConstraints gbc1 = new GridBagConstraints();
    p1.setLayout(gbl1);
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.weightx = 1.0;
    gbc1.weighty = 1.0;

    Panel p2 = new Panel();
    p2.setLayout( new BorderLayout() );
    p2.add("North", new TitleBar( "Category" ));
    p2.add("Center",categoryList = new List());
    gbl1.setConstraints(p2, gbc1);
    p1.add(p2);

    Panel p3 = new Panel();
    p3.setLayout( new BorderLayout() );
    p3.add("North", new TitleBar( "Name" ));
    p3.add("Center", subCategoryList = new List());
    gbl1.setConstraints(p3, gbc1);
    p1.add(p3);

    // REMAINDER makes the Movies pane the last cell of the first row, so the Information pane
    // starts a new row below the three lists.
    gbc1.gridwidth = GridBagConstraints.REMAINDER;
    gbl1.setConstraints(titleList = new List(), gbc1);
    Panel p4 = new Panel();
    p4.setLayout( new BorderLayout() );
    p4.add("North", new TitleBar( "Movies" ));
    p4.add("Center",titleList = new List());
    gbl1.setConstraints(p4, gbc1);
    p1.add(p4);

    gbc1.weightx = 0.0;
    // The Information pane keeps fill BOTH and weighty 1 from before, but takes no extra width of
    // its own and spans all remaining rows.
    gbc1.gridheight = GridBagConstraints.REMAINDER;
    Panel p5 = new Panel();
    p5.setLayout( new BorderLayout() );
    p5.add("North", new TitleBar( "Information" ));
    p5.add("Center",infoTextArea = new TextArea());
    gbl1.setConstraints(p5, gbc1);
    p1.add(p5);

    infoTextArea.setEditable(false);
    // The handler shares the same text area, servlet channel and animator as the applet.
    textHandler = new TextHandler(infoTextArea, msg, animator);
    this.add("Center",p1);
    this.add("South", statusLabel = new Label());
    Font f = statusLabel.getFont();
    // Keeps the label's font name and style, shrinking it to 10 points so long SQL strings fit.
    statusLabel.setFont(new Font(f.getName(), f.getStyle(), 10));

    show();
  }

  private void loadPictures() {
    MediaTracker tracker = new MediaTracker(this);
    URL          base = getDocumentBase();
    Image images[] = new Image[10];
    try
      {
	// With base .../page.html, frame 3 resolves to .../sunw/server/db/T3.gif.
	for ( int i = 0; i <= 9; i++ )
	  {
	    Image pic = getImage(new URL(base,
					 "sunw/server/db/" +  // relative to the document base
					 IMAGE_NAME_PREFIX +
					 i +
					 IMAGE_NAME_SUFFIX));
	    images[i] = pic;
	    tracker.addImage(pic, 0);
	  }
	// Blocks until every image added under ID 0 finishes loading. If an exception is thrown
	// earlier, later slots of images stay null but the array is still passed on.
	tracker.waitForID(0);
      }
    catch (Exception e)
      {
	System.out.println("Error loading images:" + e.toString());
       e.printStackTrace();
      }
    
    animator.loadPictures(images);
  }

  private void updateSubCategories(String from) {
    // A new search invalidates both the name and title panes, so each list is detached and
    // replaced by a fresh List in its parent's center slot.
    subCategoryList.clear();
    Container parent = subCategoryList.getParent();
    parent.remove(subCategoryList);
    parent.add("Center", subCategoryList = new List());

    titleList.clear();
    parent = titleList.getParent();
    parent.remove(titleList);
    parent.add("Center",titleList = new List());

    Hashtable h = new Hashtable();
    String query;
    // A search string with no uppercase letters is matched case-insensitively. "ford" becomes {fn
    // UCASE(name)} LIKE '%FORD%', while "Ford" becomes name LIKE '%Ford%'. The surrounding % signs
    // make it a substring match, and from is the category, used as the table name.
    if (queryString.equals(queryString.toLowerCase()))
      query = new String("SELECT DISTINCT name FROM " + from +
			 " WHERE {fn UCASE(name)} LIKE '%" +
			 doubleQuote(queryString.toUpperCase()) +
			 "%' ORDER BY name ASC");
    else
      query = new String("SELECT DISTINCT name FROM " + from +
			 " WHERE name LIKE '%" +
			 doubleQuote(queryString) +
			 "%' ORDER BY name ASC");
    h.put("action", "query");
    h.put("sqlquery",query);
    printQuery(query);
    // The request table and the newly created list are handed to a CommHandler, which is started.
    new CommHandler(msg, h, subCategoryList, animator).start();
  }

  private void updateTitlesByName(String name) {
    titleList.clear();
    Container parent = titleList.getParent();
    parent.remove(titleList);
    parent.add("Center", titleList = new List());

    Hashtable h = new Hashtable();
    String query;
    // Follows the same case rule as updateSubCategories, but searches the title column of the
    // movies table.
    if (name.equals(name.toLowerCase()))
      query = new String("SELECT title FROM movies" +
			 " WHERE {fn UCASE(title)} LIKE '%" +
			 doubleQuote(name.toUpperCase()) +
			 "%' ORDER BY title ASC");
    else
      query = new String("SELECT title FROM movies" +
			 " WHERE title LIKE '%" +
			 doubleQuote(name) +
			 "%' ORDER BY title ASC");

    h.put("action", "query");
    h.put("sqlquery",query);
    printQuery(query);
    new CommHandler(msg,h, titleList, animator).start();
  }

  private void updateTitles(String name) {
    titleList.clear();
    Container parent = titleList.getParent();
    parent.remove(titleList);
    parent.add("Center", titleList = new List());

    Hashtable h = new Hashtable();
    String query;
    // There are no % wildcards here: the name comes from the Name list, so it is matched whole.
    // The table is the category last chosen in getNames.
    if (name.equals(name.toLowerCase()))
      query = new String("SELECT title FROM " + category +
			 " WHERE {fn UCASE(name)} LIKE '" +
			 doubleQuote(name.toUpperCase()) +
			 "' ORDER BY title ASC");
    else
      query = new String("SELECT title FROM " + category +
			 " WHERE name LIKE '" +
			 doubleQuote(name) +
			 "' ORDER BY title ASC");

    h.put("action", "query");
    h.put("sqlquery",query);
    printQuery(query);
    new CommHandler(msg,h, titleList, animator).start();
  }

  private void resetInfoText() {
    infoTextArea.setText("");
  }

  private void printInfo(String s) {
    infoTextArea.appendText(s);
  }

  private void printInfoln(String s) {
    infoTextArea.appendText(s+"\n");
  }

  // doubles every single quote so the string can sit inside an SQL literal
  private String doubleQuote(String s) {
    int l = s.length();
    char c[] = new char[2*l];
    int q = 0;
    if (s.indexOf('\'')==-1) return s;
    for (int i = 0; i < l; i++) {
      c[q++] = s.charAt(i);
      if (s.charAt(i)=='\'') c[q++] = '\'';
    }
    return (new String(c)).trim();
  }

  private void displayInfo(String title) {
    textHandler.init();
    resetInfoText();
    printInfoln(title);
    // The title is quoted once here and passed to every updateInfo call already escaped.
    String qtitle = doubleQuote(title);
    // Each call names a table, the columns to show, the escaped title and the column it is matched
    // against.
    textHandler.updateInfo("movies", "year", qtitle, "title");
    textHandler.updateInfo("directors", "name", qtitle, "title");
    textHandler.updateInfo("producers", "name", qtitle, "title");
    textHandler.updateInfo("writers", "name", qtitle, "title");
    textHandler.updateInfo("editors", "name", qtitle, "title");
    textHandler.updateInfo("actors", "name, characterName", qtitle, "title");
    textHandler.updateInfo("actresses", "name, characterName", qtitle, "title");
  }
  
  private boolean getNames() {
    queryString = queryText.getText();
    // Every path returns true, so the triggering event counts as handled even when the search is
    // refused.
    if (queryString.equals("")) {
      printQuery("Please enter the string to search");
      return true;
    }
    // These are the LIKE wildcards, and typed input is wrapped in % for a substring search.
    if ((queryString.indexOf('%') != -1) ||
	(queryString.indexOf('_') != -1)) {
      printQuery("'%' and '_' are not accepted in the query");
      return true;
    }
    category = categoryList.getSelectedItem();
    // Movies have no name level, so the Name pane is emptied and titles are searched directly.
    if (category.equals("movies")) {
      subCategoryList.clear();
      updateTitlesByName(queryString);
      return true;
    }
    updateSubCategories(category);
    return true;
  }

  public boolean handleEvent(Event e) {
    if (e.id == Event.LIST_SELECT) {
      // Targets are compared against the current fields, which the update methods reassign to new
      // List objects. Events from the replacement lists therefore still match.
      if (e.target == categoryList) {
	return getNames();
      } else {
	if (e.target == subCategoryList) {
	  subcat = subCategoryList.getSelectedItem();
	  updateTitles(subcat);
	  return true;
	} else {
	  if (e.target == titleList) {
	    displayInfo(titleList.getSelectedItem());
	    return true;
	  } else {
	    System.out.println("no such list!");
	    return true;
	  }
	}
      }
    }
    return super.handleEvent(e);
  }

  public boolean keyDown(Event e, int key) {
  // getNames reads the selected category, so Enter only searches once one is chosen. Any other key
  // returns false and is left unhandled.
  if (key == Event.ENTER && e.target == queryText && categoryList.getSelectedIndex() != -1)
    return getNames();
  return false;
  }
}
