/*
 * Checks the webmail as it runs: its servlet pages fetched from the test server, the IMAP client
 * against a scripted socket, and the mail socket server on port 5552. The socket server is spoken
 * to through Client, which plays the applet's side of its line protocol. Client's constructor
 * fetches a folder page first, and a test then reads folders before index, in the order the server
 * sends them. Results are checked against the mbox files in the mail.dir directory, against the
 * page text, and against the messages collected by SmtpServer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import npac.webmail.FolderParser;
import npac.webmail.IMAPClient;

import org.junit.Test;

import standin.SmtpServer;

/** The webmail's pages, its mail socket server and sending, each as the program runs. */
public class WebmailTest {
    @Test
    public void framesServletSendsTheFrameset() throws Exception {
        String page = TestServer.fetch("/frames", null);
        // The frameset must link each frame page, and each of those pages must be served as HTML.
        assertTrue(page, page.contains("<frameset rows= \"100,*,55\">"));
        for (String name : new String[] { "ListFoldersServlet", "FolderInfoServlet", "SignServlet" }) {
            assertTrue(page.contains("src=\"htmlV2/" + name + ".html\""));
            assertTrue(TestServer.fetch("/htmlV2/" + name + ".html", null).contains("<BODY"));
        }
    }

    @Test
    public void folderListLinksEveryFolderOfTheMailDirectory() throws Exception {
        String page = TestServer.fetch("/listfolders", null);
        // Every file in the mail directory is linked as a folder that opens in the view1 frame.
        for (String name : new File(System.getProperty("mail.dir")).list())
            assertTrue(page, page.contains("<A HREF=\"http://localhost:3535/folderinfoV2?foldername=" + name
                    + "\" TARGET=\"view1\">" + name + "</A>"));
    }

    @Test
    public void folderPageCountsTheInboxOverImapAndAnMboxFolder() throws Exception {
        String inbox = TestServer.fetch("/folderinfoV2?foldername=INBOX", null);
        assertTrue(inbox, inbox.contains("<B>INBOX</B>"));
        // The INBOX count on the page must equal the number of mbox envelope lines in the INBOX
        // file.
        assertTrue(inbox, inbox.contains("<B>  " + envelopes("INBOX") + "</B>"));
        String projects = TestServer.fetch("/folderinfoV2?foldername=projects", null);
        assertTrue(projects, projects.contains("<B>projects</B>"));
        // Whitespace is collapsed so that the page's line breaks do not matter; projects holds 2
        // mails, 1 of them answered.
        assertTrue(projects, projects.replaceAll("\\s+", " ").contains(
                "Total Number of Mails:</B> <FONT COLOR=\"red\"> <B> 2</B>"));
        assertTrue(projects.replaceAll("\\s+", " ").contains("Number of Mails Answered:</B> <FONT COLOR=\"red\"> <B> 1</B>"));
    }

