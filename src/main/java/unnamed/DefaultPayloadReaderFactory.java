/*
 * The payload readers of the stream types the player reads in a transport stream: MPEG audio
 * (3, 4), MPEG-2 video (2), AAC in ADTS (15), H.264 (27) and AC-4 (172), each behind a PES
 * reader. Other types get no reader and are skipped.
 */
package unnamed;

import android.util.SparseArray;

public final class DefaultPayloadReaderFactory implements PayloadReaderFactory {
    @Override
    public SparseArray createSparseArray() {
        return new SparseArray();
    }

    @Override
    public PayloadReader createPayloadReader(int streamType, StreamInfo esInfo) {
        String language = esInfo == null ? null : esInfo.language;
        switch (streamType) {
            case 2:
                return new PesReader(new Mpeg2Reader(null, "video/mp2t"));
            case 3:
            case 4:
                return new PesReader(new Mp3FrameReader(language, 0, "video/mp2t"));
            case 15:
                return new PesReader(new AdtsReader(language, "video/mp2t"));
            case 27:
                return new PesReader(new H264Reader("video/mp2t"));
            case 129:
                return new PesReader(new PrivateStreamReader(language, "video/mp2t"));
            case 172:
                return new PesReader(new StreamReader(language, 0, "video/mp2t", (byte) 1));
            default:
                return null;
        }
    }
}
