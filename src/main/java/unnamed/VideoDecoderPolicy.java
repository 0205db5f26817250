/*
 * Process-wide volatile state that decides whether a video goes to the software decoder and builds
 * the status and fallback messages shown for that choice. getEffectiveMode chooses overrideMode,
 * then defaultMode, then AUTO. refreshState copies that choice into settings and caps its levels,
 * and shouldUseSoftware sorts each request into a failure reason, rebuilding the messages only
 * when the reason changes.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class VideoDecoderPolicy {
    public static volatile DecoderSettings settings;
    public static volatile CodecType defaultMode;
    public static volatile CodecType overrideMode;
    /** Whether this device's decoder stalls on live channels ("vivo_trabado"), set at start-up. */
    public static volatile StallTracker liveStall;
    public static volatile boolean softwareBlocked;
    public static volatile String decoderName = "";
    public static final ConcurrentHashMap issueByDecoder = new ConcurrentHashMap();
    public static final AtomicReference fallbackMessage = new AtomicReference(null);
    public static volatile DecoderFailure lastIssue;
    public static volatile boolean notified;
    public static final AtomicReference lastMessage = new AtomicReference(null);
    public static final AtomicInteger fallbackCount = new AtomicInteger(0);
    public static volatile String statusMessage;
    public static volatile boolean forceSoftware;
    public static volatile boolean reported;
    public static volatile Boolean hardwareSupported;
    public static volatile int retryCount;

    /**
     * Does nothing while settings is null; otherwise selectedLevel and savedLevel are lowered to
     * maxLevel() whenever they rank above it.
     */
    public static void refreshState() {
        DecoderSettings decoderSettings = settings;
        if (decoderSettings != null) {
            decoderSettings.softwareMode = getEffectiveMode() == CodecType.SOFTWARE;
            if (decoderSettings.selectedLevel.compareTo(decoderSettings.maxLevel()) > 0) {
                decoderSettings.selectedLevel = decoderSettings.maxLevel();
            }
            if (decoderSettings.savedLevel.compareTo(decoderSettings.maxLevel()) > 0) {
                decoderSettings.savedLevel = decoderSettings.maxLevel();
            }
        }
    }

    public static CodecType getEffectiveMode() {
        CodecType result = overrideMode;
        if (result == null) {
            result = defaultMode;
        }
        return result != null ? result : CodecType.AUTO;
    }

    /**
     * Always returns false unless the effective mode is SOFTWARE; in SOFTWARE mode it returns true
     * only when no failure reason is found.
     */
    public static boolean shouldUseSoftware(Format request, boolean softwareDecodeSupported, boolean constructorSupported) {
        DecoderFailure notH264 = DecoderFailure.NO_ES_H264;

        if (getEffectiveMode() == CodecType.SOFTWARE) {
            String displayName = null;
            DecoderFailure skipped;
            // While software is blocked, TRAGADO applies only if settings exist and flag the
            // current entry; otherwise the reason is looked up for decoderName in issueByDecoder.
            if (softwareBlocked) {
                skipped = DecoderFailure.TRAGADO;
                DecoderSettings decoderSettings = settings;
                if (decoderSettings == null || !decoderSettings.flagged.contains(decoderSettings.current)) {
                    skipped = null;
                }
            } else {
                skipped = (DecoderFailure) issueByDecoder.get(decoderName);
            }

            boolean b = softwareBlocked;
            String mimeType = request.mimeType;

            int videoWidth = request.width;
            int videoHeight = request.height;

            // Larger than 1920x1080 in either orientation
            boolean tooBig = videoWidth > 0 && videoHeight > 0
                    && (Math.max(videoWidth, videoHeight) > 1920 || Math.min(videoWidth, videoHeight) > 1080);

            DecoderFailure resolved;
            // Reasons are checked in this order: not video/avc, no software support, a recorded
            // issue, then size. softwareBlocked skips the size check.
            if (!AppUtils.equalsNullSafe(mimeType, "video/avc")) {
                resolved = notH264;
            } else if (!softwareDecodeSupported) {
                resolved = DecoderFailure.SIN_SOFTWARE;
            } else if (skipped != null) {
                resolved = skipped;
            } else if (b || !tooBig) {
                resolved = null;
            } else {
                resolved = DecoderFailure.MAS_DE_1080;
            }

            // Messages are rebuilt only on the first call or when the reason changes, so repeated
            // requests with the same reason leave fallbackMessage untouched.
            if (!notified || resolved != lastIssue) {
                // Null on the first call, so the return-to-software message appears only after an
                // earlier non-null reason clears.
                DecoderFailure prevIssue = notified ? lastIssue : null;
                notified = true;
                lastIssue = resolved;

                if (resolved != null) {
                    String label = resolved.label;
                    if (resolved == notH264) {
                        String mimeSuffix = null;
                        String mime = request.mimeType;
                        if (mime != null) {
                            mimeSuffix = StringUtils.substringAfter(mime, '/', mime);
                        }
                        displayName = new StringBuilder(label).append(" (").append(mimeSuffix).append(")").toString();
                    } else {
                        displayName = label;
                    }
                }

                String decoderLabel = constructorSupported ? "va con el de hardware" : "ir\u00eda con el de hardware, que este aparato no tiene";

                String modeDesc = describeMode();
                // With no reason, the status is just the mode description.
                statusMessage = displayName != null ? Texts.joinFive(modeDesc, "; este ", decoderLabel, ": ", displayName) : modeDesc;

                if (displayName != null) {
                    fallbackMessage.set("decodificador por software, pero este video " + decoderLabel + ": " + displayName);
                } else if (prevIssue != null) {
                    fallbackMessage.set("este video vuelve al decodificador de software");
                }
            }

            return resolved == null;
        }

        return false;
    }

    /**
     * Combines the effective mode's label with where it was chosen, which depends only on whether
     * overrideMode is set.
     */
    public static String describeMode() {
        StringBuilder sb = new StringBuilder("video por ");
        sb.append(getEffectiveMode().label);
        sb.append(", elegido ");
        sb.append(overrideMode != null ? "por gesti\u00f3n" : "en Ajustes");
        return sb.toString();
    }
}
