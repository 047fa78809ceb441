// Stand-in for mlsoft.mct.MlGridEvent of the Microline toolkit: a 1.0-model event posted by
// MlGrid with the row and column it concerns.
package mlsoft.mct;

import java.awt.Event;

public class MlGridEvent extends Event {
    public static final int FOCUS_CELL = 5001;
    public static final int EDIT_BEGIN = 5006;
    public static final int EDIT_CANCEL = 5007;
    public static final int EDIT_COMPLETE = 5008;
    public static final int EDIT_INSERT = 5009;
    public static final int LAYOUT_NEEDED = 5011;
    public static final int SELECT_ROW = 5016;

    public int row;
    public int column;

    public MlGridEvent(Object target, int id, int row, int column, int key) {
        super(target, System.currentTimeMillis(), id, 0, 0, key, 0, null);
        this.row = row;
        this.column = column;
    }
}
