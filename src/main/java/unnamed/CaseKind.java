/*
 * The single case that EnumSwitchMap's first switch table tells apart.
 */
package unnamed;

public enum CaseKind {
    DEFAULT
}
