/*
 * A sample does not fit the buffer it is read into, and the buffer may not be replaced.
 */
package unnamed;

public final class BufferOverflowException extends IllegalStateException {
    public BufferOverflowException(String message) {
        super(message);
    }
}
