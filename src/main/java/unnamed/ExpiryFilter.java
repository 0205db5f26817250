/*
 * Compares elapsed time against a threshold. apply2 takes the saved instant as a Long and returns
 * a Boolean; e.g. base 10000, saved 4000 and threshold 5000 give true.
 */
package unnamed;

/** Devuelve true si desde el instante recibido hasta baseTime pasó al menos el umbral. */
public final class ExpiryFilter implements ObjectTransformer {
    public final long baseTime;
    public final int threshold;

    public ExpiryFilter(long baseTime, long thresholdMillis) {
        this.baseTime = baseTime;
        // The threshold is narrowed to int here and widened back to long in apply2.
        this.threshold = (int) thresholdMillis;
    }

    @Override
    public final Object apply2(Object t) {
        long k = this.threshold;
        long savedAt = (Long) t;
        return this.baseTime - savedAt >= k;
    }
}
