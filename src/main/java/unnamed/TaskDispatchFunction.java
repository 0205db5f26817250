/*
 * Bundles several unrelated two-argument callbacks into one BinaryCallback, where the byte type
 * picks which body runs and receiver supplies the object that body works on. Cases 1, 2 and 3 are
 * focus-search handlers: each takes the focused View and an Android focus direction and returns
 * the View that should get focus, or null when it has no pick. Case 0 passes a File and an int to
 * UpdateManager.checkFile, and the default body passes a Format and an int to
 * androidx.media3.decoder.ffmpeg.b.a. Case 4 feeds timestamp pairs into a TsSwitchTracker to
 * decide whether content repeated across a reconnection is discarded. Case 5 records a value for
 * the current channel of a StreamPlayer in two shared caches.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.nucleo.ui.AgregarListaActivity;

import com.xenoplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Every instance carries one receiver and one type, and invoke casts both arguments and the
 * receiver to the classes the chosen body expects, so an instance whose type and receiver do not
 * belong together fails with ClassCastException at the first cast.
 */
public final class TaskDispatchFunction extends FunctionBase implements BinaryCallback, Function2 {
    /**
     * Fixed at construction; values 0 to 5 select a body and any other value falls through to the
     * default body.
     */
    public final byte type;

    /**
     * The first six parameters go unchanged to FunctionBase; receiver is later cast to a different
     * class for each type, so callers must pair receiver and type consistently.
     */
    public TaskDispatchFunction(int arity, Object receiver, Class owner, String name, String descriptor, int flags, byte type) {
        super(arity, receiver, owner, name, descriptor, flags);
        this.type = type;
    }

