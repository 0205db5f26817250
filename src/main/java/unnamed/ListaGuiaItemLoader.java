/*
 * Fills the guide settings section for one playlist and starts a background status request for it,
 * returning true only when the playlist is found. call looks up the playlist and writes the title
 * rows. It shows the provider option only for lists with a usable http or https URL and checks
 * whichever option matches the stored choice. It sets the other-provider detail from the stored
 * provider address. It then marks the row as updating when GuideUpdater has the playlist pending,
 * and launches a ResultDispatchJob whose GuideStatusUpdater fills in the status texts later. The
 * constructor captures every view and piece of state that call uses.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ListaGuiaItemLoader implements Task {
    
    public final PlaylistListScreen screen;
    
    public final String playlistId;
    
    public final LinearLayout rowsLayout;
    
    public final View proveedorOption;
    
    public final View listaOption;
    
    public final BooleanBox listaEnabled;
    
    public final View otraOption;
    
    public final boolean showOtraDetail;
    
    /**
     * A one-element array shared with the job, so that each call can increment a common request
     * number.
     */
    public final int[] requestCounter;
    
    /**
     * May be null. When present, its second element is the TextView that shows the updating
     * status.
     */
    public final ValuePair statusPair;
    
    public final View statusView;
    
    public final TextView primaryText;
    
    public final TextView secondaryText;
    
    public final TextView tertiaryText;
    
    public ListaGuiaItemLoader(PlaylistListScreen screen, String playlistId, LinearLayout rowsLayout, View proveedorOption, View listaOption, BooleanBox listaEnabled, View otraOption, boolean showOtraDetail, int[] requestCounter, ValuePair statusPair, View statusView, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        this.screen = screen;
        this.playlistId = playlistId;
        this.rowsLayout = rowsLayout;
        this.proveedorOption = proveedorOption;
        this.listaOption = listaOption;
        this.listaEnabled = listaEnabled;
        this.otraOption = otraOption;
        this.showOtraDetail = showOtraDetail;
        this.requestCounter = requestCounter;
        this.statusPair = statusPair;
        this.statusView = statusView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
    
    @Override
    public final Object call() {
        Boolean loaded = false;
        PlaylistListScreen screen = this.screen;
        String playlistId = this.playlistId;
        LinearLayout rowsLayout = this.rowsLayout;
        View proveedorOption = this.proveedorOption;
        View listaOption = this.listaOption;
        BooleanBox listaEnabled = this.listaEnabled;
        View otraOption = this.otraOption;
        boolean showOtraDetail = this.showOtraDetail;
        int[] requestCounter = this.requestCounter;
        ValuePair statusPair = this.statusPair;
        View statusView = this.statusView;
        TextView primaryText = this.primaryText;
        TextView secondaryText = this.secondaryText;
        TextView tertiaryText = this.tertiaryText;
        // When no playlist matches, nothing is touched and call returns false.
        ListEntry entry = PlaylistListScreen.findPlaylist(playlistId);
        BaseActivity activity = screen.activity;
        SettingsUiBuilder rowBuilder = screen.rowBuilder;
        if (entry != null) {
            ErrorKind choice = ChoicePrefs.getChoice(entry);
            String title = screen.getPlaylistTitle(entry);
            Integer rowId = 0;
            String guideTitle = activity.getString(R.string.listas_guia_titulo);
            // The rows list holds a single pair: id 0 and the guide title string.
            List rows = MathUtils.listOf(new ValuePair(rowId, guideTitle));
            rowBuilder.fillTextRows(rowsLayout, title, rows);
            // True when a non-local list has at least one parseable http(s) URL.
            boolean hasHttpUrl;
            urlCheck:
            {
                if (!entry.isLocal) {
                    List urls = entry.urls;
                    if (urls != null && !urls.isEmpty()) {
                        Iterator iterator = urls.iterator();

                        while (iterator.hasNext()) {
                            String url = (String) iterator.next();
                            String trimmed = StringUtils.trim(url).toString();
                            if (StringUtils2.startsWith(trimmed, "http://", true) || StringUtils2.startsWith(trimmed, "https://", true)) {
                                HttpUrlBuilder builder = new HttpUrlBuilder();

                                HttpUrl parsed;
                                try {
                                    builder.parse((HttpUrl) null, trimmed);
                                    parsed = builder.build();
                                } catch (IllegalArgumentException e) {
                                    parsed = null;
                                }

                                if (parsed != null) {
                                    hasHttpUrl = true;
                                    break urlCheck;
                                }
                            }
                        }
                    }
                }

                hasHttpUrl = false;
            }

            rowBuilder.setViewVisible(proveedorOption, hasHttpUrl);
            rowBuilder.setCheckState(proveedorOption, choice == ErrorKind.PROVEEDOR);
            // The list option counts as checked only when the stored choice is LISTA and
            // listaEnabled is also set.
            rowBuilder.setCheckState(listaOption, choice == ErrorKind.LISTA && listaEnabled.value);
            rowBuilder.setCheckState(otraOption, choice == ErrorKind.OTRA);
            String otherProvider = ChoicePrefs.getOtherProvider(playlistId);
            // An empty stored provider is treated as none, so the detail falls back further down.
            if (otherProvider.length() <= 0) {
                otherProvider = null;
            }

            String detail;
            if (otherProvider != null) {
                String providerUrl = StringUtils.trim(otherProvider).toString();
                HttpUrlBuilder providerBuilder = new HttpUrlBuilder();

                HttpUrl providerParsed;
                try {
                    providerBuilder.parse((HttpUrl) null, providerUrl);
                    providerParsed = providerBuilder.build();
                } catch (IllegalArgumentException e) {
                    providerParsed = null;
                }

                String shown;
                // A parseable address is shown from the parsed host and path. Port text is
                // added only when the port differs from the scheme default, which is 80 for http
                // and 443 for https.
                if (providerParsed != null) {
                    int port = providerParsed.port;
                    String host = providerParsed.host;
                    String scheme = providerParsed.scheme;
                    int defaultPort;
                    if (scheme.equals("http")) {
                        defaultPort = 80;
                    } else if (scheme.equals("https")) {
                        defaultPort = 443;
                    } else {
                        defaultPort = -1;
                    }

                    String portText;
                    if (port != defaultPort) {
                        portText = Strings.concat(port, ":");
                    } else {
                        portText = "";
                    }

                    shown = host + portText + providerParsed.encodedPath();
                } else {
                    // Not a parseable URL: strip query, scheme and user info by hand.
                    String withoutQuery = StringUtils.substringBefore(StringUtils.trim(otherProvider).toString(), '?');
                    String withoutScheme = StringUtils.substringAfter(withoutQuery, "://", withoutQuery);
                    shown = StringUtils.substringAfterChar(withoutScheme, '@', withoutScheme);
                }

                // Keep only the last 27 characters behind an ellipsis.
                if (shown.length() > 28) {
                    int length = shown.length();
                    // A 40-character value keeps characters 13 to 39 after the ellipsis, 28
                    // characters in all. A value of exactly 28 characters is left as it is.
                    shown = "\u2026".concat(shown.substring(length - (27 > length ? length : 27)));
                }

                detail = DateTimeFormatUtils.wrapLtr(shown);
            } else {
                detail = null;
            }

            // The generic detail string is used only when no provider is stored and showOtraDetail
            // is set. Otherwise the option's value text may be null.
            if (detail == null && showOtraDetail) {
                detail = activity.getString(R.string.listas_guia_otra_detalle);
            }

            rowBuilder.setValueText(otraOption, detail);
            boolean updating = ((Set) GuideUpdater.INSTANCE.getPendingSetView().getValue()).contains(playlistId);

            // The updating text goes to the status TextView from statusPair when there is one, and
            // otherwise into statusView's value text.
            if (updating) {
                String updatingText = activity.getString(R.string.listas_guia_actualizando);
                if (statusPair != null) {
                    TextView statusText = (TextView) statusPair.second;
                    if (statusText != null) {
                        statusText.setText(updatingText);
                    } else {
                        rowBuilder.setValueText(statusView, updatingText);
                    }
                } else {
                    rowBuilder.setValueText(statusView, updatingText);
                }
            }

            GuideStatusUpdater updater = new GuideStatusUpdater(listaEnabled, screen, listaOption, entry, primaryText, updating, secondaryText, tertiaryText, statusPair, statusView, playlistId);
            // The counter is incremented before the launch, and both the new id and the shared
            // array go to the job. A later call on the same counter therefore gets a higher id
            // than any earlier request.
            int requestId = ++requestCounter[0];
            Coroutines.launch(activity.scope, null, new ResultDispatchJob(screen, entry, requestId, requestCounter, updater, null), 3);
            loaded = true;
        }

        return loaded;
    }
}
