/*
 * Applet that builds an NBarConfig from itself, shows an NBarPanel, and uses the configured
 * background colour.
 */
import java.applet.Applet;
import java.awt.Color;

public class NBarApplet extends Applet { 

    NBarConfig config;
    NBarPanel panel;

    public void init(  ) {

	config = new NBarConfig(this);
	panel = new NBarPanel(config);
	setBackground(new Color(config.appletBgColor));

	add(panel);
    }

}
