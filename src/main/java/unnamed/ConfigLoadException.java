/*
 * The service's addresses could not be read (their preferences are not there yet).
 */
package unnamed;

public final class ConfigLoadException extends RuntimeException {
    public ConfigLoadException(String message) {
        super(message);
    }
}
