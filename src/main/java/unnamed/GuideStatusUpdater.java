/*
 * Receives one playlist's guide status and refreshes that playlist's settings row. It updates the
 * detail text, option and check states, the state line, the partial and error markers, and the
 * last-update indicator. The ready flag is also written into the shared BooleanBox, and the panel
 * host links the pane's focus again at the end, as rows may have appeared or gone. All views and the key are captured at construction, so one
 * instance serves one row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Set;

public final class GuideStatusUpdater implements ObjectTransformer {
    public final BooleanBox statusHolder;
    public final PlaylistListScreen screen;
    public final View row;
    public final ListEntry listEntry;
    public final TextView statusView;
    public final boolean updating;
    public final TextView partialView;
    public final TextView errorView;
    public final ValuePair guideViews;
    public final View fallbackView;
    public final String listKey;

    public GuideStatusUpdater(BooleanBox binding, PlaylistListScreen playlistListScreen, View view, ListEntry listEntry, TextView summaryTextView, boolean loading, TextView partialTextView, TextView iconTextView, ValuePair pair, View fallback, String key) {
        this.statusHolder = binding;
        this.screen = playlistListScreen;
        this.row = view;
        this.listEntry = listEntry;
        this.statusView = summaryTextView;
        this.updating = loading;
        this.partialView = partialTextView;
        this.errorView = iconTextView;
        this.guideViews = pair;
        this.fallbackView = fallback;
        this.listKey = key;
    }

    @Override
    public final Object apply2(Object obj) {
        TextView textView;
        GuideStatusData guideStatusData = (GuideStatusData) obj;
        BooleanBox statusHolder = this.statusHolder;
        PlaylistListScreen screen = this.screen;
        SettingsUiBuilder builder = screen.rowBuilder;
        Context context = screen.activity;
        View view = this.row;
        ListEntry listEntry = this.listEntry;
        TextView statusTextView = this.statusView;
        boolean isLoading = this.updating;
        TextView partialView = this.partialView;
        TextView errorView = this.errorView;
        ValuePair loadingIndicator = this.guideViews;
        View fallbackView = this.fallbackView;
        String updateTime = this.listKey;
        guideStatusData.getClass();
        int listCount = guideStatusData.listCount;
        int guideTotal = guideStatusData.channelTotal;
        boolean guideAvailable = guideStatusData.ready;
        // Code sharing the same BooleanBox sees the ready flag from the most recent status.
        statusHolder.value = guideAvailable;
        String detail;
        // Without a guide, the row says so; with one, M3U lists and other list types get different
        // detail strings.
        if (!guideAvailable) {
            detail = context.getString(R.string.listas_guia_no_trae);
        } else if (listEntry.type == PlaylistType.M3U) {
            detail = context.getString(R.string.listas_guia_de_lista_detalle);
        } else {
            detail = context.getString(R.string.listas_guia_de_lista_detalle_xtream);
        }
        detail.getClass();
        // With rich text, the builder sets the value; otherwise the plain detail TextView inside
        // the row is used.
        if (builder.richText) {
            builder.setValueText(view, detail);
        } else {
            ((TextView) view.findViewById(R.id.detalle)).setText(detail);
        }
        boolean missing = !guideAvailable;
        builder.setOptionState(view, missing);
        // The check shows only when the list's stored choice is LISTA and the guide is ready.
        builder.setCheckState(view, ChoicePrefs.getChoice(listEntry) == ErrorKind.LISTA && guideAvailable);
        DownloadState downloadState = guideStatusData.state;
        int withGuide = downloadState.conGuia;

        boolean failed = downloadState.fallo;
        long lastAttempt = downloadState.ultimoIntento;
        String stateText;
        // State text is chosen in order: a count of channels with guide, then no lists, updating,
        // never attempted (lastAttempt 0), and attempted without failure. A failed attempt leaves
        // the text empty because errorView reports it. Example: 120 of 150 channels pick the
        // plural for 150 and show both counts and the until date.
        if (withGuide > 0) {
            Resources resources = screen.resources;
            resources.getClass();
            Object[] objArr = {
                    DateTimeFormatUtils.formatCount(withGuide),
                    DateTimeFormatUtils.formatCount(guideTotal),
                    DateTimeFormatUtils.formatUntilDate(context, downloadState.hasta)
            };
            stateText = ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.listas_guia_estado, guideTotal, objArr);
        } else if (listCount == 0) {
            stateText = context.getString(R.string.listas_guia_estado_no_trae);
            stateText.getClass();
        } else if (isLoading) {
            stateText = context.getString(R.string.listas_guia_actualizando);
            stateText.getClass();
        } else if (lastAttempt == 0) {
            stateText = context.getString(R.string.tarjeta_sin_bajar);
            stateText.getClass();
        } else if (!failed) {
            stateText = context.getString(R.string.agregar_guia_sin_canales);
            stateText.getClass();
        } else {
            stateText = "";
        }
        statusTextView.setText(stateText);
        CharSequence text = statusTextView.getText();
        text.getClass();
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty state line takes no space.
        statusTextView.setVisibility(text.length() == 0 ? 8 : 0);
        // The partial marker shows only for some but not all channels: 120 of 150 shows it, while
        // 0 or 150 of 150 hides it.
        partialView.setVisibility(1 <= withGuide && withGuide < guideTotal ? 0 : 8);
        errorView.setVisibility(failed && lastAttempt > 0 ? 0 : 8);
        if (failed && lastAttempt > 0) {
            errorView.setText(ResourceFormatter.getString(context, R.string.listas_guia_no_se_pudo, screen.formatUpdateTime(lastAttempt)));
        }
        ViewParent parent;
        // The indicator's container is the parent of the first text view in guideViews when that
        // parent is a View, else fallbackView; it is shown only when listCount is above 0.
        if (loadingIndicator == null || (textView = (TextView) loadingIndicator.first) == null) {
            parent = null;
        } else {
            parent = textView.getParent();
        }
        View indicatorParent;
        if (parent instanceof View) {
            indicatorParent = (View) parent;
        } else {
            indicatorParent = null;
        }
        if (indicatorParent == null) {
            indicatorParent = fallbackView;
        }
        boolean hasChannels = listCount > 0;

        builder.setViewVisible(indicatorParent, hasChannels);

        String status;
        // A pending update for this key takes precedence over the last download time; with
        // neither, the text is set to null.
        if (((Set) GuideUpdater.INSTANCE.getPendingSetView().getValue()).contains(updateTime)) {
            status = context.getString(R.string.listas_guia_actualizando);
        } else if (downloadState.ultimaBajada > 0) {
            status = ResourceFormatter.getString(context, R.string.listas_guia_actualizada, screen.formatUpdateTime(downloadState.ultimaBajada));
        } else {
            status = null;
        }
        // Without a second text view, the status goes to fallbackView through the builder.
        if (loadingIndicator != null && (textView = (TextView) loadingIndicator.second) != null) {
            textView.setText(status);
        } else {
            builder.setValueText(fallbackView, status);
        }
        screen.panelHost.refresh();
        return UnitValue.INSTANCE;
    }
}
