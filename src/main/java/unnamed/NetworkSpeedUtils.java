/*
 * Groups network helpers: runSpeedTest starts a SpeedTestJob on the first server from ServerConfig
 * using the client held in SPEED_TEST_CLIENT; toMegabitsPerSecond turns a byte count and
 * milliseconds into a rate; detectNetworkType maps the active connection to a result object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

// Network speed test and network type probing.
public abstract class NetworkSpeedUtils {
  public static final LazyValue SPEED_TEST_CLIENT;

  static {
    SPEED_TEST_CLIENT = new LazyValue(new TaskDispatcher2((byte) 3));
  }

  /** Runs the speed test against "/velocidad.bin" on the first configured server. */
  public static Object runSpeedTest(final TaskDispatcher callback, final Continuation loader) {
    final HttpClient2 client = (HttpClient2) NetworkSpeedUtils.SPEED_TEST_CLIENT.getValue();
    // The path is appended as is, so a server entry ending in a slash yields a double slash.
    final String testUrl = (String) ListUtils.first(ServerConfig.loadServers()) + "/velocidad.bin";
    final SpeedTestJob job = new SpeedTestJob(testUrl, client, callback, null);
    final DelegatingCall callWrapper = new DelegatingCall(loader, loader.getContext());
    // The same DelegatingCall fills two argument roles, and whatever start returns is returned to
    // the caller.
    return PlayerHandle.start(callWrapper, true, callWrapper, job);
  }

  // megabits per second from bytes + elapsed ms
  public static double toMegabitsPerSecond(final long bytes, final long firstByteMs) {
    // Example: 1,250,000 bytes over 1000 ms gives 10,000,000 bits / 1000 / 1000 = 10.0. A zero or
    // negative time returns 0.0 rather than dividing by it.
    return (firstByteMs <= 0L) ? 0.0 : ((double)bytes * 8.0 / firstByteMs / 1000.0);
  }

  /** Classifies the active network: ethernet, Wi-Fi (band in GHz and signal level) or other. */
  public static Coroutines detectNetworkType(final Context c) {
    final Object connectivity = c.getApplicationContext().getSystemService("connectivity");
    final NetworkInfo networkInfo = ((ConnectivityManager) connectivity).getActiveNetworkInfo();
    WifiInfo connectionInfo = null;
    final Integer type = (null != networkInfo) ? networkInfo.getType() : null;
    // Type 9 is ConnectivityManager.TYPE_ETHERNET and type 1 is TYPE_WIFI; with no active network,
    // type is null and the result is OtherNetwork.
    if (type != null && type == 9) {
      return EmptySelection.INSTANCE;
    }
    if (type == null || type != 1) {
      return OtherNetwork.INSTANCE;
    }
    final WifiManager wifiManager = (WifiManager) c.getApplicationContext().getSystemService("wifi");
    try {
      // When getConnectionInfo throws SecurityException, the result has band 0.0 and level -1.
      connectionInfo = wifiManager.getConnectionInfo();
    } catch (SecurityException ex) {
      // no permission: leave connectionInfo null
    }
    final int frequency = (connectionInfo != null) ? connectionInfo.getFrequency() : 0;
    double band;
    // The frequency is in MHz: 5180 gives 5.0, 2437 gives 2.4, and 0 gives 0.0.
    if (frequency >= 4900) {
      band = 5.0;
    } else {
      band = ((frequency > 0) ? 2.4 : 0.0);
    }
    // With five levels, calculateSignalLevel returns 0 to 4; -1 means no connection info was
    // available.
    return new WifiInfo2(band, (connectionInfo != null) ? WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5) : -1);
  }
}
