import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.ImapServer;
import standin.SmtpServer;
import standin.WebServer;

/**
 * Starts the web server stand-in (port 3535) and the SMTP (25) and IMAP (143) stand-ins once per test
 * run, over a fresh copy of the sample mail directory (the tests send, save and expunge).
 */
public class TestServer {
    public static final String BASE = "http://localhost:3535";
    private static boolean started;

    public static synchronized void start() throws Exception {
        // Synchronized with the flag, so the servers start only once per JVM, whichever test runs
        // first.
        if (!started) {
            Path mail = Files.createTempDirectory(Paths.get("target"), "mail").toAbsolutePath();
            // Tests change folders, so they work on a copy under target and leave
            // src/main/resources/mail unchanged.
            for (Path p : Files.list(Paths.get("src/main/resources/mail")).toList())
                Files.copy(p, mail.resolve(p.getFileName()));
            // Set before the servers start. Tests also read mail.dir to find the copy.
            System.setProperty("mail.dir", mail.toString());
            System.setProperty("mail.host", "localhost");
            System.setProperty("mail.site", "localhost:3535");
            SmtpServer.start(25);
            ImapServer.start(143);
            WebServer.start(3535);
            started = true;
        }
    }

    /** GET (body null) or POST of a form; returns the reply's body. */
    public static String fetch(String path, String body) throws Exception {
        start();
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            // ISO-8859-1 maps each char below 256 to one byte and back, so bodies round-trip
            // unchanged.
            out.write(body.getBytes("ISO-8859-1"));
            out.close();
        }
        // An error status makes getInputStream throw, which fails the test.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        in.close();
        return bytes.toString("ISO-8859-1");
    }
}
