/*
 * Runs one of three small suspend blocks for VodActivity on an Account's entry id, chosen by a
 * byte. Blocks 0 and 2 look up the entry's row id in the catalog database for the activity's
 * content type, and block 1 counts the entry's items of that type. invoke makes a fresh instance bound to the given
 * continuation through create and runs its body right away with the unit value.
 */
package unnamed;

import app.nucleo.ui.VodActivity;

public final class VodLoadCoroutine extends TaggedNode implements BinaryCallback {
    public final VodActivity activity;
    /**
     * Selects the block. create passes the same byte on, so every new instance runs the same
     * block.
     */
    public final byte frameIndex;
    public final Account values;

    public VodLoadCoroutine(VodActivity activity, Account account, Continuation continuation, byte b) {
        super(2, continuation);
        this.frameIndex = b;
        this.activity = activity;
        this.values = account;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.frameIndex;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (b) {
            case 0:
                // p1 is the scope and p2 the continuation, while create takes the continuation
                // first, hence the swapped order.
                return ((VodLoadCoroutine) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(unitValue);
            case 1:
                return ((VodLoadCoroutine) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(unitValue);
            default:
                return ((VodLoadCoroutine) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte b = this.frameIndex;
        Account item = this.values;
        VodActivity vodActivity = this.activity;
        switch (b) {
            case 0:
                return new VodLoadCoroutine(vodActivity, item, continuation, (byte) 0);
            case 1:
                return new VodLoadCoroutine(vodActivity, item, continuation, (byte) 1);
            default:
                return new VodLoadCoroutine(vodActivity, item, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.frameIndex;
        Account item = this.values;
        VodActivity vodActivity = this.activity;
        switch (b) {
            case 0:
                // Rethrows if the resumed value holds a failure, before any work is done.
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase database = vodActivity.getRepository();
                String streamId = item.entry.id;
                ContentType contentType = vodActivity.tipo;
                // tipo must be set before this runs. If throwUninitialized returns, the throw null
                // still ends the block.
                if (contentType == null) {
                    AppUtils.throwUninitialized("tipo");
                    throw null;
                }
                // The row id is boxed as a Long to serve as the block's result.
                return new Long(database.getRowId(contentType, streamId));
            case 1:
                ResultUtils.throwOnFailure(obj);
                String streamId2 = item.entry.id;
                // Returns the number of the entry's items of the activity's type.
                return new Long(vodActivity.getRepository().count(vodActivity.currentFilter(), streamId2));
            default:
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase database2 = vodActivity.getRepository();
                String streamId3 = item.entry.id;
                ContentType contentType2 = vodActivity.tipo;
                if (contentType2 == null) {
                    AppUtils.throwUninitialized("tipo");
                    throw null;
                }
                return new Long(database2.getRowId(contentType2, streamId3));
        }
    }
}
