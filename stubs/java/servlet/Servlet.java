/*
 * Stand-in for the early java.servlet API that the servlets were written against (no registry
 * serves it): only the members that the servlets call.
 */
package java.servlet;

import java.io.IOException;

public interface Servlet {
    public void init(ServletConfig config) throws ServletException;
    public ServletConfig getServletConfig();
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException;
    public String getServletInfo();
    public void destroy();
}
