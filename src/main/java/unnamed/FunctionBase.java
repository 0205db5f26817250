/*
 * Base of the app's lambdas and function references: it keeps the arity and, for a reference,
 * the bound receiver, the owning class, the member's name and its JVM signature. The reference
 * subclasses call that member through these fields.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FunctionBase implements BaseCallback, Serializable {
    /** Number of arguments the function takes. */
    public final int arity;
    /** Object the referenced member is called on; null for a static member or a plain lambda. */
    public final Object receiver;
    /** Class that declares the referenced member; null for a plain lambda. */
    public final Class owner;
    /** Name and JVM descriptor of the referenced member, for example "texto(I)Ljava/lang/String;". */
    public final String name;
    public final String signature;
    public final int flags;

    protected FunctionBase(int arity) {
        this(arity, null, null, null, null, 0);
    }

    protected FunctionBase(int arity, Class owner, String name, String signature, int flags) {
        this(arity, null, owner, name, signature, flags);
    }

    protected FunctionBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return name != null ? "function " + name + " (Kotlin reflection is not available)" : "lambda of arity " + arity;
    }

    /**
     * For the function interfaces whose implementations override the one call under different
     * names: finds, once per class, the first of the names that the class overrides.
     */
    static final class Overrides extends ClassValue<Method> {
        private final String[] names;
        private final Class<?>[] parameters;

        Overrides(Class<?>[] parameters, String... names) {
            this.names = names;
            this.parameters = parameters;
        }

        @Override
        protected Method computeValue(Class<?> type) {
            for (String name : names) {
                try {
                    Method method = type.getMethod(name, parameters);
                    if (!method.getDeclaringClass().isInterface()) {
                        method.setAccessible(true);
                        return method;
                    }
                } catch (NoSuchMethodException ignored) {
                    // Not overridden under this name; try the next one.
                }
            }
            return null;
        }

        /** Calls the override that target's class holds, passing its exceptions through as they are. */
        Object call(Object target, Object... args) {
            Method method = get(target.getClass());
            if (method == null) {
                throw new AbstractMethodError(target.getClass().getName() + " overrides none of " + String.join(", ", names));
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw FunctionBase.<RuntimeException>rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
