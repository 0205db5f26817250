/*
 * Stand-in for media3-ui's PlayerView, for the app's own player (unnamed.Player, which the
 * published view cannot take): a frame holding the video surface (d) inside an aspect-ratio frame,
 * a shutter (c) that covers it until the first frame, an artwork image (g), the subtitles (i) and
 * the controls (l, when use_controller is set). setPlayer hands the surface to the player and
 * registers the app's listener for this view (unnamed.PlayerViewListener, found by name so this
 * stand-in builds without the app), which then calls the short-named updates below. s is the
 * player, o the main-thread handler, f the surface sync helper (unused here: F, the Android 14
 * workaround flag, stays off), D hides the controls during ads (the app has none: c() is false).
 */
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Method;

public class PlayerView extends FrameLayout {
    public static int G;

    public final AspectRatioFrameLayout contentFrame;
    public final View d;
    public final View c;
    public final ImageView g;
    public final SubtitleView i;
    public final PlayerControlView l;
    public final Handler o;
    public Object f;
    public boolean F;
    public boolean D = true;
    public Object s;
    private Object componentListener;
    private boolean useController;
    private boolean keepContentOnPlayerReset;
    private boolean showingImage;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.o = new Handler(Looper.getMainLooper());
        this.contentFrame = new AspectRatioFrameLayout(context);
        addView(this.contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        this.d = new SurfaceView(context);
        this.contentFrame.addView(this.d, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.c = new View(context);
        this.c.setBackgroundColor(Color.BLACK);
        this.contentFrame.addView(this.c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.g = new ImageView(context);
        this.g.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.g.setVisibility(INVISIBLE);
        addView(this.g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.i = new SubtitleView(context);
        addView(this.i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.useController = attrs == null || attrs.getAttributeBooleanValue(PlayerControlView.APP_NAMESPACE, "use_controller", true);
        if (this.useController) {
            this.l = new PlayerControlView(context, attrs);
            this.l.setVisibility(GONE);
            addView(this.l, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            this.l = null;
        }
    }

    public Object getPlayer() {
        return this.s;
    }

    /** Shows player (or nothing, for null): gives it the surface and listens to it. */
    public void setPlayer(Object player) {
        if (player == this.s) {
            return;
        }
        Object old = this.s;
        if (old != null) {
            invoke(old, "removeListener", this.componentListener);
            invoke(old, "setVideoOutput", (Object) null);
        }
        this.s = player;
        if (!this.keepContentOnPlayerReset) {
            this.c.setVisibility(VISIBLE);
            this.i.setCues(null);
        }
        if (player != null) {
            if (this.componentListener == null) {
                try {
                    this.componentListener = Class.forName("unnamed.PlayerViewListener").getConstructor(PlayerView.class).newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            invoke(player, "setVideoOutput", this.d);
            invoke(player, "addListener", this.componentListener);
            n(true);
            e(false);
        }
    }

    private static Object invoke(Object target, String name, Object argument) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                try {
                    return method.invoke(target, argument);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // A listener of another kind: try the next method of that name.
                }
            }
        }
        return null;
    }

    public void setKeepContentOnPlayerReset(boolean keepContentOnPlayerReset) {
        this.keepContentOnPlayerReset = keepContentOnPlayerReset;
    }

    public void setUseController(boolean useController) {
        this.useController = useController && this.l != null;
        if (!this.useController && this.l != null) {
            this.l.hide();
        }
    }

    public SubtitleView getSubtitleView() {
        return this.i;
    }

    /** Whether an image (artwork) is shown in place of the video. */
    public boolean a() {
        return this.showingImage;
    }

    /** Hides the artwork: the video shows. */
    public void b() {
        this.g.setVisibility(INVISIBLE);
        this.showingImage = false;
    }

    /** Whether an ad is playing: never, in the app. */
    public boolean c() {
        return false;
    }

    /** Shows bitmap as the item's image in place of the video. */
    public void d(Bitmap bitmap) {
        this.g.setImageBitmap(bitmap);
        this.g.setVisibility(bitmap == null ? INVISIBLE : VISIBLE);
        this.showingImage = bitmap != null;
    }

    /** Shows the controls after a state change, when the view has them. */
    public void e(boolean isForced) {
        if (this.useController && this.l != null && (isForced || this.l.getVisibility() != VISIBLE)) {
            this.l.show();
        }
    }

    /** Toggles the controls on a click. */
    public void i() {
        if (!this.useController || this.l == null) {
            return;
        }
        if (this.l.getVisibility() == VISIBLE) {
            this.l.hide();
        } else {
            this.l.show();
        }
    }

    /** Fits the video frame to the player's video size. */
    public void j() {
        Object size = this.s == null ? null : readField(this.s, "videoDimensions");
        Object width = size == null ? null : readField(size, "width");
        Object height = size == null ? null : readField(size, "height");
        if (width instanceof Integer && height instanceof Integer && (Integer) height > 0) {
            this.contentFrame.setAspectRatio((float) (Integer) width / (Integer) height);
        }
    }

    private static Object readField(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Buffering state changed: the view shows no spinner of its own. */
    public void k() {
    }

    /** Error state changed: the app shows errors itself. */
    public void m() {
    }

    /** The tracks changed: the shutter covers the surface until a new video frame is shown. */
    public void n(boolean isNewPlayer) {
        if (isNewPlayer && !this.keepContentOnPlayerReset) {
            this.c.setVisibility(VISIBLE);
        }
    }

    /** The controls were shown or hidden: the view's description says what a click does. */
    public void updateVisibility() {
        if (!this.useController || this.l == null) {
            setContentDescription(null);
        } else {
            setContentDescription(this.l.getVisibility() == VISIBLE ? "Ocultar controles" : "Mostrar controles");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.o.removeCallbacksAndMessages(null);
    }

}
