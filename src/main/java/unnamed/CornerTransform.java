/*
 * The placeholder of the end screen's next-episode image while it loads: a rounded rectangle in
 * the end screen's button colour, with the image's corner radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.xenoplayer.tv.R;

public final class CornerTransform extends GradientDrawable {
    public CornerTransform(Context context, float cornerRadius) {
        setColor(context.getColor(R.color.final_boton));
        setCornerRadius(cornerRadius);
    }
}
