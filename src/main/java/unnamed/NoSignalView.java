/*
 * Fills a full-screen no-signal error panel and keeps its buttons in order. The constructor looks
 * up every child view once. Only when the layout has the side bar does it also add the gradient
 * veil, tie the three buttons to the bar, and set the retry icon, title size and logo clipping.
 * bind reads the current playback failure and end-event time, builds an ErrorState, writes title,
 * detail and code, then chooses and labels one action button beside the retry button. It orders
 * and spaces the two buttons and finally runs restartPlayback (the player's focuses the card; it
 * must not play again, or a dead channel never stays on the card), and findFocusableChild later
 * returns the first visible, focusable button in that row order.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.ImagenEnPlaca;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NoSignalView {
    /**
     * Replaced on every completed bind call with the state the panel is showing; null until bind
     * first runs.
     */
    public ErrorState errorState;
    public ChannelLoader sourceInfo;
    public PlaybackFailure failure;
    /** The reason last bound, so a repeated one need not rebind. */
    public EventType motivo;
    public final AppScope launcher;
    public final FunctionRef repo;
    public final ReproductorTask restartPlayback;
    public final Task defaultAction;
    public final Context context;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView codeView;
    public final TextView actionButton;
    public final TextView retryButton;
    public final ViewGroup buttonRow;
    public final View bar;
    public final ImagenEnPlaca logo;
    public final TextView numberView;
    public final TextView nameView;
    public final TextView clockView;
    public final View column;
    /**
     * True exactly when the layout contains the side bar view; bind tests bar directly for the
     * same condition.
     */
    public final boolean hasBar;
    public final View backButton;
    public final LazyValue lazyValue;
    /** Tells (Boolean) whether this panel is still on screen. */
    public final Task active = new BoundCall(this, (byte) 12);

    /**
     * root must contain the title, detail, code, action, retry and button-row views with these
     * exact types, since they are cast without checks; the bar, logo, number, name, clock, column
     * and back views may be absent and are then null.
     */
    public NoSignalView(View root, AppScope scopedLauncher, FunctionRef repo, ReproductorTask restartPlayback) {
        Task sharedScope = new AccionAviso((byte) 26);

        this.launcher = scopedLauncher;
        this.repo = repo;
        this.restartPlayback = restartPlayback;
        this.defaultAction = sharedScope;

        this.context = root.getContext();

        View findViewById = root.findViewById(R.id.sin_senal_titulo);
        this.titleView = (TextView) findViewById;

        View findViewById2 = root.findViewById(R.id.sin_senal_detalle);
        this.detailView = (TextView) findViewById2;

        View findViewById3 = root.findViewById(R.id.sin_senal_codigo);
        this.codeView = (TextView) findViewById3;

        View findViewById4 = root.findViewById(R.id.sin_senal_accion);
        this.actionButton = (TextView) findViewById4;

        View findViewById5 = root.findViewById(R.id.reintentar);
        this.retryButton = (TextView) findViewById5;

        View findViewById6 = root.findViewById(R.id.sin_senal_botones);
        this.buttonRow = (ViewGroup) findViewById6;

        this.bar = root.findViewById(R.id.sin_senal_barra);
        this.logo = (ImagenEnPlaca) root.findViewById(R.id.sin_senal_logo);
        this.numberView = (TextView) root.findViewById(R.id.sin_senal_num);
        this.nameView = (TextView) root.findViewById(R.id.sin_senal_nombre);
        this.clockView = (TextView) root.findViewById(R.id.sin_senal_reloj);
        this.column = root.findViewById(R.id.sin_senal_columna);

        boolean z = this.bar != null;
        this.hasBar = z;
        View findViewById7 = root.findViewById(R.id.sin_senal_volver);
        this.backButton = findViewById7;

        this.lazyValue = new LazyValue(new BoundCall(this, (byte) 11));

        // Only the layout with the side bar needs the extra styling below.
        if (this.bar != null) {
            // The veil view is used without a null check, so every layout that has the bar must
            // also contain it.
            root.findViewById(R.id.sin_senal_velo).setBackground(new GradientBarDrawable());
            if (findViewById7 != null) {
                findViewById7.addOnLayoutChangeListener(new PivotLayoutListener((byte) 3));
            }
            // The action, retry and speed-test buttons are all tied to the bar in the same way.
            for (TextView textView : (List<TextView>) ArrayUtils.toList(new TextView[]{this.actionButton, this.retryButton, (TextView) root.findViewById(R.id.medir_velocidad)})) {
                UtilsKtx.bindToBar(textView, this.bar);
            }
            TextIconUtils.setCompoundIcon(this.retryButton, R.drawable.ic_actualizar, 18, false, 8);
            FontLoader.applyTextSize(this.titleView, this.context.getResources().getDimensionPixelSize(R.dimen.t_pantalla_renglon));
            ImagenEnPlaca imagenEnPlaca = this.logo;
            if (imagenEnPlaca != null) {
                imagenEnPlaca.setClipToOutline(true);
            }
        }
    }

    public final void bind(EventType motivo, ContentKind contenido) {
        this.motivo = motivo;
        ButtonAction retryAction = ButtonAction.REINTENTAR;
        // Failure and event time come from shared static state at the moment of the call, so bind
        // has to run again after they change for the panel to follow them.
        PlaybackFailure failure = StreamPlayer.currentStatus;
        Object value = AppState.playbackState.getValue();
        Long l = null;
        // A time is passed only when the current playback state is an end event; any other state
        // leaves it null.
        EventoFin eventoFin = value instanceof EventoFin ? (EventoFin) value : null;
        if (eventoFin != null) {
            l = eventoFin.getTime();
        }
        Context context = this.context;
        Integer num2 = failure != null ? failure.usersInUse : null;
        Integer num3 = failure != null ? failure.usersTotal : null;
        Context context3 = this.context;
        // Users in use and total come from the current failure, or are null when there is none;
        // whether network settings can be resolved is passed along so the state can offer that
        // option or not.
        ErrorState errorState = SecureStore.buildErrorState(context, motivo, contenido, l, num2, num3, ConnectivityUtils.canResolveSettings(context3), false);
        this.errorState = errorState;
        this.titleView.setText(errorState.title);
        TextView textView = this.detailView;
        String str = errorState.detail;
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        // Visibility 0 shows the view and 8 removes it from layout, so a null detail takes no
        // space.
        this.detailView.setVisibility(errorState.detail != null ? 0 : 8);
        this.codeView.setText(errorState.code);
        this.codeView.setVisibility(0);
        if (this.bar != null) {
            ViewGroup.LayoutParams layoutParams = this.codeView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            String str2 = errorState.detail;
            Context context4 = this.context;
            // With a detail line the code sits the e2 dimension below it; without one it uses 6
            // dp, for example 12 px at density 2.0.
            int dimensionPixelSize = str2 != null ? context4.getResources().getDimensionPixelSize(R.dimen.e2) : (int) (context4.getResources().getDisplayMetrics().density * 6.0f);
            marginLayoutParams.topMargin = dimensionPixelSize;
            this.codeView.setLayoutParams(marginLayoutParams);
        }
        // First action that is not a plain retry.
        ButtonAction buttonAction;
        Iterator it2 = errorState.actions.iterator();
        while (true) {
            if (!it2.hasNext()) {
                buttonAction = null;
                break;
            }
            ButtonAction candidate = (ButtonAction) it2.next();
            if (candidate != retryAction) {
                buttonAction = candidate;
                break;
            }
        }
        String string;
        if (buttonAction != null) {
            int labelRes;
            // Labels are picked by the action's ordinal, so reordering ButtonAction constants
            // changes which text each action gets.
            switch (buttonAction.ordinal()) {
                case 0:
                    labelRes = R.string.reintentar;
                    break;
                case 1:
                    labelRes = R.string.ajustes_red;
                    break;
                case 2:
                    labelRes = R.string.error_boton_ajustes_fecha;
                    break;
                case 3:
                    labelRes = R.string.error_boton_revisar_lista;
                    break;
                case 4:
                    labelRes = R.string.inicio_sus_listas;
                    break;
                case 5:
                    labelRes = R.string.error_boton_siguiente_canal;
                    break;
                case 6:
                    labelRes = R.string.error_boton_otra_lista;
                    break;
                case 7:
                    labelRes = R.string.error_boton_ver_igual;
                    break;
                case 8:
                    labelRes = R.string.error_boton_liberar;
                    break;
                case 9:
                    labelRes = R.string.error_boton_ahora_no;
                    break;
                case 10:
                    labelRes = R.string.guia_ver_canal_ahora;
                    break;
                default:
                    // If noBranch returns, bind stops here, leaving the buttons, icons and
                    // playback restart untouched.
                    WhenErrors.noBranch();
                    return;
            }
            string = this.context.getString(labelRes);
        } else {
            string = null;
        }
        TextView textView2 = this.actionButton;
        if (string == null) {
            string = "";
        }
        textView2.setText(string);
        if (this.bar != null) {
            // The action is mapped through ActionSwitchMap.ordinals; with no action the index is
            // -1, which falls through to no icon.
            int index = buttonAction == null ? -1 : ActionSwitchMap.ordinals[buttonAction.ordinal()];
            int icon;
            if (index == 1) {
                icon = R.drawable.ico_skip_next;
            } else if (index == 2 || index == 3) {
                icon = R.drawable.ico_playlist_play;
            } else if (index == 4) {
                icon = R.drawable.ico_live_tv;
            } else {
                icon = 0;
            }
            TextView textView3 = this.actionButton;
            // Icon 0 yields no start drawable, which also clears an icon left from a previous
            // bind.
            Drawable a = icon != 0 ? TextIconUtils.createTintedDrawable(textView3, icon, 18, true) : null;
            textView3.setCompoundDrawablesRelative(a, null, null, null);
        }
        this.actionButton.setVisibility(buttonAction != null ? 0 : 8);
        // The listener is replaced on every bind and captures the action chosen this time, which
        // is null while the button is hidden.
        this.actionButton.setOnClickListener(new ClickHandler(buttonAction, this, (byte) 10));
        this.retryButton.setVisibility(errorState.actions.contains(retryAction) ? 0 : 8);
        boolean z = ListUtils.last(errorState.actions) == retryAction;
        TextView textView4 = this.actionButton;
        TextView textView5 = this.retryButton;
        // When retry is the last action it goes first in the row.
        ValuePair order = z ? new ValuePair(textView5, textView4) : new ValuePair(textView4, textView5);
        TextView textView6 = (TextView) order.first;
        TextView textView7 = (TextView) order.second;
        // Only the leading button is moved, and only when it is not already at index 0.
        int indexOfChild = this.buttonRow.indexOfChild(textView6);
        ViewGroup viewGroup = this.buttonRow;
        if (indexOfChild != 0) {
            viewGroup.removeView(textView6);
            viewGroup.addView(textView6, 0);
        }
        // 16 dp converted to pixels, for example 24 px at density 1.5.
        int dimensionPixelSize2 = (int) (16.0f * this.context.getResources().getDisplayMetrics().density);
        int spacing = dimensionPixelSize2;
        // The gap goes on the leading button's end margin only when both buttons are visible, so a
        // lone button has no trailing space; start margins are zeroed on both so nothing from an
        // earlier bind remains.
        int i3 = (textView6.getVisibility() == 0 && textView7.getVisibility() == 0) ? spacing : 0;
        ViewGroup.LayoutParams layoutParams2 = textView6.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) layoutParams2;
        layoutParams3.setMarginEnd(i3);
        layoutParams3.setMarginStart(0);
        textView6.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = textView7.getLayoutParams();
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) layoutParams4;
        layoutParams5.setMarginEnd(0);
        layoutParams5.setMarginStart(0);
        textView7.setLayoutParams(layoutParams5);
        // Runs only at the end of a completed bind, after every view has been updated.
        this.restartPlayback.execute();
    }

    /**
     * Walks the button row in child order and returns the first child that is visible and
     * focusable, or null when none is; since bind moves the leading button to index 0, that button
     * wins whenever it is shown.
     */
    public final View findFocusableChild() {
        View view;
        ViewGroup viewGroup = this.buttonRow;
        Iterable intRange = CollectionsHelper.until(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(intRange, 10));
        Iterator it2 = intRange.iterator();
        while (it2.hasNext()) {
            arrayList.add(viewGroup.getChildAt(((IntIterator) it2).nextInt()));
        }
        Iterator it3 = arrayList.iterator();
        while (true) {
            if (!it3.hasNext()) {
                view = null;
                break;
            }
            view = (View) it3.next();
            if (view.getVisibility() == 0 && view.isFocusable()) {
                break;
            }
        }
        return view;
    }
}
