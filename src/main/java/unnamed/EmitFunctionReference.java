/*
 * Function-reference object for Collector.emit with three arguments. invoke casts the first
 * argument to Collector and passes on the value and the Continuation. EMIT is a shared instance.
 */
package unnamed;

public final class EmitFunctionReference extends FunctionBase implements Combiner {


    public static final EmitFunctionReference EMIT = new EmitFunctionReference(3, Collector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunctionReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ((Collector) obj).emit(obj2, (Continuation) obj3);
    }
}
