/*
 * Gives the user a window to write a new mail or forward a received one, then sends it to a server
 * as a SENDMAIL command on a PrintStream. The constructors store the action, the owning Editor and
 * the stream, clear the field strings and call show_frame. show_frame builds a button row, a
 * read-only status line, a grid of header fields with the body area, and three alias lists, all
 * placed through the constrain helpers on one shared GridBagLayout. handleEvent does the rest:
 * hovering a button updates the status line, the exit button disposes of the window, and the send
 * button joins the header lines and body, prints them with the recipients, then blanks the fields.
 * getArray and getToSend expose what the last send built.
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

/******************************************************
The ComposeFrame class have all functionality for composing
mail or forwarding mail. 
Composing mail means creating a new mail. 
Forwarding mail means resending a mail, which was
recieved previously, with its subject and message body.
********************************************************/
class ComposeFrame extends Frame
{
private ImageButton sendmail, closefr;
private Panel but_panel,header_panel,list_panel;
private Panel panel,lblPanel;
private Label lblMailTo,lblMailCc,lblMailBcc,lblMailFcc,lblAttach,lblSubject;
private Label lblMsgBody,lblAliases;
/**
 * butDesc is the read-only status line; the others hold the header values the user types.
 */
private TextField tfMailTo,tfMailCc,tfMailBcc,tfMailFcc,tfAttach,tfSubject,butDesc;
private String strMailTo,strMailBcc,strMailCc,strMailFcc,strAttach,strSubject;
private TextArea ta;
private List aliasList1,aliasList2,aliasList3;
private CheckboxGroup cb_group;
private Checkbox[] checkbox;
/**
 * One layout instance is shared by every panel and by the frame itself; this works because
 * GridBagLayout stores constraints per component.
 */
GridBagLayout gridbag = new GridBagLayout();

/**
 * Pieces of the last sent message (header lines, blank separator, body); null until the send
 * button is first pressed.
 */
private String[] array;
/**
 * Space-separated recipient list for the SENDMAIL command; handleEvent empties it at the start of
 * every event.
 */
private  String toSend;
/**
 * Stream the SENDMAIL command and message text are written to; it is not created or closed here.
 */
private PrintStream out;
/**
 * Stay empty unless the five-argument constructor supplies them, so a "Forward" frame built with
 * the three-argument constructor opens with no body or subject.
 */
private String defaultMsgBody = "";
private String defaultSubject = "";
/**
 * Compared with "Compose" and "Forward" to choose the status text and whether the defaults fill
 * the fields; other values leave the status line blank.
 */
private String frameAction;
private Editor editor;
private Color lblColor;

/***********************************************
Constructor 
Just get the following values from Editor class and construct frame :
		String frameAction = "Compose" or "Forward";
		PrintStream out = Output stream , for server
************************************************/
public ComposeFrame(Editor editor, String frameAction, PrintStream out)
{
	super(frameAction + " Mail");
	this.frameAction = frameAction;
	this.editor = editor;
	this.out = out;
	// The strings must be set before show_frame, because it uses them as the initial text of the
	// header fields.
	strInitialize();
	show_frame();
}

/***********************************************
Constructor 
Just get the following values from Editor class and construct frame :
		String frameAction = "Compose" or "Forward";
		PrintStream out = Output stream , for server
		defaultMsgBody 	= Message body of mail ,which will be forwarded
		defaultSubject 	= Subject of mail ,which will be forwarded
************************************************/
public ComposeFrame(Editor editor, String frameAction, PrintStream out, 
						String defaultMsgBody, String defaultSubject)
{
	super(frameAction + " Mail");
	this.frameAction = frameAction;
	this.editor = editor;
	this.out = out;
	// Set before show_frame, because show_frame copies them into the body area and subject field
	// when the action is "Forward".
	this.defaultMsgBody = defaultMsgBody;
	this.defaultSubject = defaultSubject;
	strInitialize();
	show_frame();
}

/*********************
This method is to initialize local variables/strings 
**********************/
private void strInitialize()
{
	strMailTo = "";
	strMailCc = "";
	strMailBcc = "";
	strMailFcc = "";
	strAttach = "" ;
	strSubject = "";
}

public void show_frame()
{
	setBackground(new Color(0xFF,0xE4,0xE1));
	lblColor = new Color(24,96,0);
	
	/*****************************
	The following are for buttons
	******************************/
	but_panel 		= new Panel();
	but_panel.setLayout(new FlowLayout());
	// The FlowLayout set just above is replaced at once, so the buttons are placed by the shared
	// GridBagLayout.
	but_panel.setLayout(gridbag);
	but_panel.setFont(new Font("Courier", Font.BOLD, 20));
	
	/**********************
	Send Mail Button
	************************/
	sendmail  = new ImageButton(editor.getImage(editor.getCodeBase(), "images/sendmail_1.gif"));
	/**********************
	Exit/Close Button
	************************/
	closefr  = new ImageButton(editor.getImage(editor.getCodeBase(), "images/exit_1.gif"));
	// Both buttons sit in row 0, in columns 0 and 1, with equal horizontal weight, so spare width
	// is split between them.
	constrain(but_panel, sendmail, 0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0,0,0,0);
	constrain(but_panel, closefr, 1,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0,0,0,0);
	
	
	/******************************************
	Design Panel for Label, which will tell user
	about functions of different buttons
	*******************************************/
	lblPanel = new Panel();
	lblPanel.setLayout(gridbag);
	// Starts with the frame description and changes as the mouse enters and leaves the two
	// buttons.
	butDesc = new TextField(50);
	butDesc.setFont(new Font("Courier",Font.BOLD | Font.ITALIC,14));
	butDesc.setEditable(false);
	butDesc.setBackground(Color.black);
	butDesc.setForeground(Color.white);
	constrain(lblPanel, butDesc, 0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3, 0.0, 0,0,0,0);
	
	/*********************
	Design Header Panel
	**********************/
	header_panel 		= new Panel();
	header_panel.setLayout(gridbag);
	header_panel.setFont(new Font("Courier", Font.BOLD, 20));
	// The group allows only one checkbox to be checked at a time; the Cc row (index 1) starts
	// checked.
	cb_group = new CheckboxGroup();
	checkbox = new Checkbox[3];
	checkbox[0] = new Checkbox("", cb_group, false);
	checkbox[1] = new Checkbox("", cb_group, true);
	checkbox[2] = new Checkbox("", cb_group, false);
	
	
	lblMailTo = new Label("Mail To:");
	lblMailTo.setForeground(lblColor);
	constrain(header_panel, lblMailTo, 0,0,1,1);
	constrain(header_panel, checkbox[0], 1,0,1,1);
	tfMailTo  = new TextField(strMailTo ,50);
	tfMailTo.setFont(new Font("Courier", Font.PLAIN, 14));
	// Text fields go in grid column 5 while labels and checkboxes use columns 0 and 1, so columns
	// 2 to 4 stay empty.
	constrain(header_panel, tfMailTo, 5 ,0, 1, 1);
	
	lblMailCc = new Label("Mail Cc:");
	lblMailCc.setForeground(lblColor);
	constrain(header_panel, lblMailCc, 0,1,1,1);
	constrain(header_panel, checkbox[1], 1,1,1,1);
	tfMailCc  = new TextField(strMailCc,50);
	tfMailCc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailCc, 5 ,1, 1, 1);
	
