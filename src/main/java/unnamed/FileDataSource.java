/*
 * Abstract BaseDataSource subtype built from a File, which it passes straight to the base
 * constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileDataSource
extends BaseDataSource {
    public FileDataSource(File file) {
        super(file);
    }
}
