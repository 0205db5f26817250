/*
 * Routes a view's touch events according to a kind byte. Kind 1 hands every event to a
 * GestureDetector. Any kind above 1 drives the horizontal drag of a TiraPosteres strip held by a
 * ContinueWatchingRow. That path records the press on ACTION_DOWN, lets the strip track movement,
 * and settles the strip on release or cancel, all through state fields it shares with the strip.
 * Kind 0 throws on every event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.nucleo.ui.TiraPosteres;

public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * Chooses which branch of onTouch runs and so how target is cast.
     */
    public final byte kind;
    public final Object target;

    /**
     * Fixes kind at 0; host is not stored.
     */
    public TouchDispatcher(TouchHost host, View.OnTouchListener onTouchListener) {
        this.kind = (byte) 0;
        this.target = onTouchListener;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                throw null;
            case 1:
                // The detector's own return value decides whether the event counts as consumed.
                return ((GestureDetector) obj).onTouchEvent(motionEvent);
            default:
                TiraPosteres tiraPosteres = ((ContinueWatchingRow) obj).posterStrip;
                // These getClass calls throw NullPointerException on a null view, event or strip
                // before any state changes.
                view.getClass();
                motionEvent.getClass();
                tiraPosteres.getClass();
                ObjectTransformer eventLog = tiraPosteres.alGirar;
                // With no alGirar log on the strip, nothing is consumed, so the view handles every
                // event itself.
                if (eventLog == null) {
                    return false;
                }
                // The masked actions are MotionEvent constants: 0 DOWN, 1 UP, 2 MOVE and 3 CANCEL.
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            // A cancel only moves the strip back if a drag had started; it is
                            // never consumed.
                            if (actionMasked == 3 && tiraPosteres.dragging) {
                                tiraPosteres.snapBack();
                            }
                            return false;
                        }
                        // The flag is read before handleDrag so that the move which first turns
                        // dragging on can be detected.
                        boolean z = tiraPosteres.dragging;
                        tiraPosteres.handleDrag(motionEvent);
                        // once a drag starts, cancel the view's own touch handling
                        if (tiraPosteres.dragging && !z) {
                            // The copy is recycled after use, so the original event is not
                            // modified.
                            MotionEvent obtain = MotionEvent.obtain(motionEvent);
                            obtain.setAction(3);
                            view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // Moves are consumed only while a drag is in progress, so taps and small
                        // moves still reach the view.
                        return tiraPosteres.dragging;
                    }
                    // Release is handed to the strip only for a real drag; a plain tap returns
                    // false and the view sees a normal click.
                    if (tiraPosteres.dragging) {
                        tiraPosteres.handleRelease(motionEvent, eventLog);
                    }
                    return tiraPosteres.dragging;
                }
                // DOWN saves the press point and the current scroll offset as the base for
                // handleDrag, and clears the flags left by the previous gesture.
                tiraPosteres.downX = motionEvent.getX();
                tiraPosteres.downY = motionEvent.getY();
                tiraPosteres.dragging = false;
                tiraPosteres.moved = false;
                tiraPosteres.dragStartOffset = tiraPosteres.scrollOffset;
                return false;
        }
    }

    /**
     * The kind value picks the branch: 1 expects a GestureDetector and any value above 1 expects a
     * ContinueWatchingRow.
     */
    public TouchDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
