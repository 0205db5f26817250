/*
 * One option row waiting to be added to a DialogHolder; applied with the sheet it builds the row.
 */
package unnamed;

import android.view.View;

public final class DialogRow implements ObjectTransformer {
    public final int icon;
    public final String title;
    public final String detail;
    public final boolean selected;
    public final int id;
    public final View end;
    public final Task action;

    public DialogRow(int icon, String title, String detail, boolean selected, int id, View end, Task action) {
        this.icon = icon;
        this.title = title;
        this.detail = detail;
        this.selected = selected;
        this.id = id;
        this.end = end;
        this.action = action;
    }

    @Override
    public final Object apply2(Object dialog) {
        return ((DialogHolder) dialog).buildRow(this.icon, this.title, this.detail, this.selected, this.id, this.end, this.action);
    }
}
