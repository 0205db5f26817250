/*
 * Keeps one shared dispatcher, the DefaultRowListener instance, and checks when the class loads
 * that it takes three arguments.
 */
package unnamed;

public abstract class SchedulerDefaults {
   public static final RowListener defaultDispatcher;

   static {
      DefaultRowListener listener = DefaultRowListener.INSTANCE;
      KotlinHelpers.checkArity(3, listener);
      defaultDispatcher = listener;
   }
}
