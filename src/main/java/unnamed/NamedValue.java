/*
 * Carries one name string through the Coroutines base type.
 */
package unnamed;

public final class NamedValue extends Coroutines {
    public final String name;

    public NamedValue(String str) {
        this.name = str;
    }
}
