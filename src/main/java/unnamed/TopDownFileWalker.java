/*
 * Walks one directory level top-down: the directory itself first, then each direct child, then
 * null from then on. The children are listed on the second call.
 */
package unnamed;

import java.io.File;

public final class TopDownFileWalker extends WalkState {
    private boolean rootVisited;
    private File[] children;
    private int index;

    public TopDownFileWalker(File root) {
        super(root);
    }

    @Override
    public File nextFile() {
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        if (children == null) {
            children = root.listFiles();
            if (children == null) {
                children = new File[0];
            }
        }
        return index < children.length ? children[index++] : null;
    }
}
