/*
 * Holds the text view and check view of one track row.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class TrackViewHolder extends BaseViewHolder {
    public final TextView textView;
    public final View checkView;

    public TrackViewHolder(View view) {
        super(view);
        // From API 26 on, views default to automatic focusability, so the row is made focusable
        // explicitly only on older versions.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }

        View found = view.findViewById(R.id.exo_text);
        textView = (TextView) (found);
        found = view.findViewById(R.id.exo_check);
        checkView = found;
    }
}
