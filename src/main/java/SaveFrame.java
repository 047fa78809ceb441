/*
 * Builds an AWT window where the user types a folder name and saves the currently selected mail
 * message into it. A click on the save image button stores the typed name in the static FolderName
 * and reveals a Yes/No prompt. Yes marks the selected entry in ListPanel.mailIndex as deleted and
 * writes DELETE, FOLDERNAME and SAVE commands to the PrintStream. It also adds the folder to the
 * editor's folder choice and to CabinetPanel.cabIndex. The exit image button closes the window,
 * and a read-only field describes whichever image button the mouse is over. Yes stays hidden until
 * a save click, so FolderName is always set before Yes reads it.
 */
import gjt.ImageButton;

import java.awt.Button;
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
import java.awt.Panel;
import java.awt.TextField;
import java.io.PrintStream;

/**
 * A popup window for saving selected mail to
 * file.
 */

class SaveFrame extends Frame {

    private ImageButton savemail, okfr;
    private Label lbl1, lbl2;
    private TextField tf1, tf2, butDesc, fldrResponse;
    private Panel butPanel, folderPanel, lblPanel, queryPanel;
    private Button yes_but, no_but;;
    private Font buttonFont;
    private Color buttonColor;
    /**
     * Static, so every SaveFrame shares the last name typed: a save click writes it and the Yes
     * handler reads it.
     */
    static String FolderName = "";
    private Editor editor;
    private PrintStream out;
    /**
     * Set to true when Yes is pressed and never cleared in this class.
     */
    static boolean newFolderCreated;

    /**
     * This one instance is the layout of the frame and all four panels; constrains casts each
     * container's layout back to GridBagLayout.
     */
    GridBagLayout gridbag = new GridBagLayout();

    /**
     * Builds, packs and shows the window at once. The editor supplies the button images, and out
     * receives the server commands.
     */
    public SaveFrame(Editor editor, String title, PrintStream out) {
	super(title + " Mail");
	this.editor = editor;    
	this.out = out;

	setBackground(new Color(0xFF, 0xE4, 0xE1));
      
	//Panel for buttons
	butPanel = new Panel();
	butPanel.setLayout(new FlowLayout());
	// Replaces the FlowLayout set just above. constrains needs a GridBagLayout here because it
	// casts getLayout().
	butPanel.setLayout(gridbag);
	butPanel.setFont(new Font("Helvitica", Font.BOLD, 18));

	// Both images are loaded relative to the editor's code base.
	savemail = new ImageButton(this.editor.getImage(this.editor.getCodeBase(), "images/savemail_1.gif"));
	okfr = new ImageButton(this.editor.getImage(this.editor.getCodeBase(), "images/exit_1.gif"));

	constrains(butPanel, savemail, 0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER , 0.3,0.0,0,0,0,0);

	constrains(butPanel, okfr, 1,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER , 0.3,0.0,0,0,0,0);

	// Panel for the button descriptions
	lblPanel = new Panel();
	lblPanel.setLayout(gridbag);

	butDesc = new TextField(50);
	butDesc.setEditable(false);
	butDesc.setFont(new Font("Courier",Font.BOLD | Font.ITALIC , 14));
	butDesc.setText("Frame to save mail to a specific folder...");
	butDesc.setBackground(Color.black);
	butDesc.setForeground(Color.white);
	constrains(lblPanel, butDesc, 0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER , 0.3,0.0,0,0,0,0);

	// Panel for the folder name
	folderPanel = new Panel();
	folderPanel.setLayout(gridbag);
	folderPanel.setFont(new Font("Courier", Font.BOLD, 20));

	lbl1 = new Label("Save Mail to Folder:");
	lbl1.setForeground(new Color(0x18,0x60,0x00));
	constrains(folderPanel, lbl1, 0,0,1,1);
     
	tf1 = new TextField(40);
	tf1.setFont(new Font("Courier", Font.BOLD, 14));
	constrains(folderPanel, tf1, 1,0,1,1);

	buttonFont = new Font("Courier", Font.BOLD, 22);
	buttonColor = new Color(0x48,0x00,0x60);
	
	// Panel Response from adding new folders
	queryPanel = new Panel();
	queryPanel.setLayout(gridbag);

	CheckboxGroup nf = new CheckboxGroup();     
	
	fldrResponse = new TextField(50);
	fldrResponse.setFont(new Font("Helvitica", Font.BOLD, 14));
	fldrResponse.setForeground(new Color(0x18, 0x60, 0x00));
	fldrResponse.setEditable(false);

	yes_but = new Button(" Yes ");
	yes_but.setFont(buttonFont);
	yes_but.setForeground(buttonColor);
	yes_but.setBackground(Color.lightGray);
	    
	no_but = new Button(" No ");
	no_but.setFont(buttonFont);
	no_but.setBackground(Color.lightGray);
	no_but.setForeground(buttonColor);

	// The prompt field and the Yes/No buttons start hidden and appear only after a save click.
	fldrResponse.show(false);
	yes_but.show(false);
	no_but.show(false);
	this.pack();
	
	constrains(queryPanel, fldrResponse, 0,0,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);
	    
	constrains(queryPanel, yes_but, 1,0,1,1, GridBagConstraints.NONE, GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);
	
	constrains(queryPanel, no_but, 2,0,1,1, GridBagConstraints.NONE, GridBagConstraints.CENTER,0.3,0.0,0,0,0,0);
	
	setLayout(gridbag);	

	// The frame stacks four rows, each spanning two columns: image buttons, description, folder
	// entry, then the Yes/No prompt.
	constrains(this, butPanel, 0,0,2,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST ,0.0,0.0,10,0,0,0);	
	constrains(this, lblPanel, 0,1,2,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,0,10,0);
	constrains(this, folderPanel, 0,2,2,1, GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,0,10,0);
	constrains(this, queryPanel, 0,3,2,1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.0,0.0,10,0,10,0);
	
	this.pack();

	show();  
    }

