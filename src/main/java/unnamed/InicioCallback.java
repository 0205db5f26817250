/*
 * The home screen's small jobs, chosen by kind: the section cards (0 live channels, 1 movies,
 * 2 series, 3 guide), the lazily made pieces of the screen (4 the catalog database, 9 its
 * preferences, 12 the closed-messages store, 17 the network retry window), the error card buttons
 * (5 see plans, 6 retry, 7 pick another list, 11 redraw the card when the retry window ends), the
 * notice panel closing (13) and the home rows following a change of channels (16).
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.VivoActivity;
import app.nucleo.ui.VodActivity;

public final class InicioCallback implements Task, PinVerifier {
    public final InicioActivity activity;
    public final byte kind;

    public InicioCallback(InicioActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        InicioActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent(activity, VivoActivity.class));
                return UnitValue.INSTANCE;
            case 1:
                activity.startActivity(new Intent(activity, VodActivity.class).putExtra("tipo", 1));
                return UnitValue.INSTANCE;
            case 2:
                activity.startActivity(new Intent(activity, VodActivity.class).putExtra("tipo", 2));
                return UnitValue.INSTANCE;
            case 3:
                activity.startActivity(new Intent(activity, GuiaActivity.class));
                return UnitValue.INSTANCE;
            case 4:
                return SharedHelpers.DEFAULT.getInstance(activity);
            case 5:
                activity.openPlans();
                return UnitValue.INSTANCE;
            case 6: {
                // Retry, unless the previous try is still inside its ten-second window; the card
                // shows the testing state until the window ends.
                PositionTracker tracker = (PositionTracker) activity.probadorRed.getValue();
                if (tracker.isPending()) {
                    return UnitValue.INSTANCE;
                }
                tracker.deadline = ((Number) tracker.timeSource.invoke()).longValue() + 10000L;
                activity.botonDelCartel(ButtonAction.REINTENTAR);
                tracker.source.invoke();
                tracker.handler.removeCallbacks(tracker.task);
                tracker.handler.postDelayed(tracker.task, 10000L);
                return UnitValue.INSTANCE;
            }
            case 7:
                activity.mostrarMenuListas();
                return UnitValue.INSTANCE;
            case 9:
                return activity.getSharedPreferences("inicio", 0);
            case 11:
                activity.aplicarEstado((EventoReproductor) AppState.screenState.getValue());
                return UnitValue.INSTANCE;
            case 12:
                return new ClosedMessagesStore(activity.getSharedPreferences("mensajes_cerrados", 0));
            case 13:
                // The notices were closed: focus goes back to the content.
                activity.enfocarContenido();
                return UnitValue.INSTANCE;
            case 16:
                activity.refrescarFiltros();
                return UnitValue.INSTANCE;
            case 17:
                return new PositionTracker(new InicioCallback(activity, (byte) 11));
            default:
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final Object run() {
        return invoke();
    }

    /** The channels behind the home rows changed. */
    @Override
    public final void notifyChange() {
        invoke();
    }
}
