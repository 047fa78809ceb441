package sunw.custom;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Panel that lays out buttons with GridBagLayout, either directly one per cell or grouped inside a
 * single GridLayout row panel.
 */
public class ButtonPanel extends Panel {
	private GridBagLayout				gridbag;
	private StdGridBagConstraints	c;
	private Insets						theInsets;
	private Panel						gridPanel;
	private int					ipadx = 3;
	private int					ipady = 3;

	/**
	 * The next gridy location in the GridBag.  This is incremented
	 * each time addDivider() is called.
	 *
	 * @see #addDivider
	 */
	private int							gridy;	

	/**
	 * The number of buttons: the grid size when <em>usingGrid</em>
	 * is true, otherwise the number added via addButton().
	 *
	 * @see #usingGrid
	 */
	private int							numButtons;

	/**
	 * Have any buttons been added yet?  If not, then we must
	 * add the gridPanel to ourself when the first button arrives.
	 *
	 * @see #addButton
	 */
	private boolean						buttonsAdded = false;

	/**
	 * Are the buttons to be ordered in a grid (array)?
	 * If false, then each button is specifically positioned
	 * by GridBagLayout.
	 */
	private boolean						usingGrid = false;

	public ButtonPanel(Insets theInsets) {
		super();

		setLayout( gridbag = new GridBagLayout() );
		c = new StdGridBagConstraints();

		this.theInsets = theInsets;
	}

	/**
	 * Use a simple array of buttons as the GridBag component.
	 * All the buttons are initially laid out as a horizontal row.
	 */
	public ButtonPanel(int numButtons) {
		this(  new Insets( 3, 3, 3, 3 ) );

		this.numButtons = numButtons;

		gridPanel = new Panel();
		gridPanel.setLayout( new GridLayout( 1, numButtons, 6, 6 ) );
		usingGrid = true;
	}

	public ButtonPanel() {
		this(  new Insets( 3, 3, 3, 3 ) );
	}

	public void addButton( Button b ) {
		if (usingGrid) {
			// In grid mode the grid panel is added to this container only once, when the first
			// button arrives; later buttons go straight into the grid panel.
			if (! buttonsAdded) {
				c.reset();
				c.gridx = 0;
				c.gridy = gridy;
				c.ipadx = ipadx;
				// The grid panel gets two extra pixels of vertical padding over the button
				// padding.
				c.ipady = ipady + 2;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.anchor = GridBagConstraints.WEST;
				c.insets = theInsets;

				gridbag.setConstraints( gridPanel, c );
				add( gridPanel );
			}
			gridPanel.add( b );
		}
		else {
			// Without a grid each button takes the next cell in the current gridy row.
			numButtons++;

			c.reset();
			c.gridx = GridBagConstraints.RELATIVE;
			c.gridy = gridy;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.SOUTHWEST;
			c.insets = theInsets;
			// The x and y padding values are crossed here, so setPadding takes effect swapped for
			// buttons placed without a grid.
			c.ipady = ipadx;
			c.ipadx = ipady;

			gridbag.setConstraints( b, c );
			add( b );
		}

		buttonsAdded = true;
	}

	/**
	 * Add a divider (a horizontal line extending the width of the container).
	 */
	public void addDivider() {
		c.reset();

		// add a little more padding between the buttons and
		// the divider if the buttons exist
		if (buttonsAdded)				// if buttons have been added
			gridy++;

		// The divider takes its own row, and later buttons go on the row below it.
		c.gridy = gridy++;
		c.gridx = 0;

		Divider	d = new Divider();
		CustomUtil.addDivider( this, d, gridbag, c );
	}

	public void setInsets( Insets theInsets ) {
		this.theInsets = theInsets;
	}

	public Insets getInsets( Insets incoming ) {
		return theInsets;
	}

	/**
	 * Set the padding around each button.
	 *
	 * @see #addButton
	 */
	public void setPadding( int ipadx, int ipady ) {
		this.ipadx = ipadx;
		this.ipady = ipady;
	}
}
