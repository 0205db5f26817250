/*
 * Orders cipher suite names by what follows their 4-character prefix, so the same suite named
 * "TLS_..." by one platform and "SSL_..." by another compares equal.
 */
package unnamed;

import java.util.Comparator;

public final class SuiteComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        String a = (String) first;
        String b = (String) second;
        int limit = Math.min(a.length(), b.length());
        for (int i = 4; i < limit; i++) {
            char charA = a.charAt(i);
            char charB = b.charAt(i);
            if (charA != charB) {
                return charA < charB ? -1 : 1;
            }
        }
        return Integer.compare(a.length(), b.length());
    }
}
