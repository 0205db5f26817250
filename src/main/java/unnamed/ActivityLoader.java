/*
 * Two suspend jobs of one R8-merged lambda. Kind 0 (JobLauncher.launchLoad): once the live channel
 * has played 10 s while still current, it goes among the list's recent channels. Kind 1 (the
 * settings' speed row): runs the speed test, keeps its outcome in AjustesActivity.lastSpeedTest
 * (an IOException leaves result and time null) and has the screen show it.
 */
package unnamed;

import android.os.SystemClock;

import app.nucleo.ui.AjustesActivity;

import java.io.IOException;

public final class ActivityLoader extends TaggedNode implements BinaryCallback {
    public final byte kind;
    public final CatalogDatabase database;
    public final String listId;
    public final long channelId;
    public final String source;
    public final AjustesActivity activity;
    public final SpeedTestView speedView;
    public int label;
    public Object network;
    public long startedAt;

    public ActivityLoader(CatalogDatabase database, String listId, long channelId, String source, Continuation continuation) {
        this((byte) 0, database, listId, channelId, source, null, null, continuation);
    }

    public ActivityLoader(AjustesActivity activity, SpeedTestView speedView, Continuation continuation) {
        this((byte) 1, null, null, 0L, null, activity, speedView, continuation);
    }

    private ActivityLoader(byte kind, CatalogDatabase database, String listId, long channelId, String source,
            AjustesActivity activity, SpeedTestView speedView, Continuation continuation) {
        super(2, continuation);
        this.kind = kind;
        this.database = database;
        this.listId = listId;
        this.channelId = channelId;
        this.source = source;
        this.activity = activity;
        this.speedView = speedView;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ActivityLoader(kind, database, listId, channelId, source, activity, speedView, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActivityLoader) create((Continuation) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (kind == 0) {
            if (label == 0) {
                ResultUtils.throwOnFailure(result);
                label = 1;
                result = JobLauncher.INSTANCE.pollWhile(StreamPlayer.state, new ProviderValueSupplier(source), 10000L,
                        ElapsedRealtimeFunction.ELAPSED_REALTIME, this);
                if (result == suspended) return suspended;
            }
            ResultUtils.throwOnFailure(result);
            if ((Boolean) result) {
                database.markOpened(listId, ContentType.VIVO, channelId);
            }
            return UnitValue.INSTANCE;
        }
        Object results;
        if (label == 0) {
            ResultUtils.throwOnFailure(result);
            network = NetworkSpeedUtils.detectNetworkType(activity);
            startedAt = SystemClock.elapsedRealtime();
            label = 1;
            try {
                result = NetworkSpeedUtils.runSpeedTest(new TaskDispatcher(speedView, (byte) 4), this);
            } catch (Exception e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            if (result == suspended) return suspended;
        }
        Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception
                : result instanceof FailureResult ? ((FailureResult) result).exception : null;
        if (failure instanceof IOException) {
            results = null;
        } else {
            ResultUtils.throwOnFailure(result);
            results = result;
        }
        // A measured total under 1000 ms counts as 1000 ms; a failed test has no time.
        Long totalMs = results == null ? null : Math.max(1000L, SystemClock.elapsedRealtime() - startedAt);
        AjustesActivity.lastSpeedTest = new ChangeSet(results, totalMs, network);
        activity.refreshSpeed();
        return UnitValue.INSTANCE;
    }
}
