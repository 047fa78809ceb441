/*
 * Stand-in for the mail host's SMTP server (no mail server runs on this machine): takes each
 * message, keeps it in memory (messages: "from", "to" and the text, one Vector each) and, when
 * the system property mail.dir names the sample mail directory, appends it to that directory's
 * INBOX in mbox form.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class SmtpServer extends Thread {
    /** Each message taken, as { from, recipients, text }. */
    public static final Vector messages = new Vector();

    private final ServerSocket listener;

    SmtpServer(ServerSocket listener) {
        this.listener = listener;
        setDaemon(true);
    }

    /** Listens on the port of this machine, once; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (running == null) {
            running = new SmtpServer(new ServerSocket(port));
            running.start();
        }
    }

    private static SmtpServer running;

    public void run() {
        while (true) {
            try {
                final Socket s = listener.accept();
                new Thread() {
                    public void run() {
                        try {
                            talk(s);
                            s.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client's conversation (the IMAP stand-in has its own). */
    void talk(Socket s) throws IOException {
        converse(s);
    }

    static void converse(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        out.print("220 localhost SMTP stand-in\r\n");
        out.flush();
        String from = null;
        StringBuffer to = new StringBuffer();
        String line;
        while ((line = in.readLine()) != null) {
            String cmd = line.toUpperCase(Locale.US);
            if (cmd.startsWith("MAIL FROM:")) {
                from = address(line.substring(10));
                to.setLength(0);
                reply(out, "250 OK");
            } else if (cmd.startsWith("RCPT TO:")) {
                to.append(to.length() == 0 ? "" : ",").append(address(line.substring(8)));
                reply(out, "250 OK");
            } else if (cmd.equals("DATA")) {
                reply(out, "354 End data with <CR><LF>.<CR><LF>");
                StringBuffer text = new StringBuffer();
                while ((line = in.readLine()) != null && !line.equals("."))
                    text.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
                deliver(from, to.toString(), text.toString());
                reply(out, "250 OK");
            } else if (cmd.equals("QUIT")) {
                reply(out, "221 Bye");
                return;
            } else {
                // Every other command, including unknown ones, gets 250 OK here, whereas an SMTP
                // server that follows the standard answers an unrecognized command with an error
                // code such as 500.
                reply(out, "250 OK");
            }
        }
    }

    static String address(String s) {
        s = s.trim();
        if (s.startsWith("<") && s.endsWith(">"))
            s = s.substring(1, s.length() - 1);
        return s;
    }

    static void reply(PrintWriter out, String line) {
        out.print(line + "\r\n");
        out.flush();
    }

    static synchronized void deliver(String from, String to, String text) throws IOException {
        messages.addElement(new String[] { from, to, text });
        String dir = System.getProperty("mail.dir");
        if (dir == null)
            return;
        PrintWriter w = new PrintWriter(new FileWriter(new File(dir, "INBOX"), true));
        String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).format(new Date());
        w.print("From " + from + " " + date + "\n");
        // as the mail host's MTA does, a message without a Date: line gets one
        int end = text.indexOf("\n\n");
        if (("\n" + (end < 0 ? text : text.substring(0, end))).indexOf("\nDate: ") < 0)
            w.print("Date: " + new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(new Date()) + "\n");
        w.print(text.replaceAll("(?m)^From ", ">From "));
        w.print("\n");
        w.close();
    }
}
