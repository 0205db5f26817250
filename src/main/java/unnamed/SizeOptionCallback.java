/*
 * Receives the index picked in the subtitle size list and stores that size as the preference.
 */
package unnamed;

public final class SizeOptionCallback implements ObjectTransformer {
    public final byte kind;
    public final SubtitleSize[] sizes;

    public SizeOptionCallback(SubtitleSize[] sizes, byte kind) {
        this.kind = kind;
        this.sizes = sizes;
    }

    @Override
    public final Object apply2(Object index) {
        AppPreferences.setSubtitleSize(sizes[(Integer) index]);
        return UnitValue.INSTANCE;
    }
}
