/*
 * Wraps a Class so that two wrappers are equal and hash alike exactly when they hold the same
 * class. The constructor rejects null by calling getClass, and toString appends a note that
 * reflection is unavailable.
 */
package unnamed;

public final class ClassReference implements ClassBasedContainer {
    public final Class<?> javaClass;

    public ClassReference(Class<?> javaClass) {
        javaClass.getClass();
        this.javaClass = javaClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReference)
                && AppUtils.equalsNullSafe(javaClass, ((ClassReference) other).javaClass);
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return javaClass + " (Kotlin reflection is not available)";
    }
}