	lblMailBcc = new Label("Mail Bcc:");
	lblMailBcc.setForeground(lblColor);
	constrain(header_panel, lblMailBcc, 0,2,1,1);
	constrain(header_panel, checkbox[2], 1,2,1,1);
	tfMailBcc  = new TextField(strMailBcc,50);
	tfMailBcc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailBcc, 5 ,2, 1, 1);
	
	lblMailFcc = new Label("Mail Fcc:");
	lblMailFcc.setForeground(lblColor);
	constrain(header_panel, lblMailFcc, 0,3,1,1);
	tfMailFcc  = new TextField(strMailFcc,50);
	tfMailFcc.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfMailFcc, 5 ,3, 1, 1);
	
	lblAttach = new Label("Attachment:");
	lblAttach.setForeground(lblColor);
	constrain(header_panel, lblAttach, 0,4,1,1);
	tfAttach  = new TextField(50);
	tfAttach.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfAttach, 5 ,4, 1, 1);
	
	lblSubject = new Label("Subject:");
	lblSubject.setForeground(lblColor);
	constrain(header_panel, lblSubject, 0,5,1,1);
	tfSubject  = new TextField(strSubject, 50);
	tfSubject.setFont(new Font("Courier", Font.PLAIN, 14));
	constrain(header_panel, tfSubject, 5 ,5, 1, 1);
	
	lblMsgBody = new Label("Message Body:");
	lblMsgBody.setForeground(lblColor);
	constrain(header_panel, lblMsgBody, 0,6,1,1);
	ta 		= new TextArea(15, 50);
	ta.setFont(new Font("Courier", Font.PLAIN, 14));
	// A width and height of 0 equal GridBagConstraints.REMAINDER, so the text area takes the rest
	// of its row and column.
	constrain(header_panel, ta, 5 ,6, 0, 0);
	
	// The defaults are applied only here, after the fields exist, so they replace the empty
	// initial text.
	if(frameAction.equals("Forward"))
	{
		ta.setText(defaultMsgBody);
		tfSubject.setText(defaultSubject);
		butDesc.setText("Frame to Forward mail...");
	}
	else if(frameAction.equals("Compose"))
	{
		butDesc.setText("Frame to Compose and send new mail...");
	}

	/************************
	Design Aliases List
	*************************/
	panel 		= new Panel();
	panel.setLayout(gridbag);
	panel.setFont(new Font("Courier", Font.BOLD, 20));
	lblAliases = new Label("List of Aliases in Address Book:");
	lblAliases.setForeground(new Color(72,0,96));
	constrain(panel, lblAliases, 0,0,1,1);
	
	
	list_panel 		= new Panel();
	list_panel.setLayout(gridbag);
	list_panel.setFont(new Font("Courier", Font.BOLD, 20));
	// Each list shows 5 rows and allows several items to be selected at once.
	aliasList1 = new List(5,true);
	aliasList2 = new List(5,true);
	aliasList3 = new List(5,true);
	aliasList1.addItem("kestrel");
	aliasList1.addItem("heron");
	aliasList1.addItem("plover");

	aliasList2.addItem("wren");
	aliasList2.addItem("finch");
	aliasList2.addItem("lark");

	aliasList3.addItem("robin");
	aliasList3.addItem("swift");
	aliasList3.addItem("tern");

	aliasList1.addItem("kestrel");
	aliasList1.addItem("heron");
	aliasList1.addItem("plover");

	aliasList2.addItem("wren");
	aliasList2.addItem("finch");
	aliasList2.addItem("lark");

	aliasList3.addItem("robin");
	aliasList3.addItem("swift");
	aliasList3.addItem("tern");
	constrain(list_panel, aliasList1, 0,0,1,1,GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0,0,0,0);
	constrain(list_panel, aliasList2, 1,0,1,1,GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0,0,0,0);
	constrain(list_panel, aliasList3, 2,0,1,1,GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, 0.0, 0.0, 0,0,0,0);
	
	// Rows 0 to 4 of the frame hold the buttons, status line, header grid, alias caption and alias
	// lists, in that order.
	setLayout(gridbag);
	constrain(this, but_panel, 0,0,2,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10,0,0,0);
	constrain(this, lblPanel, 0,1,2,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 10,0,0,0);
	constrain(this, header_panel, 0,2,2,1,GridBagConstraints.BOTH     , GridBagConstraints.CENTER , 0.0, 0.0, 10,0,10,0);
	// Width 0 is REMAINDER, so these two panels span the full width of the frame.
	constrain(this, panel, 0,3,0,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 5,10,10,10);
	constrain(this, list_panel, 0,4,0,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER , 0.0, 0.0, 5,10,10,10);
		
	// pack sizes the frame to its components' preferred sizes before show makes it visible.
	pack();
	show();
}

