/*
 * One callback class serving four settings actions, chosen by the mode byte given at construction.
 * Modes 0 and 1 store a PIN string for the current profile and show a short toast. Mode 2 and any
 * other value apply a ContentState to a fade overlay of the activity. The value passed to apply2 must
 * match the mode's expected type.
 */
package unnamed;

import android.widget.Toast;

import app.nucleo.ui.AjustesActivity;

import com.xenoplayer.tv.R;

public final class PinSettingsCallback implements ObjectTransformer
{
    public final byte mode;
    public final AjustesActivity activity;

    public PinSettingsCallback(AjustesActivity activity, byte mode)
    {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object apply2(Object value)
    {
        byte selected = this.mode;
        UnitValue unit = UnitValue.instance;
        AjustesActivity target = this.activity;
        // Modes 0 and 1 differ only in the message shown: the PIN-enabled string for 0 and the
        // PIN-changed string for 1.
        switch (selected)
        {
            case 0:
            {
                String pin = (String) value;
                pin.getClass();
                PinStore store = PinStore.instance;
                // The PIN is saved under the profile that is current when the callback runs.
                PinStore.setPin(pin, PinStore.currentProfileId());
                Toast.makeText(target, R.string.pin_activado, 0).show();
                return unit;
            }

            case 1:
            {
                String pin = (String) value;
                pin.getClass();
                PinStore store = PinStore.instance;
                PinStore.setPin(pin, PinStore.currentProfileId());
                Toast.makeText(target, R.string.pin_cambiado, 0).show();
                return unit;
            }

            case 2:
            {
                ContentState item = (ContentState) value;
                item.getClass();
                // Each mode fetches its overlay animator by key from fadeOverlays, using OCULTAS
                // for mode 2 and CANALES_OCULTOS for every other mode. A missing animator simply
                // skips the update.
                ViewStateAnimator animator = (ViewStateAnimator) target.fadeOverlays.get(Section.OCULTAS);
                if (animator != null)
                {
                    animator.setState(item);
                }

                return unit;
            }

            default:
            {
                ContentState item = (ContentState) value;
                item.getClass();
                ViewStateAnimator animator = (ViewStateAnimator) target.fadeOverlays.get(Section.CANALES_OCULTOS);
                if (animator != null)
                {
                    animator.setState(item);
                }

                return unit;
            }
        }
    }
}
