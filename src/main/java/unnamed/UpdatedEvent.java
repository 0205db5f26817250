/*
 * Records one "actualizada" stats event and turns it into a small JSON object. Key "a" is always
 * 5. momento, origen and porque are written only when "como" holds the matching value, and espera
 * only when a wait is present. equals, hashCode and toString cover the same fields, including the
 * constant 5.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatedEvent extends StatsEvent {
    public final long timestamp;
    public final int fromPosition;
    public final String how;
    public final String moment;
    public final String origin;
    public final String reason;
    /**
     * Boxed so that null means no wait; in that case espera is left out of the JSON.
     */
    public final Long waitMs;

    public UpdatedEvent(long timestamp, int fromPosition, String how, String moment, String origin, String reason, Long waitMs) {
        this.timestamp = timestamp;
        this.fromPosition = fromPosition;
        this.how = how;
        this.moment = moment;
        this.origin = origin;
        this.reason = reason;
        this.waitMs = waitMs;
    }

    @Override // unnamed.StatsEvent
    public long timestamp() {
        return this.timestamp;
    }

    @Override // unnamed.StatsEvent
    public JSONObject toJson(ObjectTransformer objectTransformer) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", "actualizada");
            json.put("t", this.timestamp);
            json.put("de", this.fromPosition);
            json.put("a", 5);
            String str = this.how;
            json.put("como", str);
            // Example: how "sola" with moment "x" and origin "y" writes momento only. The origin
            // is dropped because how is not "afuera".
            if (AppUtils.equalsNullSafe(str, "sola") && this.moment != null) {
                json.put("momento", this.moment);
            }
            if (AppUtils.equalsNullSafe(str, "afuera") && this.origin != null) {
                json.put("origen", this.origin);
            }
            if (AppUtils.equalsNullSafe(str, "boton") && this.reason != null) {
                json.put("porque", this.reason);
            }
            Long l = this.waitMs;
            if (l != null) {
                json.put("espera", l.longValue());
            }
            return json;
        } catch (JSONException e) {
            // JSONException is checked, and sneakyThrow rethrows it unchanged so toJson need not
            // declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UpdatedEvent) {
                UpdatedEvent other = (UpdatedEvent) obj;
                // Compares all seven fields, with null-safe checks for the strings and the boxed
                // wait.
                if (this.timestamp == other.timestamp && this.fromPosition == other.fromPosition && AppUtils.equalsNullSafe(this.how, other.how) && AppUtils.equalsNullSafe(this.moment, other.moment) && AppUtils.equalsNullSafe(this.origin, other.origin) && AppUtils.equalsNullSafe(this.reason, other.reason) && AppUtils.equalsNullSafe(this.waitMs, other.waitMs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with a multiplier of 31, mixing in 5 after fromPosition as
        // toJson does. A null string or null wait counts as 0.
        int timestampHash = Long.hashCode(this.timestamp) * 31;
        int howHash = Strings.combineString(Strings.combine(5, Strings.combine(this.fromPosition, timestampHash, 31), 31), 31, this.how);
        String str = this.moment;
        int momentHash = (howHash + (str == null ? 0 : str.hashCode())) * 31;
        String originValue = this.origin;
        int originHash = (momentHash + (originValue == null ? 0 : originValue.hashCode())) * 31;
        String reasonValue = this.reason;
        int reasonHash = (originHash + (reasonValue == null ? 0 : reasonValue.hashCode())) * 31;
        Long l = this.waitMs;
        return reasonHash + (l != null ? l.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder buildInfo = new StringBuilder("Actualizada(t=");
        buildInfo.append(this.timestamp);
        buildInfo.append(", de=");
        buildInfo.append(this.fromPosition);
        buildInfo.append(", a=");
        buildInfo.append(5);
        buildInfo.append(", como=");
        buildInfo.append(this.how);
        buildInfo.append(", momento=");
        buildInfo.append(this.moment);
        buildInfo.append(", origen=");
        buildInfo.append(this.origin);
        buildInfo.append(", porque=");
        buildInfo.append(this.reason);
        buildInfo.append(", espera=");
        buildInfo.append(this.waitMs);
        buildInfo.append(")");
        return buildInfo.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At a call such as throw sneakyThrow(e), T is inferred as RuntimeException, so the
        // unchecked cast has no runtime effect and the original exception propagates.
        throw (T) thrown;
    }
}
