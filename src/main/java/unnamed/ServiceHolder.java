/*
 * The one RemoteSelectorService of the app, made on first use.
 */
package unnamed;

public final class ServiceHolder {
    public static final LazyValue holder = new LazyValue(new Task() {
        @Override
        public Object invoke() {
            return new RemoteSelectorService();
        }
    });

    private ServiceHolder() {
    }
}
