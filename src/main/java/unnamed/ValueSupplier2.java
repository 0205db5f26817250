package unnamed;

import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.VodActivity;

/**
 * Task whose get always returns the held ConnectionStatus. Mode only decides which static activity
 * field (DetalleActivity.defaultPosition, VodActivity.POSICION_INICIAL or neither) is read first,
 * and that read value is discarded.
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
            case 1:
                int i = DetalleActivity.defaultPosition;
                return holder;
            default:
                int i2 = VodActivity.POSICION_INICIAL;
                return holder;
        }
    }
}
