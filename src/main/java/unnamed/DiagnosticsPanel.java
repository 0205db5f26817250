/*
 * Builds the diagnostics screen: a headline naming the last problem, an optional explanatory
 * phrase, a change-date control and a row of cards with device, connection and list details.
 * refresh rebuilds all of it from global state on every call, but does nothing until
 * lastProblemView is set. Sections are added through addCard, which on the TV layout groups titled
 * sections into InfoCards placed side by side. startCheck throttles and launches a background
 * check, and setChecking switches the check control's label. None of the view fields is assigned
 * here, so each use calls AppUtils.throwUninitialized while the view is still null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class DiagnosticsPanel {
    public TextView lastProblemView;
    public TextView phraseView;
    public View checkButton;
    public View changeDateView;
    public LinearLayout cardsContainer;
    /**
     * elapsedRealtime of the last check that was started; 0 means no check has run yet.
     */
    public long lastCheckTime;
    /**
     * The card that new sections are appended to on the TV layout; refresh clears it before
     * rebuilding.
     */
    public InfoCard currentCard;
    public final BaseActivity context;
    public final SettingsUiBuilder screen;

    public DiagnosticsPanel(BaseActivity baseActivity, SettingsUiBuilder settingsUiBuilder) {
        this.context = baseActivity;
        this.screen = settingsUiBuilder;
    }

    /**
     * Joins the long date and the short date with ", " for the headline's time text.
     */
    public final String formatDateTime(long j) {
        return Strings.join(DateTimeFormatUtils.formatDate(this.context, j), ", ", DateTimeFormatUtils.formatShortDate(j));
    }

    /**
     * When z is true, a new card is forced. Otherwise the section joins the current card, and a
     * card is created only when none exists yet. Off the TV layout, the task supplies the layout
     * and it is wrapped in a PlaceholderRow instead.
     */
    public final InfoRow addCard(boolean z, String str, Task task) {
        if (!this.screen.tvLayout) {
            LinearLayout layout = (LinearLayout) task.invoke();
            return new PlaceholderRow(this, layout, (byte) 8);
        }
        InfoCard infoCard = this.currentCard;
        if (z || infoCard == null) {
            infoCard = null;
        }
        if (infoCard == null) {
            Context context;
            infoCard = new InfoCard(context = this.context);
            ViewGroup linearLayout = this.cardsContainer;
            if (linearLayout == null) {
                AppUtils.throwUninitialized("tarjetas");
                throw null;
            }
            // Zero width with weight 1 splits the container width equally, so three cards each
            // take a third.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            ViewGroup container = this.cardsContainer;
            if (container == null) {
                AppUtils.throwUninitialized("tarjetas");
                throw null;
            }
            // The start margin goes only on cards after the first, so spacing appears only between
            // cards.
            if (container.getChildCount() > 0) {
                layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.hueco));
            }
            linearLayout.addView(infoCard, layoutParams);
        }
        this.currentCard = infoCard;
        TextView b = infoCard.createTitle(FontWeight.MEDIO, R.color.texto_2);
        b.setText(str);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        // The top margin goes only on a card that already holds a section, which separates a
        // second section from the first.
        if (infoCard.getChildCount() > 0) {
            layoutParams2.topMargin = infoCard.titleTopMargin;
        }
        layoutParams2.bottomMargin = infoCard.titleBottomMargin;
        infoCard.addView(b, layoutParams2);
        return new CacheManager(infoCard, this);
    }

    public final void refresh() {
        ConnectionStatus noNetwork = ConnectionStatus.SIN_RED;
        // The whole refresh is skipped until the views exist.
        if (this.lastProblemView != null) {
            MutableStateHolder stateFlow = ServerSync.stateFlowAlias;
            SituationState situationState = (SituationState) stateFlow.getValue();
            // A bad date takes precedence over any recorded problem in the headline.
            boolean badDate = situationState != null && situationState.badDate;
            ActiveProblem activeProblem = (ActiveProblem) DiagnosticPrefs.stateAlias.getValue();
            // Three headline cases. A bad date shows the date error title and hides the phrase. No
            // active problem shows the all-clear text and hides the phrase. Otherwise the headline
            // shows the failure code and time, and the phrase is shown.
            if (badDate) {
                TextView textView = this.lastProblemView;
                if (textView == null) {
                    AppUtils.throwUninitialized("ultimo");
                    throw null;
                }
                textView.setText(this.context.getString(R.string.error_r005_titulo));
                View phrase = this.phraseView;
                if (phrase == null) {
                    AppUtils.throwUninitialized("frase");
                    throw null;
                }
                phrase.setVisibility(8);
            } else if (activeProblem == null) {
                TextView textView = this.lastProblemView;
                if (textView == null) {
                    AppUtils.throwUninitialized("ultimo");
                    throw null;
                }
                textView.setText(this.context.getString(R.string.diag_todo_bien));
                View phrase = this.phraseView;
                if (phrase == null) {
                    AppUtils.throwUninitialized("frase");
                    throw null;
                }
                phrase.setVisibility(8);
            } else {
                DiagnosedFailure failure = activeProblem.failure;
                TextView textView = this.lastProblemView;
                if (textView == null) {
                    AppUtils.throwUninitialized("ultimo");
                    throw null;
                }
                Context context = this.context;
                // The failure code is wrapped by wrapLtr before formatting, and the timestamp is
                // rendered as date plus short date.
                textView.setText(context.getString(R.string.diag_ultimo_problema,
                        DateTimeFormatUtils.wrapLtr(failure.cause.code), formatDateTime(failure.timestamp)));
                TextView phrase = this.phraseView;
                if (phrase == null) {
                    AppUtils.throwUninitialized("frase");
                    throw null;
                }
                Context context1 = this.context;
                DiagnosedFailure problemFailure = activeProblem.failure;
                String cause;
                // The phrase is a cause sentence followed by an outcome. Guide failures use a
                // fixed cause string; others get a title from errorTitleDefault with a period
                // appended.
                if (problemFailure.source == EventSource.GUIA) {
                    cause = context1.getString(R.string.diag_guia);
                } else {
                    cause = SecureStore.errorTitleDefault(context1, problemFailure.cause, problemFailure.expires,
                            problemFailure.inUse, problemFailure.total, 4).concat(".");
                }
                String outcome;
                // The outcome depends on state. Not recovered gives diag_sigue. Recovered and
                // uncut gives diag_se_arreglo. Otherwise it gives diag_ya_anda.
                if (!activeProblem.fixed) {
                    outcome = context1.getString(R.string.diag_sigue);
                } else if (problemFailure.uncut) {
                    outcome = context1.getString(R.string.diag_se_arreglo);
                } else {
                    outcome = context1.getString(R.string.diag_ya_anda);
                }
                phrase.setText(new StringBuilder(cause).append(" ").append(outcome).toString());
                View phraseView2 = this.phraseView;
                if (phraseView2 == null) {
                    AppUtils.throwUninitialized("frase");
                    throw null;
                }
                phraseView2.setVisibility(0);
            }
            View changeDate = this.changeDateView;
            if (changeDate == null) {
                AppUtils.throwUninitialized("cambiarFecha");
                throw null;
            }
            // The change-date control is visible (0) only when the date is bad; otherwise it is
            // gone (8).
            changeDate.setVisibility(badDate ? 0 : 8);
            ViewGroup cards = this.cardsContainer;
            if (cards == null) {
                AppUtils.throwUninitialized("tarjetas");
                throw null;
            }
            // Cards and currentCard are cleared before any addCard call, so the first section
            // always starts a fresh card rather than reusing a removed one.
            cards.removeAllViews();
            this.currentCard = null;
            SituationState situationState2 = (SituationState) stateFlow.getValue();
            String tvTitle = this.context.getString(R.string.diag_tarjeta_tv);
            // true forces the device section into its own new card.
            InfoRow addCard = addCard(true, tvTitle, new DeferredTaskRunnable(this, tvTitle, (byte) 18));
            String version = this.context.getString(R.string.diag_v_version, "0.1.4", "5");
            addCard.showMessage(R.string.diag_version, version);
            String model = this.context.getString(R.string.diag_v_modelo, Build.MANUFACTURER + " " + Build.MODEL,
                    Build.VERSION.RELEASE);
            addCard.showMessage(R.string.diag_modelo, model);
            NetworkType simpleAudioProcessor;
            // The MAC row appears only when the network object is a MacKeyPair with a non-null
            // mac; otherwise a connecting note takes its place.
            if (situationState2 != null) {
                simpleAudioProcessor = situationState2.network;
            } else {
                simpleAudioProcessor = null;
            }
            MacKeyPair macKeyPair;
            if (simpleAudioProcessor instanceof MacKeyPair) {
                macKeyPair = (MacKeyPair) simpleAudioProcessor;
            } else {
                macKeyPair = null;
            }
            String mac;
            if (macKeyPair != null) {
                mac = macKeyPair.mac;
            } else {
                mac = null;
            }
            if (mac != null) {
                addCard.reportMacMessage(DateTimeFormatUtils.wrapLtr(mac));
            } else {
                String connecting = this.context.getString(R.string.conectando);
                addCard.addNote(connecting);
            }
            Context context2 = this.context;
            Object memory;
            // The lookup is wrapped so any failure becomes a FailureResult; the row is then
            // omitted instead of aborting the refresh.
            try {
                Object systemService = context2.getSystemService("activity");
                ActivityManager activityManager = (ActivityManager) systemService;
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                memory = Formatter.formatShortFileSize(context2, memoryInfo.availMem);
            } catch (Throwable th) {
                memory = new FailureResult(th);
            }
            String str2 = (String) (memory instanceof FailureResult ? null : memory);
            if (str2 != null) {
                addCard.showMessage(R.string.diag_memoria, str2);
            }
            Context context3 = this.context;
            Object space;
            // Free space in the app's files directory is read the same way, and a failure only
            // drops the row.
            try {
                space = Formatter.formatShortFileSize(context3,
                        new StatFs(context3.getFilesDir().getPath()).getAvailableBytes());
            } catch (Throwable th2) {
                space = new FailureResult(th2);
            }
            String str3 = (String) (space instanceof FailureResult ? null : space);
            if (str3 != null) {
                addCard.showMessage(R.string.diag_espacio, str3);
            }
            String dateText = this.context.getString(situationState2 != null && situationState2.badDate
                    ? R.string.diag_v_fecha_mal : R.string.diag_v_fecha_bien);
            addCard.showMessage(R.string.diag_fecha, dateText);
            Context context4 = this.context;
            String license;
            // The license text comes from the state string. "activa" shows the until date, or a
            // lifetime string when there is none. "pasada" and "suspendida" show fixed texts.
            // "prueba" needs a formatted trialUntil. "vencida" needs the until date. Any other
            // state, or a missing required date, gives no license row.
            if (situationState2 != null) {
                String until = situationState2.until;
                String untilText;
                if (until != null) {
                    untilText = DateTimeFormatUtils.formatStringDate(until);
                    // An empty formatted date counts as absent.
                    if (untilText.length() <= 0) {
                        untilText = null;
                    }
                } else {
                    untilText = null;
                }
                String state = situationState2.state;
                if (state != null) {
                    // The switch goes by hash code and then confirms with equals, so a different
                    // string sharing a hash falls to null.
                    switch (state.hashCode()) {
                        case -1422950654:
                            if (state.equals("activa")) {
                                if (untilText != null) {
                                    license = context4.getString(R.string.diag_v_licencia_hasta, untilText);
                                    break;
                                }
                                license = context4.getString(R.string.lic_ajustes_activa_vida);
                                break;
                            }
                            license = null;
                            break;
                        case -995398468:
                            if (!state.equals("pasada")) {
                                license = null;
                                break;
                            }
                            license = context4.getString(R.string.diag_v_licencia_pasada);
                            break;
                        case -979635247:
                            {
                                if (!state.equals("prueba")) {
                                    license = null;
                                    break;
                                }
                                Number number = situationState2.trialUntil;
                                if (number != null) {
                                    long longValue = number.longValue();
                                    String trialText = DateTimeFormatUtils.formatStringDate(ResultUtils.toDateString(longValue));
                                    if (trialText.length() <= 0) {
                                        trialText = null;
                                    }
                                    if (trialText != null) {
                                        license = context4.getString(R.string.diag_v_licencia_prueba, trialText);
                                        break;
                                    }
                                }
                                license = null;
                                break;
                            }
                        case 29113578:
                            if (!state.equals("suspendida")) {
                                license = null;
                                break;
                            }
                            license = context4.getString(R.string.diag_v_licencia_suspendida);
                            break;
                        case 347436930:
                            if (!state.equals("vencida") || untilText == null) {
                                license = null;
                                break;
                            }
                            license = context4.getString(R.string.diag_v_licencia_vencida, untilText);
                            break;
                        default:
                            license = null;
                            break;
                    }
                } else {
                    license = null;
                }
            } else {
                license = null;
            }
            if (license != null) {
                addCard.showMessage(R.string.diag_licencia, license);
            }
            String connectionTitle = this.context.getString(R.string.diag_tarjeta_conexion);
            // false lets the connection section join the current card, which here is the device
            // card, instead of starting a new one.
            InfoRow addCard2 = addCard(false, connectionTitle, new DeferredTaskRunnable(this, connectionTitle, (byte) 18));
            Context context5 = this.context;
            Coroutines networkType = NetworkSpeedUtils.detectNetworkType(context5);
            String networkText;
            if (networkType instanceof WifiInfo2) {
                // A signal level of 4 or more is excellent, 3 is good, 2 is weak and 0–1 is very
                // weak. A negative level gives no network row.
                int level = ((WifiInfo2) networkType).signalLevel;
                if (level >= 0) {
                    networkText = context5.getString(R.string.diag_v_red_wifi,
                            context5.getString(level >= 4 ? R.string.diag_v_senal_excelente
                            : level == 3 ? R.string.diag_v_senal_buena
                            : level == 2 ? R.string.diag_v_senal_debil : R.string.diag_v_senal_muy_debil));
                } else {
                    networkText = null;
                }
            } else if (networkType instanceof EmptySelection) {
                networkText = context5.getString(R.string.diag_v_red_cable);
            } else {
                networkText = null;
            }
            if (networkText != null) {
                addCard2.showMessage(R.string.diag_red, networkText);
            }
            // When no status is cached and the device has no network, the status becomes SIN_RED.
            // When it is connected, every branch ends at null, so the internet row appears then
            // only when a status was cached.
            ConnectionStatus status = InternetStatus.current();
            if (status == null) {
                if (!ConnectivityUtils.isNetworkConnected(this.context)) {
                    status = noNetwork;
                } else {
                    status = InternetStatus.current();
                    if (status != null) {
                        if (status == noNetwork) {
                            status = null;
                        }
                        if (status == null) {
                            status = ConnectionStatus.ANDA;
                        }
                    } else {
                        status = ConnectionStatus.ANDA;
                    }
                }
                if (status != noNetwork) {
                    status = null;
                }
            }
            if (status != null) {
                // isWorking on the status picks between the working and not-working text.
                String internetText = this.context.getString(status.isWorking() ? R.string.diag_v_anda : R.string.diag_v_no_anda);
                addCard2.showMessage(R.string.diag_internet, internetText);
            }
            ListEntry listEntry = AppState.activeList;
            // The list card and the guide card are added only while a list is active.
            if (listEntry != null) {
                Catalog catalog = AppState.catalog;
                Resources resources = this.context.getResources();
                String listName = PanelStore.listName(listEntry, catalog, resources);
                // true starts a new card titled with the list's name.
                InfoRow addCard3 = addCard(true, listName, new DeferredTaskRunnable(this, listName, (byte) 18));
                addCard3.showMessage(R.string.diag_tipo, listEntry.type == PlaylistType.M3U ? "M3U" : "Xtream");
                EventoReproductor event = (EventoReproductor) AppState.playerEvents.getValue();
                // The state text depends on the event. A ListaWrapper event reads as connected. An
                // EventoFin gives an error title built from its type and failure counts. Any other
                // event, or none, reads as connecting.
                boolean connected = event instanceof ListaWrapper;
                Context context6 = this.context;
                String stateText;
                if (connected) {
                    stateText = context6.getString(R.string.diag_v_conectada);
                } else if (event instanceof EventoFin) {
                    EventoFin eventoFin = (EventoFin) event;
                    EventType eventType = eventoFin.eventType();
                    ContentKind origin = ContentKind.LISTA;
                    Long detail = eventoFin.detail();
                    DiagnosedFailure playbackFailure2 = eventoFin.failure;
                    stateText = SecureStore.buildErrorState(context6, eventType, origin, detail,
                            playbackFailure2 != null ? playbackFailure2.inUse : null,
                            playbackFailure2 != null ? playbackFailure2.total : null, false, false).title;
                } else {
                    stateText = context6.getString(R.string.conectando);
                }
                addCard3.showMessage(R.string.diag_estado, stateText);
                Account session = AppState.currentAccount;
                if (session != null) {
                    AccountInfo accountInfo = session.info;
                    // expiresAt is multiplied by 1000 before formatting, so a value of 1000
                    // becomes 1000000. Zero or less omits the row.
                    long expiresAt = accountInfo.expiry;
                    if (expiresAt > 0L) {
                        Context context7 = this.context;
                        String expiryText = context7.getString(R.string.diag_v_vence,
                                DateTimeFormatUtils.formatLongDate(expiresAt * 1000L));
                        addCard3.showMessage(R.string.diag_cuenta, expiryText);
                    }
                    // The screens row shows active of maximum screens, only when a maximum is set.
                    if (accountInfo.connections > 0) {
                        String screensText = this.context.getString(R.string.diag_v_pantallas,
                                Integer.valueOf(accountInfo.inUse), Integer.valueOf(accountInfo.connections));
                        addCard3.showMessage(R.string.diag_pantallas, screensText);
                    }
                }
                EventoFin endEvent;
                if (event instanceof EventoFin) {
                    endEvent = (EventoFin) event;
                } else {
                    endEvent = null;
                }
                DiagnosedFailure endFailure;
                if (endEvent != null) {
                    endFailure = endEvent.failure;
                } else {
                    endFailure = null;
                }
                // The server row needs both a server id and a server count from the end event's
                // failure.
                if ((endFailure != null ? endFailure.server : null) != null) {
                    Integer serverCount = endFailure.servers;
                    if (serverCount != null) {
                        String serverText = this.context.getString(R.string.diag_v_servidor, endFailure.server, serverCount);
                        addCard3.showMessage(R.string.diag_servidor, serverText);
                    }
                }
                String guideTitle = this.context.getString(R.string.diag_tarjeta_guia);
                // The guide section joins the list card and starts empty. The coroutine launched
                // next on the activity's scope fills it later, after refresh returns.
                InfoRow guideCard = addCard(false, guideTitle, new DeferredTaskRunnable(this, guideTitle, (byte) 18));
                Coroutines.launch(this.context.scope, null, new ActionContinuation(guideCard, this, listEntry, null, (byte) 5), 3);
            }
        }
    }

    /**
     * On the TV layout with a TextView, z switches the label between diag_revisar and
     * error_probando. Otherwise the value text is set to error_probando, or cleared with null when
     * z is false.
     */
    public final void setChecking(boolean z) {
        View view = this.checkButton;
        String charSequence = null;
        if (view == null) {
            AppUtils.throwUninitialized("revisar");
            throw null;
        }
        SettingsUiBuilder settingsUiBuilder = this.screen;
        boolean tvLayout = settingsUiBuilder.tvLayout;
        int checkingText = R.string.error_probando;
        Context context = this.context;
        if (tvLayout && view instanceof TextView) {
            ((TextView) view).setText(context.getString(!z ? R.string.diag_revisar : checkingText));
            return;
        }
        settingsUiBuilder.setValueText(view, z ? context.getString(R.string.error_probando) : charSequence);
    }

    public final void startCheck() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long last = this.lastCheckTime;
        // Run at most once every 30 seconds.
        if (last != 0L && elapsedRealtime - last < 30000L) {
            return;
        }
        // The time is recorded before launching, so calls during the next 30 seconds return early
        // even while the check is still running.
        this.lastCheckTime = elapsedRealtime;
        setChecking(true);
        Coroutines.launch(this.context.scope, null, new BackgroundTask3(this, null, (byte) 3), 3);
    }
}
