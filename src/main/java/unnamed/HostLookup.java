/*
 * Resolves a host name to its addresses (the HTTP stack's DNS).
 */
package unnamed;

import java.util.List;

public interface HostLookup {
    List loadList(String hostname);
}
