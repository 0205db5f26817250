/*
 * Walks a file tree lazily, keeping an explicit stack of per-directory walk states and producing
 * one File per computeNext call. The constructor seeds the stack from the root. computeNext then
 * drains the state on top, descending by pushing a new state for each subdirectory it meets.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Objects;

public final class FileTreeWalkIterator extends FileIterator {
    public final FileTreeIterable options;
    public final ArrayDeque stack;

    public FileTreeWalkIterator(FileTreeIterable options) {
        this.options = options;
        this.stack = new ArrayDeque();
        File root = (File) options.root;
        // A root that is neither a directory nor a file yields nothing: state 2 marks the iterator
        // as finished straight away.
        if (root.isDirectory()) {
            this.stack.push(newNode(root));
        } else if (root.isFile()) {
            this.stack.push(new OneShotFile(Objects.requireNonNull(root)));
        } else this.state = 2;
    }

    @Override
    public final void computeNext() {
        File nextSubdirectory;
        while (true) {
            ArrayDeque unvisitedDirectories = this.stack;
            WalkState topDirectory = (WalkState) unvisitedDirectories.peek();
            if (topDirectory != null) {
                nextSubdirectory = topDirectory.nextFile();
                // An exhausted state is popped. A state's own root, a non-directory or a full
                // stack is emitted. Any other subdirectory gets its own state pushed and is
                // visited on the next pass.
                if (nextSubdirectory == null) unvisitedDirectories.pop();
                else if (nextSubdirectory.equals(topDirectory.root) || !nextSubdirectory.isDirectory() || unvisitedDirectories.size() >= Integer.MAX_VALUE) break;
                else unvisitedDirectories.push(newNode(nextSubdirectory));
            } else {
                nextSubdirectory = null;
                break;
            }
        }
        if (nextSubdirectory != null) {
            this.nextValue = nextSubdirectory;
            // State 1 means nextValue holds the next element; state 2 means the walk is over.
            this.state = 1;
        } else this.state = 2;
    }

    public final WalkState newNode(File dir) {
        // The order option picks the state class by its ordinal; any other ordinal ends in
        // Diagnostics.throwAssertion.
        switch (((TraversalOrder) this.options.order).ordinal()) {
            case 0: return new TopDownFileWalker(Objects.requireNonNull(dir));
            case 1: return new FileWalker(Objects.requireNonNull(dir));
        }
        Diagnostics.throwAssertion();
        return null;
    }
}
