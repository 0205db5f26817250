/*
 * Suspend lambda, with two arguments, for the search screen. create builds a new instance with the
 * same kind, activity, query and request, and invokeSuspend does the work. Kind 0 toggles the
 * request as a favorite for the query. Any other kind checks whether the request's saved progress
 * is near its end. Both kinds run through the activity's CatalogDatabase repository.
 */
package unnamed;

import app.nucleo.ui.BuscarActivity;

import java.util.List;

public final class SearchCoroutine extends TaggedNode implements BinaryCallback {
    public final byte kind;
    public final BuscarActivity activity;
    public final String query;
    public final StreamItem request;

    public SearchCoroutine(BuscarActivity buscarActivity, String str, StreamItem streamItem, Continuation continuation, byte b) {
        // Arity 2 matches invoke taking a scope and a continuation.
        super(2, continuation);
        this.kind = b;
        this.activity = buscarActivity;
        this.query = str;
        this.request = streamItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Each call runs a new copy bound to the given continuation, so this instance is
                // never resumed directly.
                return ((SearchCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((SearchCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                // The copy keeps the kind byte, so it runs the same branch in invokeSuspend.
                return new SearchCoroutine(this.activity, this.query, this.request, continuation, (byte) 0);
            default:
                return new SearchCoroutine(this.activity, this.query, this.request, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Rethrows a failure that the previous step delivered in obj before any repository
                // work starts.
                ResultUtils.throwOnFailure(obj);
                BuscarActivity buscarActivity = this.activity;
                return buscarActivity.getRepository().toggleFavorite(this.request, this.query);
            default:
                ResultUtils.throwOnFailure(obj);
                BuscarActivity buscarActivity2 = this.activity;
                CatalogDatabase repository = buscarActivity2.getRepository();
                String str = this.query;
                // Progress is loaded for a single id as a PELICULA and then looked up again by
                // that same id.
                List ids = MathUtils.listOf(new Long(this.request.id));
                long[] progress = repository.loadProgress(str, ContentType.PELICULA, ids).get(this.request.id);
                // A missing entry counts as not near the end. Otherwise the pair's first and
                // second values (position and duration) go to SharedHelpers.isNearEnd.
                boolean nearEnd = progress != null ? SharedHelpers.isNearEnd(progress[0], progress[1]) : false;
                return Boolean.valueOf(nearEnd);
        }
    }
}
