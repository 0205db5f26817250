/*
 * Card-style dialog built on BaseDialog. updateStyle finds the card, button row and body, binds
 * title and text, then applies content that was queued before those views existed. setProgress
 * animates showing and hiding through the card's scale and alpha, and setTransition sets the card
 * margins from insets. addText applies at once when the card exists and queues in pendingItems
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;

import app.nucleo.celular.Botonera;
import app.nucleo.celular.ColumnaMaxima;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class CardDialog extends BaseDialog {
    public ColumnaMaxima card;
    public LinearLayout body;
    public Botonera buttons;
    public String title = "";
    public CharSequence text;
    public final int margin;
    /**
     * Items added before updateStyle ran. They run once, in order, and the list is then cleared.
     */
    public final ArrayList<ObjectTransformer> pendingItems = new ArrayList<>();

    public CardDialog(Context context) {
        super(context);
        // Outer margin in pixels, read once from resources.
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.cel_dialogo_afuera);
    }

    @Override
    public final View contentView() {
        return this.card;
    }

    @Override
    public final float currentProgress() {
        // Inverse of the alpha set in setProgress, so alpha 0.25 reports progress 0.75.
        return 1.0f - this.card.getAlpha();
    }

    @Override
    public final void setProgress(float f) {
        // Progress 1 gives a 90% size, fully transparent card, and progress 0.5 gives 95% size at
        // half alpha.
        float scale = 1.0f - (0.1f * f);
        this.card.setScaleX(scale);
        this.card.setScaleY(scale);
        this.card.setAlpha(1.0f - f);
    }

    @Override
    public final void setTransition(Insets insets) {
        insets.getClass();
        int d = insets.bottom;
        int b = insets.top;
        View card = this.card;
        if (card == null) {
            AppUtils.throwUninitialized("tarjeta");
        }

        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
        // Left and right both use the larger of the left and right insets, plus the margin. Until
        // started is set, top and bottom both use the larger of b (top) and d (bottom). For example, with margin 16, b 24 and d
        // 48 both are 64 before start, and 40 and 64 after.
        int max = Math.max(insets.left, insets.right);
        int max1 = Math.max(b, d);
        int h = this.margin;
        boolean e = this.started;
        lp.setMargins(h + max, h + (!e ? max1 : b), max + h, h + (!e ? max1 : d));
        card = this.card;
        if (card == null) {
            AppUtils.throwUninitialized("tarjeta");
        }

        card.setLayoutParams(lp);
    }

    @Override
    public final void updateStyle() {
        View cardView = this.findViewById(R.id.cel_dialogo);
        cardView.getClass();
        this.card = (ColumnaMaxima) cardView;
        View buttonsView = this.findViewById(R.id.cel_dialogo_botones);
        buttonsView.getClass();
        this.buttons = (Botonera) buttonsView;
        View bodyView = this.findViewById(R.id.cel_dialogo_cuerpo);
        bodyView.getClass();
        this.body = (LinearLayout) bodyView;
        ColumnaMaxima card = this.card;
        if (card == null) {
            AppUtils.throwUninitialized("tarjeta");
        }

        card.setElastica(this.findViewById(R.id.cel_dialogo_desliza));
        Botonera buttons = this.buttons;
        if (buttons == null) {
            AppUtils.throwUninitialized("botonera");
        }

        buttons.setAlinear(Anchor.FIN);
        this.bindTexts();
        ArrayList<ObjectTransformer> pending = this.pendingItems;
        Iterator<ObjectTransformer> iterator = pending.iterator();
        iterator.getClass();

        // Each queued item receives this dialog, and getClass throws if a null was queued.
        while (iterator.hasNext()) {
            ObjectTransformer item = iterator.next();
            item.getClass();
            item.apply2(this);
        }

        // Cleared after the loop so the items do not run twice if updateStyle runs again.
        pending.clear();
    }

    public final void bindTexts() {
        TextView titleView = (TextView) this.findViewById(R.id.cel_dialogo_titulo);
        titleView.setText(this.title);
        FontLoader.apply(titleView, FontWeight.SEMI);
        TextView textView = (TextView) this.findViewById(R.id.cel_dialogo_texto);
        textView.setText(this.text);
        CharSequence text = this.text;
        // GONE (8) when the text is null or empty, VISIBLE (0) otherwise.
        textView.setVisibility(text != null && text.length() != 0 ? 0 : 8);
        this.setTitle(this.title);
    }

    public static void addText(CardDialog dialog, String text, Task onClick, int flags) {
        // When bit value 4 is set in flags, the text is added with no click action.
        Task action = (flags & 4) != 0 ? null : onClick;
        CatalogLoader work = new CatalogLoader(dialog, ContactStyle.TEXTO, text, action, (byte) 1);
        // card is assigned only in updateStyle, so a non-null card means the item can apply now.
        // Otherwise it waits in pendingItems.
        if (dialog.card != null) {
            work.apply2(dialog);
            return;
        }
        dialog.pendingItems.add(work);
    }
}
