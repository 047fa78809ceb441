/*
 * Canvas that shows one image at a set offset and clears a fixed 200-by-200 area before each draw;
 * redrawLogo swaps the image and position and repaints at once.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class LogoCanvas extends Canvas {
  private Image image;
  private int xpos;
  private int ypos;

  public LogoCanvas(Image image,int xpos,int ypos) {
    this.image = image;
    this.xpos = xpos;
    this.ypos = ypos;
  }
 
  public void update(Graphics g) {
    g.clearRect(0,0,200,200);
    g.drawImage(image,xpos,ypos,this);
  }

  public void paint(Graphics g) {
    update(g);
  }
  
  public void redrawLogo(Image img,int xpos, int ypos) {
    image = img;
    this.xpos = xpos;
    this.ypos = ypos;
    update(getGraphics());
  }
}
