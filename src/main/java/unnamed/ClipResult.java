/*
 * A small holder that several parts of the player share, each using the slots it needs: an event
 * dispatcher (the handler to post on and the listener), an Ogg stream's header state (the format
 * found so far), a wake or Wi-Fi lock kept in value, a pair of objects in first and second, a
 * view with its playback state (setState), and a line splitter made by of. finish dismisses the
 * view it shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ClipResult {
    public final byte kind;
    public Object first;
    public Object second;
    public Object format;
    public Object handler;
    public Object listener;
    public Object owner;
    public Object value;
    public Object view;
    public Object state;
    /** The screen that owns the view (the end screen's host). */
    public Object activity;
    public final Context context;
    public final String separator;

    public ClipResult(byte kind) {
        this.kind = kind;
        this.context = null;
        this.separator = null;
    }

    public ClipResult(Context context) {
        this.kind = 0;
        this.context = context;
        this.separator = null;
    }

    public ClipResult(Object first, Object second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.activity = first;
        this.context = null;
        this.separator = null;
    }

    /** An event dispatcher posting to handler for listener. */
    public static ClipResult dispatcher(Object handler, Object listener) {
        ClipResult result = new ClipResult((byte) 1);
        result.handler = handler;
        result.listener = listener;
        return result;
    }

    private ClipResult(String separator) {
        this.kind = 2;
        this.context = null;
        this.separator = separator;
    }

    /** A splitter of text at each occurrence of separator. */
    public static ClipResult of(String separator) {
        return new ClipResult(separator);
    }

    /** Splits text at the separator. */
    public String[] split(CharSequence text) {
        return text.toString().split(java.util.regex.Pattern.quote(this.separator), -1);
    }

    /** Remembers the playback state the view stands for. */
    public void setState(Object state) {
        this.state = state;
    }

    /** Takes the view off the screen; immediately hides it when hide is set. */
    public void finish(boolean animate, boolean hide) {
        if (this.view instanceof View) {
            View shown = (View) this.view;
            if (hide || !animate) {
                shown.setVisibility(View.GONE);
            } else {
                shown.animate().alpha(0f).withEndAction(() -> shown.setVisibility(View.GONE));
            }
        }
    }
}
