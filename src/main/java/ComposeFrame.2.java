/*
 * Builds an AWT window for composing a message: recipient, Fcc, attachment and subject fields, a
 * body area, and three lists of alias names. When Send is pressed, it writes a mail command and
 * the assembled text to a PrintStream. The constructors set the default body and subject, blank
 * the initial field strings, then call show_frame, which lays out four panels through the
 * constrain helpers and shows the frame. Button clicks reach action through the old AWT event
 * model. On Send, header lines and the body are collected into array and the recipients into
 * toSend, both of which stay readable through the getters.
 */
import java.awt.Button;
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

	/**************************************************************************
	* This class creates the frame for entering the mail addresses, the subject 
	* of the message and the body of message. It also has the send/close  buttons
	* and a list of aliases.
	**************************************************************************/
class ComposeFrame extends Frame
{
		/**************************************************************************
	        * Variables
		**************************************************************************/

		private Button				send,close;
		private Panel				but_panel, header_panel, list_panel, panel;
		private	Label 				lblMailTo, lblMailCc, lblMailBcc, lblMailFcc, lblAttach, lblSubject,
							lblMsgBody, lblAliases;
		private	TextField 			tfMailTo, tfMailCc, tfMailBcc, tfMailFcc, tfAttach, tfSubject;
		/**
		 * Set to "" by strInitialize and used only as the starting text of the text fields; action
		 * declares locals with the same names, so Send never writes into these.
		 */
		private String 		      	 	strMailTo, strMailBcc, strMailCc, strMailFcc, strAttach, strSubject;
		private TextArea 			ta;
		private List				aliasList1, aliasList2, aliasList3;
		private CheckboxGroup			cb_group;
		private Checkbox			checkbox[];
		/**
		 * One layout instance is set on every panel and on the frame itself; GridBagLayout keeps
		 * constraints per component, so sharing it works as long as each component is added once.
		 */
		GridBagLayout				gridbag = new GridBagLayout();
		/**
		 * Header lines, the blank separator and the body from the most recent Send, in output
		 * order; null until Send is first pressed.
		 */
		private String[]			array;
		/**
		 * Space-separated recipient list built by Send, e.g. "a@x b@y ", with a trailing space
		 * after each non-empty field.
		 */
		private String				toSend;

		/**
		 * Receives the SENDMAIL command line and the message text.
		 */
		private PrintStream			out;
		
	        private String defaultMsgBody,defaultSubject;
	        /**
	         * Used as the window title prefix and, when exactly "Forward", to prefill the subject
	         * and body.
	         */
	        private String frameAction;
	        
	        /**************************************************************************
	                Main Constructor
	        **************************************************************************/
		public ComposeFrame(String action, PrintStream out_param)
		{
			// The title is the action plus " Mail", so "Forward" gives "Forward Mail".
			super(action+" Mail");
			defaultMsgBody="";
			defaultSubject="";
			frameAction=action;
			out = out_param;
			// Must run before show_frame, because show_frame builds the text fields from these
			// strings.
			strInitialize();
			show_frame();
		}
		
	        /**************************************************************************
	                Constructor for forward case
	        **************************************************************************/
		public ComposeFrame(String action, PrintStream out_param,String msg_body,String msg_subject)
		{
			super(action+" Mail");
			frameAction=action;
			out = out_param;
			// These values appear in the window only when action equals "Forward", compared
			// case-sensitively.
			defaultMsgBody=msg_body;
			defaultSubject=msg_subject;
			strInitialize();
			show_frame();
		}
		
		/**************************************************************************
		* Initialize local string variables.
		**************************************************************************/
	
		private void strInitialize()
		{
		   strMailTo="";
		   strMailCc="";
		   strMailBcc="";
		   strMailFcc="";
		   strAttach="";
		   strSubject="";
		}
		