public boolean handleEvent(Event evt)
{
	// Because this runs for every event, getToSend returns the recipients of the last send only
	// until the next event arrives.
	toSend = "";
	if(evt.id == Event.MOUSE_ENTER)
	{
		if(evt.target == sendmail)
			butDesc.setText("Send Mail......");
		else if(evt.target == closefr)
			butDesc.setText("Close frame......");
	}
	// Restores the frame description when the mouse leaves either button.
	if(evt.id == Event.MOUSE_EXIT)
	{
		if(evt.target == sendmail || evt.target == closefr)
		{
			if(frameAction.equals("Compose"))
				butDesc.setText("Frame to Compose and send new mail....");
			else if(frameAction.equals("Forward"))
				butDesc.setText("Frame to Forward mail....");
		}
				
	}
	if(evt.id == Event.MOUSE_DOWN)
	{
		/********************
		Close current frame
		******************/
		if(evt.target == closefr)
		{
			// hide removes the window from the screen and dispose frees its native resources;
			// returning true marks the click as handled.
			hide();
			dispose();
			return true;
		}
		
		/***************
		Send the mail
		*****************/
		else if(evt.target == sendmail)
		{
			// Header lines are collected in this order: To, Cc, Attachment, Subject, then a blank
			// line and the body; empty fields add no line.
			Vector vec = new Vector();
			
			String MsgBody;
			String mto,mcc,mbcc,mfcc,mattach,msubject;
			mto = tfMailTo.getText();
			mcc = tfMailCc.getText();
			mbcc = tfMailBcc.getText();
			mfcc = tfMailFcc.getText();
			
			mattach = tfAttach.getText();
			msubject = tfSubject.getText();
			
			MsgBody = ta.getText();
			
			// Commas become spaces, so "a,b" adds "a b " to toSend while the To header keeps the
			// typed "a,b".
			if(!(mto.equals("")))
			{
				vec.addElement("To: "+mto +"\n");
				String str1 = mto.replace(',',' ' );
				toSend += str1+" ";
			}
			if(!(mcc.equals("")))
			{
				vec.addElement("Cc: "+mcc +"\n");
				String str1 = mcc.replace(',',' ' );
				toSend += str1+" ";
			}
			// Bcc addresses go into toSend only, so they get no header line in the message text.
			if(!(mbcc.equals("")))
			{
				String str1 = mbcc.replace(',',' ' );
				toSend += str1+" ";
			}
			
			// The header carries only the typed text; no file content is read here.
			if(!(mattach.equals("")))
			{
				vec.addElement("Attachment: "+mattach +"\n");
			}
			
			if(!(msubject.equals("")))
			{
				vec.addElement("Subject: "+msubject +"\n");
			}
			// The blank line that separates the headers from the body is always added, even when
			// every other field is empty.
			vec.addElement("\n");
			if(!(MsgBody.equals("")))
			{
				vec.addElement(MsgBody);
			}
			
			
			// The pieces are joined in order into str2. Example: To "a,b", Subject "Hi", body "x"
			// gives "To: a,b\nSubject: Hi\n\nx", which is 8+12+1+1 = 22 chars.
			array = new String[vec.size()];
			vec.copyInto(array);
			String str2="";
			
			for (int i=0; i < array.length; i++)
			{
				str2 += array[i];
			}
			
			// For that example the line is "SENDMAIL {22} a b ". The count is str2's char length
			// and does not include the line terminator that println adds after the text.
			out.println("SENDMAIL {"+str2.length() + "} " + toSend );
			out.println(str2);
					
			// The fields are cleared only after both lines are written, so the frame stays open,
			// empty, and ready for another mail.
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
	
	// Mouse enter and exit events, and any other event, are reported as not handled.
	return false;
}


/**
 * Builds one GridBagConstraints from the arguments, attaches it to the component and adds the
 * component. The container's layout must be a GridBagLayout, because the cast below fails on any
 * other layout.
 */
public void constrain(Container container, Component component,
                      int grid_x, int grid_y, int grid_width, int grid_height, 
                      int fill, int anchor, double weight_x, double weight_y, 
                      int top, int left, int bottom, int right) 
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = grid_x;
    c.gridy = grid_y;
    c.gridwidth = grid_width;
    c.gridheight = grid_height;
    c.fill = fill;
    c.anchor = anchor;
    c.weightx = weight_x;
    c.weighty = weight_y;
    // Insets are set only when the four values sum above zero; otherwise the default zero insets
    // stay.
    if ((top+bottom+left+right) > 0)
      c.insets = new Insets(top,left,bottom,right);
    ((GridBagLayout)container.getLayout()).setConstraints(component, c);
    // Adding after setConstraints means the layout already holds the constraints when the
    // component joins it.
    container.add(component);
  }

  /** Constrain the component with weightx/y 0.0, fill NONE and anchor NORTHWEST.  No insets. */
  public void constrain(Container container, Component component,
                        int grid_x, int grid_y, int grid_width, int grid_height) {
    // Used for the header labels, fields and the alias caption: no fill, no weight, top-left
    // anchor and no insets.
    constrain(container, component, grid_x, grid_y, grid_width, grid_height,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
            0,0,0,0);
  }

  /** Constrain the component with weightx/y 0.0, fill NONE and anchor NORTHWEST. 
      Add insets for top, left, bottom and right. */
  public void constrain(Container container, Component component,
                        int grid_x, int grid_y, int grid_width, int grid_height, 
                        int top, int left, int bottom, int right) {
    // Same defaults as the short form, but with the given insets.
    constrain(container, component, grid_x, grid_y, grid_width, grid_height,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
            top, left, bottom, right);
  }
  	/**
  	 * Returns null before the first send; afterwards it returns the pieces of the last message
  	 * sent.
  	 */
  	public String[] getArray()
	{
		return array;
	}
	
  	/**
  	 * Returns "" once any later event has been handled, since handleEvent resets toSend each time.
  	 */
  	public String getToSend()
	{
		return toSend;
	}
}


/************************************************************
End of class ComposeFrame
*************************************************************/
