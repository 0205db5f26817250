/*
 * A Cargable holding a fixed ConstantTimeline: getList returns it unchanged, while isActive
 * always reports false.
 */
package unnamed;

public final class CompletedResult implements Cargable {
    public final ConstantTimeline value;

    @Override
    public final boolean isActive() {
        return false;
    }

    public CompletedResult(ConstantTimeline value) {
        this.value = value;
    }

    @Override
    public final ConstantTimeline getList() {
        return this.value;
    }
}
