/*
 * Callback for GuiaActivity whose behaviour depends on mode. Mode 0 takes a Boolean and sets
 * keepContentOnPlayerReset on the activity's video view. Any other mode takes a CategoryItem: when
 * a PIN controller exists and the category is restricted right now for VIVO content, it resets the
 * typing state and shows the PIN prompt; otherwise it runs requirePin with the category's
 * content-rule result and a deferred task for that category. Every path returns UnitValue.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.nucleo.ui.GuiaActivity;

public final class GuideUiCallback implements ObjectTransformer {
    public final GuiaActivity activity;
    public final byte mode;

    public GuideUiCallback(GuiaActivity guiaActivity, byte b) {
        this.mode = b;
        this.activity = guiaActivity;
    }

    @Override // unnamed.ObjectTransformer
    public final Object apply2(Object obj) {
        byte b = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        GuiaActivity guiaActivity = this.activity;
        switch (b) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                PlayerView playerView = guiaActivity.video;
                if (playerView != null) {
                    playerView.setKeepContentOnPlayerReset(booleanValue);
                    return unitValue;
                }
                // The video view must be set before this mode is used; otherwise the
                // uninitialized-property error is thrown.
                AppUtils.throwUninitialized("video");
                throw null;
            default:
                CategoryItem categoryItem = (CategoryItem) obj;
                int i = GuiaActivity.DEFAULT_FLAG;
                categoryItem.getClass();
                PinController pinController = guiaActivity.pinController;
                ContentType contentType = ContentType.VIVO;
                // The restricted path needs a PIN controller and a category that is restricted at
                // this moment.
                if (pinController != null) {
                    PinStore pinStore = PinStore.instance;
                    if (PinStore.isRestrictedContentNow(categoryItem, contentType)) {
                        PinController pinController2 = guiaActivity.pinController;
                        // Returns without effect if the controller has been cleared since the
                        // check above.
                        if (pinController2 == null) {
                            return unitValue;
                        }
                        GuideSession session = guiaActivity.sesion;
                        if (session != null) {
                            ListEntry listEntry = session.entry;
                            if (listEntry != null) {
                                String str = listEntry.id;
                                // The prompt needs a session entry with an id; without one
                                // nothing happens.
                                if (str == null) {
                                    return unitValue;
                                }
                                // A pending typing job is cancelled and the typed text and its
                                // view cleared, so no search keeps running behind the prompt.
                                ChannelLoader channelLoader = guiaActivity.typingJob;
                                if (channelLoader != null) {
                                    channelLoader.cancel(null);
                                }
                                guiaActivity.teclado = "";
                                View view = guiaActivity.tecleado;
                                if (view == null) {
                                    AppUtils.throwUninitialized("tecleado");
                                    throw null;
                                }
                                view.setVisibility(8);
                                guiaActivity.enCabecera = false;
                                // The category is kept as the selected group before the prompt
                                // opens with the entry's name, then the buttons are refreshed and
                                // the pad takes the focus from the grid behind it.
                                guiaActivity.selectedGroup = categoryItem;
                                pinController2.show(str);
                                guiaActivity.actualizarBotones();
                                pinController2.requestEntryFocus();
                                return unitValue;
                            }
                        }
                        return unitValue;
                    }
                }
                PinStore pinStore2 = PinStore.instance;
                // Without a restriction right now, requirePin decides from whether the category
                // matches a content rule for the current profile and receives a deferred task for
                // this category.
                AppUtils.requirePin(guiaActivity, PinStore.matchesContentRule(categoryItem, contentType, PinStore.currentProfileId()), new ValueSupplier((byte) 2), new DeferredTaskRunnable(guiaActivity, categoryItem, (byte) 13));
                return unitValue;
        }
    }
}
