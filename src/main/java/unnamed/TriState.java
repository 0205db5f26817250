/*
 * A yes, no or not-known answer; EnumMapping's switch table is indexed by its ordinals.
 */
package unnamed;

public enum TriState {
    YES,
    NO,
    UNKNOWN
}
