/*
 * Player parameters that extend PlayerParameters with seven boolean flags, a SparseArray of
 * per-key maps and a SparseBooleanArray, all held in final fields copied from a Builder. toBuilder
 * returns a Builder seeded from this instance, so a change means copying to a builder, editing it
 * and building a new ConfigOptions. DEFAULT is built from an untouched Builder when the class
 * loads. equals and hashCode add these fields on top of the superclass versions.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ConfigOptions extends PlayerParameters {
    public static final ConfigOptions DEFAULT;

    public final boolean flagX, flagY, flagZ, flagA, flagB, flagC, flagD;
    public final SparseArray nestedMaps;
    public final SparseBooleanArray flags;

    public ConfigOptions(Builder builder) {
        super(builder);
        this.flagX = builder.flagX;
        this.flagY = builder.flagY;
        this.flagZ = builder.flagZ;
        this.flagA = builder.flagA;
        this.flagB = builder.flagB;
        this.flagC = builder.flagC;
        this.flagD = builder.flagD;
        // The builder's arrays are stored by reference, not copied, so changing them through the
        // builder afterwards also changes this object.
        this.nestedMaps = builder.nestedMaps;
        this.flags = builder.flags;
    }

    static {
        Builder builder = new Builder();
        // Built from a fresh Builder, so DEFAULT holds whatever starting values the Builder has.
        DEFAULT = new ConfigOptions(builder);
        AppConstants.keysOf(1000, 1001, 1002, 1003, 1004);
        AppConstants.keysOf(1005, 1006, 1007, 1008, 1009);
        AppConstants.keysOf(1010, 1011, 1012, 1013, 1014);
        AppConstants.reserveKey(1015);
        AppConstants.reserveKey(1016);
        AppConstants.reserveKey(1017);
        AppConstants.reserveKey(1018);
    }

    @Override
    public final BuilderBase toBuilder() {
        return new Builder(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConfigOptions that = (ConfigOptions) obj;
        // The superclass state must match before any field declared here is compared.
        if (super.equals(that)) {
            if (flagX == that.flagX &&
                    flagY == that.flagY &&
                    flagZ == that.flagZ &&
                    flagA == that.flagA &&
                    flagB == that.flagB &&
                    flagC == that.flagC &&
                    flagD == that.flagD) {
                SparseBooleanArray thatFlags = that.flags;
                SparseBooleanArray thisFlags = flags;
                int thisSize = thisFlags.size();
                // The two flags arrays must be the same size, and each key in this one must also
                // appear in that.flags.
                if (thatFlags.size() == thisSize) {
                    for (int i = 0; i < thisSize; i++) {
                        if (thatFlags.indexOfKey(thisFlags.keyAt(i)) < 0) {
                            return false;
                        }
                    }
                    SparseArray thatNestedMaps = that.nestedMaps;
                    SparseArray thisNestedMaps = nestedMaps;
                    int nestedMapSize = thisNestedMaps.size();
                    if (thatNestedMaps.size() != nestedMapSize) {
                        return false;
                    }
                    for (int i = 0; i < nestedMapSize; i++) {
                        // Keys of nestedMaps are matched by lookup, not by position; each matched
                        // pair of maps must then have the same size, and for every key in this map
                        // the other map must hold the key with an Objects.equals value.
                        int thatKeyIndex = thatNestedMaps.indexOfKey(thisNestedMaps.keyAt(i));
                        if (thatKeyIndex < 0) {
                            return false;
                        }
                        Map thisMap = (Map) thisNestedMaps.valueAt(i);
                        Map thatMap = (Map) thatNestedMaps.valueAt(thatKeyIndex);
                        int mapSize = thisMap.size();
                        if (thatMap.size() != mapSize) {
                            return false;
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) thisMap.entrySet()) {
                            TrackGroupArray key = (TrackGroupArray) entry.getKey();
                            if (!thatMap.containsKey(key) || !Objects.equals(entry.getValue(), thatMap.get(key))) {
                                return false;
                            }
                        }
                    }
                    // Reached only when every check above has passed.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the superclass hash with each flag, as 0 or 1, using multipliers built from 31;
        // nestedMaps and flags are left out, and since equals only adds checks on top of
        // super.equals, equal objects still get equal hashes.
        return ((((((((super.hashCode() + 31) * 31 + (flagX ? 1 : 0)) * 961 + (flagY ? 1 : 0)) * 961 + (flagZ ? 1 : 0)) * 28629151 + (flagA ? 1 : 0)) * 31 + (flagB ? 1 : 0)) * 31 + (flagC ? 1 : 0)) * 961 + (flagD ? 1 : 0)) * 31;
    }
}
