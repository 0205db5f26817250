/*
 * Keeps, for each key, a map of names to millisecond timestamps in edge, and converts that map to
 * and from JSON. Both directions lock on edge and compare against now() from clock, which must be
 * a Task returning a Number. toJson exports only timestamps inside the isWithinWindow range, and
 * mergeJson imports them, keeping the larger value for each name. Entries outside the range are
 * filtered out on export but not deleted from memory.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TimestampCache {

  public boolean dirty;
  public Object cacheFile;
  public final Object clock;
  public Object edge;
  public Object normalized;
  public Object storage;

  public TimestampCache() {
    clock = CurrentTimeMillisRef.CURRENT_TIME;
    // The true flag makes the map access-ordered, so the get in mergeJson moves a key to the end
    // of the iteration order.
    edge = new LinkedHashMap(64, 0.75f, true);
    ValueSupplier valueSupplier = new ValueSupplier((byte) 28);
    this.storage = new LazyValue(valueSupplier);
  }

  public TimestampCache(Context context) {
    this.clock = CurrentTimeMillisRef.CURRENT_TIME;
    edge = new LinkedHashMap(64, 0.75f, true);
    AudioRouteResolver audioRouteResolver = AudioRouteResolver.DEFAULT;
  }

  /** Whether the timestamp is positive, at most two days old and at most one day ahead of now. */
  public static boolean isWithinWindow(long timestamp, long now) {
    // With now = 200,000,000, a timestamp of 27,200,001 passes because its age is 172,799,999. A
    // timestamp of 27,200,000 fails, because the age must be strictly smaller than 172,800,000.
    return timestamp > 0L && now - timestamp < 172800000L && timestamp <= now + 86400000L;
  }

  public JSONObject toJson() {
    try {
      JSONObject jsonObject;
      synchronized ((LinkedHashMap) this.edge) {
        long now = ((Number) ((Task) this.clock).now()).longValue();
        jsonObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.edge).entrySet()) {
          String key = (String) entry.getKey();
          Map timestamps = (LinkedHashMap) entry.getValue();
          JSONObject entryJson = new JSONObject();
          for (Map.Entry timestampEntry : (Set<Map.Entry>) timestamps.entrySet()) {
            String name = (String) timestampEntry.getKey();
            long timestamp = ((Number) timestampEntry.getValue()).longValue();
            if (isWithinWindow(timestamp, now)) {
              entryJson.put(name, timestamp);
            }
          }
          // A key whose timestamps all fall outside the window is left out of the JSON entirely.
          if (entryJson.length() > 0) {
            jsonObject.put(key, entryJson);
          }
        }
      }
      return jsonObject;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void mergeJson(JSONObject jsonObject) {
    synchronized ((LinkedHashMap) this.edge) {
      long now = ((Number) ((Task) this.clock).now()).longValue();
      Iterator<String> keys = jsonObject.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        // Values that are not JSON objects are skipped.
        JSONObject entryJson = jsonObject.optJSONObject(key);
        if (entryJson == null) {
          continue;
        }
        LinkedHashMap entries = (LinkedHashMap) this.edge;
        Object existing = entries.get(key);
        if (existing == null) {
          existing = new LinkedHashMap();
          entries.put(key, existing);
        }
        LinkedHashMap timestamps = (LinkedHashMap) existing;
        Iterator<String> names = entryJson.keys();
        while (names.hasNext()) {
          String name = names.next();
          // A missing or unparsable value becomes -1, which the window check rejects because it is
          // not positive.
          long timestamp = entryJson.optLong(name, -1L);
          if (isWithinWindow(timestamp, now)) {
            Long previous = (Long) timestamps.get(name);
            // An incoming timestamp replaces a stored one only when it is strictly newer, so
            // merging the same JSON twice changes nothing.
            if (timestamp > (previous != null ? previous.longValue() : 0L)) {
              timestamps.put(name, timestamp);
            }
          }
        }
        // A key created above that received no valid timestamp is removed again, so a JSON entry
        // with no usable values leaves no empty map behind.
        if (timestamps.isEmpty()) {
          ((LinkedHashMap) this.edge).remove(key);
        }
      }
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
