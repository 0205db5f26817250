/*
 * A message that the service server sent to show on the home screen; its id is what is kept once
 * the person closes it.
 */
package unnamed;

public final class InboxMessage {
    public final String id;
    public final String title;
    public final String text;

    public InboxMessage(String id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }
}
