/*
 * The live screen's guide of one channel (on phones, where the full guide screen is not used):
 * the channel's logo and name, its next programmes in rows (time and title) from the moment
 * given, and a button that plays the channel (action). The channel is item (and selectedChannel);
 * it is empty while no channel is shown. Its programmes load through the guide cache in the
 * screen's scope; pendingUpdate holds the ones that arrived while the rows are being shown.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class CacheOwner {
    /** How many programmes the rows show. */
    public static final int FILAS = 6;

    public final VivoActivity activity;
    public final View root;
    public final ImageView view;
    public final TextView title;
    public final LinearLayout list;
    public StreamItem item;
    public StreamItem selectedChannel;
    /** The rows (one TextView each), FILAS of them. */
    public final ArrayList items = new ArrayList();
    public final ArrayList rows = this.items;
    /** The programmes the rows show. */
    public List loaded = EmptyList.INSTANCE;
    public ValuePair pendingUpdate;
    /** The rows have the focus. */
    public boolean active;
    public boolean loading;
    public ValueAnimator animator;
    public final Runnable action;
    public final Editor editor;

    /** Leaves the rows for the channel list (the left key on a row). */
    public static final class Editor {
        public final Runnable back;

        public Editor(Runnable back) {
            this.back = back;
        }

        public final void startEditing() {
            this.back.run();
        }
    }

    public CacheOwner(View root, VivoActivity activity) {
        this.root = root;
        this.activity = activity;
        this.view = (ImageView) root.findViewById(R.id.guia_canal_logo);
        this.title = (TextView) root.findViewById(R.id.guia_canal_nombre);
        this.list = (LinearLayout) root.findViewById(R.id.guia_canal_filas);
        this.action = () -> {
            StreamItem channel = this.selectedChannel;
            if (channel != null) {
                activity.showGuideChannels(true);
                activity.requestPlayback(channel);
            }
        };
        this.editor = new Editor(() -> activity.showGuideChannels(true));
        root.findViewById(R.id.guia_canal_ver).setOnClickListener(new ClickDispatcher(this, (byte) 7));
        for (int i = 0; i < FILAS; i++) {
            TextView row = new TextView(root.getContext(), null, 0, R.style.Xeno_Boton);
            row.setFocusable(true);
            row.setMaxLines(2);
            row.setOnKeyListener(new KeyDispatcher(this, i, (byte) 0));
            row.setOnFocusChangeListener((v, hasFocus) -> this.active = hasFocus || this.list.hasFocus());
            this.list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.items.add(row);
        }
    }

    public final boolean isEmpty() {
        return this.item == null;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /** Shows channel with no programmes yet; the screen loads them and binds them. */
    public final void show(StreamItem channel) {
        this.item = channel;
        this.selectedChannel = channel;
        this.loading = true;
        this.loaded = EmptyList.INSTANCE;
        this.pendingUpdate = null;
        this.title.setText(channel.name);
        TmdbImageLoader.INSTANCE.load(this.view, channel.logo, this.view.getLayoutParams().width, false, 0, null, 0f, false, 0f, null);
        this.root.setVisibility(View.VISIBLE);
        refreshRows();
    }

    public final void hide() {
        ValueAnimator running = this.animator;
        if (running != null) {
            this.animator = null;
            running.cancel();
        }
        this.item = null;
        this.selectedChannel = null;
        this.loading = false;
        this.loaded = EmptyList.INSTANCE;
        this.root.setVisibility(View.GONE);
    }

    /** The programmes of item that end after time, from the first, in the rows. */
    public final void bind(StreamItem channel, List programs, long time, boolean animate) {
        if (channel != this.item) {
            return;
        }
        ArrayList next = new ArrayList();
        for (Object program : programs) {
            if (((ProgramEntry) program).endTime > time && next.size() < FILAS) {
                next.add(program);
            }
        }
        this.loaded = next;
        this.loading = false;
        refreshRows();
        if (animate) {
            this.list.setAlpha(0f);
            this.list.animate().alpha(1f).setDuration(150L).start();
        }
    }

    public final void refreshRows() {
        for (int i = 0; i < this.items.size(); i++) {
            TextView row = (TextView) this.items.get(i);
            if (i < this.loaded.size()) {
                ProgramEntry program = (ProgramEntry) this.loaded.get(i);
                row.setText(DateTimeFormatUtils.formatShortDate(program.startTime) + "  " + program.title);
                row.setVisibility(View.VISIBLE);
            } else {
                row.setText(i == 0 && this.loading ? "" : i == 0 ? this.root.getContext().getString(R.string.guia_sin_programacion) : "");
                row.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
