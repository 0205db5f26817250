/*
 * Drives a four-digit PIN entry panel: it finds the title, hint line, dot row, keypad and
 * forgot-PIN views under a root view, wires every keypad key to listeners that carry the key's
 * index, and keeps the typed digits in buffer. show(key) picks either the entry state or a timed
 * lockout state, while appendDigit and deleteLastDigit edit the buffer and keep the dots in step.
 * A full buffer schedules pendingCheck on the root view's queue. Because all scheduled work
 * (pendingCheck, unlockRunnable) is posted to rootView, clearEntry, show and hide cancel it there
 * before changing state. handleDpadKey moves focus across the keypad grid and out to the forgot
 * button or to the view supplied by focusProvider.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nucleo.ui.TecladoPin;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class PinController {

    public final View rootView;
    public final Task listener;
    public final Task focusProvider;
    public final Task dismissListener;
    public final boolean canExit;

    public final TextView titleView;
    public final TextView lineView;
    public final View dotsView;
    public final ArrayList dotViews;
    public final TecladoPin keypad;
    public final TextView forgotLineView;
    public final TextView forgotButton;
    /**
     * Key of the list whose PIN is being asked for; set by show and empty until then.
     */
    public String listKey;
    /**
     * Digits typed so far, from zero to four characters.
     */
    public String buffer;
    public final Context context;
    /**
     * True while the lockout state is shown; it blocks input through isInputEnabled and changes
     * which view can take focus.
     */
    public boolean locked;
    /**
     * Keypad index focused when moving up from the forgot button; it starts at 4, the same key
     * requestEntryFocus uses.
     */
    public int lastEntryFocusIndex;
    /**
     * Delayed check posted when the buffer reaches four digits; null when none is waiting.
     */
    public BackgroundTask pendingCheck;
    public final ListenerTask unlockRunnable;

    public PinController(View root, Task listener, Task focusProvider, Task dismissListener, boolean canExit) {
        this.rootView = root;
        this.listener = listener;
        this.focusProvider = focusProvider;
        this.dismissListener = dismissListener;
        this.canExit = canExit;
        this.context = root.getContext();

        View viewById = root.findViewById(R.id.pin_titulo);
        // getClass() is called only so that a missing id throws NullPointerException before the
        // cast.
        viewById.getClass();
        this.titleView = (TextView) viewById;
        View viewById2 = root.findViewById(R.id.pin_linea);
        viewById2.getClass();
        this.lineView = (TextView) viewById2;
        View viewById3 = root.findViewById(R.id.pin_puntos);
        viewById3.getClass();
        this.dotsView = viewById3;

        // The dots are the children of pin_puntos in layout order, so updateDots activates them
        // left to right.
        ViewGroup dotsGroup = (ViewGroup) this.dotsView;
        int childCount = dotsGroup.getChildCount();
        int index = 0;
        IndexRange range = RangeUtils.until(0, childCount);
        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
            if (!rangeIterator.hasNext) {
                break;
            }
            list.add(dotsGroup.getChildAt(rangeIterator.nextInt()));
        }
        this.dotViews = list;

        View keyboardView = this.rootView.findViewById(R.id.pin_teclado);
        keyboardView.getClass();
        this.keypad = (TecladoPin) keyboardView;
        View olvidoLineView = this.rootView.findViewById(R.id.pin_olvido_linea);
        olvidoLineView.getClass();
        this.forgotLineView = (TextView) olvidoLineView;
        View olvidoButtonView = this.rootView.findViewById(R.id.pin_olvido_boton);
        olvidoButtonView.getClass();
        this.forgotButton = (TextView) olvidoButtonView;

        this.listKey = "";
        this.buffer = "";
        this.lastEntryFocusIndex = 4;
        this.unlockRunnable = new ListenerTask(this, (byte) 28);

        // Each key's listeners receive its position in getTeclas() as index, and handleDpadKey
        // maps that index to a row and column, so the list order must match the grid.
        for (Object obj : this.keypad.getTeclas()) {
            ((View) obj).setOnClickListener(new ItemClickListener(index, this, (byte) 5));
            ((View) obj).setOnKeyListener(new KeyDispatcher(this, index, (byte) 1));
            ((View) obj).setOnFocusChangeListener(new PinFocusListener(this, index, (byte) 3));
            index++;
        }
        ((View) this.keypad.getTeclas().get(10)).setOnLongClickListener(new PinLongClickListener(this, (byte) 2));
        this.forgotButton.setOnKeyListener(new KeyHandler(this, (byte) 2));
        this.forgotButton.setOnClickListener(new ClickDispatcher(this, (byte) 15));
    }

    public final void appendDigit(int digit) {
        // Digits are ignored while the panel is hidden or locked, or once four are held.
        if (isInputEnabled() && this.buffer.length() < 4) {
            this.buffer += digit;
            updateHintText();
            updateDots();
            // On the fourth digit the check is posted 150 ms later rather than run at once, which
            // leaves a window in which deleteLastDigit or clearEntry can remove it.
            if (this.buffer.length() == 4) {
                String pin = this.buffer;
                this.pendingCheck = new BackgroundTask(this, pin, (byte) 3);
                this.rootView.postDelayed(this.pendingCheck, 150L);
            }
        }
    }

    public final void deleteLastDigit() {
        if (isInputEnabled() && this.buffer.length() != 0) {
            // Removing a digit cancels any check already queued for the full PIN, so the old
            // four-digit value is not checked.
            if (this.pendingCheck != null) {
                this.rootView.removeCallbacks(this.pendingCheck);
            }
            this.pendingCheck = null;
            this.buffer = StringUtils.dropLastChar(this.buffer);
            updateDots();
        }
    }

    public final void show(String key) {
        key.getClass();
        this.listKey = key;
        // Cancels a lockout timer left from an earlier show so it cannot fire for the new key.
        this.rootView.removeCallbacks(this.unlockRunnable);
        ListEntry entryByKey = AppUtils.findEntry(key);
        boolean recoverable = entryByKey != null && entryByKey.canRecover;
        // 8 is GONE and 4 is INVISIBLE. For a recoverable entry the line is removed and the button
        // is kept hidden but placed, otherwise the reverse, and showForgotViews later reveals only
        // the one that is not GONE.
        this.forgotLineView.setVisibility(recoverable ? 8 : 4);
        this.forgotButton.setVisibility(recoverable ? 4 : 8);
        long lockoutEnd = PinStore.getLockoutEnd(key);
        // A positive lockout end means a lockout is stored; zero or less shows normal entry.
        if (lockoutEnd > 0) {
            showLockout(lockoutEnd);
        } else {
            showEntryState(false);
        }
        this.rootView.setVisibility(0);
    }

    /**
     * Passing true also reveals the forgot views; show passes false.
     */
    public final void showEntryState(boolean z) {
        this.locked = false;
        String titulo = this.context.getString(R.string.pin_titulo);
        this.titleView.setText(titulo);
        updateHintText();
        this.dotsView.setVisibility(0);
        this.keypad.setVisibility(0);
        if (z) {
            showForgotViews();
        }
        clearEntry();
    }

    public final void showForgotViews() {
        // Only views that show left INVISIBLE are made visible; a GONE one stays gone.
        if (this.forgotButton.getVisibility() != 8) {
            this.forgotButton.setVisibility(0);
        }
        if (this.forgotLineView.getVisibility() != 8) {
            this.forgotLineView.setVisibility(0);
        }
    }

    public final void showLockout(long unlockAt) {
        this.locked = true;
        clearEntry();
        String bloqueado = this.context.getString(R.string.pin_demasiados);
        this.titleView.setText(bloqueado);
        String tiempo = AppUtils.formatUnlockTime(this.context, unlockAt);
        this.lineView.setText(tiempo);
        this.lineView.setTextColor(this.context.getColor(R.color.texto_2));
        this.dotsView.setVisibility(8);
        this.keypad.setVisibility(8);
        showForgotViews();
        this.rootView.removeCallbacks(this.unlockRunnable);
        // Example: an unlockAt 3000 ms ahead gives a 3500 ms delay, and an end already past is
        // clamped to 0, so the runnable fires after 500 ms.
        long diff = unlockAt - System.currentTimeMillis();
        if (diff < 0) {
            diff = 0;
        }
        this.rootView.postDelayed(this.unlockRunnable, 500 + diff);
    }

    public final boolean isVisible() {
        return this.rootView.getVisibility() == 0;
    }

    public final boolean isInputEnabled() {
        return isVisible() && !this.locked;
    }

    public final boolean requestEntryFocus() {
        if (isVisible()) {
            if (!this.locked) {
                // Key 4 is the starting focus for entry, matching the initial value of
                // lastEntryFocusIndex.
                return ((View) this.keypad.getTeclas().get(4)).requestFocus();
            }
            // In lockout the keypad is GONE, so only the forgot button can take focus.
            if (this.forgotButton.getVisibility() == 0 && this.forgotButton.requestFocus()) {
                return true;
            }
        }
        return false;
    }

    public final void hide() {
        // Cancels the lockout timer and, through clearEntry, any queued check, so neither runs on
        // a hidden panel.
        this.rootView.removeCallbacks(this.unlockRunnable);
        clearEntry();
        this.rootView.setVisibility(8);
    }

    public final void clearEntry() {
        if (this.pendingCheck != null) {
            this.rootView.removeCallbacks(this.pendingCheck);
        }
        this.pendingCheck = null;
        this.buffer = "";
        updateDots();
    }

    public final void updateDots() {
        int index = 0;
        for (Object obj : this.dotViews) {
            int i = index + 1;
            // index goes negative only after int overflow, which the helper reports by throwing.
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            ((View) obj).setActivated(index < this.buffer.length());
            index = i;
        }
    }

    public final void updateHintText() {
        TextView textView = this.lineView;
        Context context = this.context;
        context.getClass();
        String r = AppUtils.getPinHint(context, this.listKey);
        CharSequence spannable = r;
        // A null hint shows an empty line and skips highlighting.
        if (spannable == null) {
            spannable = "";
        } else {
            ListEntry entryByKey = AppUtils.findEntry(this.listKey);
            if (entryByKey != null) {
                String nombreListaMostrado = Preferences.listName(entryByKey, AppState.listNameFormat, this.context.getResources());
                // Looks for the list's display name inside the hint; a negative result leaves the
                // hint plain.
                int i = StringUtils.indexOf(spannable, nombreListaMostrado, 0, false, 6);
                if (i >= 0) {
                    int i2 = nombreListaMostrado.length() + i;
                    // Widen the highlighted range over surrounding punctuation
                    while (i > 0) {
                        char charAt = r.charAt(i - 1);
                        if (CharUtils.isWhitespace(charAt) || Character.isLetterOrDigit(charAt)) {
                            break;
                        }
                        i--;
                    }
                    // Forward widening stops at '.', so in a hint ending with "Kids". the closing
                    // quote is highlighted but the full stop is not, and the backward loop takes
                    // in the opening quote the same way.
                    while (i2 < r.length() && !CharUtils.isWhitespace(r.charAt(i2)) && !Character.isLetterOrDigit(r.charAt(i2)) && r.charAt(i2) != '.') {
                        i2++;
                    }
                    SpannableString spannableString = new SpannableString(spannable);
                    // Flag 33 is SPAN_INCLUSIVE_INCLUSIVE; the name gets the texto color and a
                    // medium-weight font over the same range.
                    spannableString.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.texto)), i, i2, 33);
                    Context context2 = this.context;
                    context2.getClass();
                    spannableString.setSpan(FontLoader.createFontSpan(context2, FontWeight.MEDIO), i, i2, 33);
                    spannable = spannableString;
                }
            }
        }
        textView.setText(spannable);
        // Sets the base color of the whole line, while the highlighted name keeps its own span
        // color.
        this.lineView.setTextColor(this.context.getColor(R.color.texto_2));
    }

    public final boolean handleDpadKey(int keyIndex, int keyCode, KeyEvent event) {
        // Keycodes 19 to 22 are DPAD up, down, left and right; every arrow event returns true even
        // when focus does not move, so arrows are always consumed here.
        if (keyCode == 21 || keyCode == 22 || keyCode == 19 || keyCode == 20) {
            if (event.getAction() == 0) {
                // The key that leaves the panel is left (21) in left-to-right layouts and right
                // (22) in right-to-left ones.
                int backKey = this.rootView.getLayoutDirection() == 1 ? 22 : 21;
                // -3 stands for the forgot button, -2 for the view above the keypad
                if (keyIndex == -3) {
                    // From the forgot button, up returns to lastEntryFocusIndex unless the panel
                    // is locked, and the exit key calls listener when canExit is set.
                    if (keyCode == 19) {
                        if (!this.locked) {
                            ((View) this.keypad.getTeclas().get(this.lastEntryFocusIndex)).requestFocus();
                            return true;
                        }
                    } else if (keyCode == backKey && this.canExit) {
                        this.listener.invoke();
                        return true;
                    }
                } else {
                    // Keys 0 to 8 form a 3×3 grid, and keys 9 and 10 sit in row 3 at columns 1 and
                    // 2. For example, index 7 is row 2, column 1, and index 10 is row 3, column 2.
                    int row = keyIndex >= 9 ? 3 : keyIndex / 3;
                    int col = keyIndex == 9 ? 1 : keyIndex == 10 ? 2 : keyIndex % 3;
                    int next;
                    switch (keyCode) {
                        case 19:
                            next = row == 0 ? -2 : CharUtils.keyIndexAt(row - 1, col);
                            break;
                        case 21:
                            next = CharUtils.keyIndexAt(row, col - 1);
                            break;
                        case 22:
                            next = CharUtils.keyIndexAt(row, col + 1);
                            break;
                        default:
                            // Down from row 2, column 0 jumps to key 9, and down from row 3 goes
                            // to the forgot button (-3).
                            next = row == 2 && col == 0 ? 9 : row == 3 ? -3 : CharUtils.keyIndexAt(row + 1, col);
                            break;
                    }
                    // A negative next means there is no key in that spot: -2 and -3 move focus
                    // outside the keypad, and any other value lets the exit key call listener.
                    if (next >= 0) {
                        ((View) this.keypad.getTeclas().get(next)).requestFocus();
                        return true;
                    }
                    if (next == -2) {
                        View view = (View) this.focusProvider.invoke();
                        if (view != null) {
                            view.requestFocus();
                            return true;
                        }
                    } else if (next == -3) {
                        if (this.forgotButton.getVisibility() == 0) {
                            this.forgotButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == backKey && this.canExit) {
                        this.listener.invoke();
                    }
                }
            }
            return true;
        }
        return false;
    }
}
