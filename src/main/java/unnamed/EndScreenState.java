/*
 * What the player's end screen knows, kept on the screen (ReproductorActivity.gestorCartel): the
 * end screen once it is made (endScreen, also read as valor and overlay), the key of the item it
 * was prepared for, the job preparing it, the id of the series its card belongs to, the id of the
 * item it was last shown for, and the next-episode card and similar titles once loaded (a new key
 * clears them).
 */
package unnamed;

public final class EndScreenState {
    public Object endScreen;
    public Object valor;
    public Object overlay;
    public String channelKey;
    public Object job;
    public long idActual = -1L;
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
