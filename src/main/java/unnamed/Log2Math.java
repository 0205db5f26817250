/*
 * Provides tests on doubles for integer values and powers of two, and computes the ceiling of log2
 * from the binary exponent. ceilingLog2 fixes its rounding mode to CEILING, so only that switch
 * branch decides its result.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class Log2Math {
    public static final int ZERO = 0;

    static {
        Math.log(2.0);
    }

    public static boolean isMathematicalInteger(double d) {
        // True when no significand bit lies below the binary point. For example, 3.0 = 1.1b × 2^1
        // gives 52 - 51 = 1 ≤ 1, which is true, while 2.5 = 1.01b × 2^1 gives 2 > 1, which is
        // false.
        return KeyCodes.isFinite(d) && (d == 0.0 || 52 - Long.numberOfTrailingZeros(KeyCodes.getSignificand(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d > 0.0 && KeyCodes.isFinite(d)) {
            long significand = KeyCodes.getSignificand(d);
            // A single set bit in the significand means an exact power of two. For example, 8.0 is
            // true and 6.0 = 1.1b × 2^2 is false.
            return (significand & (significand - 1L)) == 0L;
        }
        return false;
    }

    /**
     * Zero, negative, NaN or infinite input fails checkArgument. Examples: 5.0 has exponent 2 and
     * is not a power of two, giving 3. 8.0 gives exactly 3. 0.75 has exponent -1 and rounds up to
     * 0.
     */
    public static int ceilingLog2(double d) {
        RoundingMode roundingMode = RoundingMode.CEILING;
        boolean increment = false;
        DimensionUtils.checkArgument("x must be positive and finite", d > 0.0 && KeyCodes.isFinite(d));
        int exponent = Math.getExponent(d);
        // -1022 is the smallest normal exponent. Below it, getExponent no longer reflects the
        // value's magnitude.
        if (Math.getExponent(d) >= -1022) {
            switch (roundingMode) {
                case UNNECESSARY:
                    Coroutines.checkRoundingUnnecessary(isPowerOfTwo(d));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // With CEILING, the exponent is raised by one unless d is an exact power of
                    // two.
                    increment = !isPowerOfTwo(d);
                    break;
                case DOWN:
                    increment = exponent < 0;
                    increment &= !isPowerOfTwo(d);
                    break;
                case UP:
                    increment = exponent >= 0;
                    increment &= !isPowerOfTwo(d);
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN: {
                    // Significand scaled into [1, 2); rounds up when it lies above sqrt(2).
                    double scaled = Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                            & 0xfffffffffffffL | 0x3ff0000000000000L);
                    if (scaled * scaled > 2.0) {
                        increment = true;
                    }
                    break;
                }
                default:
                    throw new AssertionError();
            }
            return increment ? exponent + 1 : exponent;
        }
        // Subnormal values are scaled up by 2^52 first.
        return ceilingLog2(d * 4.503599627370496E15d) - 52;
    }
}
