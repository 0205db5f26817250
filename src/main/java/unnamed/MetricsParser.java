/*
 * Reads back a saved usage report (MetricsCollector.toJsonString): the counters of each source
 * under "fuentes" with their error and decoder byte maps, and the distinct errors under "cierres".
 * Unknown sources fall under "otra" and counts go through the collector's own rules.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class MetricsParser {
    public static MetricsCollector parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        MetricsCollector report = new MetricsCollector();
        JSONObject sources = json.optJSONObject("fuentes");
        if (sources != null) {
            for (Iterator<String> keys = sources.keys(); keys.hasNext(); ) {
                String source = keys.next();
                JSONObject item = sources.getJSONObject(source);
                TrafficStats stats = report.getSourceStats(source);
                stats.bytesSent += item.optLong("sesiones");
                stats.bytesReceived += item.optLong("visto_s");
                stats.packetsSent += item.optLong("arranque_ms");
                stats.packetsReceived += item.optLong("arranques");
                stats.connectionsOpened += item.optLong("cortes");
                stats.connectionsClosed += item.optLong("cortado_ms");
                stats.errorCount += item.optLong("rescates");
                stats.retryCount += item.optLong("software");
                JSONObject hosts = item.optJSONObject("errores");
                if (hosts != null) {
                    for (Iterator<String> names = hosts.keys(); names.hasNext(); ) {
                        String host = names.next();
                        stats.addHostBytes(hosts.optLong(host), host);
                    }
                }
                JSONObject tags = item.optJSONObject("decodificadores");
                if (tags != null) {
                    for (Iterator<String> names = tags.keys(); names.hasNext(); ) {
                        String tag = names.next();
                        stats.addTagBytes(tags.optLong(tag), tag);
                    }
                }
            }
        }
        JSONArray errors = json.optJSONArray("cierres");
        if (errors != null) {
            for (int i = 0; i < errors.length(); i++) {
                JSONObject error = errors.getJSONObject(i);
                report.recordError(error.getString("error"), error.optInt("veces", 1), error.getString("traza"));
            }
        }
        return report;
    }
}
