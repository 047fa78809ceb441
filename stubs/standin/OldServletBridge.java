/*
 * Part of the web server stand-in (the host program is not in the repo): runs a servlet written
 * against the early java.servlet API inside Jetty, handing Jetty's request and response on to
 * it through the stand-in API.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.servlet.Servlet;
import java.servlet.ServletContext;
import java.servlet.ServletOutputStream;
import java.servlet.ServletStub;
import java.util.Map;

/**
 * Wraps an early java.servlet Servlet as a javax HttpServlet: init hands it a Stub that serves as
 * both its stub and its context, with init parameters from the given map and real paths resolved
 * under WebServer.docRoot(). Each service call passes per-request adapters that forward every
 * method to the javax request and response. Checked java.servlet exceptions are rethrown as javax
 * ServletExceptions.
 */
public class OldServletBridge extends javax.servlet.http.HttpServlet {
    private final Servlet servlet;
    private final Map<String, String> initArgs;

    public OldServletBridge(Servlet servlet, Map<String, String> initArgs) {
        this.servlet = servlet;
        this.initArgs = initArgs;
    }

    public void init() throws javax.servlet.ServletException {
        try {
            servlet.init(new Stub());
        } catch (java.servlet.ServletException e) {
            throw new javax.servlet.ServletException(e);
        }
    }

    public void destroy() {
        servlet.destroy();
    }

    protected void service(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse res)
            throws javax.servlet.ServletException, IOException {
        try {
            servlet.service(new Request(req), new Response(res));
        } catch (java.servlet.ServletException e) {
            throw new javax.servlet.ServletException(e);
        }
    }

    static String realPath(String path) {
        return new File(WebServer.docRoot(), path).getPath();
    }

    class Stub implements ServletStub, ServletContext {
        public ServletContext getServletContext() {
            return this;
        }

        public String getInitParameter(String name) {
            return initArgs.get(name);
        }

        public void log(String msg) {
            getServletConfig().getServletContext().log(msg);
        }

        public String getRealPath(String path) {
            return realPath(path);
        }
    }

    static class Request implements java.servlet.http.HttpServletRequest {
        private final javax.servlet.http.HttpServletRequest req;

        Request(javax.servlet.http.HttpServletRequest req) {
            this.req = req;
        }

        public InputStream getInputStream() throws IOException {
            return req.getInputStream();
        }

        public String getParameter(String name) {
            return req.getParameter(name);
        }

        public String getRealPath(String path) {
            return realPath(path);
        }

        public String getQueryString() {
            return req.getQueryString();
        }

        public int getContentLength() {
            return req.getContentLength();
        }

        public String getMethod() {
            return req.getMethod();
        }

        public String getHeader(String name) {
            return req.getHeader(name);
        }

        public String getPathInfo() {
            return req.getPathInfo();
        }
    }

    static class Response implements java.servlet.http.HttpServletResponse {
        private final javax.servlet.http.HttpServletResponse res;

        Response(javax.servlet.http.HttpServletResponse res) {
            this.res = res;
        }

        public ServletOutputStream getOutputStream() throws IOException {
            final OutputStream out = res.getOutputStream();
            return new ServletOutputStream() {
                public void write(int b) throws IOException {
                    out.write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                public void flush() throws IOException {
                    out.flush();
                }
            };
        }

        public void setContentType(String type) {
            res.setContentType(type);
        }

        public void setContentLength(int len) {
            res.setContentLength(len);
        }

        public void setStatus(int sc) {
            res.setStatus(sc);
        }

        public void setHeader(String name, String value) {
            res.setHeader(name, value);
        }
    }
}
