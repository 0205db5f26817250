/*
 * The open-source licences the settings page lists, read from the app's assets
 * ("licencias.json": an array of {"nombre", "texto"}), as ValuePairs of label and text.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LicenseLoader {
    private LicenseLoader() {
    }

    /** The licences in their order, or null when the file cannot be read. */
    public static List loadLicenses(Context context) {
        try (InputStream in = context.getAssets().open("licencias.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            ArrayList<ValuePair> out = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                out.add(new ValuePair(item.getString("nombre"), item.getString("texto")));
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
