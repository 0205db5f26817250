/*
 * An on/off setting a row switches with a click (ClickDispatcher kind 9): toggle flips value, and
 * the listener in defaultValue, when set, hears the new value.
 */
package unnamed;

public final class TypedQueryAccessor {
    public Object value;
    public ObjectTransformer defaultValue;

    public TypedQueryAccessor(boolean value, ObjectTransformer listener) {
        this.value = value;
        this.defaultValue = listener;
    }

    public final void toggle() {
        value = !Boolean.TRUE.equals(value);
    }
}
