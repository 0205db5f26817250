/*
 * The answer of a message dialog with a single acknowledge button: the dialog closes by itself,
 * nothing else is done.
 */
package unnamed;

public final class SimpleDialogAction implements ObjectTransformer {
    public final byte kind;

    public SimpleDialogAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object index) {
        return UnitValue.INSTANCE;
    }
}
