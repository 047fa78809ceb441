/*
 * Draws one line of bold white text on a blue strip, sized to fit the text plus fixed margins.
 */
package sunw.jadmin;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TitleBar extends Canvas {
     private String _title;
     private int _ascent;
     private int _hmargin = 5;
     private int _vmargin = 1;
     private Font _font = new Font("Dialog", Font.BOLD, 12);

     public TitleBar(String title) {
	  super();

	  // The width defaults to the title's pixel width in the bar's font.
	  FontMetrics fm = getToolkit().getFontMetrics(_font);
	  initialize(fm, title, fm.stringWidth(title));
     }
  
     public TitleBar(String title, int width) {
	  super();

	  initialize(getToolkit().getFontMetrics(_font), title, width);
     }
  
     private void initialize(FontMetrics fm, String title, int width) {
	  _title = title;
	  if (fm != null) {
	       _ascent = fm.getAscent();
	       // Size is text width plus 5 pixels each side and font height plus 4; e.g. 100-pixel
	       // text in a 15-pixel-high font gives 110 by 19.
	       resize(width + 2 * _hmargin, fm.getHeight() + 4 * _vmargin);
	  } else
	       resize(50, 20);
	  setBackground(Color.blue);
	  setForeground(Color.white);
     }
  
     public void paint(Graphics g) {
	  Dimension d = size();
	  g.setColor(getBackground());
	  g.fillRect(0, 0, d.width, d.height);
	  g.setColor(getForeground());
	  g.setFont(_font);
	  // The baseline sits one pixel below the ascent so the text clears the top edge.
	  g.drawString(_title, _hmargin, _ascent + _vmargin);
     }

     /**
      * Skips the default clear because paint fills the whole area itself, which avoids flicker.
      */
     public void update(Graphics g) {
	  paint(g);
     }
}
