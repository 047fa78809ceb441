/*
 * Panel that puts a LogoCanvas in the center and a bold italic green label below it. logoDraw
 * stores the new image and offset and passes them to the canvas to repaint, and setLabelTxt
 * changes only the label text.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

class LogoPanel extends Panel {
  private Image img;
  LogoCanvas logoimg;
  private String labelTxt;
  private int xpos, ypos;
  Label logoLbl;

 
  public LogoPanel() {
  }

  public LogoPanel(Image img,String lbl, int x,int y) {
     this.img = img;
     labelTxt = lbl;
     xpos = x;
     ypos = y;
     setLayout(new BorderLayout());
     logoimg = new LogoCanvas(this.img,this.xpos,this.ypos);
	  add("Center",logoimg);  
     logoLbl = new Label(labelTxt,Label.CENTER);
     logoLbl.setForeground(new Color(24,96,00));
     logoLbl.setFont(new Font("Courier",Font.BOLD | Font.ITALIC,20));
     add("South",logoLbl);
  }

  public void setLabelTxt(String txt) {
     logoLbl.setText(txt);
  }

  public void logoDraw(Image img,int x,int y) {
     this.img = img;
     xpos = x;
     ypos = y;
     logoimg.redrawLogo(this.img,this.xpos,this.ypos);
  }
}
