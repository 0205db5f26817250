/*
 * Drives a TV options overlay that is navigated with the D-pad. buildOptions turns currentPath
 * into a titled list of OptionItem rows: null is the top menu, "audio" and "textos" are the track
 * lists, and otherwise it is an entry key, optionally followed by "/index" for a nested option.
 * render inflates or rebinds those rows, shows or hides the back button, animates level changes
 * and places focus. show, selectIndex and reset open the panel at a starting path, navigateUp
 * moves currentPath up a level, and goBack or hide close the panel. items and lastItems keep the
 * rows drawn last, so that key handling and later redraws can reuse them.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Panel de opciones del TV, navegable con el D-pad (panel lateral y paso animado)
public final class TvOptionsPanel implements MenuPanel {
    public final BaseActivity context;
    public final View rootView;
    public final PlayerFunctionRef trackSource;
    public final SecureStore dispatcher;
    public final ReproductorTask callback;    // invocado al ocultar el panel
    /**
     * Rows passed to the most recent render; the right-arrow handler looks up the focused row's
     * key here to check its arrow flag.
     */
    public List items;
    public final View slidePanel;
    public final View stepPanel;
    public final LinearLayout listLayout;
    public final ScrollView scrollView;
    public final TextView titleView;
    public final View closeButton;
    public final View backButton;
    /**
     * Path the panel was opened at. While currentPath equals it, the back button is hidden and
     * goBack closes the panel instead of going up.
     */
    public String rootPath;
    /**
     * Level currently shown; null means the top menu. Paths look like "audio", "textos", an entry
     * key, or entry key + "/" + sub-option index.
     */
    public String currentPath;
    // valores mostrados que sustituyen a la etiqueta mientras ésta no cambie
    public final HashMap overrides = new HashMap();
    // Ruta y filas mostradas la última vez, para saber si hay que reconstruir la lista
    public ArrayList lastItems;

    public TvOptionsPanel(BaseActivity context, View rootView, PlayerFunctionRef trackSource, ReproductorTask callback) {
        this.context = context;
        this.rootView = rootView;
        this.trackSource = trackSource;
        this.callback = callback;
        this.dispatcher = SecureStore.INSTANCE;

        View optionsPanelLado = rootView.findViewById(R.id.opciones_lado);
        this.slidePanel = optionsPanelLado;
        this.stepPanel = rootView.findViewById(R.id.opciones_paso);
        this.titleView = (TextView) rootView.findViewById(R.id.opciones_titulo);
        this.scrollView = (ScrollView) rootView.findViewById(R.id.opciones_scroll);
        this.listLayout = (LinearLayout) rootView.findViewById(R.id.opciones_lista);
        items = SharedEmptyList.i;

        rootView.setOnClickListener(new ClickDispatcher(this, (byte) 12));
        // Back is added before close, so it comes first in the button row; onKeyEvent uses the
        // same order for left/right movement between the buttons.
        backButton = addButton(R.drawable.ic_flecha_izquierda, R.string.tecla_atras, new ActionTask(this, (byte) 0));
        closeButton = addButton(R.drawable.ic_cerrar, R.string.cerrar, new ActionTask(this, (byte) 1));
    }

    /**
     * Value text for a track row. When the source has pending data, it is the name of the first
     * selected primary track, or "" if none is selected. For "audio" with exactly one track, it is
     * that track's name, ". ", then secondary. Otherwise it is secondary. In both cases a null
     * secondary becomes "".
     */
    public static String labelFor(String key, CacheManager source) {
        ArrayList primary = (ArrayList) source.first;
        if (source.hasPending()) {
            TrackItem selected= null;
            for (Object item : primary) {
                if (((TrackItem) item).selected) {
                    selected = (TrackItem) item;
                    break;
                }
            }
            String name = selected!=null ? selected.name : null;
            return name == null ? "" : name;
        }
        if (AppUtils.equalsNullSafe(key, "audio") && primary.size() == 1) {
            String name = ((TrackItem) primary.get(0)).name;
            String secondary = (String) source.second;
            return name + ". " + (secondary == null ? "" : secondary);
        }
        String secondary = (String) source.second;
        return secondary == null ? "" : secondary;
    }

    /**
     * Builds a top-level track row whose shown value can be replaced by an override; both boolean
     * flags follow source.hasPending().
     */
    public final OptionItem createTrackOption(String key, int icon, String name, CacheManager source) {
        String value = labelFor(key, source);

        // An override applies only while the computed label still equals pair.first. Once the
        // label changes, the stale entry is removed and the live label is shown.
        ValuePair pair = (ValuePair) this.overrides.get(key);
        if (pair != null) {
            if (AppUtils.equalsNullSafe(pair.first, value)) {
                value = (String) pair.second;
            } else {
                this.overrides.remove(key);
            }
        }

        return new OptionItem(key, icon, name, value, source.hasPending(), source.hasPending(), false, new FixedValueTask(this, key, (byte) 0));
    }

    /**
     * Inflates one icon+label button into the opciones_botones container, wires its click to task,
     * and appends it; buttons therefore appear in call order.
     */
    public final View addButton(int iconRes, int labelRes, Task task) {
        ViewGroup group = (ViewGroup) this.rootView.findViewById(R.id.opciones_botones);
        View view = this.context.getLayoutInflater().inflate(R.layout.boton_opcion_tv, group, false);
        ((ImageView) view.findViewById(R.id.boton_icono)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.boton_texto)).setText(labelRes);
        view.setOnClickListener(new ClickListener(task, (byte) 9));
        group.addView(view);
        return view;
    }

    public static String trackKey(ListConfig entry) {
        return Strings.makeId(entry.code, "x");
    }

    /**
     * One row per primary track, in list order. Each row's key is built from its position, and its
     * click carries the trackType and that position (callers pass 1 for audio, 3 for subtitles).
     */
    public final ArrayList buildTrackOptions(CacheManager source, final int trackType) {
        ArrayList primary = (ArrayList) source.first;
        ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(primary, 10));
        int size = primary.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            Object item = primary.get(i);
            int currentIndex = index;
            index++;
            // Guard for the int index wrapping negative after more than Integer.MAX_VALUE items;
            // it cannot trigger for a normal list.
            if (currentIndex < 0) {
                ArrayUtils.throwOverflow();
                throw null;
            }
            TrackItem d = (TrackItem) item;
            CodecInfo2 codec = d.codec;
            // The unsupported-track note is set only when codec info exists and is marked
            // unsupported; with no codec info the row has no value text.
            String note = codec != null && !codec.supported ? this.getLocalizedString(R.string.pista_no_soportada) : null;
            String name = d.name;
            boolean selected = d.selected;
            OptionClick uz2 = new OptionClick(this, trackType,currentIndex, (byte) 1);
            String id = Strings.makeId(currentIndex, "o");
            list.add(new OptionItem(id, 0, name, note, true, false, selected, uz2));
        }
        return list;
    }

    public final String getLocalizedString(int resId) {
        String string = this.context.getString(resId);
        // getClass() on the result throws NullPointerException if getString ever returned null, so
        // callers always receive a non-null string.
        string.getClass();
        return string;
    }

    /**
     * Returns null when currentPath no longer resolves to a list, for example when a track list
     * has nothing pending or a key or index is gone; render then falls back to the top menu.
     */
    public final CodecAdapter buildOptions() {
        FunctionRef br1 = new FunctionRef(1, this, TvOptionsPanel.class, "texto", "texto(I)Ljava/lang/String;", 0, (byte) 12);
        CodecAdapter trackOptions = ReproductorActivity.buildTrackOptions(this.dispatcher, br1);
        CacheManager audio = (CacheManager) trackOptions.recycler;
        CacheManager subtitles = (CacheManager) trackOptions.anchorView;
        String path = this.currentPath;
        final PlayerFunctionRef provider = this.trackSource;
        // Top menu: fixed audio and subtitle rows first, then one row per entry from the track
        // source, in the provider's order.
        if (path == null) {
            String title = getLocalizedString(R.string.opciones);
            ArrayList list = new ArrayList();
            list.add(createTrackOption("audio", R.drawable.ic_audio, getLocalizedString(R.string.audio), audio));
            list.add(createTrackOption("textos", R.drawable.ic_subtitulos, getLocalizedString(R.string.subtitulos), subtitles));

            for (ListConfig entry : (List<ListConfig>) provider.getTrackList()) {
                String key = trackKey(entry);
                String label = entry.label;
                SubtitleOption decorator = entry.decorator;
                OptionItem d;
                // Entries with a decorator or sub-options open a sub-level. Their value is the
                // decorator's currently selected choice, or "" when there is none.
                if (decorator != null || !entry.items.isEmpty()) {
                    int icon = entry.code;
                    String selectedOption;
                    if (decorator != null) {
                        List options = decorator.options;
                        selectedOption = (String) ListUtils.getOrNull(decorator.selected, options);
                    } else {
                        selectedOption = null;
                    }
                    String value = selectedOption == null ? "" : selectedOption;
                    FixedValueTask zz = new FixedValueTask(this, key, (byte) 1);
                    d = new OptionItem(key, icon, label, value, true, true, false, zz);
                } else {
                    int count = entry.count;
                    FixedValueTask zz2 = new FixedValueTask(this, key, (byte) 2);
                    d = new OptionItem(key, count, label, null, true, false, false, zz2);
                }
                list.add(d);
            }
            return new CodecAdapter(title, list, false);
        }
        String path2 = path;
        OptionItem d;
        // The audio level exists only while the audio source has pending data. Returning null
        // makes render drop back to the top menu.
        if (path2.equals("audio")) {
            if (audio.hasPending()) {
                String title = getLocalizedString(R.string.audio);
                ArrayList list = buildTrackOptions(audio, 1);
                return new CodecAdapter(title, list, true);
            }
            return null;
        } else if (path2.equals("textos")) {
            if (subtitles.hasPending()) {
                String title = getLocalizedString(R.string.subtitulos);
                ArrayList list = buildTrackOptions(subtitles, 3);
                return new CodecAdapter(title, list, true);
            }
        } else {
            // Any other path names an entry: the text before '/' is matched against each entry's
            // trackKey, and the text after it, if any, is a sub-option index.
            final String path3 = path2;
            List<ListConfig> list2 = (List<ListConfig>) provider.getTrackList();
            ListConfig entry = null;
            for (Object item : list2) {
                if (trackKey((ListConfig) item).equals(StringUtils.substringBefore(path3, '/'))) {
                    entry = (ListConfig) item;
                    break;
                }
            }
            if (entry == null) {
                return null;
            }
            String entryLabel = entry.label;
            List<SubtitleOption> entries = entry.items;
            // A missing or non-numeric suffix gives null. For example, "K" yields null and "K/1"
            // yields 1.
            Integer idx = NumberParser.toIntOrNull(10, StringUtils.substringAfter(path3, '/', ""));
            // Leaf level: with an index, the list shows the options of entries[idx]; with no index
            // and no sub-options, it shows the decorator's options. If that option is missing, the
            // method returns null.
            if (idx != null || entries.isEmpty()) {
                SubtitleOption option = idx != null ? (SubtitleOption) ListUtils.getOrNull(idx, entries) : entry.decorator;
                if (option == null) {
                    return null;
                }
                final String leafTitle = idx != null ? option.label : entryLabel;
                int index = 0;
                Iterable c = option.options;
                ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(c, 10));
                for (Object item : c) {
                    int currentIndex = index;
                    index++;
                    if (currentIndex < 0) {
                        ArrayUtils.throwOverflow();
                        throw null;
                    }
                    String field = (String) item;
                    // The option at position option.selected is marked, so the current choice gets
                    // the tick and initial focus.
                    boolean selected = currentIndex == option.selected;
                    DeferredAction uz = new DeferredAction(this, path3, currentIndex, (byte) 1);
                    String name = Strings.makeId(currentIndex, "o");
                    d = new OptionItem(name, 0, field, null, true, false, selected, uz);
                    list.add(d);
                }
                return new CodecAdapter(leafTitle, list, true);
            }
            // Middle level: one row per sub-option, keyed path + "/" + position. Each row is shown
            // with its current choice as value. After navigateUp, this key is also the focus
            // target, so focus returns to the row that was opened.
            int index2 = 0;
            Iterable c2 = entries;
            ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(c2, 10));
            for (Object item : c2) {
                int currentIndex2 = index2;
                index2++;
                if (currentIndex2 < 0) {
                    ArrayUtils.throwOverflow();
                    throw null;
                }
                SubtitleOption option2 = (SubtitleOption) item;
                String name2 = new StringBuilder(path3).append("/").append(currentIndex2).toString();
                String field2 = option2.label;
                List subEntries = option2.options;
                String selectedOption = (String) ListUtils.getOrNull(option2.selected, subEntries);
                String value = selectedOption == null ? "" : selectedOption;
                DeferredAction b = new DeferredAction(this, path3, currentIndex2, (byte) 0);
                d = new OptionItem(name2, 0, field2, value, true, true, false, b);
                list.add(d);
            }
            return new CodecAdapter(entryLabel, list, true);
        }
        // Reached only by "textos" when subtitles have nothing pending.
        return null;
    }

    @Override
    public final boolean isVisible(){
        // 0 is View.VISIBLE.
        return this.rootView.getVisibility() == 0;
    }

    /**
     * Closes the panel and does nothing if it is already hidden. In-flight animations are
     * cancelled and translation and alpha are reset, so the next show or step animation starts
     * from a known state.
     */
    @Override
    public final void hide() {
        if (!isVisible()) {
            return;
        }
        View optionsPanelLado = this.slidePanel;
        optionsPanelLado.animate().cancel();
        View optionsPanel = this.stepPanel;
        optionsPanel.animate().cancel();
        optionsPanelLado.setTranslationX(0.0f);
        optionsPanelLado.setAlpha(1.0f);
        optionsPanel.setTranslationX(0.0f);
        optionsPanel.setAlpha(1.0f);
        // 8 is View.GONE. Both paths are cleared before the callback runs, so the callback sees a
        // closed panel.
        this.rootView.setVisibility(8);
        this.currentPath = null;
        this.rootPath = null;
        this.callback.execute();
    }

    /**
     * Opens the panel at startPath, which becomes both the root and the current level; null opens
     * the top menu.
     */
    public final void show(String startPath) {
        this.rootPath = startPath;
        this.currentPath = startPath;
        // Clearing lastItems makes the snapshot comparison in render fail, forcing a full rebuild
        // of the rows; overrides from the previous session are also discarded.
        this.lastItems = null;
        this.overrides.clear();
        this.rootView.setVisibility(0);

        // Config 3 sets bits 1 and 2, so there is no step animation and no explicit focus target;
        // bit 4 is clear, so focus goes to the selected row.
        TvOptionsPanel.render(this, 0, null, 3);
        View optionsPanelLado = this.slidePanel;
        optionsPanelLado.animate().cancel();
        // The whole side panel then slides in from 40dp to the right while fading in over 180ms.
        optionsPanelLado.setTranslationX(this.context.dpToPx(40));
        optionsPanelLado.setAlpha(0.0f);
        optionsPanelLado.animate().translationX(0.0f).alpha(1.0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).withLayer().start();
    }

    /**
     * Focuses the visible, focusable row tagged targetKey. If there is no match, or the key is
     * null, it focuses the last row, and the close button when the list is empty.
     */
    public final void focusOption(final String targetKey) {
        ArrayList options = getFocusableOptions();
        Iterable iterable = options;
        Object obj2;
        Iterator it = iterable.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj2 = null;
                break;
            }
            Object next = it.next();
            View view = (View) next;
            if (targetKey != null && AppUtils.equalsNullSafe(view.getTag(), targetKey)) {
                obj2 = next;
                break;
            }
        }
        View target = (View) obj2;
        if (target == null) {
            target = (View) ListUtils.lastOrNull(options);
            if (target == null) {
                target = this.closeButton;
            }
        }
        target.requestFocus();
    }

    /**
     * Returns the list's direct children in layout order, keeping only those that are focusable
     * and VISIBLE. Disabled rows are not focusable, so they are skipped.
     */
    public final ArrayList getFocusableOptions() {
        ViewGroup listLayout = this.listLayout;
        int childCount = listLayout.getChildCount();
        IntRange3 u0 = MathUtils.rangeUntil(0, childCount);
        ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(u0, 10));
        Iterator iterator = u0.iterator();
        while (true) {
            RangeIterator rangeIterator = (RangeIterator) iterator;
            if (!rangeIterator.hasNext) {
                break;
            }
            list.add(listLayout.getChildAt(rangeIterator.nextInt()));
        }
        Iterable iterable = list;
        ArrayList filtered = new ArrayList();
        for (Object item : iterable) {
            View view = (View) item;
            if (view.isFocusable() && view.getVisibility() == 0) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Handles only the four D-pad directions, with 19–22 being up, down, left and right as
     * returned by resolveKey. Any such event, including key-up and moves that do nothing, returns
     * true, so focus never escapes the panel.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        View panel = this.rootView;
        int direction = Coroutines.resolveKey(panel, keyCode);
        if (direction != 19 && direction != 20 && direction != 21 && direction != 22) {
            return false;
        }
        // Only ACTION_DOWN (0) moves focus. When focus is on neither a row nor a visible button,
        // it is pulled onto the last row.
        if (event.getAction() == 0) {
            View focusedView = panel.findFocus();
            ArrayList options = getFocusableOptions();
            Iterable buttons = ArrayUtils.asList(new View[]{this.backButton, this.closeButton});
            ArrayList visibleButtons = new ArrayList();
            for (Object item : buttons) {
                View view = (View) item;
                if (view.getVisibility() == 0) {
                    visibleButtons.add(item);
                }
            }
            int optionIndex = options.indexOf(focusedView);
            int buttonIndex = visibleButtons.indexOf(focusedView);
            boolean isInList = optionIndex >= 0;
            if (!isInList && buttonIndex < 0) {
                this.focusOption(null);
                return true;
            }
            // Jumps between the list and the buttons, going back, and opening a row happen only on
            // the first press, not on auto-repeat. Holding a key therefore scrolls the list and
            // stops at its ends.
            boolean canLoopOnArrow = event.getRepeatCount() == 0;
            if (isInList) {
                // Up on the first row, or down on the last row, moves to the first visible button.
                // This is back when it is shown, and close otherwise.
                if (direction == 19) {
                    if (optionIndex > 0) {
                        ((View) options.get(optionIndex - 1)).requestFocus();
                        return true;
                    } else if (canLoopOnArrow) {
                        View backButton = (View) ListUtils.first(visibleButtons);
                        backButton.requestFocus();
                        return true;
                    }
                } else if (direction == 20) {
                    if (optionIndex < options.size() - 1) {
                        ((View) options.get(optionIndex + 1)).requestFocus();
                        return true;
                    } else if (canLoopOnArrow) {
                        View backButton = (View) ListUtils.first(visibleButtons);
                        backButton.requestFocus();
                        return true;
                    }
                } else if (direction == 21) {
                    // Left in the list goes up a level, or closes the panel at the root.
                    if (canLoopOnArrow) {
                        this.goBack();
                        return true;
                    }
                } else if (direction == 22 && canLoopOnArrow) {
                    // Right activates the focused row only if its OptionItem, found by the row's
                    // tag, is flagged to show an arrow, meaning it opens a sub-level.
                    Object refTag = focusedView != null ? focusedView.getTag() : null;
                    Object obj;
                    Iterator it = this.items.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        } else {
                            Object next = it.next();
                            OptionItem d = (OptionItem) next;
                            if (d.key.equals(refTag)) {
                                obj = next;
                                break;
                            }
                        }
                    }
                    OptionItem option = (OptionItem) obj;
                    if (option != null && option.hasArrow && focusedView != null) {
                        focusedView.performClick();
                        return true;
                    }
                }
            } else {
                // From a button, up goes to the first row and down to the last row; left and right
                // step through the visible buttons without wrapping.
                if (direction == 19) {
                    boolean shouldFocusList = canLoopOnArrow;
                    if (shouldFocusList) {
                        View optionView = (View) ListUtils.firstOrNull(options);
                        if (optionView != null) {
                            optionView.requestFocus();
                        }
                    }
                } else if (direction == 20) {
                    boolean enteringList = canLoopOnArrow;
                    if (enteringList) {
                        View optionToFocus2 = (View) ListUtils.lastOrNull(options);
                        if (optionToFocus2 != null) {
                            optionToFocus2.requestFocus();
                            return true;
                        }
                    }
                } else if (direction == 21) {
                    if (buttonIndex > 0) {
                        ((View) visibleButtons.get(buttonIndex - 1)).requestFocus();
                        return true;
                    }
                } else if (direction == 22 && buttonIndex < visibleButtons.size() - 1) {
                    ((View) visibleButtons.get(buttonIndex + 1)).requestFocus();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Reopens the panel at the top menu.
     */
    @Override
    public final void reset() {
        show(null);
    }

    /**
     * Goes up a level while below the start path; at the start path, or at the top menu, it closes
     * the panel.
     */
    @Override
    public final void goBack() {
        String currentPath = this.currentPath;
        if (currentPath != null && !AppUtils.equalsNullSafe(currentPath, this.rootPath)) {
            navigateUp();
        } else {
            hide();
        }
    }

    /**
     * Opens the panel directly at path "x" + index. Because that path also becomes rootPath, back
     * closes the panel instead of leading to the top menu.
     */
    @Override
    public final void selectIndex(int index) {
        show("x" + index);
    }
    /**
     * Redraws in place. Config 7 disables animation, focus target and refocus, so when only values
     * change the existing rows are rebound without moving focus.
     */
    @Override
    public final void refreshIfVisible() {
        if (isVisible()) {
            TvOptionsPanel.render(this, 0, null, 7);
        }
    }

    /**
     * Moves one level up and closes the panel when already at the start path. The level just left
     * is passed to render as the focus target, so the row that opened it gets focus again.
     */
    public final void navigateUp() {
        final String path = currentPath;
        if (path == null) {
            return;
        }
        final String root = rootPath;
        final boolean fullyClose = (path.equals(root));
        if (fullyClose) {
            hide();
            return;
        }

        // The parent is the text before the separator position returned here; for example, "K/2"
        // gives "K". With no separator the parent is empty and the panel goes to the top menu.
        int idx = StringUtils.indexOfSeparator(path, '/', 0, 6);

        final String parent;
        if (idx == -1) {
            parent = "";
        } else {
            int end = idx;
            parent = path.substring(0, end);
        }
        // An empty parent is stored as null, which is the top-menu path expected by buildOptions.
        this.currentPath = parent.length() == 0 ? null : parent;
        // el nivel anterior entra deslizándose y recupera el foco en la fila de la que se salió
        TvOptionsPanel.render(this, -1, path, 4);
    }

    // direction: -1 atrás, 1 adelante, 0 sin animación
    // path: clave de la fila que debe recibir el foco (null = la seleccionada)
    // panelConfig: los bits 1, 2 y 4 descartan direction, path y el reenfoque
    public static void render(TvOptionsPanel panel,int direction, String path, int panelConfig) {
        // Bit 1 forces no animation, bit 2 drops the focus target, and bit 4 clears focusHint. For
        // example, config 4 keeps direction -1 and the path but does not force focus by itself.
        direction = (panelConfig&1)!=0 ? 0 : direction;
        path = (panelConfig&2)!=0 ? null : path;
        boolean focusHint = (panelConfig&4)==0;
        View root = panel.rootView;
        BaseActivity activity = panel.context;


        LinearLayout layout = panel.listLayout;
        // Si la ruta actual ya no tiene opciones, volver a la raíz
        CodecAdapter codecAdapter = panel.buildOptions();
        // When the current level can no longer be built, the panel falls back to the top menu. The
        // old path becomes the focus target and the step animates backwards. If even the top menu
        // fails, nothing is redrawn.
        if (codecAdapter == null) {
            path = panel.currentPath;
            panel.currentPath = null;

            codecAdapter = panel.buildOptions();
            if (codecAdapter == null) {
                return;
            }
            direction = -1;
        }
        ArrayList newItems = (ArrayList) codecAdapter.anchorView;

        // Focus state is read before any rows are removed, because removeAllViews would otherwise
        // lose it.
        boolean hadFocusedList = layout.hasFocus();
        View currentFocused = root.findFocus();
        Object focusedTag;
        if (currentFocused != null) {
            // Only focus on a direct row of the list counts; focus on a button or elsewhere gives
            // no tag to restore.
            if (currentFocused.getParent() != layout) {
                currentFocused = null;
            }
            if (currentFocused != null) {
                focusedTag = currentFocused.getTag();
            } else {
                focusedTag = null;
            }
        } else {
            focusedTag = null;
        }
        String currentTag = focusedTag instanceof String ? (String) focusedTag : null;
        List oldSnap = MathUtils.splitPath(panel.currentPath);
        // The snapshot is the current path's segments followed by each row's key, enabled and
        // arrow flags. Labels and values are left out, so a value change alone does not trigger a
        // rebuild.
        ArrayList newSnap = new ArrayList(CollectionUtils.sizeOrDefault(newItems, 10));
        for (Object item :newItems) {
            Object[] fields = new Object[3];
            fields[0] = ((OptionItem)item).key;
            fields[1] = ((OptionItem)item).enabled;
            fields[2] = ((OptionItem)item).hasArrow;
            newSnap.add(ArrayUtils.asList(fields));
        }
        ArrayList concat = ListUtils.plus(oldSnap, newSnap);
        // Rows are rebuilt when the structure changed or a step animation runs. Otherwise the same
        // row views are rebound in place, which keeps focus and scroll position.
        boolean rebuild = !(concat.equals(panel.lastItems) && direction==0);
        panel.titleView.setText((String) codecAdapter.recycler);

        if (rebuild) {
            layout.removeAllViews();
            for (Object item : newItems) {
                OptionItem option = (OptionItem) item;
                boolean async = codecAdapter.asyncEnabled;
                View row = activity.getLayoutInflater().inflate(R.layout.fila_opcion_tv, layout, false);
                String tag = option.key;
                boolean enabled = option.enabled;
                row.setTag(tag);
                if (async) {
                    row.setMinimumHeight(activity.dpToPx(46));
                }
                row.findViewById(R.id.flecha).setVisibility(option.hasArrow ? 0 : 8);
                // Disabled rows are neither focusable nor clickable, are drawn at 55% alpha, and
                // get no click or focus listeners.
                row.setFocusable(enabled);
                row.setClickable(enabled);
                row.setAlpha(enabled ? 1f : 0.55f);
                if (enabled) {
                    row.setOnClickListener(new ClickDispatcher(option, (byte) 13));
                    row.setOnFocusChangeListener(new FocusHighlighter());
                }
                bindOption(row, option);
                layout.addView(row);
            }
            // A rebuilt list starts scrolled to the top, and the new snapshot is stored for the
            // next comparison.
            panel.scrollView.scrollTo(0, 0);
            panel.lastItems = concat;
        } else {
            int index = 0;
            for (Object item : newItems) {
                int currentIndex = index;
                index++;
                if (currentIndex < 0) {
                    ArrayUtils.throwOverflow();
                    throw null;
                }
                OptionItem option2 = (OptionItem) item;
                // The in-place path depends on the snapshot being equal, so the child count and
                // order match newItems one to one.
                View view = layout.getChildAt(currentIndex);
                view.getClass();
                bindOption(view, option2);
            }
        }
        panel.items = newItems;
        String currentPathValue = panel.currentPath;
        // The back button is shown only below the start path. The close button gets an 8dp start
        // margin only while back is beside it.
        boolean hasCustomPath = currentPathValue != null && !currentPathValue.equals(panel.rootPath);
        panel.backButton.setVisibility(hasCustomPath ? 0 : 8);
        View closeButton = panel.closeButton;
        View view2 = closeButton;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams2.setMarginStart(hasCustomPath ? activity.dpToPx(8) : 0);
        view2.setLayoutParams(layoutParams2);
        if (direction != 0) {
            View view3 = panel.stepPanel;
            view3.animate().cancel();
            // The step panel slides in from 32dp times direction: from the right when going
            // forward (1) and from the left when going back (-1). It fades in over 160ms.
            view3.setTranslationX(activity.dpToPx(32) *direction);
            view3.setAlpha(0f);
            view3.animate().translationX(0f).alpha(1f).setDuration(160).setInterpolator(new DecelerateInterpolator()).withLayer().start();
        }

        // No dejar a deriva: si el foco se perdería lo reponemos salvo que se pida lo contrario
        if (focusHint || direction != 0 || path != null) {
            // With no explicit target, focus goes to the first row that is both selected and
            // enabled. Without one, focusOption falls back to the last row.
            if (path == null) {
                Object found = null;
                for (Object item : newItems) {
                    OptionItem option = (OptionItem) item;
                    if (option.selected && option.enabled) {
                        found = item;
                        break;
                    }
                }
                OptionItem selectedOption = (OptionItem) found;
                path = selectedOption != null ? selectedOption.key : null;
            }
            panel.focusOption(path);
            // After focus is placed, a layout listener is registered on the live ViewTreeObserver
            // so it runs once the new rows have been laid out.
            ViewTreeObserver observer = root.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new FocusScrollListener(panel, (byte) 0));
            }

        }
        else if (hadFocusedList && rebuild) {
            // Without a forced refocus, focus is restored by tag only when the list had focus and
            // its rows were replaced.
            panel.focusOption(currentTag);
        }
    }


    // Rellena una fila con su icono, nombre, valor y marca de selección
    public static void bindOption(View row, OptionItem option) {
        // Each view property is written only when its value differs; the icon view's tag stores
        // the resource id already loaded, so rebinding an unchanged row does not reload its image
        // or reset its text.
        ImageView icon = (ImageView) row.findViewById(R.id.opcion_icono);
        int iconDrawable = option.icon;
        String name = option.name;
        boolean selected = option.selected;
        if (iconDrawable == 0) {
            icon.setVisibility(8);
        } else if (!AppUtils.equalsNullSafe(icon.getTag(), iconDrawable)) {
            icon.setTag(Integer.valueOf(iconDrawable));
            icon.setImageResource(iconDrawable);
        }
        TextView nameView = (TextView) row.findViewById(R.id.nombre);
        if (!AppUtils.equalsNullSafe(nameView.getText().toString(), name)) {
            nameView.setText(name);
        }
        Typeface[] fonts = FontLoader.fonts;
        // Selected rows use the SEMI weight and others use MEDIO, so the font is updated on every
        // bind, not only when the text changed.
        FontLoader.apply(nameView, selected ? FontWeight.SEMI : FontWeight.MEDIO);

        TextView valueView = (TextView) row.findViewById(R.id.valor);
        String value = option.value;
        value = value == null ? "" : value;
        // A null or empty value hides the value text completely instead of leaving an empty gap.
        valueView.setVisibility(value.length() == 0 ? 8 : 0);
        if (!AppUtils.equalsNullSafe(valueView.getText().toString(), value)) {
            valueView.setText(value);
        }

        // Selection sets the activated state and shows the tick; both are set on every bind, so a
        // reused row loses its tick when it is no longer selected.
        row.setActivated(selected);
        View tilde = row.findViewById(R.id.tilde);
        tilde.setVisibility(selected ? 0 : 8);
    }

}
