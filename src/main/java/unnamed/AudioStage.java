/*
 * One stage of an audio processing chain: flush readies it (isActive says whether it changes the
 * audio at all, adjustDuration how it changes a duration), queueInput takes bytes, getOutput gives
 * what it produced so far (EMPTY_BUFFER when nothing), queueEndOfStream says no more input comes,
 * and isEnded holds once all of it was output.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioStage {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    void flush();

    boolean isActive();

    long adjustDuration(long durationUs);

    void queueInput(ByteBuffer input);

    ByteBuffer getOutput();

    void queueEndOfStream();

    boolean isEnded();
}
