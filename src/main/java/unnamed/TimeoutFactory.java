/*
 * Array helpers of the TLS setup: the empty byte array, and the elements two string arrays share.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class TimeoutFactory {
    public static final byte[] EMPTY_BYTE_ARRAY = ByteArrays.EMPTY;

    /** The elements of first that comparator finds equal to some element of second, in first's order. */
    public static String[] intersect(String[] first, String[] second, Comparator comparator) {
        ArrayList result = new ArrayList();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return (String[]) result.toArray(new String[0]);
    }
}
