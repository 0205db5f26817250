/*
 * How the device's decoder copes with live channels: normally, or it stalls, so live channels
 * are decoded in software.
 */
package unnamed;

public enum StallMode {
    NORMAL,
    SE_TRABA
}
