/*
 * A small dark frame with a sample subtitle line, so the chosen subtitle style and size can be
 * seen on the playback settings page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.media3.ui.SubtitleView;

import com.xenoplayer.tv.R;

import java.util.Collections;

public final class SubtitlePreviewView extends FrameLayout {
    public final SubtitleView subtitulos;

    public SubtitlePreviewView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 44, 52));
        subtitulos = new SubtitleView(context);
        addView(subtitulos, new LayoutParams(-1, -1));
        subtitulos.setCues(Collections.singletonList(context.getString(R.string.subtitulos_muestra)));
    }

    public final SubtitleView getSubtitulos() {
        return subtitulos;
    }

    /** The subtitle text size as a fraction of the frame's height. */
    public final void setFraccion(float fraction) {
        subtitulos.setFractionalTextSize(fraction);
    }
}
