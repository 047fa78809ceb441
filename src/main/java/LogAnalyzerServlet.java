/*
 * Answers HTTP requests that either read an access log into per-day tallies or sum those tallies
 * over days ending today. An "update" request calls updateEntries, which reads the log from a byte
 * offset and builds a key from each line's bracketed date. It then bumps host-suffix and hour
 * counters in that day's table in knownEntries, and replies with the file length so the client can
 * send it back as the next offset. A "count" request calls countEntries, which walks back day by
 * day from the current date, rebuilds the same keys and adds up matching counters. Each reply goes
 * out through returnResult, one encoded string per Vector element.
 */
import java.io.IOException;
import java.io.RandomAccessFile;
import java.servlet.ServletException;
import java.servlet.ServletOutputStream;
import java.servlet.ServletStub;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  This servlet reads in the access log file
  and computes various stats on it.
*/
public class LogAnalyzerServlet extends HttpServlet
{
  /**
   * Holds two maps in one table: month abbreviations to month numbers, used to build day keys, and
   * month numbers to day counts, used when countEntries steps back over a month boundary; February
   * is always 28.
   */
  static Hashtable months = new Hashtable(); // month/days conversion table used for quick access calculation 

  // month name to number, month number to days
  static
  { 
    months.put("Jan","1");
    months.put("Feb","2");
    months.put("Mar","3");
    months.put("Apr","4");
    months.put("May","5");
    months.put("Jun","6");
    months.put("Jul","7");
    months.put("Aug","8");
    months.put("Sep","9");
    months.put("Oct","10");
    months.put("Nov","11");
    months.put("Dec","12");

    months.put("1","31");
    months.put("2","28");
    months.put("3","31");
    months.put("4","30");
    months.put("5","31");
    months.put("6","30");
    months.put("7","31");
    months.put("8","31");
    months.put("9","30");
    months.put("10","31");
    months.put("11","30");
    months.put("12","31");
  }

  ServletStub stub;
  String logfile;
  RandomAccessFile access_log;
  Vector entries;
  CountList counts;
  /**
   * Set to the size of entries after each update; countDay scans only that many entries when a
   * pattern is not a counter name.
   */
  int entryPosition;
  /**
   * Length of the log when updateEntries last opened it, sent to the client as the offset for its
   * next update.
   */
  long newlength;
  /**
   * Maps a day key such as "101000" (day 10, month 10, year 00) to that day's counter table; it
   * lives across requests, so repeated updates keep adding to the same counts.
   */
  Hashtable knownEntries;

  public void init(ServletStub stub) throws ServletException 
  {
    super.init(stub);
    entries = new Vector();
    counts = new CountList();
    entryPosition = 0;
    knownEntries = new Hashtable();
    // The path comes from the servlet's init parameter; updateEntries reopens this file on every
    // call.
    logfile = getInitParameter("logfile");  
  }

  /**
   * Seeds a day table with zero counters for four host suffixes and the 24 two-digit hours;
   * matchHosts and matchHours bump only keys seeded here.
   */
  private void mapEntry(Hashtable h)
  {
    h.put("edu", new Integer(0));    
    h.put("com", new Integer(0));    
    h.put("gov", new Integer(0));    
    h.put("net", new Integer(0));    

    h.put("00", new Integer(0));    
    h.put("01", new Integer(0));    
    h.put("02", new Integer(0));    
    h.put("03", new Integer(0));    
    h.put("04", new Integer(0));    
    h.put("05", new Integer(0));    
    h.put("06", new Integer(0));    
    h.put("07", new Integer(0));    
    h.put("08", new Integer(0));    
    h.put("09", new Integer(0));    

    h.put("10", new Integer(0));    
    h.put("11", new Integer(0));    
    h.put("12", new Integer(0));    
    h.put("13", new Integer(0));    
    h.put("14", new Integer(0));    
    h.put("15", new Integer(0));    
    h.put("16", new Integer(0));    
    h.put("17", new Integer(0));    
    h.put("18", new Integer(0));    
    h.put("19", new Integer(0));    

    h.put("20", new Integer(0));    
    h.put("21", new Integer(0));    
    h.put("22", new Integer(0));    
    h.put("23", new Integer(0));    
  }

