/*
 * A posted job that carries one int, chosen by kind: an audio focus change handed to the original
 * listener on its own looper (0), the new audio session id for the audio listeners (1), the focus
 * for the button at an index of the language screen (3), the episode at a position of the
 * player's episode list (5), or, made with a request address, the release of that account's
 * stream connection once the panel had time to drop it.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusEvent implements Runnable {
    public static final byte RELEASE = 2;

    public final Object target;
    public final int value;
    public final byte kind;

    public FocusEvent(Object target, int value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    /** The release of the account's connection named by url (retryCount is the attempt). */
    public FocusEvent(int retryCount, HttpUrl url) {
        this.target = url;
        this.value = retryCount;
        this.kind = RELEASE;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AudioFocusForwarder) this.target).delegate.onAudioFocusChange(this.value);
                return;
            case 1:
                ((CacheManager) this.target).onAudioSessionIdChanged(this.value);
                return;
            case RELEASE: {
                HttpUrl url = (HttpUrl) this.target;
                synchronized (ConnectionSlotManager.lock) {
                    ConnectionSlotManager.releasedAtByUser.put((String) url.pathSegments.get(1),
                            Long.valueOf(SystemClock.elapsedRealtime()));
                    ConnectionSlotManager.lock.notifyAll();
                }
                return;
            }
            case 3: {
                View button = (View) ((List) this.target).get(this.value);
                button.requestFocus();
                return;
            }
            case 5: {
                RecyclerView list = ((EpisodeListController) this.target).episodesList;
                list.scrollToPosition(this.value);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(this.value);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                return;
            }
            default:
                return;
        }
    }
}
