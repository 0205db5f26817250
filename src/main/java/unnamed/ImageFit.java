/*
 * How the picture fills the player's view, kept by ordinal in "imagen": fitted inside it, filling
 * it (cropped) or stretched to it.
 */
package unnamed;

public enum ImageFit {
    AJUSTAR,
    LLENAR,
    ESTIRAR;

    public static final EntryList entries = new EntryList(values());
}
