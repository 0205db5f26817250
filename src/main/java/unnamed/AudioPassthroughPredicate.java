/*
 * Accepts or rejects an audio format, restricting it only when the parameters constrain the channel count (flagD)
 * and the device is not flagged as TV. Formats with an unknown (-1) channel count or at most two
 * channels always pass. Multichannel formats of the four listed encoded types pass unless a
 * supported spatializer exists on API 32 or later. Any other multichannel format passes only if
 * the spatializer is available, enabled and can spatialize it with the chooser's audio attributes.
 */
package unnamed;

import android.os.Build;

public final class AudioPassthroughPredicate implements ItemPredicate {
    public final AudioTrackChooser passthroughSettings;
    public final ConfigOptions player;

    public AudioPassthroughPredicate(AudioTrackChooser passthroughSettings, ConfigOptions player) {
        this.passthroughSettings = passthroughSettings;
        this.player = player;
    }

    @Override
    public final boolean apply(Object format) {
        Format da = (Format) format;
        if (this.player.flagD) {
            AudioTrackChooser settings = this.passthroughSettings;
            Boolean isTv = settings.isTv;
            // A null isTv is treated the same as false, so the restriction applies.
            if (isTv == null || !isTv) {
                int channels = da.channelCount;
                int codec = -1;
                // More than two channels: encoded surround is accepted unless a spatializer is supported,
                // otherwise the spatializer has to be able to render the format
                if (channels != -1 && channels > 2) {
                    String mimeType = da.mimeType;
                    if (mimeType != null) {
                        // Maps the four encoded MIME types to codes 0 to 3; any other type keeps
                        // -1 and goes straight to the spatializer test.
                        switch (mimeType) {
                            case "audio/eac3-joc":
                                codec = 0;
                                break;
                            case "audio/ac3":
                                codec = 1;
                                break;
                            case "audio/ac4":
                                codec = 2;
                                break;
                            case "audio/eac3":
                                codec = 3;
                                break;
                            default:
                                break;
                        }
                        switch (codec) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (Build.VERSION.SDK_INT >= 32) {
                                    SpatializerSupport spatializer = settings.spatializer;
                                    if (spatializer != null && spatializer.supported) {
                                        // break leaves the switch and falls to the spatializer
                                        // test below instead of accepting the format outright.
                                        break;
                                    }
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    // Example: 6-channel audio/ac3 on API 31 returns true above; on API 33 with a
                    // supported spatializer it passes only if canSpatialize accepts it.
                    if (Build.VERSION.SDK_INT >= 32) {
                        SpatializerSupport spatializer = settings.spatializer;
                        if (spatializer != null && spatializer.supported && spatializer.isAvailable() && settings.spatializer.isEnabled() && settings.spatializer.canSpatialize(settings.audioAttributes, da)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
