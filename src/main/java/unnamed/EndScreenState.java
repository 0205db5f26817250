/*
 * What the player's end screen knows, kept on the screen (ReproductorActivity.gestorCartel): the
 * end screen once it is made (endScreen, also read as valor and overlay), the key of the item it
 * was prepared for, the next episode found for it with its title, the job preparing it, the id
 * of the series its card belongs to and the card (peticion), the id of the item it was last shown
 * for, and the next-episode card and similar titles once loaded.
 */
package unnamed;

public final class EndScreenState {
    public Object endScreen;
    public Object valor;
    public Object overlay;
    public String channelKey;
    public Episode cachedEpisode;
    public String cachedTitle;
    public Object job;
    public long idActual = -1L;
    public Object peticion;
    public String shownId;
    public Object nextEpisode;
    public Object similar;

    /** Sets the end screen under all three names. */
    public final void setEndScreen(EndScreenController controller) {
        this.endScreen = controller;
        this.valor = controller;
        this.overlay = controller;
    }
}