    @Test
    public void theImapClientFailsWhenItsLoginIsRefusedOrNoServerAnswers() throws Exception {
        // Port 0 picks a free port; the thread sends a greeting, reads the login line and refuses
        // it.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                PrintStream out = new PrintStream(s.getOutputStream(), true);
                out.print("* OK IMAP ready\r\n");
                new DataInputStream(s.getInputStream()).readLine();
                out.print("abcd NO LOGIN refused\r\n");
            } catch (Exception e) {
            }
        }).start();
        try {
            new IMAPClient("mailuser", "wrong", "localhost", server.getLocalPort());
            fail();
        } catch (Exception e) {
            // The refusal line itself becomes the IOException message.
            assertEquals("java.io.IOException: abcd NO LOGIN refused", e.toString());
        }
        // With the socket closed nothing answers, so connecting fails with an IOException.
        server.close();
        try {
            new IMAPClient("mailuser", "secret", "localhost", server.getLocalPort());
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof IOException);
        }
    }

    @Test
    public void messagePageShowsTheMessageTheAppletAskedFor() throws Exception {
        Client c = new Client("INBOX");
        assertEquals("FolderName: INBOX", c.folders().lastElement());
        c.index();
        // Asks for message 1, which the page below must then show, pictures of the sender and the
        // sender's organization included.
        c.out.println("MAILNO 1");
        Vector<String> reply = c.message();
        assertEquals("Date: Tue, 4 Mar 1997 10:15:00 -0500", reply.elementAt(0));
        assertEquals("From: \"Alice Smith\" <alice@npac.example>", reply.elementAt(1));
        assertTrue(reply.contains("Subject: Project meeting"));
        assertTrue(reply.contains("Please bring the demo notes."));

        String page = TestServer.fetch("/folderinfoV2?action=showMessage", null);
        assertTrue(page, page.contains("<IMG SRC=\"htmlV2/people/alice.gif\">"));
        assertTrue(page, page.contains("<IMG SRC=\"htmlV2/logos/npac.gif\">"));
        // The page escapes the angle brackets of the From address.
        assertTrue(page, page.contains("<B>From: \"Alice Smith\" &lt;alice@npac.example&gt;</B>"));
        assertTrue(page, page.contains("<B>Subject: Project meeting</B>"));
        assertTrue(page, page.contains("<B>Please bring the demo notes.</B>"));
        c.s.close();
    }

    @Test
    public void mailSocketServerOpensSavesDeletesAndExpunges() throws Exception {
        Client c = new Client("friends");
        c.folders();
        // Each index line starts with status flags and the message number, then the date and the
        // sender.
        assertTrue(c.index().elementAt(0).startsWith("N  1  Mar 1  Grace Lee "));

        // GETFOLDER is echoed first, and then the folder list and index of the new folder follow.
        c.out.println("GETFOLDER projects");
        assertEquals("GETFOLDER", c.in.readLine());
        assertEquals("FolderName: projects", c.folders().lastElement());
        assertEquals(2, c.index().size());
        // FOLDERNAME sets where SAVE copies messages, so both projects messages are copied to
        // scratch.
        c.out.println("FOLDERNAME scratch");
        c.out.println("SAVE 1");
        c.out.println("SAVE 2");
        c.out.println("GETFOLDER scratch");
        assertEquals("GETFOLDER", c.in.readLine());
        assertTrue(c.folders().contains("scratch"));
        Vector<String> index = c.index();
        assertEquals(2, index.size());
        assertTrue(index.elementAt(0), index.elementAt(0).startsWith("A  1") && index.elementAt(0).endsWith("Web mail plans"));

        // 1 and 2 are marked deleted, then 2 is unmarked, so EXPUNGE removes only message 1 from
        // the folder and its file.
        c.out.println("DELETE 1");
        c.out.println("DELETE 2");
        c.out.println("UNDELETE 2");
        c.out.println("EXPUNGE");
        assertEquals("EXPUNGE", c.in.readLine());
        index = c.index();
        assertEquals(1, index.size());
        assertTrue(index.elementAt(0), index.elementAt(0).endsWith("Applet status"));
        assertEquals(1, envelopes("scratch"));
        c.s.close();
    }

    @Test
    public void sendMailHandsTheMessageToTheSmtpServer() throws Exception {
        Client c = new Client("friends");
        c.folders();
        c.index();
        c.send("zoe", "Hello Zoe\n\nSee you at ten.");
        // Element 1 of a collected message is the recipient and element 2 its text.
        String[] sent = sent("Subject: Hello Zoe");
        assertEquals("zoe@mail.example", sent[1]);
        assertTrue(sent[2], sent[2].startsWith("From: mailuser@mail.example\nDate: "));
        assertTrue(sent[2].contains("\n\nSee you at ten.\n"));
        // The sent message is also written to the INBOX and sent-mail files.
        assertTrue(read("INBOX").contains("Subject: Hello Zoe\n\nSee you at ten."));
        assertTrue(read("sent-mail").contains("From: Sample User <mailuser@mail.example>\nTo: zoe@mail.example\n"));

        // two applets sending at once: each message goes to its own recipient
        Client d = new Client("friends");
        d.folders();
        d.index();
        c.send("amy", "For Amy\n\nA.");
        d.send("bea", "For Bea\n\nB.");
        assertEquals("amy@mail.example", sent("Subject: For Amy")[1]);
        assertEquals("bea@mail.example", sent("Subject: For Bea")[1]);
        c.s.close();
        d.s.close();
    }

    /** The message of the SMTP server that holds the text, awaited. */
    static String[] sent(String text) throws Exception {
        // Polls up to 100 times, 100 ms apart, going over a copy of the collected messages on each
        // pass.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Object m : SmtpServer.messages.toArray())
                if (((String[]) m)[2].contains(text))
                    return (String[]) m;
        throw new AssertionError("not sent: " + text);
    }

    @Test
    public void folderParserMainPrintsTheFolder() throws Exception {
        String printed = printed(() -> FolderParser.main(new String[] { "projects" }));
        assertTrue(printed, printed.contains("[        numTotalMails: 2]"));
        assertTrue(printed, printed.contains("[A__] [1]  [Mon, 3 Feb 1997 11:20:00 -0500]  "
                + "[\"Dave Brown\" <dave@syr.example>]  [Web mail plans]"));
    }

    @Test
    public void frametestParsesTheSentMailAndOpensItsWindow() throws Exception {
        // Frametest must print the sent mail and show a 300-pixel-wide window, which the test then
        // disposes.
        String printed = printed(() -> Frametest.main(new String[0]));
        assertTrue(printed, printed.contains("Subject: Logo"));
        for (Frame f : Frame.getFrames())
            if (f instanceof Frametest && f.isShowing()) {
                assertEquals(300, f.getWidth());
                f.dispose();
                return;
            }
        throw new AssertionError("no Frametest window");
    }

    /** What the code prints to System.out while it runs. */
    static String printed(Runnable r) throws Exception {
        TestServer.start();
        // System.out is redirected into a buffer and restored in finally, even when the code
        // throws.
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }

    static String read(String folder) throws Exception {
        // ISO-8859-1 maps every byte to one character, so the file reads back unchanged.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("mail.dir"), folder)), "ISO-8859-1");
    }

    static long envelopes(String folder) throws Exception {
        // Counts mbox envelope lines, which start with "From " followed by an address.
        return read(folder).lines().filter(l -> l.matches("From \\S+@\\S+ .*")).count();
    }

    /** The applet's side of the mail socket server, as EditorConnection reads it. */
    static class Client {
        /**
         * The socket, its line reader and its auto-flushing writer are shared by all of Client's
         * reads and writes.
         */
        final Socket s;
        final DataInputStream in;
        final PrintStream out;

        /** Opens the folder's page, which starts the server, then connects as the applet does. */
        Client(String folder) throws Exception {
            TestServer.fetch("/folderinfoV2?foldername=" + folder, null);
            // The 10-second timeout makes a missing reply fail the read instead of hanging the
            // test.
            s = new Socket("localhost", 5552);
            s.setSoTimeout(10000);
            in = new DataInputStream(s.getInputStream());
            out = new PrintStream(s.getOutputStream(), true);
        }

        /** The folder names, then the "FolderName: " line. */
        Vector<String> folders() throws Exception {
            // The first line gives the number of folder names that follow.
            Vector<String> v = lines(Integer.parseInt(in.readLine()));
            v.addElement(in.readLine());
            return v;
        }

        Vector<String> index() throws Exception {
            return lines(Integer.parseInt(in.readLine()));
        }

        /** A MAILNO reply: the header lines, then the body of {length} characters. */
        Vector<String> message() throws Exception {
            Vector<String> v = new Vector<String>();
            String line;
            // Header lines run up to a line such as "{5}". Body lines are then read until their
            // lengths plus one newline each reach that number: "ab" then "cd" give 3 and then 6.
            while (!(line = in.readLine()).startsWith("{"))
                v.addElement(line);
            int length = Integer.parseInt(line.substring(1, line.length() - 1));
            for (int n = 0; n < length; n += line.length() + 1)
                v.addElement(line = in.readLine());
            return v;
        }

        /** The applet's SENDMAIL of a message to name@mail.example with the subject and body. */
        void send(String name, String subjectAndBody) {
            String text = "To: " + name + "@mail.example\nSubject: " + subjectAndBody;
            // The length in braces counts the text's characters, without the newline that println
            // adds after it.
            out.println("SENDMAIL {" + text.length() + "} " + name + "@mail.example ");
            out.println(text);
        }

        /**
         * Reads exactly count lines.
         */
        Vector<String> lines(int count) throws Exception {
            Vector<String> v = new Vector<String>();
            for (int i = 0; i < count; i++)
                v.addElement(in.readLine());
            return v;
        }
    }
}