    /**
     * Returns a focus target View, a helper's result, null, or UnitValue.INSTANCE for the bodies
     * that work only through side effects.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // The kind selects which bound receiver and behaviour this function stands for.
        byte kind = this.type;
        // Shared position counter; cases 2 and 3 use it as a running index, and it starts at 0 on
        // every call.
        int index = 0;
        switch (kind) {
            case 0:
                {
                    File file = (File) first;
                    int direction = ((Number) second).intValue();
                    // Calling getClass() on an argument or the receiver here and in the other
                    // bodies only throws NullPointerException early when that value is null.
                    file.getClass();
                    ((UpdateManager) this.receiver).getClass();
                    // The receiver is only null-checked; esDeEstaApp is static and gets the file and
                    // the int taken from the second argument.
                    return UpdateManager.esDeEstaApp(file, direction);
                }
            case 1:
                {
                    View view = (View) first;
                    // Android focus directions apply here: 33 is View.FOCUS_UP, 130
                    // View.FOCUS_DOWN, 17 View.FOCUS_LEFT and 66 View.FOCUS_RIGHT; any other value
                    // ends in the branches that keep focus or return null.
                    int direction = ((Number) second).intValue();
                    view.getClass();
                    AgregarListaActivity activity = (AgregarListaActivity) this.receiver;
                    Set ignoredKeys = AgregarListaActivity.teclasIgnoradas;
                    // The header logo splits the handler: moves away from the logo are handled at
                    // the end, and every other view goes through the grid and side-column logic
                    // below.
                    View headerLogo = activity.findViewById(R.id.cabecera_logo);
                    View reserve;
                    if (view != headerLogo) {
                        FocusTarget2 campo = activity.campoActual;
                        // Without a current field there is no grid to navigate, so the search
                        // returns null.
                        if (campo == null) {
                            return null;
                        }
                        // An unfocusable or hidden logo is replaced by the focused view, so moves
                        // that would land on the logo keep focus where it is.
                        if (!headerLogo.isFocusable() || !headerLogo.isShown()) {
                            headerLogo = null;
                        }
                        if (headerLogo == null) {
                            headerLogo = view;
                        }
                        View body = activity.cuerpo;
                        // cuerpo must be set before any focus search; the helper throws, and throw
                        // null only marks that the branch ends there.
                        if (body == null) {
                            AppUtils.throwUninitialized("cuerpo");
                            throw null;
                        }
                        int rtl;
                        // 1 is View.LAYOUT_DIRECTION_RTL.
                        if (body.getLayoutDirection() == 1) {
                            rtl = 1;
                        } else {
                            rtl = 0;
                        }
                        // Left/right key codes swap when the layout is right-to-left.
                        int outerKey = 66;
                        // In a left-to-right layout innerKey is FOCUS_RIGHT and outerKey
                        // FOCUS_LEFT; a right-to-left layout swaps both.
                        int innerKey = rtl != 0 ? 17 : 66;
                        if (rtl == 0) {
                            outerKey = 17;
                        }
                        View body2 = activity.cuerpo;
                        if (body2 == null) {
                            AppUtils.throwUninitialized("cuerpo");
                            throw null;
                        }
                        // The side panel's children are collected in layout order, and only the
                        // focusable ones with VISIBLE (0) visibility are kept; that list is the
                        // vertical column that up and down step through further on.
                        ViewGroup sideContent = (LinearLayout) body2.findViewById(R.id.lado_contenido);
                        List flat;
                        if (sideContent != null) {
                            // The range covers every child index from 0 to the child count, and
                            // the iterator's pending flag ends the loop.
                            IntRange2 range = MathUtils.range(0, sideContent.getChildCount());
                            ArrayList children = new ArrayList<>(CollectionUtils.collectionSize(range, 10));
                            Iterator iterator = range.iterator();
                            while (true) {
                                IntRangeIterator it = (IntRangeIterator) iterator;
                                if (!it.pending) {
                                    break;
                                }
                                children.add(sideContent.getChildAt(it.nextInt()));
                            }
                            ArrayList focusables = new ArrayList<>();
                            flat = focusables;
                            int count = children.size();
                            int idx = 0;
                            while (idx < count) {
                                Object child = children.get(idx);
                                idx++;
                                View childView = (View) child;
                                if (childView.isFocusable() && childView.getVisibility() == 0) {
                                    focusables.add(child);
                                }
                            }
                        } else {
                            flat = null;
                        }
                        if (flat == null) {
                            // Without a side panel the column falls back to SharedEmptyList.i, so the indexOf
                            // and isEmpty calls below need no null checks.
                            flat = SharedEmptyList.i;
                        }
                        View body3 = activity.cuerpo;
                        if (body3 == null) {
                            AppUtils.throwUninitialized("cuerpo");
                            throw null;
                        }
                        View ojo = body3.findViewById(R.id.campo_ojo);
                        // The eye field counts as a target only while it is VISIBLE.
                        if (ojo == null || ojo.getVisibility() != 0) {
                            ojo = null;
                        }
                        // rows is a list of rows, and each row is a list of views, built from the
                        // current field.
                        List rows = AgregarListaActivity.vistasNavegables(campo);
                        reserve = activity.vistaSiguiente;
                        // A stored vistaSiguiente is kept only if some row still contains it.
                        // Otherwise, or when none is stored, the first view of campo.teclas
                        // takes its place, so a return into the grid lands on a view the grid
                        // holds.
                        if (reserve != null) {
                            // break found skips the reset. Leaving the empty block, which happens
                            // when rows is empty or no row holds the view, clears reserve so the
                            // default below applies.
                            found: {
                                empty: {
                                    if (!rows.isEmpty()) {
                                        Iterator iterator = rows.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break empty;
                                            }
                                        } while (!((List) iterator.next()).contains(reserve));
                                        break found;
                                    }
                                }
                                reserve = null;
                            }
                            if (reserve == null) {
                                reserve = (View) ListUtils.first(campo.teclas);
                            }
                        } else {
                            reserve = (View) ListUtils.first(campo.teclas);
                        }
                        // From the eye field, down enters the grid at reserve, up falls through to
                        // the header logo at the end, and any other direction keeps focus.
                        if (view == ojo) {
                            if (direction != 33) {
                                if (direction != 130) {
                                    return view;
                                }
                                return reserve;
                            }
                        } else {
                            // A negative index means the view is not in the side column and must
                            // be looked up in the grid rows.
                            int indexOf = flat.indexOf(view);
                            View edge;
                            if (indexOf < 0) {
                                // The first row holding the view wins; a view found neither in the
                                // column nor in any row gets null.
                                Iterator iterator = rows.iterator();
                                int rowIndex = 0;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        rowIndex = -1;
                                        break;
                                    }
                                    if (((List) iterator.next()).contains(view)) {
                                        break;
                                    }
                                    rowIndex++;
                                }
                                if (rowIndex < 0) {
                                    return null;
                                }
                                List rowList = (List) rows.get(rowIndex);
                                // The keys run left to right in either direction and the side
                                // column stands at the layout's end, so edge becomes the row's key
                                // next to the column and reserve is reused as the row's other end.
                                // For example, a row [a, b, c] gives edge c and end a
                                // left-to-right, and edge a and end c right-to-left.
                                edge = (View) (rtl != 0 ? ListUtils.first(rowList) : ListUtils.last(rowList));
                                reserve = (View) (rtl != 0 ? ListUtils.last(rowList) : ListUtils.first(rowList));
                                // Up from the top row goes to the eye field when it is visible,
                                // otherwise to the header logo.
                                if (direction == 33 && rowIndex == 0) {
                                    if (ojo == null) {
                                        return headerLogo;
                                    }
                                    return ojo;
                                }
                                // Down from the last row keeps focus on the view instead of
                                // leaving the grid.
                                if (direction == 130 && rowIndex == rows.size() - 1) {
                                    return view;
                                }
                                // innerKey pressed on edge crosses into the side column, or wraps
                                // to the row's other end when the column is empty.
                                if (direction == innerKey && view == edge) {
                                    if (flat.isEmpty()) {
                                        return reserve;
                                    }
                                    // Rows 0 and 1 map to the first column entry and later rows to
                                    // the second, clamped to the last entry: rowIndex 4 with a
                                    // one-entry column gives min(0, 1) = 0.
                                    return (View) flat.get(Math.min(flat.size() - 1, rowIndex < 2 ? 0 : 1));
                                }
                                // outerKey pressed on the row's other end wraps to edge; every
                                // other move inside the grid returns null.
                                if (direction == outerKey && view == reserve) {
                                    return edge;
                                }
                                return null;
                            }
                            // Inside the side column, outerKey goes back into the grid at the
                            // reserved view.
                            if (direction == outerKey) {
                                return reserve;
                            }
                            if (direction != 33) {
                                // Down moves to the next column entry; past the last entry
                                // getOrNull yields null and focus stays on the view.
                                if (direction == 130) {
                                    indexOf++;
                                    edge = (View) ListUtils.getOrNull(indexOf, flat);
                                    if (edge == null) {
                                        return view;
                                    }
                                    return edge;
                                }
                                return view;
                            }
                            // Up moves to the previous entry; from the first entry control reaches
                            // the final return and goes to the header logo.
                            if (indexOf != 0) {
                                indexOf--;
                                return (View) flat.get(indexOf);
                            }
                        }
                        return headerLogo;
                    }
                    // From the header logo only down moves, to vistaAnterior when it is shown and
                    // focusable, otherwise null; any other direction keeps focus on the logo.
                    if (direction == 130) {
                        reserve = activity.vistaAnterior;
                        if (reserve != null && reserve.isShown() && reserve.isFocusable()) {
                            return reserve;
                        }
                        return null;
                    }
                    return view;
                }
            case 2:
                {
                    View view = (View) first;
                    int direction = ((Number) second).intValue();
                    view.getClass();
                    SearchScreen screen = (SearchScreen) this.receiver;
                    screen.getClass();
                    // Only vertical moves are handled; every other direction returns null.
                    if (direction == 33 || direction == 130) {
                        // Only sections whose isVisibleWithItems is true take part, so stepping up
                        // or down skips the other sections.
                        Iterable iterable = screen.sections;
                        ArrayList sections = new ArrayList<>();
                        for (Object section : iterable) {
                            Object item;
                            Object copy = item = section;
                            if (((SectionViewHolder) item).isVisibleWithItems()) {
                                sections.add(copy);
                            }
                        }
                        // index ends at the position of the visible section whose itemView matches
                        // the focused view according to ResultUtils.isSameView, or at -1 when none
                        // does.
                        int size = sections.size();
                        int k = 0;
                        while (true) {
                            if (k >= size) {
                                index = -1;
                                break;
                            }
                            Object candidate = sections.get(k);
                            k++;
                            if (ResultUtils.isSameView(view, ((SectionViewHolder) candidate).itemView)) {
                                break;
                            }
                            index++;
                        }
                        if (index >= 0) {
                            // Up takes the previous section and down the next; getOrNull gives
                            // null past either end, so moving beyond the first or last section
                            // returns null.
                            SectionViewHolder neighbor = (SectionViewHolder) ListUtils.getOrNull(direction == 33 ? index - 1 : index + 1, sections);
                            if (neighbor != null) {
                                ArrayList<View> focusables = new ArrayList<>();
                                // The neighbour's list view is asked for its focusables in the
                                // move direction, and the first one wins, or null when it has
                                // none.
                                neighbor.listView.addFocusables(focusables, direction);
                                return (View) ListUtils.firstOrNull(focusables);
                            }
                        }
                    }
                    return null;
                }
            case 3:
                {
                    View view = (View) first;
                    int direction = ((Number) second).intValue();
                    view.getClass();
                    HomeRowsBinder binder = (HomeRowsBinder) this.receiver;
                    ViewGroup container = binder.container;
                    if (direction == 33 || direction == 130) {
                        // Climb to the direct child of the container that holds the focused view.
                        while (true) {
                            // The climb yields null when it runs out of parents, or when a parent
                            // is not a View, before reaching the container.
                            if (view == null) {
                                view = null;
                                break;
                            }
                            ViewParent parent = view.getParent();
                            if (parent == binder.container) {
                                break;
                            }
                            if (parent instanceof View) {
                                view = (View) parent;
                                continue;
                            }
                            view = null;
                        }
                        if (view != null) {
                            // The container's children are listed and only the VISIBLE ones are
                            // kept, so rows that are gone or invisible are skipped when stepping.
                            IntRange2 range = MathUtils.range(0, container.getChildCount());
                            ArrayList children = new ArrayList<>(CollectionUtils.collectionSize(range, 10));
                            Iterator iterator = range.iterator();
                            while (true) {
                                IntRangeIterator it = (IntRangeIterator) iterator;
                                if (!it.pending) {
                                    break;
                                }
                                children.add(container.getChildAt(it.nextInt()));
                            }
                            ArrayList visible = new ArrayList<>();
                            int count = children.size();
                            while (index < count) {
                                Object child = children.get(index);
                                index++;
                                if (((View) child).getVisibility() == 0) {
                                    visible.add(child);
                                }
                            }
                            // The climbed view is a direct child, so a focus anywhere inside a row
                            // still finds that row's position.
                            int indexOf = visible.indexOf(view);
                            if (indexOf >= 0) {
                                // The previous visible row is taken for up and the next for down;
                                // at either end there is no neighbour and null is returned.
                                View neighbor = (View) ListUtils.getOrNull(direction == 33 ? indexOf - 1 : indexOf + 1, visible);
                                if (neighbor != null) {
                                    ArrayList<View> focusables = new ArrayList<>();
                                    neighbor.addFocusables(focusables, direction);
                                    return (View) ListUtils.firstOrNull(focusables);
                                }
                            }
                        }
                    }
                    return null;
                }
            case 4:
                {
                    // pendingAction is set to CORTAR on the paths whose log reports repeated
                    // content being discarded, and to PASAR on the paths where nothing is
                    // discarded.
                    SwitchMode cortar = SwitchMode.CORTAR;
                    SwitchMode pasar = SwitchMode.PASAR;
                    // firstValue is compared against values stored in the saved table; secondValue
                    // is both the lookup key and the timestamp given to matchTimestamp, and a
                    // negative secondValue never reaches matching.
                    long firstValue = ((Number) first).longValue();
                    long secondValue = ((Number) second).longValue();
                    TsSwitchTracker j = (TsSwitchTracker) this.receiver;
                    Double zeroValue = 0.0;
                    TaskRunner2 listener = j.listener;
                    ObjectTransformer log = j.log;
                    LongRingBuffer saved = j.previousTable;
                    // Without a saved table from the earlier connection nothing is compared and
                    // the call has no effect.
                    if (saved != null) {
                        SwitchMode state = j.state;
                        SwitchMode retener = SwitchMode.RETENER;
                        Long matched = null;
                        // In the RETENER state each call counts one more sample until a
                        // pendingAction is chosen; once one is set, later calls in this state do
                        // nothing.
                        if (state == retener) {
                            if (j.pendingAction == null) {
                                j.matchedFrames++;
                                // Matching needs both a non-negative current timestamp and a known
                                // firstPcr.
                                if (secondValue >= 0L && j.firstPcr >= 0L) {
                                    matched = j.matchOffset(saved, firstValue, secondValue);
                                }
                                if (matched != null) {
                                    // Timestamps wrap at 33 bits.
                                    long offset = saved.lastTime - matched & 0x1ffffffffL;
                                    long wrapped = DimensionUtils.unwrapDelta(offset, secondValue);
                                    // A shift larger than 16200000 in either direction is not
                                    // accepted as a match: no offset is stored and everything
                                    // passes, and strict mode skips the log and the event.
                                    if (Math.abs(wrapped) > 16200000L) {
                                        if (j.resyncing) {
                                            j.pendingAction = pasar;
                                        } else {
                                            log.apply2("no se pudo comparar con la conexi\u00f3n anterior (desfase irreal de "
                                                    + DimensionUtils.formatSeconds(wrapped) + " s): sigue sin descartar nada");
                                            j.emitEvent(new ResultRecord("sin_coincidencia", 0.0, null, null, "huellas_distintas", 8));
                                            j.pendingAction = pasar;
                                        }
                                    } else {
                                        // A plausible match fixes the clock offset between the two
                                        // connections and marks a switch as pending.
                                        j.referenceClock = offset;
                                        j.pendingSwitch = true;
                                        // lag compares the offset with firstPcr; a positive lag
                                        // leads to the branch that discards repeated content,
                                        // while zero or below leads to the branch that discards
                                        // nothing.
                                        long lag = DimensionUtils.unwrapDelta(offset, j.firstPcr);
                                        String description;
                                        // The wording reports the same shifted clock with the
                                        // absolute matched value when lagDelta is positive, and
                                        // another clock otherwise.
                                        if (j.lagDelta > 0L) {
                                            description = Strings.join("el mismo reloj corrido ", DimensionUtils.formatSeconds(Math.abs(matched.longValue())), " s");
                                        } else {
                                            description = "otro reloj";
                                        }
                                        // When there is no overlap, strict mode notifies the
                                        // listener instead of logging, and both paths choose
                                        // PASAR.
                                        if (lag <= 0L) {
                                            if (j.resyncing) {
                                                listener.call();
                                            } else {
                                                log.apply2("la conexi\u00f3n nueva (" + description
                                                        + ") empieza despu\u00e9s de lo \u00faltimo que se vio: no repite nada");
                                                // The event carries the gap in seconds computed from
                                                // -lag, which is not negative on this path.
                                                j.emitEvent(new ResultRecord("no_repite", 0.0, zeroValue, TsSwitchTracker.ticksToSeconds(-lag), null, 16));
                                            }
                                            j.pendingAction = pasar;
                                        } else {
                                            // When there is overlap, only the log text depends on
                                            // strict mode; both paths choose CORTAR.
                                            j.otherClock = true;
                                            log.apply2(j.resyncing ? Strings.join("el servidor repiti\u00f3 ", DimensionUtils.formatSeconds(lag),
                                                    " s dentro de la misma conexi\u00f3n: se descarta lo repetido")
                                                    : Strings.join("la conexi\u00f3n nueva (", description,
                                                    ", se reconoci\u00f3 un cuadro) empieza ", DimensionUtils.formatSeconds(lag),
                                                    " s antes de lo \u00faltimo que se vio: se descarta lo repetido"));
                                            j.pendingAction = cortar;
                                        }
                                    }
                                } else if (j.resyncing && j.matchedFrames >= 5 && !j.candidatePending) {
                                    listener.call();
                                    j.pendingAction = pasar;
                                } else {
                                    long lagValue = j.lagDelta;
                                    // With a positive lagDelta and at least 3 samples, the new
                                    // connection is treated as starting after the old one, and the
                                    // saved table's last time becomes the reference clock.
                                    if (lagValue > 0L && j.matchedFrames >= 3 && !j.candidatePending) {
                                        log.apply2("la conexi\u00f3n nueva empieza " + DimensionUtils.formatSeconds(lagValue)
                                                + " s despu\u00e9s de lo \u00faltimo que se vio: no repite nada");
                                        j.emitEvent(new ResultRecord("no_repite", 0.0, zeroValue, TsSwitchTracker.ticksToSeconds(j.lagDelta), null, 16));
                                        j.referenceClock = saved.lastTime;
                                        j.pendingSwitch = true;
                                        j.pendingAction = pasar;
                                    } else if (j.matchedFrames >= 3000) {
                                        j.pendingAction = pasar;
                                        log.apply2("no se pudo comparar con la conexi\u00f3n anterior (otro reloj y ning\u00fan cuadro igual): sigue sin descartar nada");
                                        j.emitEvent(new ResultRecord("sin_coincidencia", 0.0, null, null, "ninguno_igual", 8));
                                    }
                                }
                            }
                        } else if (state == cortar && j.discardRepeats && !j.repeatsDone && secondValue >= 0L) {
                            Long found = saved.findValueByKey(secondValue);
                            if (found == null || found.longValue() != firstValue) {
                                // Otherwise a timestamp match is tried, masked and unwrapped the
                                // same way as in the RETENER state.
                                Long match = j.matchOffset(saved, firstValue, secondValue);
                                if (match != null) {
                                    long delta = saved.lastTime - match & 0x1ffffffffL;
                                    long shift = DimensionUtils.unwrapDelta(delta, secondValue);
                                    // An implausible shift stops discarding and cancels the
                                    // pending switch; fingerprintsDiffer and the log are set only
                                    // while matchedAt is negative.
                                    if (Math.abs(shift) > 16200000L) {
                                        j.discardRepeats = false;
                                        j.pendingSwitch = false;
                                        if (j.matchedAt < 0L) {
                                            j.fingerprintsDiffer = true;
                                            log.apply2("el corrimiento dio un repetido irreal (" + DimensionUtils.formatSeconds(shift)
                                                    + " s): se deja de descartar y sigue en el pr\u00f3ximo cuadro clave");
                                        }
                                    } else {
                                        // A plausible shift ends the search and replaces the
                                        // reference clock with this offset.
                                        j.repeatsDone = true;
                                        j.referenceClock = delta;
                                        if (j.matchedAt < 0L) {
                                            j.otherClock = true;
                                            long pcr = j.firstPcr;
                                            long ahead;
                                            // ahead measures how far before the last seen point
                                            // the new connection starts, or is 0 when firstPcr is
                                            // unknown; it only chooses the log wording.
                                            if (pcr >= 0L) {
                                                ahead = DimensionUtils.unwrapDelta(delta, pcr);
                                            } else {
                                                ahead = 0L;
                                            }
                                            log.apply2("el mismo cuadro tiene otro PTS en la anterior (relojes corridos "
                                                    + DimensionUtils.formatSeconds(Math.abs(match.longValue())) + " s): " + (ahead > 0L
                                                    ? Strings.join("la nueva empieza ", DimensionUtils.formatSeconds(ahead),
                                                    " s antes de lo \u00faltimo que se vio, se descarta eso")
                                                    : "no repite nada"));
                                        }
                                    }
                                } else if (found != null && !j.candidatePending && ++j.eventIndex >= 3) {
                                    j.discardRepeats = false;
                                    j.pendingSwitch = false;
                                    if (j.matchedAt < 0L) {
                                        j.fingerprintsDiffer = true;
                                        log.apply2("los cuadros no coinciden con los de la anterior (era otro reloj): se deja de descartar y sigue en el pr\u00f3ximo cuadro clave");
                                    }
                                }
                            } else {
                                j.repeatsDone = true;
                            }
                        }
                    }
                    // Always UnitValue.INSTANCE; results travel through the tracker's fields, the
                    // listener, the log and the events.
                    return UnitValue.INSTANCE;
                }
            case 5:
                {
                    HttpUrl url = (HttpUrl) first;
                    String value = (String) second;
                    url.getClass();
                    value.getClass();
                    ((StreamPlayer) this.receiver).getClass();
                    // Nothing is recorded unless a channel is current and one of its URL strings
                    // parses to a value equal to the given url.
                    ActivityConfig channel = StreamPlayer.currentChannel;
                    if (channel != null) {
                        List urls = channel.urls;
                        if (urls != null && !urls.isEmpty()) {
                            Iterator iterator = urls.iterator();
                            HttpUrl candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    return UnitValue.INSTANCE;
                                }
                                String urlText = (String) iterator.next();
                                urlText.getClass();
                                candidate = null;
                                // Each URL string is built through HttpUrlBuilder; a string that throws
                                // IllegalArgumentException leaves candidate null for the
                                // comparison.
                                try {
                                    HttpUrlBuilder builder = new HttpUrlBuilder();
                                    builder.parse(null, urlText);
                                    candidate = builder.build();
                                } catch (IllegalArgumentException e) {}
                            } while (!AppUtils.equalsNullSafe(candidate, url));
                            // The value is stored under the channel key in the limiter's cache
                            // while holding that cache's lock, so concurrent writers do not
                            // interleave.
                            RequestLimiter limiter = StreamPlayer.requestLimiter;
                            String key = channel.key;
                            limiter.getClass();
                            key.getClass();
                            synchronized (limiter.cache) {
                                limiter.cache.put(key, value);
                            }
                            TimestampCache cache = StreamPlayer.timestampCache;
                            String channelKey = channel.key;
                            cache.getClass();
                            channelKey.getClass();
                            // The value is cut at ':' by StringUtils.substringBefore, trimmed, and
                            // lower-cased with Locale.ROOT, so the resulting key does not depend
                            // on the device language.
                            String normalized = StringUtils.trim(StringUtils.substringBefore(value, ':')).toString().toLowerCase(Locale.ROOT);
                            normalized.getClass();
                            // An empty normalized name records nothing in the timestamp cache.
                            if (normalized.length() != 0) {
                                // The time is read from the cache's own clock.
                                long nowMillis = ((Number) ((Task) cache.clock).current()).longValue();
                                // All changes to the nested maps, cacheFile and the dirty flag
                                // happen under the lock on entries.
                                synchronized ((LinkedHashMap) cache.edge) {
                                    cache.cacheFile = channelKey;
                                    LinkedHashMap all = (LinkedHashMap) cache.edge;
                                    Object existing = all.get(channelKey);
                                    if (existing == null) {
                                        existing = new LinkedHashMap<>();
                                        all.put(channelKey, existing);
                                    }
                                    LinkedHashMap map = (LinkedHashMap) existing;
                                    // Removing before putting moves the name to the end of the
                                    // inner map and returns its previous time, which is null the
                                    // first time the name is seen.
                                    Long previous = (Long) map.remove(normalized);
                                    map.put(normalized, nowMillis);
                                    // Evict the least recently seen entries beyond the per-key limit.
                                    while (map.size() > 12) {
                                        Iterable iterable = map.entrySet();
                                        iterable.getClass();
                                        Iterator iterator1 = iterable.iterator();
                                        Object oldest;
                                        // The scan picks the entry with the smallest timestamp and
                                        // keeps the earlier entry on ties; with 13 entries the
                                        // loop runs once and removes one entry.
                                        if (!iterator1.hasNext()) {
                                            oldest = null;
                                        } else {
                                            oldest = iterator1.next();
                                            if (iterator1.hasNext()) {
                                                long oldestTs = ((Number) ((Map.Entry) oldest).getValue()).longValue();
                                                do {
                                                    Object entry;
                                                    Object candidate2 = entry = iterator1.next();
                                                    long candidateTs = ((Number) ((Map.Entry) entry).getValue()).longValue();
                                                    if (oldestTs > candidateTs) {
                                                        oldest = candidate2;
                                                        oldestTs = candidateTs;
                                                    }
                                                } while (iterator1.hasNext());
                                            }
                                        }
                                        oldest.getClass();
                                        map.remove(((Map.Entry) oldest).getKey());
                                    }
                                    // At most 300 channel keys are kept, and the key
                                    // ListUtils.firstKey picks is dropped. Existing channel keys
                                    // are never re-inserted, so the outer insertion order follows
                                    // when each key first appeared.
                                    while (((LinkedHashMap) cache.edge).size() > 300) {
                                        LinkedHashMap outer = (LinkedHashMap) cache.edge;
                                        Set keys = outer.keySet();
                                        keys.getClass();
                                        outer.remove(ListUtils.firstKey(keys));
                                    }
                                    // A save is scheduled only for a new name or one last seen at
                                    // least 3600000 ms (one hour) ago, when no save is already
                                    // pending and sessionStore exists. Setting dirty blocks more
                                    // scheduling, and the TaskRunner with kind 10 runs 30 seconds
                                    // later on the storage executor.
                                    if ((previous == null || nowMillis - previous >= 3600000L) && !cache.dirty && (File) cache.normalized != null) {
                                        cache.dirty = true;
                                        ((ScheduledExecutorService) ((LazyValue) cache.storage).getValue())
                                                .schedule(new TaskRunner(cache, (byte) 10), 30000L, TimeUnit.MILLISECONDS);
                                    }
                                }
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    // The arguments are cast for the static b.a helper, and the receiver is only
                    // null-checked.
                    Format format = (Format) first;
                    int direction = ((Number) second).intValue();
                    format.getClass();
                    return ((androidx.media3.decoder.ffmpeg.FfmpegDecoderProvider) this.receiver).disponible(format.mimeType);
                }
        }
    }
}
