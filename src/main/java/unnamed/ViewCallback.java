/*
 * What the info card makes on first use, by kind: 4 is the logo shown for a channel whose own
 * logo is not loaded (a live TV mark).
 */
package unnamed;

import com.xenoplayer.tv.R;

public final class ViewCallback implements Task {
    public final ProgramInfoView view;
    public final byte kind;

    public ViewCallback(ProgramInfoView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return view.root.getContext().getDrawable(R.drawable.ico_live_tv);
    }
}
