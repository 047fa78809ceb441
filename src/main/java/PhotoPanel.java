import java.awt.Image;

/**
 * A picture with a label under it; the logo panel of the same shape draws it.
 */
class PhotoPanel extends LogoPanel {
  /**
   * Passes every argument to LogoPanel unchanged and adds nothing.
   */
  public PhotoPanel(Image img, String lbl, int x, int y) {
    super(img, lbl, x, y);
  }
}
