/*
 * When the player's isSupported(29) check passes, a click rebuilds the current config. It selects
 * the item's position for the scope and sets the option under the item's entry name to false. It
 * then applies the config, records the key for a kind-0 host, and dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final DialogHolder host;
    public final TrackGroup scope;
    public final ItemRef item;
    public final SettingsHost state;

    public DialogConfirmClickListener(DialogHolder dialogHolder, SettingsHost settingsHost, TrackGroup sourceRef, ItemRef itemRef) {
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
            builder.add(new SourceSelection(this.scope, ImmutableList.of(itemRef.position)));
            builder.setOption(itemRef.item.entry.name, false);
            player.applyOptions(builder.build());
            String key = itemRef.key;
            DialogHolder dialogHolder = this.host;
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
