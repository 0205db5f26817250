/*
 * Layout params for a list's children: RecyclerView.LayoutParams, which keep the margins, the
 * child's holder, its decor rectangle and its dirty flags.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChildLayoutParams extends RecyclerView.LayoutParams {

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
     * copied. Margins, holder, decor rectangle and the flags start at their defaults.
     */
    public ChildLayoutParams(ChildLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }
}
