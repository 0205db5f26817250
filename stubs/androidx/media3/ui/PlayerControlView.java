/*
 * Stand-in for media3-ui's PlayerControlView: the player's controls, a frame that inflates the
 * layout named by its controller_layout_id attribute and that is shown and hidden (hide after
 * getShowTimeoutMs without use). Visibility listeners registered in visibilityListeners hear each
 * change; popup and offset are the settings popup shown from it and its margin.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerControlView extends FrameLayout {
    static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    public final CopyOnWriteArrayList visibilityListeners = new CopyOnWriteArrayList();
    public PopupWindow popup;
    public int offset;
    /** The player whose track choices the settings list changes (the app's SettingsHost). */
    public Object settingsHost;
    public boolean fullscreen;
    /** The settings list and the speed and audio lists it opens (RecyclerView adapters), and its button. */
    public Object settingsAdapter, speedAdapter, audioAdapter;
    public View settingsButton;
    private int showTimeoutMs = 5000;
    private final Runnable hideAction = this::hide;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NAMESPACE, "controller_layout_id", 0);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        if (attrs != null) {
            this.showTimeoutMs = attrs.getAttributeIntValue(APP_NAMESPACE, "show_timeout", this.showTimeoutMs);
        }
        this.popup = new PopupWindow(context);
        this.offset = (int) (context.getResources().getDisplayMetrics().density * 12);
    }

    public int getShowTimeoutMs() {
        return this.showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isFullyVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(this.hideAction);
        if (this.showTimeoutMs > 0) {
            postDelayed(this.hideAction, this.showTimeoutMs);
        }
    }

    public void hide() {
        removeCallbacks(this.hideAction);
        setVisibility(GONE);
    }

    /** Lays the controls out again (after the popup or the frame changed size). */
    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    public void setFullscreen(boolean on) {
        this.fullscreen = on;
        refreshLayout();
    }

    /** Shows adapter's list in popup above anchor, sized to the list within the controls. */
    public void showSettings(Object adapter, View anchor) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter((RecyclerView.Adapter<?>) adapter);
        this.popup.dismiss();
        this.popup.setContentView(list);
        list.measure(0, 0);
        this.popup.setWidth(Math.min(list.getMeasuredWidth(), getWidth() - this.offset * 2));
        this.popup.setHeight(Math.min(getHeight() - this.offset * 2, list.getMeasuredHeight()));
        this.popup.showAsDropDown(anchor, getWidth() - this.popup.getWidth() - this.offset,
                -this.popup.getHeight() - this.offset);
    }
}
