import java.awt.Image;

/*
 * This implements the NBar item.
 */
class NBarItem {
  /* ON, OFF, Busy and Focus are possible states for the icon. */
  static int ON      = 0;
  /**
   * These codes select among the four images given to setIcons; a new item's state is 0, i.e. ON.
   */
  static int OFF     = 1;
  static int BUSY    = 2;
  static int FOCUS   = 3;
 
  int id;
  String name;
  /* The description is understood so as to be suitable for on-line display. */
  String desc; 
  /* the icon, e.g. the settings associated with the on state */
  Image on;
  Image off;
  Image busy;
  Image focus;
  /* state of the icon */
  int state;

  /*
   * name is used for internal processing purposes 
   * it is not displayed unless the implementation so desires.
   * desc is the text description that should be displayed.
   */
  NBarItem(int id, String name, String desc) {
      this.id      = id;
      this.name    = name;
      this.desc    = desc;
  } 

  /*
   * set the 4 icon flavors
   */
  public void setIcons(Image on, Image off, Image busy, Image focus) {
     this.on = on;
     this.off = off;
     this.busy = busy;
     this.focus = focus;
  }
  /*
   *  set the same icon for all 4 flavors
   */
  public void setIcons(Image i) {
     // All four states share one image, so changing the state does not change how the icon looks.
     setIcons(i,i,i,i);
  }
  /*
   * set the state of the icon in canonical form.
   * the state is an integer that translates into 
   * an icon as specified by setIcons
   */
  public void setState(int state) {
    // Any int is stored; nothing checks that it is one of the four codes.
    this.state = state;
  }
  /*
   * every icon has the 4 flavors described above
   * which are canonically named and associated with states. 
   */
  public void setOn() {setState(ON);}
  public void setOff() {setState(OFF);}
  public void setBusy() {setState(BUSY);}
  public void setFocus() {setState(FOCUS);}
  public int getState() {return(state);}
}
