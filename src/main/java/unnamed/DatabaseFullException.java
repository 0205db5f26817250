/*
 * The guide database could not be written because the disk is full; the guide update reports it
 * as "sin_lugar".
 */
package unnamed;

public final class DatabaseFullException extends RuntimeException {
    public DatabaseFullException() {
        super("no hay lugar para la gu\u00eda");
    }
}
