/*
 * Runs one of several live-screen actions on a VivoActivity, picked by the mode byte given at
 * construction, so one Task type can stand for many callbacks. execute switches on mode, reads or
 * changes the activity's fields (category list, guide, sort button, playback state) and usually
 * returns UnitValue.INSTANCE; modes 2 and 4 return a View instead, and mode 10 can return null.
 * Modes 8 and 9 work as a pair through activity.lastStopTime: 8 records where playback stopped and
 * 9 uses that value once to resume.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Objects;

public final class VivoAction implements Task {
    /**
     * Selects the branch in execute; values 0 to 10 each have a case, and any other value opens
     * the guide screen.
     */
    public final byte mode;
    public final VivoActivity activity;

    public VivoAction(VivoActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        // Stays -1 unless mode 8 finds a resumable current channel; -1 is the no-position value
        // that mode 9 rules out with its time >= 0 check.
        long lastStop = -1L;
        switch (this.mode) {
            case 0:
                activity.channelsAdapter.refresh();
                return UnitValue.INSTANCE;
            case 1: {
                ListaTv categories = activity.categoriesList;
                if (categories != null) {
                    // Moves the list back to the position it remembers through getRecordada.
                    categories.scrollAndFocusPosition(categories.getRecordada());
                    return UnitValue.INSTANCE;
                } else {
                    AppUtils.throwUninitialized("cats");
                    throw null;
                }
            }
            case 2: {
                View button = activity.guideIconButton;
                // Gives back the guide button only while it is visible, so callers get null for a
                // hidden or unset button alike.
                return (button != null && button.getVisibility() == View.VISIBLE) ? button : null;
            }
            case 3: {
                String selectedCategory = activity.categoriesAdapter.selectedId;
                if (selectedCategory != null) {
                    // The activity's own selection is cleared before selectCategory runs with the
                    // adapter's key; after that a VivoSetupTask is launched in activity.scope.
                    activity.selectedCategory = null;
                    activity.selectCategory(selectedCategory);
                    Coroutines.launch(activity.scope, null, new VivoSetupTask(activity, null, (byte) 0), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                // ViewStub.inflate takes the stub out of the hierarchy, so on a second run of mode
                // 4 this lookup returns null and the call fails with a NullPointerException; this
                // mode can succeed once per activity layout.
                View inflated = ((ViewStub) activity.findViewById(R.id.sigue_stub)).inflate();
                return (ViewGroup) inflated;
            }
            case 5: {
                CacheOwner cacheOwner = activity.channelGuide;
                if (cacheOwner != null) {
                    // With no selected channel nothing happens, but an unset channelGuide still
                    // fails before this point.
                    StreamItem channel = cacheOwner.selectedChannel;
                    if (channel != null) {
                        activity.showGuideChannels(true);
                        activity.requestPlayback(channel);
                    }
                    return UnitValue.INSTANCE;
                } else {
                    AppUtils.throwUninitialized("guiaCanal");
                    throw null;
                }
            }
            case 6: {
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                activity.showGuideChannels(true);
                return UnitValue.INSTANCE;
            }
            case 7: {
                StreamItem channel = activity.guideChannel;
                if (channel != null) {
                    activity.updatePreviewName(channel);
                    GuideProgramPanel guide = activity.guide;
                    if (guide != null) {
                        // The program guide is re-selected only when it is showing this same
                        // channel's id; the preview name is updated either way.
                        if (AppUtils.equalsNullSafe(guide.currentKeyIfVisible(), channel.id)) {
                            activity.updateGuideSelection(channel);
                        }
                    } else {
                        AppUtils.throwUninitialized("guia");
                        throw null;
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                ActivityConfig current = StreamPlayer.currentChannel;
                if (current != null) {
                    ActivityConfig streamp;
                    // Only a resumable channel is remembered: its id goes to lastStopTime, which
                    // mode 9 plays again; every other case leaves -1.
                    if (current.resumable) {
                        streamp = current;
                    } else {
                        streamp = null;
                    }
                    if (streamp != null) {
                        lastStop = streamp.itemId;
                    }
                }
                activity.lastStopTime = lastStop;
                StreamPlayer.stopPlayback(1);
                activity.setPlaying(false);
                return UnitValue.INSTANCE;
            }
            case 9: {
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                activity.setPlaying(true);
                long time = activity.lastStopTime;
                AppState appState = AppState.INSTANCE;
                ListEntry savedEntry = AppState.currentEntry;
                if (savedEntry != null) {
                    String channelId = savedEntry.id;
                    // Needs both a saved entry id and a recorded position; any earlier resume job
                    // is cancelled first, so only the newest one is kept in activity.resumeJob.
                    if (channelId != null && time >= 0L) {
                        ChannelLoader previousJob = activity.resumeJob;
                        if (previousJob != null) {
                            previousJob.cancel(null);
                        }
                        activity.resumeJob = Coroutines.launch(activity.scope, null,
                                new ChannelSelectJob(activity, channelId, time, null, (byte) 1), 3);
                    }
                }
                // Reset whether or not a job was launched, so a stopped position is used at most
                // once; a second mode 9 with no mode 8 in between launches nothing.
                activity.lastStopTime = -1L;
                return UnitValue.INSTANCE;
            }
            case 10: {
                int defaultIndex = VivoActivity.DEFAULT_INDEX2;
                ChannelOrder selected = AppPreferences.getChannelOrder();
                EnumEntryList orders = ChannelOrder.ALL;
                // The initial capacity comes from sizeOrDefault, with 10 as the fallback.
                ArrayList options = new ArrayList(CollectionUtils.sizeOrDefault(orders, 10));
                ArrayIterator iterator = new ArrayIterator(orders, (byte) 0);
                while (iterator.hasNext()) {
                    ChannelOrder order = (ChannelOrder) iterator.next();
                    ValuePair pair;
                    // Each order maps to a label string and an icon; an ordinal other than 0 or 1
                    // ends execute with null after Failures.noMatchingBranch.
                    switch (order.ordinal()) {
                        case 0:
                            Integer defaultOption = R.string.orden_por_defecto;
                            Integer defaultIcon = R.drawable.ic_lista;
                            pair = new ValuePair(defaultOption, defaultIcon);
                            break;
                        case 1:
                            Integer azOption = R.string.orden_az;
                            Integer azIcon = R.drawable.ic_ordenar;
                            pair = new ValuePair(azOption, azIcon);
                            break;
                        default:
                            Failures.noMatchingBranch();
                            return null;
                    }
                    int first = ((Number) pair.first).intValue();
                    int second = ((Number) pair.second).intValue();
                    String name = Objects.requireNonNull(activity.getString(first));
                    // The current order shows ic_tilde in place of its own icon, which marks the
                    // active choice in the popup.
                    options.add(new TrackOption(name, (order == selected) ? R.drawable.ic_tilde : second, null, 12));
                }
                TextView sortButton = activity.sortButton;
                if (sortButton != null) {
                    ActionDispatcher callbacks = new ActionDispatcher(selected, activity, (byte) 15);
                    SecureStore.showMenuPopup(sortButton, options, false, callbacks);
                    return UnitValue.INSTANCE;
                } else {
                    AppUtils.throwUninitialized("ordenar");
                    throw null;
                }
            }
            default:
                // The stopped flag is set before startActivity, so repeated triggers open
                // GuiaActivity only once.
                if (!activity.stopped) {
                    activity.stopped = true;
                    activity.startActivity(new Intent(activity, GuiaActivity.class));
                }
                return UnitValue.INSTANCE;
        }
    }
}
