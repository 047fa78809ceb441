/*
 * Builds and runs an AWT window for composing a reply e-mail, then writes it as a command to a
 * PrintStream. The constructor stores the prefilled header values and body, and show_frame lays
 * out every panel through the constrain helpers and shows the window. handleEvent then drives
 * everything: hover text for the two image buttons, the two option checkboxes that fill the body
 * or Cc field, closing, and sending. On send, the message text and recipient list are built from
 * the fields, printed to out, and the form is reset; getArray and getToSend expose parts of that
 * last build.
 */
import gjt.ImageButton;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.PrintStream;
import java.util.Vector;

class ReplyFrame extends Frame {
    private ImageButton sendmail, closefr;
    private Panel but_panel, header_panel, list_panel, panel;
    private Panel box_panel;
    private Panel lblPanel;
    private Label lblMailTo, lblMailCc, lblMailBcc, lblMailFcc, lblAttach, lblSubject, lblMsgBody, lblAliases;
    /**
     * butDesc is a read-only status strip for hover hints, not a field of the message.
     */
    private TextField tfMailTo, tfMailCc, tfMailBcc, tfMailFcc, tfAttach, tfSubject, butDesc;
    /**
     * strMailCc holds the original Cc list, offered only through the reply-to-all checkbox; the Cc
     * field itself starts empty.
     */
    private String strMailTo, strMailBcc, strMailCc, strMailFcc, strAttach, strSubject;
    private TextArea ta;
    private List aliasList1, aliasList2, aliasList3;
    private CheckboxGroup cb_group;
    private Checkbox[] checkbox;
    private Checkbox msg_query, to_query;
    /**
     * One GridBagLayout instance serves the frame and every panel; the layout stores constraints
     * per component, which allows the sharing, and constrain casts each container's layout to it.
     */
    GridBagLayout gridbag = new GridBagLayout();
    /**
     * Holds the header and body pieces of the last sent message, in the order they were assembled.
     */
    private String[] array;
    /**
     * Space-separated recipient list of the current send; handleEvent resets it to "" at the start
     * of every call.
     */
    private String toSend;

    private PrintStream out;
    /**
     * Text copied into the body area when "Include original message?" is checked.
     */
    private String defaultMsgBody = "";
    private String frameAction;

    private Editor editor;
    private Color lblColor;


    /**
     * The prefilled values are stored before show_frame runs, because it reads them while building
     * the fields; the frame is already visible when the constructor returns. The title gets "
     * Mail" appended, so a frameTitle of "Reply" gives "Reply Mail".
     */
    public ReplyFrame(Editor editor, String frameTitle, PrintStream out, String mailTo, String mailCc, String mailBcc, String mailFcc, String subject, String defaultMsgBody) {
        super(frameTitle + " Mail");
        this.frameAction = frameTitle;
        this.out = out;
        this.editor = editor;
        this.defaultMsgBody = defaultMsgBody;
	this.strMailTo = mailTo;
	this.strMailCc = mailCc;
	this.strMailBcc = mailBcc;
	this.strMailFcc = mailFcc;
	this.strSubject = subject;
        show_frame();
    }

