/*
 * Drives the webmail Editor applet. Before each test, openPage fetches the INBOX folder page,
 * opens Editor.html and waits until the static ListPanel.mailIndex list has entries. Tests select
 * index entries, tick option checkboxes, press image buttons by their position and read the
 * results from the static index and cabinet lists, from the pages the host was asked to show, and
 * from the messages SmtpServer received. Because those lists are static and the folder files stay
 * on disk between tests, savingAMessageToAFolderThreeWays undeletes its message at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gjt.ImageButton;
import standin.AppletHost;
import standin.SmtpServer;

/**
 * The webmail applet, run from its page (htmlV2/Editor.html) in the applet host against the mail
 * socket server that the folder page of the INBOX starts, driven with the AWT events its 1.0-model
 * handlers take.
 */
public class EditorTest {
    AppletHost host;
    Editor editor;

    @Before
    public void openPage() throws Exception {
        TestServer.fetch("/folderinfoV2?foldername=INBOX", null);
        host = AppletHost.open(TestServer.BASE + "/htmlV2/Editor.html");
        editor = (Editor) host.applets.elementAt(0);
        // The index fills in after the page opens, so the test waits for it rather than checking
        // at once.
        Ui.waitFor(() -> ListPanel.mailIndex.getItemCount() > 0);
    }

    @After
    public void closePage() {
        host.close();
        // The compose, reply and save windows all have titles ending in " Mail"; any that are
        // still open are closed here.
        Ui.dispose(w -> Ui.title(w).endsWith(" Mail"));
    }

    @Test
    public void theInboxIndexShows() throws Exception {
        assertEquals("List of messages in folder 'INBOX'", editor.lp.header1.getText());
        String entry = ListPanel.mailIndex.getItem(entry("Project meeting"));
        // The status letter, number, date, sender and subject are fixed, while the parenthesised
        // number may be any value.
        assertTrue(entry, entry.matches("R  1  Mar 4  Alice Smith +\\(\\d+\\) +Project meeting"));
    }

    @Test
    public void selectingAMessageShowsItsPageInFrameBottom1() throws Exception {
        Ui.select(ListPanel.mailIndex, entry("Servlet demo"));
        // The selected message reaches editor.bp.conn after a delay, so the test waits for its
        // subject.
        Ui.waitFor(() -> editor.bp.conn.getSubject().equals("Servlet demo"));
        assertEquals("\"Bob Jones\" <bob@mcgill.example>", editor.bp.conn.getFrom());
        // The double-click makes the host show the message page in the frame named bottom1. The
        // last entry of host.shown is that URL followed by the target.
        doubleClick(ListPanel.mailIndex);
        String shown = (String) host.shown.lastElement();
        assertEquals(TestServer.BASE + "/folderinfoV2?action=showMessage bottom1", shown);
        // Fetching the path of the shown URL returns the rendered message page.
        String page = TestServer.fetch(new URL(shown.split(" ")[0]).getFile(), null);
        assertTrue(page, page.contains("<B>Subject: Servlet demo</B>"));
        assertTrue(ListPanel.mailIndex.getItem(entry("Servlet demo")).startsWith("R"));
    }

    @Test
    public void deleteUndeleteAndExpungeFromTheOptionsCard() throws Exception {
        DefaultPanel options = editor.bp.op.defaultPanel;
        int lunch = entry("Lunch");
        // The checked option decides what selecting an entry does: del marks it D and undel marks
        // it R again.
        Ui.check(options.del, true);
        Ui.select(ListPanel.mailIndex, lunch);
        assertTrue(ListPanel.mailIndex.getItem(lunch).startsWith("D"));
        Ui.check(options.undel, true);
        Ui.select(ListPanel.mailIndex, lunch);
        assertTrue(ListPanel.mailIndex.getItem(lunch).startsWith("R"));
        Ui.check(options.del, true);
        Ui.select(ListPanel.mailIndex, lunch);
        // The entries that are not marked deleted are counted before the expunge, because that
        // count is what the index should shrink to.
        long kept = Arrays.stream(ListPanel.mailIndex.getItems()).filter(e -> !e.startsWith("D")).count();
        Ui.check(options.expunge, true);
        // With expunge checked, selecting any entry, here row 0, starts the expunge.
        Ui.select(ListPanel.mailIndex, 0);
        Ui.waitFor(() -> ListPanel.mailIndex.getItemCount() == kept && entry("Lunch") == -1);
        // After the action the options go back to none.
        assertTrue(options.none.getState());
    }

