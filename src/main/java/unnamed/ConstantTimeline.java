/*
 * A MediaReference that always reports itself active and not removed, returns itself from getList
 * and keeps the inherited toString.
 */
package unnamed;

public final class ConstantTimeline extends MediaReference implements Cargable {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ConstantTimeline getList() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
