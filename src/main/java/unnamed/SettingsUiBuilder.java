/*
 * Builds the view tree for a settings screen in code: section headings with divider rules, option
 * rows, labelled buttons, paragraphs, license text, data rows and value "seals", all appended to
 * caller-supplied LinearLayouts. Every builder reads the shared context, density, margin and the
 * tvLayout flag fixed at construction, and that flag picks one of two styles in almost every
 * method. addSection tags each content container with a RowTag holding its rule and heading.
 * updateSectionDividers and setGroupVisible later use that tag to show or hide rules as groups
 * appear or disappear. On TV, fixTopMargins re-spaces option rows after each addition or
 * visibility change.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.text.LineBreaker;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.RenglonAjuste;
import app.nucleo.ui.TextoRenglones;

import com.xenoplayer.tv.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SettingsUiBuilder {

    /**
     * Fixed at construction, so a resource or configuration change needs a new builder to take
     * effect.
     */
    public final Context context;
    public final boolean richText;
    public final LayoutInflater inflater;
    public final float density;
    public final boolean tvLayout;
    /**
     * Horizontal inset used by sections, rules, captions and columns; it comes from a different
     * dimension on TV than elsewhere.
     */
    public final int margin;
    /**
     * Created lazily by setHeaderTitle and reused afterwards.
     */
    public TitleHeader titleHeader;

    public SettingsUiBuilder(Context context, boolean richText) {
        this.context = context;
        this.richText = richText;
        this.inflater = LayoutInflater.from(context);
        this.density = context.getResources().getDisplayMetrics().density;
        this.tvLayout = context.getResources().getBoolean(R.bool.ajustes_de_la_maqueta);
        // The tvLayout flag must be read before this line because it chooses which dimension
        // becomes the margin.
        this.margin = context.getResources().getDimensionPixelSize(tvLayout ? R.dimen.e3 : R.dimen.margen_listas_h);
    }

    public void setHeaderTitle(View root, String subtitle) {
        TitleHeader header = titleHeader;
        // The header is built and given the fixed title only on the first call; later calls reuse
        // it and only change the subtitle.
        if (header == null) {
            String string;
            header = new TitleHeader(root, R.id.cabecera_titulo);
            string = context.getString(R.string.ajustes);
            string.getClass();
            header.setTitle(string, null, null);
            titleHeader = header;
        }
        // On TV the subtitle is always cleared, whatever the caller passes.
        header.setSubtitle(tvLayout ? null : subtitle, null);
    }

    public View inflateSection(LinearLayout parent, int icon, int label, int focusedIconRes) {
        View section = inflater.inflate(R.layout.ajustes_seccion, parent, false);
        ImageView iconView = section.findViewById(R.id.icono);
        Context ctx = context;
        boolean tv = tvLayout;
        // A state selector is built only on TV and only when the focused icon differs; otherwise
        // the plain icon is enough and no selector is allocated.
        if (tv && focusedIconRes != icon) {
            StateListDrawable selector = new StateListDrawable();
            // The focused state must be added before the empty state set: StateListDrawable picks
            // the first entry that matches, and the empty set matches every state, so the reverse
            // order would never show the focused icon.
            selector.addState(new int[]{android.R.attr.state_focused}, ctx.getDrawable(focusedIconRes));
            selector.addState(new int[0], ctx.getDrawable(icon));
            iconView.setImageDrawable(selector);
        } else {
            iconView.setImageResource(icon);
        }
        ((TextView) section.findViewById(R.id.titulo)).setText(label);
        if (tv) {
            // Width -1 is MATCH_PARENT; the height inflated from the layout is kept so a new
            // params object can carry the top margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, section.getLayoutParams().height);
            // Only sections after the first get the gap, so the first one sits flush with the top
            // of the parent.
            if (parent.getChildCount() > 0) {
                lp.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.e1);
            }
            parent.addView(section, lp);
        } else {
            parent.addView(section);
        }
        return section;
    }

    public ValuePair addLabeledRow(LinearLayout parent, String label, Task onClick) {
        parent.getClass();
        Context ctx = context;
        LinearLayout row = new LinearLayout(ctx);
        // Orientation 0 is horizontal and gravity 16 is CENTER_VERTICAL, so the button and value
        // text line up on one baseline row.
        row.setOrientation(0);
        row.setGravity(16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.e4);
        // The row is attached to the parent before it is filled. The returned pair holds the
        // button first and the value text second.
        parent.addView(row, lp);
        TextView button = newButton(row, label, onClick);
        row.addView(button);
        TextView value = newNormalText(this);
        value.setTextColor(ctx.getColor(R.color.texto_3));
        // Width 0 with weight 1 lets the value text take all space the button leaves, so long
        // values wrap instead of pushing the button off screen.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        lp2.setMarginStart(ctx.getResources().getDimensionPixelSize(R.dimen.e4));
        row.addView(value, lp2);
        return new ValuePair(button, value);
    }

    public final TextView newButton(LinearLayout parent, String label, Task onClick) {
        View view = inflater.inflate(R.layout.ajustes_boton, parent, false);
        view.getClass();
        // The inflated layout's root must itself be a TextView; the cast throws otherwise.
        TextView button = (TextView) view;
        // A fresh id is generated for each button, so several buttons built from the same layout
        // do not share an id.
        button.setId(View.generateViewId());
        button.setText(label);
        Drawable icon = TextIconUtils.createTintedDrawable(button, R.drawable.ic_actualizar, 16, true);
        button.setCompoundDrawablesRelative(icon, null, null, null);
        button.setOnClickListener(new ClickListener(onClick, (byte) 11));
        // Registers the attach-state listener and starts the runner for this button; see
        // setupDisposeOnDetach.
        setupDisposeOnDetach(button);
        return button;
    }

    public static void setTitleAndDetail(ValuePair pair, CharSequence title, CharSequence detail) {
        pair.getClass();
        TextView first = (TextView) pair.first;
        TextView second = (TextView) pair.second;
        first.setText(title);
        // Visibility 8 is GONE and 0 is VISIBLE; a null or empty title collapses its view rather
        // than leaving a blank line.
        first.setVisibility((title == null || title.length() == 0) ? 8 : 0);
        second.setText(detail);
        second.setVisibility((detail == null || detail.length() == 0) ? 8 : 0);
        ((View) first.getParent()).setVisibility(((title == null || title.length() == 0) && (detail == null || detail.length() == 0)) ? 8 : 0);
    }

    public ValuePair addTitledTextBlock(LinearLayout parent, int horizontalPadding) {
        Context ctx = context;
        LinearLayout block = new LinearLayout(ctx);
        block.setOrientation(1);
        // The KIND_25 tag marks this block as a subheading, so updateSectionDividers suppresses
        // the rule of a section that follows it directly.
        block.setTag(ViewKind.KIND_25);
        TextView title = newTitleText();
        block.addView(title);
        // The body is inserted below the title with a small gap. The pair returned is (title,
        // body) for the caller to fill.
        TextoRenglones body = newNormalText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.e1);
        block.addView(body, lp);
        LinearLayout.LayoutParams outer = new LinearLayout.LayoutParams(-1, -2);
        outer.setMarginStart(horizontalPadding);
        outer.setMarginEnd(horizontalPadding);
        outer.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.e4);
        parent.addView(block, outer);
        return new ValuePair(title, body);
    }

    public final TextView newTitleText() {
        FontWeight medio = FontWeight.MEDIO;
        Context context = this.context;
        TextView titleView = FontLoader.createTextView(context, medio);
        titleView.setTextColor(context.getColor(R.color.texto));
        // Unit 0 is pixels, matching getDimension, which already returns a pixel value.
        titleView.setTextSize(0, context.getResources().getDimension(R.dimen.t_programa));
        ResultUtils.setLineHeight(titleView, context.getResources().getDimensionPixelSize(R.dimen.t_programa_renglon));
        titleView.setLetterSpacing(-0.01f);
        // Alignment 5 is TEXT_ALIGNMENT_VIEW_START, so text follows the layout direction in
        // right-to-left locales.
        titleView.setTextAlignment(5);
        return titleView;
    }

    public static TextoRenglones newNormalText(SettingsUiBuilder builder) {
        TextoRenglones textView = builder.newBodyText(FontWeight.NORMAL);
        textView.setTextColor(builder.context.getColor(R.color.texto_2));
        return textView;
    }

    // Flag 2 keeps the normal weight instead of the medium one, flag 4 drops the given top margin.
    public static TextoRenglones addBodyText(SettingsUiBuilder builder, LinearLayout parent, int topMargin, int defaults) {
        FontWeight normal = FontWeight.NORMAL;
        FontWeight weight;
        // Example: defaults 6 (flags 2 and 4) gives normal weight, texto_2 colour and no top
        // margin; defaults 0 gives medium weight, texto colour and the caller's top margin.
        if ((defaults & 2) != 0) {
            weight = normal;
        } else {
            weight = FontWeight.MEDIO;
        }
        if ((defaults & 4) != 0) {
            topMargin = 0;
        }
        int side = builder.margin;
        Context ctx = builder.context;
        TextoRenglones textView = builder.newBodyText(weight);
        // The secondary colour is set first and replaced below only for medium weight, so
        // normal-weight text always keeps texto_2.
        textView.setTextColor(ctx.getColor(R.color.texto_2));
        if (weight != normal) {
            textView.setTextColor(ctx.getColor(R.color.texto));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMarginStart(side);
        lp.setMarginEnd(side);
        lp.topMargin = topMargin;
        parent.addView(textView, lp);
        return textView;
    }

    public final TextoRenglones newBodyText(FontWeight fontWeight) {
        Context context = this.context;
        TextoRenglones textView = new TextoRenglones(context, null);
        FontLoader.applyWeight(textView, fontWeight);
        // Font padding is dropped so the explicit line height alone sets the vertical rhythm.
        textView.setIncludeFontPadding(false);
        textView.setTextSize(0, context.getResources().getDimension(R.dimen.t_cuerpo));
        int lineHeight = context.getResources().getDimensionPixelSize(R.dimen.t_cuerpo_renglon);
        ResultUtils.setLineHeight(textView, lineHeight);
        // The minimum height equals one line, so an empty body keeps the same height as a one-line
        // one.
        textView.setMinHeight(lineHeight);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    // Shows each section's divider and heading only when visible content comes before it.
    public void updateSectionDividers(LinearLayout section) {
        // Both branches read the RowTag that addSection puts on each content container: label is
        // the divider rule, value is the heading.
        if (tvLayout) {
            // The first pass collects every rule and heading view, so the second pass skips them
            // and counts only real content as "something came before".
            HashSet rows = new HashSet();
            int count = section.getChildCount();
            for (int i = 0; i < count; i++) {
                Object tag = section.getChildAt(i).getTag();
                RowTag rowTag = (RowTag) (tag instanceof RowTag ? tag : null);
                if (rowTag != null) {
                    rows.add(rowTag.label);
                    rows.add(rowTag.value);
                }
            }
            Context ctx = context;
            int dimen = ctx.getResources().getDimensionPixelSize(R.dimen.ajustes_rotulo_arriba_tv);
            ViewParent parent = section.getParent();
            LinearLayout parentLayout = (LinearLayout) (parent instanceof LinearLayout ? parent : null);
            if (parentLayout != null && parentLayout.getOrientation() != LinearLayout.VERTICAL) parentLayout = null;
            boolean hasPreviousSection = false;
            if (parentLayout != null) {
                // Checks whether any visible sibling in the enclosing vertical layout precedes
                // this whole list; if so, even the first section here gets its rule. A
                // non-vertical parent, or none, counts as nothing before.
                IntRange2 range = MathUtils.range(0, parentLayout.indexOfChild(section));
                if (!((range instanceof Collection) && ((Collection) range).isEmpty())) {
                    Iterator iterator = range.iterator();
                    while (true) {
                        IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
                        if (!rangeIterator.pending) break;
                        if (parentLayout.getChildAt(rangeIterator.nextInt()).getVisibility() == 0) {
                            hasPreviousSection = true;
                            break;
                        }
                    }
                }
            }
            int childCount = section.getChildCount();
            boolean afterSubheading = false;
            for (int i = 0; i < childCount; i++) {
                View child = section.getChildAt(i);
                // Rules and headings never count as preceding content and never set the subheading
                // flag.
                if (rows.contains(child)) continue;
                Object tag = child.getTag();
                RowTag rowTag = (RowTag) (tag instanceof RowTag ? tag : null);
                if (rowTag != null) {
                    View label = rowTag.label;
                    // The rule appears only when visible content came before and the last visible
                    // child was not a KIND_25 subheading block. Example: subheading, then section
                    // A: A's rule stays hidden because the heading already separates them.
                    boolean showLabel = hasPreviousSection && !afterSubheading && child.getVisibility() == 0;
                    label.setVisibility(showLabel ? 0 : 8);
                    ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                    lp.topMargin = showLabel ? dimen : 0;
                    // A hidden rule also gets zero margins, so it leaves no gap behind.
                    lp.bottomMargin = showLabel ? ctx.getResources().getDimensionPixelSize(R.dimen.e3) : 0;
                    ViewGroup.LayoutParams valueLp = rowTag.value.getLayoutParams();
                    LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) valueLp;
                    valueParams.topMargin = (!showLabel && hasPreviousSection && !afterSubheading) ? dimen : 0;
                }
                // Only visible children advance the state. A hidden section therefore leaves the
                // next one's rule decision unchanged, and the flag records whether the latest
                // visible child was a subheading.
                if (child.getVisibility() == 0) {
                    afterSubheading = (child.getTag() == ViewKind.KIND_25);
                    hasPreviousSection = true;
                }
            }
        } else {
            boolean previousHasVisibleRow = false;
            int childCount = section.getChildCount();
            for (int i = 0; i < childCount; i++) {
                Object tag = section.getChildAt(i).getTag();
                RowTag rowTag = (RowTag) (tag instanceof RowTag ? tag : null);
                if (rowTag != null) {
                    View label = rowTag.label;
                    View dataChild = section.getChildAt(i);
                    // Off TV a rule needs both an earlier visible section and this section being
                    // visible.
                    boolean showLabel = previousHasVisibleRow && dataChild.getVisibility() == 0;
                    label.setVisibility(showLabel ? 0 : 8);
                    ViewGroup.LayoutParams layoutParams = rowTag.value.getLayoutParams();
                    ((LinearLayout.LayoutParams) layoutParams).topMargin = dpToPx(showLabel ? 14.0f : (section.indexOfChild(label) == 0 ? 10.0f : 20.0f));
                    // Only tagged content containers count here, unlike the TV branch, which
                    // counts any visible child.
                    if (dataChild.getVisibility() == 0) previousHasVisibleRow = true;
                }
            }
        }
    }

    public LinearLayout addSection(LinearLayout parent, String label) {
        parent.getClass();
        Context ctx = context;
        label.getClass();
        View rule = new View(ctx);
        rule.setBackgroundColor(ctx.getColor(R.color.ajustes_divisor));
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the rule is decoration only.
        rule.setImportantForAccessibility(2);
        LinearLayout.LayoutParams rulelp = new LinearLayout.LayoutParams(-1, dpToPx(1.0f));
        rulelp.setMarginStart(margin);
        rulelp.setMarginEnd(margin);
        // The rule is 1dp tall, inset by the side margin, with 12dp above it.
        rulelp.topMargin = dpToPx(12.0f);
        parent.addView(rule, rulelp);
        boolean tv = tvLayout;
        // On TV the heading uses the body-text style in semi-bold; elsewhere it is a bold text
        // view sized explicitly below.
        TextView heading = tv ? newBodyText(FontWeight.SEMI) : FontLoader.createTextView(ctx, FontWeight.NEGRITA);
        heading.setText(label);
        heading.setTextColor(ctx.getColor(tv ? R.color.texto : R.color.texto_3));
        if (!tv) heading.setTextSize(0, ctx.getResources().getDimension(R.dimen.letra_ajustes_rotulo));
        LinearLayout.LayoutParams headlp = new LinearLayout.LayoutParams(-2, -2);
        headlp.setMarginStart(margin);
        headlp.setMarginEnd(margin);
        headlp.bottomMargin = tv ? ctx.getResources().getDimensionPixelSize(R.dimen.ajustes_rotulo_abajo_tv) : dpToPx(4.0f);
        parent.addView(heading, headlp);
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(1);
        // Order matters: rule, heading and content are added as three consecutive siblings, and
        // the tag ties them together for updateSectionDividers and setGroupVisible.
        content.setTag(new RowTag(rule, heading));
        parent.addView(content, new LinearLayout.LayoutParams(-1, -2));
        // Runs after the content is attached so the new section takes part in the rule pass, and
        // earlier sections are re-evaluated as well.
        updateSectionDividers(parent);
        return content;
    }

    public LinearLayout addSectionFromRes(LinearLayout parent, int labelRes) {
        parent.getClass();
        String text = context.getString(labelRes);
        text.getClass();
        return addSection(parent, text);
    }

    public LinearLayout addPaddedSection(LinearLayout parent, int labelRes) {
        parent.getClass();
        LinearLayout section = addSectionFromRes(parent, labelRes);
        // Padding goes on the returned content container, not on the rule or heading, which carry
        // their own margins.
        section.setPadding(margin, 0, margin, 0);
        return section;
    }

    public LinearLayout addSectionWithBottomPad(LinearLayout parent, int labelRes) {
        LinearLayout section = addSectionFromRes(parent, labelRes);
        // Same as addPaddedSection plus 4dp bottom padding.
        section.setPadding(margin, 0, margin, dpToPx(4.0f));
        return section;
    }

    public LinearLayout addSubheading(LinearLayout parent, String label) {
        boolean tv = tvLayout;
        int side = margin;
        Context ctx = context;
        // On TV the block is tagged KIND_25, so the rule of a section right after it stays hidden.
        // The non-TV block has no tag and no such effect.
        if (tv) {
            LinearLayout block = new LinearLayout(ctx);
            block.setOrientation(1);
            block.setTag(ViewKind.KIND_25);
            TextView heading = newTitleText();
            heading.setText(label);
            // One line with an end ellipsis, so a long label never pushes the content down.
            heading.setMaxLines(1);
            heading.setEllipsize(TextUtils.TruncateAt.END);
            block.addView(heading);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMarginStart(side);
            lp.setMarginEnd(side);
            lp.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.e4);
            parent.addView(block, lp);
            return block;
        }
        LinearLayout block2 = new LinearLayout(ctx);
        block2.setOrientation(1);
        block2.setPadding(side, dpToPx(10.0f), side, dpToPx(8.0f));
        TextView heading2 = FontLoader.createTextView(ctx, FontWeight.NEGRITA);
        heading2.setText(label);
        heading2.setTextColor(ctx.getColor(R.color.texto));
        // Unit 2 is scaled pixels, so this heading follows the user's font-size setting.
        heading2.setTextSize(2, 17.0f);
        heading2.setMaxLines(1);
        heading2.setEllipsize(TextUtils.TruncateAt.END);
        block2.addView(heading2);
        parent.addView(block2, new LinearLayout.LayoutParams(-1, -2));
        return block2;
    }

    public void addParagraph(LinearLayout parent, int labelRes, int textRes) {
        parent.getClass();
        Context ctx = context;
        String text = ctx.getString(textRes);
        text.getClass();
        // The text goes through translate, so its handling depends on the richText flag.
        CharSequence body = translate(text);
        body.getClass();
        LinearLayout section = addPaddedSection(parent, labelRes);
        // Overrides the padding just set by addPaddedSection with 2dp top and 4dp bottom.
        section.setPadding(margin, dpToPx(2.0f), margin, dpToPx(4.0f));
        TextView view = FontLoader.createTextView(ctx, FontWeight.NORMAL);
        view.setText(body);
        view.setTextColor(ctx.getColor(R.color.texto_2));
        view.setTextSize(0, ctx.getResources().getDimension(R.dimen.letra_ajustes_texto));
        // Multiplier 1.2 adds 20% line spacing with no fixed extra.
        view.setLineSpacing(0.0f, 1.2f);
        // On TV the paragraph is wrapped in a padded card background; elsewhere it sits directly
        // in the section.
        if (tvLayout) {
            int pad = ctx.getResources().getDimensionPixelSize(R.dimen.e4);
            LinearLayout card = new LinearLayout(ctx);
            card.setOrientation(1);
            card.setBackgroundResource(R.drawable.tarjeta_ajustes);
            card.setPadding(pad, pad, pad, pad);
            card.addView(view);
            section.addView(card, new LinearLayout.LayoutParams(-1, -2));
        } else {
            section.addView(view);
        }
    }

    public View addOption(LinearLayout parent, String title, String detail, Task onClick) {
        parent.getClass();
        title.getClass();
        View option = inflater.inflate(R.layout.ajustes_opcion, parent, false);
        option.setId(View.generateViewId());
        ((TextView) option.findViewById(R.id.titulo)).setText(title);
        // The detail view is only made visible when text is given; a null detail leaves it as the
        // layout defines it.
        if (detail != null) {
            TextView detailView = (TextView) option.findViewById(R.id.detalle);
            detailView.setText(detail);
            detailView.setVisibility(View.VISIBLE);
        }
        option.setOnClickListener(new ClickListener(onClick, (byte) 10));
        // On TV the option needs full width, re-spacing against its siblings, and the attach-state
        // setup. The non-TV path adds it with the inflated defaults.
        if (tvLayout) {
            parent.addView(option, new LinearLayout.LayoutParams(-1, -2));
            // Must run after addView so the new row is included when margins are recomputed.
            fixTopMargins(parent);
            setupDisposeOnDetach(option);
        } else {
            parent.addView(option);
        }
        return option;
    }

    public void addKeyHint(LinearLayout parent, ActionDispatcher keyHandler, int textRes) {
        Context context = this.context;
        TextView keyView = (TextView) inflater.inflate(R.layout.ajustes_tecla, parent, false);
        String text = context.getString(textRes);
        text.getClass();
        keyView.setText(translate(text));
        // The key handler is applied only in the non-rich mode and only when one is given.
        if (!richText && keyHandler != null) keyHandler.apply2(keyView);
        parent.addView(keyView);
    }

    public void addLicenseEntries(LinearLayout parent, List pages) {
        // Each entry must be a ValuePair of two Strings: section label first, license text second.
        // Each one becomes its own section.
        for (Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
            ValuePair entry = (ValuePair) iterator.next();
            String label = (String) entry.first;
            String text = (String) entry.second;
            LinearLayout section = addSection(parent, label);
            section.setPadding(margin, dpToPx(2.0f), margin, dpToPx(4.0f));
            Context ctx = context;
            TextView view = FontLoader.createTextView(ctx, FontWeight.NORMAL);
            view.setText(text);
            view.setTextColor(ctx.getColor(R.color.texto_2));
            view.setTextSize(0, ctx.getResources().getDimension(R.dimen.letra_ajustes_licencias));
            view.setLineSpacing(0.0f, 1.2f);
            // Simple line breaking with no hyphenation keeps long license text fast to lay out and
            // avoids split words.
            view.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
            view.setHyphenationFrequency(LineBreaker.HYPHENATION_FREQUENCY_NONE);
            section.addView(view);
        }
    }

    public void fillTextRows(LinearLayout parent, String header, List lines) {
        // Child 0 must be a TextView used as the header; it is kept while every other child is
        // removed, so repeated calls replace the rows instead of piling them up.
        View headerView = parent.getChildAt(0);
        headerView.getClass();
        ((TextView) headerView).setText(header);
        while (parent.getChildCount() > 1) parent.removeViewAt(1);
        boolean tv = tvLayout;
        FontWeight normal = FontWeight.NORMAL;
        Context ctx = context;
        if (tv) {
            for (Iterator iterator = lines.iterator(); iterator.hasNext(); ) {
                ValuePair item = (ValuePair) iterator.next();
                // The first item must be a Number. A positive value is a drawable resource shown
                // as an icon and marks the row emphasized; -1 asks for the larger gap; anything
                // else gets the small gap.
                int stateRes = ((Number) item.first).intValue();
                CharSequence itemText = (CharSequence) item.second;
                boolean emphasized = stateRes > 0;
                TextView view = newBodyText(emphasized ? FontWeight.MEDIO : normal);
                view.setTextColor(ctx.getColor(R.color.texto_2));
                view.setText(itemText);
                // Example: (0,"a") → normal weight, gap e1; (-1,"b") → normal, gap e2; (a drawable
                // id,"c") → medium weight, texto colour, icon, gap e2.
                int gap = emphasized ? R.dimen.e2 : (stateRes == -1 ? R.dimen.e2 : R.dimen.e1);
                if (emphasized) {
                    view.setTextColor(ctx.getColor(R.color.texto));
                    Drawable icon = ctx.getDrawable(stateRes);
                    // mutate() gives this row its own drawable state, so tinting it does not
                    // change other users of the same resource.
                    icon = (icon == null || (icon = icon.mutate()) == null) ? null : icon;
                    if (icon != null) {
                        icon.setTint(ctx.getColor(R.color.texto));
                        // Icons are forced to a 16dp square no matter their intrinsic size.
                        icon.setBounds(0, 0, dpToPx(16.0f), dpToPx(16.0f));
                    }
                    view.setCompoundDrawablePadding(ctx.getResources().getDimensionPixelSize(R.dimen.e2));
                    view.setCompoundDrawablesRelative(icon, null, null, null);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                int spacing = gap;
                lp.topMargin = ctx.getResources().getDimensionPixelSize(spacing);
                parent.addView(view, lp);
            }
        } else {
            for (Iterator iterator = lines.iterator(); iterator.hasNext(); ) {
                ValuePair item = (ValuePair) iterator.next();
                int stateRes = ((Number) item.first).intValue();
                CharSequence itemText = (CharSequence) item.second;
                TextView view = FontLoader.createTextView(ctx, normal);
                view.setText(itemText);
                view.setTextColor(ctx.getColor(R.color.texto_2));
                view.setTextSize(0, ctx.getResources().getDimension(R.dimen.letra_ajustes_texto));
                view.setLineSpacing(0.0f, 1.15f);
                // Off TV a positive value only adds an icon; weight, colour and the 4dp gap stay
                // the same for every row.
                if (stateRes > 0) {
                    Drawable icon = ctx.getDrawable(stateRes);
                    icon = (icon == null || (icon = icon.mutate()) == null) ? null : icon;
                    if (icon != null) {
                        icon.setTint(ctx.getColor(R.color.texto_2));
                        icon.setBounds(0, 0, dpToPx(16.0f), dpToPx(16.0f));
                    }
                    view.setCompoundDrawablePadding(dpToPx(6.0f));
                    view.setCompoundDrawablesRelative(icon, null, null, null);
                }
                // Wrap-content width here, unlike the match-parent rows on TV.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.topMargin = dpToPx(4.0f);
                parent.addView(view, lp);
            }
        }
    }

    public TextView addCaption(LinearLayout parent, String text) {
        FontWeight normal = FontWeight.NORMAL;
        Context ctx = context;
        TextView view = FontLoader.createTextView(ctx, normal);
        view.setText(text);
        view.setTextColor(ctx.getColor(R.color.texto_3));
        view.setTextSize(0, ctx.getResources().getDimension(R.dimen.letra_ajustes_texto));
        view.setLineSpacing(0.0f, 1.2f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        int top = dpToPx(12.0f);
        int bottom = dpToPx(8.0f);
        int side = margin;
        lp.setMargins(side, top, side, bottom);
        parent.addView(view, lp);
        return view;
    }

    public void addDataRow(LinearLayout parent, int nameRes, String value) {
        parent.getClass();
        View row = inflater.inflate(R.layout.fila_dato, parent, false);
        ((TextView) row.findViewById(R.id.etiqueta)).setText(nameRes);
        ((TextView) row.findViewById(R.id.valor)).setText(value);
        parent.addView(row);
    }

    public CharSequence translate(String text) {
        // Rich mode formats through the shared TextFormatter instance with a ValueMapper;
        // otherwise the static format with the context and -1 is used.
        if (richText) return TextFormatter.INSTANCE.format(text, new ValueMapper((byte) 1));
        return TextFormatter.format(context, text, -1);
    }

    public static void setSwitchState(View root, boolean checked) {
        root.getClass();
        // The activated state drives the row's look, and the status text is updated to match.
        root.setActivated(checked);
        TextView state = (TextView) root.findViewById(R.id.estado);
        state.setText(checked ? R.string.interruptor_activado : R.string.interruptor_desactivado);
    }

    public void showSwitch(View root) {
        root.getClass();
        root.findViewById(R.id.interruptor).setVisibility(View.VISIBLE);
        // The status label is shown only off TV.
        if (!tvLayout) root.findViewById(R.id.estado).setVisibility(View.VISIBLE);
        // A newly shown switch always starts unchecked.
        setSwitchState(root, false);
    }

    public void setCheckState(View root, boolean checked) {
        // The check mark uses the same view id that showArrow uses for the arrow.
        ImageView tilde = (ImageView) root.findViewById(R.id.flecha);
        boolean tv = tvLayout;
        tilde.setImageResource(tv ? R.drawable.ico_check : R.drawable.ic_tilde);
        tilde.setImageTintList(tv ? context.getColorStateList(R.color.xeno_letra) : context.getColorStateList(R.color.pista_tilde));
        // INVISIBLE rather than GONE keeps the space, so titles of checked and unchecked rows stay
        // aligned.
        tilde.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        if (tvLayout) {
            root.setBackground(context.getDrawable(R.drawable.eleccion_tv));
            root.setActivated(checked);
            // Tags the row as a choice row; setOptionState reads this to pick the title colour.
            root.setTag(R.id.flecha, Boolean.TRUE);
            Object tag = root.getTag(R.id.titulo);
            // The title colour is left alone when setOptionState has marked the row highlighted
            // through the titulo tag, so a later setCheckState does not undo highlighting.
            if (!AppUtils.equalsNullSafe(tag, Boolean.TRUE)) {
                ((TextView) root.findViewById(R.id.titulo)).setTextColor(context.getColorStateList(R.color.eleccion_letra));
            }
        }
    }

    public static void showArrow(View root) {
        root.getClass();
        root.findViewById(R.id.flecha).setVisibility(View.VISIBLE);
    }

    public void setOptionState(View root, boolean highlighted) {
        Context context = this.context;
        if (tvLayout) {
            // Stores the highlight flag where setCheckState checks it before changing the title
            // colour.
            root.setTag(R.id.titulo, highlighted);
            Object tag = root.getTag(R.id.flecha);
            // Rows marked as choices by setCheckState keep the choice colour list when not
            // highlighted.
            int textColor = AppUtils.equalsNullSafe(tag, Boolean.TRUE) ? R.color.eleccion_letra : R.color.xeno_letra;
            ((TextView) root.findViewById(R.id.titulo)).setTextColor(context.getColorStateList(highlighted ? R.color.xeno_letra_3 : textColor));
            ((TextView) root.findViewById(R.id.detalle)).setTextColor(context.getColorStateList(highlighted ? R.color.xeno_letra_3 : R.color.xeno_letra_2));
            ((TextView) root.findViewById(R.id.valor)).setTextColor(context.getColorStateList(highlighted ? R.color.xeno_letra_3 : R.color.xeno_letra_2));
            return;
        }
        ((TextView) root.findViewById(R.id.titulo)).setTextColor(context.getColor(highlighted ? R.color.texto_3 : R.color.texto));
        ((TextView) root.findViewById(R.id.detalle)).setTextColor(context.getColor(highlighted ? R.color.texto_3 : R.color.texto_2));
    }

    public void setValueText(View root, CharSequence text) {
        root.getClass();
        TextView value = (TextView) root.findViewById(R.id.valor);
        value.setText(text);
        // A null text hides the value view; an empty string still shows it.
        value.setVisibility(text != null ? View.VISIBLE : View.GONE);
        // Plain text and a seal are exclusive, so any earlier seal styling is removed.
        setValueSeal(root, null, null);
    }

    public void setValueSeal(View root, Integer iconRes, String text) {
        root.getClass();
        TextView valueView = (TextView) root.findViewById(R.id.valor);
        boolean tv = tvLayout;
        Context ctx = context;
        if (iconRes == null) {
            // Styling is reset only when a background is present, i.e. only to undo an earlier
            // seal; the text itself is not cleared.
            if (valueView.getBackground() != null) {
                valueView.setBackground(null);
                valueView.setPadding(0, 0, 0, 0);
                valueView.setCompoundDrawablesRelative(null, null, null, null);
                if (tv) {
                    valueView.setTextColor(ctx.getColorStateList(R.color.xeno_letra_2));
                    valueView.setMinHeight(0);
                    valueView.setMaxLines(Integer.MAX_VALUE);
                    valueView.setEllipsize(null);
                }
            }
            return;
        }
        // The text is set even when null, and the view is shown because the seal icon alone still
        // needs to appear.
        valueView.setText(text);
        valueView.setVisibility(View.VISIBLE);
        if (tv) {
            valueView.setBackgroundResource(R.drawable.sello_estado);
            valueView.setTextColor(ctx.getColorStateList(R.color.xeno_letra_sello));
            valueView.setMinHeight(dpToPx(24.0f));
            valueView.setGravity(Gravity.CENTER_VERTICAL);
            valueView.setPaddingRelative(dpToPx(8.0f), 0, dpToPx(10.0f), 0);
            valueView.setMaxLines(1);
            valueView.setEllipsize(TextUtils.TruncateAt.END);
            Drawable drawable = ctx.getDrawable(iconRes.intValue());
            // mutate() keeps the tint from reaching other users of the same drawable.
            drawable = (drawable == null || (drawable = drawable.mutate()) == null) ? null : drawable;
            if (drawable != null) {
                drawable.setTintList(ctx.getColorStateList(R.color.xeno_letra_sello));
                drawable.setBounds(0, 0, dpToPx(14.0f), dpToPx(14.0f));
            }
            valueView.setCompoundDrawablePadding(dpToPx(4.0f));
            valueView.setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            valueView.setBackgroundResource(R.drawable.sello);
            valueView.setPadding(dpToPx(8.0f), dpToPx(3.0f), dpToPx(10.0f), dpToPx(3.0f));
            Drawable drawable = ctx.getDrawable(iconRes.intValue());
            drawable = (drawable == null || (drawable = drawable.mutate()) == null) ? null : drawable;
            if (drawable != null) {
                drawable.setTint(ctx.getColor(R.color.texto_2));
                drawable.setBounds(0, 0, dpToPx(16.0f), dpToPx(16.0f));
            }
            valueView.setCompoundDrawablePadding(dpToPx(5.0f));
            valueView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    /** Enables or disables a row; a disabled row is dimmed as setOptionState dims it. */
    public void setEnabled(View row, boolean enabled) {
        row.setEnabled(enabled);
        setOptionState(row, !enabled);
    }

    /** Puts a remote key's name, in the stronger text colour, in front of a help line. */
    public void setKeyLabel(TextView hint, String key) {
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(key);
        text.setSpan(new android.text.style.ForegroundColorSpan(context.getColor(R.color.texto)), 0, key.length(), 33);
        text.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, key.length(), 33);
        text.append("   ").append(hint.getText());
        hint.setText(text);
    }

    public void setViewVisible(View view, boolean visible) {
        Object parent;
        view.getClass();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup parentView = (ViewGroup) (((parent = view.getParent()) instanceof ViewGroup) ? parent : null);
        // Re-spaces the siblings after a visibility change; this does nothing off TV.
        if (parentView != null) this.fixTopMargins(parentView);
    }

    public void setGroupVisible(LinearLayout group, boolean visible) {
        group.getClass();
        Object tag = group.getTag();
        RowTag rowTag = (RowTag) (tag instanceof RowTag ? tag : null);
        // Only content containers built by addSection carry a RowTag; other groups are left
        // unchanged.
        if (rowTag != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            group.setVisibility(visibility);
            // The heading follows the group, while the rule is decided by updateSectionDividers on
            // the enclosing list.
            rowTag.value.setVisibility(visibility);
            ViewParent parent = group.getParent();
            LinearLayout parentLayout = (parent instanceof LinearLayout) ? (LinearLayout) parent : null;
            if (parentLayout != null) this.updateSectionDividers(parentLayout);
        }
    }

    public void bindValues(TextView textView, List drawables) {
        ListDrawable ld = new ListDrawable(context, drawables);
        // Width and height are the drawable's intrinsic size: its icons side by side.
        ld.setBounds(0, 0, ld.getIntrinsicWidth(), ld.getIntrinsicHeight());
        textView.setCompoundDrawablesRelative(ld, null, null, null);
    }

    public LinearLayout addPaddedColumn(LinearLayout parent) {
        parent.getClass();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(1);
        column.setPadding(margin, 0, margin, 0);
        parent.addView(column, new LinearLayout.LayoutParams(-1, -2));
        return column;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values. Example:
        // density 1.5, 12dp → 18.5 → 18; 1dp → 2.0 → 2.
        return (int) (dp * density + 0.5f);
    }

    public static LinearLayout newEmptyColumn(SettingsUiBuilder builder) {
        return builder.newColumn(null);
    }

    public LinearLayout newColumn(CharSequence intro) {
        Context context = this.context;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(1);
        // Blank or null intro text adds nothing, leaving an empty vertical column.
        if (intro != null && !StringUtils.isBlank(intro)) {
            TextView comment = FontLoader.createTextView(context, FontWeight.NORMAL);
            comment.setText(intro);
            comment.setTextColor(context.getColor(R.color.texto_2));
            comment.setTextSize(0, context.getResources().getDimension(R.dimen.letra_ajustes_texto));
            // Adds a fixed 5dp between lines instead of a multiplier.
            comment.setLineSpacing(dpToPx(5.0f), 1.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            lp.topMargin = tvLayout ? 0 : dpToPx(8.0f);
            column.addView(comment, lp);
        }
        return column;
    }

    public static void setupDisposeOnDetach(View view) {
        // The listener wrapping the runner is registered before the runner is started.
        TaskRunner2 runner = new TaskRunner2(view, (byte) 21);
        view.addOnAttachStateChangeListener(new AttachStateListener(runner, (byte) 1));
        runner.start();
    }

    public final void fixTopMargins(ViewGroup parent) {
        // Only TV layouts adjust spacing; elsewhere option rows keep their own margins.
        if (!tvLayout) return;
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.e1);
        View previous = null;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (layoutParams instanceof LinearLayout.LayoutParams ? layoutParams : null);
            // Only RenglonAjuste rows whose top margin is still 0 or the standard gap are managed;
            // any other margin was set on purpose and is kept.
            if (child instanceof RenglonAjuste && lp != null && (lp.topMargin == 0 || lp.topMargin == topMargin)) {
                boolean afterSwitch = (previous != null ? previous.findViewById(R.id.interruptor) : null) != null;
                // A row directly after a visible row holding a switch gets the standard gap; any
                // other row gets none. Example: switch row, option, option → the first option gets
                // e1, the second 0.
                int expected = afterSwitch ? topMargin : 0;
                if (lp.topMargin != expected) {
                    lp.topMargin = expected;
                    ((RenglonAjuste) child).setLayoutParams(lp);
                }
            }
            // GONE children are skipped, so spacing depends on the nearest row that is actually
            // laid out.
            if (child.getVisibility() != View.GONE) previous = child;
        }
    }
}
