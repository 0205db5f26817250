/*
 * A list cell that shows one image; clearImage takes the image off when the request behind it is
 * dropped.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public class ImageViewHolder extends BaseViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }

    public final void clearImage() {
        imageView.setImageDrawable(null);
    }
}
