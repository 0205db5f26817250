/*
 * Reacts to focus changes on three kinds of views, with the constructor's mode byte picking the
 * branch and the three Object fields holding that branch's collaborators in a fixed role order.
 * Mode 0 forwards the focus state to an optional transformer. On focus gain it also runs a task
 * and reports the first element of the resulting pair to a callback. Mode 1 rewrites a
 * suggestion's text for the new focus state. Mode 3 closes the soft keyboard when the TV search
 * box loses the focus. Any other mode restyles a search result card, reports
 * its selection and animates the section scroller so that the card's section reaches the top.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.nucleo.ui.ScrollSecciones;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * Chooses the onFocusChange branch; only 0 and 1 are named, and every other value falls to the
     * result-card branch.
     */
    public final byte mode;
    public final Object target;
    public final Object source;
    public final Object extra;

    /**
     * Fields are stored as given and their types are checked only by the casts in onFocusChange,
     * so a mode paired with the wrong objects fails there with a ClassCastException.
     */
    public FocusChangeHandler(Object target, Object source, Object extra, byte mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The mode selects which kind of view this listener was attached to.
        switch (this.mode) {
            case 0:
                ObjectTransformer options = (ObjectTransformer) this.target;
                Task task = (Task) this.source;
                FocusCallback host = (FocusCallback) this.extra;
                // The transformer may be null in this mode; the task is used only on focus gain.
                if (options != null) {
                    options.apply(hasFocus);
                }
                if (hasFocus) {
                    // The task runs only on focus gain; a null result means nothing is reported to
                    // the callback.
                    ValuePair pair = (ValuePair) task.execute();
                    if (pair != null) {
                        Object component = pair.first;
                        ((Number) pair.second).intValue();
                        host.onFocused(component);
                    }
                }
                return;
            case 1:
                TextView textView = (TextView) this.target;
                SearchScreen pantalla = (SearchScreen) this.source;
                textView.setText(pantalla.suggestionText((Sugerencia) this.extra, hasFocus));
                return;
            case 3:
                // The TV search box lost the focus: the on-screen keyboard takes over again.
                if (!hasFocus) {
                    ((SearchScreen) this.target).hideSoftKeyboard(false);
                }
                return;
            default:
                ResultViewHolder viewHolderResultado = (ResultViewHolder) this.target;
                ResultsAdapter adapter = (ResultsAdapter) this.source;
                boolean compacto = adapter.compact;
                SearchScreen pantallaDestino = (SearchScreen) this.extra;
                Typeface[] fuentes = FontLoader.fuentes;
                // Semi weight applies only when the card is focused, the list is not compact and
                // the adapter's screen does not show names on posters; losing focus always returns
                // the name to MEDIO.
                FontWeight fontWeight = (hasFocus && !compacto && !adapter.screen.posterNameInside) ? FontWeight.SEMI : FontWeight.MEDIO;
                TextView nombre = viewHolderResultado.name;
                viewHolderResultado.focused = hasFocus;
                FontLoader.aplicar(nombre, fontWeight);
                // Compact lists skip the card focus animation.
                if (!compacto) {
                    StreamCache instancia = StreamCache.INSTANCE;
                    StreamCache.animarFoco(viewHolderResultado.card(), hasFocus);
                }
                if (hasFocus) {
                    // A negative position means the holder no longer maps to an item, so no
                    // selection is reported.
                    int posicion = viewHolderResultado.getBindingAdapterPosition();
                    Integer valueOf = posicion < 0 ? null : posicion;
                    if (valueOf != null) {
                        pantallaDestino.showItemInBanner(adapter.items, valueOf.intValue(), compacto);
                    }
                }
                if (hasFocus) {
                    // Without a section holder on the adapter, the focused section and the
                    // scroller are left untouched.
                    SectionViewHolder viewHolderSeccion = adapter.section;
                    if (viewHolderSeccion != null) {
                        pantallaDestino.lastSection = viewHolderSeccion;
                        ScrollSecciones scrollSecciones = pantallaDestino.sectionsScroll;
                        View vistaViewHolder = viewHolderSeccion.itemView;
                        scrollSecciones.getClass();
                        if (scrollSecciones.getConControl()) {
                            View hijoInterno = scrollSecciones.getChildAt(0);
                            if (hijoInterno != null) {
                                // Height of the viewport inside the scroller's vertical padding.
                                int alturaVisible = (scrollSecciones.getHeight() - scrollSecciones.getPaddingTop()) - scrollSecciones.getPaddingBottom();
                                // Content must reach at least the section top plus one viewport so
                                // the section can be scrolled to the very top; for example, a
                                // viewport of 560 and a section top of 900 need 1460.
                                int top = vistaViewHolder.getTop() + alturaVisible;
                                // Grow the content so the section can be scrolled to the top.
                                if (hijoInterno.getMinimumHeight() < top) {
                                    hijoInterno.setMinimumHeight(top);
                                    // Re-measures at the current width and re-lays out at once, so
                                    // getHeight below already reflects the new minimum height.
                                    hijoInterno.measure(View.MeasureSpec.makeMeasureSpec(hijoInterno.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                                    hijoInterno.layout(hijoInterno.getLeft(), hijoInterno.getTop(), hijoInterno.getRight(), hijoInterno.getTop() + hijoInterno.getMeasuredHeight());
                                }
                                // In the example, 1460 - 560 gives 900, so clamping the section
                                // top of 900 to [0, 900] scrolls it exactly to the top; content
                                // shorter than the viewport gives a negative range, which is held
                                // at 0.
                                int maxScroll = hijoInterno.getHeight() - alturaVisible;
                                if (maxScroll < 0) {
                                    maxScroll = 0;
                                }
                                int destino = MathUtils.clamp(vistaViewHolder.getTop(), 0, maxScroll);
                                // Any running scroll animation is cancelled and cleared first so
                                // two animations never drive the scroll position at once; a new
                                // one starts only when the target differs from the current scroll.
                                ValueAnimator valueAnimator = scrollSecciones.animator;
                                if (valueAnimator != null) {
                                    valueAnimator.cancel();
                                }
                                scrollSecciones.animator = null;
                                if (destino != scrollSecciones.getScrollY()) {
                                    ValueAnimator ofInt = ValueAnimator.ofInt(scrollSecciones.getScrollY(), destino);
                                    // Animates from the current scroll to destino over 150 ms with
                                    // deceleration; the started animator is kept so the next focus
                                    // change can cancel it.
                                    ofInt.setDuration(150L);
                                    ofInt.setInterpolator(new DecelerateInterpolator());
                                    ofInt.addUpdateListener(new AnimationUpdateDispatcher(scrollSecciones, (byte) 9));
                                    ofInt.start();
                                    scrollSecciones.animator = ofInt;
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
