/*
 * Carries out one small deferred action, chosen by a kind code fixed at construction, when the
 * object is posted to a handler or run directly. Each kind casts the stored target and payload to
 * the types that branch expects, so the constructor call and the kind must agree, or run() throws
 * ClassCastException. Most branches first check that the screen, dialog or player is still in the
 * expected state, because the action may run after focus, visibility or data have changed. Some
 * branches create or run another TaskRunnable: kind 7 posts kind 8 to a handler, and kind 3 runs a
 * nested task while holding a lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.TextoRenglones;

import com.xenoplayer.tv.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

// Runs one of several small deferred actions, chosen by kind.
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run(); any value not listed there reaches the default branch, which
     * treats target as ActionConsumer and payload as ActionItem.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * Fixed to kind 1, the branch that restores focus to a view in the add-list screen.
     */
    public TaskRunnable(View view, AgregarListaActivity agregarListaActivity) {
        this.kind = (byte) 1;
        this.payload = view;
        this.target = agregarListaActivity;
    }

    /**
     * General constructor; the caller must pass a target and payload of the types the chosen kind
     * casts to.
     */
    public TaskRunnable(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AgregarListaActivity activity = (AgregarListaActivity) this.target;
                SearchKeyboard searchKeyboard = (SearchKeyboard) this.payload;
                // Reading the static field makes sure the activity class is initialised.
                Set ignored = AgregarListaActivity.teclasIgnoradas;
                // Gives the on-screen keyboard a focused key only when nothing in the body holds
                // focus, so focus the user has already moved is kept. The header's ATRÁS does not
                // count: it takes the focus when the success screen's focused Cambiar nombre goes.
                if (!activity.cuerpo.hasFocus()) {
                    searchKeyboard.focusKey();
                }
                return;
            }
            case 1: {
                View view = (View) this.payload;
                AgregarListaActivity activity = (AgregarListaActivity) this.target;
                Set ignored = AgregarListaActivity.teclasIgnoradas;
                // A hidden view cannot usefully take focus, and a view that is already focused
                // must not be overridden, so both conditions must hold.
                if (view.isShown() && activity.getCurrentFocus() == null) {
                    view.requestFocus();
                }
                return;
            }
            case 2: {
                AgregarListaActivity activity = (AgregarListaActivity) this.target;
                SourceConfig sourceConfig = (SourceConfig) this.payload;
                Set ignored = AgregarListaActivity.teclasIgnoradas;
                ActivityState activityState = activity.pasoActual;
                // The source is applied only while the activity is on the CELULAR or ERROR step;
                // in any other step the runnable does nothing.
                if (activityState == ActivityState.CELULAR || activityState == ActivityState.ERROR) {
                    // In GUIA mode only the address is tested as a guide; no list is built or
                    // saved.
                    if (activity.modo == ModoAgregar.GUIA) {
                        activity.probarGuia(sourceConfig.address);
                    } else {
                        // Pending edits are saved first, then save-on-exit is switched off and the
                        // form is replaced with the received source, so the new values are not
                        // saved again later.
                        activity.guardarCambios();
                        activity.guardarAlSalir = false;
                        activity.tipoLista = sourceConfig.type;
                        activity.valoresCampos.clear();
                        // The type's ordinal picks which fields to fill: ordinal 0 takes server,
                        // user and password, ordinal 1 takes only the address, and any other
                        // ordinal reports an assertion and stops before a list is built.
                        int ordinal = sourceConfig.type.ordinal();
                        if (ordinal == 0) {
                            activity.valoresCampos.put(SettingKey.SERVIDOR, sourceConfig.server);
                            activity.valoresCampos.put(SettingKey.USUARIO, sourceConfig.user);
                            activity.valoresCampos.put(SettingKey.CLAVE, sourceConfig.password);
                        } else if (ordinal != 1) {
                            Diagnostics.throwAssertion();
                            return;
                        } else {
                            activity.valoresCampos.put(SettingKey.DIRECCION, sourceConfig.address);
                        }
                        ListEntry entry = activity.construirLista();
                        // A non-blank received name replaces the built list's name after trimming
                        // and truncation to 60 characters.
                        if (!TextUtils2.isBlank(sourceConfig.name)) {
                            entry = ListEntry.copy(entry, null, TextUtils2.truncate(60, TextUtils2.trim(sourceConfig.name).toString()), null, 4093);
                        }
                        SharedPreferences preferences = PanelStore.preferences;
                        AppPreferences settings = AppPreferences.INSTANCE;
                        ListEntry listaEditada = activity.listaActual;
                        // The id of the list being edited is passed so that list is not reported
                        // as a duplicate of itself; when nothing is being edited the id is null.
                        ListEntry duplicate = Preferences.findDuplicate(entry, AppState.catalog, listaEditada != null ? listaEditada.id : null);
                        if (duplicate != null) {
                            Resources resources = activity.getResources();
                            String message = ResourceFormatter.getString(activity, R.string.agregar_repetida, new Object[]{PanelStore.displayName(duplicate, AppState.catalog, resources)});
                            LocalHttpServer localHttpServer = activity.servidorCelular;
                            // The duplicate message is handed to the local HTTP server as a
                            // FailureInfo only while that server exists; otherwise the duplicate
                            // is silently dropped.
                            if (localHttpServer != null) {
                                localHttpServer.state = new FailureInfo(message, "", "", null);
                            }
                        } else {
                            StreamPlayer streamPlayer = StreamPlayer.instance;
                            // Any running probe is cancelled before the new list is stored and
                            // tested.
                            StreamPlayer.cancelProbe(3);
                            String listId = AppListStore.INSTANCE.add(entry, new ProbeState(activity.listaInicial)).id;
                            if (entry.type == PlaylistType.XTREAM) {
                                // For XTREAM lists, the entry's first server, if
                                // there is one, is saved as recent.
                                String first = (String) ListUtils.firstOrNull(entry.servers);
                                if (first != null) {
                                    PanelStore.saveRecent(first);
                                }
                            }
                            // The new list's id is stored before probarLista() runs, which lets
                            // that test work on the list just added.
                            activity.listaPendiente = listId;
                            activity.probarLista();
                        }
                    }
                }
                return;
            }
            case 3: {
                CodecHandle codecHandle = (CodecHandle) this.target;
                TaskRunnable task = (TaskRunnable) this.payload;
                // Acquiring the permit may block; it is taken before the lock, so the nested task
                // runs only when both are held, and it runs under the lock after prepare().
                codecHandle.permit.acquireUninterruptibly();
                LockHolder lockHolder = codecHandle.lockHolder;
                try {
                    synchronized (lockHolder.lock) {
                        lockHolder.prepare();
                        task.run();
                    }
                } finally {
                    codecHandle.permit.release();
                }
                return;
            }
            case 4: {
                Context context = (Context) this.target;
                BlockingCondition signal = (BlockingCondition) this.payload;
                // The audio manager is stored in the static field before the signal is opened, so
                // anything released by the signal finds it already set.
                AudioFocusHelper.audioManager = (AudioManager) context.getSystemService("audio");
                signal.open();
                return;
            }
            case 5: {
                CacheManager cacheManager = (CacheManager) this.target;
                // Taking the monitor publishes the latest counter values to this thread.
                synchronized ((DecoderCounters) this.payload) {
                }
                String tag = AppConstants.TAG;
                // Sends the decoder-enabled event (1013) for the player's current state through its
                // analytics.
                DecoderCounters counters = (DecoderCounters) this.payload;
                AnalyticsHub analytics = ((MessageHandler) cacheManager.second).owner.analytics;
                PlaybackSnapshot snapshot = analytics.snapshot();
                analytics.dispatch(snapshot, 1013, listener -> ((AnalyticsListener) listener).onMediaChanged(snapshot, counters));
                return;
            }
            case 6: {
                CacheManager cacheManager = (CacheManager) this.target;
                Format format = (Format) this.payload;
                MessageHandler listener = (MessageHandler) cacheManager.second;
                String tag = AppConstants.TAG;
                // Sends the video input format event (1017) through the player's analytics.
                AnalyticsHub analytics = listener.owner.analytics;
                PlaybackSnapshot snapshot = analytics.snapshot();
                analytics.dispatch(snapshot, 1017, new FormatEvent(snapshot, format, null, (byte) 0));
                return;
            }
            case 7: {
                AudioRoutingListener listener = (AudioRoutingListener) this.target;
                // The routed device is read here, and the route update is posted to the handler as
                // kind 8; nothing is posted when no device is routed.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.payload).getRoutedDevice();
                if (routedDevice != null) {
                    listener.handler.post(new TaskRunnable(listener, routedDevice, (byte) 8));
                }
                return;
            }
            case 8: {
                AudioRoutingListener listener = (AudioRoutingListener) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.payload;
                // The controller is updated only when a route exists and the device differs from
                // the one it last recorded, so repeated reports of the same device cause no extra
                // update.
                if (listener.route != null) {
                    AudioRouteController controller = listener.controller;
                    if (controller != null && !audioDeviceInfo.equals(controller.routedDevice)) {
                        controller.routedDevice = audioDeviceInfo;
                        controller.update(AudioRouteResolver.resolve(controller.context, controller.attributes, audioDeviceInfo));
                    }
                }
                return;
            }
            case 9:
                ((FrameLayout) this.target).removeView((TextoRenglones) this.payload);
                return;
            case 10: {
                AdapterHelper adapterHelper = (AdapterHelper) this.target;
                // The new state is computed from the old one, stored back on the helper, and then
                // the same value is passed on in the posted task.
                Object state = adapterHelper.state = ((HandlerThreadSupplier) this.payload).apply(adapterHelper.state);
                AdapterTask adapterTask = new AdapterTask(adapterHelper, state, (byte) 1);
                MessageHandler poster = (MessageHandler) adapterHelper.poster;
                // Posting is skipped once the poster's looper thread has ended, so the task is not
                // queued to a looper that no longer runs.
                if (poster.handler.getLooper().getThread().isAlive()) {
                    poster.post(adapterTask);
                }
                return;
            }
            case 11: {
                EditText editText = (EditText) this.target;
                BuscarActivity buscarActivity = (BuscarActivity) this.payload;
                int valorInicial = BuscarActivity.VALOR_INICIAL;
                // The keyboard is shown only if the field still has focus when this runs.
                if (editText.hasFocus()) {
                    Object systemService = buscarActivity.getSystemService("input_method");
                    // getClass() throws NullPointerException if the input method service is
                    // missing, before the cast is used.
                    systemService.getClass();
                    ((InputMethodManager) systemService).showSoftInput(editText, 0);
                }
                return;
            }
            case 12: {
                SearchScreen searchScreen = (SearchScreen) this.target;
                TextView textView = (TextView) this.payload;
                View focused = searchScreen.root.findFocus();
                // Focus goes to the text view when nothing is focused or when only the header logo
                // is, so focus the user placed elsewhere is kept.
                if (focused == null || focused.getId() == R.id.cabecera_logo) {
                    textView.requestFocus();
                }
                return;
            }
            case 13: {
                ResultViewHolder searchItemHolder = (ResultViewHolder) this.target;
                SearchScreen searchScreen = (SearchScreen) this.payload;
                StreamItem streamItem = searchItemHolder.getItem();
                // A holder whose item has since been cleared loads no profile.
                if (streamItem != null) {
                    BuscarActivity buscarActivity = (BuscarActivity) searchScreen.host.activity;
                    int valorInicial = BuscarActivity.VALOR_INICIAL;
                    buscarActivity.cargarPerfil(streamItem);
                }
                return;
            }
            case 14: {
                PlaylistState playlistState = (PlaylistState) this.target;
                Uri uri = (Uri) this.payload;
                // The pending flag is cleared before start() runs, so start() sees the state as no
                // longer pending.
                playlistState.pending = false;
                playlistState.start(uri);
                return;
            }
            case 15: {
                CacheManager cacheManager = (CacheManager) this.target;
                Event event = (Event) this.payload;
                ((MediaEventRelay) cacheManager.second).listener.onEvent(event);
                return;
            }
            case 16: {
                ImageView imageView = (ImageView) this.target;
                RoundedImageDrawable drawable = (RoundedImageDrawable) this.payload;
                imageView.setImageDrawable(drawable);
                return;
            }
            case 17: {
                DialogOwner dialogOwner = (DialogOwner) this.target;
                String value = (String) this.payload;
                // The listener is told only while the dialog is still open and the value still
                // matches the expected one (null-safe, so two nulls match); a stale or closed
                // result is dropped.
                if (dialogOwner.dialog.isShowing() && AppUtils.equalsNullSafe(dialogOwner.expected, value)) {
                    dialogOwner.listener.apply(dialogOwner, value);
                }
                return;
            }
            case 18: {
                DialogOwner dialogOwner = (DialogOwner) this.target;
                View view = (View) this.payload;
                // Focus is requested only while the dialog is showing and only when the view lacks
                // it.
                if (dialogOwner.dialog.isShowing() && !view.isFocused()) {
                    view.requestFocus();
                }
                return;
            }
            case 19: {
                StatsEvent statsEvent = (StatsEvent) this.target;
                Task task = (Task) this.payload;
                // Until the stats manager is ready, the event and its task are queued together;
                // neither is handled now.
                if (!StatsManager.ready) {
                    StatsManager.pending.add(new ValuePair(statsEvent, task));
                } else {
                    // Once ready, the event is appended only when stats are enabled and a queue
                    // exists, but the task below runs whether or not it was appended.
                    if (StatsManager.enabled && StatsManager.queue != null) {
                        StatsManager instance = StatsManager.instance;
                        StatsManager.append(CollectionUtils.listOf(statsEvent));
                    }
                    if (task != null) {
                        task.run();
                    }
                }
                return;
            }
            case 20: {
                PlayerCore player = (PlayerCore) this.target;
                PlayerUpdate playerUpdate = (PlayerUpdate) this.payload;
                // Each update subtracts its operation count from the pending total, and the result
                // is applied only when the total reaches zero; for example with 3 pending, an
                // update of 2 leaves 1 and nothing is applied, and a later update of 1 brings it
                // to 0 and applies.
                int remaining = player.pendingOps -= playerUpdate.operations;
                if (playerUpdate.positionSet) {
                    player.pendingPosition = playerUpdate.position;
                    player.pendingFlag = true;
                }
                // A position carried by any update on the way to zero is kept in pendingPosition
                // and pendingFlag until this point.
                if (remaining == 0) {
                    PlaybackInfo playbackStatus = playerUpdate.playbackStatus;
                    Timeline timeline = playbackStatus.timeline;
                    boolean wasEmpty = player.snapshot.timeline.isEmpty();
                    boolean changed = true;
                    int windowIndex = -1;
                    long position = -9223372036854775807L;
                    // When the timeline goes from non-empty to empty, the current window and
                    // position are reset to -1 and 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        player.currentWindow = -1;
                        player.currentPosition = 0L;
                    }
                    // A non-empty timeline is taken as composite, and its child timelines are
                    // assigned to the period holders in order; the counts must match or the check
                    // fails.
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        Checks.check(timelines.size() == player.periodHolders.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((PeriodHolder) player.periodHolders.get(index)).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    if (player.pendingFlag) {
                        boolean bothEmpty = playbackStatus.timeline.isEmpty() && player.snapshot.timeline.isEmpty();
                        boolean samePeriod = playbackStatus.periodId.equals(player.snapshot.periodId);
                        boolean samePosition = playbackStatus.requestedPositionUs == player.snapshot.requestedPositionUs;
                        // No position change is reported when both timelines are empty, or when
                        // the period and the requested start position are both unchanged.
                        if (bothEmpty || (samePeriod && samePosition)) {
                            changed = false;
                        }
                        if (changed) {
                            windowIndex = player.currentWindowIndex();
                            // For a non-ad period in a non-empty timeline, the window position is
                            // the requested position plus the period's offset; for example 5000
                            // plus an offset of 2000 gives 7000. Otherwise the requested position
                            // is used as it is.
                            if (!timeline.isEmpty() && !playbackStatus.periodId.isAd()) {
                                MediaItemHolder periodId = playbackStatus.periodId;
                                long requestedPosition = playbackStatus.requestedPositionUs;
                                Object uid = periodId.uid;
                                Period period = player.period;
                                timeline.getPeriod(timeline.getIndexOfPeriod(uid), period, false);
                                position = requestedPosition + period.positionInWindowUs;
                            } else {
                                position = playbackStatus.requestedPositionUs;
                            }
                        }
                    } else {
                        // Without a pending position, no window or position is reported;
                        // -9223372036854775807 (Long.MIN_VALUE + 1) is passed as the position.
                        windowIndex = -1;
                        position = -9223372036854775807L;
                        changed = false;
                    }
                    // The flag is cleared before the update is applied, so the next batch starts
                    // without a pending position.
                    player.pendingFlag = false;
                    player.applyPlayback(playbackStatus, 1, changed, player.pendingPosition, position, windowIndex, false);
                }
                return;
            }
            case 21:
                ((TaskJob) this.target).attach((MainHandlerContext) this.payload);
                return;
            case 22: {
                PlayerSession playerSession = (PlayerSession) this.target;
                ((PlaylistController) playerSession.holder).stateFor((Uri) this.payload).refresh(true);
                return;
            }
            case 23: {
                TrackHolder trackHolder = (TrackHolder) this.target;
                CacheManager cacheManager = (CacheManager) this.payload;
                // The offset is computed from the base with 0 as its last argument, and the result
                // is stored in the holder's result.
                trackHolder.result.set(trackHolder.computeOffset(cacheManager, trackHolder.base, 0));
                return;
            }
            case 24:
                ((MetricsListener) this.target).onTrackChange((TrackChangeEvent) this.payload);
                return;
            case 25:
                ((MetricsListener) this.target).onNetwork((NetworkEvent) this.payload);
                return;
            case 26:
                ((MetricsListener) this.target).onPlaybackError((PlaybackErrorEvent) this.payload);
                return;
            case 27:
                ((MetricsListener) this.target).onMetrics((PlaybackMetrics) this.payload);
                return;
            case 28:
                ((MetricsListener) this.target).onPlaybackState((PlaybackStateEvent) this.payload);
                return;
            // Every kind not matched above, including any unlisted code, ends here.
            default:
                ((Consumer) this.target).accept(this.payload);
                return;
        }
    }
}
