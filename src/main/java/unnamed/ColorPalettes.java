/*
 * Holds a shared default CaptionStyle, built once in the static initializer from a new
 * TaskDispatcher2 and SharedHelpers.SYSTEM, alongside a fixed int palette.
 */
package unnamed;

public abstract class ColorPalettes {
    public static final CaptionStyle DEFAULT_STYLE;
    public static final int[] PALETTE = {-15197668, -15263718, -15592683, -15987185, -16316664, -16448251, -16514044};

    static {
        TaskDispatcher2 dispatcher = new TaskDispatcher2((byte) 2);
        SharedHelpers helper = SharedHelpers.SYSTEM;
        CaptionStyle style = new CaptionStyle();
        style.dispatcher = dispatcher;
        style.helper = helper;
        DEFAULT_STYLE = style;
    }
}
