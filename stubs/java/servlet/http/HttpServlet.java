/*
 * Stand-in for the early java.servlet API: a servlet that serves HTTP requests.
 */
package java.servlet.http;

import java.io.IOException;
import java.servlet.GenericServlet;
import java.servlet.ServletException;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;

public abstract class HttpServlet extends GenericServlet {
    public void service(ServletRequest req, ServletResponse res)
        throws ServletException, IOException {
        service((HttpServletRequest) req, (HttpServletResponse) res);
    }

    public abstract void service(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException;
}
