package sunw.custom;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

import sunw.server.util.awt.ThreeDPanel;

/**
 * Scrollable list of SelectableComponents with an optional title row. Scrolling hides the items
 * above the top visible row, and the layout then shows the rest from the top.
 */
public
class GraphicItemList extends Panel
{
	Scrollbar scrollbar;
	ThreeDPanel insetPanel;
	Panel localPanel;
	Panel titlePanel;
	SelectableComponent sampleComponent;
	SelectableComponent titleComponent;
	SelectableComponent selectedComponent;
	/**
	 * Holds the items in the same order as the children of localPanel; every add, insert and
	 * delete changes both together.
	 */
	Vector componentList;
	int firstVisibleItem;
	int componentHeight;
	int componentWidth;
	int selectedIndex = -1;
	int numRows;
	boolean requireSelection = false;

	/**
     * Creates a list of five rows with a scrollbar.
     * Only one	item can be selected at a time.
     */
	public GraphicItemList() {
		this( 5, true );
	}

	/**
     * Creates a list of <code>rows</code> rows
	 * and optionally specifies that a scrollbar
	 * is displayed.
     */
	public GraphicItemList(int rows, boolean scroll)
	{
		super();
		
		this.numRows = rows;

		setLayout( new BorderLayout(5, 2) );
		componentList = new Vector( 30 );
		// The default row height, until setSampleComponent sets it from the sample's minimum size.
		componentHeight = 28;
		componentWidth = 0;

		if (scroll) {
			scrollbar = new Scrollbar( Scrollbar.VERTICAL,
										 0, 1,
										 0, 1);
		} else {
			scrollbar = null;
		}

// Create the inset panel holding the items.  Only a few of the
// items are ever visible; the rest are scrolled out of view.
		insetPanel = new ThreeDPanel();
		insetPanel.setLayout( new BorderLayout() );


		titlePanel = new Panel();
		titlePanel.setLayout( new BorderLayout() );

		add( "North", titlePanel);
		add( "Center", insetPanel );
		if (scroll) {
			add( "East", scrollbar );
		}

		localPanel = new Panel();
		localPanel.setLayout( new ListLayout() );
		insetPanel.add( "Center", localPanel );
	}

	/**
	 * Update the scrollbar range to the number of items and
	 * the number of visible rows.
	 */
	private void adjustScrollbar() {
		if (scrollbar != null) {
			int	rows = getRows();
			// The maximum is the index of the last item, held to at least 1 so the range never
			// closes up when the list is empty.
			int max = Math.max( (localPanel.countComponents() - 1), 1);
			int visible = Math.max( rows, 1 );
			int value = scrollbar.getValue();

			scrollbar.setValues( value, visible, 0, max );
		}
	}

	private void revalidate_2() {
		localPanel.invalidate();
		localPanel.validate();	// localPanel lays out contents
	}

	/**
	 * Scroll the entire list by one row.
	 * @param on 	true if scrolling a line up; false if scrolling a line down
	 *
	 */
	private boolean moveByLine( boolean on ) {
		boolean result = true;
		int	c = localPanel.countComponents();
		int	newValue = scrollbar.getValue();

		if (c > 0) {	// if there are contents
			// Scrolling down hides the item just above the new top row; scrolling up shows the
			// item at the new top row again.
			if ((! on) || (newValue < 0)) {
				if (newValue > 0) {
					localPanel.getComponent( newValue - 1 ).hide();
				}
			} else {
				localPanel.getComponent( newValue ).show();
			}

			// Records the new top row so the page and absolute scrolls know which items are
			// hidden.
			firstVisibleItem = newValue;

			localPanel.layout();	// localPanel lays out contents
		}

		return result;
	}

	public SelectableComponent getSampleComponent() {
		return sampleComponent;
	}
	/**
	 * Set the sample component of the list. Its minimum size
	 * determines the row height and the width of the list.
	 */
	public void setSampleComponent( SelectableComponent newItem ) {
		sampleComponent = newItem;
		sampleComponent.insets();

		// The row height is used as a divisor in getRows, so a sample with zero minimum height
		// gives a division by zero.
		componentHeight = sampleComponent.minimumSize().height;
		componentWidth = sampleComponent.minimumSize().width;
	}

	/**
	 * The component displayed at the top of the GraphicItemList, above
	 * the scrollable area.
	 */
	public SelectableComponent getTitleComponent() {
		return titleComponent;
	}

	public void setTitleComponent(SelectableComponent t) {
		if (titleComponent != null) {	// if one already installed
			titlePanel.remove( titleComponent );
		}

		titleComponent = t;
		titlePanel.add( "Center", titleComponent );
	}

	/**
	 * Whether this GraphicItemList requires that one item
	 * be selected at all times.  False means that it is possible that
	 * no item in the list is selected.
	 */
	public boolean getRequireSelection() {
		return requireSelection;
	}

