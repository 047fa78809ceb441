package sunw.server.admin;

import java.awt.Dimension;

import mlsoft.mct.MlTree;

/**
 * A package scope tree derived from MlTree that specifies a specific minimum
 * size and a scrollTo() method.
 */
class SectionTree extends MlTree {
    /**
     * Returns the minimum size of the tree.
     */
    public Dimension minimumSize() {
	// The minimum width is fixed at 150, and the minimum height is whatever height the tree
	// currently has.
	return new Dimension(150, size().height);
    } // minimumSize()

    /**
     * Scrolls the tree so that the specified row is visible.
     *
     * @param rowNum	a row number
     */
    public void scrollTo(int rowNum) {
	AdminGrid.scrollTo(this, rowNum, false);
    } // scrollTo()
} // class SectionTree
