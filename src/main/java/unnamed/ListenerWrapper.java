/*
 * A listener of a ValueNotifier, held weakly (it goes once nothing else holds it) with the
 * executor it is told on. dispatch gives it the notifier's current value.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ListenerWrapper {
    public final ValueNotifier owner;
    public final WeakReference reference;
    public final Executor executor;

    public ListenerWrapper(ValueNotifier owner, Consumer listener, Executor executor) {
        this.owner = owner;
        this.reference = new WeakReference(listener);
        this.executor = executor;
    }

    public void dispatch() {
        Consumer listener = (Consumer) this.reference.get();
        if (listener != null) {
            listener.accept(this.owner.getValue());
        }
    }
}
