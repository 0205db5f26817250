/*
 * Lays out a column holding a preview video, a help view and a guide frame, re-measuring up to
 * three times in one pass so the guide keeps enough room. onFinishInflate caches the four children
 * by id. onMeasure first undoes any earlier adjustment and measures once. Then, only under a
 * bounded height and with a visible guide child, it collapses the help view when the guide frame
 * comes out shorter than minGuideHeight. Finally it hands setMenos up to a third of the video
 * height to cover what ContenidoGuia reports through getFalta.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xenoplayer.tv.R;

import unnamed.AppUtils;
import unnamed.MeasuringScrollView;

/** Columna de la vista previa y la guía: si no cabían las dos, achica un poquito al video. */
public final class ColumnaPrevia extends LinearLayout {
    /**
     * Threshold in pixels, read from a dimension resource; a guide frame measured shorter than
     * this costs the help view its height.
     */
    public final int minGuideHeight = getResources().getDimensionPixelSize(R.dimen.guia_minima);
    public View helpView;
    public Proporcion videoView;
    public ViewGroup frameGuide;
    public ContenidoGuia guideContent;

    public ColumnaPrevia(Context context) {
        this(context, null);
    }

    public ColumnaPrevia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each getClass() call fails fast with a NullPointerException when the layout lacks that
        // id; the casts also require vista_previa to be a Proporcion and guia_contenido to be a
        // ContenidoGuia.
        View view = findViewById(R.id.marco_guia);
        view.getClass();
        frameGuide = (ViewGroup) view;
        view = findViewById(R.id.ayuda);
        view.getClass();
        helpView = view;
        view = findViewById(R.id.vista_previa);
        view.getClass();
        videoView = (Proporcion) view;
        view = findViewById(R.id.guia_contenido);
        view.getClass();
        guideContent = (ContenidoGuia) view;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams videoParams = null;
        if (helpView == null) {
            AppUtils.throwUninitialized("ayuda");
            throw null;
        } else {
            // These are the help view's params, whatever the variable is called. Resetting the
            // height to wrap_content and calling setMenos(0) makes every pass start from the
            // unadjusted layout, so a collapse or cut from an earlier pass does not stick once
            // space returns.
            videoParams = helpView.getLayoutParams();
            videoParams.height = LayoutParams.WRAP_CONTENT;
            if (videoView == null) {
                AppUtils.throwUninitialized("video");
                throw null;
            } else {
                videoView.setMenos(0);
                if (videoView == null) {
                    AppUtils.throwUninitialized("video");
                    throw null;
                } else {
                    videoView.forceLayout();
                    if (guideContent == null) {
                        AppUtils.throwUninitialized("contenido");
                        throw null;
                    }
                    // Marks guideContent and each ancestor up to this column for layout, so the
                    // next measure really reruns their onMeasure instead of reusing a cached
                    // result for unchanged specs; that rerun is what refreshes getFalta. The walk
                    // stops early if the parent chain leaves the view tree without reaching this
                    // view.
                    var view = (View) guideContent;
                    while (view != ColumnaPrevia.this) {
                        view.forceLayout();
                        if (view.getParent() instanceof View) {
                            view = (View) view.getParent();
                        } else {
                            view = null;
                        }
                        if (view == null) {
                            break;
                        }
                    }

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    var hasContent = false;
                    if (frameGuide == null) {
                        AppUtils.throwUninitialized("marco");
                        throw null;
                    } else {
                        var frame = frameGuide;

                        // Only the frame's first child counts: the guide is treated as present
                        // when that child exists and is VISIBLE.
                        if (frame.getChildCount() > 0) {
                            hasContent = false;
                            if (frameGuide == null) {
                                AppUtils.throwUninitialized("marco");
                                throw null;
                            } else {
                                var firstChild = frameGuide.getChildAt(0);

                                if (firstChild.getVisibility() == View.VISIBLE) {
                                    hasContent = true;
                                }
                            }
                        }
                    }

                    // Under an UNSPECIFIED height nothing is short of room, so both adjustments
                    // below are skipped.
                    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                            && hasContent) {
                        if (helpView == null) {
                            AppUtils.throwUninitialized("ayuda");
                            throw null;
                        }

                        if (helpView.getVisibility() == View.VISIBLE) {
                            if (frameGuide == null) {
                                AppUtils.throwUninitialized("marco");
                                throw null;
                            }
                            var frame = frameGuide;

                            // Setting the help height to 0 frees its space for the guide frame;
                            // the re-measure is what makes that take effect.
                            if (frame.getMeasuredHeight() < minGuideHeight) {
                                videoParams.height = 0;
                                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                            }
                        }

                        if (guideContent == null) {
                            AppUtils.throwUninitialized("contenido");
                            throw null;
                        } else {
                            if (guideContent.getVisibility() != View.GONE) {
                                if (guideContent == null) {
                                    AppUtils.throwUninitialized("contenido");
                                    throw null;
                                }

                                // getFalta is consulted only when the guide content sits directly
                                // inside a MeasuringScrollView.
                                if (guideContent.getParent() instanceof MeasuringScrollView) {
                                    var content = guideContent;
                                    if (content == null) {
                                        AppUtils.throwUninitialized("contenido");
                                        throw null;
                                    } else {
                                        int falta = content.getFalta();
                                        if (videoView == null) {
                                            AppUtils.throwUninitialized("video");
                                            throw null;
                                        } else {
                                            // The cut is capped at a third of the measured video
                                            // height. With getFalta 90 and a video 240 high,
                                            // quitar is min(90, 80) = 80. With getFalta 0 nothing
                                            // changes and no extra measure runs.
                                            int quitar = Math.min(falta, videoView.getMeasuredHeight() / 3);
                                            if (quitar > 0) {
                                                if (videoView == null) {
                                                    AppUtils.throwUninitialized("video");
                                                    throw null;
                                                } else {
                                                    videoView.setMenos(quitar);
                                                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
