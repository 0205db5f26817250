/*
 * Launched by App at start: credits an update to the version that ran before (version_corrida)
 * and reports it once (UpdateManager.reportUpdatedVersion).
 */
package unnamed;

public final class VersionTask implements kotlin.jvm.functions.Function2 {
    public final int ranVersion;
    public final byte kind;

    public VersionTask(int ranVersion, Continuation completion, byte kind) {
        this.ranVersion = ranVersion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        UpdateManager.reportUpdatedVersion(ranVersion);
        return kotlin.Unit.INSTANCE;
    }
}
