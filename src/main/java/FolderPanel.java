/*
 * Builds a panel of five folder checkboxes plus a folder drop-down, and turns a folder pick into
 * save commands on the given stream. The constructor fetches folder names from the
 * EditorConnection, seeds the recent-folder queue from the first five names and lays the widgets
 * out in a grid. action records which folder was picked. When the parent editor's save option is
 * on and a folder was named, it writes the commands and marks the current list entry. For
 * drop-down picks it also rotates the queue into the checkbox labels.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.PrintStream;
import java.util.Vector;

class FolderPanel extends ConstrainPanel{

	/** This is a panel for the folders options.**/

	//GLOBAL Variables
	private String[] folders;
	private EditorConnection edc;
	private CheckboxGroup cgp;
	private Editor father;
	private PrintStream out;
	/**
	 * Holds exactly five folder names, empty when there are fewer folders; the last entry is the most recently used one, and the five
	 * checkbox labels are refreshed from it in order.
	 */
	private Vector queue = new Vector();
	/**
	 * The five boxes share one CheckboxGroup, so at most one of them is selected at a time.
	 */
	Checkbox fldr1, fldr2, fldr3, fldr4, fldr5;
	/**
	 * Lists every fetched folder after a leading "All Folders" entry that stands for no folder.
	 */
	Choice fldr_choice;
	private Font fldrFont;
	private Color fldrColor;

        GridBagLayout gbag2 = new GridBagLayout();

	public FolderPanel(EditorConnection edc, Editor father, PrintStream out){

		this.edc = edc;
		this.father = father;
		this.out = out;

		cgp = new CheckboxGroup();

		setFont( new Font("Courier", Font.BOLD, 16) );
		fldrColor = new Color( 32, 32, 255 );
		setLayout(gbag2);
		System.out.println( "in folder class");
		// Asks again until a non-null array comes back, with no cap on the number of attempts.
		do{
                folders = this.edc.getFolderNames();

		if( folders != null)
		{
		System.out.println("Getting Folders " + folders + " "+ (folders.length));
		for( int i = 0 ; i < folders.length ; i++)
		       System.out.println("Getting Folders" + "[" + i +"] " + folders[i]);
		}
		else
		    System.out.println("Getting Folders " + "null");
		}while(folders == null);

                // A slot holding the literal text "null" triggers a fresh fetch of the whole
                // array, repeated until that slot holds something else.
                for( int i = 0 ; i < folders.length ; i++)
		  while( folders[i].equals("null"))
		    folders = this.edc.getFolderNames();

		// MAKE A QUEUE WITH THE ORDER OF FOLDERS
		for( int i = 0 ; i < 5 ; i++)  queue.addElement(i < folders.length ? folders[i] : "");

		// FOLDER BUTTONS DESIGN
		fldr1 = new Checkbox( queue.elementAt(0).toString() , cgp, false);
		// The queue was seeded with the first five names padded by empty strings. For example,
		// folders {a, b, c} give [a, b, c, "", ""], so fldr4 and fldr5 get blank labels.
		fldr1.setForeground(fldrColor);

		fldr2 = new Checkbox( queue.elementAt(1).toString() , cgp, false );
		fldr2.setForeground(fldrColor);

		fldr3 = new Checkbox( queue.elementAt(2).toString() , cgp, false );
		fldr3.setForeground(fldrColor);

		fldr4 = new Checkbox( queue.elementAt(3).toString() , cgp, false );
		fldr4.setForeground(fldrColor);

		fldr5 = new Checkbox( queue.elementAt(4).toString() , cgp, false );
		fldr5.setForeground(fldrColor);

		fldr_choice = new Choice();
		fldr_choice.setBackground(Color.lightGray);
		fldr_choice.addItem( "All Folders" );
		for( int i = 0 ; i < folders.length ; i++ ) fldr_choice.addItem( folders[i] );

	        // Lays out three columns and two rows: checkboxes 1 to 3 across the top, then
	        // checkboxes 4 and 5 and the drop-down along the bottom.
	        constrain(this, fldr1, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3,
			0, 0, 0 , 0 , 0 );
		constrain(this, fldr2, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3,
			0, 0, 0 , 0 , 0 );
		constrain(this, fldr3, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3,
			0, 0, 0 , 0 , 0 );
		constrain(this, fldr4, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3,
			0, 0, 0 , 0 , 0 );
		constrain(this, fldr5, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.3,
			0, 0, 0 , 0 , 0 );
		constrain(this, fldr_choice, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
			0.3, 0, 0, 0 , 0 , 0);
	}//FolderPanel

	/**
	 * Returns true for every event, so none goes further. str ends empty when nothing or "All
	 * Folders" was picked, and that keeps the save step below from running.
	 */
	public boolean action(Event evt, Object arg) {
		// LOCAL VARIABLES
		String str = "";
               	boolean boolB = false;

		if( evt.target  == fldr1
		  || evt.target  == fldr2
		  || evt.target  == fldr3
		  || evt.target  == fldr4
		  || evt.target  == fldr5
		  || evt.target  == fldr_choice
                  )   {

			if( evt.target == fldr1
			   || evt.target == fldr2
			   || evt.target == fldr3
			   || evt.target == fldr4
			   || evt.target == fldr5 ) {

				// The label of the group's selected box is taken as the folder name.
				str = cgp.getCurrent().getLabel();
                        	boolB = true;
				boolB = false;

                        	System.out.println("folder selected  = " + str);
				//UPDATE THE QUEUE
				for( int i = 0 ; i< queue.size() ; i++) {
 	   	        	// Moves the first queue entry equal to the label to the end, marking it most
 	   	        	// recent; the checkbox labels are not redrawn on this path.
 	   	        	if( ((String)queue.elementAt(i) ).equals( str ) ) {
            	   	   		queue.removeElementAt(i);
            	   	   		queue.addElement(str);
            	   	   		// Stops after one move, since the moved entry now sits at the end
            	   	   		// where the loop would meet it again.
            	   	   		break;
            	         	}
         	        }// for i

			}//if check box
			else if( evt.target == fldr_choice ) {

				str = fldr_choice.getSelectedItem();
                        	if( str.equals( "All Folders" ) ){

					// "All Folders" names no folder, so it becomes an empty string.
					str = "";
				}
                        	if( !str.equals( "") && boolB == true)
				cgp.getCurrent().setState(false);

        		        // Only a drop-down pick leaves boolB true, so only that path later rotates
        		        // the queue into the labels.
        		        boolB = true;

                        	System.out.println("folder selected  = " + str);
			}//if choice
		}// if target

		// Runs only when the editor's default panel has save checked and a folder was named.
		if( father.bp.op.defaultPanel.save.getState()
		    && !str.equals("")  ){

			out.println( "FOLDERNAME " + str );
			// The commands count messages from one while Editor.mail_index counts from zero, so
			// index 4 is sent as SAVE 5 and DELETE 5.
			int i = Editor.mail_index+1;
			out.println( "SAVE " + i );
			out.println( "DELETE " + i );

			String pom = ListPanel.mailIndex.getItem(Editor.mail_index);

			// Replaces the first character of the current message-list entry with D, so "N hello"
			// becomes "D hello"; the entry must not be empty.
			String s_low = "D" + pom.substring(1);
			ListPanel.mailIndex.replaceItem( s_low, Editor.mail_index);
                        System.out.println("Saving mail " + i + " to folder " + str);
			// After writing the commands, the default panel is switched to its none option.
			father.bp.op.defaultPanel.none.setState(true);

			if( boolB == true)  {
			 //UPDATE THE QUEUE & CHANGE LABELS
			 queue.removeElementAt(0);
			 queue.addElement(str);
	                 fldr1.setLabel( queue.elementAt(0).toString() );
			 fldr1.addNotify();
        	         fldr2.setLabel( queue.elementAt(1).toString() );
			 fldr2.addNotify();
	                 fldr3.setLabel( queue.elementAt(2).toString() );
			 fldr3.addNotify();
        	         fldr4.setLabel( queue.elementAt(3).toString() );
			 fldr4.addNotify();
	                 fldr5.setLabel( queue.elementAt(4).toString() );
			 fldr5.addNotify();

			 str = "";
			 fldr_choice.select(0);
			}
		}//if save

		return true;
	}//action

}// end of Folder class
