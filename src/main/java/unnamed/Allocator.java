/*
 * Hands out the byte blocks loaded media is kept in, individualAllocationSize bytes each, and takes
 * them back for reuse; totalBytesAllocated counts those handed out and not yet returned.
 */
package unnamed;

import java.util.ArrayDeque;

public final class Allocator {
    public final int individualAllocationSize;
    private final ArrayDeque<byte[]> available = new ArrayDeque<>();
    private int allocatedCount;

    public Allocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized byte[] allocate() {
        allocatedCount++;
        return available.isEmpty() ? new byte[individualAllocationSize] : available.removeFirst();
    }

    public synchronized void release(byte[] allocation) {
        allocatedCount--;
        available.addLast(allocation);
    }

    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }
}
