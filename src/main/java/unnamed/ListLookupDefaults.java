/*
 * The list lookup used when none is configured: it knows no key, so every list it loads is empty.
 */
package unnamed;

import java.util.List;

public final class ListLookupDefaults implements ListLookup {

    @Override
    public List loadList(String key) {
        return EmptyList.INSTANCE;
    }
}
