/*
 * Widens the channels column beyond its inflated width when the frame has room. onFinishInflate
 * stores the column's layout width as the baseline. On each measure, when
 * ChannelHelper.isTouchScreen held at construction and both specs are bounded, it recomputes the
 * column width from the frame size and the categories panel width before letting LinearLayout
 * measure.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xenoplayer.tv.R;

import unnamed.AppUtils;
import unnamed.ChannelHelper;
import unnamed.DimensionUtils;

/** Ensancha la columna de canales cuando sobra sitio, dejando a la vista previa un ancho 16:9 a media altura. */
public final class ColumnasVivo extends LinearLayout {
    public final boolean isTablet;
    public View categoriesPanel;
    public View channelsColumn;
    /**
     * Inflated width in pixels. Zero, or a negative wrap_content or match_parent constant,
     * disables the resizing.
     */
    public int channelsWidth;

    public ColumnasVivo(Context context) {
        this(context, null);
    }

    public ColumnasVivo(Context context, AttributeSet attrs) {
        super(context, attrs);
        isTablet = ChannelHelper.isTouchScreen(context);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View view = findViewById(R.id.panel_categorias);
        view.getClass();
        categoriesPanel = view;
        view = findViewById(R.id.columna_canales);
        view.getClass();
        channelsColumn = view;
        channelsWidth = channelsColumn.getLayoutParams().width;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isTablet && channelsWidth > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int frameWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int frameHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            View panel = categoriesPanel;
            if (panel == null) {
                AppUtils.throwUninitialized("cats");
                throw null;
            } else {
                int categoriesWidth = panel.getLayoutParams().width;
                // A negative categories width counts as 0. Example: frame 1920x1000, categories
                // 300, channels 500 gives spaceLeft 1620 and spaceForVideo 1120. wantedVideo is
                // round(1000 × 0.5 × 16 / 9) = 889, and since 1120 > 889 the column becomes 1620 −
                // 889 = 731.
                int spaceLeft = frameWidth - (categoriesWidth < 0 ? 0 : categoriesWidth);
                int spaceForVideo = spaceLeft - channelsWidth;
                int wantedVideo = DimensionUtils.roundToInt((float) frameHeight * 0.5F * 16.0F / 9.0F);
                // When the first branch is taken the result always exceeds channelsWidth.
                // Otherwise the inflated width is restored, so a smaller frame undoes an earlier
                // widening.
                int newWidth = spaceForVideo > wantedVideo && wantedVideo > 0 ? spaceLeft - wantedVideo : channelsWidth;
                View column = channelsColumn;
                if (column == null) {
                    AppUtils.throwUninitialized("canales");
                    throw null;
                } else {
                    if (column.getLayoutParams().width != newWidth) {
                        column = channelsColumn;
                        if (column == null) {
                            AppUtils.throwUninitialized("canales");
                            throw null;
                        }

                        // Params are changed in place before super.onMeasure, so this same pass
                        // already uses the new width.
                        column.getLayoutParams().width = newWidth;
                    }

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
