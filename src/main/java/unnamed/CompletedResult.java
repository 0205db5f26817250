/*
 * A Cargable holding a fixed ConstantTimeline: getPlayback returns it unchanged, while isReady
 * always reports false.
 */
package unnamed;

public final class CompletedResult implements Cargable {
    public final ConstantTimeline value;

    @Override
    public final boolean isReady() {
        return false;
    }

    public CompletedResult(ConstantTimeline value) {
        this.value = value;
    }

    @Override
    public final ConstantTimeline getPlayback() {
        return this.value;
    }
}
