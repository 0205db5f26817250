/*
 * Feeds update streams into a ConditionalCallback bound to the listener, tagged 0 for state-cache
 * updates and 1 for merged metadata, guide and preference events.
 */
package unnamed

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Returns Nothing, so it never completes normally.
 */
internal suspend fun EpgUpdateListener.iniciarBusqueda(): Nothing = StateCache.updates.collect(ConditionalCallback(this, 0))

internal suspend fun EpgUpdateListener.iniciarSincronizacion() =
    merge(
        MetadataCache.eventChannel,
        GuideUpdater.liveState.map { tick -> tick },
        ChoicePrefs.changeNotifier.map { prefs -> prefs },
    ).collect(ConditionalCallback(this, 1))