    public void show_frame() {

	setBackground(new Color(255, 228, 225));
        lblColor = new Color(24, 96, 0);

	but_panel = new Panel();
	but_panel.setLayout(new FlowLayout());
	// The FlowLayout set on the line before is replaced here; constrain needs a GridBagLayout on
	// every container it fills.
	but_panel.setLayout(gridbag);
	but_panel.setFont(new Font("Courier", Font.BOLD, 20));
        
        
	// Both button images are fetched through editor, relative to its code base.
	sendmail = new ImageButton(editor.getImage(editor.getCodeBase(), "images/sendmail_1.gif"));
	closefr = new ImageButton(editor.getImage(editor.getCodeBase(), "images/exit_1.gif"));
	constrain(but_panel, sendmail, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);
	constrain(but_panel, closefr, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);



	lblPanel = new Panel();
	lblPanel.setLayout(gridbag);

	butDesc = new TextField(50);
	butDesc.setFont(new Font("Courier", Font.BOLD | Font.ITALIC, 14));
	butDesc.setText("Frame to Reply to mail....");
	butDesc.setEditable(false);
	butDesc.setBackground(Color.black);
	butDesc.setForeground(Color.white);
                
	constrain(lblPanel, butDesc, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);

	box_panel = new Panel();
	box_panel.setLayout(new FlowLayout());
	box_panel.setLayout(gridbag);
	box_panel.setFont(new Font("Courier", Font.BOLD, 20));
        box_panel.setForeground(new Color(72, 0, 96));
        
        
        msg_query = new Checkbox("Include original message?", null, false);
        to_query = new Checkbox("Reply to all recipients?", null, false);
        // Reply-to-all is hidden when there is no Cc list to restore; strMailCc must not be null
        // here, since equals is called on it.
        if (strMailCc.equals(""))
            to_query.show(false);
        constrain(box_panel, msg_query, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);
        constrain(box_panel, to_query, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);
        

	header_panel = new Panel();
	header_panel.setLayout(gridbag);
	header_panel.setFont(new Font("Courier", Font.BOLD, 20));

        cb_group = new CheckboxGroup();
	// Three radio buttons in one group sit beside To, Cc and Bcc, so at most one is on at a time;
	// Cc starts selected.
	checkbox = new Checkbox[3];
	checkbox[0] = new Checkbox("", cb_group, false);
	checkbox[1] = new Checkbox("", cb_group, true);
	checkbox[2] = new Checkbox("", cb_group, false);

	lblMailTo = new Label("Mail To:");
        lblMailTo.setForeground(lblColor);
	constrain(header_panel, lblMailTo, 0, 0, 1, 1);
        constrain(header_panel, checkbox[0], 1, 0, 1, 1);
	tfMailTo = new TextField(strMailTo, 50);
	tfMailTo.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailTo, 5, 0, 1, 1);
			
