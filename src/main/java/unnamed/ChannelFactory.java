/*
 * Static helpers reached from many layers: the TV check, immersive dialogs, the screen scope and
 * scopes over a given context, the licence config read back from disk, argument and range checks
 * for the immutable lists, the last element of a list, a regex search and the marker of a closed
 * link in the lock-free lists.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONObject;

public final class ChannelFactory {
    /** Stored in a lock-free link once the list is closed; readers treat it as the end. */
    public static final Object closedToken = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };

    private ChannelFactory() {
    }

    public static boolean isTvDevice(Context context) {
        return ChannelHelper.isTvDevice(context);
    }

    public static void hideSystemUi(Dialog dialog) {
        ChannelHelper.hideSystemUi(dialog);
    }

    public static void styleBackButton(ImageView image) {
        ChannelHelper.styleBackButton(image);
    }

    public static AppScope createMainScope() {
        return ChannelHelper.createMainScope();
    }

    public static AppScope createScope(kotlin.coroutines.CoroutineContext context) {
        return ScopeFactory.create(context);
    }

    /** The licence config saved with its hash (files/config.json), as the server sent it. */
    public static Config configFrom(String hash, JSONObject config) {
        return new Config(hash, config);
    }

    public static Object lastElement(List list) {
        return ChannelHelper.lastElement(list);
    }

    public static MatchResult findMatcher(Matcher matcher, int from, CharSequence input) {
        return ChannelHelper.findMatcher(matcher, from, input);
    }

    /** Refuses a null among the first count elements, naming its index. */
    public static Object[] requireNonNullElements(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return elements;
    }

    /** Checks fromIndex..toIndex against a list of the given size. */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
