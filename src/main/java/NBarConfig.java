/*
 * Builds the iconbar's settings and item list, either from applet tag parameters or from "-name
 * value" command-line pairs, with the field initializers as defaults. The applet constructor reads
 * each parameter through the getXxxValue helpers, then calls createItems. createItems reads the
 * item file named by configFile relative to the document base, loads every icon through one
 * MediaTracker and leaves the items in itv in file order. The application constructor sets only
 * the icon size and the two fonts.
 */
import java.applet.Applet;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * A class for passing around configuration information.
*/
class NBarConfig {
  /* Configuration parameters with default values */
  String configFile              = "items.txt";
  /**
   * Colors are packed 0xRRGGBB ints; the foreground fields have no initializer, so they default to
   * 0, which is black.
   */
  int appletFgColor             ;
  int appletBgColor             = 0xffffff;
  int iconWidth                 = 32;
  int iconHeight                = 32;
  int locatorCols               = 80;
  int locatorFgColor            ;
  int locatorBgColor            = 0xffffff;
  Font locatorFont               = new Font("Courier", Font.PLAIN, 10);
  int messageCols               = 100;
  int messageFgColor            ;
  int messageBgColor            = 0xffffff;
  Font messageFont               = new Font("Helvetica", Font.PLAIN, 12);
  URL base, currURL;
  /* the containing applet or frame */
  Container parent;
  /* Items */
  NBarItem itv[];

