/*
 * Stand-in for the web server's own administration servlet at /admin/adminservlet (part of the
 * host program, not in the repo). Requests are GETs with category, method, Authorization (an
 * RFC 2069 digest over the nonce this servlet hands out) and the command's own parameters; the
 * reply is "Version: Beta 1.0", the nonce, "success" or "failure", then the body (on failure the
 * message). State is kept in memory, seeded from admin.properties on the class path: the
 * global keys (servers, server.<s>.*, users.<realm>.<user>=<password>, keystore.keys) and each
 * service's settings under "<service>." (admin.ui.*, service.port, doc.root...; group tables
 * under "group.<group>."). The ciphers are this JDK's suites; the keys and certificates are
 * those of a keystore the servlet makes itself with the JDK's keytool on first use.
 * Each category is a method registered in init(); requests without a "service" parameter (the
 * older applet's) are handed to olderApplet().
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AdminServlet extends HttpServlet {
    public static final String VERSION = "Version: Beta 1.0";
    static final String REALM = "adminRealm", URI = "/admin/adminservlet";
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String STOREPASS = "changeit";

    /** A command of a category; fills q.body, or throws Failure with the message. */
    protected interface Handler {
        void answer(Query q) throws Failure;
    }

    protected static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    /** One request: its parameters, its service's settings, and the reply body being written. */
    protected class Query {
        public final HttpServletRequest req;
        public final String category, method, service;
        public final StringBuffer body = new StringBuffer();

        Query(HttpServletRequest req) {
            this.req = req;
            category = String.valueOf(req.getParameter("category"));
            method = String.valueOf(req.getParameter("method"));
            service = req.getParameter("service") == null ? "" : req.getParameter("service");
        }

        public String get(String name) throws Failure {
            String v = req.getParameter(name);
            if (v == null)
                throw new Failure("Missing parameter " + name + " for " + category + "/" + method);
            return v;
        }

        /** The settings of the request's service ("" for global requests). */
        public Properties settings() throws Failure {
            Properties p = service.equals("") ? global : (Properties) services.get(service);
            if (p == null)
                throw new Failure("Unknown service " + service);
            return p;
        }

        public void line(String s) {
            body.append(s).append('\n');
        }

        /** key=value lines in the Properties format. */
        public void props(Properties p) {
            StringWriter w = new StringWriter();
            try {
                p.store(w, null);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            String s = w.toString();
            body.append(s.substring(s.indexOf('\n') + 1)); // drop the date comment
        }
    }

    /** Global settings: servers and their services, users of the realms. */
    protected final Properties global = new Properties();
    /** Service name -> its settings. */
    protected final Hashtable services = new Hashtable();
    /** Category name -> method name ("*" for any) -> Handler. */
    protected final Hashtable categories = new Hashtable();
    protected final String nonce = new BigInteger(64, new SecureRandom()).toString(16);
    private KeyStore keyStore;

    public void init() throws ServletException {
        Properties seed = new Properties();
        try (InputStream in = AdminServlet.class.getResourceAsStream("/admin.properties")) {
            seed.load(in);
        } catch (IOException e) {
            throw new ServletException(e);
        }
        for (String key : seed.stringPropertyNames())
            if (key.equals("servers") || key.startsWith("server.") || key.startsWith("users.") || key.startsWith("keystore."))
                global.setProperty(key, seed.getProperty(key));
        for (String svc : allServices()) {
            Properties p = new Properties();
            for (String key : seed.stringPropertyNames())
                if (key.startsWith(svc + "."))
                    p.setProperty(key.substring(svc.length() + 1), seed.getProperty(key));
            services.put(svc, p);
        }
        // log in, servers and services, settings, ciphers, keys; further categories register here
        register("acls", "getAuthScheme", q -> q.line(nonce));
        register("testLogin", "", q -> {});
        register("server", "listAll", this::listAll);
        register("server", "*", this::service);
        register("service", "*", this::service);
        register("properties", "get", this::getProperties);
        register("properties", "set", this::setProperties);
        register("ciphers", "*", this::ciphers);
        register("authentication", "*", this::authentication);
        // users, groups, ACLs, certificates, servlets
        AdminCategories.register(this, seed);
    }

    protected void register(String category, String method, Handler h) {
        if (categories.get(category) == null)
            categories.put(category, new Hashtable());
        ((Hashtable) categories.get(category)).put(method, h);
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        if (req.getParameter("service") == null)
            olderApplet(req, res);
        else
            reply(res, answer(req));
    }

    /** Requests without a "service" parameter come from the older applet (sunw.jadmin). */
    protected void olderApplet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        OldAdminReplies.reply(this, req, res);
    }

    /** Checks the digest (but for acls/getAuthScheme) and runs the command: "success\nbody" or "failure\nmessage". */
    protected synchronized String answer(HttpServletRequest req) {
        Query q = new Query(req);
        try {
            Hashtable methods = (Hashtable) categories.get(q.category);
            Handler h = methods == null ? null : (Handler) methods.get(q.method);
            if (h == null && methods != null)
                h = (Handler) methods.get("*");
            if (h == null)
                throw new Failure("Unknown command " + q.category + "/" + q.method);
            if (!(q.category.equals("acls") && q.method.equals("getAuthScheme")))
                checkDigest(req.getParameter("Authorization"));
            h.answer(q);
            return "success\n" + q.body;
        } catch (Failure e) {
            return "failure\n" + e.getMessage() + "\n";
        }
    }

    void reply(HttpServletResponse res, String answer) throws IOException {
        res.setContentType("text/plain");
        res.setCharacterEncoding("ISO-8859-1");
        res.getWriter().write(VERSION + "\n" + nonce + "\n" + answer);
    }

    void checkDigest(String auth) throws Failure {
        Hashtable f = new Hashtable();
        Matcher m = FIELD.matcher(auth == null ? "" : auth);
        while (m.find())
            f.put(m.group(1), m.group(2));
        if (!nonce.equals(f.get("nonce")))
            throw new Failure("Invalid nonce");
        String user = (String) f.get("username");
        String pass = global.getProperty("users." + REALM + "." + user);
        if (pass == null || !digest(user, pass, nonce).equals(f.get("response")))
            throw new Failure("Wrong user name or password");
    }

    /** RFC 2069: MD5(MD5(user:realm:password):nonce:MD5(GET:uri)), in lower-case hex. */
    static String digest(String user, String pass, String nonce) {
        return md5(md5(user + ":" + REALM + ":" + pass) + ":" + nonce + ":" + md5("GET:" + URI));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Vector<String> allServices() {
        Vector<String> v = new Vector<String>();
        for (StringTokenizer s = new StringTokenizer(global.getProperty("servers", ""), ","); s.hasMoreTokens();) {
            String server = s.nextToken().trim();
            for (StringTokenizer t = new StringTokenizer(global.getProperty("server." + server + ".services", ""), ","); t.hasMoreTokens();)
                v.addElement(t.nextToken().trim());
        }
        return v;
    }

    /** The global key "server.<server>.service.<service>." of a service. */
    String serviceKey(String svc) throws Failure {
        for (StringTokenizer s = new StringTokenizer(global.getProperty("servers", ""), ","); s.hasMoreTokens();) {
            String server = s.nextToken().trim();
            if (("," + global.getProperty("server." + server + ".services", "").replace(" ", "") + ",").contains("," + svc + ","))
                return "server." + server + ".service." + svc + ".";
        }
        throw new Failure("Unknown service " + svc);
    }

    void listAll(Query q) throws Failure {
        Properties p = new Properties();
        for (String key : global.stringPropertyNames())
            if (key.equals("servers") || key.startsWith("server."))
                p.setProperty(key, global.getProperty(key));
        for (String svc : allServices())
            p.setProperty(serviceKey(svc) + "port", ((Properties) services.get(svc)).getProperty("service.port", "0"));
        q.props(p);
    }

    void service(Query q) throws Failure {
        String key = (q.category.equals("server") ? "server." + q.get("server") + "." : serviceKey(q.service)) + "running";
        if (q.method.equals("start") || q.method.equals("restart"))
            global.setProperty(key, "true");
        else if (q.method.equals("stop"))
            global.setProperty(key, "false");
        else if (q.method.equals("getRoot"))
            q.line(new File(System.getProperty("server.root", ".")).getAbsolutePath());
        else
            throw new Failure("Unknown command service/" + q.method);
    }

    /** By names ("a b"), prefixes ("admin.ui.*") or group (its pairs). */
    void getProperties(Query q) throws Failure {
        Properties s = q.settings(), p = new Properties();
        String group = q.req.getParameter("group");
        if (group != null) {
            for (String key : s.stringPropertyNames())
                if (shown(group, key) != null)
                    p.setProperty(shown(group, key), s.getProperty(key));
        } else {
            for (StringTokenizer t = new StringTokenizer(q.get("properties")); t.hasMoreTokens();) {
                String name = t.nextToken();
                for (String key : s.stringPropertyNames())
                    if (name.endsWith("*") ? key.startsWith(name.substring(0, name.length() - 1)) : key.equals(name))
                        p.setProperty(key, s.getProperty(key));
            }
        }
        q.props(p);
    }

    /** "properties" (n=v lines) or, for a group, addProperties/changeProperties/deleteProperties. */
    void setProperties(Query q) throws Failure {
        Properties s = q.settings();
        String group = q.req.getParameter("group");
        if (group == null) {
            s.putAll(parse(q.get("properties")));
            return;
        }
        for (String key : parse(q.req.getParameter("deleteProperties")).stringPropertyNames())
            s.remove(stored(group, key));
        Properties set = parse(q.req.getParameter("addProperties"));
        set.putAll(parse(q.req.getParameter("changeProperties")));
        for (String key : set.stringPropertyNames())
            s.setProperty(stored(group, key), set.getProperty(key));
    }

    /** A group's pairs: the doc group is the doc.* settings themselves, the others are tables of their own. */
    static String stored(String group, String key) {
        return group.equals("doc") ? key : "group." + group + "." + key;
    }

    static String shown(String group, String storedKey) {
        if (group.equals("doc"))
            return storedKey.startsWith("doc.") ? storedKey : null;
        String prefix = "group." + group + ".";
        return storedKey.startsWith(prefix) ? storedKey.substring(prefix.length()) : null;
    }

    static Properties parse(String lines) {
        Properties p = new Properties();
        if (lines != null)
            try {
                p.load(new java.io.StringReader(lines));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        return p;
    }

    /** The suites of this JDK; a service's enabled ones are its setting ssl.ciphers. */
    void ciphers(Query q) throws Failure {
        String[] all, defaults;
        try {
            all = SSLContext.getDefault().getSupportedSSLParameters().getCipherSuites();
            defaults = SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites();
        } catch (Exception e) {
            throw new Failure("No cipher suites: " + e);
        }
        Properties s = q.settings();
        if (q.method.equals("getAllCiphers") || q.method.equals("getDefaults")) {
            for (String c : q.method.equals("getAllCiphers") ? all : defaults)
                q.line(c);
        } else if (q.method.equals("getCiphers")) {
            String enabled = s.getProperty("ssl.ciphers");
            for (String c : enabled == null ? defaults : enabled.split(","))
                q.line(c);
        } else if (q.method.equals("setCiphers")) {
            String ciphers = q.get("ciphers");
            for (String c : ciphers.split(","))
                if (!c.equals("") && !Arrays.asList(all).contains(c))
                    throw new Failure("Unknown cipher suite " + c);
            s.setProperty("ssl.ciphers", ciphers);
        } else
            throw new Failure("Unknown command ciphers/" + q.method);
    }

    /** The keys of the stand-in's keystore; a service's key is its setting ssl.key. */
    void authentication(Query q) throws Failure {
        KeyStore ks = keyStore();
        Properties s = q.settings();
        Vector<String> keys;
        try {
            keys = new Vector<String>(Collections.list(ks.aliases()));
        } catch (Exception e) {
            throw new Failure(e.toString());
        }
        Collections.sort(keys);
        if (q.method.equals("getAllKeys")) {
            for (String k : keys)
                q.line(k);
        } else if (q.method.equals("getMyKey")) {
            q.line(s.getProperty("ssl.key", keys.elementAt(0)));
        } else if (q.method.equals("setKey") || q.method.equals("getStrings")) {
            String key = q.get("mykey");
            if (!keys.contains(key))
                throw new Failure("No key " + key);
            if (q.method.equals("setKey"))
                s.setProperty("ssl.key", key);
            else
                certificates(ks, key, q);
        } else
            throw new Failure("Unknown command authentication/" + q.method);
    }

    /** Each certificate of the key's chain as lines, closed by a line "end". */
    void certificates(KeyStore ks, String key, Query q) throws Failure {
        try {
            for (Certificate c : ks.getCertificateChain(key)) {
                X509Certificate x = (X509Certificate) c;
                q.line("Subject: " + x.getSubjectX500Principal());
                q.line("Issuer: " + x.getIssuerX500Principal());
                q.line("Serial number: " + x.getSerialNumber().toString(16));
                q.line("Valid from " + x.getNotBefore() + " until " + x.getNotAfter());
                q.line("Signature algorithm: " + x.getSigAlgName());
                q.line("SHA-256 fingerprint: " + String.format("%064x",
                        new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(x.getEncoded()))));
                q.line("end");
            }
        } catch (Exception e) {
            throw new Failure(e.toString());
        }
    }

    /** Made once: the keys named in the global setting keystore.keys, each with a self-signed certificate. */
    KeyStore keyStore() throws Failure {
        if (keyStore != null)
            return keyStore;
        try {
            File file = new File(Files.createTempDirectory("adminkeys").toFile(), "keystore.p12");
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            for (String alias : global.getProperty("keystore.keys", "serverkey").split(",")) {
                Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "365", "-dname", "CN=localhost, OU=" + alias + ", O=Web Server",
                        "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", STOREPASS)
                        .redirectErrorStream(true).start();
                p.getInputStream().readAllBytes();
                if (p.waitFor() != 0)
                    throw new Failure("keytool failed for " + alias);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file.toPath())) {
                ks.load(in, STOREPASS.toCharArray());
            }
            return keyStore = ks;
        } catch (Failure e) {
            throw e;
        } catch (Exception e) {
            throw new Failure("Cannot make the keystore: " + e);
        }
    }
}
