/*
 * Coroutine-style job bound to a BuscarActivity, with two behaviours chosen by mode. invoke builds
 * a fresh job of the same mode through create, runs invokeSuspend on it at once, and returns
 * UnitValue. In mode 0 (the PIN state changed) the result cards are bound again, and if
 * PinStore.isLockedNow(true) holds and the view's text is not blank, the search is launched again
 * with that text. In any other mode (a clock tick) the focused channel is shown again.
 */
package unnamed;

import androidx.annotation.NonNull;

import app.nucleo.ui.BuscarActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchSetupJob extends TaggedNode implements BinaryCallback {
    public final byte mode;
    @NonNull
    public final BuscarActivity screen;

    public SearchSetupJob(@NonNull final BuscarActivity screen, Continuation continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.screen = screen;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        switch (this.mode) {
            case 0:
                // Both branches check the incoming result before touching the view. Every access
                // to vista calls throwUninitialized when the field is still null.
                ResultUtils.checkFailure(result);
                final SearchScreen searchScreen = this.screen.vista;
                if (searchScreen == null) {
                    AppUtils.throwUninitialized("vista");
                    throw null;
                }
                searchScreen.refreshCards();
                // The relaunch runs only when the lock check passes and the current text is not
                // blank.
                if (PinStore.isLockedNow(true)) {
                    final SearchScreen vista2 = this.screen.vista;
                    if (vista2 == null) {
                        AppUtils.throwUninitialized("vista");
                        throw null;
                    }
                    if (!StringUtils.isBlank(vista2.currentQuery())) {
                        final BuscarActivity activity = this.screen;
                        final SearchScreen vista3 = activity.vista;
                        if (vista3 == null) {
                            AppUtils.throwUninitialized("vista");
                            throw null;
                        }
                        // vista is read again before each use instead of reusing the first
                        // reference.
                        activity.lanzarBusqueda(0L, vista3.currentQuery());
                    }
                }
                return UnitValue.INSTANCE;
            default:
                ResultUtils.checkFailure(result);
                final SearchScreen searchScreen2 = this.screen.vista;
                if (searchScreen2 == null) {
                    AppUtils.throwUninitialized("vista");
                    throw null;
                }
                searchScreen2.refreshFocusedItems();
                return UnitValue.INSTANCE;
        }
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull Object obj, @NotNull Object obj2) {
        switch (this.mode) {
            case 0:
                final int intValue = ((Number) obj).intValue();
                // Mode 0 expects a Number as the first argument and mode 1 expects a UnitValue. A
                // value of any other type fails the cast.
                final SearchSetupJob searchSetupJob = (SearchSetupJob) create((Continuation) obj2, Integer.valueOf(intValue));
                UnitValue unitValue = UnitValue.INSTANCE;
                searchSetupJob.invokeSuspend(unitValue);
                return unitValue;
            default:
                final UnitValue unitValue2 = (UnitValue) obj;
                final SearchSetupJob searchSetupJob2 = (SearchSetupJob) create((Continuation) obj2, unitValue2);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                searchSetupJob2.invokeSuspend(unitValue3);
                return unitValue3;
        }
    }

    @Override
    @NotNull
    public final Continuation create(@Nullable Continuation continuation, Object obj) {
        switch (this.mode) {
            case 0:
                // The copy keeps the same screen and mode; only the continuation changes.
                return new SearchSetupJob(this.screen, continuation, (byte) 0);
            default:
                return new SearchSetupJob(this.screen, continuation, (byte) 1);
        }
    }
}
