/*
 * Applet whose north area stacks a logo panel above a DomainBar in a single column. A logo can be
 * supplied as an Image or as a name. A name is resolved only in addNotify through
 * Context.getImage; failures are printed and leave no logo. setLogo swaps the ImageCanvas in the
 * logo panel and revalidates both the panel and the applet. The sticky flag is a plain setting
 * read through isSticky and written through setSticky.
 */
package sunw.jot;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Panel;

public class JotApplet extends Applet {
    private static String _sccsID = "@(#)JotApplet.java	1.4    96/06/16 SMI";

    private boolean sticky = false;
    private Image logo;
    private String logoName;
    private Panel logoArea;
    private DomainBar domainBar;
    private ImageCanvas logoCanvas;

    public JotApplet() {
        this(null);
    }

    public JotApplet(String domainName) {
        System.gc();
        setLayout(new BorderLayout());
        Panel domainPanel = new Panel();

        domainPanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND,
            0, 0));

        logoArea = new Panel();
        logoArea.setLayout(new BorderLayout());
        // Added before domainBar, so the logo area precedes the domain bar in the column.
        domainPanel.add(logoArea);

        domainBar = new DomainBar(domainName, "Bauhaus");
        domainPanel.add(domainBar);

        add("North", domainPanel);
    }

    // Can be used to construct applet with logo set.
    public JotApplet(String domainName, Image logo) {
        this(domainName);
        this.logo = logo;
    }	

    // Can be used to construct applet with logo set.
    public JotApplet(String domainName, String logoName) {
        this(domainName);
        this.logoName = logoName;
    }

    public void addNotify() {

        // Perform late logo loading.
        if (this.logoName != null) {
            // Cleared first so a failed load leaves logo null and setLogo is skipped.
            this.logo = null;
            try {
                this.logo = Context.getImage(this.logoName, this);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        // Set logo if available.
        if (this.logo != null) {
            // Clearing the name means a later addNotify reuses the loaded image instead of loading
            // it again.
            this.logoName = null;
            setLogo(this.logo);
        }

	super.addNotify();
    }

    public void setLogo(Image image) {

        // Passing null only removes the current canvas, leaving the logo area empty.
        if (logoCanvas != null)
            logoArea.remove(logoCanvas);

        if (image != null) {
            logoCanvas = new ImageCanvas(image);
            logoArea.add("North", logoCanvas);
            logoName = null;
        }

        logoArea.invalidate();
        logoArea.validate();
        invalidate();
        validate();
    }

    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }	

    public boolean isSticky() {
        return this.sticky;
    }	

    public void setDomain(String domain) {
        domainBar.setDomain(domain);
    }

    public void stop() {
        System.gc();
	super.stop();
    }

}
