/*
 * All four callbacks receive the task, its DataSpec and a flag; only the start callback also gets
 * a loaded-bytes count.
 */
package unnamed;

/**
 * Receives notifications about a load task and the data spec it works on.
 */
public interface LoadListener {
    void onLoadStarted(DataSource source, DataSpec dataSpec, boolean flag, int bytesLoaded);

    void onLoadCompleted(DataSource source, DataSpec dataSpec, boolean flag);

    void onLoadCanceled(DataSource source, DataSpec dataSpec, boolean flag);

    void onLoadError(DataSource source, DataSpec dataSpec, boolean flag);
}
