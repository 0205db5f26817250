/*
 * Bridges player callbacks and clicks to the PlayerView it was built for, acting directly on that
 * view's members. Track changes use the shared period object and lastKnownPeriod to remember which
 * period last had tracks. This skips the view's n(false) refresh while that same media item is
 * still current.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

public final class PlayerViewListener implements PlayerEventListener, View.OnClickListener, ControlsListener, ControllerCallback
{
    public final Period period;
    public Object lastKnownPeriod;
    public final PlayerView playerView;

    public PlayerViewListener(PlayerView view)
    {
        super();
        this.playerView = view;
        Period created = new Period();
        this.period = created;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height)
    {
        PlayerView view = this.playerView;
        View surface = view.d;
        int sdk = Build.VERSION.SDK_INT;
        // The deferred action is posted only on SDK 34, when the surface is a SurfaceView and the
        // view's F flag is set.
        if (sdk == 34 && surface instanceof SurfaceView && view.F)
        {
            SurfaceSyncHelper syncHelper = (SurfaceSyncHelper) view.f;
            syncHelper.getClass();
            Handler handler = view.o;
            SurfaceView surfaceView = (SurfaceView) surface;
            PlayerViewAction action = new PlayerViewAction(view, (byte) 1);
            handler.post(new SurfaceSyncTask(syncHelper, surfaceView, action));
        }
    }

    @Override
    public final void onCues(CueBatch batch)
    {
        // Cues are dropped when the view has no subtitle view.
        SubtitleView subtitles = this.playerView.i;
        if (subtitles != null)
        {
            subtitles.setCues(batch.cues);
        }
    }

    @Override
    public final void onTracksChanged(TrackGroups tracks)
    {
        PlayerView view = this.playerView;
        Object source = view.s;
        source.getClass();
        Player player = (Player) source;
        Timeline timeline;
        // Without command 17 the timeline is treated as empty, which clears the remembered period.
        if (player.isCommandAvailable(17))
        {
            timeline = player.getCurrentTimeline();
        }
        else
        {
            timeline = Timeline.EMPTY;
        }

        if (timeline.isEmpty())
        {
            this.lastKnownPeriod = null;
        }
        else
        {
            boolean available = player.isCommandAvailable(30);
            Period p = this.period;
            if (available && !player.getCurrentTracks().groups.isEmpty())
            {
                // Records the uid of the current period when command 30 is available and tracks
                // exist; passing true to getPeriod is what fills in the uid.
                this.lastKnownPeriod = timeline.getPeriod(player.getCurrentPeriodIndex(), p, true).uid;
            }
            else
            {
                Object last = this.lastKnownPeriod;
                if (last != null)
                {
                    int index = timeline.getIndexOfPeriod(last);
                    if (index != -1)
                    {
                        int windowIndex = timeline.getPeriod(index, p, false).windowIndex;
                        // The remembered period still exists and belongs to the current media
                        // item, so the refresh below is skipped.
                        if (player.getCurrentMediaItemIndex() == windowIndex)
                        {
                            return;
                        }
                    }

                    this.lastKnownPeriod = null;
                }
            }
        }

        view.n(false);
    }

    @Override
    public final void onEvent(Event event)
    {
        // Event.NONE is ignored, and j runs only when a player is set and its playback state is
        // not 1.
        if (!event.equals(Event.NONE))
        {
            PlayerView view = this.playerView;
            Object source = view.s;
            if (source != null && ((Player) source).getPlaybackState() != 1)
            {
                view.j();
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition)
    {
        int ignored = PlayerView.G;
        PlayerView view = this.playerView;
        // Controls are hidden only when c() returns true and D is set; a missing controls view is
        // tolerated.
        if (view.c() && view.D)
        {
            PlayerControlView controls = view.l;
            if (controls != null)
            {
                controls.hide();
            }
        }
    }

    @Override
    public final void onClick(View clicked)
    {
        int ignored = PlayerView.G;
        PlayerView view = this.playerView;
        view.i();
    }

    @Override
    public final void onRenderedFirstFrame()
    {
        PlayerView view = this.playerView;
        View shutter = view.c;
        if (shutter != null)
        {
            // 4 is View.INVISIBLE. The shutter keeps its space in the layout after the first
            // frame.
            int hidden = 4;
            shutter.setVisibility(hidden);
            if (view.a())
            {
                ImageView image = view.g;
                if (image != null)
                {
                    image.setVisibility(hidden);
                }
            }
            else
            {
                view.b();
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady)
    {
        int ignored = PlayerView.G;
        PlayerView view = this.playerView;
        view.k();
        // When c() and D hold, the controls are hidden and e(false) is skipped; otherwise e(false)
        // runs.
        if (view.c() && view.D)
        {
            PlayerControlView controls = view.l;
            if (controls != null)
            {
                controls.hide();
            }
            return;
        }

        view.e(false);
    }

    @Override
    public final void onPlaybackStateChanged(int state)
    {
        int ignored = PlayerView.G;
        PlayerView view = this.playerView;
        view.k();
        // Unlike the play-when-ready path, m() also runs before the controls decision.
        view.m();
        if (view.c() && view.D)
        {
            PlayerControlView controls = view.l;
            if (controls != null)
            {
                controls.hide();
            }
            return;
        }

        view.e(false);
    }
}
