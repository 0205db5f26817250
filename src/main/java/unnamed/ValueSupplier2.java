package unnamed;

/**
 * Task whose get always returns the held ConnectionStatus, whatever the mode.
 */
public final class ValueSupplier2 implements Clock {
    public final byte mode;
    public final ConnectionStatus holder;

    public ValueSupplier2(ConnectionStatus holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return holder;
            default:
                return holder;
        }
    }
}
