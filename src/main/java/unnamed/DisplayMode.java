/*
 * The screen refresh rate a playback screen asks for: the display's own, 50 Hz or 60 Hz
 * (BaseActivity.setRefreshRateMode).
 */
package unnamed;

public enum DisplayMode {
    PROPIO,
    HZ_50,
    HZ_60
}