	/**
	 * Set whether this GraphicItemList requires that one item
	 * be selected at all times.  False means that it is possible that
	 * no item in the list is selected.
	 */
	public void setRequireSelection( boolean required ) {
		requireSelection = required;
	}

    synchronized public Dimension preferredSize() {
		return minimumSize();
    }

    synchronized public Dimension minimumSize() {
		// The width never goes below the current width, so the list does not shrink across the
		// screen.
		int w = Math.max(componentWidth, size().width);
		int h;
		int	rows = getRows();

		if (rows > 0) {	// if current size is capable of displaying at least 1 row
			// Keeps the current number of visible rows so that relayout keeps the list's height.
			h = rows;			// calculate min size to show the SAME height as current size
		} else {
			h = numRows;
		}
		h = h * componentHeight;	// convert to pixels

		if (titleComponent != null) {
			h += titleComponent.size().height + 2;
		}

		return new Dimension( w, h );
    }

	@Override
	public void update(Graphics g) {
		// Paints without clearing first, to avoid flicker.
		paint(g);
	}

	@Override
	public void validate() {
		super.validate();
		adjustScrollbar();
	}

	/**
	 * Handles item selection on mouse down and scrolling of the list.
     */
	@Override
	public boolean handleEvent(Event evt) {
		boolean result = true;			// we'll default to consuming events

		switch ( evt.id ) {
		   case Event.MOUSE_DOWN:
		   		// A click on the selected item deselects it unless requireSelection is set; a
		   		// click on any other item moves the selection to it. LIST_SELECT or LIST_DESELECT
		   		// is posted first, then ACTION_EVENT.
		   		if ((evt.target instanceof SelectableComponent)) {
						if (selectedComponent != evt.target) {
							if (selectedComponent != null) {
								selectedComponent.toggleSelected();
							}
							selectedComponent = ((SelectableComponent)evt.target);
							selectedComponent.toggleSelected();
							for (int ii = 0; ii < componentList.size(); ii++) {
								if (componentList.elementAt(ii) == selectedComponent) {
									selectedIndex = ii;
								}
							}
							postEvent( new Event( this, Event.LIST_SELECT, evt.target ) );
						} else {	// If it was the selected component then it was deselected.
							if (requireSelection) {
								return true;
							}
							selectedComponent.toggleSelected();
							selectedComponent = null;
							selectedIndex = -1;
							postEvent( new Event( this, Event.LIST_DESELECT, evt.target ) );
						}

				  		postEvent( new Event( evt.target, Event.ACTION_EVENT, this ) );
				} else {	// E.g., if a different kind of component is being used.
						result = mouseDown( evt, evt.x, evt.y );
				}
				break;

		case Event.SCROLL_LINE_UP:
			result = moveByLine( true );
			break;

		case Event.SCROLL_LINE_DOWN:
			result = moveByLine( false );
			break;

		case Event.SCROLL_PAGE_UP:
			int	vv;

			if (localPanel.countComponents() > 0) {
				// Paging up shows every hidden item from the new scroll value up to the old top
				// row.
				for (vv = scrollbar.getValue(); vv < firstVisibleItem; vv++) {
					localPanel.getComponent( vv ).show();
				}

				firstVisibleItem = scrollbar.getValue();

				localPanel.layout();	// localPanel lays out contents
			}
			break;

		case Event.SCROLL_PAGE_DOWN:
			if (localPanel.countComponents() > 0) {
				// Paging down hides every item from the old top row up to the new scroll value.
				for (vv = firstVisibleItem; vv < scrollbar.getValue(); vv++) {
					localPanel.getComponent( vv ).hide();
				}

				firstVisibleItem = scrollbar.getValue();

				localPanel.layout();	// localPanel lays out contents
			}
			break;

		case Event.SCROLL_ABSOLUTE:
			scrollToLocation();
			break;

		default:
			result = false;
		}

		return result;
	}

	/**
	 * Make this item visible IF it is not currently.
	 */
	public void makeVisible( int which ) {
		if (scrollbar != null) {
			int	base = scrollbar.getValue();
			// An item is already visible when its index lies between the scroll value and the
			// scroll value plus the visible count.
			if ((which < base) || (which > (base + scrollbar.getVisible()))) {
				scrollbar.setValue( which );
				scrollToLocation();
			}
		}
	}

	private void scrollToLocation() {
		int	vv;
		int	c = localPanel.countComponents();

		if (c == 0)
			return;					// bail out

		int	scrollValue = scrollbar.getValue();

		// Hides or shows only the items between the old and the new top row, so each item is
		// changed at most once.
		if (firstVisibleItem < scrollValue) {
			for (vv = firstVisibleItem; vv < scrollValue; vv++) {
				localPanel.getComponent( vv ).hide();
			}
		}
		else {
			for (vv = scrollValue; vv < firstVisibleItem; vv++) {
				localPanel.getComponent( vv ).show();
			}
		}

		firstVisibleItem = scrollbar.getValue();

		localPanel.layout();	// localPanel lays out contents
	}

