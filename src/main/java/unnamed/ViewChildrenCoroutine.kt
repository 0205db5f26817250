/*
 * A sequence builder body that yields the root view first and then, for view groups only, every
 * descendant.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

/** Entrega la vista y, si es un grupo, todos sus descendientes */
suspend fun SequenceScope<View>.viewChildren(root: View) {
    yield(root)
    if (root is ViewGroup) {
        yieldAll(root.descendants)
    }
}
