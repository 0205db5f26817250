/*
 * The monitor that guide database writes shared by every GuiaDatabase hold while they run.
 */
package unnamed;

public final class DatabaseLock {
}
