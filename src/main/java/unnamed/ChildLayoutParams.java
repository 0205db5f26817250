/*
 * Layout params for a custom parent's children: margins plus an anchor holder, a decor rectangle,
 * and enabled and pinned flags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {

    public BaseViewHolder anchor;
    public final Rect decorRect = new Rect();
    public boolean enabled = true;
    public boolean pinned = false;

    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super((Context) context, attrs);
    }

    public ChildLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public ChildLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * The cast selects the ViewGroup.LayoutParams constructor, so only width and height are
     * copied. Margins, anchor, decorRect and the flags start at their defaults.
     */
    public ChildLayoutParams(ChildLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }
}
