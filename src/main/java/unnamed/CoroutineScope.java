/*
 * The app's coroutine scope: a kotlinx-coroutines CoroutineScope, so Java and Kotlin code launch
 * into the same scopes.
 */
package unnamed;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
