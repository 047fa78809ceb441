/*
 * Stand-in for the web server's own administration servlet (with AdminServlet): the
 * categories of the security and servlet screens. users/* (the global users.<realm>.<user>=<password>
 * that the log-in check reads), groups/*, acls/* (realms, ACLs with their entries and permissions,
 * protected resources), certificates/* (the users of servletMgrRealm) and, per service, servlets/*
 * (its settings servlet.<name>.code|codebase|initArgs|info|autoloaded|loaded). The security state is
 * global, seeded from the "security." keys of admin.properties:
 *   security.realms=a,b                                      the realms
 *   security.group.<realm>.<group>=user,user                 groups and their members
 *   security.acls.<realm>=acl,acl                            the ACLs of a realm
 *   security.acl.<realm>.<acl>.<Type>=p,p                    principals (Type: User, Group, Computer)
 *   security.acl.<realm>.<acl>.<Type>.<p>.allowed|disallowed=permission,permission
 *   security.resources.<realm>=/path,Servlet.<name>          protected resources
 *   security.resource.<realm>.<resource>.scheme|acl          their scheme (Basic, Digest) and ACL
 *   security.certificate.<name>=<subject>                    servletMgrRealm's certificates
 *   security.http|servletPermissionNames|Descriptions=a,b    the permissions (paired by index)
 */
package standin;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

class AdminCategories {
    static final String P = "security.", SERVLET_REALM = "servletMgrRealm";
    private final Properties s;

    private AdminCategories(Properties global) {
        s = global;
    }

    /** Copies the security seed into the servlet's global settings and registers the categories. */
    static void register(AdminServlet admin, Properties seed) {
        for (String key : seed.stringPropertyNames())
            if (key.startsWith(P))
                admin.global.setProperty(key, seed.getProperty(key));
        AdminCategories c = new AdminCategories(admin.global);
        admin.register("users", "*", c::users);
        admin.register("groups", "*", c::groups);
        admin.register("acls", "*", c::acls);
        admin.register("certificates", "*", c::certificates);
        admin.register("servlets", "*", c::servlets);
    }

    // ---------------------------------------------------------------- lists kept as "a,b,c"

    Vector<String> list(String key) {
        Vector<String> v = new Vector<String>();
        for (String x : s.getProperty(key, "").split(","))
            if (!x.trim().equals(""))
                v.addElement(x.trim());
        return v;
    }

    void setList(String key, Vector<String> v) {
        s.setProperty(key, String.join(",", v));
    }

    /** What lies between prefix and suffix in the keys that start and end with them, sorted. */
    TreeSet<String> names(Properties p, String prefix, String suffix) {
        TreeSet<String> t = new TreeSet<String>();
        for (String key : p.stringPropertyNames())
            if (key.startsWith(prefix) && key.endsWith(suffix) && key.length() > prefix.length() + suffix.length())
                t.add(key.substring(prefix.length(), key.length() - suffix.length()));
        return t;
    }

    void removeAll(Properties p, String prefix) {
        for (String key : p.stringPropertyNames())
            if (key.startsWith(prefix))
                p.remove(key);
    }

    String realm(AdminServlet.Query q) throws AdminServlet.Failure {
        String realm = q.get("realm");
        if (!list(P + "realms").contains(realm))
            throw new AdminServlet.Failure("Unknown realm " + realm);
        return realm;
    }

    /** The users of a realm; those of servletMgrRealm are its certificates. */
    TreeSet<String> users(String realm) {
        return realm.equals(SERVLET_REALM) ? names(s, P + "certificate.", "") : names(s, "users." + realm + ".", "");
    }

    // ---------------------------------------------------------------- users/*, certificates/*

    void users(AdminServlet.Query q) throws AdminServlet.Failure {
        String realm = realm(q);
        if (q.method.equals("list")) {
            for (String u : users(realm))
                q.line(u);
            return;
        }
        String user = q.get("user"), key = "users." + realm + "." + user;
        if (realm.equals(SERVLET_REALM))
            throw new AdminServlet.Failure("The users of " + SERVLET_REALM + " are its certificates");
        if (q.method.equals("add") || q.method.equals("modify")) {
            if (user.trim().equals(""))
                throw new AdminServlet.Failure("Invalid user name " + user);
            if (q.method.equals("add") == (s.getProperty(key) != null))
                throw new AdminServlet.Failure(q.method.equals("add") ? "User " + user + " already exists" : "No user " + user);
            s.setProperty(key, new String(Base64.getMimeDecoder().decode(q.get("password")), StandardCharsets.ISO_8859_1));
        } else if (q.method.equals("remove")) {
            if (s.remove(key) == null)
                throw new AdminServlet.Failure("No user " + user);
            for (String g : names(s, P + "group." + realm + ".", "")) {
                Vector<String> members = list(P + "group." + realm + "." + g);
                members.removeElement(user);
                setList(P + "group." + realm + "." + g, members);
            }
        } else
            throw new AdminServlet.Failure("Unknown command users/" + q.method);
    }

