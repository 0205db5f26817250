/*
 * The address an episode's thumbnail is loaded from: the panel's image address made whole, or ""
 * when there is none (the loader then shows its placeholder).
 */
package unnamed;

public final class ImageUrls {
    private ImageUrls() {
    }

    public static String thumbnailUrl(String image) {
        String url = ChannelHelper.normalizeHost(image);
        return url == null ? "" : url;
    }
}
