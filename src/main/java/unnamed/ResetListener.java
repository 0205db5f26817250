/*
 * Packs about two dozen small deferred actions into one Clock. Each instance stores a target
 * object and a selector byte. call() switches on the byte, casts the object to the type that case
 * expects, and either builds something from it or runs a side effect. Side-effect cases return
 * Unit.INSTANCE. Builder cases return the overlay, interpolator, drawable, animator, iterator,
 * preferences or set they made. The selector must match the object's real type, or the cast throws
 * ClassCastException when call() runs rather than at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.ActivacionActivity;
import app.nucleo.ui.DetalleActivity;
import app.nucleo.ui.IdiomaActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.TiraPosteres;

import com.xenoplayer.tv.R;

import java.util.HashSet;
import java.util.Objects;

import kotlin.Unit;

public final class ResetListener implements Clock {
    /**
     * Target of the action; its required type depends on tipo and is checked only by the cast
     * inside call().
     */
    public final Object valor;
    public final byte tipo;

    // Always selects case 2; the owner is not kept.
    public ResetListener(final Object propietario, final MathUtils valor) {
        super();
        this.tipo = 2;
        this.valor = valor;
    }

    /**
     * General constructor: modo picks the switch case, and any value outside 0 to 23 falls to the
     * default branch, which expects objeto to be another Clock.
     */
    public ResetListener(final Object objeto, final byte modo) {
        super();
        this.tipo = modo;
        this.valor = objeto;
    }

    @Override
    public final Object call() {
        switch (this.tipo) {
            case 23: {
                return this.valor;
            }
            case 22: {
                final ContinueWatchingRow continueWatchingRow = (ContinueWatchingRow)this.valor;
                final Resources resources = continueWatchingRow.resources;
                // The card rectangle is sized from the poster width and height resources. n is one
                // card's width plus the gap, the horizontal step between cards; for example, a
                // 200px poster with a 20px gap gives a step of 220px.
                final float dimension = resources.getDimension(R.dimen.seguir_poster_ancho);
                final float dimension2 = resources.getDimension(R.dimen.seguir_poster_alto);
                final RectF rectF = new RectF(0.0f, 0.0f, dimension, dimension2);
                final View rootView = continueWatchingRow.root;
                final TextView rowTitle = continueWatchingRow.rowTitle;
                final View cardBox = continueWatchingRow.cellBox;
                final TiraPosteres strip = continueWatchingRow.posterStrip;
                final TimeSource timeSource = new TimeSource((byte)15);
                final float n = dimension + resources.getDimension(R.dimen.seguir_hueco);
                final float dimension3 = resources.getDimension(R.dimen.radio_imagen);
                final RowDecorator overlayView = new RowDecorator(rootView, rowTitle, cardBox, strip, timeSource, rectF, n, dimension3);
                final View rootView2 = continueWatchingRow.root;
                // The decorator is added to the root view's overlay so it draws over the row's
                // children, and clearing willNotDraw keeps the root from skipping its own drawing
                // pass. The same decorator is returned so the caller can hold and update it.
                rootView2.getOverlay().add((Drawable)overlayView);
                rootView2.setWillNotDraw(false);
                return overlayView;
            }
            case 21: {
                ViewParent parent;
                // Climbs the ancestors turning off child clipping so the view can draw past its
                // parents' bounds, stopping at the first ScrollView or non-ViewGroup parent. For a
                // view inside a LinearLayout inside a FrameLayout inside a ScrollView, both
                // layouts are changed and the ScrollView keeps clipping.
                for (parent = ((View)this.valor).getParent(); parent instanceof ViewGroup && !(parent instanceof ScrollView); parent = parent.getParent()) {
                    ((ViewGroup)parent).setClipChildren(false);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                return AnimationUtils.loadInterpolator(((ListaTv)this.valor).getContext(), R.interpolator.enfatizado);
            }
            case 19: {
                // True only when the activity's layout contains the idioma_arranque view.
                return ((IdiomaActivity)this.valor).findViewById(R.id.idioma_arranque) != null;
            }
            case 18: {
                final Drawable drawable = ((GuideRowHolder)this.valor).itemView.getContext().getDrawable(R.drawable.logo_reemplazo_placa);
                // mutate() gives this drawable its own state, so later tint or alpha changes on it
                // do not spread to other users of the same resource; cases 11, 8 and 4 do the
                // same.
                final Drawable mutate = drawable.mutate();
                return mutate;
            }
            case 17: {
                // Start padding follows layout direction, so in right-to-left layouts this is the
                // right padding.
                return (float) ((RowController)this.valor).vista.getPaddingStart();
            }
            case 16: {
                final DetalleActivity detalleActivity = (DetalleActivity)this.valor;
                View view = detalleActivity.findViewById(R.id.ficha_avance);
                // Falls back to the quedan view when the layout has no ficha_avance view; either
                // lookup may still return null.
                if (view == null) {
                    view = detalleActivity.findViewById(R.id.quedan);
                }
                View view2;
                // The meta view takes part only when the activity has the info panel; otherwise
                // null is passed on in its place.
                if (detalleActivity.findViewById(R.id.meta) != null) {
                    view2 = detalleActivity.findViewById(R.id.meta);
                }
                else {
                    view2 = null;
                }
                final ViewParent parent2 = detalleActivity.findViewById(R.id.reproducir).getParent();
                // Throws NullPointerException if the play button has no parent, before the
                // animator is built.
                Objects.requireNonNull(parent2);
                final Object[] array = Lists.lista((View)parent2, view, view2).toArray(new View[0]);
                return new ViewFadeAnimator((View[])array);
            }
            case 15: {
                final LongRef bitReader3 = (LongRef)this.valor;
                // A single elapsedRealtime reading, from a monotonic clock that keeps counting
                // during sleep, is written to the reader's mark and to both registry fields, so
                // all three hold the same instant.
                AudioRegistry.inFlightStartTime = bitReader3.value = SystemClock.elapsedRealtime();
                AudioRegistry.lastAttemptTime = bitReader3.value;
                return Unit.INSTANCE;
            }
            case 14: {
                ((ConnectionSession)this.valor).activa.set(true);
                return Unit.INSTANCE;
            }
            case 13: {
                // Each call returns a fresh iterator over valor.
                return ((Iterable)this.valor).iterator();
            }
            case 12: {
                // Mode 0 is private access to the "sincro" preferences file.
                return ((CatalogDatabase)this.valor).context.getSharedPreferences("sincro", 0);
            }
            case 11: {
                final Drawable drawable2 = ((NoSignalView)this.valor).context.getDrawable(R.drawable.logo_reemplazo_video);
                final Drawable mutate2 = drawable2.mutate();
                return mutate2;
            }
            case 10: {
                ((ErrorStateView)this.valor).updateButtons();
                return Unit.INSTANCE;
            }
            case 9: {
                return AnimationUtils.loadInterpolator(((SerieTvPresenter)this.valor).activity, R.interpolator.enfatizado);
            }
            case 8: {
                final Drawable drawable3 = ((BaseViewHolder)this.valor).itemView.getContext().getDrawable(R.drawable.logo_reemplazo_placa);
                final Drawable mutate3 = drawable3.mutate();
                return mutate3;
            }
            case 7: {
                final SearchScreen searchScreen = (SearchScreen)this.valor;
                final EditText campoBuscar = searchScreen.queryField;
                final SearchKeyboard controlTeclado = searchScreen.keyboard;
                // Does nothing when no keyboard controller is attached; otherwise it copies the
                // controller's query into the text field and switches input to that field.
                if (controlTeclado != null) {
                    searchScreen.softKeyboardShown = true;
                    campoBuscar.setText(controlTeclado.query);
                    // Puts the caret after the last character so typing continues the query.
                    campoBuscar.setSelection(campoBuscar.getText().length());
                    campoBuscar.setVisibility(0);
                    final View viewById = searchScreen.root.findViewById(R.id.buscar_campo_tv);
                    // 4 is INVISIBLE, so the TV search field is hidden but keeps its layout space
                    // and nothing around it shifts.
                    viewById.setVisibility(4);
                    // Focus is requested before asking for the soft keyboard, because the input
                    // method attaches to the focused view.
                    campoBuscar.requestFocus();
                    final Object systemService = searchScreen.context.getSystemService("input_method");
                    final InputMethodManager inputMethodManager = (systemService instanceof InputMethodManager) ? ((InputMethodManager)systemService) : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput((View)campoBuscar, 0);
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ((BooleanBox)this.valor).value = true;
                return Unit.INSTANCE;
            }
            case 5: {
                // Collects every list name used by either table. UNION already drops duplicates,
                // and empty tables give an empty set.
                final Cursor rawQuery = ((GuiaDatabase)this.valor).getReadableDatabase().rawQuery("SELECT DISTINCT lista FROM fuente UNION SELECT DISTINCT lista FROM gen", (String[])null);
                final HashSet hashSet;
                try {
                    hashSet = new HashSet();
                    while (rawQuery.moveToNext()) {
                        hashSet.add(rawQuery.getString(0));
                    }
                }
                catch (final Throwable e) {
                    // On failure the cursor is handed to Closeables.cerrar together with the
                    // error, and the error is rethrown. On success the cursor is closed before the
                    // set is returned.
                    Closeables.cerrar(rawQuery, e);
                    throw e;
                }
                rawQuery.close();
                return hashSet;
            }
            case 4: {
                final Drawable drawable4 = ((ProgramInfoView)this.valor).context.getDrawable(R.drawable.logo_reemplazo_video);
                final Drawable mutate4 = drawable4.mutate();
                return mutate4;
            }
            case 3: {
                final AvisosPanel avisosPanel = (AvisosPanel)this.valor;
                final View avisoVersion = avisosPanel.avisoVersion;
                final View child = ((ViewGroup)avisoVersion).getChildAt(0);
                // Each of the three text views gets a ViewMetrics entry with alpha 1.0.
                // avisoVersion must be a ViewGroup, since its first child is taken.
                final ViewMetrics[] array2 = new ViewMetrics[3];
                final float[] alphasIniciales = AnimationChain.ALPHAS_INICIALES;
                final TextView avisoVersionTitulo = avisosPanel.avisoVersionTitulo;
                array2[0] = new ViewMetrics((View)avisoVersionTitulo, new float[] { 1.0f }, false, 32);
                final TextView avisoVersionDetalle = avisosPanel.avisoVersionDetalle;
                array2[1] = new ViewMetrics((View)avisoVersionDetalle, new float[] { 1.0f }, false, 32);
                final TextView avisoInstalar = avisosPanel.avisoInstalar;
                array2[2] = new ViewMetrics((View)avisoInstalar, new float[] { 1.0f }, false, 32);
                final AnimationChain attachSkeleton = AnimationChain.attach(avisoVersion, array2);
                // The animator gets the chain attached to avisoVersion, plus the first child and
                // the three text views it acts on.
                return new ViewStateAnimator(attachSkeleton, new View[] { child, (View)avisoVersionTitulo, (View)avisoVersionDetalle, (View)avisoInstalar });
            }
            case 2: {
                throw null;
            }
            case 1: {
                ((Task)this.valor).ejecutar();
                return Unit.INSTANCE;
            }
            case 0: {
                ((ActivacionActivity)this.valor).enfocarPrimerVisible();
                return Unit.INSTANCE;
            }
            default: {
                // Any selector not listed delegates to the wrapped Clock, drops its result and
                // returns Unit.INSTANCE.
                final Clock clock = (Clock)this.valor;
                clock.call();
                return Unit.INSTANCE;
            }
        }
    }
}
