/*
 * Accumulates text one character at a time into a styled line and keeps the finished lines as
 * immutable spannable snapshots in a short scrollback. Style runs for the StyleSpan, underline,
 * foreground and background spans are tracked as open start offsets into the line being built.
 * setBoldUnderline and setColors open a run or close it on the live builder. When append sees a
 * newline, buildLine applies every run still open up to the end of the line. A start of -1 means
 * no run is open, and reset restores every field to its starting value, so the constructor calls
 * it first.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class StyledTextBuffer {
    /**
     * toColor(2, 2, 2, 0) gives Color.argb(255, 255, 255, 255), which is opaque white. The line
     * below gives opaque black.
     */
    public static final int defaultForegroundColor = toColor(2, 2, 2, 0);
    public static final int defaultBackgroundColor = toColor(0, 0, 0, 0);
    public final ArrayList lines = new ArrayList();
    public final SpannableStringBuilder currentLine = new SpannableStringBuilder();
    public int boldStart;
    public int underlineStart;
    public int foregroundStart;
    public int backgroundStart;
    public int lineCount;
    public boolean inverse;
    public boolean concealed;
    public int tabSize;
    public boolean wrapEnabled;
    public int cursorRow;
    public int cursorColumn;
    public int savedCursor;
    public int maxLines;
    public int scrollTop;
    public int scrollBottom;
    public int savedRow;
    public int defaultColor;
    public int foregroundColor;
    public int backgroundColor;
    public static final int[] boldLevels = new int[]{0, 0, 0, 0, 0, 2, 0};
    public static final int[] underlineLevels = new int[]{0, 0, 0, 0, 0, 0, 2};
    public static final int[] foregroundLevels = new int[]{3, 3, 3, 3, 3, 3, 1};
    public static final boolean[] italicFlags = new boolean[]{false, false, false, true, true, true, false};
    /**
     * Each toColor(0, 0, 0, 3) entry is argb(0, 0, 0, 0), which is fully transparent.
     */
    public static final int[] foregroundColors = new int[]{defaultBackgroundColor, toColor(0, 0, 0, 3),
            defaultBackgroundColor, defaultBackgroundColor,
            toColor(0, 0, 0, 3), defaultBackgroundColor, defaultBackgroundColor};
    public static final int[] fontIndices = new int[]{0, 1, 2, 3, 4, 3, 4};
    public static final int[] colorModes = new int[]{0, 0, 0, 0, 0, 3, 3};
    public static final int[] backgroundColors = new int[]{defaultBackgroundColor, defaultBackgroundColor,
            defaultBackgroundColor, defaultBackgroundColor,
            defaultBackgroundColor, toColor(0, 0, 0, 3), toColor(0, 0, 0, 3)};

    public StyledTextBuffer() {
        this.reset();
    }

    /**
     * Red, green and blue levels above 1 become 255 and lower levels become 0. Alpha level 0 or 1
     * gives 255, 2 gives 127 and 3 gives 0. For example, toColor(2, 0, 0, 2) yields argb(127, 255,
     * 0, 0).
     */
    public static int toColor(int red, int green, int blue, int alphaLevel) {
        DimensionUtils.checkRange(red, 4);
        DimensionUtils.checkRange(green, 4);
        DimensionUtils.checkRange(blue, 4);
        DimensionUtils.checkRange(alphaLevel, 4);
        int alpha;
        switch (alphaLevel) {
            case 0:
            case 1:
                alpha = 255;
                break;
            case 2:
                alpha = 127;
                break;
            case 3:
                alpha = 0;
                break;
            default:
                alpha = 255;
        }

        int r = red > 1 ? 255 : 0;
        int g = green > 1 ? 255 : 0;
        int b = blue > 1 ? 255 : 0;
        return Color.argb(alpha, r, g, b);
    }

    public final void append(char character) {
        SpannableStringBuilder line = this.currentLine;
        if (character == '\n') {
            SpannableString built = this.buildLine();
            ArrayList lines = this.lines;
            lines.add(built);
            line.clear();
            // Open runs carry over to the new line and restart at its first character, because the
            // old offsets pointed into the builder that was just cleared.
            if (this.boldStart != -1) {
                this.boldStart = 0;
            }

            if (this.underlineStart != -1) {
                this.underlineStart = 0;
            }

            if (this.foregroundStart != -1) {
                this.foregroundStart = 0;
            }

            if (this.backgroundStart != -1) {
                this.backgroundStart = 0;
            }

            // Drop the oldest lines until fewer than both maxLines and 15 remain.
            while (true) {
                if (lines.size() < this.maxLines) {
                    int size = lines.size();
                    byte limit = 15;
                    if (size < limit) {
                        break;
                    }
                }

                // With the default maxLines of 15, adding the fifteenth line removes the oldest
                // and leaves 14. maxLines must be at least 1. Otherwise the loop removes every
                // line and remove(0) then throws on the empty list.
                lines.remove(0);
            }

            // lineCount is the size after trimming, not the number of lines ever appended.
            this.lineCount = lines.size();
        } else {
            line.append(character);
        }
    }

    public final SpannableString buildLine() {
        // Works on a copy so that the spans added for open runs do not land on the live builder,
        // where those same runs are closed later.
        SpannableStringBuilder builder = new SpannableStringBuilder(this.currentLine);
        int length = builder.length();
        // An empty line gets no spans, so a newline on an empty line stores a plain empty string.
        if (length > 0) {
            if (this.boldStart != -1) {
                builder.setSpan(new StyleSpan(2), this.boldStart, length, 33);
            }

            if (this.underlineStart != -1) {
                builder.setSpan(new UnderlineSpan(), this.underlineStart, length, 33);
            }

            if (this.foregroundStart != -1) {
                builder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, length, 33);
            }

            if (this.backgroundStart != -1) {
                builder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, length, 33);
            }
        }

        return new SpannableString(builder);
    }

    public final void reset() {
        this.lines.clear();
        this.currentLine.clear();
        // A start field of -1 marks its run as not open, and the other methods test for exactly
        // this value.
        this.boldStart = -1;
        this.underlineStart = -1;
        this.foregroundStart = -1;
        this.backgroundStart = -1;
        this.lineCount = 0;
        this.inverse = false;
        this.concealed = false;
        this.tabSize = 4;
        this.wrapEnabled = false;
        this.cursorRow = 0;
        this.cursorColumn = 0;
        this.savedCursor = 0;
        // A maxLines of 15 matches the fixed cap of 15 used in append.
        this.maxLines = 15;
        this.scrollTop = 0;
        this.scrollBottom = 0;
        this.savedRow = 0;
        this.defaultColor = defaultBackgroundColor;
        this.foregroundColor = defaultForegroundColor;
        this.backgroundColor = defaultBackgroundColor;
    }

    /**
     * Each flag opens a run at the current line length when it turns on. When it turns off, it
     * closes the run by adding a span from the recorded start to the current length. Repeating the
     * current state changes nothing. For example, turning bold on at length 3 and off at length 8
     * spans characters 3 to 7.
     */
    public final void setBoldUnderline(boolean bold, boolean underline) {
        int start = this.boldStart;
        SpannableStringBuilder line = this.currentLine;
        if (start != -1) {
            if (!bold) {
                line.setSpan(new StyleSpan(2), this.boldStart, line.length(), 33);
                this.boldStart = -1;
            }
        } else if (bold) {
            this.boldStart = line.length();
        }

        start = this.underlineStart;
        if (start != -1) {
            if (!underline) {
                line.setSpan(new UnderlineSpan(), start, line.length(), 33);
                this.underlineStart = -1;
            }
        } else {
            if (!underline) {
                return;
            }

            this.underlineStart = line.length();
        }
    }

    public final void setColors(int foreground, int background) {
        int start = this.foregroundStart;
        SpannableStringBuilder line = this.currentLine;
        // A colour change closes the open run on the live builder at the current length, before
        // any new run starts.
        if (start != -1 && this.foregroundColor != foreground) {
            line.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, line.length(), 33);
            this.foregroundStart = -1;
        }

        // A non-default colour with no run open starts a fresh run at the current length and
        // becomes the colour that buildLine later applies.
        if (foreground != defaultForegroundColor && this.foregroundStart == -1) {
            this.foregroundStart = line.length();
            this.foregroundColor = foreground;
        }

        if (this.backgroundStart != -1 && this.backgroundColor != background) {
            line.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, line.length(), 33);
            this.backgroundStart = -1;
        }

        if (background != defaultBackgroundColor && this.backgroundStart == -1) {
            this.backgroundStart = line.length();
            this.backgroundColor = background;
        }
    }
}