  // reads the log file from the given offset and updates
  // the per-day host and hour counts; returns the new file length
  public synchronized Vector updateEntries(long position) throws IOException
  {

    String oldDate = "";
    String date;
    access_log = new RandomAccessFile(logfile,"r");
    // An empty log raises IOException to the caller before any reading, and service catches it.
    if (access_log.length() == 0) throw new IOException();
    String line;
    // Taken before the seek; this is the value returned to the client as its next offset.
    newlength = access_log.length();
    try 
    {
      access_log.seek(position);
      line = access_log.readLine();
      Hashtable ht = null;
      while (line != null) 
      {
        // A line too short for these fixed offsets throws here and is skipped, so one malformed
        // line does not stop the read.
        try
        {

          // Date Parsing
          int left = line.indexOf('[');
          // For "[10/Oct/2000:13:55:36" this takes day "10", maps "Oct" to "10" and takes year
          // "00", giving key "101000"; months are not zero-padded, so 5 Mar 2026 gives "05326".
          date = line.substring(left+1,left+3);
          date += months.get(line.substring(left+4,left+7))+line.substring(left+10,left+12);

          // A new table is made only for a date not seen before, so later reads add to its counts.
          if (!knownEntries.containsKey(date))
          {
            ht = new Hashtable();
            knownEntries.put(date,ht);
            mapEntry(ht);
          } else
            ht = (Hashtable) knownEntries.get(String.valueOf(date));
          oldDate = date;

          // Host parsing
          matchHosts(line,ht);

          // Hour parsing 
          matchHours(line,ht);
        } catch (Exception e) {
        }
        line = access_log.readLine();    
      } 
    } catch (IOException e) {
      // A read error ends the loop early, but the file is still closed and the length taken above
      // is still returned.
      System.out.println("Error reading log file");
    }
    access_log.close();
    Vector result = new Vector();
    entries.size();
    // The reply holds a single element, the file length as a decimal string.
    result.addElement(Long.toString(newlength));
    entryPosition = entries.size();
    return result;
  }

  /**
   * Takes the request path from five characters past the first quote, which for "GET /index.html
   * HTTP/1.0" is the slash, up to a '?' if present or else "HTTP", so the key keeps its trailing
   * space; a known key is updated, a new one added, and a bad substring is ignored.
   */
  private void countURL(String line)
  {
    int beginning = line.indexOf('"')+5;
    int httpStart = line.indexOf("HTTP");
    int queryStart = line.indexOf('?',beginning);
    int end;
    end = (queryStart != -1) ? queryStart : httpStart;      
    try
    {
      String key = line.substring(beginning,end);
      if (counts.find(key))
        counts.update(key);
      else
        counts.add(key);
    } catch (Exception e) {    
    }
  }

  private void matchHosts(String s,Hashtable h)
  {
    int end = s.indexOf(' ');
    String match = s.substring(end-3,end);
    if (h.containsKey(match))
    {
      Integer IK = (Integer) h.get(match);
      h.put(match,new Integer(IK.intValue()+1));
    } 
  }
  
  /**
   * The hour sits 13 and 14 characters past the '[', e.g. "13" from "[10/Oct/2000:13:55:36".
   */
  private void matchHours(String s,Hashtable h)
  {
    int left = s.indexOf('[');
    String hour = s.substring(left+13,left+15);
    if (h.containsKey(hour))
    {
      Integer IK = (Integer) h.get(hour);
      h.put(hour,new Integer(IK.intValue()+1));
    }     
  }

  // case-insensitive check whether pattern occurs
  // anywhere in s; options is not used

  public boolean matchPattern(String s,String pattern,String options)
  {
    int len = s.length();
    int extent = pattern.length();
    if (extent > len)
      return false;
    // Tries every start position where the pattern still fits, e.g. "abc" in "xABCy" matches at i
    // = 1.
    for (int i= 0;i<= len-extent;i++)
    {
       if (s.regionMatches(true,i,pattern,0,extent))
         return true;   
    }
    return false;
  }

