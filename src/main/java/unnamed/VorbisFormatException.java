/*
 * The media being parsed is malformed or uses something the parser does not support. create and
 * malformed build one for bad content, unsupported one for an unsupported feature.
 */
package unnamed;

import java.io.IOException;

public class VorbisFormatException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public VorbisFormatException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static VorbisFormatException create(Throwable cause, String message) {
        return new VorbisFormatException(message, cause, true, 1);
    }

    public static VorbisFormatException malformed(String message) {
        return new VorbisFormatException(message, null, true, 1);
    }

    public static VorbisFormatException malformed(Throwable cause, String message) {
        return new VorbisFormatException(message, cause, true, 1);
    }

    public static VorbisFormatException unsupported(String message) {
        return new VorbisFormatException(message, null, false, 1);
    }
}
