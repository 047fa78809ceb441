import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import mlsoft.mct.MlGrid;
import sunw.custom.SelectableLabel;
import sunw.server.util.awt.IconButton;

/** Driving AWT windows from the tests, with the events a user's actions send. */
class Ui {
    /** Runs r on the event thread and waits for it. */
    static void onEdt(Runnable r) throws Exception {
        // invokeAndWait throws if called from the event thread itself, so call these helpers from
        // test threads only.
        EventQueue.invokeAndWait(r);
    }

    /** Hands the event to its source on the event thread. */
    static void dispatch(AWTEvent e) throws Exception {
        // dispatchEvent delivers to the component's listeners, as a real event would.
        onEdt(() -> ((Component) e.getSource()).dispatchEvent(e));
    }

    /** Clicks the button. */
    static void press(Button b) throws Exception {
        dispatch(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Sets the check box as a click does and tells its owner. */
    static void check(Checkbox c, boolean state) throws Exception {
        // AWT sends no ItemEvent when the state is set by code, so the event is dispatched by hand
        // afterwards.
        onEdt(() -> c.setState(state));
        dispatch(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(), state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Picks the item of the choice, as the user does. */
    static void choose(Choice c, String item) throws Exception {
        onEdt(() -> c.select(item));
        dispatch(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    /** Selects the i-th item and tells the list's owner, as a click does. */
    static void select(List l, int i) throws Exception {
        // As with check, select by code notifies no listener.
        onEdt(() -> l.select(i));
        dispatch(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(i), ItemEvent.SELECTED));
    }

    /** Selects the item with that text. */
    static void select(List l, String item) throws Exception {
        // The item must be in the list, since indexOf gives -1 otherwise.
        select(l, Arrays.asList(l.getItems()).indexOf(item));
    }

    /** Selects the row of the grid or tree, telling its listeners. */
    static void select(MlGrid g, int row) throws Exception {
        onEdt(() -> g.selectRow(row, true));
    }

    /** Mouse events of the ids at x, y (left button). */
    static void mouse(Component c, int x, int y, int clicks, int... ids) throws Exception {
        for (int id : ids)
            dispatch(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1));
    }

    /** Waits up to 10 s for the condition, then asserts it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 tries 100 ms apart make up the 10 s. The final check asserts the last state, so a
        // condition that turns true late still passes.
        for (int i = 0; i < 100 && !condition.call(); i++)
            Thread.sleep(100);
        assertTrue(condition.call());
    }

    /** The first showing window the test takes, waited for up to 10 s. */
    static Window window(Predicate<Window> test) throws Exception {
        // The same 10 s poll. Windows not yet showing are skipped until they are.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && test.test(w))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }

    /** The showing frame or dialog with the title. */
    static Window window(String title) throws Exception {
        return window(w -> title.equals(title(w)));
    }

    /** The title of a frame or dialog, else "". */
    static String title(Window w) {
        // Any other window counts as titled "", so window("") also finds those.
        return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
    }

    /** Disposes the windows the test takes. */
    static void dispose(Predicate<Window> test) {
        for (Window w : Window.getWindows())
            if (test.test(w))
                w.dispose();
    }

    /** The components of the type inside c, depth first. */
    static <T extends Component> Vector<T> all(Container c, Class<T> type) {
        return collect(c, type, false, new Vector<T>());
    }

    /** The same, but none that is hidden or inside a hidden one. */
    static <T extends Component> Vector<T> shown(Container c, Class<T> type) {
        return collect(c, type, true, new Vector<T>());
    }

    private static <T extends Component> Vector<T> collect(Container c, Class<T> type, boolean shownOnly, Vector<T> out) {
        for (Component k : c.getComponents())
            if (!shownOnly || k.isVisible()) {
                // Each parent comes before its children.
                if (type.isInstance(k))
                    out.addElement(type.cast(k));
                if (k instanceof Container)
                    collect((Container) k, type, shownOnly, out);
            }
        return out;
    }

    /** The first of the components with the text, spaces around it left aside (any, if null), or null. */
    static <T extends Component> T find(Vector<T> in, String text) {
        for (T k : in)
            if (text == null || text.trim().equals(text(k)))
                return k;
        return null;
    }

    /** The first component of the type inside c with the text (any, if null), or null. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        return find(all(c, type), text);
    }

    /** The trimmed label or text of the component (the items of a list, the pick of a choice), else "". */
    static String text(Component c) {
        String s = c instanceof Label ? ((Label) c).getText() : c instanceof Button ? ((Button) c).getLabel()
            : c instanceof Checkbox ? ((Checkbox) c).getLabel() : c instanceof IconButton ? ((IconButton) c).getLabel()
            : c instanceof SelectableLabel ? ((SelectableLabel) c).getText() : c instanceof TextComponent ? ((TextComponent) c).getText()
            : c instanceof List ? String.join(" ", ((List) c).getItems()) : c instanceof Choice ? ((Choice) c).getSelectedItem() : null;
        return s == null ? "" : s.trim();
    }
}
