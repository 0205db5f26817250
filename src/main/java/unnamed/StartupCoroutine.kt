/*
 * Feeds update streams into a ConditionalCallback bound to the listener, tagged 0 for state-cache
 * updates and 1 for merged metadata, guide and preference events. ResolverJob is the block a
 * resolver launches for each: kind 0 the first, any other the second.
 */
package unnamed

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Returns Nothing, so it never completes normally.
 */
internal suspend fun SongListResolver.iniciarBusqueda(): Nothing = StateCache.updates.collect(ConditionalCallback(this, 0))

internal suspend fun SongListResolver.iniciarSincronizacion() =
    merge(
        MetadataCache.eventChannel,
        GuideUpdater.refreshCountView.map { tick -> tick },
        ChoicePrefs.changeNotifier.map { prefs -> prefs },
    ).collect(ConditionalCallback(this, 1))

class ResolverJob(private val owner: SongListResolver, completion: Any?, private val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        if (kind == 0.toByte()) owner.iniciarBusqueda() else owner.iniciarSincronizacion()
    }
}
