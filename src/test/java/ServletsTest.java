/*
 * Calls each early servlet over HTTP through TestServer and checks the reply body. The counter
 * test uses HttpURLConnection directly so it can read the Set-Cookie header as well. The chat test
 * uses raw sockets, because each client keeps one POST open and sends its lines as chunks of that
 * body while reading the broadcasts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Date;

import org.junit.Test;

/** The first servlets, each reached over HTTP on the web server stand-in. */
public class ServletsTest {
    @Test
    public void dateServletSendsTheTime() throws Exception {
        String reply = TestServer.fetch("/date", null).trim();
        // The first ten characters of Date.toString are weekday, month and day, such as "Mon Jan
        // 06". The check fails only if midnight passes between the two calls.
        assertEquals(new Date().toString().substring(0, 10), reply.substring(0, 10));
    }

    @Test
    public void funServletSendsThePageWithItsApplet() throws Exception {
        String page = TestServer.fetch("/fun", null);
        assertTrue(page.contains("<TITLE>Servlet Demo</TITLE>"));
        assertTrue(page.contains("<applet code=NervousApplet.class"));
        assertTrue(page.contains("<param name=text value="));
    }

    @Test
    public void counterRisesFromItsInitialValueAndSetsTwoCookies() throws Exception {
        TestServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.BASE + "/counter").openConnection();
        String cookies = c.getHeaderField("Set-Cookie");
        // Reading the header already sent the request, so this is the first count, 101; the next
        // fetch must give 102.
        String first = new String(c.getInputStream().readAllBytes());
        assertEquals("count=101", first.trim());
        assertEquals("count=102", TestServer.fetch("/counter", null).trim());
        assertTrue(cookies, cookies.startsWith("a=aa; expires="));
        // The header value read must hold cookie a with an expiry and path /counter.html, then
        // cookie b with path /.
        assertTrue(cookies, cookies.contains("path=/counter.html, b=bb; path=/"));
    }

    @Test
    public void simpleFormServletEchoesTheFormEscaped() throws Exception {
        // %3C and %3E decode to "<" and ">", which the page must echo as &lt; and &gt;.
        String page = TestServer.fetch("/simpleform", "name=Ann+Lee&note=%3Cb%3E");
        assertTrue(page.contains("<P>key: name equals value: Ann Lee"));
        assertTrue(page.contains("<P>key: note equals value: &lt;b&gt;"));
    }

    @Test
    public void inlineServletSendsTheNamedFile() throws Exception {
        String home = TestServer.fetch("/index.html", null);
        // Both a relative and an absolute file parameter must return exactly the bytes of
        // /index.html, whatever the servlet path.
        assertEquals(home, TestServer.fetch("/inline/a/b.html?file=../index.html", null));
        assertEquals(home, TestServer.fetch("/inline/x.html?file=/index.html", null));
    }

    @Test
    public void chatServletBroadcastsToEveryClient() throws Exception {
        TestServer.start();
        Chatter ann = new Chatter("ann");
        ann.expect("Welcome to Chat demo");
        Chatter bob = new Chatter("bob");
        bob.expect("Welcome to Chat demo");
        ann.expect("bob has just entered the room.");
        bob.say("hello");
        ann.expect("bob: hello");
        bob.expect("bob: hello");
        // Ending bob's body must announce his departure to ann.
        bob.close();
        ann.expect("bob has left the room.");
        ann.close();
    }

    /** One held chat request: the body is sent in chunks, one line each. */
    static class Chatter {
        /**
         * A raw socket to the web server's port, with a 10 s read timeout so that a missing
         * broadcast fails the test instead of hanging it.
         */
        final Socket s;
        final OutputStream out;
        final InputStream in;
        final StringBuffer heard = new StringBuffer();

        Chatter(String name) throws Exception {
            s = new Socket("localhost", 3535);
            s.setSoTimeout(10000);
            out = s.getOutputStream();
            in = s.getInputStream();
            // The body is declared chunked so it can stay open, and the name goes first as its own
            // chunk.
            out.write(("POST /chat HTTP/1.1\r\nHost: localhost\r\nTransfer-Encoding: chunked\r\n\r\n").getBytes());
            say(name);
        }

        void say(String line) throws Exception {
            line += "\n";
            // The chunk size is the hexadecimal length in characters, which equals the byte count
            // only for single-byte text; "hello\n" is sent as "6\r\nhello\n\r\n".
            out.write((Integer.toHexString(line.length()) + "\r\n" + line + "\r\n").getBytes());
            out.flush();
        }

        void expect(String text) throws Exception {
            // Reads one byte at a time until the text appears; -1 means the server closed the
            // stream, and the failure message shows everything heard so far.
            while (heard.indexOf(text) < 0) {
                int c = in.read();
                assertTrue("heard " + heard, c >= 0);
                heard.append((char) c);
            }
            // Everything up to the end of the match is dropped, so the next expect sees only later
            // output.
            heard.delete(0, heard.indexOf(text) + text.length());
        }

        void close() throws Exception {
            // The zero-length chunk ends the request body. Waiting for "\r\n0\r\n" then reads up
            // to the end of the server's own chunked reply before the socket is closed.
            out.write("0\r\n\r\n".getBytes());
            out.flush();
            expect("\r\n0\r\n");
            s.close();
        }
    }
}
