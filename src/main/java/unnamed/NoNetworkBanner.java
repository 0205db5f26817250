/*
 * The "no network" strip of the catalogue screens: shown while the device has no connection,
 * following the system's network callbacks for as long as the strip is attached to its window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;

public final class NoNetworkBanner {
    public static final NoNetworkBanner INSTANCE = new NoNetworkBanner();

    private NoNetworkBanner() {
    }

    public final void attach(Activity activity, View banner) {
        if (banner == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        banner.setVisibility(ConnectivityUtils.isNetworkConnected(context) ? View.GONE : View.VISIBLE);
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) service;
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                update();
            }

            @Override
            public void onLost(Network network) {
                update();
            }

            private void update() {
                banner.post(() -> banner.setVisibility(ConnectivityUtils.isNetworkConnected(context) ? View.GONE : View.VISIBLE));
            }
        };
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                manager.registerDefaultNetworkCallback(callback);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                manager.unregisterNetworkCallback(callback);
            }
        });
        if (banner.isAttachedToWindow()) {
            manager.registerDefaultNetworkCallback(callback);
        }
    }
}
