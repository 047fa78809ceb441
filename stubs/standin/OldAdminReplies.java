/*
 * Stand-in for the web server's own admin servlet (with AdminServlet), its older protocol: the
 * requests of sunw.jadmin.AdminApplet, which carry no "service" parameter and which
 * AdminServlet.olderApplet hands here. They carry category, method, Authorization (checked by
 * AdminServlet, with its nonce and its users) and the parameters; the reply is the nonce, a status
 * line ("success" or the error text) and the body lines, with no Version line. The users are
 * AdminServlet's; the settings, tables, groups, ACLs and site certificate of this protocol are
 * kept here in memory. Also answers PerfMeter's category=serverMonitoring&name=TotalRequests|
 * GetRequests|TotalMemory|FreeMemory with the figure alone; Counter counts the requests the web
 * server serves.
 */
package standin;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.util.TypeUtil;

public class OldAdminReplies {
    public static final Properties settings = new Properties();
    /** Record tables: name -> Vector of String[] (the first field is the key). */
    public static final Hashtable tables = new Hashtable();
    /** Realm name -> { groups (name -> Vector of users), acls (name -> text) }. */
    public static final Hashtable realms = new Hashtable();
    static final Vector realmNames = new Vector();
    /** The site certificate's nine lines, or null. */
    public static String[] cert;
    /** The last restart or shutdown asked for. */
    public static String lastAction = "";

    static {
        String[] s = { "server.transport", "tcp", "server.port", "8080", "welcome", "index.html",
            "enable.acls", "on", "server.backlog", "50", "server.min.threads", "10",
            "server.max.threads", "50", "server.timeout", "300", "ramcache.entry.size", "8192",
            "keepalive.count", "5", "keepalive.timeout", "15", "access.log", "logs/access",
            "access.log.level", "1", "error.log", "logs/error", "error.log.level", "1",
            "event.log", "logs/event", "event.log.level", "1", "enable.diskCache", "false",
            "DiskCachePath", "cache", "DiskCacheSize", "5000000", "proxy.http.host", "",
            "proxy.http.port", "", "proxy.ftp.host", "", "proxy.ftp.port", "" };
        for (int i = 0; i < s.length; i += 2)
            settings.put(s[i], s[i + 1]);
        table("aliases", new String[][] { { "/doc", "public_html/doc" } });
        table("rules", new String[][] { { "/date", "date" } });
        table("mime", new String[][] { { "html", "text/html" }, { "gif", "image/gif" } });
        table("hosts", new String[][] { { "localhost", "public_html" } });
        table("servlets", new String[][] { { "date", "DateServlet", "", "", "The date", "off" } });
        table("config", new String[][] { { "/admin", "Digest", "adminRealm", "adminAcl" } });
        realm("adminRealm", "admin", "admins", "adminAcl", "+User.admin=GET,POST,PUT\n");
        realm("defaultRealm", null, "guests", "defaultAcl", "+Group.guests=GET\n");
    }

    static void table(String name, String[][] rows) {
        Vector v = new Vector();
        for (int i = 0; i < rows.length; i++)
            v.addElement(rows[i]);
        tables.put(name, v);
    }

    static void realm(String name, String member, String group, String acl, String entries) {
        Hashtable[] r = { new Hashtable(), new Hashtable() };
        Vector members = new Vector();
        if (member != null)
            members.addElement(member);
        r[0].put(group, members);
        r[1].put(acl, entries);
        realms.put(name, r);
        realmNames.addElement(name);
    }

    /** Answers one request of the older applet or of PerfMeter. */
    static void reply(AdminServlet admin, HttpServletRequest req, HttpServletResponse res) throws IOException {
        res.setContentType("text/plain");
        res.setCharacterEncoding("ISO-8859-1");
        PrintWriter out = res.getWriter();
        String category = req.getParameter("category");
        if ("serverMonitoring".equals(category)) {
            out.print(monitor(req.getParameter("name")) + "\n");
            return;
        }
        Vector body = new Vector();
        String status;
        synchronized (admin) {
            try {
                status = answer(admin, category, req.getParameter("method"), req, body);
            } catch (RuntimeException e) {
                status = "Error: " + e.getMessage();
                body.removeAllElements();
            }
        }
        out.print(admin.nonce + "\n" + status + "\n");
        for (int i = 0; i < body.size(); i++)
            out.print(body.elementAt(i) + "\n");
    }

