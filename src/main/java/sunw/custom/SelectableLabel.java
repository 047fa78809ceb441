package sunw.custom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * A selectable line of text. It paints the text itself, so mouse downs reach the label and not a
 * child; a selected label is drawn in reverse colours.
 */
public class SelectableLabel extends SelectableComponent {

	String text;

	public SelectableLabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	FontMetrics metrics() {
		Font f = getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		return Toolkit.getDefaultToolkit().getFontMetrics(f);
	}

	public Dimension minimumSize() {
		FontMetrics fm = metrics();
		// The 8 and 6 leave a margin around the text; paint starts it at x=4.
		return new Dimension(fm.stringWidth(text) + 8, fm.getHeight() + 6);
	}

	public Dimension preferredSize() {
		return minimumSize();
	}

	public void paint(Graphics g) {
		FontMetrics fm = metrics();
		Dimension d = size();
		g.setColor(selected ? getForeground() : getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(selected ? getBackground() : getForeground());
		// Centres the baseline vertically; with height 22, ascent 12 and descent 3 it falls at 15.
		g.drawString(text, 4, (d.height + fm.getAscent() - fm.getDescent()) / 2);
	}

	/**
	 * Skips the default clear, since paint fills the whole area.
	 */
	public void update(Graphics g) {
		paint(g);
	}
}
