// Stand-in for mlsoft.mct.MlEKey, the licence key type of the Microline grid/tree/tab toolkit
// (commercial, not served). The stand-in only takes a key in MlPanel.enable(); it never calls it.
package mlsoft.mct;

public abstract class MlEKey {
    public abstract int convert(int value);
}
