package sunw.jot;

/**
 * This class holds the properties of a single column.
 */
class ColumnData {


	public ColumnData() {
		label = "";
		width = 0;
		// These defaults describe an empty, zero-width, left-aligned column. The meaning of type
		// is defined by whatever reads it.
		align = ALIGNMENT.LEFT;
		type = 0;
	}

    String label;
    int width;
    ALIGNMENT align;
	int type;
}
