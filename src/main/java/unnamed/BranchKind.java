/*
 * The three branches that EnumSwitchMap's second switch table tells apart, by ordinal.
 */
package unnamed;

public enum BranchKind {
    FIRST,
    SECOND,
    THIRD
}
