/*
 * Consumer that passes its two stored ints to a PlayerEventListener's onValuesChanged, so the same
 * pair can be delivered to each listener.
 */
package unnamed;

public final class IntPairApplier implements Consumer {
    public final int first;
    public final int second;

    public IntPairApplier(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void apply(Object object) {
        ((PlayerEventListener) object).onValuesChanged(this.first, this.second);
    }
}
