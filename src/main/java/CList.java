/**
 * Doubly linked node pairing a key with an int value that starts at one.
 */
class CList {
    public Object key;
    public int value;
    public CList prev;
    public CList next;

    public CList(Object key) {
        this.key=key;
        value=1;
        prev=null;
        next=null;
    }
}
