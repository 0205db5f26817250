/*
 * Metadata frame that passes the id "COMM" to its superclass and carries a language, a description
 * and a text, with value equality over those three fields.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends MetadataFrame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> ownClass = CommentFrame.class;
            if (ownClass == cls) {
                CommentFrame commentFrame = (CommentFrame) obj;
                // description and language are compared by calling equals on this frame's values,
                // so both must be non-null here; text may be null on either side.
                if (this.description.equals(commentFrame.description)) {
                    Object ownLanguage = this.language;
                    Object otherLanguage = commentFrame.language;
                    if (ownLanguage.equals(otherLanguage) && Objects.equals(this.text, commentFrame.text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Seeds with 527 and folds in language, then description, through Strings.hash; the text
        // hash, 0 for null, is added last rather than multiplied in.
        return (this.text != null ? this.text.hashCode() : 0)
                + Strings.hash(Strings.hash(527, 31, this.language), 31, this.description);
    }

    public final String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
