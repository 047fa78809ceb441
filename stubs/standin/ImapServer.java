/*
 * Stand-in for the mail host's IMAP server (no mail server runs on this machine), speaking the old
 * dialect that npac.webmail.IMAPClient expects: LOGIN, SELECT, FETCH of FLAGS, RFC822.SIZE,
 * ENVELOPE, BODY (structure) and BODY[1] (the text as a literal), STORE +/-FLAGS, EXPUNGE and
 * LOGOUT, each ended by the exact completion line the client waits for ("abcd OK FETCH completed",
 * "abcd OK +FLAGS completed", "abcd OK Expunged"). The mailboxes are the mbox files of the
 * directory named by the system property mail.dir; the flags are each message's Status (R) and
 * X-Status (A, D, F) headers, and a change writes the file back.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImapServer extends SmtpServer {
    private static ImapServer running;

    ImapServer(ServerSocket listener) {
        super(listener);
    }

    /** Listens on the port of this machine, once; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (running == null) {
            running = new ImapServer(new ServerSocket(port));
            running.start();
        }
    }

    void talk(Socket s) throws IOException {
        converse(s);
    }

    static void converse(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        PrintWriter out = new PrintWriter(s.getOutputStream());
        reply(out, "* OK IMAP stand-in ready");
        File box = null;
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.split(" ", 3);
            String tag = w[0];
            String cmd = w.length > 1 ? w[1].toUpperCase(Locale.US) : "";
            String arg = w.length > 2 ? w[2] : "";
            if (cmd.equals("LOGIN")) {
                // Any user name and password are accepted here; an IMAP server answers NO to a
                // LOGIN whose credentials it rejects.
                reply(out, tag + " OK LOGIN completed");
            } else if (cmd.equals("SELECT")) {
                box = new File(System.getProperty("mail.dir", "."), arg.replace("\"", ""));
                if (!box.isFile()) {
                    box = null;
                    reply(out, tag + " NO SELECT failed: no such mailbox");
                } else {
                    reply(out, "* " + read(box).size() + " EXISTS");
                    // RECENT is always reported as 0, whereas an IMAP server counts the messages
                    // that arrived since the mailbox was last selected.
                    reply(out, "* 0 RECENT");
                    reply(out, tag + " OK [READ-WRITE] SELECT completed");
                }
            } else if (cmd.equals("LOGOUT")) {
                reply(out, "* BYE");
                reply(out, tag + " OK LOGOUT completed");
                return;
            } else if (box == null) {
                reply(out, tag + " BAD no mailbox selected");
            } else if (cmd.equals("FETCH")) {
                String[] a = arg.split(" ", 2);
                List<List<String>> msgs = read(box);
                int colon = a[0].indexOf(':');
                int first = Integer.parseInt(colon < 0 ? a[0] : a[0].substring(0, colon));
                int last = colon < 0 ? first : Math.min(Integer.parseInt(a[0].substring(colon + 1)), msgs.size());
                for (int n = first; n <= last && n <= msgs.size(); n++)
                    fetch(out, n, msgs.get(n - 1), a.length > 1 ? a[1] : "");
                reply(out, tag + " OK FETCH completed");
            } else if (cmd.equals("STORE")) {
                String[] a = arg.split(" ", 3);
                synchronized (SmtpServer.class) {
                    List<List<String>> msgs = read(box);
                    List<String> m = msgs.get(Integer.parseInt(a[0]) - 1);
                    String flags = flags(m);
                    for (String f : a[2].replaceAll("[()\\\\]", "").split(" ")) {
                        String letter = f.equals("Seen") ? "R" : f.substring(0, 1);
                        flags = flags.replace(letter, "") + (a[1].startsWith("+") ? letter : "");
                    }
                    setFlags(m, flags);
                    write(box, msgs);
                }
                reply(out, tag + " OK " + a[1].toUpperCase(Locale.US) + " completed");
            } else if (cmd.equals("EXPUNGE")) {
                synchronized (SmtpServer.class) {
                    List<List<String>> msgs = read(box);
                    for (int n = msgs.size(); n >= 1; n--)
                        if (flags(msgs.get(n - 1)).contains("D")) {
                            msgs.remove(n - 1);
                            reply(out, "* " + n + " EXPUNGE");
                        }
                    write(box, msgs);
                }
                reply(out, tag + " OK Expunged");
            } else {
                reply(out, tag + " BAD command unknown");
            }
        }
    }

    /** One message: the items asked for, the text (BODY[1]) last as a literal of CRLF lines. */
    static void fetch(PrintWriter out, int n, List<String> m, String items) {
        items = items.toUpperCase(Locale.US).replaceAll("[()]", " ");
        List<String> ask = List.of(items.trim().split(" +"));
        List<String> body = body(m);
        int size = 0;
        for (String l : m.subList(1, m.size()))
            size += l.length() + 2;
        int textSize = 0;
        for (String l : body)
            textSize += l.length() + 2;
        StringBuffer r = new StringBuffer("* " + n + " FETCH (");
        if (ask.contains("FLAGS")) {
            String f = flags(m);
            r.append("FLAGS (").append(String.join(" ", (f.contains("R") ? "\\Seen" : ""),
                    (f.contains("A") ? "\\Answered" : ""), (f.contains("D") ? "\\Deleted" : ""),
                    (f.contains("F") ? "\\Flagged" : "")).trim().replaceAll(" +", " ")).append(") ");
        }
        if (ask.contains("RFC822.SIZE"))
            r.append("RFC822.SIZE ").append(size).append(' ');
        if (ask.contains("ENVELOPE")) {
            String from = header(m, "From");
            r.append("ENVELOPE (").append(quote(header(m, "Date"))).append(' ')
             .append(quote(header(m, "Subject"))).append(' ').append(addresses(from)).append(' ')
             .append(addresses(header(m, "Sender") != null ? header(m, "Sender") : from)).append(' ')
             .append(addresses(header(m, "Reply-To") != null ? header(m, "Reply-To") : from)).append(' ')
             .append(addresses(header(m, "To"))).append(' ').append(addresses(header(m, "Cc"))).append(' ')
             .append(addresses(header(m, "Bcc"))).append(' ').append(quote(header(m, "In-Reply-To"))).append(' ')
             .append(quote(header(m, "Message-ID"))).append(") ");
        }
        // The structure is always given as one US-ASCII 7BIT TEXT/PLAIN part, whatever the message
        // holds; an IMAP server describes the message's actual MIME parts.
        if (ask.contains("BODY"))
            r.append("BODY (\"TEXT\" \"PLAIN\" (\"CHARSET\" \"US-ASCII\") NIL NIL \"7BIT\" ")
             .append(textSize).append(' ').append(body.size()).append(") ");
        if (ask.contains("BODY[1]") || ask.contains("BODY[TEXT]")) {
            reply(out, r.append("BODY[1] {").append(textSize).append('}').toString());
            for (String l : body)
                reply(out, l);
            reply(out, ")");
        } else {
            reply(out, r.toString().trim() + ")");
        }
    }

    /** The mbox file as messages, each its list of lines from the "From " envelope line on. */
    static List<List<String>> read(File box) throws IOException {
        List<List<String>> msgs = new ArrayList<List<String>>();
        for (String l : Files.readAllLines(box.toPath(), StandardCharsets.ISO_8859_1)) {
            if (l.matches("From \\S+@\\S* +(Sun|Mon|Tue|Wed|Thu|Fri|Sat) .*"))
                msgs.add(new ArrayList<String>());
            if (!msgs.isEmpty())
                msgs.get(msgs.size() - 1).add(l);
        }
        return msgs;
    }

    static void write(File box, List<List<String>> msgs) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (List<String> m : msgs)
            lines.addAll(m);
        Files.write(box.toPath(), lines, StandardCharsets.ISO_8859_1);
    }

    static int blank(List<String> m) {
        int i = m.indexOf("");
        return i < 0 ? m.size() : i;
    }

    static List<String> body(List<String> m) {
        List<String> b = m.subList(Math.min(blank(m) + 1, m.size()), m.size());
        return b.isEmpty() ? List.of("") : b;
    }

    /** The header's value (continuation lines joined), or null. */
    static String header(List<String> m, String name) {
        for (int i = 1; i < blank(m); i++)
            if (m.get(i).toLowerCase(Locale.US).startsWith(name.toLowerCase(Locale.US) + ":")) {
                String v = m.get(i).substring(name.length() + 1).trim();
                while (i + 1 < blank(m) && (m.get(i + 1).startsWith(" ") || m.get(i + 1).startsWith("\t")))
                    v += " " + m.get(++i).trim();
                return v;
            }
        return null;
    }

    /** Flag letters: R seen (Status), A answered, D deleted, F flagged (X-Status). */
    static String flags(List<String> m) {
        String status = header(m, "Status"), x = header(m, "X-Status");
        return (status != null && status.contains("R") ? "R" : "") + (x == null ? "" : x);
    }

    static void setFlags(List<String> m, String flags) {
        for (int i = blank(m) - 1; i >= 1; i--)
            if (m.get(i).startsWith("Status:") || m.get(i).startsWith("X-Status:"))
                m.remove(i);
        m.add(blank(m), "Status: " + (flags.contains("R") ? "RO" : "O"));
        m.add(blank(m), "X-Status: " + flags.replace("R", ""));
    }

    static String quote(String s) {
        return s == null || s.isEmpty() ? "NIL" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** An address list in IMAP form: ((name NIL mailbox host) ...), or NIL. */
    static String addresses(String list) {
        if (list == null || list.trim().isEmpty())
            return "NIL";
        StringBuffer r = new StringBuffer("(");
        for (String a : list.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            String name = null, addr = a.trim();
            int lt = addr.indexOf('<');
            if (lt >= 0) {
                name = addr.substring(0, lt).trim().replace("\"", "");
                addr = addr.substring(lt + 1, addr.indexOf('>', lt));
            }
            int at = addr.lastIndexOf('@');
            r.append('(').append(quote(name)).append(" NIL ").append(quote(at < 0 ? addr : addr.substring(0, at)))
             .append(' ').append(quote(at < 0 ? null : addr.substring(at + 1))).append(')');
        }
        return r.append(')').toString();
    }
}
