/*
 * The text of a lambda object that has nothing better to print (Kotlin's renderLambdaToString):
 * the function type it implements, as in "kotlin.jvm.functions.Function2<...>", or its class
 * name when it implements none.
 */
package unnamed;

import java.lang.reflect.Type;

public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String renderToString(Object lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String text = interfaces.length > 0 ? interfaces[0].getTypeName() : lambda.getClass().getName();
        return text.startsWith("kotlin.jvm.functions.") ? text.substring("kotlin.jvm.functions.".length()) : text;
    }

    public static String render(Object lambda) {
        return renderToString(lambda);
    }
}
