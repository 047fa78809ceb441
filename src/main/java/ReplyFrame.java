/*
 * Builds an AWT window for composing a reply and, when the send image is pressed, writes the
 * composed mail as a SENDMAIL command to the PrintStream given at construction. The constructor
 * stores the original headers and body, then show_frame lays out the panels through the three
 * constrain overloads, each of which fills a GridBagConstraints and adds the component.
 * handleEvent drives the rest: hover text, the two checkboxes that restore the original body or
 * Cc, closing, and sending. Sending builds header lines and a recipient list through addresses,
 * leaving the message pieces in array and the recipients in toSend for the two getters.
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
import java.util.StringTokenizer;
import java.util.Vector;

class ReplyFrame extends Frame
{
	private ImageButton sendmail, closefr;
	private Panel but_panel, header_panel, list_panel;
	private Panel panel, box_panel, lblPanel;
	private Label lblMailTo, lblMailCc, lblMailBcc, lblMailFcc, lblAttach, lblSubject, lblMsgBody, lblAliases;
	private TextField tfMailTo, tfMailCc, tfMailBcc, tfMailFcc, tfAttach, tfSubject, butDesc;
	private String strMailTo, strMailBcc, strMailCc, strMailFcc, strAttach, strSubject;
	private TextArea ta;
	private List aliasList1, aliasList2, aliasList3;
	private CheckboxGroup cb_group;
	private Checkbox checkbox[];
	private Checkbox msg_query, to_query;
	/**
	 * One GridBagLayout instance serves the frame and all six panels; it keeps its constraints per
	 * component, so each component gets its own entry.
	 */
	GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Pieces of the last message sent, in order; null until the first send.
	 */
	private String[] array;
	private String toSend;
	private PrintStream out;
	private String defaultMsgBody = "";
	private String frameAction;
	private Editor editor;
	private Color lblColor;
	/**
	 * strMailCc must not be null, because show_frame calls equals on it. The window is built and
	 * shown before the constructor returns.
	 */
	public ReplyFrame(Editor e, String action, PrintStream output, String to, String cc, String bcc, String fcc, String sub, String msg)
	{
		super( action+" Mail");
		frameAction = action;
		out = output;
		editor = e;
		defaultMsgBody = msg;
		strMailTo = to;
		strMailCc = cc;
		strMailBcc = bcc;
		strMailFcc = fcc;
		strSubject = sub;		
		show_frame();
	}

	public void show_frame()
	{
		this.setBackground(new Color(255,228,225)); 

		lblColor = new Color(24, 96, 0);
		
		but_panel = new Panel();
		but_panel.setLayout(new FlowLayout());
		but_panel.setLayout(gridbag);
		but_panel.setFont(new Font("Courier",Font.BOLD,20));

		// Both images are resolved relative to the editor's code base.
		sendmail = new ImageButton(editor.getImage(editor.getCodeBase(), "images/sendmail_1.gif"));  
		closefr = new ImageButton(editor.getImage(editor.getCodeBase(), "images/exit_1.gif")); 
		
		// A fill of 0 is GridBagConstraints.NONE, so the buttons keep their natural size.
		constrain(but_panel, sendmail, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);
		constrain(but_panel, closefr, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);

		lblPanel = new Panel();
		lblPanel.setLayout(gridbag);
		butDesc = new TextField(50);
		butDesc.setFont(new Font("Courier",Font.BOLD|Font.ITALIC,14));
		butDesc.setText("Frame to Reply to mail....");
		butDesc.setEditable(false);
		butDesc.setBackground(Color.black);
		butDesc.setForeground(Color.white);
		constrain(lblPanel, butDesc, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);
		
		box_panel= new Panel();
		box_panel.setLayout(new FlowLayout());
		box_panel.setLayout(gridbag);
		box_panel.setFont(new Font("Courier",Font.BOLD,20));
		box_panel.setForeground(new Color(72,0,96));
		
		msg_query=new Checkbox("Include original message?", null, false);
		to_query=new Checkbox("Reply to all recipients?", null, false);
		// Hide the reply-to-all option when the original mail has no Cc
		if(strMailCc.equals(""))
			to_query.show(false);
		constrain(box_panel, msg_query, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);	
		constrain(box_panel, to_query, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, 0.3, 0.0, 0, 0, 0, 0);	
		
		header_panel= new Panel();
		header_panel.setLayout(gridbag);
		header_panel.setFont(new Font("Courier",Font.BOLD,20));
		
		cb_group = new CheckboxGroup();
		checkbox = new Checkbox[3];
		
		// The three radio buttons share one group, so at most one is on; the Cc row starts
		// selected.
		checkbox[0] = new Checkbox("", cb_group, false);
		checkbox[1] = new Checkbox("", cb_group, true);
		checkbox[2] = new Checkbox("", cb_group, false);
		
		lblMailTo = new Label("Mail To:");
		lblMailTo.setForeground(lblColor);
		constrain(header_panel, lblMailTo, 0, 0, 1, 1);
		constrain(header_panel, checkbox[0], 1, 0, 1, 1);
		tfMailTo = new TextField(strMailTo,50);
		tfMailTo.setFont(new Font("Courier",Font.PLAIN,14));
		// Columns 2 to 4 hold nothing, and GridBagLayout gives empty columns no width, so the
		// fields sit right after the radio column.
		constrain(header_panel, tfMailTo, 5, 0, 1, 1);

		lblMailCc = new Label("Mail Cc:");
		lblMailCc.setForeground(lblColor);
		constrain(header_panel, lblMailCc, 0, 1, 1, 1);
		constrain(header_panel, checkbox[1], 1, 1, 1, 1);		
		// Cc starts empty whatever was passed in; it gets strMailCc only when the reply-to-all box
		// is ticked.
		tfMailCc = new TextField(50);
		tfMailCc.setFont(new Font("Courier",Font.PLAIN,14));
		constrain(header_panel, tfMailCc, 5, 1, 1, 1);

		lblMailBcc = new Label("Mail Bcc:");
		lblMailBcc.setForeground(lblColor);
		constrain(header_panel, lblMailBcc, 0, 2, 1, 1);
		constrain(header_panel, checkbox[2], 1, 2, 1, 1);		
		tfMailBcc = new TextField(strMailBcc,50);
		tfMailBcc.setFont(new Font("Courier",Font.PLAIN,14));
		constrain(header_panel, tfMailBcc, 5, 2, 1, 1);

		lblMailFcc = new Label("Mail Fcc:");
		lblMailFcc.setForeground(lblColor);
		constrain(header_panel, lblMailFcc, 0, 3, 1, 1);
		tfMailFcc = new TextField(strMailFcc,50);
		tfMailFcc.setFont(new Font("Courier",Font.PLAIN,14));
		constrain(header_panel, tfMailFcc, 5, 3, 1, 1);

		lblAttach = new Label("Attachment:");
		lblAttach.setForeground(lblColor);
		constrain(header_panel, lblAttach, 0, 4, 1, 1);
		tfAttach = new TextField(50);
		tfAttach.setFont(new Font("Courier",Font.PLAIN,14));
		constrain(header_panel, tfAttach, 5, 4, 1, 1);
				
		lblSubject = new Label("Subject:");
		lblSubject.setForeground(lblColor);
		constrain(header_panel, lblSubject, 0, 5, 1, 1);
		tfSubject = new TextField(strSubject,50);
		tfSubject.setFont(new Font("Courier",Font.PLAIN,14));		
		constrain(header_panel, tfSubject, 5, 5, 1, 1);
		
		lblMsgBody = new Label("Message Body:");
		lblMsgBody.setForeground(lblColor);
		constrain(header_panel, lblMsgBody, 0, 6, 1, 1);
		
		ta = new TextArea(15, 50);
		ta.setFont(new Font("Courier",Font.PLAIN,14));
		// Width and height 0 both equal REMAINDER, so the text area takes the rest of row 6 and
		// closes off the grid.
		constrain(header_panel, ta, 5, 6, 0, 0);
		
		panel = new Panel();
		panel.setLayout(gridbag);
		panel.setFont(new Font("Courier",Font.BOLD,20));
		lblAliases = new Label("List of Aliases in Address Book:");
		lblAliases.setForeground(new Color(72,0,96));
		constrain(panel, lblAliases, 0, 0, 1, 1);

		list_panel = new Panel();
		list_panel.setLayout(gridbag);
		list_panel.setFont(new Font("Courier",Font.BOLD,18));
		// Five visible rows each, with multiple selection allowed.
		aliasList1 = new List(5, true);
		aliasList2 = new List(5, true);
		aliasList3 = new List(5, true);

		aliasList1.addItem("ann");
		aliasList1.addItem("ben");
		aliasList1.addItem("cara");
		aliasList2.addItem("dan");
		aliasList2.addItem("eve");
		aliasList2.addItem("finn");
		aliasList3.addItem("gail");
		aliasList3.addItem("hank");
		aliasList3.addItem("ivy");
		aliasList1.addItem("ann");
		aliasList1.addItem("ben");
		aliasList1.addItem("cara");
		aliasList2.addItem("dan");
		aliasList2.addItem("eve");
		aliasList2.addItem("finn");
		aliasList3.addItem("gail");
		aliasList3.addItem("hank");
		aliasList3.addItem("ivy");
		constrain(list_panel, aliasList1, 0, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
		constrain(list_panel, aliasList2, 1, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
		constrain(list_panel, aliasList3, 2, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);

		this.setLayout(gridbag);
		// Rows 0 to 5 stack the panels top to bottom, and the top inset of 10 spaces them apart.
		constrain(this, but_panel, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
		constrain(this, lblPanel, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
		
		constrain(this, box_panel, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
		constrain(this, header_panel, 0, 3, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.0, 0.0, 10, 0, 10, 0);
		// A width of 0 is REMAINDER here as well, making the panel span the full frame width.
		constrain(this, panel, 0, 4, 0, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 5, 10, 10, 10);
		constrain(this, list_panel, 0, 5, 0, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.0, 0.0, 5, 10, 10, 10);
		
		// pack sizes the frame to its components' preferred sizes before show makes it visible.
		pack();		
		show();
	}

	/**
	 * AWT 1.0 event model: returning true marks the event handled, false lets default handling go
	 * on. Enter and exit events only change the description text and then fall through to return
	 * false.
	 */
	public boolean handleEvent(Event ev)
	{
		// Reset on every event, so getToSend only reports the recipients of a send until the next
		// event of any kind arrives.
		toSend = "";
		if(ev.id==Event.MOUSE_ENTER)
		{
			if(ev.target == sendmail)
				butDesc.setText("Send Mail......");	
			else if(ev.target == closefr)
				butDesc.setText("Close frame......");	
		}
		if(ev.id==Event.MOUSE_EXIT)
		{
			if(ev.target == sendmail || ev.target== closefr)
				butDesc.setText("Frame to Reply to mail....");	
		} 
		// Ticking a checkbox copies the stored body or Cc into its field; unticking clears it.
		if(ev.target == msg_query && ev.id == Event.ACTION_EVENT)
		{
			System.out.println("hello");
			ta.setText(msg_query.getState() ? defaultMsgBody : "");
			return true;
		}
		if(ev.target == to_query && ev.id == Event.ACTION_EVENT)
		{
			tfMailCc.setText(to_query.getState() ? strMailCc : "");
			return true;
		}
		// A mouse press on an image button acts as its click
		if(ev.id==Event.MOUSE_DOWN)
		{
			if(ev.target==closefr)
			{
				hide();
				// dispose frees the window's native resources; returning true stops the press from
				// going further.
				dispose();
				return true;
			}
			else if(ev.target==sendmail)
			{
				String sender = null;
				String cc = null;
				String bcc = null;
				String attachments = null;
			
				String subject = null;
				String body = null;

				StringBuffer datatoSend;
				Vector<String> vDatatoSend = new Vector<String>();

				sender = tfMailTo.getText(); 
				cc = tfMailCc.getText();
 				bcc = tfMailBcc.getText();
				tfMailFcc.getText();
				attachments = tfAttach.getText();
				subject = tfSubject.getText();
				body = ta.getText(); 

				// Blank fields add no header line at all. The recipients go into toSend as bare
				// addresses, so "\"A B\" <a@b>, c" becomes "a@b c ", and every entry ends in a
				// space.
				if(!sender.equals("")) 
				{
					vDatatoSend.addElement("To: "+sender+"\n");
					toSend = toSend + addresses(sender);
				}
	    	    if(!cc.equals(""))
				{
	    	    	vDatatoSend.addElement("Cc: "+cc+"\n");
					toSend = toSend + addresses(cc);
	    	   	}
	    	    if(!bcc.equals("")) 
				{
					// Bcc addresses join the recipient list, but no header line is written for
					// them.
					toSend = toSend + addresses(bcc);
				}
	    	    if(!attachments.equals(""))
		       		vDatatoSend.addElement("Attachment: "+attachments+"\n");
		   	    if(!subject.equals(""))
		       		vDatatoSend.addElement("Subject: "+subject+"\n");
	  
	   			// The blank line always separates headers from body, even when both are empty;
	   			// with every field blank, seq is just "\n", of length 1.
	   			vDatatoSend.addElement("\n"); 

	    		if(!body.equals(""))
	       			vDatatoSend.addElement(body);
		
				array = new String[vDatatoSend.size()];
				vDatatoSend.copyInto(array);
				datatoSend = new StringBuffer("");
				for(int i=0; i<array.length; i++)
				{
					datatoSend = datatoSend.append(array[i]);
				}
				String seq = new String(datatoSend);
				// Command line carries the message length and the recipients; the message follows
				out.println("SENDMAIL "+"{"+seq.length()+"} "+toSend);
				out.println(seq);
				// Clearing every field and both checkboxes readies the frame for another message;
				// defaultMsgBody and strMailCc are untouched, so ticking the boxes again restores
				// them.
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
		return false;
	}
	/**
	 * Insets are set only when the four values sum to more than 0; otherwise the default zero
	 * insets stay, so top 5 with bottom -5 sums to 0 and is dropped. The cast needs the container
	 * to use a GridBagLayout already, which is why each panel sets gridbag before its first
	 * constrain call.
	 */
	public void constrain(Container container, Component component,
			      int grid_x, int grid_y,
			      int grid_width, int grid_height,
			      int fill, int anchor,
			      double weight_x, double weight_y,
			      int top, int left, int bottom, int right)
	{
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx=grid_x;
	    c.gridy=grid_y;
	    c.gridwidth=grid_width;
	    c.gridheight=grid_height;
	    c.fill=fill;
	    c.anchor=anchor;
	    c.weightx=weight_x;
	    c.weighty=weight_y;
	    if ((top+bottom+left+right) > 0) {
		c.insets = new Insets(top, left, bottom, right);
	    }
	    ((GridBagLayout)container.getLayout()).setConstraints(component, c);
	    container.add(component);
	}
	public void constrain(Container container, Component component,
			      int grid_x, int grid_y,
			      int grid_width, int grid_height)
	{
	    // NONE fill and NORTHWEST anchor with no weight keep the component at its preferred size
	    // in the top-left of its cell.
	    constrain(container, component,
		      grid_x, grid_y, grid_width, grid_height,
		      GridBagConstraints.NONE, 
		      GridBagConstraints.NORTHWEST,
		      0.0, 0.0,
		      0, 0, 0, 0);	// padding = 0
	}
	public void constrain(Container container, Component component,
			      int grid_x, int grid_y,
			      int grid_width, int grid_height,
			      int top, int left, int bottom, int right)
	{
	    // Same defaults as the six-argument form, but with the given insets.
	    constrain(container, component,
		      grid_x, grid_y, grid_width, grid_height,
		      GridBagConstraints.NONE, 
		      GridBagConstraints.NORTHWEST,
		      0.0, 0.0,
		      top, left, bottom, right);
	}

	/**
	 * The addresses of a comma-separated list, each followed by a space, without the personal
	 * names that the header lines of the replied-to mail carry.
	 */
	private String addresses(String list)
	{
		String s = "";
		// StringTokenizer skips empty tokens, so "a,,b" gives "a b " and an empty list gives "".
		StringTokenizer st = new StringTokenizer(list, ",");
		while(st.hasMoreTokens())
		{
			String a = st.nextToken();
			// A token with an odd count of double quotes ends inside a quoted name, so the next
			// token is joined back with the comma the tokenizer removed. Example: "\"Doe, J\"
			// <j@x>, k" splits into "\"Doe", " J\" <j@x>" and " k"; the first has one quote, joins
			// to two, and yields j@x, then k follows, giving "j@x k ".
			while((a.length() - a.replace("\"", "").length()) % 2 == 1 && st.hasMoreTokens())
				a = a + "," + st.nextToken();
			a = a.trim();
			if(a.indexOf('<') >= 0)
				a = a.substring(a.indexOf('<') + 1, a.indexOf('>'));
			s = s + a + " ";
		}
		return s;
	}

	public String[] getArray()
	{
		// Returns the field itself rather than a copy, and null before the first send.
		return array;
	}
	public String getToSend()
	{
		return toSend;
	}
}
