/*
 * Builds and drives the side panel that lists audio and subtitle choices, or the values of one
 * track submenu, as rows in a scrolling list, and handles D-pad focus inside it. show picks the
 * menu, resets the per-open state and calls rebuild, which turns the current track data into Row
 * objects, reinflates views only when the row signature changes, and then rewrites texts, detail
 * lines and check marks in place. refresh repeats that without resetting scroll. buildOptions
 * turns a track list into option rows, keeping a per-code remembered choice in optionCache. hide
 * restores the plate, clears the submenu id and notifies the callback.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class LateralMenu implements MenuPanel {

    /**
     * Source passed to AppUtils.buildTrackOptions when the main menu is built.
     */
    public final SecureStore store;
    public final View root;
    public final BaseActivity host;
    public final PlayerFunctionRef subtitleSource;
    public final ReproductorTask callback;
    public final PlayerFunctionRef tracks;
    public final ScrollView scroll;
    public final View plate;
    public final LinearLayout list;
    /**
     * Per-code remembered selection used by buildOptions; each value is read as a ValuePair of
     * track name and index. It is cleared on every show.
     */
    public final HashMap optionCache;

    public int selectedId; /* 0 = principal */
    public ArrayList lastItems; /* firma de cabeceras de la lista montada; null = pendiente de construir */

    /**
     * Views are looked up once here, so root must already contain the plate, scroll and list ids.
     */
    public LateralMenu(BaseActivity host, View root, PlayerFunctionRef tracks, PlayerFunctionRef subtitleSource, ReproductorTask callback) {
        this.host = host;
        this.root = root;
        this.tracks = tracks;
        this.subtitleSource = subtitleSource;
        this.callback = callback;
        store = SecureStore.KIND_13;
        plate = root.findViewById(R.id.lateral_placa);
        scroll = (ScrollView) root.findViewById(R.id.lateral_scroll);
        list = (LinearLayout) root.findViewById(R.id.lateral_lista);
        optionCache = new HashMap();
        root.setOnClickListener(new ClickDispatcher(this, (byte) 11));
        // Giving the plate its own listener makes it clickable, so taps on the plate are not
        // delivered to the root's listener.
        plate.setOnClickListener(new NoopClick((byte) 6));
        plate.setClipToOutline(true);
        scroll.setFocusable(true);
    }

    @Override
    public final boolean isVisible() {
        // Visibility 0 is View.VISIBLE, so a GONE or INVISIBLE root counts as hidden.
        return root.getVisibility() == 0;
    }

    /**
     * Opens the panel on submenu id, or on the main menu when id is 0 or no config has that code
     * with a non-null decorator. For example, show(5) with no matching config sets selectedId to 0
     * and shows the main menu.
     */
    public final void show(int id) {
        boolean found = false;
        if (id != 0) {
            Iterator configs = ((Iterable) tracks.invoke()).iterator();

            while (configs.hasNext()) {
                ListConfig config = (ListConfig) configs.next();
                if (config.code == id && config.decorator != null) {
                    found = true;
                    break;
                }
            }
        }
        id = found ? id : 0;
        selectedId = id;
        // Null never equals a built signature, so the rebuild below always reinflates every row.
        lastItems = null;
        // Remembered choices from the previous opening are dropped, so buildOptions falls back to
        // its predicate.
        optionCache.clear();
        root.setVisibility(View.VISIBLE);
        // Rows are built before the animation starts, so the plate slides in already filled and
        // with focus placed.
        rebuild(true);
        /* La placa entra desde el borde derecho; en RTL entra por el izquierdo. */
        plate.animate().cancel();
        float shift = host.dpToPx(40);
        boolean rtl = plate.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        plate.setTranslationX(rtl ? -shift : shift);
        plate.setAlpha(0f);
        plate.animate().translationX(0f).alpha(1f).setDuration(180L).setInterpolator(new DecelerateInterpolator()).withLayer().start();
    }

    @Override
    public final void refreshIfVisible() {
        // A hidden panel is not rebuilt; the next show rebuilds it anyway.
        if (isVisible()) rebuild(false);
    }

    @Override
    public final void hide() {
        if (!isVisible()) return;
        /* Se corta la animación de entrada y la placa vuelve a su estado de reposo. */
        plate.animate().cancel();
        plate.setTranslationX(0f);
        plate.setAlpha(1f);
        // Visibility is changed only after the plate is reset, so the next show starts from a
        // known state before applying its own offset.
        root.setVisibility(View.GONE);
        selectedId = 0;
        // Runs on every real hide, including Back and the left key, but not when the panel was
        // already hidden.
        callback.execute();
    }

    @Override
    public final void goBack() {
        hide();
    }

    @Override
    public final void reset() {
        show(0);
    }

    @Override
    public final void selectIndex(int code) {
        show(code);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Only the results 19 to 22, the DPAD_UP, DPAD_DOWN, DPAD_LEFT and DPAD_RIGHT key codes,
        // are handled; every other key returns false so other handlers can take it.
        int key = Coroutines.resolveKeyDirection(root, event.getKeyCode());
        if (key != 19 && key != 20 && key != 21 && key != 22) return false;
        // Non-down events of direction keys are consumed without action, so their release never
        // leaks to views behind the panel.
        if (event.getAction() != 0 /* KeyEvent.ACTION_DOWN */) return true;
        ArrayList items = visibleItems();
        // An index of -1 means focus is outside the focusable rows, for example on the scroll view
        // itself.
        int idx = items.indexOf(root.findFocus());
        switch (key) {
            case 19:
            case 20:
                if (idx < 0) {
                    /* Sin foco en la lista, se entra por la opción marcada. */
                    View active = null;
                    Iterator itemIterator = items.iterator();

                    while (itemIterator.hasNext()) {
                        View candidate = (View) itemIterator.next();
                        if (candidate.isActivated()) {
                            active = candidate;
                            break;
                        }
                    }

                    Object tag = active != null ? active.getTag() : null;
                    // A non-String tag, or no activated row, gives null, which makes focusOption
                    // fall back to the first row or the scroll view.
                    focusOption(tag instanceof String ? (String) tag : null);
                    return true;
                }
                /* Más allá de los extremos el foco no se mueve. */
                View next = (View) ListUtils.getOrNull(key == 20 ? idx + 1 : idx - 1, items);
                if (next != null) next.requestFocus();
                break;
            case 21:
                /* Solo la primera pulsación cierra; las repeticiones se ignoran. */
                if (event.getRepeatCount() == 0) {
                    hide();
                    return true;
                }
                // A repeated left press and the right key are consumed without doing anything.
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the list's direct children that are focusable and visible, in layout order, which is
     * the order up and down move through.
     */
    public final ArrayList visibleItems() {
        LinearLayout group = list;
        IndexRange range = MathUtils.rangeUntil(0, group.getChildCount());
        ArrayList children = new ArrayList(CollectionUtils.collectionSizeOrDefault(range, 10));
        Iterator childIterator = range.iterator();

        while (true) {
            IndexIterator indexes = (IndexIterator) childIterator;
            if (!indexes.hasMore) {
                break;
            }
            children.add(group.getChildAt(indexes.nextInt()));
        }

        ArrayList focusable = new ArrayList();
        int size = children.size();

        for (int n = 0; n < size; n++) {
            Object element = children.get(n);
            View view = (View) element;
            if (view.isFocusable() && view.getVisibility() == 0) {
                focusable.add(element);
            }
        }

        return focusable;
    }

    /**
     * Focuses the row whose tag equals key; when key is null or no row matches, focuses the first
     * focusable row, or the scroll view when there is none.
     */
    public final void focusOption(String key) {
        ArrayList items = visibleItems();
        Iterator itemIterator = items.iterator();

        View target = null;
        while (itemIterator.hasNext()) {
            View candidate = (View) itemIterator.next();
            if (key != null && AppUtils.equalsNullSafe(candidate.getTag(), key)) {
                target = candidate;
                break;
            }
        }
        if (target == null) {
            View first = (View) ListUtils.firstOrNull(items);
            target = first != null ? first : scroll;
        }

        target.requestFocus();
    }

    public final String resourceText(int res) {
        String text = host.getString(res);

        return text;
    }

    /**
     * Builds the rows for the current menu and brings the list views in line with them. With
     * resetScroll true it scrolls to the top and focuses the selected option; otherwise it keeps
     * the focused row when views are recreated.
     */
    public final void rebuild(boolean resetScroll) {
        Object found = null;
        Iterator configs = ((Iterable) tracks.invoke()).iterator();

        while (configs.hasNext()) {
            Object element = configs.next();
            ListConfig config = (ListConfig) element;
            // With selectedId 0 nothing matches, so the main audio and subtitle menu is built.
            if (selectedId != 0 && config.code == selectedId) {
                found = element;
                break;
            }
        }

        ListConfig submenu = (ListConfig) found;
        SubtitleOption decorator = submenu != null ? submenu.decorator : null;
        List rows;
        // A config without a decorator also falls through to the main menu.
        if (submenu != null && decorator != null) {
            RowList items = new RowList(10);
            items.add(new Row(TextRole.TITULO, "t", submenu.label, null, false, null));
            Iterator values = decorator.values.iterator();

            int idx = 0;
            while (values.hasNext()) {
                Object value = values.next();
                int index = idx++;
                // idx only goes negative after int overflow, so this check stops wrapped indexes
                // from reaching row keys.
                if (index < 0) {
                    ArrayUtils.throwIndexOverflow();
                }

                String label = (String) value;
                // Row i takes its detail from decorator.labels at the same index, null when labels
                // is shorter, and is marked selected only when i equals decorator.selectedIndex.
                items.add(new Row(TextRole.OPCION, Strings.prefixedKey(index, "o"), label, (String) ListUtils.getOrNull(index, decorator.labels), index == decorator.selectedIndex, new SelectAction(this, index, (byte) 1)));
            }

            rows = MathUtils.toRowList(items);
        } else {
            // The label lookup handed to buildTrackOptions takes an int and returns a String,
            // matching resourceText.
            FunctionRef buildLabel = new FunctionRef(1, this, LateralMenu.class, "texto", "texto(I)Ljava/lang/String;", 0, (byte) 10);
            CodecAdapter options = ReproductorActivity.buildTrackOptions(store, buildLabel);
            CacheManager subtitles = (CacheManager) options.anchorView;
            boolean multiSelection = options.asyncEnabled;
            CacheManager audio = (CacheManager) options.recycler;
            ArrayList audioTracks = (ArrayList) audio.first;
            RowList items = new RowList(10);
            items.add(new Row(TextRole.TITULO, "t", resourceText(R.string.audio_y_subtitulos), null, false, null));
            // The audio section is left out only when multiSelection is true and there are no
            // audio tracks; with multiSelection false it always appears, with a note when the list
            // is empty.
            if (!multiSelection || !audioTracks.isEmpty()) {
                items.add(new Row(TextRole.SECCION, "sa", resourceText(R.string.audio), null, false, null));
                if (audioTracks.isEmpty()) {
                    // The note prefers audio.second and uses the no-tracks text only when that
                    // is null.
                    String note = (String) audio.second;
                    if (note == null) {
                        note = resourceText(R.string.sin_pistas);
                    }

                    items.add(new Row(TextRole.NOTA, "na", note, null, false, null));
                } else {
                    boolean single = audioTracks.size() == 1;
                    items.addAll(buildOptions("a", 1, audio, new FlagPredicate(single)));
                }
            }

            items.add(new Row(TextRole.SECCION, "ss", resourceText(R.string.subtitulos), null, false, null));
            if (subtitles.hasPending()) {
                items.addAll(buildOptions("s", 3, subtitles, new CharTransform((byte) 5)));
            } else {
                // With multiSelection true the note text comes from subtitleSource; otherwise it
                // is the no-tracks text.
                items.add(new Row(TextRole.NOTA, "ns", multiSelection ? (String) subtitleSource.invoke() : resourceText(R.string.sin_pistas), null, false, null));
            }

            rows = MathUtils.toRowList(items);
        }

        /* Clave de la fila enfocada, si el foco está en una fila de la lista. */
        View focus = root.findFocus();
        LinearLayout group = list;
        Object focusTag;
        if (focus != null) {
            // Only a direct child of the list gives a key; focus on the scroll view or on a view
            // nested inside a row gives null.
            View child = focus.getParent() == group ? focus : null;
            focusTag = child != null ? child.getTag() : null;
        } else {
            focusTag = null;
        }

        String focusedKey = focusTag instanceof String ? (String) focusTag : null;
        /* Firma de cada fila: rol, clave y si lleva explicación. */
        ArrayList signature = new ArrayList(CollectionUtils.collectionSizeOrDefault(rows, 10));
        ListIterator signatureIterator = rows.listIterator(0);

        while (signatureIterator.hasNext()) {
            Row row = (Row) signatureIterator.next();
            signature.add(ArrayUtils.makeKey(row.role, row.key, Boolean.valueOf(row.detail != null)));
        }
        /* Las vistas solo se rehacen si cambia la firma de las filas. */
        boolean preserveOrder = signature.equals(lastItems);

        if (!preserveOrder) {
            // Existing views are discarded in full, so the child at position i always matches row
            // i afterwards.
            group.removeAllViews();
            ListIterator rowIter = rows.listIterator(0);

            TextRole previousRole = null;
            while (rowIter.hasNext()) {
                Row row = (Row) rowIter.next();
                LayoutInflater layoutInflater = host.getLayoutInflater();
                TextRole role = row.role;
                int ordinal = role.ordinal();
                Context context = host;
                View rowView;
                // Each role ordinal has its own layout; option rows also get a click handler built
                // from the row.
                switch (ordinal) {
                    case 0:
                        rowView = layoutInflater.inflate(R.layout.lateral_titulo, group, false);
                        break;
                    case 1:
                        rowView = layoutInflater.inflate(R.layout.lateral_seccion, group, false);
                        break;
                    case 2:
                        rowView = layoutInflater.inflate(R.layout.lateral_nota, group, false);
                        break;
                    case 3:
                        rowView = layoutInflater.inflate(R.layout.lateral_opcion, group, false);
                        rowView.setOnClickListener(new ClickDispatcher(row, (byte) 10));
                        // Rows with a detail line get a taller minimum height and symmetric
                        // vertical padding; this is one reason the detail flag is part of the
                        // signature.
                        if (row.detail != null) {
                            int padding = context.getResources().getDimensionPixelSize(R.dimen.e1);
                            rowView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.lateral_opcion_explica));
                            rowView.setPadding(rowView.getPaddingStart(), padding, rowView.getPaddingEnd(), padding);
                        }
                        break;
                    default:
                        MatchErrors.noBranch();
                        return;
                }

                // The tag holds the row key, which focusOption and the focus lookup above use to
                // find rows again.
                rowView.setTag(row.key);
                Resources resources = context.getResources();
                /* Márgenes superior e inferior según el rol y la fila anterior. */
                ValuePair margins;
                switch (role.ordinal()) {
                    case 0:
                        margins = new ValuePair(0, 0);
                        break;
                    case 1:
                        margins = new ValuePair(R.dimen.e4, R.dimen.e1);
                        break;
                    case 2:
                        if (previousRole == TextRole.TITULO) {
                            margins = new ValuePair(R.dimen.e2, R.dimen.e4);
                        } else {
                            margins = new ValuePair(R.dimen.e1, 0);
                        }
                        break;
                    case 3:
                        Integer topDimen = previousRole == TextRole.OPCION ? R.dimen.e1 : 0;
                        margins = new ValuePair(topDimen, 0);
                        break;
                    default:
                        MatchErrors.noBranch();
                        return;
                }

                // A rebuilt row takes margins from the previous row's role, so these must be set
                // while previousRole is still the earlier row.
                int topRes = ((Number) margins.first).intValue();
                int bottomRes = ((Number) margins.second).intValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rowView.getLayoutParams();
                params.topMargin = topRes != 0 ? resources.getDimensionPixelSize(topRes) : 0;
                params.bottomMargin = bottomRes != 0 ? resources.getDimensionPixelSize(bottomRes) : 0;
                rowView.setLayoutParams(params);
                group.addView(rowView);
                previousRole = role;
            }

            lastItems = signature;
        }

        // Relies on the list having exactly one child per row in the same order, which holds both
        // after a rebuild and when the signature matched.
        ListIterator rowIterator = rows.listIterator(0);
        int index = 0;

        while (rowIterator.hasNext()) {
            Object element = rowIterator.next();
            int position = index++;
            if (position < 0) {
                ArrayUtils.throwIndexOverflow();
            }

            Row row = (Row) element;
            View view = group.getChildAt(position);
            TextRole role = row.role;
            boolean selectedRow = row.selected;
            String label = row.label;
            if (role != TextRole.OPCION) {
                /* Solo se reescribe el texto cuando ha cambiado. */
                TextView textView = (TextView) view;
                // Texts are set only when they differ, which avoids needless relayouts on every
                // refresh.
                if (!AppUtils.equalsNullSafe(textView.getText().toString(), label)) {
                    textView.setText(label);
                }
            } else {
                TextView textView = (TextView) view.findViewById(R.id.lateral_nombre);
                if (!AppUtils.equalsNullSafe(textView.getText().toString(), label)) textView.setText(label);
                TextView explicaTxt = (TextView) view.findViewById(R.id.lateral_explica);
                String detail = row.detail;
                // A null detail is treated as empty, which hides the explanation line.
                if (detail == null) detail = "";

                explicaTxt.setVisibility(detail.length() == 0 ? View.GONE : View.VISIBLE);
                if (!AppUtils.equalsNullSafe(explicaTxt.getText().toString(), detail)) explicaTxt.setText(detail);

                // The activated state is what onKey uses to find the marked option when focus is
                // outside the list.
                view.setActivated(selectedRow);
                // INVISIBLE rather than GONE keeps the check mark's space, so labels do not shift
                // when the selection moves.
                view.findViewById(R.id.lateral_tilde).setVisibility(selectedRow ? View.VISIBLE : View.INVISIBLE);
            }
        }

        if (resetScroll) {
            scroll.scrollTo(0, 0);
            Object chosen = null;
            ListIterator chosenIterator = rows.listIterator(0);

            while (chosenIterator.hasNext()) {
                Object element = chosenIterator.next();
                Row row = (Row) element;
                if (row.role == TextRole.OPCION && row.selected) {
                    chosen = element;
                    break;
                }
            }

            Row chosenRow = (Row) chosen;
            // A menu without a selected option focuses the first focusable row, or the scroll
            // view.
            focusOption(chosenRow != null ? chosenRow.key : null);
        } else if (!preserveOrder) {
            String focusedKey2;
            if (focusedKey != null) {
                focusedKey2 = focusedKey;
            } else {
                Object chosen = null;
                ListIterator chosenIterator = rows.listIterator(0);

                while (chosenIterator.hasNext()) {
                    Object mark = chosenIterator.next();
                    Row row = (Row) mark;
                    if (row.role == TextRole.OPCION && row.selected) {
                        chosen = mark;
                        break;
                    }
                }

                Row chosenRow = (Row) chosen;
                focusedKey2 = chosenRow != null ? chosenRow.key : null;
            }

            focusOption(focusedKey2);
        }

    }

    /**
     * Turns source.first into option rows keyed from prefix and index. The selected row comes
     * from a valid optionCache entry for code, otherwise from isSelected; unsupported codecs get a
     * note as detail.
     */
    public final ArrayList buildOptions(String prefix, int code, CacheManager source, ObjectTransformer isSelected) {
        ArrayList items = (ArrayList) source.first;
        int size = items.size();

        Object match = null;
        for (int n = 0; n < size; n++) {
            Object candidate = items.get(n);
            if ((Boolean) isSelected.apply2(candidate)) {
                match = candidate;
                break;
            }
        }

        // Only the first track accepted by isSelected names the current selection used to validate
        // the cache.
        TrackItem selectedTrack = (TrackItem) match;
        String selectedName = selectedTrack != null ? selectedTrack.name : null;
        HashMap cache = optionCache;
        /* Selección guardada para este código: vale si sigue siendo la misma pista y el índice existe. */
        ValuePair cached = (ValuePair) cache.get(code);
        // An entry stays valid only while its stored name equals the current selected name. For
        // example, a cached name with index 2 over a two-track list is dropped because index 2 is
        // out of range, and selection falls back to isSelected.
        if (cached != null && AppUtils.equalsNullSafe(cached.first, selectedName)) {
            int cachedIndex = ((Number) cached.second).intValue();
            if (cachedIndex < 0 || cachedIndex >= items.size()) {
                cached = null;
            }
        } else {
            cached = null;
        }

        // Invalid entries are removed so a stale index is never read on a later rebuild.
        if (cached == null) {
            cache.remove(Integer.valueOf(code));
        }

        ArrayList options = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
        int count = items.size();
        int i = 0;

        for (int n = 0; n < count; n++) {
            Object element = items.get(n);
            int index = i++;
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
            }

            TrackItem track = (TrackItem) element;
            // With a valid cache entry exactly one row, the one at the cached index, is selected;
            // without one, every track isSelected accepts is marked.
            boolean selected = cached != null ? index == ((Number) cached.second).intValue() : ((Boolean) isSelected.apply2(track)).booleanValue();
            CodecInfo2 codec = track.codec;
            // Tracks with no codec info get no note; only a codec marked unsupported does.
            String note = codec != null && !codec.supported ? resourceText(R.string.pista_no_soportada) : null;
            String key = Strings.prefixedKey(index, prefix);
            String name = track.name;
            OptionClick click = new OptionClick(this, code, index, (byte) 0);

            options.add(new Row(TextRole.OPCION, key, name, note, selected, click));
        }

        return options;
    }


    /** A value of the open submenu was chosen: its choice handler gets the index. */
    public final void onOptionSelected(int index) {
        for (Object element : (Iterable) tracks.invoke()) {
            ListConfig config = (ListConfig) element;
            if (config.code == selectedId && config.decorator != null) {
                ObjectTransformer handler = config.decorator.onSelected;
                if (handler != null) {
                    handler.apply2(index);
                }
                break;
            }
        }
        refreshIfVisible();
    }
}
