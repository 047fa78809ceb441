/*
 * Holds two folder views, default and cabinet, in a card layout that shows one at a time. Both
 * panels get the same editor connection, editor and output stream. The default card is shown
 * first, and the show methods switch cards by index.
 */
import java.awt.CardLayout;
import java.awt.Panel;
import java.io.PrintStream;

class FolderOptionsPanel extends Panel {

    /**
     * These indexes select entries of panelName, whose strings must match the names the cards are
     * added under below.
     */
    static int DEFAULTS = 0, CABINET = 1;
    static String panelName[] = { "default", "cabinet" };
    int panelNum = DEFAULTS;
    EditorConnection editc;
    private Editor editor;
    private PrintStream out;

    CardLayout cardlayout;

    FolderPanel defaultsPanel;
    CabinetPanel cabinetPanel;

    FolderOptionsPanel(EditorConnection theEditc, Editor theEditor, PrintStream theO)
    {
	super();
	editc = theEditc;
	editor = theEditor;
	out = theO;

	setLayout(cardlayout = new CardLayout());
	
	defaultsPanel = new FolderPanel(editc, editor, out);
	add("default", defaultsPanel);
	cabinetPanel = new CabinetPanel(editc, editor, out);
	add("cabinet", cabinetPanel);

	cardlayout.show(this, "default");
    }
    public void showFoldersDefault() {
	showFolderPanel(DEFAULTS);
    }
    public void showFoldersCabinet() {
	showFolderPanel(CABINET);
    }

    /**
     * Any n other than 0 or 1 throws on the array lookup before a card changes, though panelNum is
     * already set.
     */
    public void showFolderPanel(int n) {     // show Default or Cabinet folders
	panelNum = n;
	cardlayout.show(this, panelName[panelNum]);	
    }   

}
