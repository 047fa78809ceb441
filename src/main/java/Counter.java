/*
 * Counts requests in a servlet. init seeds the count from the "initial" init parameter. Each
 * service call sets two cookies, increments the count and writes "count=N" as text/html.
 * printClientCookies is a separate helper that prints the names of the cookies a request carries.
 */
import java.io.IOException;
import java.io.PrintStream;
import java.servlet.GenericServlet;
import java.servlet.ServletException;
import java.servlet.ServletResponse;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;

import sun.server.http.Cookie;

public class Counter extends HttpServlet {
  
  private int count;

  public void init() throws ServletException {
    super.init();
    
    String initial = getInitParameter("initial");
    // A missing "initial" parameter starts the count at 0, and a non-numeric one makes parseInt
    // throw NumberFormatException so init fails. With initial=5, the first response is count=6.
    count = (initial == null) ? 0 : Integer.parseInt(initial);
  }

  public void service(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

    Cookie ck[];
    long tt = System.currentTimeMillis();
    
    // Cookie a expires 600000 ms (ten minutes) after this request and is limited to /counter.html;
    // cookie b covers path / and has no expiry set. Both go out in a single Set-Cookie header.
    ck = new Cookie[2];
    ck[0] = new Cookie("a", "aa");
    ck[1] = new Cookie("b", "bb");
    
    ck[0].setExpires(tt + 600000);
    ck[0].setPath("/counter.html");
    ck[1].setPath("/");
    res.setHeader("Set-Cookie", Cookie.toString(ck));
    
    // count is a shared field; it is incremented and read together under the servlet's lock.
    int current;
    synchronized (this) {
      current = ++count;
    }

    // The body uses the value captured under the lock, so concurrent requests each report a
    // distinct number.
    String s = "count=" + current;
    
    res.setContentType("text/html");

    res.setContentLength(s.length());
    
    new PrintStream(res.getOutputStream()).println(s);
  }
    
  public void printClientCookies(HttpServletRequest req) {
    // Does nothing when the request has no Cookie header; otherwise it prints each parsed cookie
    // name to standard output on one line.
    String cookies = req.getHeader("Cookie");
    
    if (cookies != null) {
      Cookie c = new Cookie(cookies);
      String nm[] = c.getCookieNames();
      
      System.out.print("Cookies In: ");
      for (int i = 0; i < nm.length; i++) {
	System.out.print(nm[i] + " ");
      }
      
      System.out.println();
    } 
  }

  public String getServletInfo() {
    return "This counter servlet is present as an example and a simple test.";
  }
}
