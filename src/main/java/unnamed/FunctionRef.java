/*
 * A reference to a named member, bound to a receiver (Kotlin's function reference): calling it
 * calls that member by its name and JVM descriptor, on the receiver, or with the receiver as
 * first argument when the member is a static extension function. A void member gives UnitValue.
 * The kind byte tells R8's merged reference classes apart and plays no part here.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FunctionRef extends FunctionBase implements ObjectTransformer, BinaryCallback, Function2 {
    public final byte kind;
    private transient Method method;

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /** Calls the referenced member with args. */
    public final Object call(Object... args) {
        Method target = method();
        Object[] arguments = args;
        Object instance = receiver;
        if (Modifier.isStatic(target.getModifiers())) {
            if (receiver != null) {
                arguments = new Object[args.length + 1];
                arguments[0] = receiver;
                System.arraycopy(args, 0, arguments, 1, args.length);
            }
            instance = null;
        }
        try {
            Object result = target.invoke(instance, arguments);
            return target.getReturnType() == void.class ? UnitValue.INSTANCE : result;
        } catch (InvocationTargetException e) {
            throw FunctionRef.<RuntimeException>rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Method method() {
        if (method == null) {
            for (Class type = owner; type != null && method == null; type = type.getSuperclass()) {
                for (Method candidate : type.getDeclaredMethods()) {
                    if (candidate.getName().equals(name) && signature.equals(name + descriptor(candidate))) {
                        candidate.setAccessible(true);
                        method = candidate;
                        break;
                    }
                }
            }
            if (method == null) {
                throw new IllegalStateException("No member " + owner.getName() + "." + signature);
            }
        }
        return method;
    }

    /** The JVM descriptor of a method, as in "(I)Ljava/lang/String;". */
    private static String descriptor(Method method) {
        StringBuilder builder = new StringBuilder("(");
        for (Class parameter : method.getParameterTypes()) {
            builder.append(descriptor(parameter));
        }
        return builder.append(')').append(descriptor(method.getReturnType())).toString();
    }

    private static String descriptor(Class type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (type.isPrimitive()) {
            switch (type.getName()) {
                case "int": return "I";
                case "long": return "J";
                case "boolean": return "Z";
                case "byte": return "B";
                case "char": return "C";
                case "short": return "S";
                case "float": return "F";
                case "double": return "D";
                default: return "V";
            }
        }
        return "L" + type.getName().replace('.', '/') + ";";
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    public Object invoke(Object argument) {
        return call(argument);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return call(first, second);
    }

    @Override
    public Object apply2(Object argument) {
        return call(argument);
    }

    @Override
    public Object apply(Object first, Object second) {
        return call(first, second);
    }

    public Object handle(Throwable cause) {
        return call(cause);
    }
}
