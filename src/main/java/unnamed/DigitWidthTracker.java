/*
 * Sizes a TextView column so it fits the widest number in a list. updateDigitCount sets
 * digitCount, and applyColumnWidth then remeasures only when that count differs from the last one
 * it applied. The resulting width is cached and written into the layout params only when they
 * differ.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class DigitWidthTracker {
    public int digitCount;
    public int lastDigitCount;
    public int cachedWidth;

    public DigitWidthTracker(int digitCount, int lastDigitCount, int cachedWidth) {
        this.digitCount = digitCount;
        this.lastDigitCount = lastDigitCount;
        this.cachedWidth = cachedWidth;
    }

    public void updateDigitCount(List list) {
        int maxIndex = 0;
        for (StreamItem channel : (List<StreamItem>) list) {
            final int index = channel.number;
            if (index > maxIndex) {
                maxIndex = index;
            }
        }
        // Counts the digits of the largest number; for example, 127 gives 3. An empty list, or one
        // with no positive number, gives 0.
        this.digitCount = maxIndex > 0 ? String.valueOf(maxIndex).length() : 0;
    }

    public void applyColumnWidth(TextView textView, int baseWidth) {
        if (lastDigitCount != digitCount) {
            if (digitCount > 0) {
                float[] fArr = new float[1];
                fArr[0] = textView.getPaint().measureText(StringUtils2.repeat(digitCount, "0"));
                // The width is the measured text rounded up plus the start and end compound
                // padding, and never less than baseWidth. When the count is unchanged, baseWidth
                // is ignored and the cached width is reused.
                int width = (int) ((float) Math.ceil((double) fArr[0]));
                baseWidth = Math.max(baseWidth, (width + textView.getCompoundPaddingStart()) + textView.getCompoundPaddingEnd());
            }
            cachedWidth = baseWidth;
            lastDigitCount = digitCount;
        }
        final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null && layoutParams.width != cachedWidth) {
            layoutParams.width = cachedWidth;
            textView.setLayoutParams(layoutParams);
        }
    }

    public DigitWidthTracker() {
        // Starting at -1 makes the first apply recompute the width even when digitCount is still
        // 0.
        lastDigitCount = -1;
    }

    public DigitWidthTracker(int ignored) {}
}
