/*
 * Click listener whose kind byte sets when the owning AvisosPanel's animador starts: both kinds
 * need a non-null, activo actualizacion, and kind 0 also needs the panel's modoInstalar flag.
 */
package unnamed;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final byte kind;
    public final AvisosPanel owner;

    public ControlClickListener(AvisosPanel panel, byte kind) {
        this.kind = kind;
        this.owner = panel;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            // Kind 0 ignores the click while modoInstalar is off, even when the update is active.
            case 0: {
                Actualizacion upd = this.owner.actualizacion;
                if (upd != null && upd.activo && this.owner.modoInstalar) {
                    this.owner.animador.start();
                }
                return;
            }
            default: {
                Actualizacion upd = this.owner.actualizacion;
                if (upd != null && upd.activo) {
                    this.owner.animador.start();
                }
                return;
            }
        }
    }
}
