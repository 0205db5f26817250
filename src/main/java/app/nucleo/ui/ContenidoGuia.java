/*
 * Measures a vertical guide block and trims its description to fit the offered height. It records
 * in missingHeight, read through getFalta, how many pixels still do not fit. onFinishInflate saves
 * the description's original top margin and max lines, and every onMeasure restores them before
 * trimming, so lines cut in one pass come back when more height is offered.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import unnamed.AppUtils;

public final class ContenidoGuia extends LinearLayout {
    public TextView description;
    public int descriptionTopMargin;
    /**
     * Pixels of content beyond the offered height after trimming; 0 when everything fits or the
     * offered size is 0.
     */
    public int missingHeight;
    public int descriptionMaxLines = 3;

    public ContenidoGuia(Context context) {
        this(context, null);
    }

    public ContenidoGuia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getFalta() {
        return missingHeight;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextView view = findViewById(R.id.guia_descripcion);
        view.getClass();
        description = view;
        var params = description.getLayoutParams();
        params.getClass();
        MarginLayoutParams lp = (MarginLayoutParams) params;
        descriptionTopMargin = lp.topMargin;
        view = description;
        if (view == null) {
            AppUtils.throwUninitialized("descripcion");
            throw null;
        } else {
            descriptionMaxLines = view.getMaxLines();
        }
    }

    /**
     * Sums the measured heights and vertical margins of non-GONE children, plus the vertical
     * padding. It reads the last measurement, so it is meaningful only after super.onMeasure.
     */
    public final int getContentHeight() {
        int padding = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();

        int height = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                var params = child.getLayoutParams();
                params.getClass();

                MarginLayoutParams lp = (MarginLayoutParams) params;
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }

        return padding + height;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (description == null) {
            AppUtils.throwUninitialized("descripcion");
            throw null;
        }

        MarginLayoutParams lp = (MarginLayoutParams) description.getLayoutParams();
        int maxDesiredLines = description.getMaxLines();
        if (maxDesiredLines != descriptionMaxLines) {
            if (description == null) {
                AppUtils.throwUninitialized("descripcion");
                throw null;
            }

            description.setMaxLines(descriptionMaxLines);
        }

        lp.height = LayoutParams.WRAP_CONTENT;
        lp.topMargin = descriptionTopMargin;
        int available = MeasureSpec.getSize(heightMeasureSpec);
        missingHeight = 0;
        // A size of 0 skips trimming and leaves missingHeight at 0. Measuring with an UNSPECIFIED
        // height gives each child its natural height to compare against available.
        if (available > 0) {
            var unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            super.onMeasure(widthMeasureSpec, unspecified);
            int attempts = 0;

            // Quita líneas a la descripción hasta que el contenido quepa; si ni con una cabe, la oculta.
            while (true) {
                if (description == null) {
                    AppUtils.throwUninitialized("descripcion");
                    throw null;
                }

                if (description.getVisibility() != View.GONE) {
                    int nextAttempt = attempts + 1;
                    // attempts bounds the loop to descriptionMaxLines + 1 rounds. The next limit
                    // is one below the smaller of the line count and the current limit: with limit
                    // 3 but text of 2 lines, the first cut goes straight to 1 line.
                    if (attempts <= descriptionMaxLines && getContentHeight() > available) {
                        if (description == null) {
                            AppUtils.throwUninitialized("descripcion");
                            throw null;
                        }

                        int count = description.getLineCount();
                        if (description == null) {
                            AppUtils.throwUninitialized("descripcion");
                            throw null;
                        }

                        count = Math.min(count, description.getMaxLines());
                        if (count > 1) {
                            if (description == null) {
                                AppUtils.throwUninitialized("descripcion");
                                throw null;
                            } else {
                                description.setMaxLines(count - 1);
                                super.onMeasure(widthMeasureSpec, unspecified);
                                attempts = nextAttempt;
                                continue;
                            }
                        }

                        // When even one line is too tall, the description gets zero height and no
                        // top margin but stays VISIBLE, so the loop check above still runs on
                        // later passes.
                        lp.height = 0;
                        lp.topMargin = 0;
                        super.onMeasure(widthMeasureSpec, unspecified);
                    }
                }

                // Example: content 340 against 300 offered gives missingHeight 40; content 280
                // gives 0.
                int quedanMail = getContentHeight() - MeasureSpec.getSize(heightMeasureSpec);
                missingHeight = quedanMail >= 0 ? quedanMail : 0;
                break;
            }
        }

        // Final measure with the real spec, using whatever line limit, height and margin the loop
        // left on the description.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
