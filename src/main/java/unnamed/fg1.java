/*
 * The source a ty is made from; ty reads nothing from it.
 */
package unnamed;

public final class fg1 {
}
