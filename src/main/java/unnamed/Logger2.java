/*
 * The failed-requirement and failed-check errors that R8 outlined from many classes: fail and
 * the argument errors throw IllegalArgumentException, error, warn and the state errors throw
 * IllegalStateException, each with the caller's message.
 */
package unnamed;

import java.io.File;

public class Logger2 {

    /** A failed requirement on an argument. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportUnsupported(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed requirement naming a file: prefix followed by the file. */
    public static void errorWithFile(File file, String prefix) {
        throw new IllegalArgumentException(prefix + file);
    }

    /** A failed check of the object's state. */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }
}
