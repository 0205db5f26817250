/*
 * The live screen's preview of the playing channel: the focusable frame (focusView) holding the
 * shared player's view, the placeholder shown while nothing plays, the spinner while a channel
 * loads and the title that says there is no signal. focusEnabled says whether the frame may take
 * focus at all (TV layouts); the playback state decides the rest (ActivityStateCoroutine).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.xenoplayer.tv.R;

public final class PreviewView {
    public final View focusView;
    public final PlayerView player;
    public final View placeholder;
    public final View spinner;
    public final TextView title;
    public boolean focusEnabled;

    public PreviewView(View focusView, boolean focusEnabled) {
        this.focusView = focusView;
        this.focusEnabled = focusEnabled;
        this.player = (PlayerView) focusView.findViewById(R.id.previa_video);
        this.placeholder = focusView.findViewById(R.id.fondo);
        this.spinner = focusView.findViewById(R.id.carga);
        this.title = (TextView) focusView.findViewById(R.id.estado_texto);
    }

    /** Drops the fades still running on the overlays, so the new state shows at once. */
    public final void reset() {
        this.placeholder.animate().cancel();
        this.spinner.animate().cancel();
        this.placeholder.setAlpha(1.0f);
        this.spinner.setAlpha(1.0f);
    }

    /**
     * Ends the placeholder's fade when the preview changed size, so a relaid preview does not
     * keep a half-faded cover over the video.
     */
    public final void stopPreview() {
        this.placeholder.animate().cancel();
        this.placeholder.setAlpha(this.placeholder.getVisibility() == View.VISIBLE ? 1.0f : 0.0f);
    }
}
