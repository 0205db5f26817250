/*
 * One screen's handle on the RemoteSelectorService: its requests carry the screen's callback, and
 * dispose drops whatever the screen still had pending.
 */
package unnamed;

public final class TagSetter {
    public final RemoteSelectorService service;
    public final ObjectTransformer callback;

    public TagSetter(RemoteSelectorService service, ObjectTransformer callback) {
        this.service = service;
        this.callback = callback;
    }

    public final void request(String listId, boolean definitive) {
        service.request(listId, definitive, callback);
    }

    public final void dispose() {
        service.release(callback);
    }
}
