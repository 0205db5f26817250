/*
 * Coroutine body that prunes the catalog database's lists with a PrefCheckFunction built on the
 * stored Config. mode 0 uses variant 5 and mode 1 uses variant 6. invoke builds a fresh instance
 * through create for the given continuation and runs invokeSuspend on it with the unit value; it stops before
 * pruning when AppState2.catalogo has never been set.
 */
package unnamed;

public final class CatalogLoadContinuation extends TaggedNode {
    public final byte mode;

    public final Config repository;
    public CatalogLoadContinuation(Config config, Continuation cont, byte mode) {
        super(2, cont);
        this.mode = mode;
        this.repository = config;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        byte mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        Continuation cont = (Continuation) continuation;

        switch (mode) {
            case 0:
                ((CatalogLoadContinuation) create(cont, scope)).invokeSuspend(unit);
                return unit;
            default:
                ((CatalogLoadContinuation) create(cont, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.mode) {
            case 0:
                // Only the continuation changes; mode and repository are carried over.
                return new CatalogLoadContinuation(this.repository, continuation, (byte) 0);
            default:
                return new CatalogLoadContinuation(this.repository, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;

        switch (mode) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase catalogDatabase = AppState2.catalogo;
                if (catalogDatabase == null) {
                    ObjectUtils.throwUninitialized("catalogo");

                    // If throwUninitialized returns, throw null raises a NullPointerException, so
                    // this branch never goes on to pruneLists.
                    throw null;

                }

                catalogDatabase.pruneLists(new PrefCheckFunction(this.repository, (byte) 5));

                return unit;
            default:
                ResultUtils.throwOnFailure(obj);
                CatalogDatabase catalogDatabase2 = AppState2.catalogo;

                if (catalogDatabase2 == null) {
                    ObjectUtils.throwUninitialized("catalogo");
                    throw null;
                }

                CatalogDatabase catalogDatabase3 = catalogDatabase2;

                // The second mode differs only in passing variant 6 to PrefCheckFunction.
                catalogDatabase3.pruneLists(new PrefCheckFunction(this.repository, (byte) 6));

                return unit;
        }
    }
}
