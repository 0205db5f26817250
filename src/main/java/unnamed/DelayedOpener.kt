/*
 * The phone detail view's delayed open (openAfterDelay): the item waiting to open and the job
 * that waits for it.
 */
package unnamed

import app.nucleo.celular.FichaVista
import kotlinx.coroutines.Job

class DelayedOpener(@JvmField val owner: FichaVista) {
    @JvmField var pendingItem: ContentItem? = null
    @JvmField var pendingJob: Job? = null
}
