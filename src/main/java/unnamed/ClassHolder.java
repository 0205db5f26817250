/*
 * Marks an object that stands for a class (Kotlin's KClass as the app's class references implement it); it adds no members.
 */
package unnamed;

public interface ClassHolder {
}
