/*
 * Orders records by one flag only: whether the timestamp is more than 86400 past
 * vigentesDesdeUnix. With a cutoff of 1000, a record at 87400 stays ahead and one at 87401 goes
 * behind. Records in the same group compare equal.
 */
package unnamed;

import java.util.Comparator;

// Deja detrás los registros que llegan más de un día después del corte.
public final class TimestampCutoffComparator implements Comparator {
        public final long vigentesDesdeUnix;
        public TimestampCutoffComparator(long vigentesDesdeUnix) {
            this.vigentesDesdeUnix = vigentesDesdeUnix;
        }
        @Override
        public final int compare(Object a, Object b) {
            int aVencidas = ((SignedRecord) a).timestamp > vigentesDesdeUnix + 86400L ? 1 : 0;
            int bVencidas = ((SignedRecord) b).timestamp > vigentesDesdeUnix + 86400L ? 1 : 0;
            return DimensionUtils.compareIntegers(aVencidas, bVencidas);
        }
    }
