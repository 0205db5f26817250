/*
 * The PIN dialog: a title, an optional line, four dots for the digits typed, an error line, the
 * PIN keypad and, when the PIN belongs to a list that can prove its owner, a "forgot PIN" button.
 * Digits come from the keypad's keys or the remote's number keys; the fourth digit hands the PIN
 * to listener (with this owner) a moment later, so the last dot shows first. The listener checks
 * it and closes the dialog or calls fail. Only one such dialog shows at a time (current).
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.TecladoPin;

import com.xenoplayer.tv.R;

import java.lang.ref.Reference;
import java.util.List;

public final class DialogOwner {
    public static final int DIGITS = 4;
    /** The dialog on screen, if any. */
    public static Reference current;

    public final Context context;
    public final Dialog dialog;
    public final BinaryCallback listener;
    public final Task onCancel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Clears a wrong PIN after it was shown for a moment. */
    public final Runnable dismissRunnable;
    public final TextView dots;
    public final TextView errorLine;
    public final TecladoPin pad;
    public final View focusView;
    public final StringBuilder typed = new StringBuilder();
    /** The PIN handed over last; a late confirmation of an older value is dropped. */
    public String expected;

    public DialogOwner(BaseActivity activity, String message, String listKey, Task onCancel, String detail,
            boolean cancelable, BinaryCallback listener) {
        this.context = activity;
        this.listener = listener;
        this.onCancel = onCancel;
        this.dialog = new Dialog(activity, R.style.Dialogo);
        this.dialog.setCancelable(cancelable);
        this.dismissRunnable = this::clear;

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int gap = activity.getResources().getDimensionPixelSize(R.dimen.e4);
        column.setPadding(gap, gap, gap, gap);

        TextView title = FontLoader.createTextView(activity, FontWeight.MEDIO);
        title.setText(message);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(activity.getColor(R.color.texto));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.t_cuerpo));
        column.addView(title);
        if (detail != null) {
            TextView line = FontLoader.createTextView(activity, FontWeight.NORMAL);
            line.setText(detail);
            line.setGravity(Gravity.CENTER);
            line.setTextColor(activity.getColor(R.color.texto_2));
            column.addView(line);
        }
        this.dots = FontLoader.createTextView(activity, FontWeight.NEGRITA);
        this.dots.setGravity(Gravity.CENTER);
        this.dots.setTextColor(activity.getColor(R.color.texto));
        this.dots.setLetterSpacing(0.3f);
        this.dots.setPadding(0, gap / 2, 0, gap / 2);
        column.addView(this.dots);
        this.errorLine = FontLoader.createTextView(activity, FontWeight.NORMAL);
        this.errorLine.setGravity(Gravity.CENTER);
        this.errorLine.setTextColor(activity.getColor(R.color.cel_error));
        this.errorLine.setVisibility(View.GONE);
        column.addView(this.errorLine);

        this.pad = new TecladoPin(activity);
        List<View> keys = this.pad.getTeclas();
        for (int i = 0; i < keys.size(); i++) {
            View key = keys.get(i);
            // Index 9 is the 0 key and index 10 the delete key.
            String value = i == 10 ? "borrar" : i == 9 ? "0" : String.valueOf(i + 1);
            key.setOnClickListener(new ClickHandler(value, this, (byte) 14));
            key.setOnKeyListener(new PinKeyListener(this, this.pad, i));
        }
        column.addView(this.pad);
        // The 5 key, in the middle of the pad, takes the first focus.
        this.focusView = keys.get(4);

        ListEntry entry = listKey != null ? AppState.findList(listKey) : null;
        if (entry != null && entry.canRecover) {
            TextView forgot = FontLoader.createTextView(activity, FontWeight.MEDIO);
            forgot.setText(R.string.pin_olvido_titulo);
            forgot.setGravity(Gravity.CENTER);
            forgot.setTextColor(activity.getColorStateList(R.color.xeno_letra_boton));
            forgot.setBackgroundResource(R.drawable.boton);
            forgot.setFocusable(true);
            forgot.setClickable(true);
            forgot.setPadding(gap, gap / 2, gap, gap / 2);
            forgot.setOnClickListener(new ClickHandler(this, entry, (byte) 13));
            forgot.setOnKeyListener(new KeyNavListener(this, this.pad, (byte) 0));
            column.addView(forgot);
        }
        this.dialog.setContentView(column);
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        if (onCancel != null) {
            this.dialog.setOnCancelListener(dialogInterface -> onCancel.invoke());
        }
        updateDots();
    }

    public final void updateDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DIGITS; i++) {
            text.append(i < this.typed.length() ? '\u25CF' : '\u25CB');
        }
        this.dots.setText(text);
        this.pad.setDeleteVisible(this.typed.length() > 0);
    }

    /** Forgets the digits typed (the delete key) and the error line. */
    public final void clear() {
        this.handler.removeCallbacks(this.dismissRunnable);
        this.typed.setLength(0);
        this.expected = null;
        this.errorLine.setVisibility(View.GONE);
        updateDots();
    }

    /** One digit typed; the fourth hands the PIN over. */
    public final void submit(String digit) {
        if (this.typed.length() >= DIGITS) {
            return;
        }
        this.errorLine.setVisibility(View.GONE);
        this.typed.append(digit);
        updateDots();
        if (this.typed.length() == DIGITS) {
            String pin = this.typed.toString();
            this.expected = pin;
            this.handler.postDelayed(new TaskRunnable(this, pin, (byte) 17), 150L);
        }
    }

    /** A wrong PIN: shows why, then clears the digits after a moment. */
    public final void fail(String message) {
        this.errorLine.setText(message);
        this.errorLine.setVisibility(View.VISIBLE);
        this.handler.removeCallbacks(this.dismissRunnable);
        this.handler.postDelayed(this.dismissRunnable, 900L);
    }

    /** A key on a pad key: the remote's digits type, delete erases; other keys move focus as usual. */
    public final boolean onPinKey(TecladoPin pad, int keyIndex, int keyCode, KeyEvent event) {
        return handleKey(pad, keyIndex, keyCode, event);
    }

    /** A key anywhere in the dialog (keyIndex -3) or on a pad key. */
    public final boolean handleKey(TecladoPin pad, int keyIndex, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            submit(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            submit(String.valueOf(keyCode - KeyEvent.KEYCODE_NUMPAD_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            clear();
            return true;
        }
        return false;
    }
}
