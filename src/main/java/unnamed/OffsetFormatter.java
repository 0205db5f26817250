/*
 * Turns a template match into a number string: group 1 names the marker, group 2 holds an optional
 * divisor, and the value being divided is either the clamped distance from baseOffset to position
 * or the duration.
 */
package unnamed;

/**
 * Calcula el valor que sustituye un marcador de la plantilla.
 */
public final class OffsetFormatter implements ObjectTransformer {
    public final long baseOffset;
    public final long duration;
    public final long position;

    /**
     * position receives the first argument and baseOffset the second, whatever the parameter names
     * suggest.
     */
    public OffsetFormatter(long offset, long position, long duration) {
        this.position = offset;
        this.baseOffset = position;
        this.duration = duration;
    }

    /**
     * Divide el desplazamiento o la duración entre el divisor del marcador; el resultado es al
     * menos 1, o 0 si el marcador no trae divisor.
     */
    @Override
    public final Object apply2(Object e2) {
        RegexMatch matchResult = (RegexMatch) e2;
        matchResult.getClass();
        Long d = StringNumbers.toLongOrNull((String) matchResult.groupValues().get(2));
        // A missing, non-numeric or non-positive divisor becomes 1.
        long index = d == null || d < 1L ? 1L : d;
        // E.g. offset with position 10000, baseOffset 4000 and divisor 1000 gives "6", while an
        // empty divisor gives "6000". A position before baseOffset clamps to 0, which prints as
        // "1" when divisor text is present and "0" when it is empty.
        long refox = AppUtils.equalsNullSafe(matchResult.groupValues().get(1), "offset") ? Math.max(0L, position - baseOffset) : duration;
        return String.valueOf(Math.max(((CharSequence) matchResult.groupValues().get(2)).length() == 0 ? 0L : 1L, refox / index));
    }
}
