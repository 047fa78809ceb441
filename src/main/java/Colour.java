/*
 * Applet filling its area with four equal bands stacked top to bottom, each a darker shade than
 * the one above.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;

public class Colour extends Applet {
    Panel p1, p2, p3, p4;

    public void init() {
	setLayout(new GridLayout(4,1));
	p1 = new Panel();
	p2 = new Panel();
	p3 = new Panel();
	p4 = new Panel();
	p1.setBackground(new Color(255,228,225));
	p2.setBackground(new Color(238,213,210));
	p3.setBackground(new Color(205,183,181));
	p4.setBackground(new Color(139,125,123));
	add(p1);
	add(p2);
	add(p3);
	add(p4);
    }
}
