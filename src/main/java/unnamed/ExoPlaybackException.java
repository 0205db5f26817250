/*
 * A playback error: type (0 source, 1 renderer, 2 unexpected, 3 remote), the cause and the
 * playback error code (2001 network, 2004 bad HTTP status, 3001 malformed container, 4001 decoder
 * init...), with the renderer's name and format when a renderer failed.
 */
package unnamed;

public final class ExoPlaybackException extends Exception {
    public final int type;
    public final int errorCode;
    public final String rendererName;
    public final Format rendererFormat;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        this(type, cause, errorCode, null, null);
    }

    public ExoPlaybackException(int type, Throwable cause, int errorCode, String rendererName, Format rendererFormat) {
        super(messageOf(type, cause, rendererName), cause);
        this.type = type;
        this.errorCode = errorCode;
        this.rendererName = rendererName;
        this.rendererFormat = rendererFormat;
    }

    /**
     * A renderer's error as the renderer base reports it; its index, its support of the format,
     * the period and whether it may recover are not kept, since nothing reads them.
     */
    public ExoPlaybackException(int type, Throwable cause, int errorCode, String rendererName, int rendererIndex,
            Format rendererFormat, int rendererFormatSupport, MediaItemHolder mediaPeriodId, boolean isRecoverable) {
        this(type, cause, errorCode, rendererName, rendererFormat);
    }

    private static String messageOf(int type, Throwable cause, String rendererName) {
        String kind = type == 0 ? "Source error" : type == 1 ? rendererName + " error" : "Unexpected runtime error";
        return cause == null ? kind : kind + ": " + cause.getMessage();
    }

    /** The error code of a source's input error. */
    public static int codeOf(Throwable error) {
        if (error instanceof ErrorException) {
            return ((ErrorException) error).code;
        }
        if (error instanceof VorbisFormatException) {
            return ((VorbisFormatException) error).contentIsMalformed ? 3001 : 3003;
        }
        if (error instanceof java.io.IOException) {
            return 2000;
        }
        return 1000;
    }
}
