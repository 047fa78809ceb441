/*
 * Sorts an array in place with a recursive quicksort that partitions around the middle element.
 * The compare method uses Sortable.compareTo when the left element is Sortable, and otherwise
 * casts both elements to String.
 */
package sunw.server.util;

/**
 * In-place ascending sort of Sortables or Strings.
 */
public class Sort {

    public static void quickSort(Object[] a) {
        // An empty array gives hi = -1, so the first call returns at once.
        quickSort(a, 0, a.length - 1);
    }

    private static void quickSort(Object[] a, int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        Object pivot = a[(lo + hi) / 2];
        int i = lo, j = hi;
        // Both scans stop on elements equal to the pivot, so neither can run past the range.
        // Afterwards lo..j holds values no greater than the pivot and i..hi values no smaller.
        while (i <= j) {
            while (compare(a[i], pivot) < 0) {
                i++;
            }
            while (compare(a[j], pivot) > 0) {
                j--;
            }
            if (i <= j) {
                Object t = a[i];
                a[i] = a[j];
                a[j] = t;
                i++;
                j--;
            }
        }
        quickSort(a, lo, j);
        quickSort(a, i, hi);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Sortable) {
            return ((Sortable) a).compareTo(b);
        }
        return ((String) a).compareTo((String) b);
    }
}
