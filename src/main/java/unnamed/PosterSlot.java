/*
 * Contract for a slot that can be activated and exposes items, view, readiness and info.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface PosterSlot {
    void setActive(boolean active);

    List getItems();

    View getView();

    boolean isReady();

    boolean isVisible();

    SlotInfo getInfo();
}
