/*
 * Listens to an AudioTrack's routing: each change is handled as TaskRunnable kind 7, which posts
 * the newly routed device to the route controller on handler.
 */
package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioTrack route;
    public final AudioRouteController controller;
    public final Handler handler;

    public AudioRoutingListener(AudioTrack route, AudioRouteController controller, Handler handler) {
        this.route = route;
        this.controller = controller;
        this.handler = handler;
        route.addOnRoutingChangedListener(this, handler);
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new TaskRunnable(this, router, (byte) 7).run();
    }
}
