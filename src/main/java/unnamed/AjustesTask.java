/*
 * Runs one of three actions for AjustesActivity, chosen by mode, and always returns
 * UnitValue.VALUE. Mode 0 saves a language and recreates the activity. Mode 1 builds the language
 * options for a track type and shows them inline. Any other mode calls popPending and then passes
 * messageId to a callback.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AjustesTask implements Task {
    public final byte mode;
    public final AjustesActivity activity;
    /**
     * Its type depends on mode: IdiomaEntrada for 0, TrackType for 1, and ObjectTransformer
     * otherwise. A mismatch throws ClassCastException in execute.
     */
    public final Object payload;
    public final int messageId;

    /**
     * Fixes mode 1, so messageId is read as the string resource for the title.
     */
    public AjustesTask(TrackType trackType, AjustesActivity activity, int messageId) {
        this.mode = 1;
        this.payload = trackType;
        this.activity = activity;
        this.messageId = messageId;
    }

    public AjustesTask(AjustesActivity ajustesActivity, Object obj, int messageId, byte mode) {
        this.mode = mode;
        this.activity = ajustesActivity;
        this.payload = obj;
        this.messageId = messageId;
    }

    @Override // unnamed.Task
    public final Object execute() {
        byte mode = this.mode;
        UnitValue unit = UnitValue.VALUE;
        int messageId = this.messageId;
        Object payload = this.payload;
        AjustesActivity activity = this.activity;
        switch (mode) {
            case 0:
                IdiomaEntrada language = (IdiomaEntrada) payload;
                LocaleManager.saveLocale(activity, language);
                activity.languageRow = messageId;
                // The locale is saved and languageRow set before recreate is called.
                activity.recreate();
                break;
            case 1:
                TrackType trackType = (TrackType) payload;
                ArrayList lista = PlayerUtils.buildLanguageOptions(trackType, PlayerUtils.getPreferredLanguage(trackType));
                // The preferred language is looked up again to find its index in the built list,
                // and that index is passed as the selected row.
                int currentIndex = PlayerUtils.indexOfLanguage(PlayerUtils.getPreferredLanguage(trackType), lista);
                String title = activity.getString(messageId);
                ArrayList labels = new ArrayList(CollectionUtils.newListOfSize(lista, 10));
                Iterator it = lista.iterator();
                while (it.hasNext()) {
                    Etiqueta etiqueta = (Etiqueta) it.next();
                    String subtitle = etiqueta.subtitle;
                    // An option without a subtitle falls back to the string resource named by its
                    // index field.
                    if (subtitle == null) {
                        subtitle = activity.getString(etiqueta.index);
                    }
                    labels.add(subtitle);
                }
                // TaskParams receives the track type, the same option list and the activity.
                activity.showOptionsInline(title, labels, currentIndex, new TaskParams(trackType, lista, activity, (byte) 0));
                break;
            default:
                ObjectTransformer callback = (ObjectTransformer) payload;
                // popPending runs before apply2 receives messageId.
                activity.popPending();
                callback.apply2(messageId);
                break;
        }
        return unit;
    }
}