    @Test
    public void savingAMessageToAFolderThreeWays() throws Exception {
        DefaultPanel options = editor.bp.op.defaultPanel;
        int demo = entry("Servlet demo");
        Ui.select(ListPanel.mailIndex, demo);
        // a recent-folder checkbox
        FolderPanel recent = editor.bp.fop.defaultsPanel;
        Ui.check(options.save, true);
        Ui.check(Ui.find(recent, Checkbox.class, "drafts"), true);
        // Saving through a recent-folder checkbox marks the original message D and resets the
        // option to none.
        assertTrue(ListPanel.mailIndex.getItem(demo).startsWith("D"));
        assertTrue(options.none.getState());
        // the cabinet
        Ui.check(options.save, true);
        List cabinet = CabinetPanel.cabIndex;
        Ui.select(cabinet, "/home/B8F/mailuser/mail/friends");
        // the save window, into a new folder
        press(editor.bp, 3);
        Window save = Ui.window("Save Mail");
        Ui.all(save, TextComponent.class).elementAt(1).setText("kept");
        press(save, 0);
        Ui.press(Ui.all(save, Button.class).elementAt(0));
        // The new folder is added at the end of the cabinet list.
        assertEquals("/home/B8F/mailuser/mail/kept", cabinet.getItem(cabinet.getItemCount() - 1));
        for (String folder : new String[] { "drafts", "friends", "kept" })
            Ui.waitFor(() -> new File(System.getProperty("mail.dir"), folder).exists()
                    && WebmailTest.read(folder).contains("Try the folder page first."));
        // put it back for the other tests
        Ui.check(options.undel, true);
        Ui.select(ListPanel.mailIndex, demo);
    }

    @Test
    public void openingAnotherFolderFromTheCabinet() throws Exception {
        List cabinet = CabinetPanel.cabIndex;
        // The loop runs over the whole list, so any folder path ending in /projects is opened.
        for (int i = 0; i < cabinet.getItemCount(); i++)
            if (cabinet.getItem(i).endsWith("/projects")) {
                cabinet.select(i);
                doubleClick(cabinet);
            }
        Ui.waitFor(() -> editor.lp.header1.getText().equals("List of messages in folder 'projects'")
                && ListPanel.mailIndex.getItemCount() > 0 && ListPanel.mailIndex.getItem(0).endsWith("Web mail plans"));
    }

    @Test
    public void composingAndSendingAMessage() throws Exception {
        // Image button 0 opens Compose Mail; text components 1, 6 and 7 take the recipient,
        // subject and body.
        press(editor.bp, 0);
        Window compose = Ui.window("Compose Mail");
        Vector<TextComponent> fields = Ui.all(compose, TextComponent.class);
        fields.elementAt(1).setText("zed@mail.example");
        fields.elementAt(6).setText("Composed here");
        fields.elementAt(7).setText("Written in the applet.");
        press(compose, 0);
        String[] sent = sent("Composed here");
        assertEquals("zed@mail.example", sent[1]);
        assertTrue(sent[2], sent[2].contains("To: zed@mail.example\nSubject: Composed here\n\nWritten in the applet."));
        // The recipient field is empty again once the message has gone.
        assertEquals("", fields.elementAt(1).getText());
    }

