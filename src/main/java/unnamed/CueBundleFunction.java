/*
 * Turns one cue into a Bundle (its text, alignments, bitmap, placement, sizes, colour and
 * order), so a sample's cues can be marshalled and handed on as bytes.
 */
package unnamed;

import android.os.Bundle;

public final class CueBundleFunction implements java.util.function.Function {
    public final byte kind;

    public CueBundleFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        BitmapItem cue = (BitmapItem) value;
        Bundle bundle = new Bundle();
        if (cue.text != null) bundle.putCharSequence("text", cue.text);
        if (cue.textAlignment != null) bundle.putString("textAlignment", cue.textAlignment.name());
        if (cue.multiRowAlignment != null) bundle.putString("multiRowAlignment", cue.multiRowAlignment.name());
        if (cue.bitmap != null) bundle.putParcelable("bitmap", cue.bitmap);
        bundle.putFloat("line", cue.line);
        bundle.putInt("lineType", cue.lineType);
        bundle.putInt("lineAnchor", cue.lineAnchor);
        bundle.putFloat("position", cue.position);
        bundle.putInt("positionAnchor", cue.positionAnchor);
        bundle.putInt("textSizeType", cue.textSizeType);
        bundle.putFloat("textSize", cue.textSize);
        bundle.putFloat("size", cue.size);
        bundle.putFloat("bitmapHeight", cue.bitmapHeight);
        bundle.putBoolean("windowColorSet", cue.windowColorSet);
        bundle.putInt("windowColor", cue.windowColor);
        bundle.putInt("verticalType", cue.verticalType);
        bundle.putFloat("shearDegrees", cue.shearDegrees);
        bundle.putInt("zIndex", cue.zIndex);
        return bundle;
    }
}
