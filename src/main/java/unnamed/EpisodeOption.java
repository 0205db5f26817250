/*
 * The choices of an episode's menu on the detail screen: play from the start, mark watched or not
 * watched, and mark every episode up to this one as watched.
 */
package unnamed;

public enum EpisodeOption {
    DESDE_PRINCIPIO,
    VISTO,
    HASTA_AQUI
}
