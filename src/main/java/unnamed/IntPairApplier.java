/*
 * Listener event that passes its two stored ints to a PlayerEventListener's onSurfaceSizeChanged, so the same
 * pair can be delivered to each listener.
 */
package unnamed;

public final class IntPairApplier implements ListenerEvent {
    public final int first;
    public final int second;

    public IntPairApplier(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object object) {
        ((PlayerEventListener) object).onSurfaceSizeChanged(this.first, this.second);
    }
}
