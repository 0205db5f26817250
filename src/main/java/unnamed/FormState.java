/*
 * Holds one of two unrelated payloads, chosen by the constructor. Kind 0 keeps form fields, which
 * are only read by toString. Kind 1 acts as a MediaClock: owner always holds a
 * StandaloneMediaClock, and enableRendererClock may adopt one renderer's clock into mediaClock.
 * Parameter reads and writes then go through that renderer clock and are mirrored into the
 * standalone one. Position comes from whichever clock usesLocalClock selects.
 */
package unnamed;

import java.util.HashMap;

// kind 0: datos del formulario; kind 1: reloj de medios (del renderer o propio).
public final class FormState implements MediaClock {
    public final byte kind;
    public final Object source;
    public final Object owner;
    public boolean usesLocalClock;
    public Object lastRenderer;
    public Object mediaClock;
    public boolean ready;

    public FormState(PlaylistType owner, HashMap source, ListEntry lastRenderer, boolean usesLocalClock, EventoFin mediaClock, boolean ready) {
        this.kind = 0;
        this.owner = owner;
        this.source = source;
        this.lastRenderer = lastRenderer;
        this.usesLocalClock = usesLocalClock;
        this.mediaClock = mediaClock;
        this.ready = ready;
    }

    /**
     * Kind 1 starts with no renderer clock, so parameter calls fall back to the standalone clock
     * until enableRendererClock finds one.
     */
    public FormState(PlaybackParametersListener source, Clock clock) {
        this.kind = 1;
        this.source = source;
        this.owner = new StandaloneMediaClock(clock);
        this.usesLocalClock = true;
    }

    @Override
    public boolean hasSkippedSilenceSinceLastCall() {
        if (usesLocalClock) {
            return false;
        }
        MediaClock clock = (MediaClock) mediaClock;
        return clock.hasSkippedSilenceSinceLastCall();
    }

    /**
     * Renderers without a clock are ignored, and enabling the already adopted clock again changes
     * nothing. A second, different clock throws instead of replacing the first. A newly adopted
     * clock first receives the standalone clock's parameters, so both start from the same values.
     */
    public void enableRendererClock(BaseRenderer renderer) throws ExoPlaybackException {
        MediaClock rendererMediaClock = renderer.getMediaClock();
        if (rendererMediaClock != null) {
            MediaClock clock = (MediaClock) mediaClock;
            if (rendererMediaClock != clock) {
                if (clock != null) {
                    IllegalStateException e = new IllegalStateException("Multiple renderer media clocks enabled.");
                    throw new ExoPlaybackException(2, e, 1000);
                }
                mediaClock = rendererMediaClock;
                lastRenderer = renderer;
                rendererMediaClock.setPlaybackParameters(((StandaloneMediaClock) owner).playbackParameters);
            }
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        MediaClock clock = (MediaClock) mediaClock;
        return clock != null ? clock.getPlaybackParameters() : ((StandaloneMediaClock) owner).playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock clock = (MediaClock) mediaClock;
        if (clock != null) {
            clock.setPlaybackParameters(playbackParameters);
            // Reads back what the renderer clock actually kept, so the standalone clock stores the
            // accepted value rather than the requested one.
            playbackParameters = ((MediaClock) mediaClock).getPlaybackParameters();
        }
        ((StandaloneMediaClock) owner).setPlaybackParameters(playbackParameters);
    }

    @Override
    public long getPositionUs() {
        if (usesLocalClock) return ((StandaloneMediaClock) owner).getPositionUs();
        else {
            MediaClock clock = (MediaClock) mediaClock;
            return clock.getPositionUs();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "Formulario(tipo=" + owner + ", campos=" + ((HashMap) source).keySet() + ", " + "editada=" + (lastRenderer != null ? ((ListEntry) lastRenderer).name : null) + ", tarjeta=" + usesLocalClock + ", " + "falla=" + mediaClock + ")";
            default:
                return super.toString();
        }
    }
}
