/*
 * Stacks a locator panel and a message panel in a card layout, shows one at a time, and passes
 * text values through to them.
 */
import java.awt.CardLayout;
import java.awt.Panel;

class CardPanel extends Panel {
    static int LOCATOR = 0;
    static int MESSAGE = 1;
    static String[] cardNames = { "locator", "message" };

    NBarConfig c;
    LocatorPanel lp;
    MessagePanel mp;
    int cardID = LOCATOR;
    CardLayout cl;

    CardPanel(NBarConfig c) {
        this.c = c;
        setLayout(cl = new CardLayout());
                
        lp = new  LocatorPanel(c);
        add("locator", lp);
        
        mp =new MessagePanel(c);
        add("message", mp);
    }

    public void showCard(int cardID) {
        this.cardID = cardID;
        // The order of cardNames must match LOCATOR, MESSAGE and the names given to add, or show
        // picks the wrong card or none.
        cl.show(this, cardNames[this.cardID]);
    }

    public void showLocator() {showCard(LOCATOR); };
    public void showMessage() { showCard(MESSAGE); };
    
    public void setLocator(String s) { lp.setValue(s); }
    public void setMessage(String s) { mp.setValue(s); }
    public String getLocator() { return( lp.getValue()); }
}
