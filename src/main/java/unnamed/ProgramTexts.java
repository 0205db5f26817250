/*
 * Texts of the info card: how long the programme that runs has left ("Quedan 25 min",
 * "Quedan 1 h 10 min"), empty once it ended.
 */
package unnamed;

import android.content.res.Resources;

import com.xenoplayer.tv.R;

public abstract class ProgramTexts {

    public static String remainingLabel(Resources resources, ProgramEntry program, long now) {
        long minutes = (program.endTime - now + 59999L) / 60000L;
        if (minutes <= 0L) {
            return "";
        }
        return minutes >= 60L
                ? resources.getString(R.string.fila_quedan_horas, (int) (minutes / 60L), (int) (minutes % 60L))
                : resources.getString(R.string.fila_quedan, (int) minutes);
    }
}
