/*
 * One platform decoder as the player sees it: its name, the MIME type it was found for, its
 * capabilities, and whether it runs on hardware, in software only, or comes from the vendor.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;

public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final String codecMimeType;
    public final MediaCodecInfo.CodecCapabilities capabilities;
    public final boolean hardwareAccelerated;
    public final boolean softwareOnly;
    public final boolean vendor;
    public final boolean detachedSurfaceSupported;

    public CodecInfo(String name, String mimeType, String codecMimeType, MediaCodecInfo.CodecCapabilities capabilities,
            boolean hardwareAccelerated, boolean softwareOnly, boolean vendor, boolean detachedSurfaceSupported) {
        this.name = name;
        this.mimeType = mimeType;
        this.codecMimeType = codecMimeType;
        this.capabilities = capabilities;
        this.hardwareAccelerated = hardwareAccelerated;
        this.softwareOnly = softwareOnly;
        this.vendor = vendor;
        this.detachedSurfaceSupported = detachedSurfaceSupported;
    }

    public static CodecInfo create(String name, String mimeType, String codecMimeType, MediaCodecInfo.CodecCapabilities capabilities,
            boolean hardwareAccelerated, boolean softwareOnly, boolean vendor) {
        return new CodecInfo(name, mimeType, codecMimeType, capabilities, hardwareAccelerated, softwareOnly, vendor, false);
    }

    /** Whether this decoder takes the format: its MIME type, and for video its size and frame rate. */
    public boolean supportsFormat(Context context, Format format) {
        String mime = format.mimeType;
        if (mime == null || !mime.equals(mimeType)) {
            return false;
        }
        if (capabilities == null || format.width <= 0 || format.height <= 0) {
            return true;
        }
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        if (video == null) {
            return true;
        }
        return format.frameRate > 0
                ? video.areSizeAndRateSupported(format.width, format.height, format.frameRate)
                : video.isSizeSupported(format.width, format.height);
    }
}
