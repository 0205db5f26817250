/*
 * A Task whose get result is chosen by the type byte. Type 3 reports whether the current channel's
 * source id equals the tag. Types above 3 set the tag's list kind to PROVEEDOR and return unit.
 */
package unnamed;

public final class ProviderValueSupplier implements Task {

    public final byte type;
    public final String tag;

    public ProviderValueSupplier(String str) {
        this.type = 3;
        this.tag = str;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                throw null;
            case 1:
                throw null;
            case 2:
                throw null;
            case 3:
                StreamPlayer reproductor = StreamPlayer.INSTANCE;
                ActivityConfig activityConfig = StreamPlayer.currentChannel;
                // With no current channel, null is compared against the tag.
                return Boolean.valueOf(RuntimeChecks.areEqual(activityConfig != null ? activityConfig.sourceId : null, this.tag));
            default:
                PlaylistListScreen.setListKind(this.tag, ErrorKind.PROVEEDOR);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * The first argument is ignored, and the type and tag are stored as given.
     */
    public ProviderValueSupplier(Object obj, String str, byte b) {
        this.type = b;
        this.tag = str;
    }
}
