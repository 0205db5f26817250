/*
 * Abstract checks: whether a pool is accepted, and the routes for it.
 */
package unnamed;

public abstract class RouteSelector {
   public abstract boolean matches(ObjectPool picked);

   public abstract Continuation[] routes(ObjectPool picked);
}
