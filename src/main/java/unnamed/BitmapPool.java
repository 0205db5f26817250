/*
 * Keeps image decoder outputs for reuse: obtain gives a free BitmapHolder (a new one when none is
 * free), release takes one back cleared.
 */
package unnamed;

import java.util.ArrayDeque;

public final class BitmapPool {
    private final ArrayDeque<BitmapHolder> free = new ArrayDeque<>();

    public synchronized BitmapHolder obtain() {
        BitmapHolder holder = free.pollFirst();
        return holder != null ? holder : new BitmapHolder(this);
    }

    public synchronized void release(BitmapHolder holder) {
        holder.reset();
        free.addLast(holder);
    }
}
