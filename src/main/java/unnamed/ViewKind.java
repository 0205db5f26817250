/*
 * Tags that the settings builder puts on views to tell their kind: KIND_25 marks a subheading
 * block, after which a group's divider rule stays hidden.
 */
package unnamed;

public enum ViewKind {
    KIND_25
}
