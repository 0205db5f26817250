/*
 * A mutable box for one value, shared between a method and the listeners or steps it creates
 * (Kotlin's captured local). UNSET is the lazy values' "not computed yet" marker. A holder made
 * with a factory also serves as a per-process singleton: get creates the value from its argument
 * on first use.
 */
package unnamed;

public final class Holder {
    public static final Object UNSET = Sentinels.SECOND_INSTANCE;

    public Object value;
    public final ObjectTransformer factory;

    public Holder() {
        this.factory = null;
    }

    public Holder(ObjectTransformer factory) {
        this.factory = factory;
    }

    /** The value, created from arg by the factory the first time. */
    public final synchronized Object get(Object arg) {
        Object current = this.value;
        if (current == null && this.factory != null) {
            current = this.factory.apply2(arg);
            this.value = current;
        }
        return current;
    }
}
