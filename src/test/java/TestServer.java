import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.SmtpServer;
import standin.WebServer;

/** Starts the web server stand-in (port 3535) and the SMTP stand-in (port 25) once per test run. */
public class TestServer {
    public static final String BASE = "http://localhost:3535";
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (!started) {
            SmtpServer.start(25);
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
            out.write(body.getBytes("ISO-8859-1"));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        in.close();
        return bytes.toString("ISO-8859-1");
    }
}