	lblMailCc = new Label("Mail Cc:");
        lblMailCc.setForeground(lblColor);
	constrain(header_panel, lblMailCc, 0, 1, 1, 1);
        constrain(header_panel, checkbox[1], 1, 1, 1, 1);
	// The Cc field starts blank and is filled only by the reply-to-all checkbox.
	tfMailCc = new TextField(50);
	tfMailCc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailCc, 5, 1, 1, 1);

	lblMailBcc = new Label("Mail Bcc:");
        lblMailBcc.setForeground(lblColor);
	constrain(header_panel, lblMailBcc, 0, 2, 1, 1);
        constrain(header_panel, checkbox[2], 1, 2, 1, 1);
	tfMailBcc = new TextField(strMailBcc, 50);
	tfMailBcc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailBcc, 5, 2, 1, 1);

	lblMailFcc = new Label("Mail Fcc:");
        lblMailFcc.setForeground(lblColor);
	constrain(header_panel, lblMailFcc, 0, 3, 1, 1);
	tfMailFcc = new TextField(strMailFcc, 50);
	tfMailFcc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailFcc, 5, 3, 1, 1);

	lblAttach = new Label("Attachment:");
        lblAttach.setForeground(lblColor);
	constrain(header_panel, lblAttach, 0, 4, 1, 1);
	tfAttach = new TextField(50);
	tfAttach.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfAttach, 5, 4, 1, 1);

	lblSubject = new Label("Subject:");
        lblSubject.setForeground(lblColor);
	constrain(header_panel, lblSubject, 0, 5, 1, 1);
	tfSubject = new TextField(strSubject, 50);
	tfSubject.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfSubject, 5, 5, 1, 1);


        lblMsgBody = new Label("Message Body:");
        lblMsgBody.setForeground(lblColor);
	constrain(header_panel, lblMsgBody, 0, 6, 1, 1);
	ta = new TextArea(15, 50);
	ta.setFont(new Font("Courier", Font.PLAIN, 14));
	// A width and height of 0 mean GridBagConstraints.RELATIVE, not a span of zero cells.
	constrain(header_panel, ta, 5, 6, 0, 0);

	panel = new Panel();
	panel.setLayout(gridbag);
	panel.setFont(new Font("Courier", Font.BOLD, 20));


        lblAliases = new Label("List of Aliases in Address Book:");
        lblAliases.setForeground(new Color(72, 0, 96));
        constrain(panel, lblAliases, 0, 0, 1, 1);

	list_panel = new Panel();
	list_panel.setLayout(gridbag);
	list_panel.setFont(new Font("Courier", Font.BOLD, 18));

	// Each list shows five rows and allows several names to be selected at once.
	aliasList1 = new List(5, true);
	aliasList2 = new List(5, true);
	aliasList3 = new List(5, true);
	aliasList1.addItem("pilot");
	aliasList1.addItem("rover");
	aliasList1.addItem("harbor");
	aliasList2.addItem("ember");
	aliasList2.addItem("falcon");
	aliasList2.addItem("quartz");
	aliasList3.addItem("meadow");
	aliasList3.addItem("tundra");
	aliasList3.addItem("willow");

	aliasList1.addItem("pilot");
	aliasList1.addItem("rover");
	aliasList1.addItem("harbor");
	aliasList2.addItem("ember");
	aliasList2.addItem("falcon");
	aliasList2.addItem("quartz");
	aliasList3.addItem("meadow");
	aliasList3.addItem("tundra");
	aliasList3.addItem("willow");

	constrain(list_panel, aliasList1, 0, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
	constrain(list_panel, aliasList2, 1, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
	constrain(list_panel, aliasList3, 2, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);


	// The frame stacks its rows top to bottom: buttons, status strip, options, header fields,
	// alias label, alias lists.
	setLayout(gridbag);

	// A top inset of 10 separates each stacked row from the one above.
	constrain(this, but_panel, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
	constrain(this, lblPanel, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);

	constrain(this, box_panel, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
	constrain(this, header_panel, 0, 3, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.0, 0.0, 10, 0, 10, 0);
	constrain(this, panel, 0, 4, 0, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 5, 10, 10, 10);
	constrain(this, list_panel, 0, 5, 0, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.0, 0.0, 5, 10, 10, 10);


     	// pack sizes the window to its components' preferred sizes before show makes it visible.
     	pack();
     	show();
     }



    /**
     * Returns true when the event is handled here, and false so that AWT carries on with default
     * processing. The hover checks do not return, so a hover event still falls through to the
     * checks after them.
     */
    public boolean handleEvent(Event evt) {
        // Because this runs on every event, getToSend returns a send's recipient list only during
        // that send's own call.
        toSend = "";
       	if(evt.id == Event.MOUSE_ENTER) {
    	    if(evt.target == sendmail)
    		butDesc.setText("Send Mail......");
    	    else if(evt.target == closefr)
    		butDesc.setText("Close frame......");
    	}

    	if(evt.id == Event.MOUSE_EXIT) {
    	    if(evt.target == sendmail || evt.target == closefr)
    		butDesc.setText("Frame to Reply to mail....");
    	}

        // Every event on msg_query is consumed here; only an ACTION_EVENT while checked copies the
        // default body, and unchecking leaves the body text as it is.
        if (evt.target == msg_query) {
                System.out.println("hello");
                if (evt.id == Event.ACTION_EVENT && msg_query.getState())
                    ta.setText(defaultMsgBody);
                return true;
        
        }

        if (evt.target == to_query) {
                // Checking restores the original Cc list; unchecking empties the field, discarding
                // any edits made to it.
                if (evt.id == Event.ACTION_EVENT)
                    tfMailCc.setText(to_query.getState() ? strMailCc : "");
                return true;
        
        }

    	// The image buttons respond to mouse presses rather than action events.
    	if(evt.id == Event.MOUSE_DOWN) {
    	    if(evt.target == closefr) {
        		// hide then dispose closes the window and releases its native resources.
        		hide();
        		dispose();
        		return true;
    	    }

	    if(evt.target == sendmail) {
        		String toString = null;
        		String ccString = null;
        		String bccString = null;
        		String fccString = null;
        		String attachString = null;
        		String subjectString = null;
        		String bodyString = null;
        		Vector vect = new Vector();
			String str = "";
        		toString = tfMailTo.getText();
        		ccString = tfMailCc.getText();
        		bccString = tfMailBcc.getText();
        		fccString = tfMailFcc.getText();
        		attachString = tfAttach.getText();
        		subjectString = tfSubject.getText();
       			bodyString = ta.getText();

			// Headers are collected in the order To, Cc, Attachment, Subject; each ends with a
			// newline and is added only when its field is non-empty.
			if(!toString.equals("")) {
			    vect.addElement("To: " + toString + "\n");
                            // Commas become spaces for the recipient list while the header keeps
                            // them, so "a,b" gives the header "To: a,b" and adds "a b " to toSend.
                            toString = toString.replace(',', ' ');
                            toSend += toString + " ";
			}
			if(!ccString.equals("")) {
			    vect.addElement("Cc: " + ccString + "\n");
                            ccString = ccString.replace(',', ' ');
                            toSend += ccString + " ";
			}
			// Bcc addresses go into the recipient list only, never into the header text.
			if(!bccString.equals("")) {
                            bccString = bccString.replace(',', ' ');
                            toSend += bccString + " ";
			}
			if(!attachString.equals("")) {
			    vect.addElement("Attachment: " + attachString + "\n");
			}
			if(!subjectString.equals("")) {
			    vect.addElement("Subject: " + subjectString + "\n");
			}
       			// The blank line separating headers from body is always added, even when every
       			// header is empty.
       			vect.addElement("\n");
			if(!bodyString.equals("")) {
			    vect.addElement(bodyString);
			}
			// The pieces are copied into array so that getArray can return them after the send.
			array = new String[vect.size()];
			vect.copyInto (array);
			for (int i = 0, n = array.length; i < n; i++) {
			    str += array[i];
			}
                        // With To "a,b", Subject "Hi" and body "x", str is "To: a,b\nSubject:
                        // Hi\n\nx", which is 8+12+1+1 = 22 chars, so the command line is "SENDMAIL
                        // {22} a b " followed by str. The count is str's characters and leaves out
                        // the newline that println adds.
                        out.println("SENDMAIL {" + str.length() + "} " + toSend);
                        out.println(str);
			// All fields and both checkboxes are reset, leaving the frame ready for another
			// message.
			tfMailTo.setText("");
			tfMailCc.setText("");
			tfMailBcc.setText("");
			tfMailFcc.setText("");
			tfAttach.setText("");
			tfSubject.setText("");
			ta.setText("");
                        msg_query.setState(false);
                        to_query.setState(false);
        		return true;
	    }
	}
	// Events not handled above go back to AWT.
	return false;
    }

    /**
     * Builds fresh constraints for one component, registers them with the container's layout, and
     * adds the component. The container must use GridBagLayout, or the cast throws
     * ClassCastException. Insets are set only when some margin is positive; otherwise the default
     * zero insets stay.
     */
    public void constrain(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight,
			int fill, int anchor, double weightx, double weighty,
			int top, int left, int bottom, int right) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weightx;
        c.weighty = weighty;
	if(top + bottom + left + right > 0) {
	    c.insets = new Insets(top, left, bottom, right);
	}
        ((GridBagLayout)container.getLayout()).setConstraints(component, c);
        container.add(component);
    }



    /**
     * Shortcut with no fill, a top-left anchor, zero weights and no margins.
     */
    public void constrain(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight) {
	constrain(container, component, gridx, gridy,
		gridwidth, gridheight, GridBagConstraints.NONE,
		GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * Same defaults as the short form, but with explicit margins.
     */
    public void constrain(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight,
			int top, int left, int bottom, int right) {
	constrain(container, component, gridx, gridy,
		gridwidth, gridheight, GridBagConstraints.NONE,
		GridBagConstraints.NORTHWEST, 0.0, 0.0, top, left, bottom, right);
    }


    /**
     * Returns the pieces of the last sent message, or null before the first send.
     */
    public String[] getArray() {
	return array;
    }

    /**
     * Gives the recipient list only while the send's own handleEvent call is running, and "" at
     * any other time.
     */
    public String getToSend(){
        return toSend;
    }
}
