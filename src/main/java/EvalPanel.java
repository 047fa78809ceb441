/*
 * Shows an image above a centred, bold-italic green caption. The four-argument constructor builds
 * the canvas and label. evalDraw swaps the image and repaints it at once, and setLabelTxt changes
 * the caption.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

class EvalPanel extends Panel {
    private Image img;
    EvalCanvas evalimg;
    Label evalLbl;
    private String labelTxt;
    private int xpos;
    private int ypos;
    
    /**
     * Leaves the canvas and label null, so evalDraw and setLabelTxt can only be used on panels
     * built with the four-argument constructor.
     */
    public EvalPanel() {
    }

    public EvalPanel(Image theImg, String theLabel, int x, int y) {
	super();
 
	this.img = theImg;
	this.labelTxt = theLabel;
	this.xpos = x;
	this.ypos = y;
	
	// setting layout to Border layout
	setLayout(new BorderLayout());
	
	// setting the picture position 
	evalimg = new EvalCanvas (this.img);
	add("Center", evalimg);

	// setting the label position
	evalLbl = new Label (this.labelTxt, Label.CENTER);
	evalLbl.setForeground(new Color(24,96,0));
	evalLbl.setFont(new Font("Courier",Font.BOLD | Font.ITALIC,20));
	add("South", evalLbl);
    }

    public void setLabelTxt(String text) { 
	evalLbl.setText(text);
    }
    
   public void evalDraw(Image img) {
     this.img= img;
     evalimg.redrawEval(this.img);
   }
}
