/*
 * Parses a selector XML resource into a ColorStateList by pairing each item's state set with a
 * color. createFromXml reads the item elements in order and resolves each item's color. When the
 * value is a reference that is not a plain color integer, it recurses into that XML. It then
 * scales the color's alpha and can retarget its L* lightness by searching for colors with the same
 * hue. Each color and its trimmed state spec go into parallel arrays that grow together. Nested
 * calls on the same thread share the per-thread TypedValue, which each reference lookup overwrites
 * after the previous value has been read.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.xenoplayer.tv.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateLists {
    /**
     * Holds one TypedValue per thread, reused for every resource lookup on that thread instead of
     * allocating one per item.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * The parser must be positioned before the root element. With a null theme, item attributes
     * are resolved through Resources.obtainAttributes without theme attributes.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(xmlResourceParser);
        int next;
        while (true) {
            next = xmlResourceParser.next();
            // XmlPullParser events 2 and 1 are START_TAG and END_DOCUMENT, so anything before the
            // first element is skipped.
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xmlResourceParser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are the direct children of the selector, so only start tags at most one level
        // below it are accepted and deeper elements are ignored.
        int depth = xmlResourceParser.getDepth() + 1;
        // Both arrays start with room for 20 items and are cut to the real count at the end.
        Object[] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            next = xmlResourceParser.next();
            if (next == 1) {
                break;
            }
            int itemDepth = xmlResourceParser.getDepth();
            // Event 3 is END_TAG. An end tag shallower than the item level means the selector is
            // closing, and parsing ends there.
            if (itemDepth < depth && next == 3) {
                break;
            }
            if (next == 2 && itemDepth <= depth && xmlResourceParser.getName().equals("item")) {
                int color;
                float alphaMod;
                TypedArray itemAttrs = theme == null ? resources.obtainAttributes(attrs, StyleAttributes.GROUP_A) : theme.obtainStyledAttributes(attrs, StyleAttributes.GROUP_A, 0, 0);
                int resourceId = itemAttrs.getResourceId(0, -1);
                // A reference that does not resolve to a color integer (TypedValue types 28 to 31)
                // is parsed as a nested color state list, and its default color is used. If that
                // parse fails for any reason, the attribute is read as a plain color with the same
                // default as the other branches.
                if (resourceId != -1) {
                    ThreadLocal threadLocal = typedValueCache;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    resources.getValue(resourceId, typedValue, true);
                    if (typedValue.type < 28 || typedValue.type > 31) {
                        try {
                            color = createFromXml(resources, resources.getXml(resourceId), theme).getDefaultColor();
                        } catch (Exception e) {
                            color = itemAttrs.getColor(0, -65281);
                        }
                    } else {
                        color = itemAttrs.getColor(0, -65281);
                    }
                } else {
                    color = itemAttrs.getColor(0, -65281);
                }
                // The alpha multiplier comes from attribute 1, otherwise from attribute 3,
                // otherwise 1.0, which leaves alpha unchanged.
                if (itemAttrs.hasValue(1)) {
                    alphaMod = itemAttrs.getFloat(1, 1.0f);
                } else {
                    alphaMod = itemAttrs.hasValue(3) ? itemAttrs.getFloat(3, 1.0f) : 1.0f;
                }
                // The L* target is read from attribute 2 only on API 31 and later when that
                // attribute is set; otherwise it comes from attribute 4. A value of -1 means no
                // target.
                float lStar = (Build.VERSION.SDK_INT < 31 || !itemAttrs.hasValue(2)) ? itemAttrs.getFloat(4, -1.0f) : itemAttrs.getFloat(2, -1.0f);
                itemAttrs.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                // Every attribute except color, the two alpha attributes and lStar is taken as a
                // state. A false value is stored as the negated resource ID, which StateSet
                // matching treats as a state that must be absent.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attrs.getAttributeNameResource(index);
                    if (!(attributeNameResource == android.R.attr.color || attributeNameResource == android.R.attr.alpha || attributeNameResource == R.attr.alpha || attributeNameResource == R.attr.lStar)) {
                        int nextStateCount = stateCount + 1;
                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // stateSpec was sized for all attributes, so it is cut down to the stateCount
                // entries actually filled.
                int[] trimmedStates = StateSet.trimStateSet(stateSpec, stateCount);
                // Only targets from 0 to 100 inclusive apply, so the -1 default turns the search
                // off.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                // The color is rewritten only when alpha is scaled or an L* target exists;
                // otherwise it is stored exactly as resolved.
                if (!(alphaMod == 1.0f && !hasLStar)) {
                    // Rounds to the nearest alpha and clamps to 0..255. For example, opaque 255
                    // with multiplier 0.5 gives (int)(127.5 + 0.5) = 128.
                    int alpha = (int) ((Color.alpha(color) * alphaMod) + 0.5f);
                    if (alpha < 0) {
                        alpha = 0;
                    } else if (alpha > 255) {
                        alpha = 255;
                    }
                    // Busca un color con el mismo matiz y el L* pedido, reduciendo el croma si hace falta.
                    search:
                    if (hasLStar) {
                        CamColor fromInt = CamColor.fromInt(color);
                        float hue = fromInt.hue;
                        float chroma = fromInt.chroma;
                        // For near-gray colors (chroma below 1) and for targets that round to 0 or
                        // 100, the search is skipped and a gray of the requested L* is used
                        // directly.
                        if (chroma < 1.0d || Math.round(lStar) <= 0.0 || Math.round(lStar) >= 100.0) {
                            color = KeyCodes.argbFromLstar(lStar);
                        } else {
                            float clampedHue;
                            if (hue < 0.0f) {
                                clampedHue = 0.0f;
                            } else {
                                clampedHue = Math.min(360.0f, hue);
                            }
                            float currentChroma = chroma;
                            float lowChroma = 0.0f;
                            boolean firstPass = true;
                            CamColor bestCam = null;
                            // Bisects chroma between lowChroma and chroma until the bracket is
                            // narrower than 0.4, remembering the highest chroma for which a match
                            // was found.
                            while (Math.abs(lowChroma - chroma) >= 0.4f) {
                                float bestLstarDiff = 1000.0f;
                                float highTone = 100.0f;
                                float lowTone = 0.0f;
                                float bestDeltaE = 1000.0f;
                                CamColor candidate = null;
                                // Bisects tone from 0 to 100 at fixed hue and chroma until the
                                // bracket is within 0.01, moving toward the tone whose rendered L*
                                // meets the target.
                                while (Math.abs(lowTone - highTone) > 0.01f) {
                                    float midTone = ((highTone - lowTone) / 2.0f) + lowTone;
                                    int argb = CamColor.fromJch(midTone, currentChroma, clampedHue).toInt(ViewingConditions.DEFAULT);
                                    float red = KeyCodes.linearized(Color.red(argb));
                                    float green = KeyCodes.linearized(Color.green(argb));
                                    float blue = KeyCodes.linearized(Color.blue(argb));
                                    float[] yRow = KeyCodes.SRGB_TO_XYZ[1];
                                    float redPart = red * yRow[0];
                                    float redGreenPart = green * yRow[1] + redPart;
                                    // Relative luminance Y is the second row of SRGB_TO_XYZ
                                    // applied to the linearized channels, divided by 100 to suit
                                    // the CIE L* formula below.
                                    float y = (blue * yRow[2] + redGreenPart) / 100.0f;
                                    float tone;
                                    // Applies the CIE L* conversion: linear below the 0.008856
                                    // threshold and cube root above it. For example, Y = 0.18
                                    // gives about 116 × 0.5646 − 16 ≈ 49.5.
                                    if (y <= 0.008856452f) {
                                        tone = y * 903.2963f;
                                    } else {
                                        tone = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float lstarDiff = Math.abs(lStar - tone);
                                    // A tone within 0.2 of the target is kept only if the rendered
                                    // color lies within distance 1 of the requested hue at its own
                                    // lightness and chroma. This rejects renderings whose hue
                                    // shifted.
                                    if (lstarDiff < 0.2f) {
                                        CamColor found = CamColor.fromInt(argb);
                                        CamColor reference = CamColor.fromJch(found.lightness, found.chroma, clampedHue);
                                        float deltaJ = found.jstar - reference.jstar;
                                        float deltaA = found.astar - reference.astar;
                                        float deltaB = found.bstar - reference.bstar;
                                        float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                        if (deltaE <= 1.0f) {
                                            bestDeltaE = deltaE;
                                            bestLstarDiff = lstarDiff;
                                            candidate = found;
                                        }
                                    }
                                    // This can only be true for an exact match on both measures,
                                    // which ends the tone search early.
                                    if (bestLstarDiff == 0.0f && bestDeltaE == 0.0f) {
                                        break;
                                    }
                                    if (tone < lStar) {
                                        lowTone = midTone;
                                    } else {
                                        highTone = midTone;
                                    }
                                }
                                // The first pass tries the full original chroma. If that already
                                // matches, the color is used and the whole search exits through
                                // the search label.
                                if (firstPass) {
                                    if (candidate != null) {
                                        color = candidate.toInt(ViewingConditions.DEFAULT);
                                        break search;
                                    }
                                    currentChroma = ((chroma - lowChroma) / 2.0f) + lowChroma;
                                    firstPass = false;
                                } else {
                                    // A failed chroma lowers the upper bound, while a successful
                                    // one raises the lower bound and is remembered. For example,
                                    // with chroma 40 failing and then 20 succeeding, 30 is tried
                                    // next.
                                    if (candidate == null) {
                                        chroma = currentChroma;
                                    } else {
                                        bestCam = candidate;
                                        lowChroma = currentChroma;
                                    }
                                    currentChroma = ((chroma - lowChroma) / 2.0f) + lowChroma;
                                }
                            }
                            // If no chroma matched before the bracket closed, a gray of the target
                            // L* is used.
                            color = bestCam == null ? KeyCodes.argbFromLstar(lStar) : bestCam.toInt(ViewingConditions.DEFAULT);
                        }
                    }
                    // The computed alpha replaces the result's alpha byte. Alpha therefore comes
                    // from the originally resolved color and survives the L* search.
                    color = (alpha << 24) | (color & 16777215);
                }
                int newCount = count + 1;
                // Both arrays grow the same way: to 8 slots when count is at most 4, otherwise to
                // twice count. With the initial 20 slots, the 21st item grows them to 40.
                if (newCount > colors.length) {
                    int[] grown = new int[(count <= 4 ? 8 : count * 2)];
                    System.arraycopy(colors, 0, grown, 0, count);
                    colors = grown;
                }
                colors[count] = color;
                if (newCount > stateSpecs.length) {
                    // Creates the new array with the existing component type, so it stays an
                    // int[][] like the one created at the start.
                    Object[] grown = (Object[]) Array.newInstance(stateSpecs.getClass().getComponentType(), count <= 4 ? 8 : count * 2);
                    System.arraycopy(stateSpecs, 0, grown, 0, count);
                    stateSpecs = grown;
                }
                stateSpecs[count] = trimmedStates;
                count = newCount;
            }
        }
        // Copies into arrays of exact length, so a selector with no items gives a ColorStateList
        // with empty arrays.
        int[] finalColors = new int[count];
        int[][] finalStates = new int[count][];
        System.arraycopy(colors, 0, finalColors, 0, count);
        System.arraycopy(stateSpecs, 0, finalStates, 0, count);
        return new ColorStateList(finalStates, finalColors);
    }
}
