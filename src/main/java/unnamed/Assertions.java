/*
 * A bounded system property read and float rounding, under the name some callers use.
 */
package unnamed;

public final class Assertions {
    private Assertions() {
    }

    public static long readSystemProperty(String name, long defaultValue, long min, long max) {
        return DimensionUtils.systemProp(name, defaultValue, min, max);
    }

    public static int roundToInt(float value) {
        return DimensionUtils.roundToInt(value);
    }
}
