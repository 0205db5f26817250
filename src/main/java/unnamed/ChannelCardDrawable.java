/*
 * Draws a rounded-corner card with a linear-gradient background and text in one of four layouts,
 * chosen by the ordinal of the `ArtworkKind` style. `onBoundsChange` does all the measuring: it
 * builds the shader, wraps or fits the text, and stores lines, baselines and offsets in fields.
 * `draw` only paints those cached values, so layout must run on non-empty bounds before a normal
 * draw. While pressed, layout is skipped and a placeholder is drawn instead. When the press ends,
 * `setPressed` redoes any layout that was skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ChannelCardDrawable extends Drawable {
    /**
     * Ten fixed start/end colour pairs, of the same `ValuePair` type the constructor takes as
     * `gradientColors`.
     */
    public static final ValuePair[] gradients;
    public static final PatternMatcher prefixPattern;
    public static final LruCache layoutCache;
    public static final PatternMatcher qualitySuffixPattern;
    /**
     * Splits a title on runs of whitespace; the case-0 word wrap uses it.
     */
    public static final PatternMatcher whitespacePattern;
    public static final Set stopWords;
    public static Set typefacesUpdated;

    public final ArtworkKind style;
    public final String title;
    public final String subtitle;
    public final String caption;
    public final Drawable icon;
    public final float cornerRadius;
    public final ValuePair gradientColors;
    public final List tags;
    public final Paint backgroundPaint;
    public final TextPaint titlePaint;
    public final TextPaint subtitlePaint;
    public final float lineSpacing;
    public final float density;
    public final int textColor;
    public final int subtextColor;
    public final boolean stateful;
    public final float minTextSize;
    public final float minWidth;
    public final RectF bounds;
    /**
     * Drawable alpha from 0 to 255. It is applied to the background paint in `setAlpha` and folded
     * into each text colour at draw time.
     */
    public int alpha;
    /**
     * Filled by `onBoundsChange`. For styles 0 and 3 `lineBaselines` gets exactly one entry per
     * line, and `draw` indexes both lists together.
     */
    public List lines;
    public final ArrayList lineBaselines;
    public List subLines;
    public final ArrayList subLineBaselines;

    /**
     * Built only by style 1. `draw` translates the canvas to (`layoutX`, `layoutY`) before
     * painting it.
     */
    public StaticLayout wrappedLayout;

    public float layoutX;
    public float layoutY;

    public float titleX;
    public float lineBaseline;
    public float textX;
    public float titleBaseline;
    public float labelBaseline;

    /**
     * While true, `onBoundsChange` records bounds without laying out, and `draw` paints the
     * placeholder instead of text.
     */
    public boolean pressed;
    public boolean focusedState;
    public boolean hasHeader;
    /**
     * Run each time `setPressed` turns the pressed state off, after the layout has been refreshed.
     */
    public Task pressedFlow;
    /**
     * Space reserved at the bottom of the card. Styles 0 and 1 raise their bottom text by this
     * amount, and in style 1 it also lowers the title line limit when tags exist.
     */
    public float bottomInset;

    /**
     * True only after an `onBoundsChange` call made while not pressed. A call made while pressed
     * leaves it false, so `setPressed` knows the layout must be redone.
     */
    public boolean needsLayout;

    public ChannelCardDrawable(ArtworkKind style, String title, String subtitle, String caption, Drawable icon, Context context, float cornerRadius, ValuePair gradientColors) {
        // Convenience form with no tags; style 1 then allows up to six title lines.
        this(style, title, subtitle, caption, icon, context, cornerRadius, gradientColors, EmptyList.INSTANCE);
    }

    public ChannelCardDrawable(ArtworkKind style, String title, String subtitle, String caption, Drawable icon, Context context, float cornerRadius, ValuePair gradientColors, List tags) {
        this.style = style;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.icon = icon;
        this.cornerRadius = cornerRadius;
        this.gradientColors = gradientColors;
        this.tags = tags;
        this.backgroundPaint = new Paint(1);
        // Unit 2 is `COMPLEX_UNIT_SP`, so this is 9sp in pixels. Style 3 will not shrink text
        // below it on cards at least `minWidth` wide.
        this.minTextSize = TypedValue.applyDimension(2, 9.0f, context.getResources().getDisplayMetrics());
        // 40dp in pixels.
        this.minWidth = context.getResources().getDisplayMetrics().density * 40.0f;
        // Flag 1 is `ANTI_ALIAS_FLAG` and 128 is `SUBPIXEL_TEXT_FLAG`. The LOGO style gets
        // anti-aliasing only, and both text paints share these flags.
        int titlePaintFlags = ((style == ArtworkKind.LOGO ? 0 : 128) | 1);
        // Only TARJETA cards report themselves stateful. That enables focus-driven colours, a
        // vertical gradient and re-layout on a direction change.
        boolean isTarjeta = (style == ArtworkKind.TARJETA);
        this.stateful = isTarjeta;
        TextPaint titlePaintTmp = new TextPaint(titlePaintFlags);
        titlePaintTmp.setTypeface(FontLoader.load(context, isTarjeta ? FontWeight.MEDIO : FontWeight.NEGRITA));
        if (isTarjeta) {
            titlePaintTmp.setTextSize(context.getResources().getDimension(com.xenoplayer.tv.R.dimen.t_cuerpo));
            titlePaintTmp.setLetterSpacing(-0.005f);
        }
        this.titlePaint = titlePaintTmp;
        TextPaint subPaint = new TextPaint(titlePaintFlags);
        subPaint.setTypeface(FontLoader.load(context, isTarjeta ? FontWeight.NORMAL : FontWeight.SEMI));
        if (isTarjeta) {
            subPaint.setTextSize(context.getResources().getDimension(com.xenoplayer.tv.R.dimen.t_cuerpo));
            // Tabular figures keep digits a fixed width in the subtitle.
            subPaint.setFontFeatureSettings("tnum");
        }
        this.subtitlePaint = subPaint;
        this.lineSpacing = context.getResources().getDimension(com.xenoplayer.tv.R.dimen.t_cuerpo_renglon);
        this.density = context.getResources().getDisplayMetrics().density;
        this.textColor = context.getColor(com.xenoplayer.tv.R.color.texto);
        this.subtextColor = context.getColor(com.xenoplayer.tv.R.color.texto_2);
        this.bounds = new RectF();
        // Text lists start empty so that `draw` loops do nothing before the first layout.
        this.alpha = 255;
        this.lines = EmptyList.INSTANCE;
        this.lineBaselines = new ArrayList(4);
        this.subLines = EmptyList.INSTANCE;
        this.subLineBaselines = new ArrayList(2);
    }

    // White with the given alpha scaled by the drawable's alpha
    public final int withAlpha(int baseAlpha) {
        // Keeps white RGB and scales the alpha byte. For example, `baseAlpha` 240 with drawable
        // alpha 128 gives 240*128/255 = 120, so the result is 0x78FFFFFF.
        return ((baseAlpha * this.alpha / 255) << 0x18) | 0x00FFFFFF;
    }

    public static final StaticLayout buildLayout(ChannelCardDrawable self, int availableWidth, boolean isRtl, boolean isRtlLayout, float lineSpacing, float lineHeight, CharSequence text, int maxLines) {
        // Uses `titlePaint` at its current size. Alignment is NORMAL when the text's own direction
        // matches the layout direction, otherwise OPPOSITE, so text hugs the layout's start edge.
        // The extra spacing `lineSpacing - lineHeight` makes each line exactly `lineSpacing` tall,
        // with no font padding.
        return StaticLayout.Builder.obtain(text, 0, text.length(), self.titlePaint, availableWidth)
            .setAlignment(isRtl == isRtlLayout ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
            .setLineSpacing(lineSpacing - lineHeight, 1.0f)
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setBreakStrategy(0)
            .setHyphenationFrequency(0)
            .setIncludePad(false)
            .build();
    }

    // Scales baseSize down so that the widest string fits into availableWidth
    public final float fitTextSize(List strings, float baseSize, float availableWidth) {
        // Side effect: `titlePaint` is left at `baseSize`, and callers set the final size
        // afterwards.
        Paint paint = this.titlePaint;
        paint.setTextSize(baseSize);

        Iterator it = strings.iterator();
        // An empty list has no width to fit and is treated as a failure.
        if (!it.hasNext()) {
            Exceptions.fail();
            return 0.0f;
        }

        String first = (String) it.next();
        float maxWidth = paint.measureText(first);
        while (it.hasNext()) {
            String s = (String) it.next();
            float w = paint.measureText(s);
            maxWidth = Math.max(maxWidth, w);
        }

        // Scales linearly because text width is proportional to size. For example, base 40 and
        // widest 300 px into 240 px gives 40*240/300 = 32. Strings that already fit keep
        // `baseSize`.
        return maxWidth > availableWidth ? (baseSize * availableWidth) / maxWidth : baseSize;
    }

    public final void setPressed(boolean pressed) {
        // Repeated calls with the same value do nothing, so `pressedFlow` runs once per release.
        if (this.pressed == pressed) return;
        this.pressed = pressed;
        // A layout skipped during the press is redone here, before invalidating, so the next draw
        // uses fresh text positions.
        if (!pressed && !needsLayout && !getBounds().isEmpty()) {
            onBoundsChange(getBounds());
        }
        invalidateSelf();
        if (!this.pressed) {
            Task task = pressedFlow;
            if (task != null) {
                task.run();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF r = this.bounds;
        // Empty bounds mean no layout has stored any positions yet.
        if (r.isEmpty()) {
            return;
        }
        if (this.pressed) {
            int alpha = this.alpha;
            Drawable.Callback callback = getCallback();
            View view = callback instanceof View ? (View) callback : null;
            HighlightDrawing.drawHighlight(canvas, r, this.cornerRadius, alpha, view, false);
            return;
        }
        // The background is the gradient shader set in `onBoundsChange`, clipped to the rounded
        // rectangle.
        canvas.drawRoundRect(r, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        List lineList;
        ArrayList baselineList;
        TextPaint paint2;
        TextPaint paint3;
        // Each case reads only the fields its own branch of `onBoundsChange` filled.
        switch (this.style.ordinal()) {
            case 0:
                {
                    Drawable icon = this.icon;
                    if (icon != null) {
                        // The icon is drawn at 140/255 of the card's alpha, within the bounds set
                        // during layout.
                        icon.setAlpha(this.alpha * 140 / 255);
                        icon.draw(canvas);
                    }
                    TextPaint titlePaint = this.titlePaint;
                    titlePaint.setColor(this.withAlpha(240));
                    lineList = this.lines;
                    baselineList = this.lineBaselines;
                    {
                        int count = lineList.size();
                        for (int i = 0; i < count; i++) {
                            String lineText = (String) lineList.get(i);
                            float tx = this.titleX;
                            // Baselines were computed bottom-up, so the last title line sits just
                            // above the subtitle.
                            float baseline = ((Number) baselineList.get(i)).floatValue();
                            canvas.drawText(lineText, tx, baseline, titlePaint);
                        }
                    }
                    if (this.subtitle.length() > 0) {
                        paint3 = this.subtitlePaint;
                        paint3.setColor(this.withAlpha(160));
                        canvas.drawText(this.subtitle, this.textX, this.labelBaseline, paint3);
                    }
                    return;
                }
            case 1:
                {
                    // Focus chooses the primary or secondary text colour. The colour's own alpha
                    // is then multiplied by the drawable alpha, for example 0xFF with alpha 128
                    // gives 0x80.
                    int tColor = this.focusedState ? this.textColor : this.subtextColor;
                    int alphaVal = (tColor >>> 0x18);
                    int alphaByte = ((this.alpha * alphaVal / 255) << 0x18);
                    int pureRgb = (tColor & 0x00FFFFFF);
                    TextPaint titlePaint = this.titlePaint;
                    titlePaint.setColor(alphaByte | pureRgb);
                    Layout layout = this.wrappedLayout;
                    if (layout != null) {
                        canvas.save();
                        canvas.translate(this.layoutX, this.layoutY);
                        layout.draw(canvas);
                        canvas.restore();
                    }
                    paint3 = this.subtitlePaint;
                    // Tag lines use the same colour as the wrapped title.
                    paint3.setColor(pureRgb | ((alphaVal * this.alpha / 255) << 0x18));
                    lineList = this.subLines;
                    baselineList = this.subLineBaselines;
                    {
                        int count = lineList.size();
                        for (int i = 0; i < count; i++) {
                            String s = (String) lineList.get(i);
                            float tx = this.textX;
                            float baseline = ((Number) baselineList.get(i)).floatValue();
                            canvas.drawText(s, tx, baseline, paint3);
                        }
                    }
                    return;
                }
            case 2:
                this.subtitlePaint.setColor(this.withAlpha(150));
                // The single uppercased, ellipsized title is drawn small with `subtitlePaint`.
                // `caption` is drawn large with `titlePaint`.
                canvas.drawText((String) this.lines.get(0), this.titleX, this.lineBaseline, this.subtitlePaint);
                this.subtitlePaint.setColor(this.withAlpha(170));
                canvas.drawText(this.subtitle, this.textX, this.labelBaseline, this.subtitlePaint);
                paint2 = this.titlePaint;
                paint2.setColor(this.withAlpha(240));
                // Nudged left by 0.5% of the width, so a 200 px card shifts it 1 px.
                canvas.drawText(this.caption, this.textX - this.bounds.width() * 0.005f, this.titleBaseline, paint2);
                return;
            case 3:
                paint2 = this.titlePaint;
                paint2.setColor(this.withAlpha(235));
                lineList = this.lines;
                baselineList = this.lineBaselines;
                {
                    int count = lineList.size();
                    for (int i = 0; i < count; i++) {
                        String lineText = (String) lineList.get(i);
                        // `titlePaint` is centre-aligned in this style, so x is the horizontal
                        // centre.
                        float cx = this.bounds.centerX();
                        float baseline = ((Number) baselineList.get(i)).floatValue();
                        canvas.drawText(lineText, cx, baseline, paint2);
                    }
                }
                return;
            default:
                // Reached only if the style has more than four ordinals.
                Diagnostics.noWhenBranchMatched();
                return;
        }
    }

    @Override
    public final int getAlpha() {
        return this.alpha;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        // Only the background paint stores the alpha; text colours pick it up through `withAlpha`
        // or the style-1 colour maths on each draw.
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final boolean isStateful() {
        // Fixed at construction from the style, so only TARJETA cards receive `onStateChange`
        // calls.
        return this.stateful;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        float w = bounds.width();
        float h = bounds.height();
        // Bounds are stored even while pressed, so `draw` can size the placeholder.
        this.bounds.set(bounds);
        this.needsLayout = !this.pressed;
        if (this.pressed) return;
        // A zero or negative size would divide by zero in the gradient maths below.
        if (w <= 0.0f) return;
        if (h <= 0.0f) return;

        // Direction vector scaled so the gradient spans the card diagonally (vertically when stateful)
        float dx = this.stateful ? 0.0f : 0.35f / w;
        // (dx, dy) is chosen so that the corner opposite (left, top) has projection dx*w + dy*h =
        // 1. For example, 0.35 + 0.65 = 1, or 0 + 1 = 1 when stateful.
        float dy = this.stateful ? 1.0f / h : 0.65f / h;
        float mag = dy * dy + dx * dx;
        float left = bounds.left;
        float top = bounds.top;
        // Null colours take one of the fixed gradients, the same for the same title.
        ValuePair colors = this.gradientColors != null ? this.gradientColors : DimensionUtils.cardColors(this.title);
        // Dividing by the squared length puts the end point where the projection is 1, so the far
        // corner gets exactly the second colour. When stateful, mag = 1/h², and the end is (left,
        // top + h), a vertical gradient.
        LinearGradient gradient = new LinearGradient(left, top, dx / mag + left, dy / mag + top,
                ((Number) colors.first).intValue(), ((Number) colors.second).intValue(), Shader.TileMode.CLAMP);
        this.backgroundPaint.setShader(gradient);

        TextPaint titlePaint = this.titlePaint;
        switch (this.style.ordinal()) {
            case 0:
                {
                    // Sizes scale with width: a 200 px card gets 26 px text, 20 px padding and 160
                    // px of line width.
                    float textSize = 0.13f * w;
                    float pad = 0.1f * w;
                    titlePaint.setTextSize(textSize);
                    this.subtitlePaint.setTextSize(0.62f * textSize);
                    float availableWidth = w - 2.0f * pad;
                    String trimmed = StringUtil.trim(this.title).toString();
                    // Splitting on whitespace can yield empty leading pieces, which are dropped
                    // next.
                    Iterable parts = whitespacePattern.split(trimmed);

                    List filtered = new ArrayList();
                    for (Object o : parts) {
                        String s = (String) o;
                        if (s.length() > 0) filtered.add(s);
                    }

                    // Greedy word wrap into at most four lines
                    List<String> lines_ = new ArrayList<>(4);
                    String currentLine = "";
                    int resultIndex = 0;
                    while (resultIndex < filtered.size() && lines_.size() < 4) {
                        String word = (String) filtered.get(resultIndex);
                        // A word that does not fit starts a new line. A word too long even for an
                        // empty line is still placed alone and ellipsized later.
                        String candidate = currentLine.length() == 0 ? word : (currentLine + ' ' + word);
                        boolean fits = titlePaint.measureText(candidate) <= availableWidth;
                        // When a word does not fit, the index is not advanced; the same word is
                        // retried on the fresh line.
                        if (fits || currentLine.length() == 0) {
                            currentLine = candidate;
                            resultIndex++;
                        } else {
                            lines_.add(currentLine);
                            currentLine = "";
                        }
                    }
                    // The loop can stop with four lines already full, so the pending text is kept
                    // only if room remains.
                    if (currentLine.length() > 0 && lines_.size() < 4) lines_.add(currentLine);

                    TextPaint ellipPaint = new TextPaint(titlePaint);
                    // Words that did not fit are appended to the last line, which is ellipsized below
                    if (resultIndex < filtered.size() && !lines_.isEmpty()) {
                        int lastIdx = lines_.size() - 1;
                        String last = (String) lines_.get(lastIdx);
                        String rest = ListUtils.joinToString(filtered.subList(resultIndex, filtered.size()), " ", null, 62);
                        lines_.set(lastIdx, last + ' ' + rest);
                    }

                    int idx = 0;
                    int sz = lines_.size();
                    while (idx < sz) {
                        String line = (String) lines_.get(idx);
                        // Only over-wide lines are shortened, using a copy of the paint at the
                        // same size.
                        if (titlePaint.measureText(line) > availableWidth) {
                            TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
                            CharSequence ell = TextUtils.ellipsize((CharSequence) lines_.get(idx), ellipPaint, availableWidth, end);
                            lines_.set(idx, ell.toString());
                        }
                        idx++;
                    }

                    this.lines = lines_;
                    this.titleX = (float) bounds.left + pad;
                    this.lineBaselines.clear();
                    // The text block is anchored at the bottom padding, above `bottomInset`.
                    float bot = (float) bounds.bottom - this.bottomInset - pad;
                    float tinyOff = this.subtitle.length() > 0 ? 0.9f * textSize : 0.0f;
                    // With a subtitle, the title is lifted by 0.9 of the text size to leave room
                    // for it.
                    float firstBaseline = bot - tinyOff - textSize * 0.5f;
                    int c2 = this.lines.size();
                    for (int i2 = 0; i2 < c2; i2++) {
                        // Lines stack upward at 1.12 times the text size, so the last line sits at
                        // `firstBaseline`.
                        float yPos = firstBaseline - (this.lines.size() - 1 - i2) * textSize * 1.12f;
                        this.lineBaselines.add(Float.valueOf(DimensionUtils.baseline(titlePaint, yPos)));
                    }
                    this.textX = this.titleX;
                    this.labelBaseline = DimensionUtils.baseline(this.subtitlePaint, bot - textSize * 0.35f);
                    Drawable icon = this.icon;
                    if (icon != null) {
                        float offset = 0.18f * w;
                        float circleCX = (float) bounds.left + offset;
                        float circleCY = (float) bounds.top + offset;
                        // Integer division halves the truncated diameter. For example, w = 200
                        // gives 22/2 = 11, and the icon bounds are (25, 25, 47, 47) around the
                        // point (36, 36).
                        float radius = (int) (0.11f * w) / 2;
                        icon.setBounds((int) (circleCX - radius), (int) (circleCY - radius), (int) (circleCX + radius), (int) (circleCY + radius));
                    }
                    return;
                }
            case 1:
                {
                    float dp = this.density;
                    float pad = 10.0f * dp;
                    float vPad = 12.0f * dp;
                    // Fixed 10dp side padding. The width is clamped to at least 1 px because
                    // `StaticLayout` needs a positive width.
                    int availableWidth = (int) (w - 2.0f * pad);
                    if (availableWidth < 1) availableWidth = 1;

                    boolean isRtlLayout = (getLayoutDirection() == 1);
                    float fontLineHeight = titlePaint.getFontMetricsInt(null);
                    // Lines are at least as tall as the font's own line height, even if the
                    // dimension is smaller.
                    float lineHeight = Math.max(this.lineSpacing, fontLineHeight);
                    float headerHeight = this.hasHeader ? lineHeight : 0.0f;
                    List tags_local = this.tags;
                    // Title line budget: 6 without tags, otherwise 3 when a bottom inset exists or
                    // 4 when it does not. A header takes one more, so 4 becomes 3.
                    int limit = tags_local.isEmpty() ? 6 : (bottomInset > 0.0f ? 3 : 4);
                    int maxLinesFromHeader = limit - (this.hasHeader ? 1 : 0);

                    // The title's first strong character decides its direction, used for alignment
                    // in `buildLayout`.
                    boolean isTextRtl = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(this.title, 0, this.title.length());
                    StaticLayout layout = buildLayout(this, availableWidth, isTextRtl, isRtlLayout, lineHeight, fontLineHeight, this.title, Integer.MAX_VALUE);
                    // The full title is laid out first, without a limit. If it runs over, it is
                    // cut at the end of the last allowed line, trailing spaces are trimmed, an
                    // ellipsis is added, and the layout is rebuilt. This keeps the ellipsis right
                    // after real text instead of leaving a partial word.
                    if (layout.getLineCount() > maxLinesFromHeader) {
                        int lastLineEnd = layout.getLineEnd(maxLinesFromHeader - 1);
                        String prefix = this.title.substring(0, lastLineEnd);
                        String prefixTrimmed = StringUtil.trimEnd(prefix).toString();
                        layout = buildLayout(this, availableWidth, isTextRtl, isRtlLayout, lineHeight, fontLineHeight, prefixTrimmed + "\u2026",
                                maxLinesFromHeader);
                    }

                    this.wrappedLayout = layout;
                    this.layoutX = (float) bounds.left + pad;
                    // Shifts by half the extra spacing so that glyphs sit centred in each taller
                    // line, below the padding and any header line.
                    this.layoutY = (lineHeight - fontLineHeight) / 2.0f + ((float) bounds.top + vPad + headerHeight);

                    // In RTL layouts the tag lines are right-aligned and anchored at the right
                    // padding.
                    Paint.Align align = isRtlLayout ? Paint.Align.RIGHT : Paint.Align.LEFT;
                    subtitlePaint.setTextAlign(align);

                    if (isRtlLayout) {
                        this.textX = (float) bounds.right - pad;
                    } else {
                        this.textX = (float) bounds.left + pad;
                    }

                    // Tag lines are placed upward from this bottom edge.
                    float y = (float) bounds.bottom - vPad - this.bottomInset;

                    // At most two tags are shown, each ellipsized to the text width.
                    Iterable head = ListUtils.take(tags_local, 2);
                    ArrayList ellipsized = new ArrayList(IterableSizes.sizeOrDefault(head, 10));
                    for (String item : (Iterable<String>) head) {
                        CharSequence ell = TextUtils.ellipsize(item, subtitlePaint, (float) availableWidth, TextUtils.TruncateAt.END);
                        ellipsized.add(ell.toString());
                    }
                    this.subLines = ellipsized;
                    this.subLineBaselines.clear();

                    int end_last = this.subLines.size();
                    for (int j = 0; j < end_last; j++) {
                        // The middles of the lines sit one line-height apart and end half a line
                        // above `y`. With two tags: `y` - 1.5 line-heights, then `y` - 0.5.
                        float ellY = lineHeight / 2.0f + (y - (this.subLines.size() - j) * lineHeight);
                        this.subLineBaselines.add(Float.valueOf(DimensionUtils.baseline(subtitlePaint, ellY)));
                    }
                    return;
                }
            case 2:
                {
                    // Sizes derive from height: small text at 12% and the caption at 40%.
                    this.subtitlePaint.setTextSize(h * 0.12f);
                    titlePaint.setTextSize(h * 0.4f);
                    String upper = this.title.toUpperCase(Locale.ROOT);
                    // The title is uppercased with the root locale and ellipsized to 84% of the
                    // width with the small paint, because `draw` paints it with `subtitlePaint`.
                    this.lines = ListFactory.single(TextUtils.ellipsize(upper, new TextPaint(this.subtitlePaint), 0.84f * w, TextUtils.TruncateAt.END)
                            .toString());
                    this.titleX = 0.08f * w + bounds.left;
                    this.lineBaseline = DimensionUtils.baseline(this.subtitlePaint, 0.2f * h + bounds.top);
                    this.textX = this.titleX;
                    this.labelBaseline = DimensionUtils.baseline(this.subtitlePaint, bounds.bottom - h * 0.5f);
                    // Caption baseline 26% of the height above the bottom edge; the subtitle sits
                    // at mid-height.
                    this.titleBaseline = DimensionUtils.baseline(titlePaint, bounds.bottom - 0.26f * h);
                    return;
                }
            case 3:
                {
                    // Centre alignment lets `draw` use `bounds.centerX()` as x for every line.
                    titlePaint.setTextAlign(Paint.Align.CENTER);
                    List single = this.lines = ListFactory.single(this.title);
                    float availableWidth = 0.8f * w;
                    // Single-line candidate: starts at 40% of the height, shrunk to fit 80% of the
                    // width.
                    float size = fitTextSize(single, h * 0.4f, availableWidth);
                    Iterable parts = StringUtil.split(this.title, new char[]{' '}, 6);
                    ArrayList words = new ArrayList();
                    for (Object o : parts) {
                        if (((String) o).length() > 0) {
                            words.add(o);
                        }
                    }
                    // A two-line version is tried only when there are at least two non-empty
                    // words.
                    if (words.size() >= 2) {
                        // Pick the split point whose longer half is the shortest
                        IntRangeIterator it = (IntRangeIterator) ListFactory.range(1, words.size()).iterator();
                        Object best;
                        if (!it.hasNext) {
                            best = null;
                        } else {
                            best = it.next();
                            if (it.hasNext) {
                                int bestIndex = ((Number) best).intValue();
                                int bestLength = Math.max(ListUtils.joinToString(ListUtils.take(words, bestIndex), " ", null, 62).length(),
                                        ListUtils.joinToString(ListUtils.drop(bestIndex, words), " ", null, 62).length());
                                do {
                                    Object candidate = it.next();
                                    int candidateIndex = ((Number) candidate).intValue();
                                    int candidateLength = Math.max(ListUtils.joinToString(ListUtils.take(words, candidateIndex), " ", null, 62).length(),
                                            ListUtils.joinToString(ListUtils.drop(candidateIndex, words), " ", null, 62).length());
                                    // The split that minimises the longer half's character count
                                    // wins, and the strict comparison keeps the earliest split on
                                    // ties. For "A BB CCC": a split at 1 gives max(1, 6) = 6, and
                                    // a split at 2 gives max(4, 3) = 4, so the split at 2 wins.
                                    if (bestLength > candidateLength) {
                                        bestLength = candidateLength;
                                        best = candidate;
                                    }
                                } while (it.hasNext);
                            }
                        }
                        String[] halves = new String[2];
                        int splitIndex = ((Number) best).intValue();
                        halves[0] = ListUtils.joinToString(ListUtils.take(words, splitIndex), " ", null, 62);
                        halves[1] = ListUtils.joinToString(ListUtils.drop(splitIndex, words), " ", null, 62);
                        List twoLines = ArrayLists.listOf(halves);
                        // Two lines start at a smaller 32% of the height.
                        float twoLineSize = fitTextSize(twoLines, 0.32f * h, availableWidth);
                        // The two-line version is used only when it allows larger text than the
                        // single line.
                        if (twoLineSize > size) {
                            this.lines = twoLines;
                            size = twoLineSize;
                        }
                    }
                    // Rounded down to whole pixels, and never below 1.
                    float textSize = (float) Math.floor(size);
                    if (textSize < 1.0f) {
                        textSize = 1.0f;
                    }
                    titlePaint.setTextSize(textSize);
                    float minSize = this.minTextSize;
                    // On cards at least `minWidth` wide, text is raised to the 9sp floor, and the
                    // lines are ellipsized because they may no longer fit.
                    if (textSize < minSize && w >= this.minWidth) {
                        textSize = (float) Math.ceil(minSize);
                        titlePaint.setTextSize(textSize);
                        TextPaint ellipPaint = new TextPaint(titlePaint);
                        Iterable current = this.lines;
                        ArrayList ellipsized = new ArrayList(IterableSizes.sizeOrDefault(current, 10));
                        for (String s : (Iterable<String>) current) {
                            ellipsized.add(TextUtils.ellipsize(s, ellipPaint, availableWidth, TextUtils.TruncateAt.END).toString());
                        }
                        this.lines = ellipsized;
                    }
                    this.lineBaselines.clear();
                    float step = textSize * 1.1f;
                    // Centres the block vertically: with two lines and step s, the first baseline
                    // is s/2 above the centre and the second s/2 below.
                    float firstY = bounds.exactCenterY() - (this.lines.size() - 1) * step / 2.0f;
                    int count = this.lines.size();
                    for (int i = 0; i < count; i++) {
                        this.lineBaselines.add(Float.valueOf(DimensionUtils.baseline(titlePaint, i * step + firstY)));
                    }
                    return;
                }
            default:
                Diagnostics.noWhenBranchMatched();
                return;
        }
    }

    @Override
    public final boolean onLayoutDirectionChanged(int layoutDirection) {
        // Only stateful cards that were fully laid out redo their layout, since alignment and
        // anchors depend on direction. Returning true asks for a redraw.
        if (this.stateful && !getBounds().isEmpty()) {
            if (this.needsLayout) {
                onBoundsChange(getBounds());
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        // Only the focused state matters. Returning true only on a change tells the framework the
        // appearance changed.
        boolean focused = ArrayUtils2.contains(android.R.attr.state_focused, stateSet);
        if (focused == this.focusedState) {
            return false;
        } else {
            this.focusedState = focused;
            invalidateSelf();
            return true;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The same filter goes on all three paints; the icon keeps its own.
        this.backgroundPaint.setColorFilter(colorFilter);
        this.titlePaint.setColorFilter(colorFilter);
        this.subtitlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Always `PixelFormat.TRANSLUCENT`, because the rounded corners and alpha leave pixels
        // partly transparent.
        return -3;
    }

    static {
        ValuePair[] gs = new ValuePair[10];
        gs[0] = new ValuePair(-8703426, -13098727);
        gs[1] = new ValuePair(-8698830, -13095655);
        gs[2] = new ValuePair(-8691662, -13223911);
        gs[3] = new ValuePair(-8881358, -14010343);
        gs[4] = new ValuePair(-13468854, -15124432);
        gs[5] = new ValuePair(-13468815, -15126728);
        gs[6] = new ValuePair(-13474437, -15130056);
        gs[7] = new ValuePair(-13481861, -14935752);
        gs[8] = new ValuePair(-11783557, -13559496);
        gs[9] = new ValuePair(-8703365, -13100757);

        gradients = gs;
        // Holds at most 512 entries.
        layoutCache = new LruCache(512);
        // Matches a leading tag of two or three capital letters, either set off by a bar-like
        // character or colon, or wrapped in square brackets, together with the surrounding
        // whitespace.
        prefixPattern = new PatternMatcher("^\\s*(?:[|\u2502\u2503]?[A-Z]{2,3}\\s*[|\u2502\u2503:]|\\[[A-Z]{2,3}])\\s*");
        // Matches one or more trailing quality tokens or bracketed groups at the end of a name,
        // with the whitespace around them.
        qualitySuffixPattern = new PatternMatcher("(\\s+(HD|FHD|UHD|SD|4K|8K|HEVC|H\\.?26[45]|\u1d34\u1d30|50FPS|60FPS)|\\s*[\\[(][^\\])]*[\\])])+\\s*$", 0);
        whitespacePattern = new PatternMatcher("\\s+");
        // Lowercase common words, stored in a set.
        stopWords = ArrayUtils2.toSet(new String[]{"canal","tv","el","la","los","las","de","del","the","channel"});
    }
}
