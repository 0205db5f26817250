/*
 * What an audio track choice depends on besides the tracks: whether the device is a TV (null until
 * known), its spatializer and the audio attributes playback uses.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioTrackChooser {
    public Boolean isTv;
    public SpatializerSupport spatializer;
    public AudioAttributes audioAttributes = PlaybackAttributes.DEFAULT.getAudioAttributes();
}
