/*
 * Accumulates caption characters and style markers for one caption row and turns them into a
 * positioned cue. Characters go into text, capped at 32. Each SpanMarker records a style change at
 * a text position. backspace keeps the markers at the end of the text in step with deletions.
 * buildCue joins the finished lines with the styled current text from buildSpannedText, then
 * derives a horizontal anchor and position and a line number from the column fields and
 * captionMode.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuffer {
    public byte captionMode;
    /**
     * Despite its name, buildCue uses this value as the row when computing the cue's line.
     */
    public int column;
    public int indentOffset;
    public final ArrayList<CharSequence> lines = new ArrayList<>();
    public byte rowIndex;
    public final ArrayList<SpanMarker> spans = new ArrayList<>();
    public int startColumn;
    public final StringBuilder text = new StringBuilder();

    public CaptionBuffer(int mode, int row) {
        this.captionMode = (byte) mode;
        this.spans.clear();
        this.lines.clear();
        this.text.setLength(0);
        this.column = 15;
        this.startColumn = 0;
        this.indentOffset = 0;
        this.rowIndex = (byte) row;
    }

    public final void appendChar(char ch) {
        StringBuilder sb = this.text;
        // Characters beyond 32 are silently dropped, which matches the 32-column width that
        // buildCue assumes.
        if (sb.length() < 32) {
            sb.append(ch);
        }
    }

    public final void backspace() {
        StringBuilder sb = this.text;
        int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
            ArrayList<SpanMarker> arrayList = this.spans;
            // Walks the markers from the last one backwards, moving each marker that sat at the
            // old end one place back. The walk stops at the first marker that was not at the end,
            // so markers inside the text keep their positions.
            for (int index = arrayList.size() - 1; -1 < index; index--) {
                SpanMarker spanMarker = arrayList.get(index);
                if (spanMarker.position != length) {
                    return;
                }
                spanMarker.position--;
            }
        }
    }

    public final boolean isEmpty() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }

    /**
     * Returns null when there are no lines and no text. Example: startColumn 4, indentOffset 0 and
     * 20 characters give start 4, remaining 8 and offset -4. With captionMode 2 and no requested
     * anchor, |offset| is at least 3 and remaining is not negative, so the anchor is 0 and the
     * position is 4/32 × 0.8 + 0.1 = 0.2.
     */
    public final BitmapItem buildCue(int requestedAnchor) {
        int anchor;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            spannableStringBuilder.append(this.lines.get(i));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildSpannedText());
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        int start = this.startColumn + this.indentOffset;
        int remaining = (32 - start) - spannableStringBuilder.length();
        int offset = start - remaining;
        if (requestedAnchor == Integer.MIN_VALUE) {
            // Center text that is nearly centered or too long to fit
            if (this.captionMode != 2 || (Math.abs(offset) >= 3 && remaining >= 0)) {
                // When captionMode is not 2, the anchor is always 0. Anchor 2 is chosen only when
                // the text sits right of center.
                anchor = (this.captionMode != 2 || offset <= 0) ? 0 : 2;
            } else {
                anchor = 1;
            }
        } else {
            anchor = requestedAnchor;
        }
        // Anchor 1 is pinned at 0.5. Anchor 2 uses the end column, 32 - remaining. Anchor 0 uses
        // the start column. Each column is scaled into the 0.1 to 0.9 band.
        float position = anchor != 1 ? anchor != 2 ? (((float) start) / 32.0f) * 0.8f + 0.1f : (((float) (32 - remaining)) / 32.0f) * 0.8f + 0.1f : 0.5f;
        int row = this.column;
        // Columns above 7 map to column - 17, so the default 15 gives -2. Otherwise, mode 1 shifts
        // by rowIndex - 1, so column 5 with rowIndex 3 gives 3, and other modes use the column
        // directly.
        int line = 7 < row ? row - 17 : this.captionMode == 1 ? row - (this.rowIndex - 1) : row;
        return new BitmapItem(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, line, 1, Integer.MIN_VALUE, position, anchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
    }

    /**
     * Markers are replayed in list order. Each style opens at a marker's position and is closed
     * with a span when the style changes, or at the end of the text if it is still open.
     */
    public final SpannableString buildSpannedText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        int currentColor = -1;
        int nextColor = -1;
        int index = 0;
        int colorStart = 0;
        boolean italic = false;
        while (true) {
            ArrayList<SpanMarker> arrayList = this.spans;
            if (index >= arrayList.size()) {
                break;
            }
            SpanMarker spanMarker = arrayList.get(index);
            boolean underline = spanMarker.underline;
            int type = spanMarker.type;
            // Type 8 keeps the previous style, type 7 is italic without a color change
            if (type != 8) {
                italic = type == 7;
                if (type != 7) {
                    nextColor = CaptionColors.COLORS[type];
                }
            }
            int position = spanMarker.position;
            index++;
            // When the next marker, or the end of the text, is at the same position, this marker
            // opens no span. Its italic and color changes still carry forward, but its underline
            // flag is dropped.
            if (position == (index < arrayList.size() ? arrayList.get(index).position : length)) {
                continue;
            }
            if (underlineStart != -1 && !underline) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                // does not join the span.
                spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, position, 33);
                underlineStart = -1;
            } else if (underlineStart == -1 && underline) {
                underlineStart = position;
            }
            if (italicStart != -1 && !italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, position, 33);
                italicStart = -1;
            } else if (italicStart == -1 && italic) {
                italicStart = position;
            }
            if (nextColor != currentColor) {
                if (currentColor != -1) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, position, 33);
                }
                currentColor = nextColor;
                colorStart = position;
            }
        }
        // Spans still open at the end are closed at the text length, unless they would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && currentColor != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }
}
