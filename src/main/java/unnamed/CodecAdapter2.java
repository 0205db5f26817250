/*
 * Declares the operations a MediaCodec-style codec wrapper offers: fetching input and output
 * buffers by index, queueing plain or secure input with timestamps and flags, reading the output
 * format, and lifecycle control. Implementations supply every abstract method, and two defaults
 * are given.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Abstraction layer over MediaCodec.
 */
public interface CodecAdapter2 {

    /**
     * By default nothing is skipped; implementations may override this to filter by context.
     */
    default boolean shouldSkip(Object context) {
        return false;
    }

    /**
     * By default the block runs at once on the caller's thread, and nothing is posted elsewhere.
     */
    default void runOnCodecThread(Runnable block) {
        block.run();
    }

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    MediaFormat getOutputFormat();

    int getBufferCount();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo info);

    void setCallback(RenderContext owner, Handler callbackHandler);

    void configureRate(int fps);

    void setParameters(Bundle parameters);

    void queueInputBuffer(int index, CryptoInfo2 info, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    void setOutputSurface(Surface surface);

    void release();

    void start();

    void flush();

    void setInputTimestamp(int index, long presentationTimeUs);

    void setSupportedFormats(ArrayList formats);

    void setCodecSpecificData(ArrayList data);

    void releaseOutputBuffer(int index);
}
