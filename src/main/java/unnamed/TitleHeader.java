/*
 * The title line at the top of a screen: the screen's title, optionally followed by a subtitle
 * (the open section, a category and its count), and optionally an action button (search) at its
 * end. It works on the layout's title TextView and the row that holds it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class TitleHeader {
    public final View root;
    public final TextView titleView;
    /** The button made by setup, or null. */
    public View actionView;
    /** The view that stands in the button's place when there is none: the header logo. */
    public final View fallbackView;
    public CharSequence title;
    public CharSequence subtitle;

    public TitleHeader(View root, int titleId) {
        this.root = root;
        this.titleView = (TextView) root.findViewById(titleId);
        this.fallbackView = root.findViewById(R.id.cabecera_logo);
    }

    public final void setTitle(CharSequence title, CharSequence subtitle, Object unused) {
        this.title = title;
        this.subtitle = subtitle;
        draw();
    }

    public final void setSubtitle(CharSequence subtitle, Object unused) {
        this.subtitle = subtitle;
        draw();
    }

    public final void setTexts(CharSequence title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        draw();
    }

    /** Sets the title and adds an action button with the given label at the end of the line. */
    public final void setup(CharSequence title, String actionLabel, Task action) {
        setTexts(title, null);
        if (actionView == null && titleView.getParent() instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) titleView.getParent();
            Context context = row.getContext();
            TextView button = new TextView(context);
            button.setBackgroundResource(R.drawable.xeno_boton);
            button.setTextColor(context.getColorStateList(R.color.xeno_letra_boton));
            button.setTextSize(0, context.getResources().getDimension(R.dimen.t_cuerpo));
            button.setGravity(android.view.Gravity.CENTER_VERTICAL);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.e3);
            button.setPadding(padding, 0, padding, 0);
            button.setFocusable(true);
            button.setClickable(true);
            TextIconUtils.setCompoundIcon(button, R.drawable.ic_buscar, 16, false, 8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,
                    context.getResources().getDimensionPixelSize(R.dimen.boton_alto));
            params.setMarginStart(padding);
            row.addView(button, row.indexOfChild(titleView) + 1, params);
            actionView = button;
        }
        if (actionView instanceof TextView) {
            ((TextView) actionView).setText(actionLabel);
            actionView.setContentDescription(actionLabel);
            actionView.setOnClickListener(new ClickListener(action, (byte) 11));
        }
    }

    /**
     * The header's action view wired to onClick, for a screen that keeps a control of its own in
     * the title line, or null when the header has none.
     */
    public final TextView findActionView(Task onClick) {
        if (!(actionView instanceof TextView)) {
            return null;
        }
        actionView.setOnClickListener(new ClickListener(onClick, (byte) 11));
        return (TextView) actionView;
    }

    /** Hides the whole title line. */
    public final void hide() {
        View row = titleView.getParent() instanceof View ? (View) titleView.getParent() : titleView;
        row.setVisibility(View.GONE);
    }

    private void draw() {
        CharSequence text = title == null ? "" : title;
        if (subtitle != null && subtitle.length() > 0) {
            text = text.length() == 0 ? subtitle : text + "  ·  " + subtitle;
        }
        titleView.setText(text);
    }
}
