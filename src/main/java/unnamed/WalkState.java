/*
 * The state of a file tree walk in one directory (or at one file): nextFile gives the next file
 * to visit there, or null when that level is done.
 */
package unnamed;

import java.io.File;

public abstract class WalkState {
    public final File root;

    protected WalkState(File root) {
        this.root = root;
    }

    public abstract File nextFile();
}
