/*
 * Small helpers the catalogue and detail screens share: bounds, one-element lists, equality, the
 * text of a play button and cancelling an optional job.
 */
package unnamed;

import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static List singleList(Object element) {
        return Collections.singletonList(element);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Sets the play button's text, with the retry icon for a retry and the play icon otherwise. */
    public static void setButtonText(TextView button, CharSequence text, boolean retry) {
        button.setText(text);
        TextIconUtils.setCompoundIcon(button, retry ? R.drawable.ico_replay : R.drawable.ico_play_arrow, 16, false, 8);
    }

    /** Cancels job when there is one (Kotlin's Job.cancel(message) on an optional job). */
    public static void cancel(ChannelLoader job, Throwable cause, String message) {
        if (job != null) {
            job.cancel(null);
        }
    }
}
