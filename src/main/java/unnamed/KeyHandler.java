/*
 * A single View.OnKeyListener whose behaviour is picked by kind, with target cast to the matching
 * type on every event. Kind 0 forwards to an EventConsumer, and 1 moves D-pad-down focus into the
 * first visible row of a ContenedorFilas. Kind 2 hands keys to a PinController, and any other kind
 * steers selection in a ContinueWatchingRow. The return value tells the framework whether the
 * event was consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.nucleo.ui.ContenedorFilas;

import java.util.ArrayList;
import java.util.Iterator;

public final class KeyHandler implements View.OnKeyListener {

    public final byte kind;
    public final Object target;

    /**
     * kind must match target's type; a mismatch fails with ClassCastException on the first key
     * event.
     */
    public KeyHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                EventConsumer eventConsumer = (EventConsumer) this.target;
                keyEvent.getClass();
                return eventConsumer.consume(keyEvent);
            case 1:
                ViewGroup contenedorFilas = (ContenedorFilas) this.target;
                // Only a D-pad-down (20) press (action 0) is handled, and only when the view
                // declares no explicit next-focus-down id (-1); anything else returns false.
                if (i == 20 && keyEvent.getAction() == 0 && view.getNextFocusDownId() == -1) {
                    Iterable rangeOf = MathUtils.rangeOf(0, contenedorFilas.getChildCount());
                    ArrayList arrayList = new ArrayList(CollectionUtils.collectionSize(rangeOf, 10));
                    Iterator it = rangeOf.iterator();
                    while (true) {
                        IntRangeIterator rangeIterator = (IntRangeIterator) it;
                        if (!rangeIterator.pending) {
                            break;
                        }
                        arrayList.add(contenedorFilas.getChildAt(rangeIterator.nextInt()));
                    }
                    // first child row that is currently visible
                    Iterator it2 = arrayList.iterator();
                    Object found;
                    while (true) {
                        if (!it2.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it2.next();
                        if (((View) found).getVisibility() == 0) {
                            break;
                        }
                    }
                    View view2 = (View) found;
                    View view3 = null;
                    if (view2 != null) {
                        ArrayList<View> arrayList2 = new ArrayList<>();
                        // 130 is View.FOCUS_DOWN. The first focusable found inside that row gets
                        // focus, and requestFocus's result becomes the return value.
                        view2.addFocusables(arrayList2, 130);
                        view3 = (View) ListUtils.firstOrNull(arrayList2);
                    }
                    if (view3 != null) {
                        z = view3.requestFocus(130);
                    }
                }
                return z;
            case 2:
                PinController pinController = (PinController) this.target;
                keyEvent.getClass();
                return pinController.handleDpadKey(-3, i, keyEvent);
            default:
                ContinueWatchingRow continueWatchingRow = (ContinueWatchingRow) this.target;
                // 21 and 22 are D-pad left and right; both are always reported as consumed, other
                // keys never.
                if (i == 22 || i == 21) {
                    int action = keyEvent.getAction();
                    if (action != 0) {
                        if (action == 1) {
                            // On release, if the text is hidden, the delayed showTextTask is
                            // cancelled and run at once.
                            boolean z2 = continueWatchingRow.textHidden;
                            if (z2) {
                                continueWatchingRow.mainHandler.removeCallbacks(continueWatchingRow.showTextTask);
                                continueWatchingRow.showTextTask.run();
                            }
                        }
                    } else {
                        // A press moves one item right (+1) or left (-1); z is true for
                        // auto-repeat, when repeatCount is above 0.
                        int i2 = i == 22 ? 1 : -1;
                        if (keyEvent.getRepeatCount() > 0) {
                            z = true;
                        }
                        continueWatchingRow.rotate(i2, z);
                    }
                    return true;
                }
                return false;
        }
    }
}
