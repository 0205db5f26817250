/*
 * Wraps a Class and bases equality and hashing on PlayerUtils.boxedClass of the wrapper. toString
 * prints the class with a fixed note. Class initialization pairs each listed callback interface
 * with its position in the list, Task at 0 through Function22 at 22, and turns the pairs into a
 * map.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassReference2 implements ClassHolder {

    public final Class jClass;

    static {
        Iterable elements = ArrayUtils.asList(new Class[]{Task.class, ObjectTransformer.class, BinaryCallback.class, Combiner.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, ComposableEmitter.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        // The capacity comes from the collection's size, or 10 when no size is available.
        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(elements, 10));
        int i = 0;
        for (Object next : elements) {
            int nextIndex = i + 1;
            // i can only turn negative after int overflow past Integer.MAX_VALUE elements.
            if (i < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            Class cls = (Class) next;
            Integer index = i;
            arrayList.add(new ValuePair(cls, index));
            i = nextIndex;
        }
        MapUtils.toMap(arrayList);
    }

    public ClassReference2(Class cls) {
        this.jClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares boxedClass results, matching hashCode below, so equal references always hash
        // alike.
        return (obj instanceof ClassReference2) && PlayerUtils.boxedClass(this).equals(PlayerUtils.boxedClass((ClassReference2) obj));
    }

    @Override
    public final int hashCode() {
        return PlayerUtils.boxedClass(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }


}
