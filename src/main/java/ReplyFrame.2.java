/*
 * Builds and shows an AWT window for replying to a mail, prefilled from the original message's To,
 * Cc, Bcc, Fcc, subject and body strings given to the constructor. handleEvent reacts to the
 * controls. Two checkboxes copy the original body and Cc into the form, and a mouse press on the
 * send image turns the non-empty fields into header lines plus body. It then writes a "SENDMAIL
 * {length} recipients" line and that text to the PrintStream and clears the form. The constrain
 * overloads place every component through the one shared GridBagLayout.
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
private ImageButton sendmail,closefr;
private Panel but_panel,header_panel,list_panel,panel;
private Panel box_panel,lblPanel;
private Label lblMailTo,lblMailCc,lblMailBcc;
private Label lblMailFcc,lblAttach,lblSubject,lblMsgBody,lblAliases;
private TextField tfMailTo,tfMailCc,tfMailBcc;
private TextField tfMailFcc,tfAttach,tfSubject,butDesc;
/**
 * Original header values from the constructor; strMailCc is used again when reply-to-all is
 * toggled.
 */
private String strMailTo,strMailBcc,strMailCc;
private String strMailFcc,strAttach,strSubject;
private TextArea ta;
private List aliasList1,aliasList2,aliasList3;
private CheckboxGroup cb_group;
private Checkbox checkbox[];
private Checkbox msg_query,to_query;
/**
 * Original body, shown in the text area only after "Include original message?" is checked.
 */
private String defaultMsgBody="";
/**
 * One layout instance serves every panel and the frame; constraints are stored per component, so
 * sharing works as long as each component is added once.
 */
GridBagLayout gridbag=new GridBagLayout();
/**
 * Pieces of the last sent message, kept for getArray; null until the first send.
 */
private String[] array;
/**
 * Space-separated recipient list for the SENDMAIL line; handleEvent resets it on every event.
 */
private String toSend;
private PrintStream out;
private String frameAction;
private Editor editor;
private Color lblColor;

/**
 * Assigns all fields before show_frame builds the window, so the window is visible as soon as
 * construction returns; strCc must not be null, since show_frame calls equals on it.
 */
public ReplyFrame(Editor edt,String str,PrintStream outPtr,
	String strTo,String strCc,String strBcc,String fcc,String strSub,String strBody)
  {
  super(str+" Mail");
  frameAction=str;
  out=outPtr;
  editor=edt;
  defaultMsgBody=strBody;
  strMailTo=strTo;
  strMailCc=strCc;
  strMailBcc=strBcc;
  strMailFcc=fcc;
  strSubject=strSub;
  show_frame();
  }

