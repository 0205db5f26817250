/*
 * Coroutine body bound to one list entry, with two jobs chosen by mode. Mode 0 asks the panel to
 * recheck the account after a service expiry and classifies the answer. A second rejection inside
 * a time window expires the account. Whatever happens, it schedules the next check from the
 * outcome. Mode 1 relinks catalog brands and marks at startup inside one transaction, clears the
 * pending renumber flags it handled, applies the resulting changes and bumps the catalog version
 * when anything changed. invoke always builds a fresh copy through create and runs its
 * invokeSuspend at once with UnitValue.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class ServiceExpiryCheck extends TaggedNode implements BinaryCallback {

    /**
     * 0 selects the account recheck, and any other value selects the catalog relinking.
     */
    public final byte mode;

    public final ListEntry entry;

    public ServiceExpiryCheck(ListEntry entry, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.entry = entry;
    }

    /**
     * Both branches do the same thing: they build a new instance for the given completion and run
     * it immediately, returning UnitValue.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.mode) {
            case 0:
                ((ServiceExpiryCheck) create(continuation, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            default:
                ((ServiceExpiryCheck) create(continuation, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.mode) {
            case 0:
                return new ServiceExpiryCheck(this.entry, continuation, (byte) 0);
            default:
                return new ServiceExpiryCheck(this.entry, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                // If the incoming result carries a failure, it is rethrown here before any work
                // starts.
                ResultUtils.throwOnFailure(result);
                // The outcome starts as no answer, so any failure that is not an AccountException
                // or a cancellation is scheduled as if the panel never replied.
                RetryOutcome outcome = RetryOutcome.NO_CONTESTO;
                try {
                    try {
                        // AccountException is thrown undeclared by the calls below
                        if (false) {
                            throw (AccountException) null;
                        }
                        Context context = AppState.app;
                        if (context == null) {
                            AppUtils.throwUninitialized("app");
                            throw null;
                        }
                        AccountLoader.resolveServer(context, this.entry);
                        AppState.applyAccount(this.entry);
                        // The outcome becomes ACEPTADA only when both the check and applying the
                        // account finished without throwing.
                        outcome = RetryOutcome.ACEPTADA;
                        Log.i("Biblioteca", "servicio vencido: el panel aceptó la cuenta, sigue todo igual");
                    } catch (AccountException e) {
                        Long now = ProgramText.serverClock.now();
                        ListEntry listEntry = this.entry;
                        // The lock makes the current entry, the state and the expiry test, plus
                        // any expiry action, form one consistent step.
                        synchronized (AppState.INSTANCE) {
                            // A rejection for an entry that is no longer current, or while the
                            // state is not a ListaWrapper, changes nothing and yields
                            // NO_CORRESPONDE.
                            if (!AppUtils.equalsNullSafe(AppState.currentEntry, listEntry) || !(AppState.state.getValue() instanceof ListaWrapper)) {
                                outcome = RetryOutcome.NO_CORRESPONDE;
                            } else if (DateValidator.isAfterDate(listEntry.expiry, now)) {
                                // A second rejection 90 s to 30 min after the first expires the
                                // account (AppState.onAccountError keeps the memo).
                                outcome = AppState.INSTANCE.onAccountError(listEntry, e, now);
                            } else {
                                outcome = RetryOutcome.NO_CORRESPONDE;
                            }
                        }
                        Log.i("Biblioteca", new StringBuilder("servicio vencido: el panel rechazó la cuenta (").append(outcome).append(')').toString());
                    } catch (CancellationException e2) {
                        // Cancellation is rethrown so the coroutine stops, but the finally block
                        // below still schedules the next check.
                        throw e2;
                    } catch (Exception e3) {
                        Log.i("Biblioteca", new StringBuilder("servicio vencido: el panel no contestó (").append(e3.getClass().getSimpleName()).append("), sigue todo igual").toString());
                    }
                } finally {
                    // The account key is remembered only when the panel did not answer, and it is
                    // cleared for every other outcome.
                    AppState.pendingAccountKey = outcome == RetryOutcome.NO_CONTESTO ? AppState.accountKey(this.entry) : null;
                    Number delay = AppState.retryPolicy.onResult(SystemClock.elapsedRealtime(), outcome);
                    // A null delay from the retry policy means no further check is scheduled.
                    if (delay != null) {
                        AppState.scheduleCheck(delay.longValue());
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                CatalogDatabase catalog = AppState.catalogo;
                // The catalog must be initialized, otherwise this throws before touching the
                // database.
                if (catalog == null) {
                    AppUtils.throwUninitialized("catalogo");
                    throw null;
                }
                String listKey = this.entry.key;
                Iterable iterable = CatalogDatabase.contentTypes;
                listKey.getClass();
                boolean changed = false;
                // If the database cannot be opened, the failure is logged, nothing changes and the
                // version is not bumped.
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = catalog.getWritableDatabase();
                } catch (SQLiteException e4) {
                    ErrorLogs.logWarning("Catalogo", "no se pudo abrir la base para reenlazar al arrancar", e4);
                }
                if (writableDatabase != null) {
                    writableDatabase.beginTransaction();
                    ChangeSet changes = null;
                    try {
                        ArrayList pending = new ArrayList<>();
                        // Collects the content types whose pending renumber flag is set for this
                        // list.
                        for (Object next : iterable) {
                            if (catalog.sharedPrefs().getBoolean(CatalogKeys.pendingRenumberKey((ContentType) next, listKey), false)) {
                                pending.add(next);
                            }
                        }
                        ArrayList toName = new ArrayList<>();
                        // VIVO is always named again, while other types are named only when they
                        // are not pending renumbering.
                        for (Object next2 : iterable) {
                            ContentType type = (ContentType) next2;
                            if (type != ContentType.VIVO && pending.contains(type)) {
                                continue;
                            }
                            toName.add(next2);
                        }
                        CatalogDatabase.nameBrands(writableDatabase, listKey, toName);
                        int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(iterable, 10));
                        // The map keeps the content types in iteration order and starts with a
                        // capacity of at least 16.
                        Map marks = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (Object next3 : iterable) {
                            ContentType contentType = (ContentType) next3;
                            // Each type's marks are synced, and pending types are flagged for
                            // renumbering.
                            marks.put(next3, new MarkSync(writableDatabase, listKey, contentType).sync(pending.contains(contentType), false, null, EmptyMap.INSTANCE));
                        }
                        writableDatabase.setTransactionSuccessful();
                        // The flags are removed only after the work is marked successful. A
                        // SQLiteException thrown earlier skips this and leaves them set for the
                        // next start.
                        if (!pending.isEmpty()) {
                            SharedPreferences.Editor edit = catalog.sharedPrefs().edit();
                            int size = pending.size();
                            int i = 0;
                            while (i < size) {
                                Object item = pending.get(i);
                                i++;
                                edit.remove(CatalogKeys.pendingRenumberKey((ContentType) item, listKey));
                            }
                            edit.apply();
                        }
                        // A change set exists only when every step above finished without a
                        // SQLiteException.
                        changes = new ChangeSet(listKey, marks, EmptyCollection.INSTANCE);
                    } catch (SQLiteException e5) {
                        ErrorLogs.logWarning("Catalogo", "no se pudieron reenlazar las marcas al arrancar", e5);
                    } finally {
                        writableDatabase.endTransaction();
                    }
                    if (changes != null) {
                        changed = catalog.applyBrandChanges(changes);
                    }
                }
                // The version rises by one, for example from 4 to 5, only when applyBrandChanges
                // reported a change.
                if (changed) {
                    MutableStateHolder version = catalog.lastRevision;
                    version.update(null, Integer.valueOf(((Number) version.getValue()).intValue() + 1));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