    void certificates(AdminServlet.Query q) throws AdminServlet.Failure {
        if (q.method.equals("getAllCertificates")) {
            for (String name : names(s, P + "certificate.", "")) {
                q.line(name);
                q.line(s.getProperty(P + "certificate." + name));
            }
        } else if (q.method.equals("getCertificate")) {
            try (InputStream in = new URL(q.get("url")).openStream()) {
                X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
                s.setProperty(P + "certificate." + q.get("name"), c.getSubjectX500Principal().getName());
            } catch (AdminServlet.Failure e) {
                throw e;
            } catch (Exception e) {
                throw new AdminServlet.Failure("Cannot load the certificate: " + e.getMessage());
            }
        } else if (q.method.equals("deleteCertificate")) {
            if (s.remove(P + "certificate." + q.get("name")) == null)
                throw new AdminServlet.Failure("No certificate " + q.get("name"));
        } else
            throw new AdminServlet.Failure("Unknown command certificates/" + q.method);
    }

    // ---------------------------------------------------------------- groups/*

    void groups(AdminServlet.Query q) throws AdminServlet.Failure {
        String realm = realm(q), prefix = P + "group." + realm + ".";
        if (q.method.equals("list")) {
            for (String g : names(s, prefix, ""))
                q.line(g);
            return;
        }
        String group = q.get("group"), key = prefix + group;
        boolean exists = s.getProperty(key) != null;
        if (q.method.equals("add")) {
            if (exists || group.trim().equals(""))
                throw new AdminServlet.Failure(exists ? "Group " + group + " already exists" : "Invalid group name " + group);
            s.setProperty(key, "");
            return;
        }
        if (!exists)
            throw new AdminServlet.Failure("No group " + group);
        Vector<String> members = list(key);
        if (q.method.equals("listMembers")) {
            for (String m : members)
                q.line(m);
        } else if (q.method.equals("remove")) {
            s.remove(key);
        } else if (q.method.equals("addMember") || q.method.equals("removeMember")) {
            String user = q.get("user");
            if (q.method.equals("addMember") && !users(realm).contains(user))
                throw new AdminServlet.Failure("No user " + user + " in " + realm);
            members.removeElement(user);
            if (q.method.equals("addMember"))
                members.addElement(user);
            setList(key, members);
        } else
            throw new AdminServlet.Failure("Unknown command groups/" + q.method);
    }

    // ---------------------------------------------------------------- acls/*

    void acls(AdminServlet.Query q) throws AdminServlet.Failure {
        if (q.method.equals("listRealms")) {
            for (String r : list(P + "realms"))
                q.line(r);
            return;
        }
        if (q.method.equals("listPermissions")) {
            Properties p = new Properties();
            for (String kind : new String[] {"http", "servlet"})
                for (String what : new String[] {"Names", "Descriptions"})
                    p.setProperty(kind + "Permission" + what, s.getProperty(P + kind + "Permission" + what, ""));
            q.props(p);
            return;
        }
        String realm = realm(q), aclsKey = P + "acls." + realm;
        Vector<String> acls = list(aclsKey);
        if (q.method.equals("listAcls")) {
            for (String a : acls)
                q.line(a);
        } else if (q.method.equals("listConfig")) {
            Properties p = new Properties();
            Vector<String> resources = list(P + "resources." + realm);
            p.setProperty("resources", String.join(",", resources));
            for (String r : resources)
                for (String k : new String[] {".scheme", ".acl"})
                    p.setProperty(r + k, s.getProperty(P + "resource." + realm + "." + r + k, ""));
            q.props(p);
        } else if (q.method.equals("addAcl")) {
            String acl = q.get("aclName");
            if (acls.contains(acl) || acl.trim().equals("") || acl.indexOf('.') != -1 || acl.indexOf(',') != -1)
                throw new AdminServlet.Failure(acls.contains(acl) ? "ACL " + acl + " already exists" : "Invalid ACL name " + acl);
            acls.addElement(acl);
            setList(aclsKey, acls);
        } else {
            String acl = q.get("aclName"), prefix = P + "acl." + realm + "." + acl + ".";
            if (!acls.contains(acl))
                throw new AdminServlet.Failure("Cannot find ACL " + acl);
            if (q.method.equals("removeAcl")) {
                acls.removeElement(acl);
                setList(aclsKey, acls);
                removeAll(s, prefix);
            } else if (q.method.equals("listAclEntries")) {
                Properties p = new Properties();
                for (String key : names(s, prefix, ""))
                    p.setProperty(key, s.getProperty(prefix + key));
                q.props(p);
            } else if (q.method.equals("addConfig") || q.method.equals("removeConfig")) {
                resource(q, realm, acl);
            } else
                entries(q, prefix);
        }
    }

