/*
 * Passes the calling scope, the source and the flag straight to AppState.resolve.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resolveSource(source: SettingKey, flag: Boolean) {
    AppState.INSTANCE.refresh(this, source, flag, null)
}
