/*
 * A registration (a completion handler, a timer) that can be undone.
 */
package unnamed;

public interface DisposableHandle extends kotlinx.coroutines.DisposableHandle {
    @Override
    void dispose();
}
