/*
 * Maps a value linearly from an input range to an output range, pulls it back by lagOffset plus
 * one twentieth of the mapped distance, and clamps the result.
 */
package unnamed;

public final class ScrollEase {
    public final long lagOffset;
    public final long fromValue;
    public final long originValue;
    public long minBound;
    public long maxBound;
    public long currentPosition;
    public long pivot;
    public long velocity;

    public ScrollEase(long inputStart, long inputEnd, long outputStart, long outputEnd, long pivot, long lagOffset) {
        this.fromValue = inputStart;
        this.originValue = inputEnd;
        this.velocity = 0;
        this.minBound = outputStart;
        this.maxBound = outputEnd;
        this.pivot = pivot;
        this.lagOffset = lagOffset;
        // currentPosition is seeded by calling interpolate with the constructor arguments in the
        // order shown.
        this.currentPosition = interpolate(inputEnd, 0, outputStart, outputEnd, pivot, lagOffset);
    }

    /**
     Lleva el valor del rango de entrada al de salida de forma lineal, le resta lagOffset y una vigésima parte del desplazamiento y lo acota al rango de salida.
     */
    public static long interpolate(long frame, long inputStart, long inputEnd, long outputStart, long outputEnd, long lagOffset) {
        // If either range is one unit wide or less, the mapping is skipped and outputStart is
        // returned.
        if (outputStart + 1 < outputEnd && inputStart + 1 < inputEnd) {
            long x = (long) ((frame - inputStart)
                    * ((float) ((outputEnd - outputStart)) / (inputEnd - inputStart)));
            // Example: frame 50 on input 0..100 and output 0..1000 with lag 0 gives x = 500, then
            // 500 - 25 = 475, which lies within 0..999.
            return AppConstants.clampLong(x + outputStart - lagOffset - x / 20, outputStart, outputEnd - 1);
        }
        return outputStart;
    }
}
