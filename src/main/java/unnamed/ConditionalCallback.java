/*
 * Refreshes the owner's store in response to emitted values and always returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ConditionalCallback implements FlowEmitter {

    public final byte kind;

    public final SongListResolver owner;

    public ConditionalCallback(SongListResolver owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        SongListResolver owner = this.owner;
        switch (kind) {
            case 0: {
                // Kind 0 ignores values equal to the owner's instanceId: with instanceId 3, a
                // value of 3 does nothing and a value of 5 refreshes. Every other kind refreshes
                // on each value.
                if (((Number) value).intValue() != owner.instanceId) {
                    owner.store.notifyChange();
                }
                return unit;
            }
            default: {
                owner.store.notifyChange();
                return unit;
            }
        }
    }
}
