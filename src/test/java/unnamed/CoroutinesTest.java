/*
 * The coroutine runtime as the app uses it: Coroutines.launch on scopes and dispatchers, frames
 * (Continuation2) that suspend in delay and resume on the right thread (a Handler dispatcher
 * timing the delay on its looper), cancellation of a job and its children, failures reaching the
 * context's handler and cancelling its scope, a state flow (CoroutineDelegate) reaching an observer
 * through SuspendBlock, the app's Kotlin DelayedCollector running to its end into a Java
 * Collector, and LazyFlow folding refreshes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these jobs need only the main looper, not the app's start.
@Config(application = android.app.Application.class)
public class CoroutinesTest {

    /** A frame that records its thread, suspends in delay, and records the thread it resumed on. */
    static final class DelayFrame extends Continuation2 {
        final long delayMs;
        final List<Thread> threads;
        final CountDownLatch done;
        int label;

        DelayFrame(long delayMs, List<Thread> threads, CountDownLatch done, kotlin.coroutines.Continuation completion) {
            super(completion);
            this.delayMs = delayMs;
            this.threads = threads;
            this.done = done;
        }

        @Override
        public Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            if (label == 0) {
                threads.add(Thread.currentThread());
                label = 1;
                Object step = kotlinx.coroutines.DelayKt.delay(delayMs, this);
                if (step == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return step;
                }
            }
            threads.add(Thread.currentThread());
            done.countDown();
            return kotlin.Unit.INSTANCE;
        }
    }

    private static SuspendFunction delayBlock(long delayMs, List<Thread> threads, CountDownLatch done) {
        return (scope, continuation) -> {
            assertTrue(scope instanceof CoroutineScope);
            return new DelayFrame(delayMs, threads, done, (Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE);
        };
    }

    private static AppScope scope(kotlin.coroutines.CoroutineContext dispatcher) {
        return new AppScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
    }

    @Test
    public void launchResumesOnMainLooperAndOnBackgroundDispatchers() throws Exception {
        List<Thread> mainThreads = new ArrayList<>();
        CountDownLatch mainDone = new CountDownLatch(1);
        ChannelLoader mainJob = Coroutines.launch(scope(Dispatchers.Main), null, delayBlock(100, mainThreads, mainDone), 3);
        // Nothing runs before the main looper does.
        assertTrue(mainThreads.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mainThreads.size());
        assertFalse(mainJob.isCompleted());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(0, mainDone.getCount());
        assertSame(Looper.getMainLooper().getThread(), mainThreads.get(0));
        assertSame(Looper.getMainLooper().getThread(), mainThreads.get(1));
        assertTrue(mainJob.isCompleted());

        List<Thread> defaultThreads = new ArrayList<>();
        CountDownLatch defaultDone = new CountDownLatch(1);
        Coroutines.launch(scope(Dispatchers.DEFAULT), null, delayBlock(30, defaultThreads, defaultDone), 3);
        assertTrue(defaultDone.await(5, TimeUnit.SECONDS));
        assertTrue(defaultThreads.get(1).getName().startsWith("DefaultDispatcher-worker-"));
        assertNotSame(Thread.currentThread(), defaultThreads.get(0));

        // launchIo moves the block off the scope's Main dispatcher.
        List<Thread> ioThreads = new ArrayList<>();
        CountDownLatch ioDone = new CountDownLatch(1);
        Coroutines.launchIo(scope(Dispatchers.Main), null, delayBlock(0, ioThreads, ioDone), 3);
        assertTrue(ioDone.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), ioThreads.get(0));
    }

    @Test
    public void aHandlerDispatcherTimesDelaysOnItsLooperAndDropsCancelledOnes() throws Exception {
        MainHandlerContext dispatcher = new MainHandlerContext(new android.os.Handler(Looper.getMainLooper()), false);
        List<Thread> threads = new ArrayList<>();
        ChannelLoader job = Coroutines.launch(scope(dispatcher), null, delayBlock(100, threads, new CountDownLatch(1)), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        shadowOf(Looper.getMainLooper()).idleFor(99, TimeUnit.MILLISECONDS);
        assertEquals(1, threads.size());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(2, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        assertTrue(job.isCompleted());

        List<Thread> cancelled = new ArrayList<>();
        ChannelLoader waiting = Coroutines.launch(scope(dispatcher), null, delayBlock(1000, cancelled, new CountDownLatch(1)), 3);
        shadowOf(Looper.getMainLooper()).idle();
        waiting.cancel((java.util.concurrent.CancellationException) null);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling took the delayed resumption off the handler.
        assertEquals(java.time.Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, cancelled.size());
        assertTrue(waiting.isCancelled());
    }

    @Test
    public void delaySuspendsForItsTime() throws Exception {
        List<Thread> threads = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        Coroutines.launch(scope(Dispatchers.IO), null, delayBlock(200, threads, done), 3);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
    }

    @Test
    public void cancellingAJobCancelsItsChildrenAndTheScopeCancelsAll() throws Exception {
        AppScope scope = scope(Dispatchers.DEFAULT);
        CountDownLatch childStarted = new CountDownLatch(1);
        AtomicReference<ChannelLoader> child = new AtomicReference<>();
        ChannelLoader parent = Coroutines.launch(scope, null, (SuspendFunction) (receiver, continuation) -> {
            // The child is launched in the parent's own scope (the receiver), as nested launches do.
            child.set(Coroutines.launch((CoroutineScope) receiver, null,
                    delayBlock(60_000, new ArrayList<>(), new CountDownLatch(1)), 3));
            childStarted.countDown();
            return new DelayFrame(60_000, new ArrayList<>(), new CountDownLatch(1), (Continuation) continuation)
                    .invokeSuspend(kotlin.Unit.INSTANCE);
        }, 3);
        assertTrue(childStarted.await(5, TimeUnit.SECONDS));
        parent.cancel((java.util.concurrent.CancellationException) null);
        waitUntil(() -> parent.isCompleted() && child.get().isCompleted());
        assertTrue(parent.isCancelled());
        assertTrue(child.get().isCancelled());

        ChannelLoader other = Coroutines.launch(scope, null, delayBlock(60_000, new ArrayList<>(), new CountDownLatch(1)), 3);
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        waitUntil(other::isCompleted);
        assertTrue(other.isCancelled());
    }

    @Test
    public void aFailureReachesTheContextsHandlerAndCancelsItsScope() throws Exception {
        AtomicReference<Throwable> handled = new AtomicReference<>();
        CountDownLatch caught = new CountDownLatch(1);
        kotlin.coroutines.CoroutineContext handler = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
            handled.set(error);
            caught.countDown();
            return kotlin.Unit.INSTANCE;
        });
        // A scope as the app makes them: ScopeFactory gives it a ParentJob.
        AppScope scope = ScopeFactory.create(handler.plus(Dispatchers.DEFAULT));
        ChannelLoader sibling = Coroutines.launch(scope, null, delayBlock(60_000, new ArrayList<>(), new CountDownLatch(1)), 3);
        IllegalStateException failure = new IllegalStateException("fallo");
        ChannelLoader job = Coroutines.launch(scope, null, (SuspendFunction) (receiver, continuation) -> {
            throw failure;
        }, 3);
        assertTrue(caught.await(5, TimeUnit.SECONDS));
        assertSame(failure, handled.get());
        waitUntil(() -> job.isCompleted() && sibling.isCompleted());
        assertTrue(job.isCancelled());
        assertTrue(sibling.isCancelled());
        assertFalse(ScopeFactory.isActive(scope));
    }

    @Test
    public void aStateFlowHandsItsLatestValueToAnObserverTheWayScreensObserve() throws Exception {
        MutableStateFlow flow = StateFlowKt.MutableStateFlow("uno");
        CoroutineDelegate state = new CoroutineDelegate(new StateSource(flow));
        flow.setValue("dos");
        assertEquals("dos", state.getValue());
        List<Object> seen = new ArrayList<>();
        SuspendFunction observer = (value, continuation) -> {
            seen.add(value);
            return kotlin.Unit.INSTANCE;
        };
        // BaseActivity.observe's job: a SuspendBlock (a TaggedNode suspend lambda) of kind 9
        // collecting the flow into the observer, launched in the screen's scope.
        ChannelLoader job = Coroutines.launch(scope(Dispatchers.Main), null, new SuspendBlock(state, observer, null, (byte) 9), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dos"), seen);
        flow.setValue("tres");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dos", "tres"), seen);
        // Collecting a state flow never ends: only cancelling the job stops it.
        assertTrue(job.isActive());
        job.cancel((java.util.concurrent.CancellationException) null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(job.isCancelled());
        flow.setValue("cuatro");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dos", "tres"), seen);
    }

    @Test
    public void aKotlinCollectorOfTheAppRunsToItsEndThroughAJavaCollector() throws Exception {
        List<Object> seen = new ArrayList<>();
        Collector sink = new Collector() {
            @Override
            public Object emit(Object value, Continuation continuation) {
                seen.add(value);
                return kotlin.Unit.INSTANCE;
            }
        };
        DelayedCollector collector = new DelayedCollector(sink, 7);
        kotlinx.coroutines.flow.Flow flow = kotlinx.coroutines.flow.FlowKt.flowOf(new Object[] {"a", "b", "c"});
        CountDownLatch done = new CountDownLatch(1);
        ChannelLoader job = Coroutines.launch(scope(Dispatchers.DEFAULT), null, (SuspendFunction) (receiver, continuation) -> {
            Object result = flow.collect(collector, new Continuation2((Continuation) continuation) {
                @Override
                public Object invokeSuspend(Object step) {
                    kotlin.ResultKt.throwOnFailure(step);
                    done.countDown();
                    return kotlin.Unit.INSTANCE;
                }
            });
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                done.countDown();
            }
            return result;
        }, 3);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        waitUntil(job::isCompleted);
        assertFalse(job.isCancelled());
        assertEquals(List.of(new IndexedValue(7, "a"), new IndexedValue(7, "b"), new IndexedValue(7, "c")), seen);
    }

    @Test
    public void lazyFlowRunsOnlyOnRefreshAndFoldsRefreshesDuringARun() throws Exception {
        List<Thread> runs = new ArrayList<>();
        LazyFlow lazy = new LazyFlow(scope(Dispatchers.Main), delayBlock(100, runs, new CountDownLatch(2)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runs.isEmpty());
        lazy.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        // The first run has started and waits in its delay; two refreshes now make one more run.
        assertEquals(1, runs.size());
        lazy.refresh();
        lazy.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(3, runs.size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(4, runs.size());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(4, runs.size());
    }

    @Test
    public void lazyFlowRunsARefreshMadeWhileItsLastRunsJobWaitsForAChild() throws Exception {
        List<Thread> runs = new ArrayList<>();
        LazyFlow lazy = new LazyFlow(scope(Dispatchers.Main), (SuspendFunction) (receiver, continuation) -> {
            runs.add(Thread.currentThread());
            // The run ends at once, but its job completes only with this child.
            Coroutines.launch((CoroutineScope) receiver, null, delayBlock(100, new ArrayList<>(), new CountDownLatch(1)), 3);
            return kotlin.Unit.INSTANCE;
        });
        lazy.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.size());
        lazy.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(2, runs.size());
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
