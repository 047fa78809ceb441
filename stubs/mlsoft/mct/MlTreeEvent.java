// Stand-in for mlsoft.mct.MlTreeEvent of the Microline toolkit: the event MlTree posts.
package mlsoft.mct;

public class MlTreeEvent extends MlGridEvent {
    public MlTreeEvent(Object target, int id, int row, int column, int key) {
        super(target, id, row, column, key);
    }
}
