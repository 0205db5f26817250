/*
 * Shows or hides a view with an opacity fade of the given length; a hidden view ends GONE.
 */
package unnamed

import android.view.View

object ViewFader {
    const val fadeDurationMs = 200L

    @JvmStatic fun setVisible(view: View, visible: Boolean, durationMs: Long) {
        view.animate().cancel()
        if (visible) {
            if (view.visibility != View.VISIBLE) view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(durationMs).withEndAction(null)
        } else {
            view.animate().alpha(0f).setDuration(durationMs).withEndAction { view.visibility = View.GONE }
        }
    }
}
