/*
 * A download that could not be written: the file would not open or a write failed, which on the
 * device means no room left.
 */
package unnamed;

import java.io.IOException;

public final class NoSpaceException extends IOException {
    public NoSpaceException() {
        super("no hay lugar para guardar la lista");
    }
}