                /**************************************************************************
                * Builds and displays the compose frame.
                **************************************************************************/
		public void show_frame()
		{
			// creating button panel.	
        		but_panel = new Panel();
			but_panel.setLayout(new FlowLayout());
        		// constrain casts each container's layout to GridBagLayout, so gridbag must be the
        		// layout in effect before any constrain call on this panel.
        		but_panel.setLayout(gridbag);       
			but_panel.setFont(new Font("Helvitica",Font.BOLD,18));
 
			// adding send button to the button panel.       
			send = new Button("Send Mail");
			send.setForeground(Color.red);
			constrain(but_panel, send, 0, 0, 1, 1, GridBagConstraints.NONE,
              		            GridBagConstraints.CENTER, 0.3, 0.0, 0,0,0,0);

			// adding close button to the panel.
        		close = new Button("Close");
			close.setForeground(Color.red);
			constrain(but_panel, close, 1, 0, 1, 1, GridBagConstraints.NONE,
              	        	    GridBagConstraints.CENTER, 0.3, 0.0, 0,0,0,0);
			
			// creating header panel.
			header_panel = new Panel();
        		header_panel.setLayout(gridbag);
			header_panel.setFont(new Font("Helvitica",Font.BOLD,18));
        
			// adding textfields and labels to header panel.
			cb_group = new CheckboxGroup();
			// Sharing one CheckboxGroup makes the three boxes act as radio buttons with at most
			// one selected; the Cc row starts selected.
			checkbox = new Checkbox[3];
			checkbox[0] = new Checkbox("",cb_group,false);
			checkbox[1] = new Checkbox("",cb_group,true);
			checkbox[2] = new Checkbox("",cb_group,false);		

			lblMailTo = new Label("Mail To:");
			lblMailTo.setForeground(Color.blue);
        		constrain(header_panel, lblMailTo, 0, 0, 1, 1);
			
			constrain(header_panel, checkbox[0], 1, 0, 1, 1);

			tfMailTo = new TextField(strMailTo, 50);
			// Columns 2 to 4 hold no component and get zero width, so the field sits directly
			// right of the checkbox column.
			constrain(header_panel, tfMailTo, 5, 0, 1, 1);

			lblMailCc = new Label("Mail Cc:");
			lblMailCc.setForeground(Color.blue);
        		constrain(header_panel, lblMailCc, 0, 1, 1, 1);

			constrain(header_panel, checkbox[1], 1, 1, 1, 1);

			tfMailCc = new TextField(strMailCc, 50);
			constrain(header_panel, tfMailCc, 5, 1, 1, 1);

			lblMailBcc = new Label("Mail Bcc:");
			lblMailBcc.setForeground(Color.blue);
        		constrain(header_panel, lblMailBcc, 0, 2, 1, 1);
			
			constrain(header_panel, checkbox[2], 1, 2, 1, 1);

			tfMailBcc = new TextField(strMailBcc, 50);
			constrain(header_panel, tfMailBcc, 5, 2, 1, 1);

			lblMailFcc = new Label("Mail Fcc:");
			lblMailFcc.setForeground(Color.blue);
        		constrain(header_panel, lblMailFcc, 0, 3, 1, 1);

			tfMailFcc = new TextField(strMailFcc, 50);
			constrain(header_panel, tfMailFcc, 5, 3, 1, 1);

			lblAttach = new Label("Attachment:");
			lblAttach.setForeground(Color.blue);
        		constrain(header_panel, lblAttach, 0, 4, 1, 1);

			tfAttach = new TextField(50);
			constrain(header_panel, tfAttach, 5, 4, 1, 1);

			lblSubject = new Label("Subject:");
			lblSubject.setForeground(Color.blue);
        		constrain(header_panel, lblSubject, 0, 5, 1, 1);

			tfSubject = new TextField(strSubject, 50);
			constrain(header_panel, tfSubject, 5, 5, 1, 1);
			
			lblMsgBody = new Label("Message Body:");
			lblMsgBody.setForeground(Color.blue);
	        	constrain(header_panel, lblMsgBody, 0, 6, 1, 1);
			
			ta = new TextArea(15,50);
			// A width and height of 0 equal GridBagConstraints.REMAINDER, so the text area ends
			// both its row and its column.
			constrain(header_panel, ta, 5,6,0,0);
		
        		// For any other action the body stays empty and the subject keeps strSubject,
        		// which is "".
        		if(frameAction.equals("Forward"))
        		    {
        		        ta.setText(defaultMsgBody);
        		        tfSubject.setText(defaultSubject);
        		    }
			// creating panel
			panel = new Panel();
			panel.setLayout(gridbag);
			panel.setFont(new Font("Helvitica",Font.BOLD,18));

			// creating label
			lblAliases = new Label("List of Aliases in Address Book:");
			lblAliases.setForeground(Color.blue);
        		constrain(panel, lblAliases, 0, 0, 1, 1);

			// creating panel for list of aliases
			list_panel = new Panel();
			list_panel.setLayout(gridbag);
			list_panel.setFont(new Font("Helvitica",Font.BOLD,18));
		
			// Each list shows 5 visible rows and allows several items to be selected at once.
			aliasList1 = new List(5,true);
			aliasList2 = new List(5,true);
			aliasList3 = new List(5,true);
			
			// add aliases to the list.
			aliasList1.addItem("alias1");       
        		aliasList1.addItem("alias2");       
			aliasList1.addItem("alias3");       

			aliasList2.addItem("alias4");       
        		aliasList2.addItem("alias5");       
			aliasList2.addItem("alias6");       

			aliasList3.addItem("alias7");       
        		aliasList3.addItem("alias8");       
			aliasList3.addItem("alias9");       

			// add aliases to the list.
			aliasList1.addItem("alias1");       
        		aliasList1.addItem("alias2");       
			aliasList1.addItem("alias3");       

			aliasList2.addItem("alias4");       
        		aliasList2.addItem("alias5");       
			aliasList2.addItem("alias6");       

			aliasList3.addItem("alias7");       
        		aliasList3.addItem("alias8");
			aliasList3.addItem("alias9");       

			// add the lists of aliases to the list panel.
			constrain(list_panel, aliasList1, 0, 0, 1, 1,
               			GridBagConstraints.VERTICAL, GridBagConstraints.CENTER,
              			 0.0, 0.0, 0,0,0,0);

			constrain(list_panel, aliasList2, 1, 0, 1, 1,
               			GridBagConstraints.VERTICAL, GridBagConstraints.CENTER,
              			 0.0, 0.0, 0,0,0,0);

			constrain(list_panel, aliasList3, 2, 0, 1, 1,
		                  GridBagConstraints.VERTICAL, GridBagConstraints.CENTER,
                		   0.0, 0.0, 0,0,0,0);
			
			// add things to the frame.
			setLayout(gridbag);

			// The frame stacks rows 0 to 3: buttons, header, alias label, alias lists. The last
			// four arguments are insets in the order top, left, bottom, right.
			constrain(this, but_panel, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.WEST, 0.0, 0.0, 10,0,0,0);

			constrain(this, header_panel, 0, 1, 2, 1, GridBagConstraints.BOTH,
      		          GridBagConstraints.CENTER, 0.0, 0.0, 10,0,10,0); 

			// A gridwidth of 0 is REMAINDER, so this panel, like list_panel below, fills out the
			// rest of its row.
			constrain(this, panel, 0, 2, 0, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.WEST, 0.0, 0.0, 5,10,10,10);

			constrain(this, list_panel, 0, 3, 0, 1, GridBagConstraints.HORIZONTAL,
                                     GridBagConstraints.CENTER, 0.0, 0.0, 5,10,10,10);

			// pack sizes the frame to the preferred sizes of the laid-out panels before it becomes
			// visible.
			pack();
			show();
		}
		
