/*
 * A box filled after the things that read it are built: the home screen's list picker keeps its
 * open window (a PopupWindow) here so its rows and menu actions can close it.
 */
package unnamed;

public final class ValueHolder {
    public Object value;
}
