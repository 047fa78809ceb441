/*
 * Lays out the applet's top strip and turns mouse events on its five image buttons into hints and
 * actions. The constructor loads the button images from ed's code base, builds each sub-panel and
 * stacks them with constrain, which fills a GridBagConstraints and adds the component. handleEvent
 * shows a hint in the status field while the pointer is over a button and restores the banner when
 * it leaves. On a press it opens a compose, forward, reply or save frame, using message data read
 * from conn, or hands the click to op.
 */
import gjt.ImageButton;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.PrintStream;

/**
 * Top strip of the mail applet: five image buttons, a status line, the options cards (mail actions
 * or the custom font and folder choices) and the folder cards, stacked in rows 0 to 3 of one
 * GridBagLayout.
 */
class ButtonPanel extends Panel
{
  private Editor       ed;
  private ImageButton  cmp_but,fwd_but,reply_but,save_but,cust_but;
  OptionsPanel         op;
  FolderOptionsPanel   fop;
  Checkbox             cbox1,cbox2,cbox3,cbox4;
  Choice               choice1,choice2,choice3;
  private ComposeFrame   cmpframe;
  private ReplyFrame     replyframe;
  private SaveFrame      saveframe;
  private Panel        but_panel,cbox_panel,lbl_panel,custom_panel;
  private Label        label;
  private TextField    tf;
  /**
   * One layout instance is set on but_panel, lbl_panel, cbox_panel, custom_panel and this panel,
   * and every constrain call reads it back through getLayout.
   */
  GridBagLayout        gridbag = new GridBagLayout();
  /**
   * outprn is only passed on to the frames and to fop; conn is also read directly for the message
   * text, header, subject and addresses used by forward and reply.
   */
  private PrintStream     outprn;
  EditorConnection        conn;
  private Font         cboxFont,choiceFont;
  private Color        cboxColor;

