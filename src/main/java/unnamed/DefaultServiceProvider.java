/*
 * The provider the app registers when no other is configured.
 */
package unnamed;

public final class DefaultServiceProvider implements ServiceProvider {
}
