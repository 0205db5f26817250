/*
 * Stand-in for media3-ui's SubtitleView: shows the current subtitle cues as centred text near the
 * bottom, in the caption style set (colours, edge, typeface) and at a size that is a fraction of
 * the view's height. A cue's text is its "text" field (or the cue itself).
 */
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public class SubtitleView extends FrameLayout {
    private final TextView text;
    private float fractionalTextSize = 0.0533f;
    private float bottomPaddingFraction = 0.08f;
    private boolean applyEmbeddedStyles = true;
    private boolean applyEmbeddedFontSizes = true;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.text = new TextView(context);
        this.text.setGravity(Gravity.CENTER_HORIZONTAL);
        this.text.setTextColor(Color.WHITE);
        addView(this.text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setCues(List cues) {
        StringBuilder shown = new StringBuilder();
        if (cues != null) {
            for (Object cue : cues) {
                CharSequence line = textOf(cue);
                if (line != null && line.length() > 0) {
                    if (shown.length() > 0) {
                        shown.append('\n');
                    }
                    shown.append(line);
                }
            }
        }
        this.text.setText(shown);
        this.text.setVisibility(shown.length() == 0 ? INVISIBLE : VISIBLE);
    }

    private static CharSequence textOf(Object cue) {
        if (cue instanceof CharSequence) {
            return (CharSequence) cue;
        }
        try {
            Field field = cue.getClass().getField("text");
            Object value = field.get(cue);
            return value instanceof CharSequence ? (CharSequence) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public CharSequence getText() {
        return this.text.getText();
    }

    public void setStyle(CaptionStyleCompat style) {
        this.text.setTextColor(style.foregroundColor);
        this.text.setBackgroundColor(style.backgroundColor);
        if (style.typeface != null) {
            this.text.setTypeface(style.typeface);
        }
        if (style.edgeType == 1 || style.edgeType == 2) {
            this.text.setShadowLayer(style.edgeType == 2 ? 4f : 2f, style.edgeType == 2 ? 2f : 0f, style.edgeType == 2 ? 2f : 0f, style.edgeColor);
        } else {
            this.text.setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        this.fractionalTextSize = fractionOfHeight;
        requestLayout();
    }

    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.bottomPaddingFraction = bottomPaddingFraction;
        requestLayout();
    }

    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.applyEmbeddedStyles = applyEmbeddedStyles;
    }

    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.applyEmbeddedFontSizes = applyEmbeddedFontSizes;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        this.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1f, height * this.fractionalTextSize));
        this.text.setPadding(0, 0, 0, (int) (height * this.bottomPaddingFraction));
        super.onLayout(changed, left, top, right, bottom);
    }
}
