/*
 * Holds the shared 64-px-tall gradient bitmap of the palette, made on first use by a
 * TaskDispatcher2 of kind 2, alongside that fixed int palette.
 */
package unnamed;

public abstract class ColorPalettes {
    public static final LazyValue sharedBitmap;
    public static final int[] PALETTE = {-15197668, -15263718, -15592683, -15987185, -16316664, -16448251, -16514044};

    static {
        TaskDispatcher2 dispatcher = new TaskDispatcher2((byte) 2);
        LazyValue style = new LazyValue(dispatcher);
        sharedBitmap = style;
    }
}
