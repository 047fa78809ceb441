/*
 * Stand-in for the early java.servlet API: what a servlet is handed at init.
 */
package java.servlet;

public interface ServletConfig {
    public ServletContext getServletContext();
    public String getInitParameter(String name);
}
