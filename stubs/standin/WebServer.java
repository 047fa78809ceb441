/*
 * Stand-in for the web server that hosts the servlets (the host program is not in the repo), on
 * Jetty 9.4: serves the doc root, mounts the servlets of the servlet table (servlets.properties:
 * alias = class, then init parameters name=value), any servlet class at /servlet/<ClassName>,
 * writes an access log in Common Log Format, and starts the mail stand-ins.
 * Settings (system properties): port (3535), docroot (docroot), access.log (target/access_log),
 * smtp.port (25).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.CustomRequestLog;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class WebServer {
    public static String docRoot() {
        return new File(System.getProperty("docroot", "docroot")).getAbsolutePath();
    }

    public static void main(String[] args) throws Exception {
        SmtpServer.start(Integer.getInteger("smtp.port", 25).intValue());
        ImapServer.start(143);
        start(Integer.getInteger("port", 3535).intValue()).join();
    }

    /** Starts the web server on the port and returns once it serves. */
    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.setResourceBase(docRoot());
        context.addServlet(new ServletHolder(new DefaultServlet()), "/");
        context.addServlet(new ServletHolder(new ServletLoader()), "/servlet/*");

        Properties table = new Properties();
        InputStream in = WebServer.class.getResourceAsStream("/servlets.properties");
        table.load(in);
        in.close();
        for (String alias : table.stringPropertyNames()) {
            StringTokenizer st = new StringTokenizer(table.getProperty(alias));
            String className = st.nextToken();
            Map<String, String> initArgs = new HashMap<String, String>();
            while (st.hasMoreTokens()) {
                String arg = st.nextToken();
                int eq = arg.indexOf('=');
                initArgs.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
            ServletHolder holder = new ServletHolder(servlet(className, initArgs));
            holder.setInitParameters(initArgs);
            context.addServlet(holder, alias);
        }

        // the requests served, for PerfMeter's figures
        OldAdminReplies.Counter counter = new OldAdminReplies.Counter();
        counter.setHandler(context);
        server.setHandler(counter);
        File log = new File(System.getProperty("access.log", "target/access_log"));
        server.setRequestLog(new CustomRequestLog(log.getAbsolutePath(), CustomRequestLog.NCSA_FORMAT));
        server.start();
        return server;
    }

    /** A javax servlet as it is, a java.servlet one through the bridge. */
    static HttpServlet servlet(String className, Map<String, String> initArgs) throws ServletException {
        try {
            Object o = Class.forName(className).getDeclaredConstructor().newInstance();
            if (o instanceof HttpServlet)
                return (HttpServlet) o;
            return new OldServletBridge((java.servlet.Servlet) o, initArgs);
        } catch (ReflectiveOperationException e) {
            throw new ServletException(className, e);
        }
    }

    /** /servlet/<ClassName>/<path info>: loads the class once and hands the rest of the path on. */
    static class ServletLoader extends HttpServlet {
        private final Hashtable<String, HttpServlet> loaded = new Hashtable<String, HttpServlet>();

        protected void service(HttpServletRequest req, HttpServletResponse res)
                throws ServletException, IOException {
            String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
            int slash = path.indexOf('/', 1);
            String name = slash < 0 ? path.substring(1) : path.substring(1, slash);
            final String rest = slash < 0 ? null : path.substring(slash);
            HttpServlet servlet;
            synchronized (loaded) {
                servlet = loaded.get(name);
                if (servlet == null) {
                    try {
                        servlet = servlet(name, new HashMap<String, String>());
                    } catch (ServletException e) {
                        res.sendError(HttpServletResponse.SC_NOT_FOUND);
                        return;
                    }
                    servlet.init(getServletConfig());
                    loaded.put(name, servlet);
                }
            }
            servlet.service(new HttpServletRequestWrapper(req) {
                public String getPathInfo() {
                    return rest;
                }
            }, res);
        }
    }
}
