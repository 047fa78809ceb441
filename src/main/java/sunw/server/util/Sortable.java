package sunw.server.util;

/**
 * An object that Sort can order.
 */
public interface Sortable {
    /**
     * Negative, zero or positive as this object is less than, equal to or greater than obj.
     */
    int compareTo(Object obj);
}
