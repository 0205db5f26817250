/*
 * Hands the class to ReflectionAccessor; a missing method there ends construction with
 * NoSuchMethodException.
 */
package unnamed;

public final class MethodLookup extends ReflectionAccessor {

public MethodLookup(Class type) throws NoSuchMethodException {
    super(type);
}

}