public void show_frame() {
  setBackground(new Color(255,228,225));
  lblColor=new Color(24,96,0);

//=====================================
// Button panel
//=====================================
 but_panel=new Panel();
 but_panel.setLayout(new FlowLayout());
  // This replaces the FlowLayout just set; constrain casts the container's layout to
  // GridBagLayout, so this is the layout that must be in place.
  but_panel.setLayout(gridbag);

  but_panel.setFont(new Font("Courier",Font.BOLD,20));

 // Both button images are loaded relative to the editor's code base.
 sendmail=new ImageButton(editor.getImage(editor.getCodeBase(),"images/sendmail_1.gif"));
 closefr=new ImageButton(editor.getImage(editor.getCodeBase(),"images/exit_1.gif"));
 
 constrain(but_panel,sendmail,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,
        0.3,0.0,0,0,0,0);
 constrain(but_panel,closefr,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,
        0.3,0.0,0,0,0,0);

//===================================================================
// Panel containing a 1*1 text field used for status of buttons clicked
//===================================================================
 lblPanel=new Panel();
 lblPanel.setLayout(gridbag);

 // Read-only status line; handleEvent changes its text as the mouse enters or leaves either
 // button.
 butDesc=new TextField(50);
 butDesc.setFont(new Font("Courier",Font.BOLD+Font.ITALIC,14));
 butDesc.setText("Frame to Reply to mail....");
 butDesc.setEditable(false);
 butDesc.setBackground(Color.black);
 butDesc.setForeground(Color.white);

 constrain(lblPanel,butDesc,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,
        0.3,0.0,0,0,0,0);

//=======================================================================
// Panel containing a check boxes as to whether or not to include original
// message and whether to mail to all of the original recipients
//=======================================================================

    box_panel=new Panel();
    box_panel.setLayout(new FlowLayout());
     box_panel.setLayout(gridbag);

     box_panel.setFont(new Font("Courier",Font.BOLD,20));
     box_panel.setForeground(new Color(72,0,96));

    msg_query=new Checkbox("Include original message?",null,false);
    to_query=new Checkbox("Reply to all recipients?",null,false);
// Hide the reply-to-all option when the original mail has no Cc
    if(strMailCc.equals(""))
	to_query.show(false);

    constrain(box_panel,msg_query,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER
		,0.3,0.0,0,0,0,0);
    constrain(box_panel,to_query,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER
	      ,0.3,0.0,0,0,0,0);

//================================================
// Panel containing all mail headers
//================================================
  header_panel=new Panel();
  header_panel.setLayout(gridbag);

  header_panel.setFont(new Font("Courier",Font.BOLD,20));

  cb_group=new CheckboxGroup();
  // One group, so at most one of the three row checkboxes is selected; the Cc row starts selected.
  checkbox=new Checkbox[3];
  checkbox[0]=new Checkbox("",cb_group,false);
  checkbox[1]=new Checkbox("",cb_group,true);
  checkbox[2]=new Checkbox("",cb_group,false);
  
  lblMailTo=new Label("Mail To:");
  lblMailTo.setForeground(lblColor);

  constrain(header_panel,lblMailTo,0,0,1,1);
  constrain(header_panel,checkbox[0],1,0,1,1);

  // To, Bcc, Fcc and Subject start with the original values; Cc starts empty and is filled only
  // through the reply-to-all checkbox.
  tfMailTo=new TextField(strMailTo,50);
  tfMailTo.setFont(new Font("Courier",Font.PLAIN,14));
  // Column 5 with columns 2 to 4 empty; GridBagLayout gives empty columns no width, so the field
  // sits right after the checkbox column.
  constrain(header_panel,tfMailTo,5,0,1,1);

  lblMailCc=new Label("Mail Cc:");
  lblMailCc.setForeground(lblColor);
  constrain(header_panel,lblMailCc,0,1,1,1);
  constrain(header_panel,checkbox[1],1,1,1,1);
  tfMailCc=new TextField(50);
  tfMailCc.setFont(new Font("Courier",Font.PLAIN,14));
  constrain(header_panel,tfMailCc,5,1,1,1);

  lblMailBcc=new Label("Mail Bcc:");
  lblMailBcc.setForeground(lblColor);
  constrain(header_panel,lblMailBcc,0,2,1,1);
  constrain(header_panel,checkbox[2],1,2,1,1);
  tfMailBcc=new TextField(strMailBcc,50);
  tfMailBcc.setFont(new Font("Courier",Font.PLAIN,14));
  constrain(header_panel,tfMailBcc,5,2,1,1);

  lblMailFcc=new Label("Mail Fcc:");
  lblMailFcc.setForeground(lblColor);
  constrain(header_panel,lblMailFcc,0,3,1,1);
  tfMailFcc=new TextField(strMailFcc,50);
  tfMailFcc.setFont(new Font("Courier",Font.PLAIN,14));
  constrain(header_panel,tfMailFcc,5,3,1,1);

  lblAttach=new Label("Attachment:");
  lblAttach.setForeground(lblColor);
  constrain(header_panel,lblAttach,0,4,1,1);
  tfAttach=new TextField(50);
  tfAttach.setFont(new Font("Courier",Font.PLAIN,14));
  constrain(header_panel,tfAttach,5,4,1,1);

  lblSubject=new Label("Subject:");
  lblSubject.setForeground(lblColor);
  constrain(header_panel,lblSubject,0,5,1,1);
  tfSubject=new TextField(strSubject,50);
  tfSubject.setFont(new Font("Courier",Font.PLAIN,14));
  constrain(header_panel,tfSubject,5,5,1,1);

  lblMsgBody=new Label("Message Body:");
  lblMsgBody.setForeground(lblColor);
  constrain(header_panel,lblMsgBody,0,6,1,1);
  
  ta=new TextArea(15,50);
  ta.setFont(new Font("Courier",Font.PLAIN,14));
  // Width and height 0 are GridBagConstraints.REMAINDER, so the text area takes the rest of its
  // row and column.
  constrain(header_panel,ta,5,6,0,0);

//===========================================
// Panel containing the headings for the List
//===========================================
  panel=new Panel();
  panel.setLayout(gridbag);

  panel.setFont(new Font("Courier",Font.BOLD,20));

  lblAliases=new Label("List of Aliases in Address Book:");
  lblAliases.setForeground(new Color(72,0,96));
  constrain(panel,lblAliases,0,0,1,1);

//===================================
// Panel containing the aliases lists
//===================================
  list_panel=new Panel();
  list_panel.setLayout(gridbag);

  list_panel.setFont(new Font("Courier",Font.BOLD,18));

  // Each list shows five rows and allows multiple selection.
  aliasList1=new List(5,true);
  aliasList2=new List(5,true);
  aliasList3=new List(5,true);
// adding Items to aliasList1
  aliasList1.addItem("alias01");
  aliasList1.addItem("alias02");
  aliasList1.addItem("alias03");

// adding Items to aliasList2
  aliasList2.addItem("alias04");
  aliasList2.addItem("alias05");
  aliasList2.addItem("alias06");

// adding Items to aliasList3
  aliasList3.addItem("alias07");
  aliasList3.addItem("alias08");
  aliasList3.addItem("alias09");

// adding Items to aliasList1
  aliasList1.addItem("alias01");
  aliasList1.addItem("alias02");
  aliasList1.addItem("alias03");

// adding Items to aliasList2
  aliasList2.addItem("alias04");
  aliasList2.addItem("alias05");
  aliasList2.addItem("alias06");

// adding Items to aliasList3
  aliasList3.addItem("alias07");
  aliasList3.addItem("alias08");
  aliasList3.addItem("alias09");
  
  // VERTICAL fill lets the three lists stretch to equal height side by side.
  constrain(list_panel,aliasList1,0,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0
	    ,0.0,0,0,0,0);
  constrain(list_panel,aliasList2,1,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0
	    ,0.0,0,0,0,0);
  constrain(list_panel,aliasList3,2,0,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.CENTER,0.0
	    ,0.0,0,0,0,0);
//==================================================
// Final Layout for the window
//==================================================
  setLayout(gridbag);
  constrain(this,but_panel,0,0,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
	    0.0,0.0,10,0,0,0);
  constrain(this,lblPanel,0,1,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
	    0.0,0.0,10,0,0,0);
  constrain(this,box_panel,0,2,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
	    0.0,0.0,10,0,0,0);
  constrain(this,header_panel,0,3,2,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,
	    0.0,0.0,10,0,10,0);
  constrain(this,panel,0,4,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
	    0.0,0.0,5,10,10,10);
  constrain(this,list_panel,0,5,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER
	    ,0.0,0.0,5,10,10,10);
  // pack sizes the frame to the panels' preferred sizes before it is shown.
  pack();
  show();
  
  }

