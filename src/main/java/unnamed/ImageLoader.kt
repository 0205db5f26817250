/*
 * Completes one image request. When decoding fails, a fallback is shown only if the view still
 * holds the placeholder and no cached bitmap was given. When it succeeds, a blended backdrop may
 * be built on a dispatcher chosen by crossfade. The bitmap and backdrop are then cached and shown,
 * the view is tagged, and the callback runs unless the request was cancelled.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.xenoplayer.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadImage(
    url: String,
    width: Int,
    cacheable: Boolean,
    crossfade: Boolean,
    cached: Bitmap?,
    view: ImageView,
    placeholder: Drawable?,
    radius: Float,
    key: String,
    alpha: Float,
    state: ImageState,
    callback: ObjectTransformer?,
    fallback: Drawable?,
    fallbackRes: Int
) {
        val decoded = TmdbImageLoader.fetchAsync(url, width, cacheable, crossfade)
        if (decoded == null) {
            // Leaves the view alone when a cached bitmap exists or the view already shows
            // something other than the placeholder, so a failed decode never replaces a shown
            // image.
            if (cached != null || view.drawable != placeholder) {
                return
            }
            val fallbackCard = fallback as? ChannelCardDrawable
            fallbackCard?.setPressed(false)
            if (fallback != null) {
                view.setImageDrawable(fallback)
            } else {
                view.setImageResource(fallbackRes)
            }
            return
        }

        // A backdrop is built only when isAspectMismatch reports a mismatch for this radius.
        // Otherwise nothing is cached for it and showBitmap receives null.
        val backdrop = if (TmdbImageLoader.isAspectMismatch(decoded, radius)) {
            val decoder = if (crossfade) {
                TmdbImageLoader.loadDispatcher
            } else {
                TmdbImageLoader.decodeDispatcher
            }
            withContext(decoder) {
                TmdbImageLoader.crearBackdrop(decoded)
            }
        } else {
            null
        }

        TmdbImageLoader.putInCache(url, key, decoded)
        if (backdrop != null) {
            TmdbImageLoader.memoryCache.put(TmdbImageLoader.backdropKey(key), backdrop)
        }

        with(TmdbImageLoader) { view.showBitmap(decoded, alpha, placeholder, backdrop) }
        val paint = view.drawable
        // The tag records the key, alpha, radius, the drawable now shown and the bitmap. The
        // drawable is read after showBitmap, so it is the new one.
        view.setTag(R.id.tag_imagen_puesta, BitmapTag(key, alpha, radius, paint, decoded))
        TmdbImageLoader.placeholderViews[view] = true
        // A cancelled state still has its bitmap cached and shown, and only the callback is
        // skipped.
        if (!state.cancelled) {
            callback?.apply2(decoded)
        }
}

/** A request's state as loadImage sees it: once cancelled, its callback no longer runs. */
class ImageState {
    @Volatile
    var cancelled = false
}
