/*
 * File holder whose nextFile() returns the wrapped file on the first call and null on every call after
 * that, tracked by consumed.
 */
package unnamed;

import java.io.File;

public final class OneShotFile extends WalkState {
    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File nextFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.root;
    }
}
