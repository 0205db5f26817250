/*
 * Something a LoadRunner loads on its thread: load does the work (it may be long and throw),
 * cancelLoad asks it to stop soon.
 */
package unnamed;

import java.io.IOException;

public interface Loader {
    void cancelLoad();

    void load() throws IOException;
}
