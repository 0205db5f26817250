/*
 * What the TV episode panel tells the screen that opened it: the panel was closed.
 */
package unnamed;

public interface MoviesScreenState {
    void onEpisodesHidden();
}