  /**
   * Sums the count for pattern over 1, 7 or 30 days, or 365 for any other interval, ending today
   * and walking backward one day per pass; days with no table add nothing.
   */
  public Vector countEntries(String pattern,String options,String interval)
  {
    Date d = new Date();
    // The last two digits of the year, as in the keys: 2026 gives 26.
    int year = d.getYear() % 100;
    int month = d.getMonth()+1;
    int day = d.getDate();
    int iday;
    int count = 0;
    if (interval.equals("day"))
      iday = 1;
    else if (interval.equals("week"))
      iday = 7;
    else if (interval.equals("month"))
       iday = 30;
    else iday = 365;
    while (iday > 0)
    {
      try {
        // Adding 100 keeps the year at two digits: year 5 gives "105", then "05"; with the day
        // padded below, 5 March 2026 gives "05326", the same key updateEntries builds.
        String curDay = String.valueOf(day)+String.valueOf(month)+String.valueOf(year+100).substring(1);
        if (day < 10) curDay = "0" + curDay;
        Hashtable h = (Hashtable) knownEntries.get(curDay);
        if (h != null)
          count += countDay(pattern,options,h);
        day -= 1;
        // Going below day 1 moves to the last day of the previous month from the table; from
        // January it wraps to December, and year 00 becomes 99.
        if (day < 1)
        {
          month -= 1;
          if (month < 1)
          {
            month = 12;
            year = (year+99) % 100;
          }
          day = Integer.parseInt((String)months.get(String.valueOf(month)));
        } 
      } catch (Exception e) {
      }
        // Decremented outside the try, so an exception on one day still uses up that day and the
        // loop ends.
        iday--;
    }
    Vector result = new Vector();
    result.addElement(Integer.toString(count));
    return result;
  }

  /**
   * A pattern naming a counter, like "edu" or "13", returns that day's tally directly; otherwise
   * it counts matches among the first entryPosition entries, which does not depend on the day's
   * table.
   */
  private int countDay(String pattern,String options,Hashtable h)
  {
    int count = 0;
    if (h.containsKey(pattern))
      return ((Integer) h.get(pattern)).intValue();
    for (int i=0;i<entryPosition;i++)
      if (matchPattern((String) entries.elementAt(i),pattern,options))
        count++;
    return count;
  }


  // computes the hot pages 
  public Vector getHotPages()
  {
    // Takes up to ten nodes from the front of the count list, adding key then count, so a full
    // result has twenty elements.
    CList curItem = counts.head;
    Vector v = new Vector();
    for (int i=0;((i<10) && (curItem != null));i++,curItem=curItem.next)
    {
        v.addElement(curItem.key);
        v.addElement(new Integer(curItem.value));
    }
    return v;
   }

  // sends back the result to the client
  public void returnResult(ServletOutputStream out,Vector v)
  {
    // Each element is written as its toString value, in Vector order.
    Enumeration e = v.elements();
    DBDataEncoder encoder = new DBDataSimpleEncoder(out);
    while (e.hasMoreElements())
       encoder.write(e.nextElement().toString());
  }

  /**
   * The action parameter picks update (reads offset) or count (pattern, with field as options and
   * type as interval); any other action gets an empty reply, and any exception is printed instead
   * of being sent.
   */
  public void service(HttpServletRequest req, HttpServletResponse resp) 
  throws ServletException, IOException 
  {
    try 
    {
      resp.setStatus(200);
      resp.setContentType("text/plain");
      String action = req.getParameter("action");
      Vector result;
      if (action.equals("update"))
        result = updateEntries(Long.parseLong(req.getParameter("offset")));
      else if (action.equals("count"))
        result = countEntries(req.getParameter("pattern"),req.getParameter("field"),req.getParameter("type"));
      else result = new Vector();
      returnResult(resp.getOutputStream(),result);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getServletInfo()
  {
    return "Log Analyzer Servlet";
  }

}
