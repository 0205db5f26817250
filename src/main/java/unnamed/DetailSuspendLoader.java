/*
 * A suspend block that looks up one catalog item for a detail screen. create() copies the captured
 * activity, entry and item id together with a new continuation. invoke() builds that copy and runs
 * invokeSuspend with the unit value. invokeSuspend first rethrows any failure result it was
 * passed, then asks the activity's catalog for the item, using the entry's internal URL, the
 * activity's tipo and the item id. Both variants behave the same.
 */
package unnamed;

import app.nucleo.ui.DetalleActivity;

public final class DetailSuspendLoader extends TaggedNode implements TwoArgFunction {
    public final byte variant;
    public final DetalleActivity activity;
    public final ListEntry entry;
    /**
     * Item id passed unchanged to the catalog lookup.
     */
    public final long itemId;

    public DetailSuspendLoader(DetalleActivity activity, ListEntry entry, long itemId, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.activity = activity;
        this.entry = entry;
        this.itemId = itemId;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.variant) {
            case 0:
                return new DetailSuspendLoader(this.activity, this.entry, this.itemId, continuation, (byte) 0);
            default:
                return new DetailSuspendLoader(this.activity, this.entry, this.itemId, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                // obj is the scope and obj2 the continuation, so the arguments are swapped when
                // passed to create().
                return ((DetailSuspendLoader) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unitValue);
            default:
                return ((DetailSuspendLoader) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase catalog = this.activity.getRepository();
                String internalUrl = this.entry.internalUrl;
                ContentType contentType = this.activity.tipo;
                // If the activity's tipo is not set yet, the lookup never happens and an
                // uninitialized error is thrown.
                if (contentType != null) {
                    return catalog.getItem(internalUrl, contentType, this.itemId);
                }
                AppUtils.throwUninitialized("tipo");
                throw null;
            default:
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase catalog2 = this.activity.getRepository();
                String internalUrl2 = this.entry.internalUrl;
                ContentType contentType2 = this.activity.tipo;
                if (contentType2 != null) {
                    return catalog2.getItem(internalUrl2, contentType2, this.itemId);
                }
                AppUtils.throwUninitialized("tipo");
                throw null;
        }
    }
}
