/*
 * Thread whose work depends on which constructor built it. The name-only form runs the TimeoutNode
 * watchdog loop, and the Runnable form lowers its own priority and then runs the task.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityWorkerThread extends Thread {
    public final byte mode;

    public PriorityWorkerThread(String str) {
        super(str);
        this.mode = (byte) 0;
    }

    public PriorityWorkerThread(Runnable runnable, String str) {
        super(runnable, str);
        this.mode = (byte) 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Under TimeoutNode.lock, it waits for the next expired node. When
                // MathUtils.awaitTimeout returns the head node, it clears head and ends the
                // thread. timedOut() runs after the lock is released. Interrupts are swallowed and
                // the loop goes on.
                for (; ; ) {
                    try {
                        ReentrantLock reentrantLock = TimeoutNode.lock;
                        reentrantLock.lock();
                        TimeoutNode node;
                        try {
                            node = MathUtils.awaitTimeout();
                            if (node == TimeoutNode.head) {
                                TimeoutNode.head = null;
                                return;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                        if (node != null) {
                            node.timedOut();
                        }
                    } catch (InterruptedException ignore) {
                    }
                }
            default:
                // 10 is Process.THREAD_PRIORITY_BACKGROUND.
                android.os.Process.setThreadPriority(10);
                super.run();
        }
    }
}
