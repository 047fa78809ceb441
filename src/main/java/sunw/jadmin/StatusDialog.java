/*
 * A modal dialog that shows one centered message with a Dismiss button that disposes it. The
 * two-argument constructor uses the static parent frame, so setParent must be called before it for
 * the dialog to have an owner.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class StatusDialog extends Dialog {

    Button dismissButton = new Button("Dismiss");
    boolean done = false;
    static Frame parent = null;

    /* parent, title */
    public StatusDialog(Frame parent, String title, String mesg) {
        super(parent, title, true);

        resize(350, 100);

        add("Center", new Label(mesg, Label.CENTER));
        Panel buttonPanel = new Panel();
        buttonPanel.add(dismissButton);
        add("South", buttonPanel);
	// Messages longer than 50 characters replace the fixed 350 by 100 size with the packed
	// preferred size, which fits the label's full width.
	if (mesg.length() > 50)
            pack();

    }

    public StatusDialog(String title, String mesg) {
        this(parent, title, mesg);
    }

    public void show() {
        super.show();
    }

    public static void setParent(Frame parent) {
        StatusDialog.parent = parent;
    }

    public boolean action(Event evt, Object arg) {

        if (evt.target == dismissButton) {
            System.out.print("Calling dispose");
            this.dispose();
            return false;
        } else
        return super.action(evt, arg);
    }

    private void log(String s) {
        System.out.println(s);
    }


}
