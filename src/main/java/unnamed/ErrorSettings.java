/*
 * Who reports errors from the app's own logging (App sets it at start), under lock.
 */
package unnamed;

public abstract class ErrorSettings {
    public static final Object lock = new Object();
    public static Object reporter;
}
