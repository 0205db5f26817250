/*
 * The hidden channels of the list an account opened (channels, ItemRef2), read from the
 * "canales_ocultos" preferences that App hands over (prefs).
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

public final class ChannelSource {
    public static volatile SharedPreferences prefs;
    public final List channels;

    public ChannelSource(List channels) {
        this.channels = channels;
    }

    public static ChannelSource of(Account account) {
        return new ChannelSource(HiddenItems.getItems(account.entry.id).items);
    }
}