                /**************************************************************************
		* Event handler 
                **************************************************************************/
		public boolean action(Event evt, Object arg)
		{
			String strMailTo, strMailCc, strMailBcc, strMailFcc, strAttach,strSubject,txt1;
			int i = 0;
                        // Cleared before the target is checked, so any action event reaching this
                        // handler, including Close, discards the previous recipient list.
                        toSend="";
			if(evt.target == close) 
        		{
				// hide the frame and destroy itself
				hide();
				// hide removes the window from the screen and dispose releases its native
				// resources; returning true marks the event as handled.
				dispose();
				return true;
        		}

			// the Send button is pressed.
        		else if(evt.target == send)
		  	{
       		  		// One buffer serves the To line; each later header starts a new buffer,
       		  		// because reusing it would repeat the earlier lines inside the next entry.
       		  		StringBuffer name = new StringBuffer();
       		  		Vector vMsg=new Vector();
                                strMailTo = tfMailTo.getText();
                                strMailCc = tfMailCc.getText();
			        strMailBcc = tfMailBcc.getText();
			        strMailFcc = tfMailFcc.getText();
                                strAttach = tfAttach.getText();
                                strSubject = tfSubject.getText();
                                txt1 = ta.getText();
                                
				if(!strMailTo.equals(""))
				{
				    // The header keeps the text as typed, commas included; only the toSend copy
				    // has its commas replaced by spaces.
				    name.append("To"+": "+strMailTo+"\n");
				    vMsg.addElement(name.toString());
				    // For example, "a@x,b@y" becomes "a@x b@y", and "a, b" becomes "a  b", with
				    // two spaces.
				    strMailTo=strMailTo.replace(',',' ');
          	                 toSend+=strMailTo+" ";
				}       
			
				if(!strMailCc.equals(""))
				{	
				    // A new buffer, so this entry holds only the Cc line and not the To line as
				    // well.
				    name=new StringBuffer();
				    name.append("Cc"+": "+strMailCc+"\n");
				    vMsg.addElement(name.toString());
				    
					strMailCc=strMailCc.replace(',',' ');
					toSend+=strMailCc+" ";
				 }

				// Bcc recipients are only added to the recipient list, not to the headers.
			 	if(!strMailBcc.equals("")){
				       strMailBcc=strMailBcc.replace(',',' ');
					toSend+=strMailBcc+" ";
				}
	
				if(!strAttach.equals(""))
				{
			            name = new StringBuffer();
				    name.append("Attachment: "+strAttach+"\n");
				    vMsg.addElement(name.toString());
				}
				
				if(!strSubject.equals(""))
			        {
			            name = new StringBuffer();
				    name.append("Subject: "+strSubject+"\n");
				    vMsg.addElement(name.toString());
				  } 
				 
				// A blank line separates the headers from the body, and it is added even when no
				// header was written.
				vMsg.addElement("\n");
				
				// An empty body adds nothing after the separator.
				if(!txt1.equals(""))
			            vMsg.addElement(txt1);

			 	array=new String[vMsg.size()];
			 	vMsg.copyInto(array);

			 	String s="";
				// Joins the pieces in order. For example, To "a" with body "hi" gives "To: a\n" +
				// "\n" + "hi", which is 9 characters.
				for(i=0;i<array.length;i++)
                        		s+=array[i];

			 	// The braces hold s.length(), a count of characters, so the example above prints
			 	// "SENDMAIL {9} a "; the line ending that println adds after s is not counted.
			 	out.println("SENDMAIL {"+s.length()+"} "+toSend);
			 	out.println(s);
			
                                // Only the visible fields are reset; array and toSend keep this
                                // Send's values for the getters.
                                tfMailTo.setText("");
                                tfMailCc.setText("");
                                tfMailBcc.setText("");
                                tfMailFcc.setText("");
                                tfAttach.setText("");				
                                tfSubject.setText("");
                                ta.setText("");
			  return true;
      			}
			  // Returning false for other targets leaves the event unhandled so it can propagate
			  // further.
			  return false;
		}

