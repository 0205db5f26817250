/*
 * launch as the playlist screen calls it; the same as Coroutines.launch.
 */
package unnamed;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static ChannelLoader launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        return Coroutines.launch(scope, context, block, mask);
    }
}
