/*
 * The error of an iterator with no more elements.
 */
package unnamed;

public final class ElementErrors {
    private ElementErrors() {
    }

    public static void noSuchElement() {
        Exceptions.noSuchElement();
    }
}
