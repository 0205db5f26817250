/*
 * Declares the operations a contact screen builder supplies (rows, sections, labels, status
 * messages, layout parameters, padding) and provides static helpers that work with it.
 * addContactRow assembles one clickable row from icon, title, optional subtitle and an open-in-new
 * arrow, and appends it to a layout using the builder's layout parameters. addPadding adds extra
 * padding to a text view under a bit mask, and createShimmerAnimator produces an endless linear
 * animation that feeds a transformer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public abstract class ContactRowBuilder {
    public ContactItem listener;
    public long timestamp;

    public abstract void addDivider(LinearLayout layout, boolean z);

    public abstract void addRow(LinearLayout layout, MacKeyPair item, boolean divider, boolean padding);

    public abstract TextView addTextRow(int iconRes, CharSequence text);

    public abstract void addSection(LinearLayout container, String title, boolean leadingDivider);

    public abstract void bindItem(MacKeyPair item, boolean trailingDivider);

    public abstract void updateItem(MacKeyPair item, boolean opened);

    public abstract LinearLayout.LayoutParams createParams(int extraTopPx, boolean contactTopPadding);

    public abstract ContactView createItem(ContactSource source, Integer colorRes);

    public abstract LinearLayout createHeader(int iconRes, String title);

    public abstract TextView createLabel(ContactStyle augmenter, int rotationDegrees, int iconRes, boolean intro, int tintRes, Task onClick);

    public abstract void refresh();

    public abstract void setTitle(String title);

    public abstract TextView getTitleView();

    public abstract void showMessage(String status, boolean cancel);

    public abstract void showError(String message);

    public abstract LinearLayout getContainer();

    public abstract int resolveDimen(int resId);

    public abstract void styleText(TextView text);

    public abstract void setPaddingAll(int topPx, int bottomPx, int extraPx, boolean marginTop);

    public static final void addContactRow(LinearLayout layout, ContactRowBuilder row, int iconRes, String title, String subtitle, Intent intent, String cloudAction) {
        // The click task holds the builder, the intent and the cloud action, and runs through the
        // click dispatcher set on the row below.
        DeferredTaskRunnable task = new DeferredTaskRunnable(row, intent, cloudAction);

        Context context = layout.getContext();
        Resources resources = context.getResources();
        LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setGravity(Gravity.CENTER_VERTICAL);
        rowContainer.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.cel_contacto_alto));
        int vPad = resources.getDimensionPixelSize(R.dimen.cel_contacto_vertical);
        rowContainer.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.cel_contacto_inicio),
                vPad,
                resources.getDimensionPixelSize(R.dimen.cel_contacto_fin),
                vPad
        );
        rowContainer.setBackgroundResource(R.drawable.cel_contacto_fondo);
        // Being clickable and focusable lets the row take both touch and remote or keyboard focus.
        rowContainer.setClickable(true);
        rowContainer.setFocusable(true);
        rowContainer.setOnClickListener(new ClickDispatcher(task, (byte) 5));

        String contentDescription = title;
        // The row is announced as one item: title "Mail" with subtitle "x" reads "Mail, x", and a
        // null subtitle leaves only the title.
        if (subtitle != null) {
            contentDescription = title + ", " + subtitle;
        }
        rowContainer.setContentDescription(contentDescription);

        int spaceSmall = resources.getDimensionPixelSize(R.dimen.cel_prueba_aire);
        int iconSize = resources.getDimensionPixelSize(R.dimen.cel_icono);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        iconView.setImageTintList(context.getColorStateList(R.color.cel_texto));
        // Importance 2 hides the icon from accessibility services, so only the row's combined
        // description is read.
        iconView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.setMarginEnd(spaceSmall);
        rowContainer.addView(iconView, iconLp);

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);

        TextView slugText = TextFactory.createText(context, R.style.CelLetra_Boton);
        slugText.setText(title);
        textColumn.addView(slugText);

        if (subtitle != null) {
            TextView slugSub = TextFactory.createText(context, R.style.CelLetra_Apoyo_Segundo);
            slugSub.setText(subtitle);
            // The subtitle is laid out left to right and cut to one ellipsized line, so a long
            // value cannot make the row taller.
            slugSub.setTextDirection(View.TEXT_DIRECTION_LTR);
            slugSub.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            slugSub.setMaxLines(1);
            slugSub.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(slugSub, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Text children are hidden from accessibility for the same reason as the icons, avoiding a
        // second reading of title and subtitle.
        int childCount = textColumn.getChildCount();
        for (int i = 0; i < childCount; i++) {
            textColumn.getChildAt(i).setImportantForAccessibility(2);
        }

        // Zero width with weight 1 lets the text column take all space left between the icon and
        // the arrow.
        rowContainer.addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        int arrowSize = resources.getDimensionPixelSize(R.dimen.cel_icono_chico);
        ImageView arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ico_open_in_new);
        arrowView.setImageTintList(context.getColorStateList(R.color.cel_texto_2));
        arrowView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        arrowLp.setMarginStart(spaceSmall);
        rowContainer.addView(arrowView, arrowLp);

        // The first row added to an empty layout gets 0; every later row passes the
        // cel_contactos_arriba dimension, in pixels, to createParams.
        int topMargin = layout.getChildCount() > 0 ? resources.getDimensionPixelSize(R.dimen.cel_contactos_arriba) : 0;
        layout.addView(rowContainer, row.createParams(topMargin, false));
    }

    /**
     * Adds to the view's existing padding instead of replacing it; top padding is always added.
     */
    public static void addPadding(ContactRowBuilder row, TextView view, int topPx, int bottomPx, int sidePx, int mask) {
        // Bit 2 drops the bottom amount and bit 4 drops the side amount: with mask 6, top 8,
        // bottom 4 and side 2, only 8 is added at the top.
        if ((mask & 2) != 0) {
            bottomPx = 0;
        }

        if ((mask & 4) != 0) {
            sidePx = 0;
        }

        // Fails with NullPointerException on a null builder before the padding changes.
        row.getClass();
        view.setPaddingRelative(
                view.getPaddingStart() + sidePx,
                view.getPaddingTop() + topPx,
                view.getPaddingEnd() + sidePx,
                view.getPaddingBottom() + bottomPx
        );
    }

    public static ValueAnimator createShimmerAnimator(ObjectTransformer fn) {
        // Runs from 0 to 10000 over 1100 ms, repeating forever at constant speed; each frame's
        // value goes to the transformer through the update dispatcher.
        ValueAnimator animator = ValueAnimator.ofInt(0, 10_000);
        animator.setDuration(1_100L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimationUpdateDispatcher(fn, (byte) 0));
        return animator;
    }

    public static void readActivationTag(TextView view) {
        view.getTag(R.id.cel_activacion_actualizar);
    }
}
