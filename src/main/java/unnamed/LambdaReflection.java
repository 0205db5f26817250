/*
 * The reflection support lambdas render their text with (Kotlin's Reflection.factory); the text
 * itself comes from LambdaRenderer.
 */
package unnamed;

public final class LambdaReflection {
    public static final LambdaReflection factory = new LambdaReflection();

    private LambdaReflection() {
    }
}
