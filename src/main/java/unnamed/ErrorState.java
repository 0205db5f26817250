/*
 * What an error screen shows: an icon, a title, the detail text, the error code and the buttons
 * (ButtonAction) it offers, plus an extra line (time to wait, account data). Screens read the
 * same facts under their own names (icon/iconRes, detail/text, actions/buttons).
 */
package unnamed;

import java.util.List;

public final class ErrorState {
    public final int icon;
    public final int iconRes;
    public final String title;
    public final String detail;
    public final String text;
    public final String code;
    public final List actions;
    public final List buttons;
    public final String extra;

    public ErrorState(int icon, String title, String detail, String code, List actions, String extra) {
        this.icon = icon;
        this.iconRes = icon;
        this.title = title;
        this.detail = detail;
        this.text = detail;
        this.code = code;
        this.actions = actions;
        this.buttons = actions;
        this.extra = extra == null ? "" : extra;
    }
}
