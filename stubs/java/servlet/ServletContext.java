/*
 * Stand-in for the early java.servlet API: the host's services to its servlets.
 */
package java.servlet;

public interface ServletContext {
    public void log(String msg);
    public String getRealPath(String path);
}