  /*
   * the iconbar is packaged as an applet; the items are created here
   */
  NBarConfig(Applet parent) {
    this.parent = parent;
    base = parent.getDocumentBase();
    System.out.println(base.toString());
    currURL = base;
    
    /* Get parameter values from the applet tag */
    configFile     = getStringValue(parent.getParameter("configFile"), configFile);
    appletFgColor  = getHexValue(parent.getParameter("appletFgColor"),
                                           appletFgColor);
    appletBgColor  = getHexValue(parent.getParameter("appletBgColor"),
                                           appletBgColor);
    iconWidth      = getIntValue(parent.getParameter("iconWidth"),
                                           iconWidth);
    iconHeight     = getIntValue(parent.getParameter("iconHeight"),
                                           iconHeight);
    locatorCols    = getIntValue(parent.getParameter("locatorCols"),
                                           locatorCols);
    locatorFgColor = getHexValue(parent.getParameter("locatorFgColor"),
                                           locatorFgColor);
    locatorBgColor = getHexValue(parent.getParameter("locatorBgColor"),
                                           locatorBgColor);
    locatorFont    = getFontValue(parent.getParameter("locatorFont"),
                                           locatorFont);
    messageCols    = getIntValue(parent.getParameter("messageCols"),
                                           messageCols);
    messageFgColor = getHexValue(parent.getParameter("messageFgColor"),
                                           messageFgColor);
    messageBgColor = getHexValue(parent.getParameter("messageBgColor"),
                                           messageBgColor);
    messageFont    = getFontValue(parent.getParameter("messageFont"),
                                           messageFont);
    // Must run after the parameters are read, because createItems opens whatever file configFile
    // names at this point.
    createItems(base);
  }
  /* 
   * the iconbar is packaged as an application 
   * options are given as "-name value" pairs; missing ones get defaults. 
   */
  NBarConfig(Frame parent, String[] args) {
    this.parent = parent;

    /* Put the command option strings into a hash table. */
    boolean expectKey = true;
    Hashtable h = new Hashtable();
    String key = null;
    String value = null;
    // Arguments alternate key and value, so "-iconWidth 48 -iconHeight 40" maps iconWidth to "48"
    // and iconHeight to "40"; a repeated key keeps its last value, a final key with no value is
    // dropped, and a word without a leading '-' where a key is expected ends the program with
    // status 1.
    for(int i=0; i<args.length; i++) {
      if(expectKey) {
        if(args[i].charAt(0) == '-') {
          key = args[i].substring(1, args[i].length());
          expectKey = false;
        } else {
          System.out.println("Syntax error: "+args[i]);
          System.exit(1);
        }
      } else {
        value = args[i];
        h.put(key, value);
        expectKey = true;
      }
    }

    /* Get the hash table values. */
    iconWidth     = getIntValue((String) h.get("iconWidth"), 32);
    // As with iconWidth, an absent size falls back to the literal 32; colors and configFile are
    // not read from the command line.
    iconHeight    = getIntValue((String) h.get("iconHeight"), 32);
    locatorFont   = getFontValue((String) h.get("locatorFont"), locatorFont);
    messageFont    = getFontValue((String) h.get("messageFont"), messageFont);
  }
  /**
   * A null value means the parameter was absent; a present but non-numeric value throws
   * NumberFormatException, which nothing here catches.
   */
  int getIntValue(String value, int defaultValue) {
    if(value==null) return defaultValue;
    return Integer.parseInt(value);
  }
  /**
   * Parses base 16 with no prefix, so "ff0000" gives 0xff0000.
   */
  int getHexValue(String value, int defaultValue) {
    if(value==null) return defaultValue;
    return Integer.parseInt(value,16);
  }
  String getStringValue(String value, String defaultValue) {
    if(value==null) return defaultValue;
    return value;
  }
  /**
   * Only the font name comes from the value; style and size are kept from the default, so "Times"
   * for the locator yields a plain 10-point Times font.
   */
  Font getFontValue(String value, Font defaultValue) {
    if(value==null) return defaultValue;
    return new Font(value, defaultValue.getStyle(), defaultValue.getSize());
  }
  /*
   * base: the document base URL
   */
  void createItems(URL base) {
    Vector lv = new Vector();
    String itemName = null;
    String itemDesc = null;
    String itemIconFile = null;
    StringTokenizer stItem;
    MediaTracker mt = null;
    int id=0;
    try {
      /* Read and construct the icon items. */
      URL itemsURL = new URL(base,configFile);
      DataInputStream dis = 
        new DataInputStream(itemsURL.openStream());
      mt = new MediaTracker(parent);
      String line;
      // Each item starts with a header line whose first two whitespace-separated tokens are the
      // name and icon file; further tokens are ignored, and fewer than two ends the program.
      while((line = dis.readLine()) != null) {
        stItem = new StringTokenizer(line);
        try {
          itemName = stItem.nextToken();
          itemIconFile = stItem.nextToken();
        } catch (NoSuchElementException e) {
          System.out.println(e);
          System.exit(1);
        }
        /* Read in the item description.  Item descriptions are permitted
           multiple lines, ended by an empty line. */
        itemDesc = dis.readLine();
        if(itemDesc == null) itemDesc = "";
        // If the first description line is empty, the description is "" and the next line is read
        // as a header; otherwise following non-empty lines are joined with single spaces up to an
        // empty line or end of file, so "Go", "home", "" gives "Go home".
        if(itemDesc.length() > 0) {
          while((line=dis.readLine()) != null && line.length()>0) 
            itemDesc += ' '+line;
        }
        // Ids count from 0 in file order, so each id equals the item's index in itv.
        NBarItem item = new NBarItem(id++, itemName, itemDesc);
        lv.addElement(item);
        /* create the icons */
        URL iconURL = new URL(base,"icons/"+itemIconFile);
        // getImage only starts a load; registering under tracker id 1 lets the wait below block
        // until every icon has finished or failed.
        item.on = Toolkit.getDefaultToolkit().getImage(iconURL);
        mt.addImage(item.on, 1);
      }
    } catch (MalformedURLException e) {
      System.out.println("MalformedURLExceptione"+e);
      System.exit(1);
    }catch(IOException e) {
      System.out.println("IO Exception"+e);
      System.exit(1);
    }
    try {
      System.out.println("Loading Icons...");
      // With no items nothing is registered, the wait returns at once and itv ends up empty; any
      // failed icon ends the program.
      mt.waitForID(1);
      System.out.println("Done.");
      if(mt.isErrorID(1)) {System.out.println("Media Tracker error");System.exit(1);}
    } catch(InterruptedException e) {System.out.println(e); System.exit(1);}

    /*
     * Vector to array
     */
    NBarItem i;
    itv = new NBarItem[lv.size()];
    for(int j=0; j<itv.length; j++) {
      i = itv[j] = (NBarItem) lv.elementAt(j);
      // The single loaded image serves all four states.
      i.setIcons(i.on);
    }
  } 
}
