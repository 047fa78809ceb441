// Stand-in for mlsoft.mct.MlGridPos of the Microline toolkit: a cell position.
package mlsoft.mct;

public class MlGridPos {
    public int row;
    public int column;

    public MlGridPos(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
