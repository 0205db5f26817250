/*
 * Small rules about catalogue items: whether saved progress counts as watched (near the end), and
 * the item a detail intent carries (the extras SharedHelpers.buildDetailIntent puts).
 */
package unnamed;

import android.content.Intent;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static boolean isWatched(long position, long duration) {
        return SharedHelpers.isNearEnd(position, duration);
    }

    /** The item of a detail intent, or null when it has no name. */
    public static StreamItem fromIntent(Intent intent) {
        String name = intent.getStringExtra("nombre");
        if (name == null) {
            return null;
        }
        ContentType type = ContentType.fromCode(intent.getIntExtra("tipo", 1));
        String logo = intent.getStringExtra("logo");
        String ext = intent.getStringExtra("ext");
        String category = intent.getStringExtra("categoria");
        String quality = intent.getStringExtra("calidad");
        return new StreamItem(type == null ? ContentType.PELICULA : type, intent.getLongExtra("id", -1L), name,
                logo == null ? "" : logo, 0, ext == null ? "" : ext, "", category == null ? "" : category,
                intent.getBooleanExtra("favorito", false), intent.getBooleanExtra("adulto", false),
                intent.getIntExtra("anio", 0), intent.getIntExtra("nota", 0), quality == null ? "" : quality);
    }
}
