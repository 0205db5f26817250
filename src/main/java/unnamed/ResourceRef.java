/*
 * Immutable holder that stores a resource Uri, its ResourceType and a name exactly as given.
 */
package unnamed;

import android.net.Uri;

public final class ResourceRef {
    public final Uri uri;
    public final ResourceType type;
    public final String name;

    public ResourceRef(Uri uri, ResourceType type, String name) {
        this.uri = uri;
        this.type = type;
        this.name = name;
    }
}
