/*
 * Flags read once and then kept for the process. lazyFlag is the guide download's stop request
 * (ConfigProvider kind 17, checked after each chunk): nothing asks a guide download to stop, so it
 * stays false and only cancelling the job ends one early.
 */
package unnamed;

public final class FeatureFlags {
    public static final LazyValue lazyFlag = new LazyValue(new Task() {
        @Override
        public Object invoke() {
            return Boolean.FALSE;
        }
    });
}
