/*
 * Base for two-pane sections: a List of entry names on the left and a CardLayout panel on the
 * right, holding one component per entry. A card is built by getSection the first time its row is
 * selected, and is stored in sections and in the panel under the row index as a string. The
 * constructor calls getRealms first so that realm is set before getIndexList sends it, then fills
 * the list, builds card "0" and lays out addBody and addTail. updateIndices rebuilds the list and
 * discards every card after the server's list changes.
 */
package sunw.jadmin;

import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import sunw.jot.Util;

/** IndexSection
 * base class for section which consist of a two panel display consisting of
 * a List of entries and a card layout containing corresponding
 * subsections for each entry
 */
public abstract class IndexSection extends Panel {

    protected List index;
    protected Panel entryPanel;
    /**
     * Keys are row indexes written as decimal strings ("0", "1", ...); the card named "null" holds
     * an empty list and is shown when there are no entries.
     */
    protected Hashtable sections;
    protected Choice realmChoice;
    protected String realm;
    protected ServerStub server;
    protected String category;
    protected List nullList = new List();
    protected Panel main = new Panel();

    public IndexSection(ServerStub serv, String cat, String title) {
	super();
	server = serv;
	category = cat;
	realmChoice = new Choice();
	// Must precede getIndexList, which sends the realm set here.
	getRealms();
	entryPanel = new Panel();

	sections = new Hashtable();
	entryPanel.setLayout(new CardLayout());
	String entries[] = getIndexList();
	// A failed fetch is treated as an empty index.
	if (entries == null)
	    entries = new String[0];
	index = new List();
	fillList(index, entries);
	if (entries.length > 0) {
	    fillSelectedIndex(entries[0], "0");
	    index.select(0);
	}

	entryPanel.add("null", nullList);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gbl);
	addBody(gbl, gbc);
	addTail(gbl,gbc);
    }

    public void addBody(GridBagLayout gbl, GridBagConstraints gbc) {
	// index list and entry cards side by side
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0,0,0,0);
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	main.setLayout(new GridLayout(1,2));
	main.add(index);
	main.add(entryPanel);
	gbl.setConstraints(main, gbc);
	add(main);
    }
    
    public void addTail(GridBagLayout gbl, GridBagConstraints gbc) {
    }

    public abstract void getRealms();
    public abstract String[] getIndexList();
    public abstract Component getSection(String entry);

    /**
     * When nothing is selected the key is "-1", which is never stored, so the result is null.
     */
    public Component getCurrentSection() {
	return ((Component) sections.get("" + index.getSelectedIndex()));
    }

    public String[] getIndexList(String method) {
	try {
	    Hashtable args = new Hashtable();
	    // Hashtable rejects a null value, so when no realm is set this throws, and the catch below
	    // returns null.
	    args.put("realm", realm);
	    AdminResponse resp = 
		server.sendMessage(category, method, args);
	    if (!resp.success) {
		StatusDialog sd = 
		    new StatusDialog(Util.findFrame(this), 
				     "Get " + category + " Status", 
				     resp.getStatusMsg());
		sd.show();
		return null;
	    }
	    DataInputStream is = new DataInputStream(resp.getInputStream());
	    String line = is.readLine(); // blank lines are skipped
	    Vector v = new Vector();
	    while (line != null) {
		if (!line.trim().equals(""))
		    v.addElement(line);
		line = is.readLine();
	    }
	    String entries[] = new String[v.size()];
	    v.copyInto(entries);
	    return entries;
	} catch (Exception e) { 
	    e.printStackTrace();
	}
	// could not get entries from server
	return null;
    }

    public String getTitle(String category) {
	return category;
    }

    public void fillList(List l, String entries[]) {
	for (int i = 0; i < entries.length; i++) {
	    l.addItem(entries[i]);
	}
    }

    public boolean handleEvent(Event evt) {
	if (evt.target == index) {
	    if (evt.id == Event.LIST_SELECT) {
		// evt.arg carries the selected row index as an Integer; a card is built only when none is
		// cached for that row.
		int selectInt = ((Integer) evt.arg).intValue();
		String select = ((Integer) evt.arg).toString();
		if (sections.get(select) == null) {
		    fillSelectedIndex(index.getItem(selectInt), select);
		}
		
		((CardLayout) entryPanel.getLayout()).show(entryPanel, ((Integer) evt.arg).toString());

		// Refreshes the shown list's preferred size after the card switch.
		listValidateHack((List) getCurrentSection());
		return true;	
	    }
	}	
	return super.handleEvent(evt);
    }

    /**
     * Reloads the entries from the server; if that fetch fails, the old list and cards stay as
     * they are. Otherwise every card is dropped, the "null" card is re-added and only the first
     * entry's card is rebuilt and shown.
     */
    protected void updateIndices() {
	String entries[] = getIndexList();

	if (entries == null)
	    return;

	index.clear();
	index.invalidate();
	fillList(index, entries);

	entryPanel.removeAll();
	entryPanel.invalidate();
	entryPanel.add("null", nullList);

	// A fresh table drops the cached cards, whose row keys no longer match the new list.
	sections = new Hashtable();
	if (entries.length > 0) {
	    fillSelectedIndex(entries[0],"0");
	    index.select(0);
	    ((CardLayout) entryPanel.getLayout()).show(entryPanel, "0" );
	} else
	    ((CardLayout) entryPanel.getLayout()).show(entryPanel, "null");
	entryPanel.validate();
	validate();

	listValidateHack((List) getCurrentSection());
    }

    private void fillSelectedIndex(String name, String select) {
	Component newPanel = getSection(name);
	entryPanel.add(select, newPanel);
	sections.put(select,newPanel);
    }


    // kluge: ensure preferred list size gets set
    private void listValidateHack(List l) {
	if (l == null)
	    return;
	// Adds a blank item and then deletes the last item, which is that blank one, so the contents
	// end up unchanged while the list is made to resize.
	l.addItem("");
	l.delItem(l.countItems()-1);
    }
}
