/*
 * A catalogue name split into the title shown and its tags (language, quality), as TitleParser
 * finds them; text is the title under the name the poster cards read.
 */
package unnamed;

public final class TitleInfo {
    public final String title;
    public final String text;
    public final String tags;

    public TitleInfo(String title, String tags) {
        this.title = title;
        this.text = title;
        this.tags = tags;
    }

}
