/*
 * Builds lookup tables when the class loads that turn an enum constant's ordinal into a small case
 * number, 1 to 6 for the JsonToken kinds; any slot not assigned stays 0.
 */
package unnamed;

import android.util.JsonToken;

public abstract class JsonTokenSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ContentType;

    static {
        int[] contentTypeMap = new int[ContentType.values().length];
        // Each assignment sits in its own try, so a constant missing at runtime raises
        // NoSuchFieldError, which is swallowed; that slot stays 0 and the other slots still fill.
        try {
            contentTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] jsonTokenMap = new int[JsonToken.values().length];
        try {
            jsonTokenMap[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.NULL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.BEGIN_OBJECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.BEGIN_ARRAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The published table is the JsonToken one, indexed by JsonToken.ordinal(): a NUMBER token
        // reads 2, and a token with no entry, such as NAME, reads 0.
        $SwitchMap$unnamed$ContentType = jsonTokenMap;
    }
}
