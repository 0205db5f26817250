/*
 * The stop check a library sync hands to AccountLoader.syncCatalog (SyncCoroutine): it asks the
 * download to stop when it was built with its flag set, and takes no note of the bytes.
 */
package unnamed;

public final class FlagCallback implements ProgressListener {
    public final boolean flag;

    public FlagCallback(boolean flag, byte kind) {
        this.flag = flag;
    }

    @Override
    public void onProgress(long bytes) {
    }

    @Override
    public Object isStopRequested() {
        return Boolean.valueOf(flag);
    }
}
