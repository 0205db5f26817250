/*
 * Builds and shows a QR dialog, loads an item's logo bitmap, and restores focus on the live-TV
 * screen. The QR bitmap is made on Dispatchers.Default before any view is touched. The dialog
 * takes its address text and accessibility description from DateFormats.PLANES_URL.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.nucleo.ui.VivoActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showQrDialog(activity: Activity, index: Int) {
    val bitmap = withContext(Dispatchers.Default) { buildQrBitmap(index) }
    val dialog = Dialog(activity, R.style.Dialogo)
    val view: View = activity.getLayoutInflater().inflate(R.layout.dialogo_qr, null)
    val qr = view.findViewById<ImageView>(R.id.qr)!!
    qr.setImageBitmap(bitmap)
    val direccion = DateFormats.PLANES_URL
    qr.contentDescription = ResourceFormatter.getString(activity, R.string.renovar_qr, direccion)
    view.findViewById<TextView>(R.id.qr_direccion)!!.text = direccion
    dialog.setContentView(view)
    dialog.setOnKeyListener(KeyListener(1))
    dialog.show()
    // hideSystemUi is applied after show(), when the dialog is already on screen.
    ChannelFactory.hideSystemUi(dialog)
}
/** The plans page's QR code, size pixels wide. */
fun buildQrBitmap(size: Int): android.graphics.Bitmap =
    AppUtils.encodeQr("https://" + DateFormats.PLANES_URL, size, QrErrorLevel.L)

suspend fun loadQrLogo(item: ContentItem, index: Int) {
    TmdbImageLoader.loadBitmap(item.logo, index, true, false)
}
suspend fun showVivoGuide(activity: VivoActivity, index: Int) {
    val loader = activity.categoryJob
    // Joining categoryJob first means the channel count read next reflects a finished category
    // load.
    if (loader != null) loader.join()
    val size = activity.channelsAdapter.items.size
    // The index is clamped to the last row, so index 12 with 10 channels focuses 9. With no
    // channels, focus falls back to the remembered category.
    if (size > 0) activity.lista.scrollAndFocusPosition(
            minOf(index, size - 1))
    else activity.cats.let { cats ->
        cats.scrollAndFocusPosition(cats.getRecordada())
    }
    activity.requestCurrentChannel()
}

/**
 * The jobs of this file as a block to launch: 0 shows the plans QR dialog on an activity, 1 loads
 * an item's logo, 2 puts the focus back on the live-TV screen; index is their number argument.
 */
class QrDialogCoroutine(val target: Any, val index: Int, completion: Any?, val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> showQrDialog(target as Activity, index)
            1 -> loadQrLogo(target as ContentItem, index)
            else -> showVivoGuide(target as VivoActivity, index)
        }
    }
}
