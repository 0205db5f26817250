/*
 * Choosing a row of a list, told apart by kind: 0 a track of the side menu (LateralMenu) and 1 a
 * track of the TV options panel (its type and position: the player plays that track and the panel
 * shows the choice), 4 an entry of a settings choice (its index goes to the dialog's handler).
 */
package unnamed;

import android.view.View;

public final class OptionClick implements View.OnClickListener, Task {
    public final Object owner;
    public final int code;
    public final int index;
    public final byte kind;

    public OptionClick(Object owner, int code, int index, byte kind) {
        this.owner = owner;
        this.code = code;
        this.index = index;
        this.kind = kind;
    }

    public OptionClick(Object owner, int index, byte kind) {
        this(owner, 0, index, kind);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                StreamPlayer.getPlayer().selectTrack(code, index);
                ((LateralMenu) owner).refreshIfVisible();
                break;
            case 1:
                StreamPlayer.getPlayer().selectTrack(code, index);
                ((TvOptionsPanel) owner).refreshIfVisible();
                break;
            default:
                ((ObjectTransformer) owner).apply2(index);
                break;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        invoke();
    }
}
