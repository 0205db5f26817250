/*
 * Bridges list item callbacks to a ReproductorActivity and exposes the shared player's timing
 * through static helpers. Focus requests open a menu on the row's view. Delete requests either
 * pass a ReproductorIndexAction through AppUtils.requirePin or, when the item is the channel
 * already in contenido, close the panel and show the controls.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ReproductorActivity;

public final class ReproductorCallbacks implements ItemCallbacks {
    public final ReproductorActivity activity;

    @Override
    public void onItemAdded(Object item) {
    }

    @Override
    public void onItemRemoved(Object item) {
    }

    public ReproductorCallbacks(ReproductorActivity activity) {
        this.activity = activity;
    }

    public static long getDuration() {
        long duration = StreamPlayer.getPlayer().getDuration();
        // an unset or non-positive duration counts as zero
        if (duration == -9223372036854775807L || duration <= 0L) {
            return 0L;
        }
        return duration;
    }

    public static long getCurrentPosition() {
        return StreamPlayer.getPlayer().getCurrentPosition();
    }

    public static void restaurarFoco$default(ReproductorCallbacks callbacks, View view, int mask) {
        // Bit 2 of mask means the view argument was omitted, so null is passed instead; the second
        // flag is always false.
        View target = (mask & 2) != 0 ? null : view;
        callbacks.activity.restaurarFoco(target, false);
    }

    @Override
    public void onItemRequestFocus(int index, Object item) {
        StreamItem channel = (StreamItem) item;
        ReproductorActivity reproductorActivity = this.activity;
        RecyclerView.LayoutManager layoutManager = reproductorActivity.getPanelLista().getLayoutManager();
        // Nothing happens when the list has no layout manager or no view exists at index.
        if (layoutManager != null) {
            View holder = layoutManager.findViewByPosition(index);
            if (holder != null) {
                ProgramText.showItemMenuDefault$default(holder, channel.favorite, false, false, new ActionDispatcher(reproductorActivity, channel, (byte) 11), 24);
            }
        }
    }

    @Override
    public void onItemRequestDelete(int index, Object item) {
        StreamItem channel = (StreamItem) item;
        ReproductorActivity reproductorActivity = this.activity;
        reproductorActivity.setFocoAlCerrar$app((View) null);
        ActivityConfig contenido = reproductorActivity.contenido;
        // When nothing is playing or the item's id differs from contenido.channelId, the index
        // action goes to AppUtils.requirePin with the item's rule match; otherwise no prompt is
        // shown.
        if (!(contenido != null && channel.id == contenido.id)) {
            AppUtils.requirePin(reproductorActivity, PinStore.matchesItemRuleNow(channel), new ValueSupplier((byte) 2), new ReproductorIndexAction(reproductorActivity, index, (byte) 0));
            return;
        }
        reproductorActivity.applyPendingChannels();
        reproductorActivity.hidePanel();
        ReproductorActivity.mostrarControles$default(reproductorActivity, null, 3);
    }
}
