/*
 * What a click of kind 1 in ClickHandler plays: the number a task picked, with its value.
 */
package unnamed;

public interface VideoPlayer {
    void play(int index, Object value);
}