    @Test
    public void replyingAndReplyingToAll() throws Exception {
        Ui.select(ListPanel.mailIndex, entry("Servlet demo"));
        Ui.waitFor(() -> editor.bp.conn.getSubject().equals("Servlet demo"));
        press(editor.bp, 2);
        Window reply = Ui.window("Reply Mail");
        Vector<TextComponent> fields = Ui.all(reply, TextComponent.class);
        Vector<Checkbox> boxes = Ui.all(reply, Checkbox.class);
        Checkbox original = boxes.elementAt(0), all = boxes.elementAt(1);
        assertTrue(all.isVisible());
        // A 1.0-model focus event is posted to the reply-all box, and the field checked next is
        // still empty before the box is ticked.
        Ui.onEdt(() -> all.postEvent(new Event(all, Event.GOT_FOCUS, null)));
        assertEquals("", fields.elementAt(2).getText());
        // Ticking reply-all adds the other recipients to the copy list, and ticking original fills
        // in the quoted text.
        Ui.check(all, true);
        Ui.check(original, true);
        assertEquals("Re: Servlet demo", fields.elementAt(6).getText());
        assertTrue(fields.elementAt(7).getText().contains("Try the folder page first."));
        press(reply, 0);
        String[] sent = sent("Subject: Re: Servlet demo");
        assertEquals("bob@mcgill.example,mailuser@mail.example,carol@jhu.example", sent[1]);
        assertTrue(sent[2], sent[2].contains("Cc: mailuser@mail.example, carol@jhu.example\n"));

        reply.dispose();
        Ui.select(ListPanel.mailIndex, entry("Project meeting"));
        Ui.waitFor(() -> editor.bp.conn.getSubject().equals("Project meeting"));
        press(editor.bp, 2);
        // For Project meeting the reply-all checkbox is hidden.
        assertFalse(Ui.all(Ui.window("Reply Mail"), Checkbox.class).elementAt(1).isVisible());
    }

    @Test
    public void fontAndFolderStyleChoicesOfTheCustomCard() throws Exception {
        press(editor.bp, 4);
        CustomPanel custom = editor.bp.op.customPanel;
        assertTrue(custom.isVisible());
        // The three choices set the font name, the header size and the list size: the header
        // becomes bold 20, and both lists become plain 14.
        Ui.choose(custom.choice1, "TimesRoman");
        Ui.choose(custom.choice2, "20");
        Ui.choose(custom.choice3, "14");
        assertEquals(new Font("TimesRoman", Font.BOLD, 20), editor.lp.header1.getFont());
        assertEquals(new Font("TimesRoman", Font.PLAIN, 14), ListPanel.mailIndex.getFont());
        assertEquals(new Font("TimesRoman", Font.PLAIN, 14), CabinetPanel.cabIndex.getFont());
        // choice4 switches which folder panel is visible.
        Ui.choose(custom.choice4, "Cabinet Style");
        assertTrue(editor.bp.fop.cabinetPanel.isVisible());
        Ui.choose(custom.choice4, "Default Folders");
        assertTrue(editor.bp.fop.defaultsPanel.isVisible());
    }

    /** The index entry of the message with that subject, or -1. */
    static int entry(String subject) {
        for (int i = 0; i < ListPanel.mailIndex.getItemCount(); i++)
            if (ListPanel.mailIndex.getItem(i).endsWith(" " + subject))
                return i;
        return -1;
    }

    /** The message that reached the SMTP server with that text in it: { from, recipients, text }. */
    static String[] sent(String text) throws Exception {
        // A one-element array lets the waiting lambda store what it found. Each poll scans a
        // snapshot of the received messages, and if several contain the text, the last one in the
        // list is kept.
        String[][] found = new String[1][];
        Ui.waitFor(() -> {
            for (Object m : SmtpServer.messages.toArray())
                if (((String[]) m)[2].contains(text))
                    found[0] = (String[]) m;
            return found[0] != null;
        });
        return found[0];
    }

    /** Presses the n-th image button inside c. */
    static void press(Container c, int n) throws Exception {
        // Only a press is sent at (5,5), and that is enough for the test to go on.
        Ui.mouse(Ui.all(c, ImageButton.class).elementAt(n), 5, 5, 1, MouseEvent.MOUSE_PRESSED);
    }

    static void doubleClick(List list) throws Exception {
        // A double-click is sent the way an AWT List reports one: as an action event whose command
        // is the selected item.
        Ui.dispatch(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getSelectedItem()));
    }
}
