/*
 * Base state shared by renderers. B sets a stream q, which z reads, shifting buffer and format
 * times by the offset s and tracking the latest read time in u. u starts at Long.MIN_VALUE and is
 * reset to it, and l() reports that state. Subclasses supply A, p and r; the defaults report a
 * camera-motion renderer.
 */
package unnamed;

public abstract class BaseRenderer2 implements MessageTarget {
    public RendererSetup l;
    public int m;
    public PlayerSession n;
    public TimeSource o;
    public byte p;
    public SampleStream q;
    public Format[] r;
    public long s;
    public long t;
    public boolean v;
    public boolean w;
    public MediaItemHolder y;
    public StreamOwner z;
    public final Object i = new Object();
    public final byte j;
    public final FormatHolder k;
    public long u;
    public Timeline x;

    public BaseRenderer2(int type) {
        this.j = (byte) type;
        k = new FormatHolder();
        u = Long.MIN_VALUE;
        x = Timeline.EMPTY;
    }

    /**
     * Combines four flags with 0x80 always set; f(4,0,0,0) gives 0x84, whose low three bits n
     * reads as 4.
     */
    public static int f(int first, int second, int third, int fourth) {
        return first | second | third | 0x80 | fourth;
    }

    /**
     * Reads the low three bits: 4 always passes, 3 only with allowPartial, e.g. 0x83 passes only
     * when allowPartial is true.
     */
    public static boolean n(int support, boolean allowPartial) {
        int level = support & 7;
        return level == 4 || allowPartial && level == 3;
    }

    /**
     * Requires v to be false. u takes start only while still Long.MIN_VALUE, so a tracked read
     * time is kept; x then gets the same arguments after the fields are stored.
     */
    public final void B(Format[] formats, SampleStream stream, long start, long offset, MediaItemHolder holder) {
        DimensionUtils.checkState(!v);
        this.q = stream;
        this.y = holder;
        if (this.u == Long.MIN_VALUE) {
            this.u = start;
        }
        this.r = formats;
        this.s = offset;
        x(formats, start, offset, holder);
    }

    /**
     * Clears v and moves both t and u to the new position; a false skipped is recomputed as
     * whether E returns nonzero before r runs.
     */
    public final void C(long position, boolean flag, boolean skipped) {
        v = false;
        this.t = position;
        u = position;
        if (!skipped) {
            skipped = E(position) != 0;
        }
        r(position, flag, skipped);
    }

    public void D(float first, float second) {}

    /**
     * Passes the position shifted back by offset s, so q must already be set by B.
     */
    public final int E(long position) {
        return q.skipData(position - s);
    }

    /**
     * Gives 0x84 for the camera-motion mime type and 0x80 otherwise, whose low bits are 0.
     */
    public int F(Format format) {
        if ("application/x-camera-motion".equals(format.mimeType)) {
            return f(4, 0, 0, 0);
        }
        return f(0, 0, 0, 0);
    }

    public int G() {
        return 0;
    }

    public boolean H(long position) {
        return false;
    }

    @Override
    public void handleMessage(int type, Object payload) {}

    /**
     * w blocks re-entry while F runs; a null format or a nested call reports support 4.
     */
    public final ExoPlaybackException g(Throwable error, Format format, boolean flag, int code) {
        int support;
        if (format == null || w) {
            support = 4;
        } else {
            w = true;
            try {
                if (false) {
                    throw (ExoPlaybackException) null;
                }
                support = F(format) & 7;
            } catch (ExoPlaybackException ex) {
                support = 4;
            } finally {
                w = false;
            }
        }
        return new ExoPlaybackException(1, error, code, k(), m, format, format == null ? 4 : support, y, flag);
    }

    public void h() {}

    /**
     * With the default o() returning true, p equal to 1 always gives 1000000; any other p gives
     * 10000.
     */
    public long i(long position, long elapsed) {
        if (p == 1 && (o() || m())) {
            return 1000000L;
        }
        return 10000L;
    }

    public MediaClock j() {
        return null;
    }

    public String k() {
        return "CameraMotionRenderer";
    }

    public final boolean l() {
        return u == Long.MIN_VALUE;
    }

    public boolean m() {
        return l();
    }

    public boolean o() {
        return true;
    }

    public void q(boolean first, boolean second) {}

    public void s() {}

    /**
     * Reads z under lock i, then touches the owner's state under the owner's own lock; getClass
     * throws if ownerState is null.
     */
    public final void t() {
        StreamOwner owner;
        synchronized (i) {
            owner = this.z;
        }
        if (owner != null) {
            synchronized (owner.ownerLock) {
                owner.ownerState.getClass();
            }
        }
    }

    public void u() {}

    public void v() {}

    public void w() {}

    public void x(Format[] formats, long start, long offset, MediaItemHolder holder) {}

    public void y() {}

    /**
     * A -4 result with flag 4 resets u and returns -4 only when v is set, otherwise -3. Other -4
     * results shift the buffer time in place by s, e.g. o 500 with s 1000 becomes 1500, and u
     * rises to it. A -5 result rebuilds the holder's format with its s plus the offset, unless it
     * is Long.MAX_VALUE.
     */
    public final int z(FormatHolder holder, DecoderInputBuffer buffer, int flags) {
        int result = q.readData(holder, buffer, flags);
        if (result == -4) {
            if (buffer.getFlag(4)) {
                u = Long.MIN_VALUE;
                return v ? -4 : -3;
            }
            long time = buffer.timeUs += this.s;
            u = Math.max(u, time);
            return result;
        }
        if (result == -5) {
            Format format = (Format) holder.secondary;
            long offset = format.subsampleOffsetUs;
            if (offset != Long.MAX_VALUE) {
                TrackFormatBuilder builder = format.toBuilder();
                builder.subsampleOffsetUs = offset + this.s;
                holder.secondary = new Format(builder);
            }
        }
        return result;
    }

    public abstract void A(long position, long elapsed);

    public abstract void p();

    public abstract void r(long position, boolean flag, boolean skipped);
}
