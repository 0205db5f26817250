/*
 * The three-argument function that ignores its arguments and returns null: the stand-in result
 * processor of a clause that has no result to process.
 */
package unnamed;

public final class DefaultRowListener implements RowListener {
    public static final DefaultRowListener INSTANCE = new DefaultRowListener();

    private DefaultRowListener() {
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
