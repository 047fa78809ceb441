// Stand-in for mlsoft.mct.MlUtil of the Microline toolkit: the size of a character of a font.
package mlsoft.mct;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class MlUtil {
    /** Average character width (the stand-in uses it either way) and line height. */
    public static Dimension getFontDimensions(Font font, boolean average) {
        if (font == null) {
            font = new Font("Dialog", Font.PLAIN, 12);
        }
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
        String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return new Dimension((fm.stringWidth(s) + s.length() - 1) / s.length(), fm.getHeight());
    }
}
