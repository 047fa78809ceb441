/*
 * Shows web-server log statistics fetched from a servlet as a table, pie graph or bar graph. Each
 * chart is built by sending one count request per category pattern, and the chosen time frame
 * picks the period counted. Reloading sends an update request with the current offset on a
 * separate thread. The thread holds this applet, and returnOffset stores the new offset, redraws
 * the chart and clears the waiting flag.
 */
package sunw.server.db;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class LogAnalyzerApplet extends Applet {
  /**
   * In each row, element 0 is the field name sent as "field", and the remaining elements are the
   * patterns to count.
   */
  public final String categories[][] = {
    {"Domain", "edu", "com", "gov", "net"},
    {"Hour", "00","01","02","03","04","05",
     "06","07","08","09","10","11","12",
     "13","14","15","16","17","18",
     "19","20","21","22","23"}
  };

  /**
   * Chart items take these four colors in turn.
   */
  public final Color colors[] = {Color.blue, Color.green, 
                                 Color.magenta, Color.yellow};

  public static final int ALL   = 0;
  public static final int DAY   = 1;
  public static final int WEEK  = 2;
  public static final int MONTH = 3;

  URL servlet;
  ServletMessage msg;
  Vector entries;
  /**
   * Sent as "offset" with every update request; it starts at zero and is replaced by the value
   * passed to returnOffset.
   */
  long offset;

  TextField searchField;
  ChartCanvas canvas;

  Choice outputMethod;
  Choice sortMethod;
  Choice timeFrame;

  Button refresh;

  java.awt.Label statusLabel;

  /**
   * True from a Reload press until returnOffset runs; while it is true, changes to the sort choice
   * are ignored.
   */
  boolean waiting = false;

  /**
   * The DAY default matches timeFrame's initial selection, "Today's".
   */
  int dataType = DAY;

  public void init() {
    try {
      // The path is absolute, so the document base's protocol, host and port are kept but its path
      // is replaced.
      servlet = new URL(getDocumentBase(), "/loganalyzer");
      msg = new ServletMessage(servlet);
    }
    catch (Exception e) {}

    initLayout();
    entries = new Vector();
    offset = 0;
  }

  private void initLayout() {
    setLayout(new BorderLayout());

    add("North", getNorthPanel());
    add("Center", canvas = new ChartCanvas());
    add("South", statusLabel = new java.awt.Label("Status:"));

    // This matches outputMethod's initial selection, "Pie Graph".
    canvas.setPieGraphPresentation();
  }

  private Panel getNorthPanel() {
    sortMethod = new Choice();
    sortMethod.addItem("Time");
    sortMethod.addItem("Domain");
    sortMethod.select(1);

    timeFrame = new Choice();
    timeFrame.addItem("Today's");
    timeFrame.addItem("This weeks");
    timeFrame.addItem("This months");
    timeFrame.addItem("All the");
    timeFrame.select(0);

    outputMethod = new Choice();
    outputMethod.addItem("Table");
    outputMethod.addItem("Pie Graph");
    outputMethod.addItem("Bar Graph");
    outputMethod.select(1);

    Panel north = new Panel();

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    north.setLayout(gbl);

    Container temp = new Panel();
    temp.add(new Label("Sort data by:"));
    temp.add(sortMethod);
    // The same constraints object is reused for every panel, so each panel inherits the earlier
    // settings. The Reload row therefore keeps gridx 0 and the REMAINDER width.
    gbc.anchor = gbc.CENTER;
    gbc.fill = gbc.NONE;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbl.setConstraints(temp,gbc);
    north.add(temp);

    temp = new Panel();
    temp.add(new Label("Use"));
    temp.add(timeFrame);
    temp.add(new Label("data"));
    gbc.gridx = 1;
    gbl.setConstraints(temp,gbc);
    north.add(temp);

    temp = new Panel();
    temp.add(new Label("Draw it"));
    temp.add(outputMethod);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = gbc.REMAINDER;
    gbl.setConstraints(temp,gbc);
    north.add(temp);

    temp = new Panel();
    temp.add(refresh = new Button("Reload Database"));
    gbc.gridy = 2;
    gbl.setConstraints(temp,gbc);
    north.add(temp);

    return north;
  }

  private void updateEntries() {
    Hashtable args = new Hashtable();
    args.put("action", "update");
    args.put("offset", Long.toString(offset));

    // The applet is passed to the thread along with the message and arguments.
    new CommThread(msg, args, this).start();
  }

  /**
   * The first decoded value of the reply is parsed as an int. A null reply or any decode or parse
   * failure returns 0, so that category draws as zero.
   */
  private int countPattern(String p, String field) {
    Hashtable args = new Hashtable();
    args.put("action", "count");
    args.put("pattern", p);
    args.put("field", field);
    // ALL and any other value map to "all".
    args.put("type", (dataType==DAY?"day":(dataType==WEEK?"week":(dataType==MONTH?"month":"all"))));

    DBResponse resp = msg.sendMessage(args);
    if (resp != null) {
      try {
        return Integer.parseInt(new DBDataSimpleDecoder( resp.getInputStream()).read().toString());
      } catch (Exception e) {
        System.out.println("Error getting result from servlet");
      }
    }

    return 0;
  }

  private void getDomain() {
    // This makes one blocking server request per domain, four in all.
    int length = categories[0].length;
    canvas.reset();
    for (int ii=1; ii<length; ii++) {
      // entry 0 is the category name, so the first domain gets colors[0]
      canvas.addItem(categories[0][ii],
                     countPattern(categories[0][ii], 
                                  categories[0][0]),
                     colors[ii-1]);
    }
    canvas.setCategory(categories[0][0]);
    canvas.repaint();
  }

  private void getTimeFrame() {
    int length = categories[1].length;
    canvas.reset();
    // Colors start at index 1 and wrap. For example, hours 1 to 3 get colors 1 to 3, hour 4 gets
    // 4%4=0, and hour 23 gets 23%4=3.
    for (int ii=1; ii<length; ii++) {
      int index = ii;
      if (ii>=colors.length) {
        index = ii%colors.length;
      }
      canvas.addItem(categories[1][ii],
                     countPattern(categories[1][ii], 
                                  categories[1][0]),
                     colors[index]);
    }
    canvas.setCategory(categories[1][0]);
    canvas.repaint();
  }

  private void getBusyPage() {
    Hashtable args = new Hashtable();
    args.put("action", "hotpage");
    DBResponse resp = msg.sendMessage(args);
    if (resp != null) {
      try {
        DBDataDecoder decoder = new DBDataSimpleDecoder(resp.getInputStream());
        // Reads ten path and count pairs in order. If decoding fails partway, the items already
        // added stay on the canvas.
        for (int ii=1; ii<=10; ii++) {
          int index = ii;
          String path;
          int count;

          if (ii>=colors.length) {
            index = ii%colors.length;
          }

          path = (String)(decoder.read());
          count = Integer.parseInt(decoder.read().toString());
          Color c = colors[index];

          canvas.addItem(path, count, c);
        }

        canvas.setCategory("Hot Pages");
        canvas.repaint();
      }
      catch (Exception ex) {
        System.out.println("Error getting result from servlet");
      }
    }
  }

  /**
   * Redraws the chart from the current sort choice. It is used after a time frame change and after
   * a refresh completes.
   */
  private void checkMethod() {
    String sort = sortMethod.getSelectedItem();

    if (sort.equals("Time"))
      getTimeFrame();
    else if (sort.equals("Domain"))
      getDomain();
  }

  /**
   * Stores the length as the offset for the next update, then rebuilds the chart before clearing
   * waiting.
   */
  public void returnOffset(long length)
  {
    offset = length;
    checkMethod();
    statusLabel.setText("Done");
    waiting = false;
  }

  public boolean action(Event e, Object arg) {
    if (e.target == outputMethod) {
      // Changing the presentation only repaints the existing items and sends no request.
      if (arg.equals("Table")) 
        canvas.setTablePresentation();
      else if (arg.equals("Bar Graph"))
        canvas.setBarGraphPresentation();
      else if (arg.equals("Pie Graph"))
        canvas.setPieGraphPresentation();
      canvas.repaint();
      return true;
    } else if (e.target == sortMethod) {
      if (waiting) {
        return true;
      }

      if (arg.equals("Time"))
        getTimeFrame();
      else if (arg.equals("Domain"))
        getDomain();
      else if (arg.equals("WWW Page"))
        getBusyPage();
      return true;
    } else if (e.target == timeFrame) {
      // A time frame change is not blocked by waiting, and it re-queries the server at once for
      // the current sort.
      if (arg.equals("Today's"))
        dataType = DAY;
      else if (arg.equals("This weeks"))
        dataType = WEEK;
      else if (arg.equals("This months"))
        dataType = MONTH;
      else if (arg.equals("All the"))
        dataType = ALL;
      checkMethod();
      canvas.repaint();
      return true;
    } else if (e.target == refresh) {
      statusLabel.setText("Status: Waiting for servlet to read data");
      // set before the thread starts, so a very quick reply can't leave it true
      waiting = true;
      updateEntries();
      return true;
    }
    return false;
  }
}
