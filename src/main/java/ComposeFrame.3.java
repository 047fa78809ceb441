/*
 * Builds and shows an AWT window for composing or forwarding a mail message, then turns the
 * filled-in fields into a SENDMAIL command written to a PrintStream. Each constructor stores the
 * action word, editor and stream, blanks the header strings with strInitialize, then calls
 * show_frame, which lays out the button, description, header, alias-label and alias-list panels
 * through the constrain helpers. handleEvent reacts to mouse events: hovering the image buttons
 * swaps the description text, the exit button closes the window, and the send button assembles the
 * header lines and body, prints them and clears the form. One GridBagLayout instance is shared by
 * the frame and every panel.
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

class ComposeFrame extends Frame
{
	private ImageButton sendmail,closefr;
	private Panel but_panel,header_panel,list_panel,panel;
	private Label lblMailTo,lblMailCc,lblMailBcc,lblMailFcc,lblAttach,lblSubject,lblMsgBody,lblAliases;
        private Panel lblPanel;
	private TextField tfMailTo,tfMailCc,tfMailBcc,tfMailFcc,tfAttach,tfSubject,butDesc;
	private String strMailTo,strMailBcc,strMailCc,strMailFcc,strAttach,strSubject;
	private TextArea ta;
	private List aliasList1,aliasList2,aliasList3;
	private CheckboxGroup cb_group;
	private Checkbox[] checkbox;
	/**
	 * One layout object serves the frame and all its panels, which works because setConstraints
	 * keeps constraints per component; each container must have it installed before constrain is
	 * called, since constrain casts the container's layout to GridBagLayout.
	 */
	GridBagLayout gridbag = new GridBagLayout();
	/**
	 * Holds the pieces of the last sent message in the order they were joined; stays null until
	 * the first send.
	 */
	private String[] array;
	/**
	 * Space-separated recipient list built during a send; handleEvent resets it to an empty string
	 * on every event, so getToSend returns recipients only right after a send.
	 */
	private String toSend;
	private PrintStream out;

	private String defaultMsgBody = "";
	private String defaultSubject = "";

	/**
	 * Action word from the constructor, also used in the title ("Forward" gives "Forward Mail");
	 * only "Forward" and "Compose" select description text, and only "Forward" prefills the
	 * subject and body.
	 */
	private String frameAction ;
	private Editor editor ;

	private Color lblColor;
	public ComposeFrame(Editor ed,String str,PrintStream myout)
	{
		super(str + " Mail");
		frameAction = str;
		editor = ed;
		out	= myout;
		strInitialize();
		show_frame();
	}
	/**
	 * Like the other constructor but also keeps a body and subject, which show_frame copies into
	 * the form only when str is "Forward".
	 */
	public ComposeFrame(Editor ed,String str,PrintStream myout,String body,String sub)
	{
		super(str + " Mail");
		frameAction = str;
		editor = ed;
		out 	= myout;
		defaultMsgBody = body;
		defaultSubject = sub;
		strInitialize();
		show_frame();
	}
	/**
	 * Must run before show_frame, because these strings become the initial text of the header
	 * fields.
	 */
	private void strInitialize()
	{
		strMailTo="";
		strMailCc="";
		strMailBcc="";
		strMailFcc="";
		strAttach="";
		strSubject="";
	}
	public void show_frame()
	{
		setBackground(new Color(255,228,225));
		lblColor = new Color(24,96,0);
		but_panel = new Panel();
		but_panel.setLayout(new FlowLayout());
		// The second setLayout replaces the FlowLayout, leaving gridbag in effect as constrain
		// requires.
		but_panel.setLayout(gridbag);
	 	but_panel.setFont(new Font("Courier",Font.BOLD,20));
		// Button images are fetched through the Editor's getImage, relative to its code base.
		sendmail = new ImageButton(editor.getImage(editor.getCodeBase(),"images/sendmail_1.gif"));
		closefr = new ImageButton(editor.getImage(editor.getCodeBase(),"images/exit_1.gif"));
               	constrain(but_panel,sendmail,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);
               	constrain(but_panel,closefr,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);

                lblPanel = new Panel();
                lblPanel.setLayout(gridbag);
                butDesc = new TextField(50);
                butDesc.setFont(new Font("Courier", Font.BOLD + Font.ITALIC,14));
                butDesc.setEditable(false);
		butDesc.setBackground(Color.black);
		butDesc.setForeground(Color.white);
                constrain(lblPanel,butDesc,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);

		header_panel = new Panel();
		header_panel.setLayout(gridbag);
	 	header_panel.setFont(new Font("Courier",Font.BOLD,20));
		cb_group = new CheckboxGroup();
        	// Three checkboxes in one group sit beside To, Cc and Bcc; only one can be selected at
        	// a time, starting with the Cc one.
        	checkbox = new Checkbox[3];
        	checkbox[0] = new Checkbox("",cb_group,false);
        	checkbox[1] = new Checkbox("",cb_group,true);
        	checkbox[2] = new Checkbox("",cb_group,false);

		lblMailTo = new Label("Mail To:");
		lblMailTo.setForeground(lblColor);
           	constrain(header_panel,lblMailTo,0,0,1,1);
           	constrain(header_panel,checkbox[0],1,0,1,1);
		tfMailTo = new TextField(strMailTo,50);
		tfMailTo.setFont(new Font("Courier",Font.PLAIN,14));
           	// Fields go in column 5 while labels use column 0 and checkboxes column 1; nothing
           	// occupies columns 2 to 4.
           	constrain(header_panel,tfMailTo,5,0,1,1);

		lblMailCc = new Label("Mail Cc:");
		lblMailCc.setForeground(lblColor);
           	constrain(header_panel,lblMailCc,0,1,1,1);
           	constrain(header_panel,checkbox[1],1,1,1,1);
		tfMailCc = new TextField(strMailCc,50);
		tfMailCc.setFont(new Font("Courier",Font.PLAIN,14));
           	constrain(header_panel,tfMailCc,5,1,1,1);

		lblMailBcc = new Label("Mail Bcc:");
		lblMailBcc.setForeground(lblColor);
           	constrain(header_panel,lblMailBcc,0,2,1,1);
           	constrain(header_panel,checkbox[2],1,2,1,1);
		tfMailBcc = new TextField(strMailBcc,50);
		tfMailBcc.setFont(new Font("Courier",Font.PLAIN,14));
           	constrain(header_panel,tfMailBcc,5,2,1,1);

		lblMailFcc = new Label("Mail Fcc:");
		lblMailFcc.setForeground(lblColor);
           	constrain(header_panel,lblMailFcc,0,3,1,1);
		tfMailFcc = new TextField(strMailFcc,50);
		tfMailFcc.setFont(new Font("Courier",Font.PLAIN,14));
           	constrain(header_panel,tfMailFcc,5,3,1,1);

		lblAttach = new Label("Attachment:");
		lblAttach.setForeground(lblColor);
           	constrain(header_panel,lblAttach,0,4,1,1);
		tfAttach = new TextField(50);
		tfAttach.setFont(new Font("Courier",Font.PLAIN,14));
           	constrain(header_panel,tfAttach,5,4,1,1);

		lblSubject = new Label("Subject:");
		lblSubject.setForeground(lblColor);
           	constrain(header_panel,lblSubject,0,5,1,1);
		tfSubject = new TextField(strSubject,50);
		tfSubject.setFont(new Font("Courier",Font.PLAIN,14));
           	constrain(header_panel,tfSubject,5,5,1,1);

		lblMsgBody = new Label("Message Body:");
		lblMsgBody.setForeground(lblColor);
           	constrain(header_panel,lblMsgBody,0,6,1,1);
		ta = new TextArea(15,50);
		ta.setFont(new Font("Courier",Font.PLAIN,14));
           	// Width and height 0 equal GridBagConstraints.REMAINDER, so the text area takes the
           	// rest of its row and column.
           	constrain(header_panel,ta,5,6,0,0);

		// For "Forward" the body and subject given to the constructor are placed in the form;
		// "Compose" only sets the description, and any other action leaves it empty.
		if (frameAction.equals("Forward")) 
		{
			ta.setText(defaultMsgBody);
			tfSubject.setText(defaultSubject);

                	butDesc.setText("Frame to Forward mail...");
		}
		else if (frameAction.equals("Compose")) 
                	butDesc.setText("Frame to Compose and send new mail...");


		panel = new Panel();
		panel.setLayout(gridbag);
	 	panel.setFont(new Font("Courier",Font.BOLD,20));
		lblAliases = new Label("List of Aliases in Address Book:");
		lblAliases.setForeground(new Color(72,0,96));
           	constrain(panel,lblAliases,0,0,1,1);

		list_panel = new Panel();
		list_panel.setLayout(gridbag);
	 	list_panel.setFont(new Font("Courier",Font.BOLD,20));
		// Each list shows five rows and allows multiple selection; every name is added twice
		// below, so each list ends up with six entries.
		aliasList1 = new List(5,true);
		aliasList2 = new List(5,true);
		aliasList3 = new List(5,true);
		aliasList1.addItem("alpha");
		aliasList1.addItem("bravo");
		aliasList1.addItem("charlie");
		aliasList2.addItem("delta");
		aliasList2.addItem("echo");
		aliasList2.addItem("foxtrot");
		aliasList3.addItem("golf");
		aliasList3.addItem("hotel");
		aliasList3.addItem("india");
		aliasList1.addItem("alpha");
		aliasList1.addItem("bravo");
		aliasList1.addItem("charlie");
		aliasList2.addItem("delta");
		aliasList2.addItem("echo");
		aliasList2.addItem("foxtrot");
		aliasList3.addItem("golf");
		aliasList3.addItem("hotel");
		aliasList3.addItem("india");
	   	constrain(list_panel,aliasList1,0,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0,0.0,0,0,0,0);
	   	constrain(list_panel,aliasList2,1,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0,0.0,0,0,0,0);
	   	constrain(list_panel,aliasList3,2,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0,0.0,0,0,0,0);

		// Must come before the constrain calls on this frame, whose layout constrain casts to
		// GridBagLayout.
		setLayout(gridbag);

  		constrain(this,but_panel,0,0,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,0.0,0.0,10,0,0,0);
                constrain(this,lblPanel,0,1,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,0.0,0.0,10,0,0,0);
  		constrain(this,header_panel,0,2,2,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,0,10,0);
  		// gridwidth 0 is REMAINDER, so the alias label and list panels span to the end of their
  		// rows.
  		constrain(this,panel,0,3,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,0.0,0.0,5,10,10,10);
  		constrain(this,list_panel,0,4,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,0.0,0.0,5,10,10,10);
		// pack sizes the window to the panels' preferred sizes before show makes it visible.
		pack();
		show();
	}
	public boolean handleEvent(Event evt)
	{
		// Cleared on every event so recipients never carry over from an earlier send.
		toSend = "";
		if (evt.id == Event.MOUSE_ENTER)
		{
			if (evt.target == sendmail)
                		butDesc.setText("Send Mail......");
			else if (evt.target == closefr)
                		butDesc.setText("Close frame......");
		}
		// Leaving either button restores the description that show_frame chose for the frame's
		// action.
		if (evt.id == Event.MOUSE_EXIT)
		{
			if ((evt.target == sendmail) || (evt.target == closefr))
			{
				if (frameAction.equals("Compose")) 
                			butDesc.setText("Frame to Compose and send new mail....");
				else if (frameAction.equals("Forward")) 
                			butDesc.setText("Frame to Forward mail....");
			}
		}
		// Only a mouse-down on one of the two buttons is consumed with true; every other event
		// returns false so default handling continues.
		if (evt.id == Event.MOUSE_DOWN)
		{
			if (evt.target == closefr)
			{
		                // hide then dispose closes the window and releases its resources without
		                // sending anything.
		                hide();
		                dispose();
				return true;
			}
			else if (evt.target == sendmail)
			{
				Vector v = new Vector();
				String mailTo = tfMailTo.getText();	
				String mailCc = tfMailCc.getText();	
				String mailBcc = tfMailBcc.getText();	
				String mailFcc = tfMailFcc.getText();	
				String attach= tfAttach.getText();	
				String subject = tfSubject.getText();	
				String mBody = ta.getText();	
				// Headers are collected in the order To, Cc, Attachment, Subject, then a blank
				// line and the body, and empty fields add nothing. Bcc addresses go only into
				// toSend, never into the text, and commas in To, Cc and Bcc become spaces there.
				if (!(mailTo.equals("")))
                                {
                                        v.addElement("To: "+mailTo+"\n");
					String replaceTo = mailTo.replace(',',' ');
                                        toSend=toSend+replaceTo+" ";
                                }
				if (!(mailCc.equals("")))
                                {
					  v.addElement("Cc: "+mailCc+"\n");
					String replaceCc = mailCc.replace(',',' ');
                                        toSend=toSend+replaceCc+" ";
                                }
				if (!(mailBcc.equals("")))
    				{
					String replaceBcc = mailBcc.replace(',',' ');
                                        toSend=toSend+replaceBcc+" ";
				}
				if (!(attach.equals("")))
					v.addElement("Attachment: "+attach+"\n");
				if (!(subject.equals("")))
	                          	v.addElement("Subject: "+subject+"\n");
				v.addElement("\n");
				if (!(mBody.equals("")))
					v.addElement(mBody);
  				// Example: To "a,b", Cc "c", Subject "Hi" and body "x" give text "To: a,b\nCc:
  				// c\nSubject: Hi\n\nx" of 28 characters (8+6+12+1+1) and toSend "a b c ", so the
  				// first line printed is "SENDMAIL {28} a b c ".
  				array = new String[v.size()];
  				v.copyInto(array);
				String text="";

				for (int i=0;i<array.length;i++)
				{
					text = text + array[i]; 
				}
				// The braced count is text.length() in characters and excludes the line separator
				// that println adds after the text.
				out.println("SENDMAIL "+"{"+ text.length() + "} " + toSend); 
				out.println(text);
				// Clearing the fields after printing leaves the window open for another message.
				tfMailTo.setText("");
				tfMailCc.setText("");
				tfMailBcc.setText("");
				tfMailFcc.setText("");
				tfAttach.setText("");
				tfSubject.setText("");
				ta.setText("");
				return true;
			}
		}
		return false;
	}
	/**
	 * Builds a fresh GridBagConstraints from the arguments, registers it with the container's
	 * layout and adds the component; the container must already use a GridBagLayout or the cast
	 * fails.
	 */
	public void constrain(Container contain, 
		Component comp, 
		int gridx, 
		int gridy,
		int gridwidth, 
		int gridheight, 
		int fill, 
		int anchor, 
		double weightx, 
		double weighty,
		int top, 
		int left, 
		int bottom, 
		int right)
	{
		// gridbag constraints layout 
		GridBagLayout gridbag = (GridBagLayout) contain.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.fill = fill;
		constraints.anchor = anchor;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		// Insets are set only when the four values sum above zero, otherwise the default zero
		// insets stay; for example, top 10 with left -10 sums to 0 and also leaves them at zero.
		if ((top + bottom +left + right) > 0)
			constraints.insets = new Insets(top,left,bottom,right);

		gridbag.setConstraints(comp, constraints);
		contain.add(comp);
	}

	/**
	 * Short form: no fill, anchored top-left, zero weights and no insets.
	 */
	public void constrain(Container contain, 
		Component comp, 
		int gridx, 
		int gridy,
		int gridwidth, 
		int gridheight)
	{
		constrain(contain,comp,gridx,gridy,gridwidth,gridheight,GridBagConstraints.NONE, 
		GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
	}

	/**
	 * Same defaults as the short form but with the given insets.
	 */
	public void constrain(Container contain, 
		Component comp, 
		int gridx, 
		int gridy,
		int gridwidth, 
		int gridheight,
		int top,
		int left,
		int bottom,
		int right)
	{
		constrain(contain, comp, gridx, gridy,gridwidth, gridheight, GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 0.0, 0.0, top,left,bottom,right);
	}
	/**
	 * Returns the same array object the frame holds from the last send; null before any send.
	 */
	public String[] getArray()
	{
		return (array);
	}
	public String getToSend()
	{
		return (toSend);
	}
}
