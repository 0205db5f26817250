/*
 * Where to go back to when an option list that replaced a settings page is left: the section, the
 * page that was shown, its scroll offset and the view that had focus (or null).
 */
package unnamed;

public final class InlineReturn {
    public final Object section;
    public final Object content;
    public final int scrollY;
    public final Object focusedView;

    public InlineReturn(Object section, Object content, int scrollY, Object focusedView) {
        this.section = section;
        this.content = content;
        this.scrollY = scrollY;
        this.focusedView = focusedView;
    }
}
