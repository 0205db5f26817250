/*
 * Producer with two modes, set by the constructor used and stored in kind. For a ListEntry it may
 * stop playback and release the entry's id, then returns UnitValue. For a request it fetches text
 * through AccountLoader's shared client and parses it as a JSONObject. Any throwable, checked or
 * not, leaves produce unwrapped.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonSupplier implements Producer {
    public final byte kind;
    public final Object payload;
    public final boolean flag;

    public JsonSupplier(boolean flag, ListEntry listEntry) {
        this.kind = 0;
        this.flag = flag;
        this.payload = listEntry;
    }
    public JsonSupplier(HttpUrl request, boolean flag) {
        this.kind = 1;
        this.payload = request;
        this.flag = flag;
    }
    @Override

    public final Object produce() {
        try {
            switch (this.kind) {
                case 0:
                    ListEntry listEntry = (ListEntry) this.payload;
                    // When flag is true the entry is left alone and only UnitValue is returned.
                    if (!this.flag) {
                        StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                        StreamPlayer.stopPlayback(3);
                        AppState.instance.selectList(listEntry.id);
                    }
                    return UnitValue.INSTANCE;
                // Any kind other than 0 takes the fetch path.
                default:
                    return new JSONObject(AccountLoader.fetchText((HttpClient2) AccountLoader.HTTP_CLIENT.getValue(), (HttpUrl) this.payload, this.flag, ""));
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the catch
            // block an ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
