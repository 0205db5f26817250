/*
 * A suspend lambda with ten variants selected by kind. invoke builds a fresh instance through
 * create and runs invokeSuspend on it at once, passing UnitValue.INSTANCE as the resume value.
 * create copies payload into the new instance for every kind except 3, which stores the invoke
 * argument instead. invokeSuspend then acts on that payload: it refreshes or redirects an
 * activity, starts a silent update install, clears guide data, tests a set for emptiness, or
 * returns the result of InternetStatus.checkConnection.
 */
package unnamed;

import android.content.Context;

import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.ReproductorActivity;

import java.util.Set;

public final class ActionCoroutine extends TaggedNode implements BinaryCallback {
    public final byte kind;
    /**
     * The object the step acts on. Its type depends on kind, and it is not final because kind 3
     * sets it after construction.
     */
    public Object payload;

    /**
     * Passes 2 and the continuation on to TaggedNode; kind and payload are kept here.
     */
    public ActionCoroutine(Object payload, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((SituationState) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 1:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 2:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 3:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((Set) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 4:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 5:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 6:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 7:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((AvisoInfo) obj))).invokeSuspend(UnitValue.INSTANCE);
            case 8:
                return ((ActionCoroutine) create((Continuation) obj2, ((Number) obj).intValue())).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((ActionCoroutine) create((Continuation) obj2, (Object) ((CoroutineScope) obj))).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new ActionCoroutine((ActivacionActivity) this.payload, continuation, (byte) 0);
            case 1:
                return new ActionCoroutine((AvisoInfo) this.payload, continuation, (byte) 1);
            case 2:
                return new ActionCoroutine((NoSignalView) this.payload, continuation, (byte) 2);
            case 3:
                // Kind 3 uses the two-argument constructor, which fixes kind to 3, and keeps the
                // Set given to invoke as payload.
                ActionCoroutine actionCoroutine = new ActionCoroutine(2, continuation);
                actionCoroutine.payload = obj;
                return actionCoroutine;
            case 4:
                return new ActionCoroutine((PrefCheckFunction) this.payload, continuation, (byte) 4);
            case 5:
                return new ActionCoroutine((String) this.payload, continuation, (byte) 5);
            case 6:
                return new ActionCoroutine((DiagnosticsPanel) this.payload, continuation, (byte) 6);
            case 7:
                return new ActionCoroutine((BaseActivity) this.payload, continuation, (byte) 7);
            case 8:
                return new ActionCoroutine((BaseCategoriesActivity) this.payload, continuation, (byte) 8);
            default:
                return new ActionCoroutine((Handle) this.payload, continuation, (byte) 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Every branch passes the resume value to ResultUtils.throwOnFailure before doing
                // its work.
                ResultUtils.throwOnFailure(obj);
                ((ActivacionActivity) this.payload).actualizarVista();
                return UnitValue.INSTANCE;
            case 1:
                ResultUtils.throwOnFailure(obj);
                MutableStateHolder pendingUpdate = UpdateManager.pendingUpdate;
                UpdateManager.tryInstallSilently((AvisoInfo) this.payload, UpdateTrigger.MADRUGADA);
                return UnitValue.INSTANCE;
            case 2:
                ResultUtils.throwOnFailure(obj);
                Context context = ((NoSignalView) this.payload).context;
                context.getClass();
                // Returns the connection check's result directly. Kinds 6 and 9 do the same with
                // other contexts, and only kind 6 passes true.
                return InternetStatus.checkConnection(context, false);
            case 3:
                Set set = (Set) this.payload;
                ResultUtils.throwOnFailure(obj);
                // Yields Boolean.TRUE exactly when the Set from invoke is empty.
                return Boolean.valueOf(set.isEmpty());
            case 4:
                ResultUtils.throwOnFailure(obj);
                GuiaDatabase database = GuideUpdater.getDatabase();
                // Lists guide sources through runSafely, passing EmptySet.INSTANCE and a
                // TaskRunner2 over the database. Each source that the payload's check rejects
                // loses its signature, its cached channels and its database rows.
                for (String source : (Set<String>) database.runSafely(EmptySet.INSTANCE, new TaskRunner2(database, (byte) 5))) {
                    if (!((Boolean) ((PrefCheckFunction) this.payload).check(source)).booleanValue()) {
                        GuideUpdater.signatures.remove(source);
                        GuideUpdater.channelCache.remove(source);
                        GuideUpdater.getDatabase().clearSource(source);
                    }
                }
                return UnitValue.INSTANCE;
            case 5:
                ResultUtils.throwOnFailure(obj);
                GuideUpdater.getDatabase().clearSource((String) this.payload);
                return UnitValue.INSTANCE;
            case 6:
                ResultUtils.throwOnFailure(obj);
                return InternetStatus.checkConnection(((DiagnosticsPanel) this.payload).context, true);
            case 7:
                ResultUtils.throwOnFailure(obj);
                ((BaseActivity) this.payload).showMandatoryUpdate();
                return UnitValue.INSTANCE;
            case 8:
                ResultUtils.throwOnFailure(obj);
                ((BaseCategoriesActivity) this.payload).goHome();
                return UnitValue.INSTANCE;
            default:
                ResultUtils.throwOnFailure(obj);
                return InternetStatus.checkConnection((ReproductorActivity) ((Handle) this.payload).host, false);
        }
    }

    /**
     * Used only by create for kind 3, where the caller sets payload afterwards.
     */
    public ActionCoroutine(int i, Continuation continuation) {
        super(i, continuation);
        this.kind = (byte) 3;
    }
}
