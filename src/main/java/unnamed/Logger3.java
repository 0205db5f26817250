/*
 * Logging contract with four levels, where warn and error also carry a throwable; DEFAULT is a
 * shared ByteCodec constant.
 */
package unnamed;

public interface Logger3 {
    public static final ByteCodec DEFAULT = new ByteCodec((byte) 8);

    void warn(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void debug(String tag, String message);
}
