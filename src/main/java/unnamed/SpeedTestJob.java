/*
 * The speed test's suspend block: four SpeedProbeTask workers download url on IO for 8 s while
 * every 500 ms the speed of the last interval (Mbps) joins the samples, which the callback gets.
 * The result is a SpeedResult with the average; a test that read nothing fails with its error.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestJob extends TaggedNode implements BinaryCallback {
    public final String url;
    public final HttpClient2 client;
    public final TaskDispatcher callback;
    public Object scope;
    public int label;
    public long startedAt;
    public long lastAt;
    public long lastBytes;
    public final AtomicLong totalBytes = new AtomicLong();
    public final ConcurrentLinkedQueue calls = new ConcurrentLinkedQueue();
    public final ConcurrentLinkedQueue errors = new ConcurrentLinkedQueue();
    public final ArrayList samples = new ArrayList();

    public SpeedTestJob(String url, HttpClient2 client, TaskDispatcher callback, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        SpeedTestJob job = new SpeedTestJob(url, client, callback, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeedTestJob) create(Continuation.from((kotlin.coroutines.Continuation) continuation), scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            startedAt = lastAt = SystemClock.elapsedRealtime();
            for (int i = 0; i < 4; i++) {
                Coroutines.launchIo((kotlinx.coroutines.CoroutineScope) scope, null,
                        new SpeedProbeTask(startedAt + 8000L, client, ServerParser.parse(url), calls, errors, totalBytes, null), 3);
            }
        } else if (sample()) {
            return finish();
        }
        while (kotlinx.coroutines.DelayKt.delay(500L, this) != CoroutineSingletons.COROUTINE_SUSPENDED) {
            if (sample()) {
                return finish();
            }
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /** Adds the last interval's speed, shows the samples and says whether the test time is over. */
    private boolean sample() {
        long now = SystemClock.elapsedRealtime();
        long bytes = totalBytes.get();
        samples.add(NetworkSpeedUtils.toMegabitsPerSecond(bytes - lastBytes, now - lastAt));
        lastAt = now;
        lastBytes = bytes;
        callback.apply2(new ArrayList(samples));
        return now - startedAt >= 8000L;
    }

    private Object finish() {
        for (Object call : calls) {
            ((HttpCall) call).cancel();
        }
        if (totalBytes.get() == 0L && !errors.isEmpty()) {
            ResultUtils.throwOnFailure(kotlin.ResultKt.createFailure((Throwable) errors.peek()));
        }
        return new SpeedResult(NetworkSpeedUtils.toMegabitsPerSecond(totalBytes.get(), lastAt - startedAt), samples);
    }
}
