/*
 * Deferred task that clears StreamPlayer's pending runnable and reloads the given session with its
 * token, but only if that session is still the current channel.
 */
package unnamed;

public final class ReleaseSessionTask implements Runnable {
    public final ActivityConfig session;
    public final long token;

    public ReleaseSessionTask(ActivityConfig session, long token) {
        this.session = session;
        this.token = token;
    }

    @Override
    public final void run() {
        ActivityConfig session = this.session;
        long token = this.token;
        // This is cleared before the check, so a task whose session is no longer current still
        // drops the reference.
        StreamPlayer.pendingRunnable = null;
        if (StreamPlayer.currentChannel == session) {
            StreamPlayer.INSTANCE.loadChannel(token, true, false);
        }
    }
}
