/*
 * Static helpers that R8 merged into one holder: the null-safe equality and the uninitialized
 * property error of Kotlin's runtime, Guava-style argument checks and set hashing, and small app
 * helpers that format counts and times, look up lists, draw QR codes and ask for the parental PIN.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.xenoplayer.tv.R;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

public abstract class AppUtils {

    /** Marks a delayed task that has been removed from its queue, so it is never queued again. */
    public static final Object REMOVED_TASK_MARKER = new Object() {
        @Override
        public String toString() {
            return "REMOVED_TASK";
        }
    };

    /** True when both are null or a equals b. */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void lanzarNoInicializada(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Returns value, or throws when it is negative. */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static int requireNonNegative(int value, String name) {
        return checkNonnegative(value, name);
    }

    /** Spreads the bits of a hash code so that the low bits of a table index vary. */
    public static int mixHash(int hashCode) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
    }

    public static int hashOf(Object value) {
        return mixHash(value == null ? 0 : value.hashCode());
    }

    /** The hash code every Set has: the sum of its elements' hash codes. */
    public static int setHashCode(Set set) {
        int hash = 0;
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /** Set equality: the other object is a Set of the same size holding every element of set. */
    public static boolean setsEqual(Set set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set otherSet = (Set) other;
        try {
            return set.size() == otherSet.size() && set.containsAll(otherSet);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /**
     * ASCII case folding for keys read from files and messages; every caller compares the result
     * with lower-case names ("layer", "start", "cleartext ... not permitted"), so it folds to lower
     * case.
     */
    public static String toLowerAscii(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    /** Shows placeholders over the measured views inside parent until their content arrives. */
    public static AnimationChain attachSkeleton(View parent, ViewMetrics[] metrics) {
        return AnimationChain.attach(parent, metrics);
    }

    /** The play button's text, its replay or play icon and the watched fraction (null: none). */
    public static void setPlayButton(TextView button, String label, boolean finished, Float progress) {
        TextSpanHelper.bindButton(button, label, finished, progress);
    }

    /** A card's click, long press and focus reach listener with itemAt's (item, position) pair, if any. */
    public static void setClickListeners(View view, PosterListener listener, ObjectTransformer onFocus, Task itemAt) {
        view.setOnClickListener(v -> {
            ValuePair pair = (ValuePair) itemAt.invoke();
            if (pair != null) {
                listener.onItemClick(pair.first, (Integer) pair.second);
            }
        });
        view.setOnLongClickListener(v -> {
            ValuePair pair = (ValuePair) itemAt.invoke();
            return pair != null && listener.onItemLongClick(pair.first, (Integer) pair.second, v);
        });
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (onFocus != null) {
                onFocus.apply2(hasFocus);
            }
            ValuePair pair = hasFocus ? (ValuePair) itemAt.invoke() : null;
            if (pair != null) {
                listener.onFocused(pair.first);
            }
        });
    }

    /** Sets the text only when it differs, so an unchanged label does not relayout. */
    public static void setTextIfChanged(TextView view, String text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** A count as the user's locale writes it, with grouping, as in "1.240". */
    public static String formatNumber(int count) {
        return NumberFormat.getIntegerInstance().format(count);
    }

    public static String formatIntValue(int count) {
        return formatNumber(count);
    }

    public static String formatCount(int count) {
        return formatNumber(count);
    }

    /** True when the context's layout runs right to left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The lower-case hex MD5 of the value's text in UTF-8, the key of a cached response. */
    public static String digestHex(Object value) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        return CollectionUtils.joinToString(digest, new ArrayElementMapper((byte) 5));
    }

    /** The playlist whose id is key, or null. */
    public static ListEntry findEntry(String key) {
        return key == null ? null : AppListStore.instance.findById(key);
    }

    /** The PIN line for a list's PIN, naming the list; null without a list. */
    public static String getPinHint(Context context, String listKey) {
        ListEntry entry = findEntry(listKey);
        return entry == null ? null : context.getString(R.string.pin_de_lista,
                Preferences.listName(entry, AppState.listNameFormat, context.getResources()));
    }

    /** Runs action at once unless restricted asks the current profile's PIN; then only on the right PIN. */
    public static void requirePin(Activity activity, boolean restricted, Task onCancel, Task action) {
        if (!PinStore.requiresPinForCurrent(restricted)) {
            action.invoke();
            return;
        }
        askPin(activity, activity.getString(R.string.pin_titulo), null, PinStore.currentProfileId(), true, onCancel, action);
    }

    /** Asks the PIN of key (mask 8: the current profile's) and runs onSuccess on the right one. */
    public static void startRequestWithDefaults(Context context, String title, String message, String key, Task onSuccess, int mask) {
        askPin(context, title, message, (mask & 8) != 0 ? PinStore.currentProfileId() : key, false, null, onSuccess);
    }

    private static void askPin(Context context, String title, String message, String key, boolean unlock, Task onCancel, Task onSuccess) {
        enterPin(context, title, message, onCancel, pin -> {
            Closeables result = PinStore.verifyPin(pin, key, unlock);
            if (result == PinOutcome.ACCEPTED) {
                onSuccess.invoke();
            } else if (result instanceof PinLockout) {
                Toast.makeText(context, R.string.pin_demasiados, Toast.LENGTH_LONG).show();
                if (onCancel != null) {
                    onCancel.invoke();
                }
            } else {
                Toast.makeText(context, R.string.pin_mal, Toast.LENGTH_SHORT).show();
                askPin(context, title, message, key, unlock, onCancel, onSuccess);
            }
        });
    }

    /** Asks a new four-digit PIN twice (title defaults to pin_nuevo) and hands it to onPin. */
    public static void showNewPinDialog(Activity activity, String title, ObjectTransformer onPin, int mask) {
        String heading = title != null ? title : activity.getString(R.string.pin_nuevo);
        enterPin(activity, heading, null, null, first -> enterPin(activity, activity.getString(R.string.pin_repetir), null, null, second -> {
            if (first.equals(second)) {
                onPin.apply2(first);
            } else {
                Toast.makeText(activity, R.string.pin_no_coinciden, Toast.LENGTH_SHORT).show();
                showNewPinDialog(activity, title, onPin, mask);
            }
        }));
    }

    /** A dialog that takes four digits; onDigits gets them, onCancel (may be null) runs on cancel. */
    private static void enterPin(Context context, String title, String message, Task onCancel, Consumer<String> onDigits) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(field)
                .setPositiveButton(R.string.aceptar, null).setNegativeButton(R.string.cancelar, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                }).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String pin = field.getText().toString();
            if (pin.length() == 4) {
                dialog.dismiss();
                onDigits.accept(pin);
            }
        }));
        dialog.show();
    }

    /** How many of the period's thresholds the elapsed time has reached. */
    public static int indicePeriodo(RefreshPeriod period, long elapsed) {
        int index = 0;
        for (long threshold : period.periodos) {
            if (elapsed >= threshold) {
                index++;
            }
        }
        return index;
    }

    /** When a locked PIN may be tried again, as a sentence with the local time. */
    public static String formatUnlockTime(Context context, long unlockAt) {
        String time = DateFormat.getTimeFormat(context).format(new Date(unlockAt));
        return context.getString(R.string.pin_otra_vez_a_las, time);
    }

    public static String formatWaitMessage(Context context, long unlockAt) {
        return formatUnlockTime(context, unlockAt);
    }

    /** A key as the search screen routes it: left and right swap in a right-to-left layout. */
    public static int mapKeyCode(View view, int keyCode) {
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return KeyEvent.KEYCODE_DPAD_LEFT;
            }
        }
        return keyCode;
    }

    /** What is left of an episode or film: "Quedan 1 h 5 min"; positions in milliseconds. */
    public static String formatProgress(Context context, long watched, long duration) {
        long minutes = Math.max(1L, (Math.max(0L, duration - watched) + 59999L) / 60000L);
        long hours = minutes / 60L;
        long rest = minutes % 60L;
        if (hours == 0L) {
            return context.getString(R.string.detalle_quedan, (int) minutes);
        }
        return rest == 0L ? context.getString(R.string.detalle_quedan_horas_justas, (int) hours)
                : context.getString(R.string.detalle_quedan_horas, (int) hours, (int) rest);
    }

    public static String remainingText(Context context, long watched, long duration) {
        return formatProgress(context, watched, duration);
    }

    /** Starts block in scope (Kotlin's launch with default arguments); see Coroutines.launch. */
    public static ChannelLoader launch(CoroutineScope scope, kotlin.coroutines.CoroutineContext context, Function2 block, int mask) {
        return Coroutines.launch(scope, context, block, mask);
    }

    /**
     * The text as a square QR code of sizePx by sizePx pixels, black modules on white, with the
     * given error correction level; the text is encoded as UTF-8.
     */
    public static Bitmap encodeQr(String text, int sizePx, EncodeOption level) {
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(level.name));
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
