/*
 * The home rows binder's own callbacks for its poster rows, by kind: 0 continues the clicked
 * continue-watching entry, 2 and 3 open a new title's detail screen, and 1 and 4 ask for the
 * details of a focused title (answering true: they are on their way, so the row waits for them).
 */
package unnamed;

public final class RowLambdaHolder implements ObjectTransformer {
    public final HomeRowsBinder binder;
    public final byte kind;

    public RowLambdaHolder(HomeRowsBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        switch (kind) {
            case 0:
                binder.seguirPresenter.seguir((ContinueEntry) value);
                return UnitValue.INSTANCE;
            case 1:
            case 4:
                StreamCache.requestDetails((StreamItem) value);
                return Boolean.TRUE;
            default:
                SharedHelpers.openDetail(binder.seguirPresenter.actividad, ((ContinueEntry) value).item);
                return UnitValue.INSTANCE;
        }
    }
}
