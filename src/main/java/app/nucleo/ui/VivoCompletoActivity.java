/*
 * Activity built on ReproductorActivity that always answers true to esModoPantallaCompleta and,
 * when finishing, uses its own exit animations.
 */
package app.nucleo.ui;

import com.xenoplayer.tv.R;

public final class VivoCompletoActivity extends ReproductorActivity {

    public final boolean fullscreenEnabled = true;
    @Override
    public final boolean esModoPantallaCompleta() {
        return this.fullscreenEnabled;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.quieto, R.anim.desaparecer);
    }

}