    static String monitor(String name) {
        Runtime rt = Runtime.getRuntime();
        if ("TotalRequests".equals(name))
            return "" + Counter.total;
        if ("GetRequests".equals(name))
            return "" + Counter.gets;
        if ("TotalMemory".equals(name))
            return "" + rt.totalMemory();
        if ("FreeMemory".equals(name))
            return "" + rt.freeMemory();
        return "unknown statistic " + name;
    }

    static String answer(AdminServlet admin, String category, String method, HttpServletRequest req, Vector body) {
        String m = category + "/" + method;
        if ("off".equals(settings.get("enable.acls")) && m.equals("acls/getAuthScheme"))
            return "Error: ACLs disabled at server";
        if (m.equals("acls/getAuthScheme")) {
            body.addElement(admin.nonce);
            return "success";
        }
        try {
            if ("on".equals(settings.get("enable.acls")))
                admin.checkDigest(req.getParameter("Authorization"));
        } catch (AdminServlet.Failure e) {
            return "Error: " + e.getMessage();
        }
        if (tables.get(category) != null)
            return table(category, method, req, body);
        if (category.equals("acls"))
            return acls(admin.global, method, req, body);
        if (m.equals("server/get"))
            return "success";
        if (m.equals("server/getBasic"))
            return lines(body, "server.transport server.port welcome enable.acls");
        if (m.equals("server/getTuning"))
            return lines(body, "server.backlog server.min.threads server.max.threads server.timeout "
                         + "ramcache.entry.size keepalive.count keepalive.timeout");
        if (m.equals("proxy/getProxyCache"))
            return lines(body, "enable.diskCache DiskCachePath DiskCacheSize");
        if (m.equals("proxy/getConfig"))
            return lines(body, "proxy.http.host proxy.http.port proxy.ftp.host proxy.ftp.port");
        if (m.equals("logs/get"))
            return lines(body, "access.log access.log.level error.log error.log.level event.log event.log.level");
        if (method.equals("set") && (category.equals("server") || category.equals("proxy") || category.equals("logs"))) {
            for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                if (settings.get(key) != null)
                    settings.put(key, req.getParameter(key));
            }
            return "success";
        }
        if (m.equals("server/restart") || m.equals("server/shutdown")) {
            lastAction = method;
            return "success";
        }
        if (m.equals("siteCertificate/haveCert")) {
            body.addElement(cert == null ? "no" : "yes");
            return "success";
        }
        if (m.equals("siteCertificate/getCert")) {
            if (cert == null)
                return "Error: no site certificate";
            for (int i = 0; i < cert.length; i++)
                body.addElement(cert[i]);
            return "success";
        }
        if (m.equals("siteCertificate/genCert"))
            return genCert(req);
        return "Error: unknown request " + m;
    }

    static String lines(Vector body, String keys) {
        String[] k = keys.split(" ");
        for (int i = 0; i < k.length; i++)
            body.addElement(settings.getProperty(k[i]));
        return "success";
    }

    /** get: every record, one field per line; add: a new record or a new value for its key; remove. */
    static String table(String name, String method, HttpServletRequest req, Vector body) {
        Vector rows = (Vector) tables.get(name);
        String[] keys = name.equals("servlets") ? new String[] { "name", "code", "codebase", "initArgs" }
            : name.equals("mime") ? new String[] { "extension", "mimeType" }
            : name.equals("hosts") ? new String[] { "host", "docRoot" }
            : name.equals("config") ? new String[] { "resource", "scheme", "realm", "aclName" }
            : new String[] { "virtualPath", "realPath" };
        String key = req.getParameter(keys[0]);
        if (method.equals("get") || method.equals("showConfig")) {
            for (int i = 0; i < rows.size(); i++) {
                String[] row = (String[]) rows.elementAt(i);
                for (int j = 0; j < row.length; j++)
                    body.addElement(row[j]);
            }
            return "success";
        }
        if (key == null || key.length() == 0)
            return "Error: " + keys[0] + " missing";
        int at = -1;
        for (int i = 0; i < rows.size(); i++)
            if (((String[]) rows.elementAt(i))[0].equals(key))
                at = i;
        if (method.equals("remove") || method.equals("deleteConfig")) {
            if (at < 0)
                return "Error: no entry " + key;
            rows.removeElementAt(at);
            return "success";
        }
        String[] row = new String[name.equals("servlets") ? 6 : keys.length];
        for (int i = 0; i < keys.length; i++)
            row[i] = req.getParameter(keys[i]) == null ? "" : req.getParameter(keys[i]);
        if (name.equals("servlets")) {
            row[4] = "";
            row[5] = "on".equals(req.getParameter("initLoad")) ? "on" : "off";
        }
        if (at < 0)
            rows.addElement(row);
        else
            rows.setElementAt(row, at);
        return "success";
    }

    static String acls(Properties global, String method, HttpServletRequest req, Vector body) {
        if (method.equals("listRealms")) {
            body.addAll(realmNames);
            return "success";
        }
        if (method.endsWith("Config"))
            return table("config", method, req, body);
        String realm = req.getParameter("realm");
        Hashtable[] r = (Hashtable[]) realms.get(String.valueOf(realm));
        if (r == null)
            return "Error: no realm " + realm;
        Hashtable groups = r[0], acls = r[1];
        String users = "users." + realm + ".";
        String user = req.getParameter("user"), group = req.getParameter("group"), acl = req.getParameter("aclName");
        Vector members = group == null ? null : (Vector) groups.get(group);
        if (method.equals("listUsers")) {
            for (String key : global.stringPropertyNames())
                if (key.startsWith(users))
                    body.addElement(key.substring(users.length()));
            return "success";
        }
        if (method.equals("listGroups") || method.equals("listAcls")) {
            for (Enumeration e = (method.equals("listGroups") ? groups : acls).keys(); e.hasMoreElements();)
                body.addElement(e.nextElement());
            return "success";
        }
        if (method.equals("addUser") || method.equals("modifyUser")) {
            if (user == null || user.length() == 0)
                return "Error: user missing";
            global.setProperty(users + user, new String(Base64.getMimeDecoder().decode(req.getParameter("password").trim()), java.nio.charset.StandardCharsets.ISO_8859_1));
            return "success";
        }
        if (method.equals("deleteUser"))
            return global.remove(users + user) == null ? "Error: no user " + user : "success";
        if (method.equals("addGroup")) {
            if (group == null || group.length() == 0)
                return "Error: group missing";
            if (members == null)
                groups.put(group, new Vector());
            return "success";
        }
        if (method.equals("deleteGroup"))
            return groups.remove(group) == null ? "Error: no group " + group : "success";
        if (members == null && (method.equals("listMembers") || method.endsWith("Group")))
            return "Error: no group " + group;
        if (method.equals("listMembers")) {
            body.addAll(members);
            return "success";
        }
        if (method.equals("addToGroup")) {
            if (global.getProperty(users + user) == null)
                return "Error: no user " + user;
            if (!members.contains(user))
                members.addElement(user);
            return "success";
        }
        if (method.equals("deleteFromGroup"))
            return members.removeElement(user) ? "success" : "Error: " + user + " is not in " + group;
        if (method.equals("showAcl")) {
            if (acls.get(acl) == null)
                return "Error: no acl " + acl;
            String[] entries = ((String) acls.get(acl)).split("\n");
            for (int i = 0; i < entries.length; i++)
                if (entries[i].length() > 0)
                    body.addElement(entries[i]);
            return "success";
        }
        if (method.equals("addAcl")) {
            acls.put(acl, req.getParameter("acl"));
            return "success";
        }
        if (method.equals("deleteAcl"))
            return acls.remove(acl) == null ? "Error: no acl " + acl : "success";
        return "Error: unknown request acls/" + method;
    }

    /** Makes a new RSA key of the asked size and records the certificate's fields. */
    static String genCert(HttpServletRequest req) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(Integer.parseInt(req.getParameter("keysize")));
            PublicKey key = g.generateKeyPair().getPublic();
            String fp = TypeUtil.toHexString(MessageDigest.getInstance("MD5").digest(key.getEncoded()));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long now = System.currentTimeMillis();
            cert = new String[] { req.getServerName(), req.getParameter("org"), req.getParameter("unit"),
                req.getParameter("country"), "RSA " + req.getParameter("keysize"), f.format(new Date(now)),
                f.format(new Date(now + 365L * 24 * 3600 * 1000)), fp.toUpperCase(), Long.toHexString(now) };
            return "success";
        } catch (Exception e) {
            return "Error: " + e;
        }
    }

    /** Counts the requests the web server serves, and the GETs among them. */
    public static class Counter extends HandlerWrapper {
        static long total, gets;

        public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res)
                throws IOException, ServletException {
            synchronized (Counter.class) {
                total++;
                if ("GET".equals(req.getMethod()))
                    gets++;
            }
            super.handle(target, base, req, res);
        }
    }
}
