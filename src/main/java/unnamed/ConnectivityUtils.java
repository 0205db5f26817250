/*
 * Static helpers that open system settings screens and check network state. Both open methods try
 * intent actions in order, from the most specific screen to the general settings. Each stops at
 * the first activity that starts, and moves on when there is no activity for the action or when
 * starting it throws SecurityException. canResolveSettings checks the same network actions ahead
 * of time through the PackageManager. isNetworkConnected reports true whenever the connectivity
 * service cannot answer.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.List;

/** Utilidades de conectividad y de navegación a los ajustes del sistema. */
public abstract class ConnectivityUtils {

    public static final List settingsActions;

    static {
        // Order matters: Wi-Fi settings first, then wireless settings, then the general settings
        // screen.
        List list = ArrayUtils.listOf(new String[] {
                "android.settings.WIFI_SETTINGS", "android.settings.WIRELESS_SETTINGS",
                "android.settings.SETTINGS"});
        settingsActions = list;
    }

    /** Abre los ajustes de red del sistema; devuelve false si no se pudo abrir ninguno. */
    public static boolean openWifiSettings(Activity activity) {
        activity.getClass();
        Iterator it = settingsActions.iterator();
        while (it.hasNext()) {
            String accion = (String) it.next();
            try {
                activity.startActivity(new Intent(accion));
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                // Intento siguiente.
            }
        }
        // false only when none of the three actions could be started.
        return false;
    }

    /** Lleva a los ajustes de fecha/hora del sistema (prueba fecha/hora y, si no, ajustes). */
    public static void openDateSettings(Activity activity) {
        activity.getClass();
        // The date screen is tried first and general settings second. Failure is silent because
        // the method returns nothing.
        List lista = ArrayUtils.listOf(new String[] {
                "android.settings.DATE_SETTINGS", "android.settings.SETTINGS"});
        Iterator it = lista.iterator();
        while (it.hasNext()) {
            String accion = (String) it.next();
            try {
                activity.startActivity(new Intent(accion));
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
            }
        }
    }

    /** True si alguna de las acciones de ajustes de red se puede resolver. */
    public static boolean canResolveSettings(Context context) {
        context.getClass();
        if (!settingsActions.isEmpty()) {
            Iterator it = settingsActions.iterator();
            while (it.hasNext()) {
                String accion = (String) it.next();
                // Flags of 0 resolve against every matching activity. One resolvable action is
                // enough.
                if (context.getPackageManager().resolveActivity(new Intent(accion), 0) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Indica si la red esta disponible. Se asume conectada si no se puede consultar
     * el servicio de conectividad.
     */
    public static boolean isNetworkConnected(Context context) {
        context.getClass();
        try {
            Object s = context.getApplicationContext().getSystemService("connectivity");
            ConnectivityManager manager = s instanceof ConnectivityManager ? (ConnectivityManager) s : null;
            // With no ConnectivityManager the network is reported as connected, not as missing.
            if (manager == null) {
                return true;
            }
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // disconnected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            // Sin certeza: se asume conectada.
        }
        return true;
    }

    /**
     * True when the device has Wi-Fi or a cable port, so its network settings can mend a network
     * fault; a device fact, so it holds while the network is gone too.
     */
    public static boolean isWifi(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_WIFI) || pm.hasSystemFeature(PackageManager.FEATURE_ETHERNET);
    }
}
