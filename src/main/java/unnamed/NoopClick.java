/*
 * A click that does nothing (it keeps a click on a panel's plate from reaching what is behind),
 * and the check whether an item needs the parental PIN (an adult item while a PIN is set).
 */
package unnamed;

import android.view.View;

public final class NoopClick implements View.OnClickListener {
    public final byte kind;

    public NoopClick(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }

    public static boolean hasPin(StreamItem item) {
        return item.adult && PinStore.hasPin(PinStore.currentProfileId());
    }
}
