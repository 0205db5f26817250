/*
 * Loads a list for a string key; DEFAULT3 is a shared instance.
 */
package unnamed;

import java.util.List;

public interface ListLookup {

    ListLookupDefaults DEFAULT3 = new ListLookupDefaults();

    List loadList(String key);
}