    /**
     * Builds fresh constraints for each call, registers them for the component and adds it to the
     * container. Insets are set only when the four margins sum above zero; for example, 10,0,10,0
     * sums to 20 and gives Insets(10,0,10,0), while all zeros keep the default.
     */
    public void constrains(Container container, Component component,
			   int grid_x, int grid_y,
			   int grid_width, int grid_height,
			   int fill, int anchor,
			   double weight_x, double weight_y,
			   int top, int left, int bottom , int right)
    {
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = grid_x;
	c.gridy = grid_y;
	c.gridwidth = grid_width;
	c.gridheight = grid_height;
	c.fill = fill;
	c.anchor =  anchor;
	c.weightx = weight_x;
	c.weighty = weight_y;
	
	if((top+bottom+left+right) > 0) 
	    c.insets = new Insets(top,left,bottom,right);

	((GridBagLayout)container.getLayout()).setConstraints(component, c);
	container.add(component);
    }

    //Basic Constraints
    public void constrains(Container container, Component component,
			   int grid_x, int grid_y,
			   int grid_width, int grid_height)
    {
	// Defaults: no fill, anchored northwest, zero weights and no insets.
	constrains (container, component,grid_x, grid_y,
		    grid_width, grid_height,
		    GridBagConstraints.NONE,
		    GridBagConstraints.NORTHWEST,
		    0.0,0.0, 0,0,0,0);
    }

    // Constraints with insets
    public void constrains(Container container, Component component,
			   int grid_x, int grid_y,
			   int grid_width, int grid_height,
			   int top, int left, int bottom, int right)
    {
	// Same defaults as the basic form, with caller-supplied margins.
	constrains(container, component, grid_x, grid_y,
		   grid_width, grid_height,
		   GridBagConstraints.NONE, 
		   GridBagConstraints.NORTHWEST,
		   0.0,0.0, top,left,bottom,right); 
    }

    /**
     * Uses the AWT 1.0 event model: it returns true when it handles an event and false so that
     * others see it.
     */
    public boolean handleEvent(Event event)
    {
	//for Button Description besides buttons
	if (event.id == Event.MOUSE_ENTER){
	    if (event.target == savemail) 
		butDesc.setText("Save Mail in specified folder......");
	    else if (event.target == okfr) 
		butDesc.setText("Close frame......");
	}
     
	// Leaving either image button restores the default description.
	if (event.id == Event.MOUSE_EXIT){
	    if (event.target == savemail){
		butDesc.setText("Frame to save mail to a specific folder...");
	    }
	    else if (event.target == okfr){
		butDesc.setText("Frame to save mail to a specific folder...");
	    }
	}
       
	// Buttons are told apart by their labels, so " Yes " and " No " must match the constructor's
	// text, spaces included.
	if(event.target instanceof Button && event.id == Event.ACTION_EVENT) {
	    if (event.arg.equals(" Yes ")){
		fldrResponse.setText("Message saved in '"+FolderName+"' and marked deleted");
		
		//Send Message to mail server
		    String selection = ListPanel.mailIndex.getItem(Editor.mail_index); 
		    // The entry's first character is replaced with D to show it as deleted in the list.
		    selection = "D"+selection.substring(1);
		    ListPanel.mailIndex.replaceItem(selection,Editor.mail_index);

		    // mail_index is zero-based and the server commands use one-based numbers; index 2
		    // sends "DELETE 3" and "SAVE 3".
		    int number_choice = Editor.mail_index + 1 ;
		    out.println("DELETE " + number_choice);
		    out.println("FOLDERNAME "+ FolderName);
		    out.println("SAVE " + number_choice);
		    
		    newFolderCreated = true;
  		
		    //add new folder to lists in Folder panel
		    editor.bp.fop.defaultsPanel.fldr_choice.addItem(FolderName); 
		    
		    //Update cabIndex
		    CabinetPanel.cabIndex.addItem("/home/B8F/mailuser/mail/"+FolderName); 
		
		return true;
	    }
	    
	    else if (event.arg.equals(" No ")){
		// Only the prompt text changes; no command is sent.
		fldrResponse.setText("Save message cancelled");
		return true;
	    }
	}
			    	

	// for Mouse Click on Buttons
	if (event.id == Event.MOUSE_DOWN)
	    {
		// Closes the window and releases its native resources.
		if (event.target == okfr){
		    hide();
		    dispose();
		    return true;
		}  
		else if(event.target == savemail){
		    FolderName = tf1.getText();
		   
		    System.out.println("folder doesn't exist");
		    // After the prompt is made visible, pack recomputes the frame size to fit it.
		    fldrResponse.show(true);
		    fldrResponse.setText("Folder '"+FolderName+"' doesn't exist. Create new folder?");
		    yes_but.show(true);
		    no_but.show(true);
		    this.pack();
		    this.show();
		    
		    return true;
		}
	    }
	// Unhandled events fall through as false.
	return false;
    }
    
}
