/*
 * Listener whose hooks all default to no-ops, so implementers override only what they need.
 */
package unnamed;

public interface Callback {
    public static final EmptyCallback NO_OP = new EmptyCallback();

    default void onItem(Event event) {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onRelease() {
    }

}
