/*
 * The context element a yield adds when the dispatcher says no dispatch is needed, so an
 * unconfined dispatcher can tell the yield apart.
 */
package unnamed;

public final class YieldContext extends ContextElement {
    public static final ContextKey KEY = new ContextKey() {
    };

    public YieldContext(ContextKey key) {
        super(key);
    }
}
