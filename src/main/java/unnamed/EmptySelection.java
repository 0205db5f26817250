/*
 * Stateless singleton subclass of Coroutines, reached through INSTANCE.
 */
package unnamed;

public final class EmptySelection extends Coroutines {
    public static final EmptySelection INSTANCE;

    static {
        EmptySelection selection = new EmptySelection();
        INSTANCE = selection;
    }
}
