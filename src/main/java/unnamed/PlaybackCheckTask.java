/*
 * Coroutine-style task whose mode byte selects its job. Mode 0 toggles the item as a favorite in
 * listName through the activity's catalog. Any other mode loads the item's stored movie progress
 * and reports whether it is near its end. invoke builds a fresh copy through create, bound to the
 * new continuation, and runs invokeSuspend with the unit value. create keeps mode 0 and turns any
 * other mode into 1.
 */
package unnamed;

import app.nucleo.ui.InicioActivity;

import java.util.List;

public final class PlaybackCheckTask extends TaggedNode implements BinaryCallback {
    public final StreamItem item;
    public final InicioActivity inicioActivity;
    public final String listName;
    /**
     * Only 0 is tested; every other value takes the progress-check path.
     */
    public final byte mode;

    public PlaybackCheckTask(InicioActivity inicioActivity, String listName, StreamItem item, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.inicioActivity = inicioActivity;
        this.listName = listName;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        byte mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (mode) {
            case 0:
                return ((PlaybackCheckTask) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(unitValue);
            default:
                return ((PlaybackCheckTask) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.mode) {
            case 0:
                return new PlaybackCheckTask(this.inicioActivity, this.listName, this.item, continuation, (byte) 0);
            default:
                return new PlaybackCheckTask(this.inicioActivity, this.listName, this.item, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                // Rethrows a failure carried in result before doing any work.
                ResultUtils.throwOnFailure(result);
                return this.inicioActivity.getReproductor().toggleFavorite(this.item, this.listName);
            default:
                ResultUtils.throwOnFailure(result);
                CatalogDatabase database = this.inicioActivity.getReproductor();
                String listName = this.listName;
                // loadProgress takes a list of ids and is read back as a map keyed by Long id, so
                // a one-element list queries just this item.
                List singletonList = MathUtils.singletonList(new Long(this.item.id));
                long[] triple = database.loadProgress(listName, ContentType.PELICULA, singletonList).get(new Long(this.item.id));
                // No stored progress gives false. Otherwise its position and duration decide
                // through isNearEnd.
                return triple != null && SharedHelpers.isNearEnd(triple[0], triple[1]);
        }
    }
}
