/*
 * Loads license data off the main thread, waits out the loader's remaining time, then replaces the
 * layout's views with either the license list or an error entry. hasContent is read before finish
 * is called, so the fade decision reflects the loader's state before it is finished.
 */
package unnamed

import android.widget.LinearLayout

import app.nucleo.ui.AjustesActivity

import com.xenoplayer.tv.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadLicensesTask(
    val loader: DetailController,
    val animator: ViewStateAnimator,
    val layout: LinearLayout,
    val activity: AjustesActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading runs on Dispatchers.IO, and the rest resumes on the caller's dispatcher to
        // update the views.
        val licenses = withContext(Dispatchers.IO) {
            LicenseLoader.loadLicenses(activity)
        }
        // Espera el tiempo que falta antes de mostrar el contenido
        val remaining = loader.waitMs()
        var data = licenses
        if (remaining > 0L) {
            delay(remaining)
        }
        val hadContent = loader.state == LoadState.LISTA
        loader.cancel()
        animator.setState(ContentState.CONTENIDO)
        layout.removeAllViews()
        // A null result shows the error entry built from the licencias strings instead of the
        // list.
        if (data != null) {
            activity.ui().addLicenseEntries(layout, data)
        } else {
            activity.ui().addParagraph(layout, R.string.licencias, R.string.licencias_no_se_pudo)
        }
        layout.alpha = 0f
        // Content fades in over 150 ms only if the loader had content or the layout is on screen;
        // otherwise alpha goes straight back to 1.
        if (hadContent || layout.isShown) {
            layout.animate().alpha(1f).setDuration(150L).start()
        } else {
            layout.alpha = 1f
        }
    }
}
