/*
 * Function reference object whose shared CURRENT_TIME instance returns System.currentTimeMillis,
 * boxed, on every call.
 */
package unnamed;

public final class CurrentTimeMillisRef extends FunctionBase implements Task
{
   public static final CurrentTimeMillisRef CURRENT_TIME = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

   @Override
   public final Object currentMillis()
   {
      return System.currentTimeMillis();
   }

   public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
