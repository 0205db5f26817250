/*
 * Handles the PIN entered by the user. It stores the new PIN through PinStore.setPin together with
 * the captured pin, shows a toast chosen by kind, and returns UnitValue.INSTANCE.
 */
package unnamed;

import android.widget.Toast;

import com.xenoplayer.tv.R;

public final class PinResultCallback implements ObjectTransformer {
    public final String pin;
    public final PlaylistListScreen screen;
    public final byte kind;

    @Override
    public final Object apply2(Object obj) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        PlaylistListScreen playlistListScreen = this.screen;
        String pin = this.pin;
        String nuevo = (String) obj;
        // Both branches store the PIN the same way. Kind 0 shows the pin_cambiado message, and
        // every other kind shows pin_activado.
        switch (kind) {
            case 0:
                PinStore.setPin(nuevo, pin);
                Toast.makeText(playlistListScreen.activity, R.string.pin_cambiado, Toast.LENGTH_SHORT).show();
                return unit;
            default:
                PinStore.setPin(nuevo, pin);
                Toast.makeText(playlistListScreen.activity, R.string.pin_activado, Toast.LENGTH_SHORT).show();
                return unit;
        }
    }

    public PinResultCallback(String pin, PlaylistListScreen screen, byte kind) {
        this.kind = kind;
        this.pin = pin;
        this.screen = screen;
    }
}
