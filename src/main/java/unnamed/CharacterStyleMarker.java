/*
 * Span that marks subtitle text to be left out of the finished cue.
 */
package unnamed;

public final class CharacterStyleMarker {
}
