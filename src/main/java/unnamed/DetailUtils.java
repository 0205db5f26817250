package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.List;

public abstract class DetailUtils {

    public static final android.graphics.RectF centerRect = new android.graphics.RectF(0.22916667f, 0.25f, 0.7708333f, 0.75f);

    public static final void setTextIfChanged(TextView textView, CharSequence charSequence) {
        textView.getClass();
        charSequence.getClass();
        if (TextUtils.equals(textView.getText(), charSequence)) {
            return;
        }
        textView.setText(charSequence);
    }

    public static final String keyOf(Account account) {
        ListEntry entry = account.entry;
        return entry.listId + "\u0000" + entry.key;
    }

    public static final List firstNonEmpty(List list, List fallback) {
        list.getClass();
        if (list.isEmpty() && fallback != null && !fallback.isEmpty()) {
            return fallback;
        }
        return list;
    }

    public static final String describeTimeLeft(Resources resources, ProgramEntry programEntry, long now) {
        resources.getClass();
        long startTime = programEntry.startTime;
        // Minutes rounded up; negative while the program has not started yet.
        int i = now < startTime ? -((int) ((((59999 + startTime) - now) / 60000) | 0)) : now >= programEntry.endTime ? 0 : (int) ((((programEntry.endTime - now) + 59999) / 60000) | 0);
        int abs = Math.abs(i);
        if (i == 0) {
            return "";
        }
        if (i < 0 && abs >= 60 && abs % 60 == 0) {
            return ResourceStrings.getStringFromResources(resources, R.string.detalle_empieza_horas_justas, abs / 60);
        }
        if (i < 0 && abs >= 60) {
            return ResourceStrings.getStringFromResources(resources, R.string.detalle_empieza_horas, abs / 60, abs % 60);
        }
        if (i < 0) {
            return ResourceStrings.getStringFromResources(resources, R.string.detalle_empieza, abs);
        }
        if (abs >= 60 && abs % 60 == 0) {
            return ResourceStrings.getStringFromResources(resources, R.string.detalle_quedan_horas_justas, abs / 60);
        }
        if (abs >= 60) {
            return ResourceStrings.getStringFromResources(resources, R.string.detalle_quedan_horas, abs / 60, abs % 60);
        }
        return ResourceStrings.getStringFromResources(resources, R.string.detalle_quedan, abs);
    }

}
