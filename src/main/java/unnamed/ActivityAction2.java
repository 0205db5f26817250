/*
 * Deferred task that runs one of two UI actions, chosen by kind, which the constructor sets: 0
 * updates the notice panel of an InicioActivity, and 1 starts playback on a ReproductorActivity.
 * host and payload are stored under general types and cast back in execute according to kind.
 */
package unnamed;

import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;

import java.util.Set;

public final class ActivityAction2 implements Task {
    public final BaseActivity host;
    public final Object payload;
    public final boolean flag;
    public final byte kind;

    public ActivityAction2(ReproductorActivity activity, ActivityConfig session, boolean autoStart) {
        this.kind = 1;
        this.host = activity;
        this.payload = session;
        this.flag = autoStart;
    }

    public ActivityAction2(InicioActivity activity, boolean mandatory, AvisoInfo info) {
        this.kind = 0;
        this.host = activity;
        this.flag = mandatory;
        this.payload = info;
    }

    @Override
    public Object execute() {
        byte op = this.kind;
        UnitValue result = UnitValue.INSTANCE;
        boolean flag = this.flag;
        Object payload = this.payload;
        BaseActivity act = this.host;
        switch (op) {
            case 0:
                InicioActivity inicio = (InicioActivity) act;
                AvisoInfo aviso = (AvisoInfo) payload;
                AvisosPanel panel = inicio.avisos;
                String version = null;
                // The panel must be set up before this task runs; a null panel goes to
                // throwUninitialized.
                if (panel == null) {
                    AppUtils.throwUninitialized("avisos");
                    throw null;
                }
                // The version is shown only when the flag is set and a notice is present;
                // otherwise showVersion receives null.
                if (flag && aviso != null) {
                    version = aviso.version;
                }
                panel.showVersion(version);
                return result;
            default:
                ReproductorActivity reproductor = (ReproductorActivity) act;
                ActivityConfig session = (ActivityConfig) payload;
                Set set = ReproductorActivity.teclasNavegacion;
                // The stored session and autoStart flag are passed through unchanged.
                reproductor.iniciarReproduccion(session, flag);
                return result;
        }
    }
}