  public ButtonPanel(Editor ed, PrintStream outprn, EditorConnection conn)
  {
    this.ed     = ed;
    this.outprn = outprn;
    this.conn   = conn;
    CheckboxGroup grp   = new CheckboxGroup();

    but_panel   = new Panel();
    cbox_panel  = new Panel();
    lbl_panel   = new Panel();
    custom_panel= new Panel();

    cboxFont  = new Font("Courier",Font.BOLD,22);
    choiceFont= new Font("Courier",Font.BOLD,20);
    cboxColor = new Color(24,96,0);

    but_panel.setLayout(new FlowLayout());
    // constrain casts the container's layout to GridBagLayout, so a GridBagLayout must be set on a
    // container before any constrain call that targets it.
    but_panel.setLayout(gridbag);
    
    // Image paths are resolved against ed's code base; handleEvent later tells the five buttons
    // apart only by object identity.
    cmp_but   = new ImageButton(ed.getImage(ed.getCodeBase(),"images/cmpmail_1.gif"));
    fwd_but   = new ImageButton(ed.getImage(ed.getCodeBase(),"images/mail_lots1.gif"));
    reply_but = new ImageButton(ed.getImage(ed.getCodeBase(),"images/mb3_1.gif"));
    save_but  = new ImageButton(ed.getImage(ed.getCodeBase(),"images/eyemail_1.gif"));
    cust_but  = new ImageButton(ed.getImage(ed.getCodeBase(),"images/custom_1.gif"));

    // Each button sits in its own column of row 0 and takes a 0.3 share of the spare width, so the
    // five are spread evenly.
    constrain(but_panel, cmp_but,   0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(but_panel, fwd_but,   1, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(but_panel, reply_but, 2, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(but_panel, save_but,  3, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(but_panel, cust_but,  4, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    lbl_panel.setLayout(gridbag);

    // A 77-column read-only status field; its starting text must match the text restored on
    // MOUSE_EXIT in handleEvent, or leaving a button would show a different banner.
    tf = new TextField(77); 
    tf.setEditable(false);
    tf.setFont(new Font("Courier",Font.BOLD | Font.ITALIC,14));
    tf.setBackground(Color.black);
    tf.setForeground(Color.white);
    tf.setText("...WEBMAIL... by Acme Mail Lab");
    constrain(lbl_panel, tf, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    cbox_panel.setLayout(gridbag);
    // All four boxes share grp, so checking one unchecks the others; None starts checked.
    cbox1 = new Checkbox("Delete Mail",   grp, false);
    
    cbox1.setFont(cboxFont);
    cbox1.setForeground(cboxColor);

    cbox2 = new Checkbox("Undelete Mail", grp, false);

    cbox2.setFont(cboxFont);
    cbox2.setForeground(cboxColor);

    cbox3 = new Checkbox("Expunge Mails", grp, false);

    cbox3.setFont(cboxFont);
    cbox3.setForeground(cboxColor);

    cbox4 = new Checkbox("None",          grp, true);
    cbox4.setFont(cboxFont);
    cbox4.setForeground(cboxColor);

    constrain(cbox_panel, cbox1, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(cbox_panel, cbox2, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(cbox_panel, cbox3, 2, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(cbox_panel, cbox4, 3, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    custom_panel.setLayout(gridbag);
    choice1 = new Choice();
    choice2 = new Choice();
    choice3 = new Choice();

    choice1.setFont(choiceFont);
    choice1.setBackground(Color.lightGray);
    // The first item of each list is a caption, and a new Choice shows its first item selected, so
    // real values start at index 1; in choice2, index 3 is "20".
    choice1.addItem("Font Style");
    choice1.addItem("Helvitica");
    choice1.addItem("Courier");
    choice1.addItem("TimesRoman");
    choice1.addItem("Dialog");
    choice1.addItem("Symbol");

    choice2.setBackground(Color.lightGray);
    choice2.setFont(choiceFont);
    choice2.addItem("Header Font Size");
    choice2.addItem("18");
    choice2.addItem("19");
    choice2.addItem("20");
    choice2.addItem("21");
    choice2.addItem("22");

    choice3.setBackground(Color.lightGray);
    choice3.setFont(choiceFont);
    choice3.addItem("Text Font Size");
    choice3.addItem("10");
    choice3.addItem("11");
    choice3.addItem("12");
    choice3.addItem("13");
    choice3.addItem("14");
    choice3.addItem("15");

    constrain(custom_panel, choice1, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(custom_panel, choice2, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);
    constrain(custom_panel, choice3, 2, 0, 1, 1, 0, GridBagConstraints.CENTER, .3, 0.0, 0 , 0 ,  0, 0);

    setLayout(gridbag);
    // Rows 0 to 3 of this panel: each child spans two columns, stretches horizontally (fill 2 is
    // HORIZONTAL), sits against the west edge and gets a 10-pixel top inset.
    constrain(this, but_panel,    0 ,  0, 2, 1, 2,GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
    constrain(this, lbl_panel,    0 ,  1, 2, 1, 2,GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
    op  = new OptionsPanel();
    fop = new FolderOptionsPanel(conn, ed, outprn);
    constrain(this, op,           0 ,  2, 2, 1, 2,GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
    constrain(this, fop,          0 ,  3, 2, 1, 2,GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 0, 0);
  }

  /**
   * Fills a fresh GridBagConstraints from the arguments, registers it for comp and adds comp to c.
   * Insets are set only when the four values sum above zero; (10,0,0,0) leaves a 10-pixel gap
   * above, while all zeros keep the default zero insets. If c does not use a GridBagLayout, the
   * cast throws ClassCastException.
   */
  public   void constrain(Container c, Component comp, int gridx,int gridy,int gridwidth,int gridheight,
                                       int fill,int anchor, double weightx, double weighty,
                                       int top, int left, int bottom, int right) 
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx  = gridx;
    gbc.gridy  = gridy;
    gbc.gridwidth  = gridwidth;
    gbc.gridheight = gridheight;
    gbc.fill   = fill;
    gbc.anchor = anchor;
    gbc.weightx= weightx;
    gbc.weighty= weighty;

    if (top+bottom+left+right > 0) //  if there is a non zero inset
      gbc.insets  = new Insets(top,left, bottom,right);

    GridBagLayout gbag = (GridBagLayout)c.getLayout();
    gbag.setConstraints(comp, gbc);
    c.add(comp);
  }

  /**
   * Places comp with no fill, no weight and no insets, anchored to the north-west corner of its
   * cell.
   */
  public void constrain(Container c, Component comp, int gridx, int gridy,int gridwidth,int gridheight) 
  {
    constrain(c, comp, gridx, gridy, gridwidth, gridheight, 0, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0,0,0,0);
  }

  /**
   * Same as the short form, but with the given insets.
   */
  public void constrain(Container c, Component comp, int gridx, int gridy,int gridwidth, int gridheight, int top, int left, int bottom,int right) 
  {
      constrain(c, comp, gridx, gridy, gridwidth, gridheight,0,GridBagConstraints.NORTHWEST,0.0, 0.0,top,left,bottom,right);  
  }

  /**
   * Returns true only for a handled button press. Enter and exit events, presses on other targets
   * and presses whose handling throws all return false, so AWT passes the event on to the parent
   * container.
   */
  public boolean handleEvent(Event ev)
  {
    if(ev.id==Event.MOUSE_ENTER)
    {
     // The hint shown depends on which of the five button objects the pointer entered; entering
     // any other target leaves the text unchanged.
     if(ev.target==cmp_but)
       tf.setText("Compose and send/post a message......");
     else if (ev.target==fwd_but)
       tf.setText("Forward the currently selected message......");
     else if(ev.target==reply_but)
       tf.setText("Reply to currently selected message......");
     else if (ev.target==save_but)
       tf.setText("Save the currently selected message......");
     else if (ev.target==cust_but)
       tf.setText("Choose fonts and folder style......");
    }

    if(ev.id==Event.MOUSE_EXIT)
    {
     // Only leaving one of the five buttons restores the banner; exits from other components leave
     // the current text in place.
     if(ev.target==cmp_but || ev.target==fwd_but || ev.target==reply_but || ev.target==save_but || ev.target==cust_but)
       tf.setText("...WEBMAIL... by Acme Mail Lab");
    }

    if(ev.id==Event.MOUSE_DOWN)
    {
      if (ev.target==cmp_but)
      { 
        // Any exception while building or showing the frame turns the press into an unhandled
        // event.
        try {
          System.out.println("Composing mail..  wait");
          tf.setText("Displaying Compose Mail Frame....");
          cmpframe = new ComposeFrame(ed,"Compose",outprn);
          cmpframe.show();

          return true;
        } catch(Exception e) { return false; }
      }

      else if (ev.target==fwd_but)
      { 
        try {
          System.out.println("Forwarding mail..  wait");
          tf.setText("Displaying Forward Mail Frame....");

          // The forwarded body is two blank lines, a separator line, the original header, a
          // newline and the original text. The subject gets " (fwd)" appended, so "Hello" becomes
          // "Hello (fwd)".
          String txt = "\n\n---------- Forwarded message ----------\n"+conn.getMsgHeader()+"\n"+conn.getMsgText();
          String fwds = conn.getSubject()+" (fwd)";
          
          cmpframe = new ComposeFrame(ed,"Forward",outprn,txt,fwds);
          return true;
        } catch (Exception e) { return false; }
      }

      else if (ev.target==reply_but)
      { 
        try {
          System.out.println("Replying to mail..  wait");
          tf.setText("Displaying Reply Mail Frame....");
          StringBuffer txt = new StringBuffer(conn.getMsgText());          
          // Reply goes to the sender, with the original To and Cc joined by ", " as the copy list
          // (none when the message had no Cc), and the subject prefixed with "Re: ".
          replyframe = new ReplyFrame(ed,"Reply",outprn,conn.getFrom(),conn.getCc().equals("") ? "" :
					       (conn.getTo()+", "+conn.getCc()),
				      "","","Re: "+conn.getSubject(),
				      new String(txt));
          return true;
        } catch (Exception e) { return false; }
      }

      else if (ev.target==save_but)
      { 
        try {
          System.out.println("Saving mail..  wait");
          tf.setText("Displaying Save Mail Frame....");
          saveframe = new SaveFrame(ed,"Save",outprn);
          return true;
        } catch (Exception e) { return false; }
      }

      else if (ev.target==cust_but)
      {
        // The custom button opens no frame; it only calls op.showCustom and reports the press as
        // handled.
        op.showCustom();
        return true;
      }
    }
    return false;
  }
}
