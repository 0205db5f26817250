/*
 * Walks one directory level: each call returns the root's next direct child, then the root itself,
 * then null from then on. The children are listed lazily on the first call.
 */
package unnamed;

import java.io.File;
import java.util.Objects;

public final class FileWalker extends WalkState {
    public File[] children;
    public int index;
    public boolean listed;
    public boolean returnedRoot;

    public FileWalker(File file) {
        super(file);
    }

    @Override
    public final File nextFile() {
        boolean listed = this.listed;
        File root = this.root;
        // listFiles gives null for a non-directory or on failure; listed then stops further
        // listing, and the walk goes straight to the root. Example: a directory holding a and b
        // yields a, b, root, null.
        if (!listed && this.children == null) {
            this.children = root.listFiles();
            if (this.children == null) {
                this.listed = true;
            }
        }
        File[] entries = this.children;
        if (entries != null && this.index < entries.length) {
            Objects.requireNonNull(entries);
            File[] ret = this.children;
            int i = this.index;
            this.index = i + 1;
            return ret[i];
        }
        if (!this.returnedRoot) {
            this.returnedRoot = true;
            return root;
        }
        return null;
    }
}
