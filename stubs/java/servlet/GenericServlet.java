/*
 * Stand-in for the early java.servlet API: a servlet with its config kept, init parameters and log.
 * The host calls init(ServletConfig); it hands on to init(ServletStub), then to init().
 */
package java.servlet;

import java.io.IOException;

public abstract class GenericServlet implements Servlet {
    private ServletConfig config;

    public void init(ServletConfig config) throws ServletException {
        init((ServletStub) config);
    }

    public void init(ServletStub stub) throws ServletException {
        this.config = stub;
        init();
    }

    public void init() throws ServletException {
    }

    public ServletConfig getServletConfig() {
        return config;
    }

    public ServletContext getServletContext() {
        return config.getServletContext();
    }

    public String getInitParameter(String name) {
        return config.getInitParameter(name);
    }

    public void log(String msg) {
        getServletContext().log(getClass().getName() + ": " + msg);
    }

    public abstract void service(ServletRequest req, ServletResponse res)
        throws ServletException, IOException;

    public String getServletInfo() {
        return null;
    }

    public void destroy() {
    }
}
