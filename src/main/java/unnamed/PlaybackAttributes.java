/*
 * How the app's audio is played: as media (usage 1) of movie content (type 3). getAudioAttributes
 * gives the platform's attributes for it.
 */
package unnamed;

import android.media.AudioAttributes;

public final class PlaybackAttributes {
    public static final PlaybackAttributes DEFAULT = new PlaybackAttributes(3, 1);
    public final int contentType;
    public final int usage;
    private AudioAttributes audioAttributes;

    public PlaybackAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    public AudioAttributes getAudioAttributes() {
        if (this.audioAttributes == null) {
            this.audioAttributes = new AudioAttributes.Builder().setContentType(this.contentType).setUsage(this.usage).build();
        }
        return this.audioAttributes;
    }
}
