/*
 * A card of the diagnostics screen: a vertical panel of sections, each a title made by
 * createTitle followed by rows that show adds (a label and its value; MAC addresses in a fixed
 * width font). titleTopMargin separates a second section from the first, titleBottomMargin a
 * title from its rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class InfoCard extends LinearLayout {
    public final int titleTopMargin;
    public final int titleBottomMargin;

    public InfoCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int gap = context.getResources().getDimensionPixelSize(R.dimen.hueco);
        setPadding(gap * 2, gap * 2, gap * 2, gap * 2);
        this.titleTopMargin = gap * 2;
        this.titleBottomMargin = gap;
    }

    /** A title of the given weight and colour, to be added as a section's first row. */
    public TextView createTitle(FontWeight weight, int colorRes) {
        TextView title = FontLoader.createTextView(getContext(), weight);
        title.setTextColor(getContext().getColor(colorRes));
        return title;
    }

    /** Adds a row with label and value; a MAC value uses a fixed width font. */
    public void show(String label, String value, boolean mac) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = FontLoader.createTextView(getContext(), FontWeight.NORMAL);
        labelView.setText(label);
        labelView.setTextColor(getContext().getColor(R.color.texto_2));
        TextView valueView = FontLoader.createTextView(getContext(), FontWeight.MEDIO);
        valueView.setText(value);
        if (mac) {
            valueView.setTypeface(Typeface.MONOSPACE);
        }
        LayoutParams labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        row.addView(labelView, labelParams);
        row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
