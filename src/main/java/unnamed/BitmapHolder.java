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
        this.j = 0;
        this.k = 0;
        this.l = 0;
        this.m = false;
    }

    @Override
    public final void recycle() {
        this.pool.release(this);
    }
}
