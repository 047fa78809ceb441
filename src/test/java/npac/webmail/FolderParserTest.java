/*
 * Tests FolderParser and ParseAddressString against folder text written to temporary files. Each
 * folder test builds a parser over a file, then checks its index: message count, subjects and
 * senders by position. The save test copies a message from one folder into another and parses the
 * target again. The address test takes addresses one at a time from a single ParseAddressString
 * until parse returns null.
 */
package npac.webmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The rules that reading and saving mbox folders rest on. */
public class FolderParserTest {
    static File folder(String text) throws Exception {
        File f = File.createTempFile("folder", null);
        f.deleteOnExit();
        // ISO-8859-1 maps each character to one byte, so the parser reads exactly the test text.
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        return f;
    }

    @Test
    public void envelopesDatedOnDaysOneToNineStartMessages() throws Exception {
        // The first envelope pads its day with two spaces and the second with one; both must start
        // messages for the count to reach three.
        FolderParser p = new FolderParser("u", "h", folder(
                "From a@x.example Mon Mar  3 10:00:00 1997\nSubject: one\n\nbody\n\n"
                + "From b@x.example Tue Mar 4 10:00:00 1997\nSubject: two\n\nbody\n\n"
                + "From c@x.example Fri Mar 14 10:00:00 1997\nSubject: three\n\nbody\n"));
        assertEquals(3, p.index().getNumTotal());
        // Index positions count from zero, so 1 is the second message.
        assertEquals("two", p.index().getSubject(1));
    }

    @Test
    public void anEmptyFolderHasNoMessages() throws Exception {
        assertEquals(0, new FolderParser("u", "h", folder("")).index().getNumTotal());
    }

    @Test
    public void savedMessageIsReadBackFromItsFolder() throws Exception {
        FolderParser p = new FolderParser("u", "h", folder(
                "From a@x.example Mon Mar  3 10:00:00 1997\nFrom: a@x.example\nSubject: kept\n\nbody\n"));
        File target = folder("From b@x.example Tue Mar  4 10:00:00 1997\nFrom: b@x.example\nSubject: first\n\nbody\n");
        p.save(1, target);
        FolderParser back = new FolderParser("u", "h", target);
        assertEquals(2, back.index().getNumTotal());
        // The target's own message keeps position 0, so the saved one is appended after it.
        assertEquals("kept", back.index().getSubject(1));
        assertEquals("a", back.index().getFrom(1).getMailboxName());
    }

    @Test
    public void addressesParseInEachForm() {
        ParseAddressString list = new ParseAddressString("\"Ann Lee\" <ann@x.example>, bob@y.example, Carl Ma <carl@z.example>, dan@w.example");
        AddressFormat a = list.parse();
        assertEquals("Ann Lee/ann/x.example", a.getPersonalName() + "/" + a.getMailboxName() + "/" + a.getHostName());
        assertEquals("bob@y.example", list.parse().toString());
        // An unquoted display name comes back quoted.
        assertEquals("\"Carl Ma\" <carl@z.example>", list.parse().toString());
        assertEquals("dan@w.example", list.parse().toString());
        assertNull(list.parse());
        assertEquals("eve@v.example", new ParseAddressString("eve@v.example").parse().toString());
        assertNull(new ParseAddressString("Just A Name").parse());
        // An unclosed angle bracket, or a mailbox with no host, gives null.
        assertNull(new ParseAddressString("Carl Ma <carl@z.example").parse());
        assertNull(new ParseAddressString("Carl Ma <carl>, dan@w.example").parse());
        assertNull(new ParseAddressString("\"Ann Lee\" <ann>, dan@w.example").parse());
    }
}
