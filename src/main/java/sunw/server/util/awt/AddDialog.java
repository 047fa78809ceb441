package sunw.server.util.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;

/**
 * The add dialog class provides a way to add simple string information.
 * <p>
 * When the add button is clicked, the dialog becomes blank for the
 * next addition.
 *
 */
public class AddDialog extends ChildDialog {

    /**
     * The label is the string actually displayed as the
     * text for the value to be added to the list.
     *
     * @serial
     */
    protected String labelString;

    /**
     * The value in the add field.
     * @see getAddText
     */
    protected TextField addField;

    /**
     * If the user cancels the dialog, this flag is set to true.
     * @see wasCancelled
     */
    protected boolean wasCancelled = true;

    private static final String ADD = "Add:";

    private int fieldLength;

    private Button addButton;
    private Button cancelButton;


    /**
     * Constructs an add dialog.
     * @param owner the owner of this dialog box (usually a reference to
     *		the parent frame)
     * @param label  the label that is to precede the text field
     * @param title the title of the window
     * @param fieldLength the length of the add field
     *
     */
    public AddDialog(Component owner, String title, String label, int fieldLength)
    {
        // Modal and popup: the owner is disabled while shown, and any action hides the dialog and
        // re-enables the owner.
        super(owner, title, true, true);

        this.fieldLength = fieldLength;
        if ( label != null )
            this.labelString = label;
        else
            this.labelString = ADD;

        // Builds the components now, so the dialog can be shown as soon as it is constructed.
        initLayout();
    }

    /**
     * Sets the label that is to precede the text field.
     *
     * @param label the label that is to precede the text field.
     */
    public void setLabel(String label)
    {
        this.labelString = label;
        // Rebuilds the layout so the new label appears; addField is replaced by a fresh field, so
        // text typed earlier is lost.
        removeAll();
        initLayout();
    }

    /**
     * Does the actual layout of the dialog box and its contained components
     */
    private void initLayout()
    {
        setFont(StandardFonts.getSystemFont());

        GridBagLayout gb = new GridBagLayout();
        StdGridBagConstraints c = new StdGridBagConstraints();
        setLayout(gb);
        LabeledFieldList addFieldList;

        int gridy = 0;

        final Insets border = new Insets(10,10,10,10);

        addFieldList = new LabeledFieldList();
        // addField must be assigned here because getAddText and action compare against this exact
        // field.
        addField = addFieldList.addField(labelString, fieldLength);

        c.reset();
        c.gridx = 0;
        c.gridy = gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = border;
        c.add(gb, this, addFieldList);

        addButton = new Button("Add");
        cancelButton = new Button ("Cancel");
        ButtonPanel bp = new ButtonPanel (2);
        bp.addButton (addButton);
        bp.addButton (cancelButton);

        c.reset();
        c.gridx = 0;
        c.gridy = gridy++;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = border;
        c.add(gb, this, bp);

        // arrange widgets at their preferred sizes
        pack();
        // Enforces a minimum of 350 by 175 pixels even when the packed size is smaller.
        resize( Math.max(350, preferredSize().width), 
                Math.max(175, preferredSize().height) );
    }

    /** If the add dialog is cancelled, this will return true. */
    public boolean wasCancelled()
    {
        return wasCancelled;
    }

    /** Returns the value entered into the add dialog text field. */
    public String getAddText()
    {
        return addField.getText();
    }

    /**
     * Pressing Enter in the field counts the same as clicking Add.
     */
    public boolean action(Event ev, Object arg)
    {
        if ( ev.target == addButton || ev.target == addField ) {
            // An empty value is refused with a message and the dialog stays open; wasCancelled is
            // left unchanged.
            if ( addField.getText().length() == 0 ) {
                addField.requestFocus();
                StatusDialog dlg = new StatusDialog( "Missing Data",
                                           "Please enter a value.");
                dlg.show();
                return true;
            }
            else {
                // Must be set before super.action, which posts the event to the owner; the owner
                // may read wasCancelled and getAddText while handling it.
                wasCancelled = false;
                boolean result = super.action( ev, arg );
                // Cleared only after the owner has been notified, so the owner still sees the
                // entered text. The dialog is then blank for the next addition.
                addField.setText( "" );
                return result;
            }
        } else if ( ev.target == cancelButton ) {
            // Cancel also reaches super.action below, so the owner is notified of a cancel as well
            // and must check wasCancelled.
            wasCancelled = true;
            addField.setText( "" );
        }
        return super.action( ev, arg );
    }

    private void debug(String level) {
        if ( debugging == true )
            System.err.println( "AddDialog: " + level );
    }

    /** true iff debugging is turned on. */
    private boolean debugging = false;
}
