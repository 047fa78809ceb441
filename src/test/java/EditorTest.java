import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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
        waitFor(() -> ListPanel.mailIndex.getItemCount() > 0);
    }

    @After
    public void closePage() {
        host.close();
        for (Frame f : Frame.getFrames())
            if (f.getTitle().endsWith(" Mail"))
                f.dispose();
    }

    @Test
    public void theInboxIndexShows() throws Exception {
        assertEquals("List of messages in folder 'INBOX'", editor.lp.header1.getText());
        String entry = ListPanel.mailIndex.getItem(entry("Project meeting"));
        assertTrue(entry, entry.matches("R  1  Mar 4  Alice Smith +\\(\\d+\\) +Project meeting"));
    }

    @Test
    public void selectingAMessageShowsItsPageInFrameBottom1() throws Exception {
        select(ListPanel.mailIndex, entry("Servlet demo"));
        waitFor(() -> editor.bp.conn.getSubject().equals("Servlet demo"));
        assertEquals("\"Bob Jones\" <bob@mcgill.example>", editor.bp.conn.getFrom());
        doubleClick(ListPanel.mailIndex);
        String shown = (String) host.shown.lastElement();
        assertEquals(TestServer.BASE + "/folderinfoV2?action=showMessage bottom1", shown);
        String page = TestServer.fetch(new URL(shown.split(" ")[0]).getFile(), null);
        assertTrue(page, page.contains("<B>Subject: Servlet demo</B>"));
        assertTrue(ListPanel.mailIndex.getItem(entry("Servlet demo")).startsWith("R"));
    }

    @Test
    public void deleteUndeleteAndExpungeFromTheOptionsCard() throws Exception {
        DefaultPanel options = editor.bp.op.defaultPanel;
        int lunch = entry("Lunch");
        click(options.del);
        select(ListPanel.mailIndex, lunch);
        assertTrue(ListPanel.mailIndex.getItem(lunch).startsWith("D"));
        click(options.undel);
        select(ListPanel.mailIndex, lunch);
        assertTrue(ListPanel.mailIndex.getItem(lunch).startsWith("R"));
        click(options.del);
        select(ListPanel.mailIndex, lunch);
        long kept = Arrays.stream(ListPanel.mailIndex.getItems()).filter(e -> !e.startsWith("D")).count();
        click(options.expunge);
        select(ListPanel.mailIndex, 0);
        waitFor(() -> ListPanel.mailIndex.getItemCount() == kept && entry("Lunch") == -1);
        assertTrue(options.none.getState());
    }

    @Test
    public void savingAMessageToAFolderThreeWays() throws Exception {
        DefaultPanel options = editor.bp.op.defaultPanel;
        int demo = entry("Servlet demo");
        select(ListPanel.mailIndex, demo);
        // a recent-folder checkbox
        FolderPanel recent = editor.bp.fop.defaultsPanel;
        click(options.save);
        for (Object box : components(recent, Checkbox.class))
            if (((Checkbox) box).getLabel().equals("drafts"))
                click((Checkbox) box);
        assertTrue(ListPanel.mailIndex.getItem(demo).startsWith("D"));
        assertTrue(options.none.getState());
        // the cabinet
        click(options.save);
        List cabinet = CabinetPanel.cabIndex;
        for (int i = 0; i < cabinet.getItemCount(); i++)
            if (cabinet.getItem(i).equals("/home/B8F/mailuser/mail/friends"))
                select(cabinet, i);
        // the save window, into a new folder
        mouse(buttons(editor.bp).elementAt(3), MouseEvent.MOUSE_PRESSED);
        Frame save = frame("Save Mail");
        ((TextComponent) components(save, TextComponent.class).elementAt(1)).setText("kept");
        mouse(buttons(save).elementAt(0), MouseEvent.MOUSE_PRESSED);
        dispatch(new ActionEvent(components(save, Button.class).elementAt(0), ActionEvent.ACTION_PERFORMED, " Yes "));
        assertEquals("/home/B8F/mailuser/mail/kept", cabinet.getItem(cabinet.getItemCount() - 1));
        for (String folder : new String[] { "drafts", "friends", "kept" })
            waitFor(() -> new File(System.getProperty("mail.dir"), folder).exists()
                    && WebmailTest.read(folder).contains("Try the folder page first."));
        // put it back for the other tests
        click(options.undel);
        select(ListPanel.mailIndex, demo);
    }

    @Test
    public void openingAnotherFolderFromTheCabinet() throws Exception {
        List cabinet = CabinetPanel.cabIndex;
        for (int i = 0; i < cabinet.getItemCount(); i++)
            if (cabinet.getItem(i).endsWith("/projects")) {
                cabinet.select(i);
                dispatch(new ActionEvent(cabinet, ActionEvent.ACTION_PERFORMED, cabinet.getItem(i)));
            }
        waitFor(() -> editor.lp.header1.getText().equals("List of messages in folder 'projects'")
                && ListPanel.mailIndex.getItemCount() > 0 && ListPanel.mailIndex.getItem(0).endsWith("Web mail plans"));
    }

    @Test
    public void composingAndSendingAMessage() throws Exception {
        mouse(buttons(editor.bp).elementAt(0), MouseEvent.MOUSE_PRESSED);
        Frame compose = frame("Compose Mail");
        Vector fields = components(compose, TextComponent.class);
        ((TextComponent) fields.elementAt(1)).setText("zed@mail.example");
        ((TextComponent) fields.elementAt(6)).setText("Composed here");
        ((TextComponent) fields.elementAt(7)).setText("Written in the applet.");
        mouse(buttons(compose).elementAt(0), MouseEvent.MOUSE_PRESSED);
        String[] sent = sent("Composed here");
        assertEquals("zed@mail.example", sent[1]);
        assertTrue(sent[2], sent[2].contains("To: zed@mail.example\nSubject: Composed here\n\nWritten in the applet."));
        assertEquals("", ((TextComponent) fields.elementAt(1)).getText());
    }

    @Test
    public void replyingAndReplyingToAll() throws Exception {
        select(ListPanel.mailIndex, entry("Servlet demo"));
        waitFor(() -> editor.bp.conn.getSubject().equals("Servlet demo"));
        mouse(buttons(editor.bp).elementAt(2), MouseEvent.MOUSE_PRESSED);
        Frame reply = frame("Reply Mail");
        Vector fields = components(reply, TextComponent.class);
        Vector boxes = components(reply, Checkbox.class);
        Checkbox original = (Checkbox) boxes.elementAt(0), all = (Checkbox) boxes.elementAt(1);
        assertTrue(all.isVisible());
        EventQueue.invokeAndWait(() -> all.postEvent(new Event(all, Event.GOT_FOCUS, null)));
        assertEquals("", ((TextComponent) fields.elementAt(2)).getText());
        click(all);
        click(original);
        assertEquals("Re: Servlet demo", ((TextComponent) fields.elementAt(6)).getText());
        assertTrue(((TextComponent) fields.elementAt(7)).getText().contains("Try the folder page first."));
        mouse(buttons(reply).elementAt(0), MouseEvent.MOUSE_PRESSED);
        String[] sent = sent("Subject: Re: Servlet demo");
        assertEquals("bob@mcgill.example,mailuser@mail.example,carol@jhu.example", sent[1]);
        assertTrue(sent[2], sent[2].contains("Cc: mailuser@mail.example, carol@jhu.example\n"));

        reply.dispose();
        select(ListPanel.mailIndex, entry("Project meeting"));
        waitFor(() -> editor.bp.conn.getSubject().equals("Project meeting"));
        mouse(buttons(editor.bp).elementAt(2), MouseEvent.MOUSE_PRESSED);
        assertFalse(((Checkbox) components(frame("Reply Mail"), Checkbox.class).elementAt(1)).isVisible());
    }

    @Test
    public void fontAndFolderStyleChoicesOfTheCustomCard() throws Exception {
        mouse(buttons(editor.bp).elementAt(4), MouseEvent.MOUSE_PRESSED);
        CustomPanel custom = editor.bp.op.customPanel;
        assertTrue(custom.isVisible());
        choose(custom.choice1, "TimesRoman");
        choose(custom.choice2, "20");
        choose(custom.choice3, "14");
        assertEquals(new Font("TimesRoman", Font.BOLD, 20), editor.lp.header1.getFont());
        assertEquals(new Font("TimesRoman", Font.PLAIN, 14), ListPanel.mailIndex.getFont());
        assertEquals(new Font("TimesRoman", Font.PLAIN, 14), CabinetPanel.cabIndex.getFont());
        choose(custom.choice4, "Cabinet Style");
        assertTrue(editor.bp.fop.cabinetPanel.isVisible());
        choose(custom.choice4, "Default Folders");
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
        String[][] found = new String[1][];
        waitFor(() -> {
            for (Object m : SmtpServer.messages.toArray())
                if (((String[]) m)[2].contains(text))
                    found[0] = (String[]) m;
            return found[0] != null;
        });
        return found[0];
    }

    static Frame frame(String title) throws Exception {
        Frame[] found = new Frame[1];
        waitFor(() -> {
            for (Frame f : Frame.getFrames())
                if (f.getTitle().equals(title) && f.isShowing())
                    found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    /** The components of that class inside c, in the order they were added. */
    static Vector components(Container c, Class type) {
        Vector v = new Vector();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                v.addElement(child);
            if (child instanceof Container)
                v.addAll(components((Container) child, type));
        }
        return v;
    }

    static Vector<Component> buttons(Container c) {
        return components(c, ImageButton.class);
    }

    static void select(List list, int i) throws Exception {
        list.select(i);
        item(list, Integer.valueOf(i));
    }

    static void doubleClick(List list) throws Exception {
        dispatch(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getSelectedItem()));
    }

    static void click(Checkbox box) throws Exception {
        box.setState(true);
        item(box, box.getLabel());
    }

    static void choose(Choice choice, String item) throws Exception {
        choice.select(item);
        item(choice, item);
    }

    static void item(ItemSelectable source, Object item) throws Exception {
        dispatch(new ItemEvent(source, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    static void mouse(Component c, int id) throws Exception {
        dispatch(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    static void dispatch(final AWTEvent e) throws Exception {
        EventQueue.invokeAndWait(() -> ((Component) e.getSource()).dispatchEvent(e));
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition c) throws Exception {
        for (int i = 0; i < 100 && !c.holds(); i++)
            Thread.sleep(100);
        assertTrue(c.holds());
    }
}
