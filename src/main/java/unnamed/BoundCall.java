/*
 * Calls bound to the view that made them, told apart by kind. Kind 11 is the no-signal card's
 * logo placeholder (a live TV mark, for a channel without a logo); kind 12 tells whether that
 * panel is still on screen.
 */
package unnamed;

import com.xenoplayer.tv.R;

public final class BoundCall implements Task {
    public final Object owner;
    public final byte kind;

    public BoundCall(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        NoSignalView view = (NoSignalView) owner;
        if (this.kind == 12) {
            return view.titleView.isShown();
        }
        return view.context.getDrawable(R.drawable.ico_live_tv);
    }
}
