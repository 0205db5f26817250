/*
 * Pooled output buffer that holds a Bitmap. reset clears the bitmap and the inherited counters and
 * flag, and recycle hands this holder back to its pool.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapHolder extends OutputBufferBase {
    public Bitmap bitmap;
    public final BitmapPool pool;

    public BitmapHolder(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public final void reset() {
        this.bitmap = null;
        this.flags = 0;
        this.timeUs = 0;
        this.skippedOutputBufferCount = 0;
        this.shouldBeSkipped = false;
    }

    @Override
    public final void recycle() {
        this.pool.release(this);
    }
}