    /** addPermissions, removePermissions, removeAclEntries of a principal of an ACL. */
    void entries(AdminServlet.Query q, String prefix) throws AdminServlet.Failure {
        String type = q.get("principalType"), principal = q.get("principal").trim();
        if (!type.equals("User") && !type.equals("Group") && !type.equals("Computer"))
            throw new AdminServlet.Failure("Unknown principal type " + type);
        if (principal.equals("") || principal.indexOf(',') != -1)
            throw new AdminServlet.Failure("Invalid principal " + principal);
        Vector<String> principals = list(prefix + type);
        String key = prefix + type + "." + principal;
        if (q.method.equals("removeAclEntries")) {
            principals.removeElement(principal);
            setList(prefix + type, principals);
            removeAll(s, key + ".");
            return;
        }
        boolean allowed = Boolean.valueOf(q.get("allowed")).booleanValue();
        Vector<String> these = list(key + (allowed ? ".allowed" : ".disallowed"));
        Vector<String> others = list(key + (allowed ? ".disallowed" : ".allowed"));
        for (String perm : q.get("permissions").split(",")) {
            if (perm.equals(""))
                continue;
            these.removeElement(perm);
            if (q.method.equals("addPermissions")) {
                if (!list(P + "httpPermissionNames").contains(perm) && !list(P + "servletPermissionNames").contains(perm))
                    throw new AdminServlet.Failure("Unknown permission " + perm);
                these.addElement(perm);
                others.removeElement(perm);
            } else if (!q.method.equals("removePermissions"))
                throw new AdminServlet.Failure("Unknown command acls/" + q.method);
        }
        if (q.method.equals("addPermissions") && !principals.contains(principal)) {
            principals.addElement(principal);
            setList(prefix + type, principals);
        }
        setList(key + (allowed ? ".allowed" : ".disallowed"), these);
        setList(key + (allowed ? ".disallowed" : ".allowed"), others);
    }

    /** addConfig (protects a resource with the ACL and a scheme) and removeConfig. */
    void resource(AdminServlet.Query q, String realm, String acl) throws AdminServlet.Failure {
        String resource = q.get("resource").trim(), key = P + "resource." + realm + "." + resource;
        Vector<String> resources = list(P + "resources." + realm);
        if (q.method.equals("addConfig")) {
            String scheme = q.get("scheme");
            if (resource.equals("") || resource.equals("Servlet.") || resource.indexOf(',') != -1)
                throw new AdminServlet.Failure("Invalid resource " + resource);
            if (!scheme.equals("Basic") && !scheme.equals("Digest"))
                throw new AdminServlet.Failure("Unknown scheme " + scheme);
            if (!resources.contains(resource))
                resources.addElement(resource);
            s.setProperty(key + ".scheme", scheme);
            s.setProperty(key + ".acl", acl);
        } else {
            if (!resources.contains(resource) || !acl.equals(s.getProperty(key + ".acl")))
                throw new AdminServlet.Failure("Cannot find resource " + resource + " in ACL " + acl);
            resources.removeElement(resource);
            removeAll(s, key + ".");
        }
        setList(P + "resources." + realm, resources);
    }

    // ---------------------------------------------------------------- servlets/* (per service)

    void servlets(AdminServlet.Query q) throws AdminServlet.Failure {
        Properties settings = q.settings();
        TreeSet<String> names = names(settings, "servlet.", ".code");
        if (q.method.equals("get")) {
            Properties p = new Properties();
            p.setProperty("servlets.names", String.join(" ", names));
            for (String key : settings.stringPropertyNames())
                if (key.startsWith("servlet."))
                    p.setProperty(key, settings.getProperty(key));
            q.props(p);
            return;
        }
        String name = q.get("name"), prefix = "servlet." + name + ".";
        if (q.method.equals("add")) {
            if (names.contains(name) || name.trim().equals("") || name.indexOf(' ') != -1)
                throw new AdminServlet.Failure(names.contains(name) ? "Servlet " + name + " already exists" : "Invalid servlet name " + name);
            settings.setProperty(prefix + "code", q.get(prefix + "code"));
        } else if (!names.contains(name)) {
            throw new AdminServlet.Failure("No servlet " + name);
        } else if (q.method.equals("remove")) {
            removeAll(settings, prefix);
        } else if (q.method.equals("update")) {
            if ("".equals(q.req.getParameter(prefix + "code")))
                throw new AdminServlet.Failure("Servlet " + name + " needs a class name");
            for (String key : new String[] {"code", "codebase", "initArgs", "loaded", "autoloaded"}) {
                String v = q.req.getParameter(prefix + key);
                if ("".equals(v))
                    settings.remove(prefix + key);
                else if (v != null)
                    settings.setProperty(prefix + key, v);
            }
        } else
            throw new AdminServlet.Failure("Unknown command servlets/" + q.method);
    }
}
