/*
 * A decoder with fixed pools of input and output buffers: a queued input is decoded at once into
 * a free output buffer, which waits until it is dequeued. decode's error (or any exception,
 * through createUnexpectedError) is kept and thrown to the next caller. flush returns every
 * buffer to its pool and tells decode to reset its state with the next input.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class DecoderBase implements AudioDecoderApi {
    public final DecoderInputBuffer[] inputBuffers;
    public final OutputBufferBase[] outputBuffers;
    public int inputCount;
    public int outputCount;
    private final ArrayDeque<OutputBufferBase> queuedOutputs = new ArrayDeque<>();
    private DecoderInputBuffer dequeuedInput;
    private DecodeError error;
    private boolean resetPending;
    private boolean released;

    public DecoderBase(DecoderInputBuffer[] inputBuffers, OutputBufferBase[] outputBuffers) {
        this.inputBuffers = inputBuffers;
        this.outputBuffers = outputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        this.inputCount = inputBuffers.length;
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
        }
        this.outputCount = outputBuffers.length;
    }

    public abstract DecodeError decode(DecoderInputBuffer inputBuffer, OutputBufferBase outputBuffer, boolean reset);

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract OutputBufferBase createOutputBuffer();

    public abstract DecodeError createUnexpectedError(Throwable error);

    private void throwError() throws DecodeError {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public synchronized DecoderInputBuffer dequeueInputBuffer() throws DecodeError {
        throwError();
        if (inputCount == 0 || outputCount == 0 || dequeuedInput != null) {
            return null;
        }
        dequeuedInput = inputBuffers[--inputCount];
        return dequeuedInput;
    }

    @Override
    public synchronized void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecodeError {
        throwError();
        DimensionUtils.checkArgument(inputBuffer == dequeuedInput);
        dequeuedInput = null;
        if (outputCount == 0) {
            releaseInputBuffer(inputBuffer);
            return;
        }
        OutputBufferBase output = outputBuffers[--outputCount];
        output.timeUs = inputBuffer.timeUs;
        if (inputBuffer.getFlag(4)) {
            output.flags = 4;
        } else {
            DecodeError result;
            try {
                result = decode(inputBuffer, output, resetPending);
            } catch (RuntimeException | OutOfMemoryError e) {
                result = createUnexpectedError(e);
            }
            resetPending = false;
            if (result != null) {
                error = result;
                releaseInputBuffer(inputBuffer);
                output.reset();
                outputBuffers[outputCount++] = output;
                throw result;
            }
        }
        releaseInputBuffer(inputBuffer);
        queuedOutputs.addLast(output);
    }

    @Override
    public synchronized OutputBufferBase dequeueOutputBuffer() throws DecodeError {
        throwError();
        return queuedOutputs.pollFirst();
    }

    private void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
        inputBuffer.reset();
        inputBuffers[inputCount++] = inputBuffer;
    }

    public synchronized void releaseOutputBuffer(OutputBufferBase outputBuffer) {
        outputBuffer.reset();
        outputBuffers[outputCount++] = outputBuffer;
    }

    @Override
    public synchronized void flush() {
        resetPending = true;
        if (dequeuedInput != null) {
            releaseInputBuffer(dequeuedInput);
            dequeuedInput = null;
        }
        while (!queuedOutputs.isEmpty()) {
            queuedOutputs.removeFirst().recycle();
        }
        error = null;
    }

    @Override
    public synchronized void release() {
        released = true;
        flush();
    }
}
