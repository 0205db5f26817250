/*
 * File work run on a store's thread; kind 8 reads the servers seen before into a SeenServers.
 */
package unnamed;

import java.io.File;

public final class FileTask implements Runnable {
    public final File file;
    public final Object target;
    public final byte kind;

    public FileTask(File file, Object target, byte kind) {
        this.file = file;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) ((SeenServers) target).load(file);
    }
}
