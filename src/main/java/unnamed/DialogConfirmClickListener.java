/*
 * When the player's isSupported(29) check passes, a click rebuilds the current config. It selects
 * the item's position for the scope (a track override) and turns the item's track type back on. It
 * then applies the config, records the key for a kind-0 host, and dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final TrackDialogHost host;
    public final TrackGroup scope;
    public final ItemRef item;
    public final SettingsHost state;

    public DialogConfirmClickListener(TrackDialogHost dialogHolder, SettingsHost settingsHost, TrackGroup sourceRef, ItemRef itemRef) {
        this.host = dialogHolder;
        this.state = settingsHost;
        this.scope = sourceRef;
        this.item = itemRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Player player = (Player) this.state;
        // If the check fails, the click does nothing and the dialog stays open.
        if (player.isSupported(29)) {
            ConfigOptions current = (ConfigOptions) player.getConfig();
            Builder builder = new Builder(current);
            ItemRef itemRef = this.item;
            builder.extras.put(this.scope, new TrackOverride(this.scope, ImmutableList.of(itemRef.position)));
            builder.options.remove(itemRef.item.entry.type);
            player.applyOptions(builder.build());
            String key = itemRef.key;
            TrackDialogHost dialogHolder = this.host;
            switch (dialogHolder.kind) {
                case 0:
                    // Only a host of kind 0 saves the key, in slot 1 of its settings values; other
                    // kinds just dismiss.
                    dialogHolder.owner.settings.values[1] = key;
                    break;
                default:
                    break;
            }
            dialogHolder.dialogRef.dialog.dismiss();
        }
    }
}