/**
 * Mouse enter and exit only update the status line and fall through; checkbox events return true
 * at once; buttons act on MOUSE_DOWN; everything else returns false for default handling.
 */
public boolean handleEvent(Event event) {
  // Cleared before any check, so getToSend returns the recipients of a send only until the next
  // event of any kind.
  toSend="";
  if(event.id==Event.MOUSE_ENTER) {
    if(event.target==sendmail)
      butDesc.setText("Send Mail......");
    else if(event.target==closefr)
      butDesc.setText("Close frame......");
  }
  if(event.id==Event.MOUSE_EXIT) {
     if((event.target==sendmail)||
	(event.target==closefr))
       butDesc.setText("Frame to Reply to mail....");
  }

//If user decides to include original message , make defaultMsgBody set as message
// Body

    if(event.target==msg_query) {
      System.out.println("hello");
      // Checking copies the original body over whatever was typed; unchecking leaves the text area
      // as it is.
      if(event.id==Event.ACTION_EVENT && msg_query.getState())
        ta.setText(defaultMsgBody);
      return(true);
    }
// If user decides to mail to all original recipients , fill in the original
// Cc addresses
    if(event.target==to_query) {
      if(event.id==Event.ACTION_EVENT)
        tfMailCc.setText(to_query.getState() ? strMailCc : "");
      return(true);
    }

  if(event.id==Event.MOUSE_DOWN) {
    if(event.target==closefr) {
      // hide removes the window from the screen; dispose then frees its native resources.
      hide();
      dispose();
      return(true);
    }
    if(event.target==sendmail) {
      String tMailTo=null,tMailCc=null,tMailBcc=null;
      String tMailFcc=null,tAttach=null,tSubject=null,tMsgBody=null;
     Vector myVector=new Vector();

      String toText=tfMailTo.getText();
      String ccText=tfMailCc.getText();
      String bccText=tfMailBcc.getText();
      String fccText=tfMailFcc.getText();
      String attachText=tfAttach.getText();
      String subjText=tfSubject.getText();
      String bodyText=ta.getText();

      // Each non-empty address field turns commas into spaces for toSend, e.g. To "a@x,b@y" and
      // Bcc "c@z" give "a@x b@y c@z ". Bcc goes only into toSend, never into a header line.
      if(!toText.equals("")) {
	myVector.addElement("To: "+toText+"\n");
	String addressBcc=toText.replace(',',' ');
	toSend += addressBcc + " ";
      }
      if(!ccText.equals("")) {
	myVector.addElement("Cc: "+ccText+"\n");
	String addressBcc=ccText.replace(',',' ');
	toSend += addressBcc + " ";
      }
      if(!bccText.equals("")) {
	String addressBcc=bccText.replace(',',' ');
	toSend += addressBcc + " ";
      }
//No Fcc
      if(!attachText.equals("")) {
	myVector.addElement("Attachment: "+attachText+"\n");
      }
      if(!subjText.equals("")) {
	myVector.addElement("Subject: "+subjText+"\n");
      }
      // Always added, so a blank line separates the headers from the body even when there is no
      // body.
      myVector.addElement("\n");
      if(!bodyText.equals("")) {
	myVector.addElement(bodyText);
      }

      array=new String[myVector.size()]; 
      myVector.copyInto(array);

      String finalMsg=""; 

      for(int i=0;i<array.length;i++) 
	finalMsg += array[i];

      // The braces hold the message length in chars, e.g. To "a@x", subject "Hi", body "ok" give 8
      // + 12 + 1 + 2 = 23, so "SENDMAIL {23} a@x ". The newline println adds after the message is
      // not counted.
      out.println("SENDMAIL {"+finalMsg.length()+"} "+toSend); 
      out.println(finalMsg); 
 
      // The form is reset but the frame stays open for another reply.
      tfMailTo.setText("");
      tfMailCc.setText("");
      tfMailBcc.setText("");
      tfMailFcc.setText("");
      tfAttach.setText("");
      tfSubject.setText("");
      ta.setText("");
      msg_query.setState(false);
      to_query.setState(false);
      return(true);
    }
  }

  return false;
}