                /**************************************************************************
                * For automatic gridbag.
                **************************************************************************/

		public void constrain(Container container, Component component, int grid_x, 
      		 int grid_y, int grid_width, int grid_height, int fill, int anchor,
		double weight_x, double weight_y,int top,int left,int bottom,int right)
		{
			// A new constraints object is built for every component, so settings from one call do
			// not carry over to the next.
			GridBagConstraints temp = new GridBagConstraints();
			temp.gridx = grid_x;
			temp.gridy = grid_y;
			temp.gridwidth = grid_width;
			temp.gridheight = grid_height;
			temp.fill = fill;
			temp.anchor = anchor;
			temp.weightx = weight_x;
			temp.weighty = weight_y;
			// Insets are set only when their sum is positive; otherwise the GridBagConstraints
			// default of zero insets remains.
			if((top+bottom+left+right)>0)
                	temp.insets = new Insets(top,left,bottom,right);

			// Throws ClassCastException if the container's layout is not a GridBagLayout.
			GridBagLayout layout = (GridBagLayout) container.getLayout();
			layout.setConstraints(component, temp);
			container.add(component);

		}
						
		/**
		 * Shorthand that uses no fill, NORTHWEST anchoring, zero weights and no insets.
		 */
		public void constrain(Container container, Component component, int grid_x, 
      		 int grid_y, int grid_width, int grid_height)
		{
			constrain(container, component, grid_x, grid_y, grid_width, grid_height, 
      			GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 
              		0.0, 0.0,0, 0, 0, 0);
		}
		
		/**
		 * Like the six-argument form, but passes the given insets, which constrain applies only
		 * when their sum is positive.
		 */
		public void constrain(Container container, Component component, int grid_x, 
      		 int grid_y, int grid_width, int grid_height,int top,int left,int bottom,int right)
		{
			constrain(container, component, grid_x, grid_y, 
         		grid_width, grid_height, 
              		GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 
              		0.0, 0.0,top, left, bottom, right);
		}
		
		/**
		 * Returns the field itself, which is null before the first Send.
		 */
		public String[] getArray()
			{
			return(array);
			}
		/**
		 * Holds "" after any action event that was not Send, because action resets it on entry.
		 */
		public String getToSend()
			{
			return toSend;
			}				
}
