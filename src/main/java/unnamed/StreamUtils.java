/*
 * Reads an InputStream fully into one byte array. toByteArray fills a queue of growing chunks, and
 * combineBuffers joins them into an array holding exactly the bytes read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamUtils {
    static {
        new DiscardingOutputStream();
    }

    public static byte[] combineBuffers(ArrayDeque deque, int totalLength) {
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) deque.remove();
        // A first chunk already of the total length is returned without copying.
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        // copyOf both sizes the result and copies the first chunk. Later chunks fill the rest, and
        // the last one may be copied only partly.
        byte[] result = Arrays.copyOf(first, totalLength);
        int count;
        for (; remaining > 0; remaining -= count) {
            byte[] buffer = (byte[]) deque.remove();
            count = Math.min(remaining, buffer.length);
            System.arraycopy(buffer, 0, result, totalLength - remaining, count);
        }
        return result;
    }

    // Lee el flujo entero en bloques crecientes, hasta el tamaño máximo de un array.
    public static byte[] toByteArray(InputStream stream) throws IOException {
        ArrayDeque deque = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so the first chunk is always 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 2147483639) {
            // Caps each chunk so that total never exceeds 2147483639.
            int chunkSize = Math.min(bufferSize, 2147483639 - total);
            byte[] buffer = new byte[chunkSize];
            deque.add(buffer);
            int offset = 0;
            while (offset < chunkSize) {
                int read = stream.read(buffer, offset, chunkSize - offset);
                if (read == -1) {
                    // total counts only bytes actually read, so the partly filled last chunk is
                    // trimmed.
                    return combineBuffers(deque, total);
                }
                offset += read;
                total += read;
            }
            // Sizes grow 128, 512, 2048, 8192 (×4 below 4096), then double; saturatedCast keeps
            // the product within int range.
            bufferSize = NumberUtils.saturatedCast((long) bufferSize * (bufferSize < 4096 ? 4 : 2));
        }
        // At the cap, reading even one more byte means the input cannot fit in one array.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return combineBuffers(deque, 2147483639);
    }
}