//This is the method to allow easy layout of components with GridBagLayout .

public void constrain(Container container, Component component, int grid_x, int grid_y,int grid_width, int grid_height, int fill, int anchor, double weight_x,double weight_y , int top, int left, int bottom, int right) {

    // Copies every argument into a fresh GridBagConstraints, so no setting carries over from one
    // component to the next.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = grid_x;
    c.gridy = grid_y;
    c.gridwidth = grid_width;
    c.gridheight = grid_height;
    c.fill = fill;
    c.anchor = anchor;
    c.weightx = weight_x;
    c.weighty = weight_y;
    // Insets are set only when the four margins sum above zero; otherwise the default zero insets
    // stay.
    if (top+bottom+left+right>0) {
	c.insets=new Insets(top,left,bottom,right);
	}
    ((GridBagLayout) container.getLayout()).setConstraints(component, c);
    container.add(component);
    }

/**
 * Short form: no fill, anchored north-west, zero weights and zero insets.
 */
public void constrain(Container container, Component component,int grid_x, int grid_y, int grid_width, int grid_height) {
    constrain(container, component, grid_x, grid_y, grid_width,grid_height,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
    }

/**
 * Same defaults as the short form, but with explicit margins on the four sides.
 */
public void constrain(Container container, Component component,int grid_x, int grid_y, int grid_width, int grid_height, int top, int left, int bottom, int right) {
    constrain(container, component, grid_x, grid_y, grid_width,grid_height,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST, 0.0, 0.0,  top, left, bottom, right);
    }

/**
 * The header and body pieces of the last send, in the order they were written.
 */
public String[] getArray() {
  return(array);
}

/**
 * Recipients gathered by the most recent event; empty unless that event was a send with addresses.
 */
public String getToSend() {
  return(toSend);
}

}
