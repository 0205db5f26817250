/*
 * What a usage session was watching, as its report names it: the content type, the list and its
 * panel, the content's id, name and category, and whether it is adult (then name and category are
 * left out of the report).
 */
package unnamed;

public final class EventInfo {
    public final String type;
    public final String list;
    public final String panel;
    public final String content;
    public final String name;
    public final String category;
    public final boolean adult;

    public EventInfo(String type, String list, String panel, String content, String name, String category, boolean adult) {
        this.type = type;
        this.list = list;
        this.panel = panel;
        this.content = content;
        this.name = name;
        this.category = category;
        this.adult = adult;
    }
}
