/*
 * One card of the phone detail view: its title and optional subtitle, the image's address, the
 * drawable shown while there is no image, and the watched fraction (null for no bar).
 */
package unnamed

class CardItem(
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val image: String?,
    @JvmField val placeholder: Int,
    @JvmField val progress: Float?,
)
