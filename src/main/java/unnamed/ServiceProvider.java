/*
 * A provider that the app's service list registers; it adds no members.
 */
package unnamed;

public interface ServiceProvider {
}
