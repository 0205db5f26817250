/*
 * Iterable source whose iterator type depends on kind. 0 walks a file tree from root, 1 yields a
 * SequenceIterator, and other values a LeafIterator. Each iterator is given this object and reads
 * root and order from it.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public class FileTreeIterable implements FileIterable {
    public final byte kind;
    public final Object order;
    public final Object root;

    public FileTreeIterable(File file) {
        this.kind = (byte) 0;
        // getClass() throws NullPointerException for a null file, so a null file is rejected here.
        file.getClass();
        this.root = file;
        // File walks from this constructor always use bottom-up order.
        this.order = TraversalOrder.BOTTOM_UP;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FileTreeWalkIterator(this);
            case 1:
                return new SequenceIterator(this);
            default:
                return new LeafIterator(this);
        }
    }

    public FileTreeIterable(Object obj, ObjectTransformer objectTransformer, byte b) {
        this.kind = b;
        this.root = obj;
        this.order = objectTransformer;
    }
}
