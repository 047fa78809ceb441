package sunw.jot;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Implements a "domain bar" used to tag user interfaces with their
 * own dominion. It shows a static label followed by the domain name
 * passed to the constructor, and a button area holding a home button
 * and a pushpin.
 */
public class DomainBar extends Panel {
    private static String _sccsID = 
        "@(#)DomainBar.java\t1.3    96/05/24 SMI";

    /**
     * Return this classes version as a string from SCCS ID.
     */
    public String getClassVersion() {
		return _sccsID;
    }
    
    /**
     * Default Constructor.
     */
    public DomainBar() {
        // With a null domain name the label starts empty, and the home button receives a null home
        // string.
        this(null,null);
    }

    /**
     * Constructor with domain name specified.
     * @param domainName The domain to be listed in the domain bar.
     * @param homeString A URL specification for the home link, used
     * 		  by the home button.
     */
    public DomainBar(String domainName, String homeString) {

		homeURLString = homeString;

		setLayout(new BorderLayout());

		Panel panel = new Panel();

		panel.setBackground(new Color(225,225,225));

		panel.setLayout(new BorderLayout());
		
		domainArea = new Panel();
		// The label and the domain name sit side by side with 5 pixels between them.
		domainArea.setLayout(new RowLayout(LAYOUT_ALIGNMENT.CENTER,5,0));
		Label l;
		l = new Label("Dominion:",Label.LEFT);
		l.setFont(Context.getFontProperty("labelFont"));
		domainArea.add(l);
		domainLabel = new Label(domainName,Label.LEFT);
		domainLabel.setFont(Context.getFontProperty("plainFont"));
		domainArea.add(domainLabel);
		panel.add("West",domainArea);
	
		buttonArea = new Panel();
		buttonArea.setLayout(new FlowLayout());
		panel.add("East",buttonArea);

		// The two image paths are resolved by the canvas; they are relative paths.
		buttonArea.add(home = new swapCanvas("images/1_home.gif","images/2_home.gif",homeString));

		Pushpin p = new Pushpin();
		buttonArea.add(p);

		// The 5-by-5 canvas in the South region adds a strip below the bar.
		Canvas c = new Canvas();
		c.resize(5,5);
		add("South",c);

		add("North",panel);
    }

    /**
     * Changes the currently displayed domain.
     */
    public void setDomain(String domain) {
		// Only the name label changes; the home link set at construction stays the same.
		domainLabel.setText(domain);
    }

    private Panel domainArea;
    private Panel buttonArea;
    private Label domainLabel;

    private swapCanvas home;
    private String homeURLString;
}
