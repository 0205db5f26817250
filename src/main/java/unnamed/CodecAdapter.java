/*
 * Serves two unrelated roles through the same three fields. The RecyclerView constructor fades a
 * floating header view in and out as the list scrolls or focus moves, using asyncEnabled as its
 * visible flag. createAdapter instead treats recycler and anchorView as HandlerThreadSupplier
 * objects and asyncEnabled as the switch for the MediaCodec mode. The other constructors fill the
 * fields with a name, a list and a flag.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ListaTv;

import java.io.IOException;
import java.util.ArrayList;

public final class CodecAdapter implements CodecFactory {
    public Object recycler;
    public Object anchorView;
    public boolean asyncEnabled;

    public CodecAdapter(RecyclerView recyclerView, View floatingView) {
        super();

        this.recycler = recyclerView;
        this.anchorView = floatingView;

        // Starts hidden to match asyncEnabled's initial false, so the first updateAlpha only acts
        // when the header should appear.
        floatingView.setAlpha(0f);

        ListaTv tv = recyclerView instanceof ListaTv ? (ListaTv)recyclerView : null;
        if (tv != null) {
            ViewGroup.LayoutParams lp = floatingView.getLayoutParams();

            int parsedLimit;
            if (lp != null) {
                int height = lp.height;
                // Non-positive heights such as MATCH_PARENT or WRAP_CONTENT become 0 before going
                // to setDegradeArriba.
                parsedLimit = height > 0 ? height : 0;
            } else {
                parsedLimit = 0;
            }

            tv.setDegradeArriba(parsedLimit);
        }

        recyclerView.addOnScrollListener(new ScrollAttachListener(this, (byte)2));

        final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new FocusChangeListener(this, (byte) 2);
        ViewTreeObserver obs = recyclerView.getViewTreeObserver();
        obs.addOnGlobalFocusChangeListener(focusListener);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver o = v.getViewTreeObserver();
                o.removeOnGlobalFocusChangeListener(focusListener);
                o.addOnGlobalFocusChangeListener(focusListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            }
        });
    }

    @Override
    public CodecHandle createAdapter(DecoderInitInfo initInfo) throws IOException {

        CodecInfo info = (CodecInfo) initInfo.codecInfo;
        String codecName = info.name;
        MediaCodec codec = null;
        CodecHandle adapter = null;

        try {
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            int flags = 0;

            PlaybackSink handle;
            // The MediaHolder path with flag 4 needs both asyncEnabled and API 36 or higher;
            // otherwise a CodecController runs on the thread supplied by anchorView.
            if (this.asyncEnabled && Build.VERSION.SDK_INT >= 36) {

                flags = 4;
                handle = new MediaHolder(codec);
            } else {
                HandlerThread loopHandler = (HandlerThread) ((HandlerThreadSupplier)this.anchorView).get();
                handle = new CodecController(codec, loopHandler);
            }

            HandlerThread asyncHandler = (HandlerThread) ((HandlerThreadSupplier)this.recycler).get();
            // From here on the adapter owns the codec, which decides what the catch block
            // releases.
            adapter = new CodecHandle(codec, asyncHandler, handle, (android.media.LoudnessCodecController) initInfo.cryptoInfo);

            Trace.endSection();

            Surface surface = (Surface) initInfo.surface;

            // Sin superficie: configurar con superficie separada si el códec lo admite
            if (surface == null
                    && ((CodecInfo)initInfo.codecInfo).detachedSurfaceSupported
                    && Build.VERSION.SDK_INT >= 35) {

                flags |= 8;
            }

            adapter.configure((MediaFormat)initInfo.mediaFormat, surface, (MediaCrypto)initInfo.crypto, flags);

            return adapter;
        } catch (Exception e) {
            // Releases exactly one owner, the adapter once it exists and otherwise the bare codec,
            // so the codec is never released twice; the original exception is then rethrown.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }

            throw e;
        }
    }

    /**
     * Shows the header only when the list can scroll up and the focused child, if any, sits below
     * the header; e.g. paddingTop 16 and header height 48 need a focused top of at least 64.
     */
    public void updateAlpha() {

        View view = (View)this.anchorView;
        RecyclerView list = (RecyclerView)this.recycler;

        boolean shouldShow = list.canScrollVertically(-1)
                ? (list.getFocusedChild() == null
                || list.getFocusedChild().getTop() >= list.getPaddingTop() + view.getHeight())
                : false;

        // Returning when the state is unchanged avoids restarting a running fade on every scroll
        // event.
        if (shouldShow == this.asyncEnabled) return;

        this.asyncEnabled = shouldShow;
        view.animate().cancel();

        // A detached view runs no animation, so its alpha is set directly; attached views fade
        // over 120 ms.
        if (!view.isAttachedToWindow()) {
            view.setAlpha(shouldShow ? 1.0f : 0.0f);
        } else {
            view.animate()
                    .alpha(shouldShow ? 1.0f : 0.0f)
                    .setDuration(120L)
                    .getClass();
        }
    }

    public CodecAdapter(String name, ArrayList items, boolean enabled) {
        super();

        this.recycler = name;
        this.anchorView = items;
        this.asyncEnabled = enabled;
    }

    public CodecAdapter() {}
}
