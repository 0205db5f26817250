/*
 * The player's controls (the exo_* views of the layout inside it): ControlsVisibility fades and
 * slides them in and out and hides them after getShowTimeoutMs without a key. The settings popup
 * (popup, kept offset pixels inside the view's corner) lists what the player (settingsHost) can
 * change. Visibility listeners hear each show and hide; onVisibilityChanged, when set, runs too.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerControlView extends FrameLayout {
    public final CopyOnWriteArrayList visibilityListeners = new CopyOnWriteArrayList();
    public ControlsVisibility controls;
    public SettingsHost settingsHost;
    public PopupWindow popup;
    public int offset;
    public int showTimeoutMs = 5000;
    public Task onVisibilityChanged;

    public PlayerControlView(Context context) {
        super(context);
        this.offset = (int) (12f * getResources().getDisplayMetrics().density);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.offset = (int) (12f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.controls = new ControlsVisibility(this);
        this.popup = new PopupWindow(getContext());
    }

    public final int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /** Shows the controls and lets them hide again after the timeout. */
    public final void show() {
        if (controls.state != 0) {
            controls.startVisibilityAnimation();
        } else {
            controls.scheduleHide();
        }
    }

    public final void hide() {
        controls.setState(2);
    }

    public final boolean isFullyVisible() {
        return controls.state == 0 && getVisibility() == VISIBLE;
    }

    /** Lays the settings popup out again (the view changed size). */
    public final void refreshLayout() {
        if (popup != null && popup.getContentView() != null) {
            popup.getContentView().requestLayout();
        }
    }

    public final void updateVisibility() {
        if (onVisibilityChanged != null) {
            onVisibilityChanged.invoke();
        }
    }
}
