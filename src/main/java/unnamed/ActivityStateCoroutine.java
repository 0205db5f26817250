/*
 * Coroutine body bound to a VivoActivity, with two modes chosen by the type byte. Type 0 handles
 * an ActivityEvent. If the event names the selected item and its timestamp matches the current or
 * preview channel, it starts a PIN-gated row task. Type 1 handles a PlaybackState2 change. It
 * updates the preview controller and the live preview's focus, spinner, placeholder and title,
 * then refreshes buttons or resets the preview depending on whether a channel is active. invoke
 * builds a fresh instance through create and runs invokeSuspend on it immediately.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.VivoActivity;

// Corrutina que actualiza el estado de VivoActivity
public final class ActivityStateCoroutine extends TaggedNode implements BinaryCallback {
    /**
     * Set by create to the call's argument. invokeSuspend casts it to ActivityEvent or
     * PlaybackState2 according to type.
     */
    public Object input;
    public final VivoActivity activity;
    public final byte type;

    public ActivityStateCoroutine(VivoActivity activity, Continuation continuation, byte type) {
        super(2, continuation);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte type = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        switch (type) {
            case 0: {
                ActivityEvent event = (ActivityEvent) arg1;
                // A new instance holds each argument, so this instance's input is never
                // overwritten by a call.
                ActivityStateCoroutine coroutine = (ActivityStateCoroutine) create((Continuation) arg2, event);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                PlaybackState2 state = (PlaybackState2) arg1;
                ActivityStateCoroutine coroutine = (ActivityStateCoroutine) create((Continuation) arg2, state);
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ActivityStateCoroutine coroutine;
        // Any type other than 0 produces a type-1 instance, so every nonzero value ends up in the
        // playback-state branch.
        switch (this.type) {
            case 0:
                coroutine = new ActivityStateCoroutine(this.activity, continuation, (byte) 0);
                coroutine.input = obj;
                break;
            default:
                coroutine = new ActivityStateCoroutine(this.activity, continuation, (byte) 1);
                coroutine.input = obj;
                break;
        }

        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte type = this.type;
        switch (type) {
            case 0: {
                UnitValue unit = UnitValue.INSTANCE;
                ActivityEvent event = (ActivityEvent) this.input;
                ResultUtils.throwOnFailure(obj);
                // The event is acted on only when the activity is not resuming from background and
                // the event name equals the selected item's id. With no selection, the id compared
                // is null.
                boolean isEqual = !this.activity.resumingFromBackground
                        && AppUtils.equalsNullSafe(event.name, AppState.selected != null ? AppState.selected.id : null);
                if (isEqual) {
                    StreamPlayer player = StreamPlayer.INSTANCE;
                    ActivityConfig channel = StreamPlayer.currentChannel;
                    Long expectedTimestamp = null;
                    // The expected timestamp is the current channel's expiresAt when that channel
                    // exists and is enabled. Otherwise it is the preview channel's id. If neither
                    // exists, the value stays null and nothing happens.
                    ActivityConfig validPlayer = (channel != null) ? (channel.enabled ? channel : (ActivityConfig) null) : null;
                    Long channelTimestamp = (validPlayer != null) ? new Long(validPlayer.expiresAt) : null;
                    if (channelTimestamp == null) {
                        StreamItem previewChannel = this.activity.previewChannel;
                        expectedTimestamp = (previewChannel != null) ? new Long(previewChannel.id) : null;
                    } else {
                        expectedTimestamp = channelTimestamp;
                    }

                    long eventTimestamp = event.timestamp;
                    boolean timestampMatches = expectedTimestamp != null && expectedTimestamp.longValue() == eventTimestamp;
                    if (timestampMatches) {
                        VivoActivity activity = this.activity;
                        PinStore store = PinStore.instance;
                        // The PIN requirement comes from the event item's rule. requirePin receives
                        // that match together with the row-building task.
                        boolean requiresPin = PinStore.matchesItemRuleNow(event.requiresPin);
                        VivoActivity vivoActivity = this.activity;
                        RowBuilderTask task = new RowBuilderTask(vivoActivity, event, (byte) 2);
                        AppUtils.requirePin(activity, requiresPin, new ValueSupplier((byte) 2), task);
                    }
                }
                return unit;
            }
            default: {
                PlaybackState2 sinSenal = PlaybackState2.SIN_SENAL;
                PlaybackState2 nada = PlaybackState2.NADA;
                PlaybackState2 state = (PlaybackState2) this.input;
                ResultUtils.throwOnFailure(obj);
                VivoActivity activity = this.activity;
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                ClipResult previewController = activity.previewController;
                if (previewController != null) {
                    previewController.setState(state);
                    activity.updatePreview();
                    StreamPlayer player = StreamPlayer.INSTANCE;
                    ActivityConfig channel = StreamPlayer.currentChannel;
                    // A missing channel and a disabled channel both count as no channel. That
                    // single flag drives every visibility choice below.
                    boolean hasChannel = channel != null ? channel.enabled : false;
                    PreviewView previewView = activity.previewVivo;
                    if (previewView != null) {
                        TextView titleView = previewView.title;
                        boolean enable = hasChannel && state != nada;
                        previewView.focusView.setFocusable(previewView.focusEnabled && enable);
                        // 0 is View.VISIBLE and 8 is View.GONE. The spinner shows only while
                        // CARGANDO with a channel. The placeholder hides when a channel is active
                        // and the state is not NADA. The title shows only for SIN_SENAL with a
                        // channel.
                        int loadingVisibility = hasChannel && state == PlaybackState2.CARGANDO ? 0 : 8;
                        previewView.reset();
                        previewView.spinner.setVisibility(loadingVisibility);
                        android.view.View placeholderView = previewView.placeholder;
                        int placeholderVisibility = (hasChannel && state != nada) ? 8 : 0;
                        placeholderView.setVisibility(placeholderVisibility);
                        int titleVisibility = hasChannel && state == sinSenal ? 0 : 8;
                        titleView.setVisibility(titleVisibility);
                        // The error text is set for SIN_SENAL even without a channel, in which
                        // case the title stays hidden.
                        if (state == sinSenal) {
                            Context context = titleView.getContext();
                            context.getClass();
                            Context themeContext = titleView.getContext();
                            themeContext.getClass();
                            titleView.setText(SecureStore.errorTitleDefault(context, StreamPlayer.motivo(themeContext), null, null, null, 60));
                        }
                        if (hasChannel) {
                            activity.updateButtons();
                        } else {
                            // Without a channel, the preview channel is cleared and the category
                            // channel refreshed. If the list lacks focus, the preview is reset,
                            // unless the guide is empty; then, as when the list has focus, only
                            // the buttons update.
                            activity.previewChannel = null;
                            activity.updateCategoryChannel();
                            android.view.View listView = activity.channelsList;
                            if (listView != null) {
                                if (!listView.hasFocus()) {
                                    CacheOwner guia = activity.channelGuide;
                                    if (guia != null) {
                                        if (!guia.isEmpty()) {
                                            activity.resetPreview();
                                        } else {
                                            activity.updateButtons();
                                        }
                                    } else {
                                        // Each uninitialized late field (guiaCanal, lista,
                                        // previaVivo, tapa) is reported through
                                        // throwUninitialized. The throw null that follows ends the
                                        // branch under the language's flow rules.
                                        AppUtils.throwUninitialized("guiaCanal");
                                        throw null;
                                    }
                                } else {
                                    activity.updateButtons();
                                }
                            } else {
                                AppUtils.throwUninitialized("lista");
                                throw null;
                            }
                        }
                        return UnitValue.INSTANCE;
                    } else {
                        AppUtils.throwUninitialized("previaVivo");
                        throw null;
                    }
                } else {
                    AppUtils.throwUninitialized("tapa");
                    throw null;
                }
            }
        }
    }
}