	public int countItems() {
		return localPanel.countComponents();
	}

	public SelectableComponent getItem( int which ) {
		return (SelectableComponent) localPanel.getComponent( which );
	}

	/**
	 * Get the index of the incoming SelectableComponent.
	 */
	public int getIndex( SelectableComponent c ) {
		return componentList.indexOf( c );
	}

	public synchronized void addItem( SelectableComponent c )
	{
		componentList.addElement( c );
		localPanel.add( c );
		adjustScrollbar();
		revalidate_2();
	}

	public synchronized SelectableLabel addItem( String label )
	{
		SelectableLabel l = new SelectableLabel( label );
		addItem( l );
		return l;
	}

	public synchronized void insertItem( SelectableComponent c, int index ) {
		componentList.insertElementAt( c, index );
		localPanel.add( c, index );
		adjustScrollbar();
		revalidate_2();
	}

	public synchronized SelectableLabel insertItem( String label, int index )
	{
		SelectableLabel l = new SelectableLabel(label);
		insertItem( l, index );
		return l;
	}

	public synchronized void clear()
	{
		componentList.removeAllElements();
		localPanel.removeAll();
		localPanel.invalidate();
		localPanel.validate();
		firstVisibleItem = 0;
		selectedComponent = null;
		selectedIndex = -1;
	}

	public synchronized void delItem( int index ) {
		SelectableComponent	del = (SelectableComponent) localPanel.getComponent( index );

		componentList.removeElementAt( index );
		localPanel.remove( del );
		adjustScrollbar();
		revalidate_2();
	}

	public synchronized void delItem( SelectableComponent ss ) {
		componentList.removeElement( ss );
		localPanel.remove( ss );
		adjustScrollbar();
		localPanel.invalidate();
		localPanel.validate();
	}

	public synchronized void delItems( int start, int end )
	{
		// Deletes from the end backwards so the indexes still to be deleted do not shift; both
		// ends are included.
		for (int ii = end; ii >= start; ii--) {
			delItem( ii );
		}
		adjustScrollbar();
		revalidate_2();
	}

	public synchronized int getSelectedIndex() {
		return selectedIndex;
	}

	public synchronized SelectableComponent getSelectedItem() {
		return selectedComponent;
	}

	/**
	 * KLUDGE - this just selects the item - with no visual feedback
	 * at this point.
	 */
	public synchronized void select(int pos) {
		// Selecting the item that is already selected only records its index, so it is not toggled
		// off.
		if (componentList.elementAt(pos) == selectedComponent) {
			selectedIndex = pos;
			return;
		}

		if (selectedComponent != null) {
			selectedComponent.toggleSelected();
		}
		selectedComponent = (SelectableComponent) componentList.elementAt(pos);
		selectedComponent.toggleSelected();
		// Toggling may have turned the item off, in which case no index is selected.
		if (selectedComponent.isSelected()) {
			selectedIndex = pos;
			return;
		}
		else {
			selectedIndex = -1;
		}
	}

	public synchronized void deselect(int pos) {
		// this method is not yet implemented.
	}


	public synchronized boolean isSelected(int pos) {
		if (componentList.elementAt(pos) == selectedComponent) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
 	 * Calculate and return how many rows are currently visible in
	 * the list.  That is, how many actual item rows are visible,
	 * not counting the title component.
	 */
	public int getRows() {
		int	viewingHeight = insetPanel.size().height;
		int	rows = viewingHeight / componentHeight;
		int	partialSpace = viewingHeight % componentHeight;
		// A partly visible last row counts only when at least 95% of it shows. For example, a
		// height of 100 with rows of 28 gives 3 rows and 16 pixels left over, about 57%, so 3 rows
		// are reported.
		if ((componentHeight > 0) && ((float) partialSpace / componentHeight >= 0.95)) {
			rows++;
		}
		return rows;
	}

	public Panel getLocalPanel() {
		return localPanel;
	}

    /**
     * Returns the parameter string representing the state of this
     * list. This string is useful for debugging.
     * @return    the parameter string of this scrolling list.
     */
    protected String paramString() {
        return super.paramString() + ",selected=" + getSelectedItem();
    }

/**
 * Print out the values of the Scrollbar.
 */
	public void printScrollbarValues( String msg ) {
		if (scrollbar == null) {
			System.out.println( msg + " No scrollbar for this GraphicItemList." );
			return;
		}

		System.out.println( msg + " - Scrollbar values :" );
		System.out.println( "     localPanel.countComponents()-1 = " + (localPanel.countComponents()-1) );
		System.out.println( "     scrollbar.getValue() = " + scrollbar.getValue() );
		System.out.println( "     scrollbar.getVisible() = " + scrollbar.getVisible() );
		System.out.println( "     scrollbar.getMinimum() = " + scrollbar.getMinimum() );
		System.out.println( "     scrollbar.getMaximum() = " + scrollbar.getMaximum() );
	}
}
